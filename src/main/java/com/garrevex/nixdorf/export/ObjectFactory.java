package com.garrevex.nixdorf.export;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.garrevex.nixdorf.export package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.garrevex.nixdorf.export
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SubItemGroup }
     * 
     */
    public SubItemGroup createSubItemGroup() {
        // Each factory method returns a new, empty instance with every field null. Callers must
        // fill the required fields before marshalling.
        return new SubItemGroup();
    }

    /**
     * Create an instance of {@link Tax }
     * 
     */
    public Tax createTax() {
        return new Tax();
    }

    /**
     * Create an instance of {@link Denomination }
     * 
     */
    public Denomination createDenomination() {
        return new Denomination();
    }

    /**
     * Create an instance of {@link CustomerAccount }
     * 
     */
    public CustomerAccount createCustomerAccount() {
        return new CustomerAccount();
    }

    /**
     * Create an instance of {@link EAN }
     * 
     */
    public EAN createEAN() {
        return new EAN();
    }

    /**
     * Create an instance of {@link TimeTo }
     * 
     */
    public TimeTo createTimeTo() {
        return new TimeTo();
    }

    /**
     * Create an instance of {@link SubItem }
     * 
     */
    public SubItem createSubItem() {
        return new SubItem();
    }

    /**
     * Create an instance of {@link ItemGroupLevel }
     * 
     */
    public ItemGroupLevel createItemGroupLevel() {
        return new ItemGroupLevel();
    }

    /**
     * Create an instance of {@link Customer }
     * 
     */
    public Customer createCustomer() {
        return new Customer();
    }

    /**
     * Create an instance of {@link DateFrom }
     * 
     */
    public DateFrom createDateFrom() {
        return new DateFrom();
    }

    /**
     * Create an instance of {@link Trans }
     * 
     */
    public Trans createTrans() {
        return new Trans();
    }

    /**
     * Create an instance of {@link CustomerGroup }
     * 
     */
    public CustomerGroup createCustomerGroup() {
        return new CustomerGroup();
    }

    /**
     * Create an instance of {@link PaymentMedia }
     * 
     */
    public PaymentMedia createPaymentMedia() {
        return new PaymentMedia();
    }

    /**
     * Create an instance of {@link Item }
     * 
     */
    public Item createItem() {
        // There is no caching; every call allocates a new object.
        return new Item();
    }

    /**
     * Create an instance of {@link CustomerPrice }
     * 
     */
    public CustomerPrice createCustomerPrice() {
        return new CustomerPrice();
    }

    /**
     * Create an instance of {@link ItemGroup }
     * 
     */
    public ItemGroup createItemGroup() {
        return new ItemGroup();
    }

    /**
     * Create an instance of {@link Employee }
     * 
     */
    public Employee createEmployee() {
        return new Employee();
    }

    /**
     * Create an instance of {@link ItemSerialNumber }
     * 
     */
    public ItemSerialNumber createItemSerialNumber() {
        return new ItemSerialNumber();
    }

    /**
     * Create an instance of {@link DateTo }
     * 
     */
    public DateTo createDateTo() {
        return new DateTo();
    }

    /**
     * Create an instance of {@link TimeFrom }
     * 
     */
    public TimeFrom createTimeFrom() {
        return new TimeFrom();
    }

    /**
     * Create an instance of {@link Address }
     * 
     */
    public Address createAddress() {
        return new Address();
    }

    /**
     * Create an instance of {@link CustomerGroupID }
     * 
     */
    public CustomerGroupID createCustomerGroupID() {
        return new CustomerGroupID();
    }

    /**
     * Create an instance of {@link ItemCategory }
     * 
     */
    public ItemCategory createItemCategory() {
        return new ItemCategory();
    }

}
