/*
 * Adds no members to BaseDTO; all its state is inherited.
 */
package com.garrevex.web.client.invoice;

public class InboundInvoiceHistoryDTO extends BaseDTO {

}
