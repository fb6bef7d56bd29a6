/*
 * Holds one customer's identity and contact data as a read-only record with getters only.
 * customerId is a plain Integer; companyId and personId, the name parts, the address and delivery
 * fields, email, fax, mobile and phone are each wrapped in a JAXBElement, which carries the
 * element name and a nil flag along with the value. A reader therefore has three cases per wrapped
 * field: a null wrapper, a nil wrapper, and a wrapper whose value is read through getValue().
 */
package com.garrevex.webservices.firmanett;

import javax.xml.bind.JAXBElement;

public class Customer {
    private Integer customerId;
    private JAXBElement<Integer> companyId;
    private JAXBElement<Integer> personId;
    private JAXBElement<String> firstName;
    private JAXBElement<String> lastName;
    private JAXBElement<String> address;
    private JAXBElement<String> deliveryAdress;
    private JAXBElement<String> deliveryZip;
    private JAXBElement<String> deliveryCity;
    private JAXBElement<String> email;
    private JAXBElement<String> fax;
    private JAXBElement<String> mobile;
    private JAXBElement<String> phone;

    public Integer getCustomerId() {
        return customerId;
    }

    public JAXBElement<Integer> getCompanyId() {
        return companyId;
    }

    public JAXBElement<Integer> getPersonId() {
        return personId;
    }

    public JAXBElement<String> getFirstName() {
        return firstName;
    }

    public JAXBElement<String> getLastName() {
        return lastName;
    }

    public JAXBElement<String> getAddress() {
        return address;
    }

    public JAXBElement<String> getDeliveryAdress() {
        return deliveryAdress;
    }

    public JAXBElement<String> getDeliveryZip() {
        return deliveryZip;
    }

    public JAXBElement<String> getDeliveryCity() {
        return deliveryCity;
    }

    public JAXBElement<String> getEmail() {
        return email;
    }

    public JAXBElement<String> getFax() {
        return fax;
    }

    public JAXBElement<String> getMobile() {
        return mobile;
    }

    public JAXBElement<String> getPhone() {
        return phone;
    }

}
