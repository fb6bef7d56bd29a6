/*
 * Bean for one shipment package: its SSCC code and its package type as plain strings, both null
 * until set.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order.shipment;

/**
 * One package of a shipment.
 */
public class OrderShipmentPackageInformation {
	private String ssccCode;
	private String packageType;

	public String getSsccCode() {
		return ssccCode;
	}

	public void setSsccCode(String ssccCode) {
		this.ssccCode = ssccCode;
	}

	public String getPackageType() {
		return packageType;
	}

	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}
}
