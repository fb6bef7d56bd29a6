/*
 * Carries the values of a Deposit XML element as a JAXB-bound bean with seventeen fields, each
 * mapped to a child element. The unmarshaller or the setters fill the fields, and the getters read
 * them back. Access type FIELD means JAXB bypasses the accessors, so logic added to a getter or
 * setter will not run during marshalling or unmarshalling. Most values are kept as Strings,
 * including amounts, counts and dates, so no format is checked here.
 */
package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This order is the order in which JAXB writes the elements. It names the Java fields, not the XML
 * names, and must list all seventeen, or building the JAXBContext throws.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		 "taCreateNmbr",
		 "firstName",
		 "lastName",
		 "postalCode",
		 "city",
		 "telephoneNmbr",
		 "type",
		 "status",
		 "signOnName",
		 "amount",
		 "turnover",
		 "nmbrOfItems",
		 "expirationDate",
		 "taNmbrRef",
		 "workstationRef",
		 "dateRef",
		 "isVoidReceipt"})
@XmlRootElement(name = "Deposit")

public class Deposit {
	
	@XmlElement(name = "TaCreateNmbr", required = true)
    protected String taCreateNmbr;
    @XmlElement(name = "FirstName", required = true)
    protected String firstName;
    @XmlElement(name = "LastName", required = true)
    protected String lastName;
    @XmlElement(name = "PostalCode", required = true)
    protected String postalCode;
    @XmlElement(name = "City", required = true)
    protected String city;
    // Unlike the fields around it, this element maps to the TelephoneNmbr class rather than a
    // String, so its content follows that class's own binding.
    @XmlElement(name = "TelephoneNmbr", required = true)
    protected TelephoneNmbr telephoneNmbr;
    @XmlElement(name = "Type", required = true)
    protected String type;
    @XmlElement(name = "Status", required = true)
    protected String status;
    @XmlElement(name = "SignOnName", required = true)
    protected String signOnName;
    // Amount, Turnover and NmbrOfItems are held as text that callers must parse; a value such as
    // "12,50" is stored exactly as given.
    @XmlElement(name = "Amount", required = true)
    protected String amount;  
    @XmlElement(name = "Turnover", required = true)
    protected String turnover;
    @XmlElement(name = "NmbrOfItems", required = true)
    protected String nmbrOfItems;
    @XmlElement(name = "ExpirationDate", required = true)
    protected String expirationDate;
    @XmlElement(name = "TaNmbrRef", required = true)
    protected String taNmbrRef;
    @XmlElement(name = "WorkstationRef", required = true)
    protected String workstationRef;
    // DateRef declares no fields, so this element keeps no values of its own after unmarshalling
    // and is written as an empty element when the field is non-null.
    @XmlElement(name = "DateRef", required = true)
    protected DateRef dateRef;
    // Kept as a String rather than a boolean, so any text is accepted unchanged rather than
    // converted.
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
        // Returns null when the element was absent from the unmarshalled input, since nothing
        // assigns a default.
        return taCreateNmbr;
    }

    
    public void setTaCreateNmbr(String value) {
        this.taCreateNmbr = value;
    }

    
    public String getFirstName() {
        return firstName;
    }

    
    public void setFirstName(String value) {
        this.firstName = value;
    }

    
    public String getLastName() {
        return lastName;
    }

    
    public void setLastName(String value) {
        this.lastName = value;
    }

    
    public String getPostalCode() {
        return postalCode;
    }

    
    public void setPostalCode(String value) {
        this.postalCode = value;
    }

   
    public String getCity() {
        return city;
    }

    
    public void setCity(String value) {
        this.city = value;
    }

    
    public TelephoneNmbr getTelephoneNmbr() {
        return telephoneNmbr;
    }

   
    public void setTelephoneNmbr(TelephoneNmbr value) {
        this.telephoneNmbr = value;
    }

   
    public String getType() {
        return type;
    }

   
    public void setType(String value) {
        this.type = value;
    }

   
    public String getStatus() {
        return status;
    }

    
    public void setStatus(String value) {
        this.status = value;
    }

    
    public String getSignOnName() {
        return signOnName;
    }

    
    public void setSignOnName(String value) {
        this.signOnName = value;
    }

   
    public String getAmount() {
        return amount;
    }

    
    public void setAmount(String value) {
        this.amount = value;
    }

   
    public String getTurnover() {
        return turnover;
    }

    
    public void setTurnover(String value) {
        this.turnover = value;
    }


	public String getNmbrOfItems() {
		return nmbrOfItems;
	}


	public void setNmbrOfItems(String nmbrOfItems) {
		this.nmbrOfItems = nmbrOfItems;
	}


	public String getExpirationDate() {
		return expirationDate;
	}


	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}


	public String getTaNmbrRef() {
		return taNmbrRef;
	}


	public void setTaNmbrRef(String taNmbrRef) {
		this.taNmbrRef = taNmbrRef;
	}


	public String getWorkstationRef() {
		return workstationRef;
	}


	public void setWorkstationRef(String workstationRef) {
		this.workstationRef = workstationRef;
	}


	public DateRef getDateRef() {
		return dateRef;
	}


	// Setting null here makes the marshaller omit the DateRef element altogether.
	public void setDateRef(DateRef dateRef) {
		this.dateRef = dateRef;
	}


	public String getIsVoidReceipt() {
		return isVoidReceipt;
	}


	public void setIsVoidReceipt(String isVoidReceipt) {
		this.isVoidReceipt = isVoidReceipt;
	}



}
