package com.garrevex.olfi.modules.export.forsendelse.common.order.response;

/**
 * How an order as a whole was answered.
 */
public enum OrderRepsonseType {
	/**
	 * Only acceptances exist; there is no value for rejecting a whole order.
	 */
	ACCEPTED_WITHOUT_CHANGES, ACCEPTED_WITH_CHANGE
}
