<?xml version="1.0" encoding="UTF-8"?>
<!-- Daily calendar to the .xls text: an HTML table, which Excel and LibreOffice Calc open as a sheet.
     Input: CalendarQueue.toXmlWithDotFile(false, "XLS", file) of a SCL_TYPE_DAY calendar:
     one CalendarXml.toPrintXmlRange per day (my_calendar/row = the hours).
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
            <tr>
              <th bgcolor="#{$q/color_title_bar_shadow}"></th>
              <th colspan="2" bgcolor="#{$q/color_title_bar_shadow}"><font color="#{$q/color_title_bar_text}">
                <xsl:if test="year != 0"><xsl:value-of select="concat(year, '-', format-number(month + 1, '00'), '-', format-number(day, '00'))"/></xsl:if>
              </font></th>
            </tr>
            <xsl:for-each select="my_calendar/row">
              <tr>
                <th bgcolor="#{$q/color_title_bar_shadow}"><font color="#{$q/color_title_bar_text}"><xsl:value-of select="format-number(col/daybox/day, '00')"/>:00</font></th>
                <td colspan="2" valign="top" bgcolor="#{col/daybox/bg_color}"><xsl:apply-templates select="col/daybox"/></td>
              </tr>
            </xsl:for-each>
            <xsl:call-template name="band"><xsl:with-param name="t" select="footer_l|footer_c|footer_r"/>
              <xsl:with-param name="fg" select="$q/color_footer"/><xsl:with-param name="bg" select="$q/color_bg_footer"/></xsl:call-template>
            <tr><td colspan="3"></td></tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>

  <!-- header or footer: left (hour column), centre and right (text column) -->
  <xsl:template name="band">
    <xsl:param name="t"/><xsl:param name="fg"/><xsl:param name="bg"/>
    <xsl:variable name="page" select="position()"/>
    <tr>
      <xsl:for-each select="$t">
        <td bgcolor="#{$bg}" align="{normalize-space(substring('left  centerright ', position() * 6 - 5, 6))}"><font color="#{$fg}">
          <xsl:call-template name="macro"><xsl:with-param name="s" select="."/><xsl:with-param name="page" select="$page"/></xsl:call-template>
        </font></td>
      </xsl:for-each>
    </tr>
  </xsl:template>

  <!-- {$page} (each day is a page) and {$date} in header and footer texts -->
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
