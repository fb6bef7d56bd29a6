/*
 * Pairs a warehouse code with its issuing country for XML binding. Both are written as required
 * elements, code first, through plain unchecked accessors.
 */
package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TWarehouseCode complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TWarehouseCode", propOrder = { "code", "issuingCountry" })
public class TWarehouseCode {

	// Both strings are stored as given, with no length or format check.
	@XmlElement(name = "Code", required = true)
	protected String code;
	@XmlElement(name = "IssuingCountry", required = true)
	protected String issuingCountry;

	public String getCode() {
		return code;
	}

	public void setCode(String value) {
		this.code = value;
	}

	public String getIssuingCountry() {
		return issuingCountry;
	}

	public void setIssuingCountry(String value) {
		this.issuingCountry = value;
	}

}
