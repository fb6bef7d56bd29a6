package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// EvidenceSuppliedType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EvidenceSuppliedType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
		"id"
})
@XmlRootElement(name = "EvidenceSupplied", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class EvidenceSuppliedCommonAggregate {

	// Required, so schema validation fails when ID is missing; the getter may still return null on
	// an object built in code.
	@XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
	protected IDCommonBasic id;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link IDCommonBasic }
	 *         
	 */
	public IDCommonBasic getID() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link IDCommonBasic }
	 *            
	 */
	public void setID(IDCommonBasic value) {
		this.id = value;
	}

}
