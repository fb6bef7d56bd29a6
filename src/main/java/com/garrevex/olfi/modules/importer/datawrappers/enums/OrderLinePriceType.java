/*
 * Tells whether an OrderLine's price is a net or a gross amount.
 */
package com.garrevex.olfi.modules.importer.datawrappers.enums;

public enum OrderLinePriceType {
	NET_AMOUNT, GROSS_AMOUNT;
}
