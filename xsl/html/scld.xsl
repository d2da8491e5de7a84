<?xml version="1.0" encoding="UTF-8"?>
<!-- Daily calendar to an HTML page. Input: CalendarQueue.toXmlWithDotFile(false, "HTML", file) of a SCL_TYPE_DAY
     calendar: one CalendarXml.toPrintXmlRange per day (my_calendar/row = the hours).
     Images are copied to dot_file_path (<name>.files/<day>/<icon>) beside the page. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="../color_ranges.xsl"/>
  <xsl:output method="html" encoding="UTF-8" indent="no" doctype-public="-//W3C//DTD HTML 4.01//EN"/>
  <xsl:variable name="q" select="/calendar_queue"/>

  <xsl:template match="/">
    <html>
      <head>
        <title><xsl:value-of select="$q/name"/><xsl:if test="not(string($q/name))">Calendar</xsl:if></title>
        <xsl:call-template name="style"/>
      </head>
      <body>
        <xsl:for-each select="$q/calendar_list/calendar">
          <xsl:call-template name="band"><xsl:with-param name="t" select="header_l|header_c|header_r"/><xsl:with-param name="class">head</xsl:with-param></xsl:call-template>
          <table class="cal">
            <tr>
              <th style="width:20mm"></th>
              <th><xsl:if test="year != 0"><xsl:value-of select="concat(year, '-', format-number(month + 1, '00'), '-', format-number(day, '00'))"/></xsl:if></th>
            </tr>
            <xsl:for-each select="my_calendar/row">
              <tr style="height:{../../row_height}mm">
                <th><xsl:value-of select="format-number(col/daybox/day, '00')"/>:00</th>
                <td style="background:#{col/daybox/bg_color}"><xsl:apply-templates select="col/daybox"/></td>
              </tr>
            </xsl:for-each>
          </table>
          <xsl:call-template name="band"><xsl:with-param name="t" select="footer_l|footer_c|footer_r"/><xsl:with-param name="class">foot</xsl:with-param></xsl:call-template>
        </xsl:for-each>
      </body>
    </html>
  </xsl:template>

  <xsl:template name="style">
    <style type="text/css">
      body { font-family: <xsl:if test="string($q/cal_font) and $q/cal_font != 'Default Font'">'<xsl:value-of select="$q/cal_font"/>', </xsl:if>Helvetica, Arial, sans-serif; font-size: <xsl:value-of select="$q/base_font_size"/>pt; }
      table { width: 100%; border-collapse: collapse; table-layout: fixed; }
      .cal td, .cal th { border: 1px solid #<xsl:value-of select="$q/color_border"/>; vertical-align: top; padding: 2px; }
      .cal th { background: #<xsl:value-of select="$q/color_title_bar_shadow"/>; color: #<xsl:value-of select="$q/color_title_bar_text"/>; }
      .head td { background: #<xsl:value-of select="$q/color_bg_header"/>; color: #<xsl:value-of select="$q/color_header"/>; font-size: 150%; }
      .foot td { background: #<xsl:value-of select="$q/color_bg_footer"/>; color: #<xsl:value-of select="$q/color_footer"/>; font-size: 80%; }
      .foot { margin-bottom: 3em; }
      .text { white-space: pre-wrap; }
    </style>
  </xsl:template>

  <!-- header or footer: left, centre, right in the widths the XML computed -->
  <xsl:template name="band">
    <xsl:param name="t"/><xsl:param name="class"/>
    <xsl:variable name="page" select="position()"/>
    <table class="{$class}">
      <tr>
        <xsl:for-each select="$t">
          <td style="width:{following-sibling::*[3] + 1}mm; text-align:{normalize-space(substring('left  centerright ', position() * 6 - 5, 6))}">
            <xsl:call-template name="macro"><xsl:with-param name="s" select="."/><xsl:with-param name="page" select="$page"/></xsl:call-template>
          </td>
        </xsl:for-each>
      </tr>
    </table>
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
    <xsl:if test="string(icon)"><div><img src="{$q/dot_file_path}/{day}/{icon}" alt="{icon}"/></div></xsl:if>
    <div class="text">
      <xsl:attribute name="style">
        <xsl:value-of select="concat('color:#', text_color, '; text-align:', align, ';')"/>
        <xsl:if test="custom_font = 'true'"><xsl:value-of select="concat(' font-size:', font_size, 'pt;')"/></xsl:if>
        <xsl:if test="bold = 'true'"> font-weight:bold;</xsl:if>
        <xsl:if test="italic = 'true'"> font-style:italic;</xsl:if>
        <xsl:if test="underline = 'true'"> text-decoration:underline;</xsl:if>
      </xsl:attribute>
      <xsl:call-template name="colored_text"><xsl:with-param name="out">html</xsl:with-param></xsl:call-template>
    </div>
  </xsl:template>
</xsl:stylesheet>
