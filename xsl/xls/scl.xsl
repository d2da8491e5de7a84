<?xml version="1.0" encoding="UTF-8"?>
<!-- Monthly calendar to the .xls text: an HTML table, which Excel and LibreOffice Calc open as a sheet.
     Input: CalendarQueue.toXmlWithDotFile(false, "XLS", file), one CalendarXml.toPrintXml per month.
     Images are copied to dot_file_path (<name>.files/<day>/<icon>) beside the file. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="../color_ranges.xsl"/>
  <xsl:output method="html" encoding="UTF-8" indent="no"/>
  <xsl:variable name="q" select="/calendar_queue"/>

  <xsl:template match="/">
    <html>
      <head><title>Calendar</title></head>
      <body>
        <table border="1" bordercolor="#{$q/color_border}" style="font-size:{$q/base_font_size}pt">
          <xsl:for-each select="$q/calendar_list/calendar">
            <xsl:call-template name="band"><xsl:with-param name="t" select="header_l|header_c|header_r"/>
              <xsl:with-param name="fg" select="$q/color_header"/><xsl:with-param name="bg" select="$q/color_bg_header"/></xsl:call-template>
            <tr><xsl:call-template name="weekdays"/></tr>
            <xsl:for-each select="my_calendar/row">
              <tr><xsl:apply-templates select="col"/></tr>
            </xsl:for-each>
            <xsl:call-template name="band"><xsl:with-param name="t" select="footer_l|footer_c|footer_r"/>
              <xsl:with-param name="fg" select="$q/color_footer"/><xsl:with-param name="bg" select="$q/color_bg_footer"/></xsl:call-template>
            <tr><td colspan="7"></td></tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>

  <!-- header or footer: left (2 columns), centre (3), right (2) -->
  <xsl:template name="band">
    <xsl:param name="t"/><xsl:param name="fg"/><xsl:param name="bg"/>
    <xsl:variable name="page" select="position()"/>
    <tr>
      <xsl:for-each select="$t">
        <td colspan="{2 + number(position() = 2)}" bgcolor="#{$bg}" align="{normalize-space(substring('left  centerright ', position() * 6 - 5, 6))}"><font color="#{$fg}">
          <xsl:call-template name="macro"><xsl:with-param name="s" select="."/><xsl:with-param name="page" select="$page"/></xsl:call-template>
        </font></td>
      </xsl:for-each>
    </tr>
  </xsl:template>

  <!-- {$page} (each month is a page) and {$date} in header and footer texts -->
  <xsl:template name="macro">
    <xsl:param name="s"/><xsl:param name="page"/>
    <xsl:choose>
      <xsl:when test="contains($s, '{$page}')">
        <xsl:call-template name="macro"><xsl:with-param name="s" select="substring-before($s, '{$page}')"/><xsl:with-param name="page" select="$page"/></xsl:call-template>
        <xsl:value-of select="concat('Page ', $page, ' of ', count($q/calendar_list/calendar))"/>
        <xsl:call-template name="macro"><xsl:with-param name="s" select="substring-after($s, '{$page}')"/><xsl:with-param name="page" select="$page"/></xsl:call-template>
      </xsl:when>
      <xsl:when test="contains($s, '{$date}')">
        <xsl:value-of select="concat(substring-before($s, '{$date}'), substring(($q//today)[1], 1, 10))"/>
        <xsl:call-template name="macro"><xsl:with-param name="s" select="substring-after($s, '{$date}')"/><xsl:with-param name="page" select="$page"/></xsl:call-template>
      </xsl:when>
      <xsl:otherwise><xsl:value-of select="$s"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template name="weekdays">
    <xsl:variable name="names">
      <xsl:if test="$q/start_from_sun = 'true'">Sunday </xsl:if>Monday Tuesday Wednesday Thursday Friday Saturday <xsl:if test="$q/start_from_sun != 'true'">Sunday </xsl:if>
    </xsl:variable>
    <xsl:call-template name="weekday"><xsl:with-param name="s" select="normalize-space($names)"/></xsl:call-template>
  </xsl:template>
  <xsl:template name="weekday">
    <xsl:param name="s"/>
    <th bgcolor="#{$q/color_title_bar_shadow}"><font color="#{$q/color_title_bar_text}"><xsl:value-of select="substring-before(concat($s, ' '), ' ')"/></font></th>
    <xsl:if test="contains($s, ' ')">
      <xsl:call-template name="weekday"><xsl:with-param name="s" select="substring-after($s, ' ')"/></xsl:call-template>
    </xsl:if>
  </xsl:template>

  <!-- a day: its number (other month: aday), then its image and text in the same cell -->
  <xsl:template match="col">
    <td valign="top" bgcolor="#{daybox/bg_color}{substring('FFFFFF', 1, 6 * not(daybox))}">
      <b><font>
        <xsl:attribute name="color">#<xsl:choose>
          <xsl:when test="aday"><xsl:value-of select="$q/color_text_last_month"/></xsl:when>
          <xsl:when test="position() = 1 and $q/start_from_sun = 'true' or position() = 7 and $q/start_from_sun != 'true'"><xsl:value-of select="$q/color_text_holiday"/></xsl:when>
          <xsl:otherwise><xsl:value-of select="$q/color_text"/></xsl:otherwise></xsl:choose></xsl:attribute>
        <xsl:value-of select="aday[. != 0] | daybox/day"/>
      </font></b>
      <xsl:if test="string(daybox/icon) or string(daybox/text)"><br style="mso-data-placement:same-cell"/></xsl:if>
      <xsl:apply-templates select="daybox"/>
    </td>
  </xsl:template>

  <xsl:template match="daybox">
    <xsl:if test="string(icon)"><img src="{$q/dot_file_path}/{day}/{icon}" alt="{icon}"/></xsl:if>
    <xsl:if test="string(text)">
      <xsl:if test="string(icon)"><br style="mso-data-placement:same-cell"/></xsl:if>
      <font color="#{text_color}">
        <xsl:attribute name="style">
          <xsl:value-of select="concat('color:#', text_color, ';')"/>
          <xsl:if test="custom_font = 'true'"><xsl:value-of select="concat(' font-size:', font_size, 'pt;')"/></xsl:if>
          <xsl:if test="bold = 'true'"> font-weight:bold;</xsl:if>
          <xsl:if test="italic = 'true'"> font-style:italic;</xsl:if>
          <xsl:if test="underline = 'true'"> text-decoration:underline;</xsl:if>
        </xsl:attribute>
        <xsl:call-template name="colored_text"><xsl:with-param name="out">xls</xsl:with-param></xsl:call-template>
      </font>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
