<?xml version="1.0" encoding="UTF-8"?>
<!-- XmlToHtmlService's preview of this EHF document type: the shared view in DocumentPreview.xsl. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:import href="/resources/ehf/3/DocumentPreview.xsl"/>
</xsl:stylesheet>
