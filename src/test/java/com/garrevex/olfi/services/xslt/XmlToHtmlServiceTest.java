package com.garrevex.olfi.services.xslt;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * The HTML preview of an EHF document other than an invoice (goods reception's despatch advice,
 * the shipment job viewer's order): its own stylesheet renders the document's lines.
 */
class XmlToHtmlServiceTest {

    @Test
    void despatchAdvicePreviewShowsItsLines() throws Exception {
        String desadv = "<DespatchAdvice xmlns=\"urn:oasis:names:specification:ubl:schema:xsd:DespatchAdvice-2\""
                + " xmlns:cac=\"urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2\""
                + " xmlns:cbc=\"urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2\">"
                + "<cbc:ID>PS-881</cbc:ID><cac:DespatchLine><cbc:ID>1</cbc:ID><cbc:DeliveredQuantity unitCode=\"EA\">20</cbc:DeliveredQuantity>"
                + "<cac:Item><cbc:Name>Kopipapir A4</cbc:Name></cac:Item></cac:DespatchLine></DespatchAdvice>";
        // The format name chooses the stylesheet. The bytes are UTF-8 going in and coming out.
        String html = new String(XmlToHtmlService.getHTMLFromEhfXMLForFormat(desadv.getBytes(StandardCharsets.UTF_8), "ehf30Desadv"), StandardCharsets.UTF_8);
        // ">20<" checks the quantity as an element's whole text, so a 20 inside some other value
        // does not match.
        assertTrue(html.contains("PS-881") && html.contains("Kopipapir A4") && html.contains(">20<"), html);
    }
}
