package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.services.ehf.EhfConvertUtils;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Test variant of the EHF invoice where the delivery location's id carries a given scheme id.
 */
public class EhfInvoice20DeliveryLocationSchemeID {

	private static final String CAC = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2";
	private static final String CBC = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2";

	/**
	 * Builds the EHF invoice for the order and its lines, with the attachment when one is given,
	 * and sets schemeID on every DeliveryLocation ID. With indent the XML is written indented.
	 */
	public static String getEhfInvoice(EdiOrder order, boolean indent, byte[] attachment, String schemeID) throws Exception {
		// The lines are copied into an ArrayList of linjeObject to fit convertToEHF.
		List<linjeObject> linjer = new ArrayList<linjeObject>(order.getOrderLines());
		// Passes null where EHFInvoice passes the recipient parameter.
		byte[] ehf = EhfConvertUtils.convertToEHF(null, order, linjer, attachment);

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Needed for getElementsByTagNameNS and getNamespaceURI; without it the search finds
		// nothing and no schemeID is set.
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(ehf));
		NodeList locations = document.getElementsByTagNameNS(CAC, "DeliveryLocation");
		for (int i = 0; i < locations.getLength(); i++) {
			// Only direct children are visited, so an ID nested deeper, for example inside an
			// Address, keeps its attributes.
			for (Node n = locations.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
				// setAttribute replaces any schemeID already on the element.
				if (n instanceof Element && CBC.equals(n.getNamespaceURI()) && "ID".equals(n.getLocalName())) {
					((Element) n).setAttribute("schemeID", schemeID);
				}
			}
		}

		// An identity transformer, so the changed document is written out as it is.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		if (indent) {
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		}
		StringWriter writer = new StringWriter();
		transformer.transform(new DOMSource(document), new StreamResult(writer));
		return writer.toString();
	}
}
