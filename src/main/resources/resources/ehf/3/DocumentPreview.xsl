<?xml version="1.0" encoding="UTF-8"?>
<!-- Readable HTML view of an EHF/UBL order, order response, despatch advice, catalogue or message
     level response, imported by the preview stylesheets XmlToHtmlService names: header, parties,
     response and lines. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
        xmlns:cac="urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2"
        xmlns:cbc="urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2">
    <xsl:output method="html" encoding="UTF-8" indent="yes"/>

    <xsl:template match="/*">
        <xsl:variable name="tittel">
            <xsl:choose>
                <xsl:when test="local-name() = 'Order'">Ordre</xsl:when>
                <xsl:when test="local-name() = 'OrderResponse'">Ordrebekreftelse</xsl:when>
                <xsl:when test="local-name() = 'DespatchAdvice'">Pakkseddel</xsl:when>
                <xsl:when test="local-name() = 'Catalogue'">Katalog</xsl:when>
                <xsl:when test="local-name() = 'ApplicationResponse'">Meldingsrespons</xsl:when>
                <xsl:otherwise><xsl:value-of select="local-name()"/></xsl:otherwise>
            </xsl:choose>
        </xsl:variable>
        <html>
            <head>
                <meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
                <title><xsl:value-of select="concat($tittel, ' ', cbc:ID)"/></title>
            </head>
            <body style="font-family: sans-serif; font-size: 10pt">
                <h2><xsl:value-of select="concat($tittel, ' ', cbc:ID)"/></h2>
                <table>
                    <tr><td>Dato</td><td><xsl:value-of select="cbc:IssueDate"/></td></tr>
                    <tr><td>Ordrenr.</td><td><xsl:value-of select="cac:OrderReference/cbc:ID"/></td></tr>
                    <xsl:for-each select="cac:Delivery/cac:RequestedDeliveryPeriod/cbc:StartDate | cac:Shipment/cac:Delivery/cac:EstimatedDeliveryPeriod/cbc:StartDate">
                        <tr><td>Levering</td><td><xsl:value-of select="."/></td></tr>
                    </xsl:for-each>
                    <xsl:for-each select="cac:ValidityPeriod">
                        <tr><td>Gyldig</td><td><xsl:value-of select="cbc:StartDate"/> - <xsl:value-of select="cbc:EndDate"/></td></tr>
                    </xsl:for-each>
                </table>
                <xsl:for-each select="cbc:Note">
                    <p><xsl:value-of select="."/></p>
                </xsl:for-each>
                <table width="100%">
                    <tr valign="top">
                        <xsl:for-each select="cac:BuyerCustomerParty | cac:SellerSupplierParty | cac:DespatchSupplierParty | cac:DeliveryCustomerParty | cac:ProviderParty | cac:ReceiverParty | cac:SenderParty">
                            <td><b><xsl:value-of select="local-name()"/></b><xsl:apply-templates select="cac:Party | self::*[not(cac:Party)]"/></td>
                        </xsl:for-each>
                    </tr>
                </table>
                <xsl:for-each select="cac:DocumentResponse/cac:Response | cbc:OrderResponseCode">
                    <p><b>Svar: <xsl:value-of select="cbc:ResponseCode | ."/></b><xsl:text> </xsl:text><xsl:value-of select="cbc:Description"/></p>
                </xsl:for-each>
                <xsl:for-each select="cac:DocumentResponse/cac:LineResponse">
                    <p><xsl:value-of select="cac:LineReference/cbc:LineID"/>: <xsl:value-of select="cac:Response/cbc:ResponseCode"/><xsl:text> </xsl:text><xsl:value-of select="cac:Response/cbc:Description"/></p>
                </xsl:for-each>
                <table width="100%" border="1" cellspacing="0" cellpadding="2">
                    <tr><th>Nr.</th><th>Varenr.</th><th>Beskrivelse</th><th>Antall</th><th>Enhet</th><th>Pris</th><th>Beløp</th></tr>
                    <xsl:for-each select="cac:OrderLine/cac:LineItem | cac:DespatchLine | cac:CatalogueLine">
                        <xsl:variable name="antall" select="cbc:Quantity | cbc:DeliveredQuantity | cbc:OrderableUnitFactorRate"/>
                        <tr>
                            <td><xsl:value-of select="cbc:ID"/></td>
                            <td><xsl:value-of select="cac:Item/cac:SellersItemIdentification/cbc:ID"/></td>
                            <td><xsl:value-of select="cac:Item/cbc:Name"/></td>
                            <td align="right"><xsl:value-of select="$antall"/></td>
                            <td><xsl:value-of select="$antall/@unitCode | cbc:OrderableUnit"/></td>
                            <td align="right"><xsl:value-of select="cac:Price/cbc:PriceAmount | cac:RequiredItemLocationQuantity/cac:Price/cbc:PriceAmount"/></td>
                            <td align="right"><xsl:value-of select="cbc:LineExtensionAmount"/></td>
                        </tr>
                    </xsl:for-each>
                </table>
                <xsl:for-each select="cac:AnticipatedMonetaryTotal | cac:LegalMonetaryTotal">
                    <p align="right"><b>Sum <xsl:value-of select="cbc:PayableAmount"/></b></p>
                </xsl:for-each>
            </body>
        </html>
    </xsl:template>

    <xsl:template match="*">
        <br/><xsl:value-of select="cac:PartyName/cbc:Name"/>
        <xsl:for-each select="cac:PostalAddress">
            <br/><xsl:value-of select="cbc:StreetName"/>
            <br/><xsl:value-of select="cbc:PostalZone"/><xsl:text> </xsl:text><xsl:value-of select="cbc:CityName"/>
        </xsl:for-each>
        <xsl:for-each select="cbc:EndpointID | cac:PartyLegalEntity/cbc:CompanyID | cbc:ID">
            <br/><xsl:value-of select="."/>
        </xsl:for-each>
    </xsl:template>
</xsl:stylesheet>
