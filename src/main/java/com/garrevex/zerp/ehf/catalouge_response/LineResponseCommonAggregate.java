package com.garrevex.zerp.ehf.catalouge_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps a LineResponse element in the common aggregate namespace. propOrder fixes marshalled output
 * to LineReference first, then every Response, so renaming either field requires updating
 * propOrder too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineResponseType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
		"lineReference", "responses" })
@XmlRootElement(name = "LineResponse", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class LineResponseCommonAggregate {

	// Marked required in the schema, but nothing here enforces it; a null reference is simply
	// omitted when marshalling.
	@XmlElement(name = "LineReference", required = true)
	protected LineReferenceType lineReference;
	// Holds every repeated Response element in document order; left null until first accessed
	// through getResponses.
	@XmlElement(name = "Response", required = true)
	protected List<ResponseType> responses;

	/**
	 * Gets the value of the lineReference property.
	 * 
	 * @return possible object is {@link LineReferenceType }
	 * 
	 */
	public LineReferenceType getLineReference() {
		return lineReference;
	}

	/**
	 * Sets the value of the lineReference property.
	 * 
	 * @param value allowed object is {@link LineReferenceType }
	 * 
	 */
	public void setLineReference(LineReferenceType value) {
		this.lineReference = value;
	}

	/**
	 * Gets the value of the responses property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the responses property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getResponses().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ResponseType }
	 * 
	 * 
	 */
	public List<ResponseType> getResponses() {
		// Lazy creation means callers never see null, and an instance that never had responses
		// keeps the field null.
		if (responses == null) {
			responses = new ArrayList<>();
		}
		// The same list instance is returned on every call, so additions by callers are what gets
		// marshalled.
		return this.responses;
	}

}
