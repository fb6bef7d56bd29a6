/*
 * Holds the five text values of an AddOnDialog XML element for JAXB, which reads and writes the
 * fields directly rather than through the accessors. Each value is a plain String, stored and
 * returned unchanged, with no parsing or checks.
 */
package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order of the child elements on output and must name every mapped field by
 * its Java name, so a new field needs an entry here or creating the JAXBContext fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		 "taCreateNmbr",
		 "refToCreateNmbr",
		 "addOnDialogID",
		 "addOnText1",
		 "addOnInput1"})

@XmlRootElement(name = "AddOnDialog")

public class AddOnDialog {
	

    // required only marks the element as mandatory in a generated schema; a null field is simply
    // left out when marshalling.
    @XmlElement(name = "TaCreateNmbr", required = true)
    protected String taCreateNmbr;
    @XmlElement(name = "RefToCreateNmbr", required = true)
    protected String refToCreateNmbr;
    @XmlElement(name = "AddOnDialogID", required = true)
    protected String addOnDialogID;
    @XmlElement(name = "AddOnText1", required = true)
    protected String addOnText1;
    @XmlElement(name = "AddOnInput1", required = true)
    protected String addOnInput1;

    /**
     * Gets the value of the taCreateNmbr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaCreateNmbr() {
        return taCreateNmbr;
    }

    /**
     * Sets the value of the taCreateNmbr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaCreateNmbr(String value) {
        this.taCreateNmbr = value;
    }

    
    public String getRefToCreateNmbr() {
        return refToCreateNmbr;
    }

   
    public void setRefToCreateNmbr(String value) {
        this.refToCreateNmbr = value;
    }

    
    public String getAddOnDialogID() {
        return addOnDialogID;
    }

    
    public void setAddOnDialogID(String value) {
        this.addOnDialogID = value;
    }

    
    public String getAddOnText1() {
        return addOnText1;
    }

    
    public void setAddOnText1(String value) {
        this.addOnText1 = value;
    }

    
    public String getAddOnInput1() {
        return addOnInput1;
    }

    
    public void setAddOnInput1(String value) {
        this.addOnInput1 = value;
    }

}
