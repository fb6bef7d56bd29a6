/*
 * Holds one transport record of a customs message as a JAXB-bound bean. A marshaller writes each
 * field as a child element in the order fixed by propOrder, and an unmarshaller fills the fields
 * directly, because access is by field and not through the accessors. Scalar values are read and
 * replaced through plain getter and setter pairs that do no checks. Each of the three repeating
 * elements is reached only through a getter that creates its list on first use and returns the
 * live list for callers to add to. Nested TParty, TAddress and TTransportUnit objects are bound
 * the same way.
 */
package com.garrevex.frakt.kgh.model;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for TTransport complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TTransport", propOrder = { "transportID", "optTransportId", "mainTransporter", "transpCountry",
		"transpRegNo", "transpVoyageNo", "transpMode", "otherTransporter", "departureDateTime", "borderXing",
		"xingExitCustomsCode", "transpRegNoBorder", "transpCompanyBorder", "transpCodeBorder", "trailerNo",
		"containerNo", "msgToTransp", "msgToKGH", "transpPhoneNo", "etaKghOffice", "totGrossMass", "totNetMass",
		"weightUnit", "totPackages", "totGrossVol", "totNetVol", "freightToBorder", "freightFromBorder",
		"freightCurrency", "freightAmount", "transportUnit" })
public class TTransport {

	// Each entry in propOrder must match one of these field names exactly, because FIELD access
	// makes the fields the bound properties. Renaming a field without updating propOrder makes
	// JAXB reject the class when its context is built.
	@XmlElement(name = "TransportID")
	protected String transportID;
	// This repeating element has no setter. A null list and an empty list both marshal to no
	// OptTransportId elements.
	@XmlElement(name = "OptTransportId")
	protected List<TIdentificationEXT> optTransportId;
	// required = true shapes the schema this class describes, but nothing here enforces it. The
	// setter accepts null, and the marshaller then leaves the element out.
	@XmlElement(name = "MainTransporter", required = true)
	protected TParty mainTransporter;
	@XmlElement(name = "TranspCountry", required = true)
	protected String transpCountry;
	@XmlElement(name = "TranspRegNo", required = true)
	protected String transpRegNo;
	@XmlElement(name = "TranspVoyageNo")
	protected String transpVoyageNo;
	@XmlElement(name = "TranspMode", required = true)
	protected EModeOfTransport transpMode;
	@XmlElement(name = "OtherTransporter")
	protected List<TParty> otherTransporter;
	// Written in xs:dateTime lexical form. Calendar fields left undefined, such as the timezone,
	// are left out of the text.
	@XmlElement(name = "DepartureDateTime")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar departureDateTime;
	@XmlElement(name = "BorderXing")
	protected TAddress borderXing;
	@XmlElement(name = "XingExitCustomsCode")
	protected String xingExitCustomsCode;
	@XmlElement(name = "TranspRegNoBorder")
	protected String transpRegNoBorder;
	@XmlElement(name = "TranspCompanyBorder")
	protected TParty transpCompanyBorder;
	@XmlElement(name = "TranspCodeBorder")
	protected String transpCodeBorder;
	@XmlElement(name = "TrailerNo")
	protected String trailerNo;
	@XmlElement(name = "ContainerNo")
	protected String containerNo;
	@XmlElement(name = "MsgToTransp")
	protected String msgToTransp;
	@XmlElement(name = "MsgToKGH")
	protected String msgToKGH;
	@XmlElement(name = "TranspPhoneNo")
	protected String transpPhoneNo;
	// The element name comes from this field's annotation, so the getETAKghOffice and
	// setETAKghOffice pair can be renamed without changing the XML. The field itself cannot be
	// renamed without also changing propOrder.
	@XmlElement(name = "ETAKghOffice")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar etaKghOffice;
	// The mass totals carry no unit of their own and are read together with weightUnit. No sum
	// over transportUnit or other consistency check is made here.
	@XmlElement(name = "TotGrossMass", required = true)
	protected BigDecimal totGrossMass;
	@XmlElement(name = "TotNetMass", required = true)
	protected BigDecimal totNetMass;
	@XmlElement(name = "WeightUnit", required = true)
	protected EWeightUnit weightUnit;
	// Declared as xs:nonNegativeInteger for the schema. The setters do no range check, so any
	// range rule comes only from schema validation, where that is used.
	@XmlElement(name = "TotPackages", required = true)
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger totPackages;
	@XmlElement(name = "TotGrossVol")
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger totGrossVol;
	@XmlElement(name = "TotNetVol")
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger totNetVol;
	// Freight values are BigDecimal, so their scale is kept as given: 12.50 marshals as 12.50, not
	// 12.5. freightCurrency is a separate free string, and nothing ties it to these amounts.
	@XmlElement(name = "FreightToBorder")
	protected BigDecimal freightToBorder;
	@XmlElement(name = "FreightFromBorder")
	protected BigDecimal freightFromBorder;
	@XmlElement(name = "FreightCurrency")
	protected String freightCurrency;
	@XmlElement(name = "FreightAmount")
	protected BigDecimal freightAmount;
	// Holds nested transport units, each marshalled with the element layout that TTransportUnit
	// defines.
	@XmlElement(name = "TransportUnit")
	protected List<TTransportUnit> transportUnit;

	public String getTransportID() {
		return transportID;
	}

	public void setTransportID(String value) {
		this.transportID = value;
	}

	// Creates the list on the first call, so the result is never null. The returned list is the
	// field itself, so adding to it changes what is marshalled, and there is no setter to replace
	// it.
	public List<TIdentificationEXT> getOptTransportId() {
		if (optTransportId == null) {
			optTransportId = new ArrayList<TIdentificationEXT>();
		}
		return this.optTransportId;
	}

	public TParty getMainTransporter() {
		return mainTransporter;
	}

	public void setMainTransporter(TParty value) {
		this.mainTransporter = value;
	}

	public String getTranspCountry() {
		return transpCountry;
	}

	public void setTranspCountry(String value) {
		this.transpCountry = value;
	}

	public String getTranspRegNo() {
		return transpRegNo;
	}

	public void setTranspRegNo(String value) {
		this.transpRegNo = value;
	}

	public String getTranspVoyageNo() {
		return transpVoyageNo;
	}

	public void setTranspVoyageNo(String value) {
		this.transpVoyageNo = value;
	}

	public EModeOfTransport getTranspMode() {
		return transpMode;
	}

	public void setTranspMode(EModeOfTransport value) {
		this.transpMode = value;
	}

	// Uses the same lazy creation as getOptTransportId, and repeated calls return one shared list.
	public List<TParty> getOtherTransporter() {
		if (otherTransporter == null) {
			otherTransporter = new ArrayList<TParty>();
		}
		return this.otherTransporter;
	}

	public XMLGregorianCalendar getDepartureDateTime() {
		return departureDateTime;
	}

	public void setDepartureDateTime(XMLGregorianCalendar value) {
		this.departureDateTime = value;
	}

	public TAddress getBorderXing() {
		return borderXing;
	}

	public void setBorderXing(TAddress value) {
		this.borderXing = value;
	}

	public String getXingExitCustomsCode() {
		return xingExitCustomsCode;
	}

	public void setXingExitCustomsCode(String value) {
		this.xingExitCustomsCode = value;
	}

	public String getTranspRegNoBorder() {
		return transpRegNoBorder;
	}

	public void setTranspRegNoBorder(String value) {
		this.transpRegNoBorder = value;
	}

	public TParty getTranspCompanyBorder() {
		return transpCompanyBorder;
	}

	public void setTranspCompanyBorder(TParty value) {
		this.transpCompanyBorder = value;
	}

	public String getTranspCodeBorder() {
		return transpCodeBorder;
	}

	public void setTranspCodeBorder(String value) {
		this.transpCodeBorder = value;
	}

	public String getTrailerNo() {
		return trailerNo;
	}

	public void setTrailerNo(String value) {
		this.trailerNo = value;
	}

	public String getContainerNo() {
		return containerNo;
	}

	public void setContainerNo(String value) {
		this.containerNo = value;
	}

	public String getMsgToTransp() {
		return msgToTransp;
	}

	public void setMsgToTransp(String value) {
		this.msgToTransp = value;
	}

	public String getMsgToKGH() {
		return msgToKGH;
	}

	public void setMsgToKGH(String value) {
		this.msgToKGH = value;
	}

	public String getTranspPhoneNo() {
		return transpPhoneNo;
	}

	public void setTranspPhoneNo(String value) {
		this.transpPhoneNo = value;
	}

	public XMLGregorianCalendar getETAKghOffice() {
		return etaKghOffice;
	}

	public void setETAKghOffice(XMLGregorianCalendar value) {
		this.etaKghOffice = value;
	}

	public BigDecimal getTotGrossMass() {
		return totGrossMass;
	}

	public void setTotGrossMass(BigDecimal value) {
		this.totGrossMass = value;
	}

	public BigDecimal getTotNetMass() {
		return totNetMass;
	}

	public void setTotNetMass(BigDecimal value) {
		this.totNetMass = value;
	}

	public EWeightUnit getWeightUnit() {
		return weightUnit;
	}

	public void setWeightUnit(EWeightUnit value) {
		this.weightUnit = value;
	}

	public BigInteger getTotPackages() {
		return totPackages;
	}

	public void setTotPackages(BigInteger value) {
		this.totPackages = value;
	}

	public BigInteger getTotGrossVol() {
		return totGrossVol;
	}

	public void setTotGrossVol(BigInteger value) {
		this.totGrossVol = value;
	}

	public BigInteger getTotNetVol() {
		return totNetVol;
	}

	public void setTotNetVol(BigInteger value) {
		this.totNetVol = value;
	}

	public BigDecimal getFreightToBorder() {
		return freightToBorder;
	}

	public void setFreightToBorder(BigDecimal value) {
		this.freightToBorder = value;
	}

	public BigDecimal getFreightFromBorder() {
		return freightFromBorder;
	}

	public void setFreightFromBorder(BigDecimal value) {
		this.freightFromBorder = value;
	}

	public String getFreightCurrency() {
		return freightCurrency;
	}

	public void setFreightCurrency(String value) {
		this.freightCurrency = value;
	}

	public BigDecimal getFreightAmount() {
		return freightAmount;
	}

	public void setFreightAmount(BigDecimal value) {
		this.freightAmount = value;
	}

	// Created lazily like the other list getters. JAXB fills the field directly on unmarshal, so
	// the list returned here may already hold parsed units.
	public List<TTransportUnit> getTransportUnit() {
		if (transportUnit == null) {
			transportUnit = new ArrayList<TTransportUnit>();
		}
		return this.transportUnit;
	}

}
