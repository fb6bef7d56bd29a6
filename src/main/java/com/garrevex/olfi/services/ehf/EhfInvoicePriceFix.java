package com.garrevex.olfi.services.ehf;

import meltara.no.dto.InvoiceDTO;
import meltara.no.dto.InvoiceLineItemDTO;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Sets each line's unit price from the price in the received EHF document: the price amount
 * divided by its base quantity, so a price given per 100 pieces becomes the price of one.
 */
public class EhfInvoicePriceFix {

	/**
	 * Elements are matched by namespace URI and local name, so any prefix the document uses works.
	 */
	private static final String CAC = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2";
	private static final String CBC = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2";

	/**
	 * The document's lines are matched to the DTO's lines by position; nothing is changed when
	 * the counts differ or the document cannot be read.
	 */
	public static void restorePrices(byte[] content, InvoiceDTO invoice) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// A document with a DOCTYPE fails to parse. A parser that lacks this feature makes
			// setFeature throw. Either way the exception is caught below and no price changes.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(content));

			// All prices are read before any line is touched. A bad number then aborts the whole
			// call with no line changed, never part of the lines.
			List<BigDecimal> prices = new ArrayList<>();
			// Only direct children of the root count as lines, so nested sub-lines do not shift
			// the positions.
			for (Node line = document.getDocumentElement().getFirstChild(); line != null; line = line.getNextSibling()) {
				if (isElement(line, CAC, "InvoiceLine") || isElement(line, CAC, "CreditNoteLine")) {
					// A line without Price or PriceAmount still adds a null entry, so positions
					// stay aligned with the DTO's lines.
					prices.add(getUnitPrice(child(line, CAC, "Price")));
				}
			}

			List<InvoiceLineItemDTO> lines = invoice.getInvoiceLineItems();
			if (lines == null || lines.size() != prices.size()) {
				return;
			}
			for (int i = 0; i < prices.size(); i++) {
				// A null entry leaves that line's price as the DTO had it.
				if (prices.get(i) != null) {
					lines.get(i).setUnitPrice(prices.get(i).doubleValue());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static BigDecimal getUnitPrice(Node price) {
		Node amount = child(price, CBC, "PriceAmount");
		if (amount == null) {
			return null;
		}
		// Non-numeric text throws NumberFormatException, which ends the call unchanged.
		BigDecimal unitPrice = new BigDecimal(amount.getTextContent().trim());
		Node baseQuantity = child(price, CBC, "BaseQuantity");
		if (baseQuantity != null) {
			BigDecimal base = new BigDecimal(baseQuantity.getTextContent().trim());
			// A zero or negative base quantity is ignored and the amount is used as is. 125 per
			// 100 gives 1.250000, and 10 per 3 gives 3.333333.
			if (base.signum() > 0) {
				unitPrice = unitPrice.divide(base, 6, RoundingMode.HALF_UP);
			}
		}
		return unitPrice;
	}

	private static Node child(Node parent, String namespace, String name) {
		if (parent == null) {
			return null;
		}
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (isElement(n, namespace, name)) {
				return n;
			}
		}
		return null;
	}

	private static boolean isElement(Node n, String namespace, String name) {
		// getLocalName is only set because the factory is namespace aware; without that no element
		// would ever match.
		return n instanceof Element && namespace.equals(n.getNamespaceURI()) && name.equals(n.getLocalName());
	}
}
