/*
 * Turns the invoice lines parsed from an OCR interpretation response into workflow invoice line
 * objects. getOcrItems walks the Product rows in order. For each row it copies the amounts,
 * quantity, item id and name, unit, discount, VAT percent and description onto a new line, and
 * tags the line with the parent workflow invoice id. Two pieces of state run across the loop: the
 * current reference and order numbers, which buildLineReference joins into the line reference, and
 * the line counter, which advances only after rows that carry a product number. hasText is the
 * shared blank test, and main parses the embedded sample XML and runs the conversion on it.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai;

import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_invoice_lineObject;

import java.util.ArrayList;
import java.util.List;

public class ItemsUtil {

	
	
	/**
	 * Returns a new list with one line per Product row, in input order, and never returns null; a
	 * null or empty line list gives an empty list. wf must be non-null because its id is read for
	 * every line, and every line gets that same id. Item values are copied as the parser returned
	 * them, with no rounding or sign change, so negative quantities and totals pass through
	 * unchanged.
	 */
	public static List<wf_invoice_lineObject> getOcrItems(Invoice invoice, wf_invoiceObject wf) {
	    List<wf_invoice_lineObject> wfLines = new ArrayList<>();

	    if (invoice.getInvoiceLines() == null || invoice.getInvoiceLines().isEmpty()) {
	        return wfLines;
	    }

	    List<Product> invoiceLines = invoice.getInvoiceLines();
	    // Numbering is 1-based, and the first row always gets 1 whether or not it has a product
	    // number.
	    int lineNumber = 1;
	    // Both hold either a trimmed, non-blank value or null, so the padding from the source rows
	    // never reaches the line reference.
	    String activeReferenceNumber = null;
	    String activeOrderNumber = null;

	    for (Product item : invoiceLines) {
	        // Traces each row to standard error; this has no effect on the returned lines.
	        System.err.println(lineNumber+" - ######Invoice lines  : " + item.getProductNumber() +"  "+ item.getDescription());

	        /*
	         * A reference or order number stays active for this and all following
	         * rows until a later row supplies a new one.
	         */
	        if (hasText(item.getReferenceNumber())) {
	            activeReferenceNumber = item.getReferenceNumber().trim();
	        }

	        if (hasText(item.getOrderNumber())) {
	            activeOrderNumber = item.getOrderNumber().trim();
	        }

	        wf_invoice_lineObject l = new wf_invoice_lineObject();
	        l.setLine_amount(item.getLineTotal());
	        l.setQuantity(item.getQuantity());
	        l.setSeller_item_id(item.getProductNumber());
	        l.setSeller_item_name(item.getItemName());
	        l.setUnit_code(item.getUnit());
	        l.setUnit_price(item.getUnitPrice());
	        l.setDiscount_amount(item.getDiscount());
	        l.setVat_percent(item.getTaxPercent());
	        l.setLine_note(item.getDescription());

	        // Example: a row with reference R1 and no order, followed by a row with order 7, gives
	        // the line references R1 and then R1 / 7, because the reference carries over to the
	        // second row.
	        l.setLine_ref_1(buildLineReference(activeReferenceNumber, activeOrderNumber));

	        // Trace for rows A (with product number), B (blank product number) and C (with product
	        // number): A gets 1 and the counter moves to 2, B gets 2 and the counter stays, and C
	        // also gets 2. A row without a product number therefore shares its number with the
	        // next product row.
	        l.setWf_invoice_line_number(lineNumber);
	        l.setWf_invoice_id(wf.getWf_invoice_id());

	        wfLines.add(l);

	        /*
	         * Do not increment the line number for rows without product number,
	         * so the product rows keep consecutive line numbers.
	         */
	        if (hasText(item.getProductNumber())) {
	            lineNumber++;
	        }
	    }

	    return wfLines;
	}

	/**
	 * Joins the two values as reference, slash, order when both are non-blank, returns whichever
	 * one is non-blank otherwise, and returns null when neither is. A line without any reference
	 * therefore gets a null line_ref_1.
	 */
	private static String buildLineReference(String referenceNumber, String orderNumber) {
	    if (hasText(referenceNumber) && hasText(orderNumber)) {
	        return referenceNumber + " / " + orderNumber;
	    }

	    if (hasText(referenceNumber)) {
	        return referenceNumber;
	    }

	    if (hasText(orderNumber)) {
	        return orderNumber;
	    }

	    return null;
	}

	/**
	 * Null, empty and whitespace-only strings all count as having no text; the value itself is
	 * left unchanged.
	 */
	private static boolean hasText(String value) {
	    return value != null && !value.trim().isEmpty();
	}

	/**
	 * Manual run: maps the embedded XML onto InvoiceResponse, prints the invoice subtotal and
	 * converts the lines against a newly created workflow invoice. Only the per-row trace shows
	 * the outcome, since the returned list is not printed.
	 */
	public static void main(String[] args) {


		InvoiceResponse ir = (InvoiceResponse) new CleanXMLBeanMapper().createObject(xml, InvoiceResponse.class);

		Invoice invoice = ir.getInvoice();

		System.err.println("Subtotal : " + invoice.getInvoiceDetails().getSubtotal());
		getOcrItems(invoice, new wf_invoiceObject());
		
	}


	/**
	 * Sample response in the shape that CleanXMLBeanMapper maps onto InvoiceResponse: an Invoice
	 * with buyer, details, four Product rows, payment and seller, followed by a response code, a
	 * message and field check notes. Every Product row has a product number and none has a
	 * reference or order number, so the lines are numbered 1 to 4 and every line reference stays
	 * null.
	 */
	private static String xml = "<?xml version='1.0' encoding='ISO-8859-1'?>\n" + 
			"  <InvoiceResponse>\n" + 
			"    <Code>200</Code>\n" + 
			"    <Invoice>\n" + 
			"      <Buyer>\n" + 
			"        <Address>EKSEMPELVEGEN 20\n" + 
			"EKSEMPELVEGEN 20\n" + 
			"2626 LILLEHAMMER</Address>\n" + 
			"        <CompanyName>EKSEMPEL HANDEL AS</CompanyName>\n" + 
			"        <CountryCode>NO</CountryCode>\n" + 
			"        <PostalCode>2626</PostalCode>\n" + 
			"        <PostalName>LILLEHAMMER</PostalName>\n" + 
			"      </Buyer>\n" + 
			"      <InvoiceDetails>\n" + 
			"        <Discount>0.0</Discount>\n" + 
			"        <InvoiceCurrency>NOK</InvoiceCurrency>\n" + 
			"        <InvoiceDate>Fri Jul 12 00:00:00 UTC 2024</InvoiceDate>\n" + 
			"        <InvoiceNumber>10748</InvoiceNumber>\n" + 
			"        <Rounding>0.0</Rounding>\n" + 
			"        <Subtotal>-1520.64</Subtotal>\n" + 
			"        <TaxAmount>-380.16</TaxAmount>\n" + 
			"        <Total>-1900.8</Total>\n" + 
			"      </InvoiceDetails>\n" + 
			"      <Product>\n" + 
			"        <Description>GRAN 48X098 K-VIRKE C24 wood</Description>\n" + 
			"        <Discount>0.0</Discount>\n" + 
			"        <ItemName>GRAN 48X098 K-VIRKE C24</ItemName>\n" + 
			"        <LineTotal>-160.0</LineTotal>\n" + 
			"        <ProductNumber>1110048098240000</ProductNumber>\n" + 
			"        <Quantity>-2.0</Quantity>\n" + 
			"        <TaxPercent>25.0</TaxPercent>\n" + 
			"        <Unit>LM</Unit>\n" + 
			"        <UnitPrice>80.0</UnitPrice>\n" + 
			"      </Product>\n" + 
			"      <Product>\n" + 
			"        <Description>GRAN 48X098 K-VIRKE C24 wood</Description>\n" + 
			"        <Discount>0.0</Discount>\n" + 
			"        <ItemName>GRAN 48X098 K-VIRKE C24</ItemName>\n" + 
			"        <LineTotal>-960.64</LineTotal>\n" + 
			"        <ProductNumber>1110048098240000</ProductNumber>\n" + 
			"        <Quantity>-12.008</Quantity>\n" + 
			"        <TaxPercent>25.0</TaxPercent>\n" + 
			"        <Unit>LM</Unit>\n" + 
			"        <UnitPrice>80.0</UnitPrice>\n" + 
			"      </Product>\n" + 
			"      <Product>\n" + 
			"        <Description>GRAN 48X098 K-VIRKE C24 wood</Description>\n" + 
			"        <Discount>200.0</Discount>\n" + 
			"        <ItemName>GRAN 48X098 K-VIRKE C24</ItemName>\n" + 
			"        <LineTotal>-1.0</LineTotal>\n" + 
			"        <ProductNumber>1110048098240000</ProductNumber>\n" + 
			"        <Quantity>-1.0</Quantity>\n" + 
			"        <TaxPercent>25.0</TaxPercent>\n" + 
			"        <Unit>LM</Unit>\n" + 
			"        <UnitPrice>-1.0</UnitPrice>\n" + 
			"      </Product>\n" + 
			"      <Product>\n" + 
			"        <Description>GRAN 48X098 K-VIRKE C24 wood</Description>\n" + 
			"        <Discount>0.0</Discount>\n" + 
			"        <ItemName>GRAN 48X098 K-VIRKE C24</ItemName>\n" + 
			"        <LineTotal>-400.0</LineTotal>\n" + 
			"        <ProductNumber>1110048098240000</ProductNumber>\n" + 
			"        <Quantity>-1.0</Quantity>\n" + 
			"        <TaxPercent>25.0</TaxPercent>\n" + 
			"        <Unit>LM</Unit>\n" + 
			"        <UnitPrice>400.0</UnitPrice>\n" + 
			"      </Product>\n" + 
			"      <Payment>\n" + 
			"        <BankAccount>12345678903</BankAccount>\n" + 
			"        <PaymentTerms>Manuell</PaymentTerms>\n" + 
			"      </Payment>\n" + 
			"      <Seller>\n" + 
			"        <Address>Adresse 1 Adresse 22 1914 YTRE ENEBAKK</Address>\n" + 
			"        <CompanyName>Test Trelast</CompanyName>\n" + 
			"        <OrganizationNumber>123456789</OrganizationNumber>\n" + 
			"        <PostalCode>1914</PostalCode>\n" + 
			"        <PostalName>YTRE ENEBAKK</PostalName>\n" + 
			"      </Seller>\n" + 
			"    </Invoice>\n" + 
			"    <Message>Success</Message>\n" + 
			"    <String>{\"field\":\"payment.bankAccount\",\"description\":\"No matching record found, \"}</String>\n" + 
			"    <String>{\"field\":\"invoiceDetails.total\",\"description\":\"Invoice total amount is correct, \"}</String>\n" + 
			"    <String>{\"field\":\"invoiceDetails.invoiceCurrency\",\"description\":\"No matching record found, \"}</String>\n" + 
			"    <String>{\"field\":\"invoiceDetails.dueDate\",\"description\":\"due date is invalid, \"}</String>\n" + 
			"    <String>{\"field\":\"seller.organizationNumber\",\"description\":\"No matching record found, \"}</String>\n" + 
			"  </InvoiceResponse>";

}
