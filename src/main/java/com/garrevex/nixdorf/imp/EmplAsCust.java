/*
 * Holds the four String values of an EmplAsCust XML element, bound by JAXB through its fields and
 * written in the propOrder sequence. Each setter stores its argument unchanged, and each getter
 * returns it, or null if the element was absent.
 */
package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * All four field names must appear in propOrder; renaming a field without updating the list breaks
 * JAXBContext creation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		 "taCreateNmbr",
		 "employeeID",
		 "emplName",
		 "isVoidReceipt"
		})
@XmlRootElement(name = "EmplAsCust")

public class EmplAsCust {

	@XmlElement(name = "TaCreateNmbr", required = true)
    protected String taCreateNmbr;
    // EmployeeID and EmplName are separate fields with no link kept between them; changing one
    // leaves the other as it was.
    @XmlElement(name = "EmployeeID", required = true)
    protected String employeeID;
    @XmlElement(name = "EmplName", required = true)
    protected String emplName;
    @XmlElement(name = "IsVoidReceipt", required = true)
    protected String isVoidReceipt;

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

 
    public String getEmployeeID() {
        return employeeID;
    }

   
    public void setEmployeeID(String value) {
        this.employeeID = value;
    }

    
    public String getEmplName() {
        return emplName;
    }

    
    public void setEmplName(String value) {
        this.emplName = value;
    }

   
    public String getIsVoidReceipt() {
        return isVoidReceipt;
    }

   
    public void setIsVoidReceipt(String value) {
        this.isVoidReceipt = value;
    }

}
