package com.garrevex.zerp.ehf.catalouge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike the basic types, both type and root name carry the CommonAggregateComponents namespace
 * explicitly; propOrder fixes output order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineResponseType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "lineReference",
    "responses"
})
@XmlRootElement(name = "LineResponse", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class LineResponseCommonAggregate {

    // Marked required, yet nothing here rejects null; a null reference is simply left out when
    // marshalling.
    @XmlElement(name = "LineReference", required = true)
    protected LineReferenceType lineReference;
    // Required by the schema, but an empty or absent list is not checked here.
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
        // Created lazily, so an unmarshalled document without Response elements still yields an
        // empty list, never null.
        if (responses == null) {
            responses = new ArrayList<ResponseType>();
        }
        return this.responses;
    }

}
