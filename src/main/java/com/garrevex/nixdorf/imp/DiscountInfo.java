/*
 * Binds a DiscountInfo XML element to fifteen String fields through JAXB field access. The
 * unmarshaller fills the fields directly, and the getters and setters only give other code a way
 * in. Nothing converts or relates the values: amounts, discount figures and numbers stay as the
 * text they arrived as.
 */
package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Sets the element order on output. Each of the fifteen entries must match a field name exactly,
 * and a field left out of this list makes JAXBContext creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		 "taCreateNmbr",
		 "isArtorDept",
		 "artDptNmbr",
		 "totalAmount",
		 "discValue",
		 "totalDiscount",
		 "discListType",
		 "discDesc",
		 "discountID",
		 "artRefNmbr",
		 "refToCreateNmbr",
		 "discGroupNmbr",
		 "discExtNmbr",
		 "discGroupDesc",
		 "isVoidReceipt"})
@XmlRootElement(name = "DiscountInfo")

public class DiscountInfo {

	// TaCreateNmbr comes first here, as it does in AddOnDialog, Deposit and EmplAsCust, under the
	// same XML name.
	@XmlElement(name = "TaCreateNmbr", required = true)
    protected String taCreateNmbr;
    @XmlElement(name = "IsArtorDept", required = true)
    protected String isArtorDept;
    @XmlElement(name = "ArtDptNmbr", required = true)
    protected String artDptNmbr;
    // TotalAmount, DiscValue and TotalDiscount are independent strings: setting one never updates
    // another, so keeping them consistent is the caller's job.
    @XmlElement(name = "TotalAmount", required = true)
    protected String totalAmount;
    @XmlElement(name = "DiscValue", required = true)
    protected String discValue;
    @XmlElement(name = "TotalDiscount", required = true)
    protected String totalDiscount;
    @XmlElement(name = "DiscListType", required = true)
    protected String discListType;
    @XmlElement(name = "DiscDesc", required = true)
    protected String discDesc;
    @XmlElement(name = "DiscountID", required = true)
    protected String discountID;
    @XmlElement(name = "ArtRefNmbr", required = true)
    protected String artRefNmbr;
    // Uses the same element name and binding as the RefToCreateNmbr field in AddOnDialog.
    @XmlElement(name = "RefToCreateNmbr", required = true)
    protected String refToCreateNmbr;
    @XmlElement(name = "DiscGroupNmbr", required = true)
    protected String discGroupNmbr;
    @XmlElement(name = "DiscExtNmbr", required = true)
    protected String discExtNmbr;
    @XmlElement(name = "DiscGroupDesc", required = true)
    protected String discGroupDesc;
    // IsVoidReceipt is stored as text, not a boolean, so a value like "1" or "true" is kept
    // exactly as read.
    @XmlElement(name = "IsVoidReceipt", required = true)
    protected String isVoidReceipt;

  
    public String getTaCreateNmbr() {
        // Returns null if the TaCreateNmbr element was missing from the input; no default is set
        // anywhere in this class.
        return taCreateNmbr;
    }

    
    public void setTaCreateNmbr(String value) {
        this.taCreateNmbr = value;
    }

   
    public String getIsArtorDept() {
        return isArtorDept;
    }

   
    // Setters assign without checks, so a null here makes the marshaller leave the element out
    // despite required = true.
    public void setIsArtorDept(String value) {
        this.isArtorDept = value;
    }

    
    public String getArtDptNmbr() {
        return artDptNmbr;
    }

    
    public void setArtDptNmbr(String value) {
        this.artDptNmbr = value;
    }

   
    public String getTotalAmount() {
        return totalAmount;
    }

    
    public void setTotalAmount(String value) {
        this.totalAmount = value;
    }

    
    public String getDiscValue() {
        return discValue;
    }

  
    public void setDiscValue(String value) {
        this.discValue = value;
    }

    
    public String getTotalDiscount() {
        return totalDiscount;
    }

    
    public void setTotalDiscount(String value) {
        this.totalDiscount = value;
    }

    
    public String getDiscListType() {
        return discListType;
    }

   
    public void setDiscListType(String value) {
        this.discListType = value;
    }

    
    public String getDiscDesc() {
        return discDesc;
    }

    
    public void setDiscDesc(String value) {
        this.discDesc = value;
    }

   
    public String getDiscountID() {
        return discountID;
    }

    
    public void setDiscountID(String value) {
        this.discountID = value;
    }

   
    public String getArtRefNmbr() {
        return artRefNmbr;
    }

    
    public void setArtRefNmbr(String value) {
        this.artRefNmbr = value;
    }

   
    public String getRefToCreateNmbr() {
        return refToCreateNmbr;
    }

   
    public void setRefToCreateNmbr(String value) {
        this.refToCreateNmbr = value;
    }

    
    public String getDiscGroupNmbr() {
        return discGroupNmbr;
    }

    
    public void setDiscGroupNmbr(String value) {
        this.discGroupNmbr = value;
    }

   
    public String getDiscExtNmbr() {
        return discExtNmbr;
    }

    
    public void setDiscExtNmbr(String value) {
        this.discExtNmbr = value;
    }

    
    public String getDiscGroupDesc() {
        return discGroupDesc;
    }

   
    public void setDiscGroupDesc(String value) {
        this.discGroupDesc = value;
    }

    
    public String getIsVoidReceipt() {
        return isVoidReceipt;
    }

   
    public void setIsVoidReceipt(String value) {
        this.isVoidReceipt = value;
    }

}
