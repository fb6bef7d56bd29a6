/*
 * Stand-in for the JAXB binding of one of Handyman's (Velreza) XML schemas, which the project does
 * not hold: the nested classes and properties the integration reads and writes, with the XML
 * element names taken from the property names.
 */
package com.garrevex.velreza.customers;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Binds the root CustomerList element: any number of Customer elements, each with nested address
 * and contact lists. With FIELD access, JAXB reads and writes the fields directly and ignores the
 * getters and setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "CustomerList")
public class CustomerList {

    @XmlElement(name = "Customer")
    protected List<CustomerList.Customer> customer;

    /**
     * Never null: an empty list is created on first use. There is no setter, so this live list is
     * the only way to add customers.
     */
    public List<CustomerList.Customer> getCustomer() {
        if (customer == null) {
            customer = new ArrayList<CustomerList.Customer>();
        }
        return this.customer;
    }

    /**
     * One customer. Any element missing in the XML leaves its field null.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Customer {

        /**
         * AddressList wraps the repeated Address elements, so the XML nests each Address inside
         * one AddressList.
         */
        @XmlElement(name = "AddressList")
        protected AddressList addressList;
        @XmlElement(name = "Comment")
        protected String comment;
        /**
         * Company, Deleted and SendToAll are whole numbers of any size. As BigInteger they stay
         * null when absent rather than defaulting to 0.
         */
        @XmlElement(name = "Company")
        protected BigInteger company;
        @XmlElement(name = "ContactList")
        protected ContactList contactList;
        /**
         * CustomerName is held as given; JAXB does not trim surrounding whitespace from a String
         * element.
         */
        @XmlElement(name = "CustomerName")
        protected String customerName;
        /**
         * CustomerNo is text, so leading zeros in it survive a round trip.
         */
        @XmlElement(name = "CustomerNo")
        protected String customerNo;
        @XmlElement(name = "Deleted")
        protected BigInteger deleted;
        /**
         * The customer's own e-mail, separate from any contact's e-mail.
         */
        @XmlElement(name = "Email")
        protected String email;
        @XmlElement(name = "SendToAll")
        protected BigInteger sendToAll;
        /**
         * Telephone1 and Telephone2 are free text, and no format is checked on binding.
         */
        @XmlElement(name = "Telephone1")
        protected String telephone1;
        @XmlElement(name = "Telephone2")
        protected String telephone2;
        /**
         * The field is named vatNumber, but the element and the accessors use VATNumber.
         */
        @XmlElement(name = "VATNumber")
        protected String vatNumber;

        public AddressList getAddressList() {
            return addressList;
        }

        /**
         * Replaces the whole address wrapper. Passing null drops the AddressList element when
         * marshalling.
         */
        public void setAddressList(AddressList value) {
            this.addressList = value;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String value) {
            this.comment = value;
        }

        public BigInteger getCompany() {
            return company;
        }

        public void setCompany(BigInteger value) {
            this.company = value;
        }

        public ContactList getContactList() {
            return contactList;
        }

        public void setContactList(ContactList value) {
            this.contactList = value;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String value) {
            this.customerName = value;
        }

        public String getCustomerNo() {
            return customerNo;
        }

        public void setCustomerNo(String value) {
            this.customerNo = value;
        }

        /**
         * Null, not zero, when the Deleted element is missing, so callers comparing it must check
         * for null first.
         */
        public BigInteger getDeleted() {
            return deleted;
        }

        public void setDeleted(BigInteger value) {
            this.deleted = value;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String value) {
            this.email = value;
        }

        public BigInteger getSendToAll() {
            return sendToAll;
        }

        public void setSendToAll(BigInteger value) {
            this.sendToAll = value;
        }

        public String getTelephone1() {
            return telephone1;
        }

        public void setTelephone1(String value) {
            this.telephone1 = value;
        }

        public String getTelephone2() {
            return telephone2;
        }

        public void setTelephone2(String value) {
            this.telephone2 = value;
        }

        public String getVATNumber() {
            return vatNumber;
        }

        public void setVATNumber(String value) {
            this.vatNumber = value;
        }

        /**
         * Wrapper for the customer's addresses. A null AddressList is left out when marshalling,
         * while an empty one writes an empty AddressList element.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class AddressList {

            @XmlElement(name = "Address")
            protected List<CustomerList.Customer.AddressList.Address> address;

            /**
             * Created empty on the first call. Adding through it is the only way to fill the list.
             */
            public List<CustomerList.Customer.AddressList.Address> getAddress() {
                if (address == null) {
                    address = new ArrayList<CustomerList.Customer.AddressList.Address>();
                }
                return this.address;
            }

            /**
             * One address: two address lines, an id, a name, a postal area and a postal code, all
             * kept as text.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            public static class Address {

                @XmlElement(name = "Address1")
                protected String address1;
                @XmlElement(name = "Address2")
                protected String address2;
                /**
                 * AddressID is a String, so ids with letters or leading zeros bind unchanged.
                 */
                @XmlElement(name = "AddressID")
                protected String addressID;
                @XmlElement(name = "AddressName")
                protected String addressName;
                @XmlElement(name = "PostalArea")
                protected String postalArea;
                /**
                 * PostalCode is text, so a code such as 0150 keeps its leading zero.
                 */
                @XmlElement(name = "PostalCode")
                protected String postalCode;

                public String getAddress1() {
                    return address1;
                }

                public void setAddress1(String value) {
                    this.address1 = value;
                }

                public String getAddress2() {
                    return address2;
                }

                public void setAddress2(String value) {
                    this.address2 = value;
                }

                public String getAddressID() {
                    return addressID;
                }

                public void setAddressID(String value) {
                    this.addressID = value;
                }

                public String getAddressName() {
                    return addressName;
                }

                public void setAddressName(String value) {
                    this.addressName = value;
                }

                public String getPostalArea() {
                    return postalArea;
                }

                public void setPostalArea(String value) {
                    this.postalArea = value;
                }

                /**
                 * Returns the code as text, or null when the element is missing.
                 */
                public String getPostalCode() {
                    return postalCode;
                }

                public void setPostalCode(String value) {
                    this.postalCode = value;
                }
            }
        }

        /**
         * Wrapper for the customer's contacts, built like AddressList. A null ContactList is left
         * out when marshalling, and an empty one writes an empty element.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class ContactList {

            @XmlElement(name = "Contact")
            protected List<CustomerList.Customer.ContactList.Contact> contact;

            /**
             * Follows the same lazy rule as the address list: never null, live, and the only way
             * to add contacts.
             */
            public List<CustomerList.Customer.ContactList.Contact> getContact() {
                if (contact == null) {
                    contact = new ArrayList<CustomerList.Customer.ContactList.Contact>();
                }
                return this.contact;
            }

            /**
             * One contact person, with its own id, name, e-mail and two phone numbers, separate
             * from the customer's own Email and Telephone fields.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            public static class Contact {

                @XmlElement(name = "ContactID")
                protected String contactID;
                @XmlElement(name = "ContactName")
                protected String contactName;
                /**
                 * This Email element belongs to the contact. The customer's Email sits one level
                 * up, so the same element name appears at both depths.
                 */
                @XmlElement(name = "Email")
                protected String email;
                @XmlElement(name = "Telephone1")
                protected String telephone1;
                @XmlElement(name = "Telephone2")
                protected String telephone2;

                public String getContactID() {
                    return contactID;
                }

                public void setContactID(String value) {
                    this.contactID = value;
                }

                public String getContactName() {
                    return contactName;
                }

                public void setContactName(String value) {
                    this.contactName = value;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String value) {
                    this.email = value;
                }

                public String getTelephone1() {
                    return telephone1;
                }

                public void setTelephone1(String value) {
                    this.telephone1 = value;
                }

                public String getTelephone2() {
                    return telephone2;
                }

                /**
                 * Setters store the value as given, with no trimming or checks.
                 */
                public void setTelephone2(String value) {
                    this.telephone2 = value;
                }
            }
        }
    }
}
