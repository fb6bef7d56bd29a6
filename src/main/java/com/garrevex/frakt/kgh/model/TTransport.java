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
 * JAXB reads and writes the fields directly because access is FIELD, so the getters and setters
 * play no part in marshalling. propOrder sets the order of the child elements in the XML. It must
 * name every mapped field by its Java name, so renaming, adding or removing a field requires the
 * same change here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TTransport", propOrder = { "transportID", "optTransportId", "mainTransporter", "transpCountry",
		"transpRegNo", "transpVoyageNo", "transpMode", "otherTransporter", "departureDateTime", "borderXing",
		"xingExitCustomsCode", "transpRegNoBorder", "transpCompanyBorder", "transpCodeBorder", "trailerNo",
		"containerNo", "msgToTransp", "msgToKGH", "transpPhoneNo", "etaKghOffice", "totGrossMass", "totNetMass",
		"weightUnit", "totPackages", "totGrossVol", "totNetVol", "freightToBorder", "freightFromBorder",
		"freightCurrency", "freightAmount", "transportUnit", "customsInfo" })
public class TTransport {

	// TransportID and the other elements without required = true may be absent. Their fields are
	// then null after unmarshalling.
	@XmlElement(name = "TransportID")
	protected String transportID;
	@XmlElement(name = "OptTransportId")
	protected List<TIdentificationEXT> optTransportId;
	// required = true only marks the element as mandatory in the schema. This class never checks
	// it, so a null here is simply left out when marshalling.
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
	// Written as an xs:dateTime. XMLGregorianCalendar keeps the time zone only if one is set, so a
	// value without a zone is written without an offset.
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
	@XmlElement(name = "ETAKghOffice")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar etaKghOffice;
	// Masses are BigDecimal so decimal values keep their exact scale. The unit is given separately
	// in WeightUnit, not in the number.
	@XmlElement(name = "TotGrossMass", required = true)
	protected BigDecimal totGrossMass;
	@XmlElement(name = "TotNetMass", required = true)
	protected BigDecimal totNetMass;
	@XmlElement(name = "WeightUnit", required = true)
	protected EWeightUnit weightUnit;
	// nonNegativeInteger is a schema type only. BigInteger still accepts negative values, and no
	// setter here rejects them.
	@XmlElement(name = "TotPackages", required = true)
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger totPackages;
	// Volumes are whole numbers in the schema, unlike the masses. A fractional volume cannot be
	// stored in this field.
	@XmlElement(name = "TotGrossVol")
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger totGrossVol;
	@XmlElement(name = "TotNetVol")
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger totNetVol;
	// Freight amounts are BigDecimal. The currency travels separately as a plain string in
	// FreightCurrency and is not validated here.
	@XmlElement(name = "FreightToBorder")
	protected BigDecimal freightToBorder;
	@XmlElement(name = "FreightFromBorder")
	protected BigDecimal freightFromBorder;
	@XmlElement(name = "FreightCurrency")
	protected String freightCurrency;
	@XmlElement(name = "FreightAmount")
	protected BigDecimal freightAmount;
	@XmlElement(name = "TransportUnit")
	protected List<TTransportUnit> transportUnit;
	@XmlElement(name = "CustomsInfo")
	protected List<TCustomsInfo> customsInfo;

	/**
	 * Id for the Transport
	 * 
	 */
	public String getTransportID() {
		return transportID;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTransportID(String value) {
		this.transportID = value;
	}

	/**
	 * Optional external Transport identifications
	 * 
	 */
	public List<TIdentificationEXT> getOptTransportId() {
		// The list is created on first access, so this getter never returns null. An empty list
		// produces no OptTransportId elements in the XML.
		if (optTransportId == null) {
			optTransportId = new ArrayList<TIdentificationEXT>();
		}
		return this.optTransportId;
	}

	/**
	 * Description of a party
	 * 
	 * @return possible object is {@link TParty }
	 * 
	 */
	public TParty getMainTransporter() {
		return mainTransporter;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link TParty }
	 * 
	 */
	public void setMainTransporter(TParty value) {
		this.mainTransporter = value;
	}

	/**
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTranspCountry() {
		return transpCountry;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTranspCountry(String value) {
		this.transpCountry = value;
	}

	/**
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTranspRegNo() {
		return transpRegNo;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTranspRegNo(String value) {
		this.transpRegNo = value;
	}

	/**
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTranspVoyageNo() {
		return transpVoyageNo;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTranspVoyageNo(String value) {
		this.transpVoyageNo = value;
	}

	/**
	 * 
	 * @return possible object is {@link EModeOfTransport }
	 * 
	 */
	public EModeOfTransport getTranspMode() {
		return transpMode;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link EModeOfTransport }
	 * 
	 */
	public void setTranspMode(EModeOfTransport value) {
		this.transpMode = value;
	}

	/**
	 * Gets the live list of other transporters.
	 * 
	 */
	public List<TParty> getOtherTransporter() {
		// The list is created lazily and returned as the live list. Changes to it are what gets
		// marshalled, and there is no setter for this list.
		if (otherTransporter == null) {
			otherTransporter = new ArrayList<TParty>();
		}
		return this.otherTransporter;
	}

	/**
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getDepartureDateTime() {
		return departureDateTime;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setDepartureDateTime(XMLGregorianCalendar value) {
		this.departureDateTime = value;
	}

	/**
	 * Address(es)
	 * 
	 * @return possible object is {@link TAddress }
	 * 
	 */
	public TAddress getBorderXing() {
		return borderXing;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link TAddress }
	 * 
	 */
	public void setBorderXing(TAddress value) {
		this.borderXing = value;
	}

	/**
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getXingExitCustomsCode() {
		return xingExitCustomsCode;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setXingExitCustomsCode(String value) {
		this.xingExitCustomsCode = value;
	}

	/**
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTranspRegNoBorder() {
		return transpRegNoBorder;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTranspRegNoBorder(String value) {
		this.transpRegNoBorder = value;
	}

	/**
	 * Description of a party
	 * 
	 * @return possible object is {@link TParty }
	 * 
	 */
	public TParty getTranspCompanyBorder() {
		return transpCompanyBorder;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link TParty }
	 * 
	 */
	public void setTranspCompanyBorder(TParty value) {
		this.transpCompanyBorder = value;
	}

	/**
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTranspCodeBorder() {
		return transpCodeBorder;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTranspCodeBorder(String value) {
		this.transpCodeBorder = value;
	}

	/**
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTrailerNo() {
		return trailerNo;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTrailerNo(String value) {
		this.trailerNo = value;
	}

	/**
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getContainerNo() {
		return containerNo;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setContainerNo(String value) {
		this.containerNo = value;
	}

	/**
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMsgToTransp() {
		return msgToTransp;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMsgToTransp(String value) {
		this.msgToTransp = value;
	}

	/**
	 * Message to KGH
	 * 
	 */
	public String getMsgToKGH() {
		return msgToKGH;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMsgToKGH(String value) {
		this.msgToKGH = value;
	}

	/**
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTranspPhoneNo() {
		return transpPhoneNo;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTranspPhoneNo(String value) {
		this.transpPhoneNo = value;
	}

	/**
	 * Expected time of arrival at the KGH office
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getETAKghOffice() {
		return etaKghOffice;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setETAKghOffice(XMLGregorianCalendar value) {
		this.etaKghOffice = value;
	}

	/**
	 * Total gross mass
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getTotGrossMass() {
		return totGrossMass;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setTotGrossMass(BigDecimal value) {
		this.totGrossMass = value;
	}

	/**
	 * Total net mass
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getTotNetMass() {
		return totNetMass;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setTotNetMass(BigDecimal value) {
		this.totNetMass = value;
	}

	/**
	 * @return possible object is {@link EWeightUnit }
	 * 
	 */
	public EWeightUnit getWeightUnit() {
		return weightUnit;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link EWeightUnit }
	 * 
	 */
	public void setWeightUnit(EWeightUnit value) {
		this.weightUnit = value;
	}

	/**
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getTotPackages() {
		return totPackages;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setTotPackages(BigInteger value) {
		this.totPackages = value;
	}

	/**
	 * Total gross volume
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getTotGrossVol() {
		return totGrossVol;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setTotGrossVol(BigInteger value) {
		this.totGrossVol = value;
	}

	/**
	 * Total net volume
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getTotNetVol() {
		return totNetVol;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setTotNetVol(BigInteger value) {
		this.totNetVol = value;
	}

	/**
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getFreightToBorder() {
		return freightToBorder;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setFreightToBorder(BigDecimal value) {
		this.freightToBorder = value;
	}

	/**
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getFreightFromBorder() {
		return freightFromBorder;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setFreightFromBorder(BigDecimal value) {
		this.freightFromBorder = value;
	}

	/**
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFreightCurrency() {
		return freightCurrency;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFreightCurrency(String value) {
		this.freightCurrency = value;
	}

	/**
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getFreightAmount() {
		return freightAmount;
	}

	/**
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setFreightAmount(BigDecimal value) {
		this.freightAmount = value;
	}

	/**
	 * Gets the value of the transportUnit property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the transportUnit property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTransportUnit().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TTransportUnit }
	 * 
	 * 
	 */
	public List<TTransportUnit> getTransportUnit() {
		// Created on first access, like the other lists. Callers add units through the returned
		// list, and an empty list writes no TransportUnit elements.
		if (transportUnit == null) {
			transportUnit = new ArrayList<TTransportUnit>();
		}
		return this.transportUnit;
	}

	/**
	 * Gets the value of the customsInfo property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the customsInfo property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCustomsInfo().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TCustomsInfo }
	 * 
	 * 
	 */
	public List<TCustomsInfo> getCustomsInfo() {
		// Same lazy creation as the other lists. Reading this property on an object that has none
		// creates an empty list rather than returning null.
		if (customsInfo == null) {
			customsInfo = new ArrayList<TCustomsInfo>();
		}
		return this.customsInfo;
	}

}
