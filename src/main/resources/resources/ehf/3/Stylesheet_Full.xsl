<?xml version="1.0" encoding="UTF-8"?>
<!-- Readable HTML view of an EHF/UBL invoice or credit note (XmlToHtmlService's default stylesheet):
     header, parties, lines and totals. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
        xmlns:cac="urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2"
        xmlns:cbc="urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2">
    <xsl:output method="html" encoding="UTF-8" indent="yes"/>

    <xsl:template match="/*">
        <xsl:variable name="kredit" select="local-name() = 'CreditNote'"/>
        <html>
            <head>
                <meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
                <title><xsl:choose><xsl:when test="$kredit">Kreditnota</xsl:when><xsl:otherwise>Faktura</xsl:otherwise></xsl:choose> <xsl:value-of select="cbc:ID"/></title>
            </head>
            <body style="font-family: sans-serif; font-size: 10pt">
                <h2><xsl:choose><xsl:when test="$kredit">Kreditnota</xsl:when><xsl:otherwise>Faktura</xsl:otherwise></xsl:choose> <xsl:value-of select="cbc:ID"/></h2>
                <table>
                    <tr><td>Fakturadato</td><td><xsl:value-of select="cbc:IssueDate"/></td></tr>
                    <tr><td>Forfallsdato</td><td><xsl:value-of select="cbc:DueDate | cac:PaymentMeans/cbc:PaymentDueDate"/></td></tr>
                    <tr><td>KID</td><td><xsl:value-of select="cac:PaymentMeans/cbc:PaymentID"/></td></tr>
                    <tr><td>Konto</td><td><xsl:value-of select="cac:PaymentMeans/cac:PayeeFinancialAccount/cbc:ID"/></td></tr>
                    <tr><td>Bestillingsnr.</td><td><xsl:value-of select="cac:OrderReference/cbc:ID"/></td></tr>
                    <tr><td>Deres ref.</td><td><xsl:value-of select="cbc:BuyerReference"/></td></tr>
                </table>
                <table width="100%">
                    <tr valign="top">
                        <td><b>Selger</b><xsl:apply-templates select="cac:AccountingSupplierParty/cac:Party"/></td>
                        <td><b>Kjøper</b><xsl:apply-templates select="cac:AccountingCustomerParty/cac:Party"/></td>
                    </tr>
                </table>
                <xsl:for-each select="cbc:Note">
                    <p><xsl:value-of select="."/></p>
                </xsl:for-each>
                <table width="100%" border="1" cellspacing="0" cellpadding="2">
                    <tr><th>Nr.</th><th>Varenr.</th><th>Beskrivelse</th><th>Antall</th><th>Enhet</th><th>Pris</th><th>Mva %</th><th>Beløp</th></tr>
                    <xsl:for-each select="cac:InvoiceLine | cac:CreditNoteLine">
                        <tr>
                            <td><xsl:value-of select="cbc:ID"/></td>
                            <td><xsl:value-of select="cac:Item/cac:SellersItemIdentification/cbc:ID"/></td>
                            <td><xsl:value-of select="cac:Item/cbc:Name"/><xsl:for-each select="cbc:Note"><br/><xsl:value-of select="."/></xsl:for-each></td>
                            <td align="right"><xsl:value-of select="cbc:InvoicedQuantity | cbc:CreditedQuantity"/></td>
                            <td><xsl:value-of select="(cbc:InvoicedQuantity | cbc:CreditedQuantity)/@unitCode"/></td>
                            <td align="right"><xsl:value-of select="cac:Price/cbc:PriceAmount"/></td>
                            <td align="right"><xsl:value-of select="cac:Item/cac:ClassifiedTaxCategory/cbc:Percent"/></td>
                            <td align="right"><xsl:value-of select="cbc:LineExtensionAmount"/></td>
                        </tr>
                    </xsl:for-each>
                </table>
                <table align="right">
                    <tr><td>Sum eks. mva</td><td align="right"><xsl:value-of select="cac:LegalMonetaryTotal/cbc:TaxExclusiveAmount"/></td></tr>
                    <xsl:for-each select="cac:TaxTotal[1]/cac:TaxSubtotal">
                        <tr><td>Mva <xsl:value-of select="cac:TaxCategory/cbc:Percent"/> % av <xsl:value-of select="cbc:TaxableAmount"/></td><td align="right"><xsl:value-of select="cbc:TaxAmount"/></td></tr>
                    </xsl:for-each>
                    <tr><td>Øresavrunding</td><td align="right"><xsl:value-of select="cac:LegalMonetaryTotal/cbc:PayableRoundingAmount"/></td></tr>
                    <tr><td><b>Å betale <xsl:value-of select="cbc:DocumentCurrencyCode"/></b></td><td align="right"><b><xsl:value-of select="cac:LegalMonetaryTotal/cbc:PayableAmount"/></b></td></tr>
                </table>
            </body>
        </html>
    </xsl:template>

    <xsl:template match="cac:Party">
        <br/><xsl:value-of select="cac:PartyName/cbc:Name"/>
        <xsl:for-each select="cac:PostalAddress">
            <br/><xsl:value-of select="cbc:StreetName"/>
            <br/><xsl:value-of select="cbc:PostalZone"/><xsl:text> </xsl:text><xsl:value-of select="cbc:CityName"/>
        </xsl:for-each>
        <br/>Org.nr. <xsl:value-of select="cac:PartyLegalEntity/cbc:CompanyID | cbc:EndpointID[not(../cac:PartyLegalEntity/cbc:CompanyID)]"/>
    </xsl:template>
</xsl:stylesheet>
