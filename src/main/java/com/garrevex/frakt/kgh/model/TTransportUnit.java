/*
 * Describes one transport unit of a shipment as a JAXB bean. The marshaller writes its fields in
 * propOrder sequence and reads them directly, not through the accessors.
 */
package com.garrevex.frakt.kgh.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TTransportUnit complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TTransportUnit", propOrder = { "transportUnitType", "transportUnitID", "containerNo",
		"containerCountry", "optTransportUnitId", "incBookingNo", "outBookingNo" })
public class TTransportUnit {

	// This field is marked required for the schema only. The setters accept null, and a null field
	// is then left out of the output.
	@XmlElement(name = "TransportUnitType", required = true)
	protected ETransportUnitType transportUnitType;
	@XmlElement(name = "TransportUnitID", required = true)
	protected String transportUnitID;
	@XmlElement(name = "ContainerNo")
	protected String containerNo;
	@XmlElement(name = "ContainerCountry", required = true)
	protected String containerCountry;
	// Its element name, OptTransportUnitId, differs from TTransport's OptTransportId, although
	// both hold TIdentificationEXT entries.
	@XmlElement(name = "OptTransportUnitId")
	protected List<TIdentificationEXT> optTransportUnitId;
	@XmlElement(name = "IncBookingNo")
	protected String incBookingNo;
	@XmlElement(name = "OutBookingNo")
	protected String outBookingNo;

	public ETransportUnitType getTransportUnitType() {
		return transportUnitType;
	}

	public void setTransportUnitType(ETransportUnitType value) {
		this.transportUnitType = value;
	}

	public String getTransportUnitID() {
		return transportUnitID;
	}

	public void setTransportUnitID(String value) {
		this.transportUnitID = value;
	}

	public String getContainerNo() {
		return containerNo;
	}

	public void setContainerNo(String value) {
		this.containerNo = value;
	}

	public String getContainerCountry() {
		return containerCountry;
	}

	public void setContainerCountry(String value) {
		this.containerCountry = value;
	}

	// Creates the list on first access and returns the live field, so callers add identifiers to
	// it directly. There is no setter.
	public List<TIdentificationEXT> getOptTransportUnitId() {
		if (optTransportUnitId == null) {
			optTransportUnitId = new ArrayList<TIdentificationEXT>();
		}
		return this.optTransportUnitId;
	}

	public String getIncBookingNo() {
		return incBookingNo;
	}

	public void setIncBookingNo(String value) {
		this.incBookingNo = value;
	}

	public String getOutBookingNo() {
		return outBookingNo;
	}

	public void setOutBookingNo(String value) {
		this.outBookingNo = value;
	}

}
