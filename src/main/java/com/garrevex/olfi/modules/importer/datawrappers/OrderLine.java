/*
 * Extends linjeObject with import-only line data: an EAN id, a freight flag, varegruppeid, nobbNr
 * and a price type. freightLine starts false and the other fields start null, so a line built
 * without setters is a non-freight line with no price type.
 */
package com.garrevex.olfi.modules.importer.datawrappers;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.importer.datawrappers.enums.OrderLinePriceType;

public class OrderLine extends linjeObject {
	private String eanID = null;
	private boolean freightLine = false;
	private String varegruppeid = null;
	private String nobbNr = null;
	/**
	 * Null until set, so readers face three states: null, NET_AMOUNT or GROSS_AMOUNT.
	 */
	private OrderLinePriceType priceType = null;

	public String getEanID() {
		return eanID;
	}

	public void setEanID(String eanID) {
		this.eanID = eanID;
	}

	/**
	 * False unless setFreightLine(true) was called.
	 */
	public boolean isFreightLine() {
		return freightLine;
	}

	public void setFreightLine(boolean freightLine) {
		this.freightLine = freightLine;
	}

	public String getNobbNr() {
		return nobbNr;
	}

	public void setNobbNr(String nobbNr) {
		this.nobbNr = nobbNr;
	}

	public OrderLinePriceType getPriceType() {
		return priceType;
	}

	public void setPriceType(OrderLinePriceType priceType) {
		this.priceType = priceType;
	}

	public String getVaregruppeid() {
		return varegruppeid;
	}

	public void setVaregruppeid(String varegruppeid) {
		this.varegruppeid = varegruppeid;
	}

}
