/*
 * Mutable data holder extending OrderHead for a shipped order, carrying order lines, package
 * information, despatch number and date, transport type and an additional-info map. Getters return
 * the stored collections themselves, so callers share and can change this object's state through
 * them.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order.shipment;

import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderHead;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderLine;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderShipmentOrderHead extends OrderHead {

	/**
	 * Starts as an empty list, so getLine returns an empty list rather than null until setLine
	 * replaces it.
	 */
	private List<OrderLine> line = new ArrayList<>();
	private List<OrderShipmentPackageInformation> packageInformation = new ArrayList<>();
	private String despatchNo;
	private Date despatchDate;
	private String transportType;
	private Map<String, List<String>> additionalInfo = new HashMap<>();

	public List<OrderLine> getLine() {
		return line;
	}

	/**
	 * Stores the given reference as is, so a null argument makes getLine return null.
	 */
	public void setLine(List<OrderLine> line) {
		this.line = line;
	}

	public List<OrderShipmentPackageInformation> getPackageInformation() {
		return this.packageInformation;
	}

	public void setPackageInformation(List<OrderShipmentPackageInformation> packageInformation) {
		this.packageInformation = packageInformation;
	}

	public String getDespatchNo() {
		return this.despatchNo;
	}

	public void setDespatchNo(String despatchNo) {
		this.despatchNo = despatchNo;
	}

	public Date getDespatchDate() {
		return this.despatchDate;
	}

	public void setDespatchDate(Date despatchDate) {
		this.despatchDate = despatchDate;
	}

	public String getTransportType() {
		return this.transportType;
	}

	public void setTransportType(String transportType) {
		this.transportType = transportType;
	}

	/**
	 * Overrides the OrderHead accessor to read this class's own map, which starts empty.
	 */
	@Override
	public Map<String, List<String>> getAdditionalInfo() {
		return additionalInfo;
	}

	@Override
	public void setAdditionalInfo(Map<String, List<String>> additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
}
