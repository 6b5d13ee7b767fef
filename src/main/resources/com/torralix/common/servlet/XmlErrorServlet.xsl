<?xml version="1.0" encoding="UTF-8"?>
<!-- Renders XmlErrorServlet's error document as an HTML page. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/error">
    <html>
      <head><title>Error</title></head>
      <body>
        <h1>Error on <xsl:value-of select="@server"/></h1>
        <xsl:for-each select="exception">
          <h2><xsl:value-of select="@class"/></h2>
          <p><xsl:value-of select="message"/></p>
          <pre><xsl:for-each select="trace/line"><xsl:value-of select="."/><xsl:text>&#10;</xsl:text></xsl:for-each></pre>
        </xsl:for-each>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
