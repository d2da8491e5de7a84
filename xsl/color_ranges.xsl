<?xml version="1.0" encoding="UTF-8"?>
<!-- The text of a daybox in its colours, as the calendar window shows it: color_ranges holds
     "start-end:_:_:RRGGBB" runs (0-based, end included) joined by "%_%_%"; text outside them is black.
     A day without ranges takes text_color. Included by the pdf/, html/ and xls/ stylesheets;
     out is fo, html or xls. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:fo="http://www.w3.org/1999/XSL/Format" exclude-result-prefixes="fo">

  <xsl:template name="colored_text">
    <xsl:param name="out"/>
    <xsl:choose>
      <xsl:when test="string(color_ranges)">
        <xsl:call-template name="ranges">
          <xsl:with-param name="r" select="concat(color_ranges, '%_%_%')"/>
          <xsl:with-param name="at" select="0"/>
          <xsl:with-param name="out" select="$out"/>
        </xsl:call-template>
      </xsl:when>
      <xsl:otherwise>
        <xsl:call-template name="run">
          <xsl:with-param name="s" select="text"/><xsl:with-param name="c" select="text_color"/><xsl:with-param name="out" select="$out"/>
        </xsl:call-template>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- r: the ranges not yet written; at: how many characters of the text are written -->
  <xsl:template name="ranges">
    <xsl:param name="r"/><xsl:param name="at"/><xsl:param name="out"/>
    <xsl:variable name="range" select="substring-before($r, '%_%_%')"/>
    <xsl:variable name="start" select="number(substring-before($range, '-'))"/>
    <xsl:variable name="end" select="number(substring-before(substring-after($range, '-'), ':_:_:'))"/>
    <xsl:choose>
      <xsl:when test="not(contains($r, '%_%_%'))">
        <xsl:call-template name="run">
          <xsl:with-param name="s" select="substring(text, $at + 1)"/><xsl:with-param name="c">000000</xsl:with-param><xsl:with-param name="out" select="$out"/>
        </xsl:call-template>
      </xsl:when>
      <!-- a range the window can't read is skipped there too -->
      <xsl:when test="not($end &gt;= $start) or $end &lt; $at">
        <xsl:call-template name="ranges">
          <xsl:with-param name="r" select="substring-after($r, '%_%_%')"/><xsl:with-param name="at" select="$at"/><xsl:with-param name="out" select="$out"/>
        </xsl:call-template>
      </xsl:when>
      <xsl:otherwise>
        <xsl:variable name="from" select="$start + ($at - $start) * ($at &gt; $start)"/>
        <xsl:call-template name="run">
          <xsl:with-param name="s" select="substring(text, $at + 1, $from - $at)"/><xsl:with-param name="c">000000</xsl:with-param><xsl:with-param name="out" select="$out"/>
        </xsl:call-template>
        <xsl:call-template name="run">
          <xsl:with-param name="s" select="substring(text, $from + 1, $end + 1 - $from)"/>
          <xsl:with-param name="c" select="substring-after($range, ':_:_:')"/><xsl:with-param name="out" select="$out"/>
        </xsl:call-template>
        <xsl:call-template name="ranges">
          <xsl:with-param name="r" select="substring-after($r, '%_%_%')"/><xsl:with-param name="at" select="$end + 1"/><xsl:with-param name="out" select="$out"/>
        </xsl:call-template>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- one run of text in one colour -->
  <xsl:template name="run">
    <xsl:param name="s"/><xsl:param name="c"/><xsl:param name="out"/>
    <xsl:if test="string($s)">
      <xsl:choose>
        <xsl:when test="$out = 'fo'"><fo:inline color="#{$c}"><xsl:value-of select="$s"/></fo:inline></xsl:when>
        <xsl:when test="$out = 'html'"><span style="color:#{$c}"><xsl:value-of select="$s"/></span></xsl:when>
        <xsl:otherwise>
          <font color="#{$c}" style="color:#{$c};"><xsl:call-template name="lines"><xsl:with-param name="s" select="$s"/></xsl:call-template></font>
        </xsl:otherwise>
      </xsl:choose>
    </xsl:if>
  </xsl:template>

  <!-- line breaks stay inside the spreadsheet cell -->
  <xsl:template name="lines">
    <xsl:param name="s"/>
    <xsl:value-of select="substring-before(concat($s, '&#10;'), '&#10;')"/>
    <xsl:if test="contains($s, '&#10;')">
      <br style="mso-data-placement:same-cell"/>
      <xsl:call-template name="lines"><xsl:with-param name="s" select="substring-after($s, '&#10;')"/></xsl:call-template>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
