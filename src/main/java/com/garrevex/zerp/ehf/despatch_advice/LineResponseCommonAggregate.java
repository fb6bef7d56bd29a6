package com.garrevex.zerp.ehf.despatch_advice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Information about a specific line of a purchase order to which this response applies.		
 * 
 * <p>Java class for LineResponseType complex type.		
 * 
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType name="LineResponseType">
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}LineReference"/>
	 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Response" maxOccurs="unbounded"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
 	*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineResponseType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {		
    "lineReference",		
    "responses"		
})		
@XmlRootElement(name = "LineResponse", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class LineResponseCommonAggregate {

    // Marked required for the schema, but nothing here enforces it; a null value is simply omitted
    // when marshalling.
    @XmlElement(name = "LineReference", required = true)
    protected LineReferenceType lineReference;
    // The field stays null until the getter is first called; code inside this class should go
    // through getResponses() rather than read the field directly.
    @XmlElement(name = "Response", required = true)
    protected List<ResponseType> responses;

    /**
     * Gets the value of the lineReference property.
     * 
     * @return
     *     possible object is
     *     {@link LineReferenceType }
     *     
     */
    public LineReferenceType getLineReference() {
        // Returns null if no LineReference was set or unmarshalled.
        return lineReference;
    }

    /**
     * Sets the value of the lineReference property.
     * 
     * @param value
     *     allowed object is
     *     {@link LineReferenceType }
     *     
     */
    public void setLineReference(LineReferenceType value) {
        this.lineReference = value;
    }

    /**
     * Describes the quantity, identifier and errors relating to the response.
     * 
     * Gets the value of the responses property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the responses property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getResponses().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ResponseType }
     * 
     * 
     */
    public List<ResponseType> getResponses() {
        // Created lazily, so a line response read from XML with no Response elements, or built in
        // code without adding any, returns an empty list rather than null. The schema requires at
        // least one Response, so callers must add one before marshalling.
        if (responses == null) {
            responses = new ArrayList<ResponseType>();
        }
        // The live list is returned, not a copy, so adding to it is the only way to fill
        // responses, since no setter exists.
        return this.responses;
    }

}
