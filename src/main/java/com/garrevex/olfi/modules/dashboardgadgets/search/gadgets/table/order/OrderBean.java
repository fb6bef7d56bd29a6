/*
 * Table row type for order search results: a hodeObject whose row id is its order number as text
 * and whose interaction is one handler shared by every instance.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.order;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.tableresult.SearchTableRowResult;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions.DefaultOrderResultHandler;

public class OrderBean extends hodeObject implements SearchTableRowResult {

	/**
	 * Static and final, so every OrderBean returns this same handler instance.
	 */
	static final DefaultOrderResultHandler dorh = new DefaultOrderResultHandler();

	@Override
	public String rowId() {
		// An ordrenr of 1042 gives the row id "1042".
		return Integer.toString(this.getOrdrenr());
	}

	@Override
	public SearchResultInteraction searchInteraction() {
		return dorh;
	}

}
