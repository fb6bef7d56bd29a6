package com.garrevex.zerp.ehf.application_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CRLRefsType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CRLRefsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://uri.etsi.org/01903/v1.3.2#}CRLRef" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CRLRefsType", namespace = "http://uri.etsi.org/01903/v1.3.2#", propOrder = { "crlReves" })
public class CRLRefsType {

    // The schema requires at least one CRLRef, but JAXB does not enforce that here; an empty list
    // can still be marshalled when validation is off.
    @XmlElement(name = "CRLRef", required = true)
    protected List<CRLRefType> crlReves;

    /**
     * Gets the value of the crlReves property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the crlReves property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getCRLReves().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CRLRefType }
     * 
     * 
     */
    public List<CRLRefType> getCRLReves() {
        // Created on first access so callers can always add to the result; a document with no
        // CRLRef elements leaves the field null until this runs.
        if (crlReves == null) {
            crlReves = new ArrayList<CRLRefType>();
        }
        // The live list is returned, so additions and removals change what gets marshalled.
        return this.crlReves;
    }

}
