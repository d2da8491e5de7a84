<?xml version="1.0" encoding="UTF-8"?>
<!-- Blank yearly calendar to XSL-FO (Apache FOP: PDF), BlankCalendarDialog.
     Input: CalendarQueue.toYearXml(false, "PDF", year, paper, orientation, fromSunday): number_column x number_row
     months of cell_width x cell_height (mm) cells, one CalendarXml.toMonthXml per month. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:fo="http://www.w3.org/1999/XSL/Format">
  <xsl:param name="versionParam"/>
  <xsl:variable name="q" select="/calendar_queue"/>
  <xsl:variable name="p" select="$q/calendar_list/calendar[1]"/>
  <xsl:variable name="n" select="number($q/number_column)"/>
  <xsl:variable name="cw" select="number($q/cell_width)"/>
  <xsl:variable name="ch" select="number($q/cell_height)"/>
  <!-- cal_font is "Default Font" or the name of the installed font, which fop-v2.xml registers as "kaiu" -->
  <xsl:variable name="font">
    <xsl:if test="string($q/cal_font) and $q/cal_font != 'Default Font'">kaiu,</xsl:if>Helvetica</xsl:variable>
  <xsl:variable name="days">
    <xsl:choose><xsl:when test="$q/start_from_sun = 'true'">SMTWTFS</xsl:when><xsl:otherwise>MTWTFSS</xsl:otherwise></xsl:choose>
  </xsl:variable>

  <xsl:template match="/">
    <fo:root font-family="{$font}" font-size="{round($ch * 1.1)}pt">
      <fo:layout-master-set>
        <fo:simple-page-master master-name="page" page-width="{$p/paper_width}mm" page-height="{$p/paper_height}mm"
            margin-bottom="{$q/margin_bottom}mm" margin-left="{$q/margin_left}mm" margin-right="{$q/margin_right}mm">
          <fo:region-body margin-top="{$q/margin_top}mm"/>
          <fo:region-before extent="{$q/margin_top}mm"/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="page">
        <fo:static-content flow-name="xsl-region-before">
          <fo:block-container height="{$q/margin_top * 0.8}mm" display-align="center"
              background-color="#{$q/color_bg_header}" color="#{$q/color_header}">
            <fo:block text-align="center" font-size="{$q/margin_top * 1.6}pt" font-weight="bold"><xsl:value-of select="$q/year"/></fo:block>
          </fo:block-container>
        </fo:static-content>
        <fo:flow flow-name="xsl-region-body">
          <fo:table table-layout="fixed" width="100%">
            <xsl:for-each select="$q/calendar_list/calendar[position() &lt;= $n]">
              <fo:table-column column-width="{$cw * (7 + number(position() != last()))}mm"/>
            </xsl:for-each>
            <fo:table-body>
              <xsl:for-each select="$q/calendar_list/calendar[position() mod $n = 1]">
                <xsl:variable name="gap" select="$ch * number(position() != last())"/>
                <fo:table-row>
                  <xsl:for-each select=". | following-sibling::calendar[position() &lt; $n]">
                    <fo:table-cell padding-bottom="{$gap}mm"><xsl:apply-templates select="."/></fo:table-cell>
                  </xsl:for-each>
                </fo:table-row>
              </xsl:for-each>
            </fo:table-body>
          </fo:table>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>

  <!-- one month: name, weekday initials, then 6 weeks of cell_height -->
  <xsl:template match="calendar">
    <fo:table table-layout="fixed" width="{$cw * 7}mm">
      <fo:table-column column-width="{$cw}mm" number-columns-repeated="7"/>
      <fo:table-body>
        <fo:table-row height="{$ch}mm" background-color="#{$q/color_bg_header}" color="#{$q/color_header}" font-weight="bold">
          <fo:table-cell number-columns-spanned="7" display-align="center">
            <fo:block text-align="center"><xsl:value-of select="month_name"/></fo:block>
          </fo:table-cell>
        </fo:table-row>
        <!-- rows with a 0.5pt border are made 0.18mm lower, so that a month stays 8 cell heights high -->
        <fo:table-row height="{$ch - 0.18}mm" background-color="#{$q/color_title_bar_shadow}" color="#{$q/color_title_bar_text}">
          <xsl:call-template name="initial"/>
        </fo:table-row>
        <xsl:for-each select="my_calendar/row">
          <fo:table-row height="{$ch - 0.18}mm"><xsl:apply-templates select="col"/></fo:table-row>
        </xsl:for-each>
        <xsl:if test="count(my_calendar/row) &lt; 6">
          <fo:table-row height="{$ch * (6 - count(my_calendar/row))}mm"><fo:table-cell><fo:block/></fo:table-cell></fo:table-row>
        </xsl:if>
      </fo:table-body>
    </fo:table>
  </xsl:template>

  <xsl:template name="initial">
    <xsl:param name="i" select="1"/>
    <fo:table-cell display-align="center" border="0.5pt solid #{$q/color_border}">
      <fo:block text-align="center"><xsl:value-of select="substring($days, $i, 1)"/></fo:block>
    </fo:table-cell>
    <xsl:if test="$i &lt; 7"><xsl:call-template name="initial"><xsl:with-param name="i" select="$i + 1"/></xsl:call-template></xsl:if>
  </xsl:template>

  <!-- a day: holidays (day boxes with text) in their text colour, Sundays in the holiday colour -->
  <xsl:template match="col">
    <xsl:variable name="sunday" select="position() = 1 and $q/start_from_sun = 'true' or position() = 7 and $q/start_from_sun != 'true'"/>
    <fo:table-cell display-align="center" border="0.5pt solid #{$q/color_border}">
      <xsl:if test="daybox"><xsl:attribute name="background-color">#<xsl:value-of select="daybox/bg_color"/></xsl:attribute></xsl:if>
      <fo:block text-align="center">
        <xsl:attribute name="color">#<xsl:choose>
          <xsl:when test="string(daybox/text)"><xsl:value-of select="daybox/text_color"/></xsl:when>
          <xsl:when test="$sunday"><xsl:value-of select="$q/color_text_holiday"/></xsl:when>
          <xsl:otherwise><xsl:value-of select="$q/color_text"/></xsl:otherwise></xsl:choose></xsl:attribute>
        <xsl:value-of select="daybox/day"/>
      </fo:block>
    </fo:table-cell>
  </xsl:template>
</xsl:stylesheet>
