package com.garrevex.olfi.services.ehf;

import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_invoice_lineObject;

import meltara.no.dto.InvoiceDTO;
import meltara.no.dto.InvoiceLineItemDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the lines of a received EHF invoice or credit note into lines of the incoming invoice.
 */
public class EhfInvoiceLineUtil {

	/**
	 * One line per document line, numbered from 1. A credit note's quantities and amounts are
	 * negated, like its totals.
	 */
	public static List<wf_invoice_lineObject> getInvoiceLines(InvoiceDTO ehf, wf_invoiceObject invoice, boolean credit) {
		List<wf_invoice_lineObject> lines = new ArrayList<>();
		// A document without line items yields an empty list rather than an error.
		if (ehf.getInvoiceLineItems() == null) {
			return lines;
		}
		BigDecimal multiplier = credit ? BigDecimal.ONE.negate() : BigDecimal.ONE;
		int lineNumber = 1;
		for (InvoiceLineItemDTO item : ehf.getInvoiceLineItems()) {
			wf_invoice_lineObject l = new wf_invoice_lineObject();
			l.setWf_invoice_id(invoice.getWf_invoice_id());
			// Lines are numbered 1..n in document order, whatever numbering the document used.
			l.setWf_invoice_line_number(lineNumber++);
			l.setSeller_item_id(item.getProductNo());
			l.setSeller_item_name(item.getProductName());
			l.setUnit_code(item.getUnitCode());
			// Only quantity and line amount carry the credit sign. A credit of 3 at 10.00 gives
			// quantity -3, unit price 10.00 and amount -30.00.
			l.setQuantity(multiply(item.getQuantity(), multiplier));
			l.setUnit_price(toBigDecimal(item.getUnitPrice()));
			l.setLine_amount(multiply(item.getTotalExcTax(), multiplier));
			l.setVat_percent(toBigDecimal(item.getTaxPercent()));
			l.setLine_note(item.getNote());
			lines.add(l);
		}
		return lines;
	}

	private static BigDecimal multiply(Double value, BigDecimal multiplier) {
		BigDecimal b = toBigDecimal(value);
		return b == null ? null : b.multiply(multiplier);
	}

	/**
	 * Going through Double.toString keeps the short decimal form. 0.1 becomes 0.1, not the binary
	 * expansion new BigDecimal(0.1) would give.
	 */
	private static BigDecimal toBigDecimal(Double value) {
		return value == null ? null : new BigDecimal(Double.toString(value));
	}
}
