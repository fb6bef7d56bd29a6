/*
 * The two kinds of document an Order can carry: credit note or invoice.
 */
package com.garrevex.olfi.modules.importer.datawrappers.enums;

public enum InvoiceType {
	CREDIT_NOTE, INVOICE;
}
