package com.garrevex.olfi.modules.export.forsendelse.common.order.response;

/**
 * How one order line was answered.
 */
public enum LineResponseType {
	/**
	 * ordinal() follows this order, so reordering changes any stored ordinal.
	 */
	ACCEPTED_WITHOUT_CHANGES, ACCEPTED_WITH_CHANGE, REJECTED, NEW_LINE
}
