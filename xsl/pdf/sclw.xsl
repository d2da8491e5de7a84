<?xml version="1.0" encoding="UTF-8"?>
<!-- Weekly calendar to XSL-FO (Apache FOP: PDF, PNG, print).
     Input: CalendarQueue.toXmlWithDotFile(false, "PDF", "") of a SCL_TYPE_WEEK calendar: one CalendarXml.toMultiXml
     calendar (info/col = the days, my_calendar/row = the hours), page settings on calendar_queue. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:fo="http://www.w3.org/1999/XSL/Format">
  <xsl:include href="../color_ranges.xsl"/>
  <xsl:param name="versionParam"/>
  <xsl:variable name="q" select="/calendar_queue"/>
  <xsl:variable name="p" select="$q"/>
  <xsl:variable name="base"><xsl:value-of select="$q/base_font_size"/><xsl:if test="not(number($q/base_font_size) &gt; 0)">12</xsl:if></xsl:variable>
  <!-- cal_font is "Default Font" or the name of the installed font, which fop-v2.xml registers as "kaiu" -->
  <xsl:variable name="font">
    <xsl:if test="string($q/cal_font) and $q/cal_font != 'Default Font'">kaiu,</xsl:if>Helvetica</xsl:variable>

  <xsl:template match="/">
    <fo:root font-family="{$font}" font-size="{$base}pt">
      <fo:layout-master-set>
        <fo:simple-page-master master-name="page" page-width="{$p/paper_width}mm" page-height="{$p/paper_height}mm"
            margin-top="{$p/margin_top}mm" margin-bottom="{$p/margin_bottom}mm"
            margin-left="{$p/margin_left}mm" margin-right="{$p/margin_right}mm">
          <fo:region-body margin-top="{$p/header}mm" margin-bottom="{$p/footer}mm"/>
          <fo:region-before extent="{$p/header}mm"/>
          <fo:region-after extent="{$p/footer}mm"/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="page">
        <fo:static-content flow-name="xsl-region-before">
          <xsl:call-template name="band">
            <xsl:with-param name="t" select="$q/header_l|$q/header_c|$q/header_r"/>
            <xsl:with-param name="fg" select="$q/color_header"/>
            <xsl:with-param name="bg" select="$q/color_bg_header"/>
            <xsl:with-param name="size" select="$p/header * 1.2"/>
          </xsl:call-template>
        </fo:static-content>
        <fo:static-content flow-name="xsl-region-after">
          <xsl:call-template name="band">
            <xsl:with-param name="t" select="$q/footer_l|$q/footer_c|$q/footer_r"/>
            <xsl:with-param name="fg" select="$q/color_footer"/>
            <xsl:with-param name="bg" select="$q/color_bg_footer"/>
            <xsl:with-param name="size" select="$p/footer * 1.8"/>
          </xsl:call-template>
        </fo:static-content>
        <fo:flow flow-name="xsl-region-body">
          <xsl:for-each select="$q/calendar_list/calendar">
            <fo:table table-layout="fixed" width="100%" border="1pt solid #{$q/color_border}">
              <fo:table-column column-width="20mm"/>
              <fo:table-column column-width="proportional-column-width(1)" number-columns-repeated="{count(info/col)}"/>
              <fo:table-header>
                <fo:table-row background-color="#{$q/color_title_bar_shadow}" color="#{$q/color_title_bar_text}" font-weight="bold">
                  <fo:table-cell border="1pt solid #{$q/color_border}"><fo:block/></fo:table-cell>
                  <xsl:for-each select="info/col">
                    <fo:table-cell border="1pt solid #{$q/color_border}" padding="0.5mm">
                      <fo:block text-align="center"><xsl:value-of select="weekday"/></fo:block>
                      <xsl:if test="year != 0">
                        <fo:block text-align="center"><xsl:value-of select="concat(day, ' ', month, ' ', year)"/></fo:block>
                      </xsl:if>
                    </fo:table-cell>
                  </xsl:for-each>
                </fo:table-row>
              </fo:table-header>
              <fo:table-body>
                <xsl:for-each select="my_calendar/row">
                  <fo:table-row block-progression-dimension.minimum="{$p/row_height}mm">
                    <fo:table-cell border="1pt solid #{$q/color_border}" padding="1mm"
                        background-color="#{$q/color_title_bar_shadow}" color="#{$q/color_title_bar_text}">
                      <fo:block text-align="center"><xsl:value-of select="format-number(col[1]/daybox/day, '00')"/>:00</fo:block>
                    </fo:table-cell>
                    <xsl:for-each select="col">
                      <fo:table-cell border="1pt solid #{$q/color_border}" padding="1mm" background-color="#{daybox/bg_color}">
                        <xsl:apply-templates select="daybox"/>
                      </fo:table-cell>
                    </xsl:for-each>
                  </fo:table-row>
                </xsl:for-each>
              </fo:table-body>
            </fo:table>
          </xsl:for-each>
          <fo:block id="last"/>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>

  <!-- header or footer: left, centre, right in the widths the XML computed -->
  <xsl:template name="band">
    <xsl:param name="t"/><xsl:param name="fg"/><xsl:param name="bg"/><xsl:param name="size"/>
    <fo:table table-layout="fixed" width="100%" color="#{$fg}" background-color="#{$bg}" font-size="{$size}pt">
      <xsl:for-each select="$t">
        <fo:table-column column-width="proportional-column-width({following-sibling::*[3] + 1})"/>
      </xsl:for-each>
      <fo:table-body>
        <fo:table-row>
          <xsl:for-each select="$t">
            <fo:table-cell display-align="center">
              <fo:block text-align="{normalize-space(substring('left  centerright ', position() * 6 - 5, 6))}">
                <xsl:call-template name="macro"><xsl:with-param name="s" select="."/></xsl:call-template>
              </fo:block>
            </fo:table-cell>
          </xsl:for-each>
        </fo:table-row>
      </fo:table-body>
    </fo:table>
  </xsl:template>

  <!-- {$page} and {$date} in header and footer texts -->
  <xsl:template name="macro">
    <xsl:param name="s"/>
    <xsl:choose>
      <xsl:when test="contains($s, '{$page}')">
        <xsl:call-template name="macro"><xsl:with-param name="s" select="substring-before($s, '{$page}')"/></xsl:call-template>
        <xsl:text>Page </xsl:text><fo:page-number/><xsl:text> of </xsl:text><fo:page-number-citation ref-id="last"/>
        <xsl:call-template name="macro"><xsl:with-param name="s" select="substring-after($s, '{$page}')"/></xsl:call-template>
      </xsl:when>
      <xsl:when test="contains($s, '{$date}')">
        <xsl:value-of select="concat(substring-before($s, '{$date}'), substring(($q//today)[1], 1, 10))"/>
        <xsl:call-template name="macro"><xsl:with-param name="s" select="substring-after($s, '{$date}')"/></xsl:call-template>
      </xsl:when>
      <xsl:otherwise><xsl:value-of select="$s"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template match="daybox">
    <xsl:if test="string(icon_path)">
      <fo:block><fo:external-graphic src="url('{icon_path}')" height="{$base * 2}pt" content-height="scale-down-to-fit"
          width="100%" content-width="scale-down-to-fit"/></fo:block>
    </xsl:if>
    <fo:block color="#{text_color}" linefeed-treatment="preserve">
      <xsl:attribute name="font-size"><xsl:choose>
        <xsl:when test="custom_font = 'true'"><xsl:value-of select="font_size"/></xsl:when>
        <xsl:otherwise><xsl:value-of select="$base"/></xsl:otherwise></xsl:choose>pt</xsl:attribute>
      <xsl:if test="align = 'center' or align = 'right'"><xsl:attribute name="text-align"><xsl:value-of select="align"/></xsl:attribute></xsl:if>
      <xsl:if test="bold = 'true'"><xsl:attribute name="font-weight">bold</xsl:attribute></xsl:if>
      <xsl:if test="italic = 'true'"><xsl:attribute name="font-style">italic</xsl:attribute></xsl:if>
      <xsl:if test="underline = 'true'"><xsl:attribute name="text-decoration">underline</xsl:attribute></xsl:if>
      <xsl:call-template name="colored_text"><xsl:with-param name="out">fo</xsl:with-param></xsl:call-template>
    </fo:block>
  </xsl:template>
</xsl:stylesheet>
