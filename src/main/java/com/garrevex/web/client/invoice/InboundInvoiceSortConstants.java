/*
 * Declares no fields or methods; only the implicit constructor and members inherited from Object
 * exist.
 */
package com.garrevex.web.client.invoice;

public class InboundInvoiceSortConstants {

}
