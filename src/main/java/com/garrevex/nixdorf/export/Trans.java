package com.garrevex.nixdorf.export;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Element output follows propOrder: the six header strings first, then each list in the order
 * given, so all Item elements come before any ItemSerialNumber element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		 "creationDate",
		 "creationTime",
		 "subject",
		 "company",
		 "executionDate",
		 "executionTime",
		 "item",
		 "itemSerialNumber",
		 "customer",
		 "itemGroup",
		 "itemGroupLevel",
		 "itemCategory",
		 "tax",
		 "employee",
		 "paymentMedia",
		 "customerGroup",
		 "customerPrice"})
@XmlRootElement(name = "Trans")

public class Trans {
	
	@XmlElement(name = "CreationDate", required = true)
    protected String creationDate;
    @XmlElement(name = "CreationTime", required = true)
    protected String creationTime;
    @XmlElement(name = "Subject", required = true)
    protected String subject;
    @XmlElement(name = "Company", required = true)
    protected String company;
    @XmlElement(name = "ExecutionDate", required = true)
    protected String executionDate;
    @XmlElement(name = "ExecutionTime", required = true)
    protected String executionTime;
    // Lists have no setter; they are filled by adding to the list a getter returns, or by JAXB
    // when unmarshalling.
    @XmlElement(name = "Item", required = true)
    protected List<Item> item;
    @XmlElement(name = "ItemSerialNumber", required = true)
    protected List<ItemSerialNumber> itemSerialNumber;
    @XmlElement(name = "Customer", required = true)
    protected List<Customer> customer;
    @XmlElement(name = "ItemGroup", required = true)
    protected List<ItemGroup> itemGroup;
    @XmlElement(name = "ItemGroupLevel", required = true)
    protected List<ItemGroupLevel> itemGroupLevel;
    @XmlElement(name = "ItemCategory", required = true)
    protected List<ItemCategory> itemCategory;
    @XmlElement(name = "Tax", required = true)
    protected List<Tax> tax;
    @XmlElement(name = "Employee", required = true)
    protected List<Employee> employee;
    @XmlElement(name = "PaymentMedia", required = true)
    protected List<PaymentMedia> paymentMedia;
    @XmlElement(name = "CustomerGroup", required = true)
    protected List<CustomerGroup> customerGroup;
    @XmlElement(name = "CustomerPrice", required = true)
    protected List<CustomerPrice> customerPrice;
    
    
    public String getCreationDate() {
        return creationDate;
    }


    public void setCreationDate(String value) {
        this.creationDate = value;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String value) {
        this.creationTime = value;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String value) {
        this.subject = value;
    }
    
    public String getCompany() {
        return company;
    }

    public void setCompany(String value) {
        this.company = value;
    }
    
    public String getExecutionDate() {
        return executionDate;
    }

    public void setExecutionDate(String value) {
        this.executionDate = value;
    }

    public String getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(String value) {
        this.executionTime = value;
    }
    /**
     * Gets the value of the item property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Item }
     * 
     * 
     */
    public List<Item> getItem() {
        // Created lazily so callers never get null; the first call on a fresh object allocates an
        // empty list that later calls return again.
        if (item == null) {
            item = new ArrayList<Item>();
        }
        return this.item;
    }
    
    // Same lazy creation as getItem; the returned list is the live field, so adding to it changes
    // what is marshalled.
    public List<ItemSerialNumber> getItemSerialNumber() {
        if (itemSerialNumber == null) {
            itemSerialNumber = new ArrayList<ItemSerialNumber>();
        }
        return this.itemSerialNumber;
    }

    

    /**
     * Gets the value of the customer property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the customer property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCustomer().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Customer }
     * 
     * 
     */
    
    public List<Customer> getCustomer() {
        if (customer == null) {
            customer = new ArrayList<Customer>();
        }
        return this.customer;
    }
    
    // Each list getter follows the same pattern: null becomes a new empty ArrayList, stored in the
    // field before being returned.
    public List<ItemGroup> getItemGroup() {
        if (itemGroup == null) {
            itemGroup = new ArrayList<ItemGroup>();
        }
        return this.itemGroup;
    }
    
    public List<ItemGroupLevel> getItemGroupLevel() {
        if (itemGroupLevel == null) {
            itemGroupLevel = new ArrayList<ItemGroupLevel>();
        }
        return this.itemGroupLevel;
    }
    
    public List<ItemCategory> getItemCategory() {
        if (itemCategory == null) {
            itemCategory = new ArrayList<ItemCategory>();
        }
        return this.itemCategory;
    }
    
    public List<Tax> getTax() {
        if (tax == null) {
            tax = new ArrayList<Tax>();
        }
        return this.tax;
    }
    
    public List<Employee> getEmployee() {
        if (employee == null) {
            employee = new ArrayList<Employee>();
        }
        return this.employee;
    }


	// Not synchronized, so two threads calling this first at once may each create a list and one
	// list's additions can be lost.
	public List<PaymentMedia> getPaymentMedia() {
		if (paymentMedia == null) {
            paymentMedia = new ArrayList<PaymentMedia>();
        }
        return this.paymentMedia;
	}
	
	public List<CustomerGroup> getCustomerGroup() {
		if (customerGroup == null) {
            customerGroup = new ArrayList<CustomerGroup>();
        }
        return this.customerGroup;
	}
	
	public List<CustomerPrice> getCustomerPrice() {
		if (customerPrice == null) {
            customerPrice = new ArrayList<CustomerPrice>();
        }
        return this.customerPrice;
	}

}
