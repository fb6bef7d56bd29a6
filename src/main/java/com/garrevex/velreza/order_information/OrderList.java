/*
 * Stand-in for the JAXB binding of one of Handyman's (Velreza) XML schemas, which the project does
 * not hold: the nested classes and properties the integration reads and writes, with the XML
 * element names taken from the property names.
 */
package com.garrevex.velreza.order_information;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Binds an OrderList XML document to a tree of nested static classes through JAXB field access.
 * The root holds Order records, and each Order holds a Customer with addresses, an OrderHead with
 * a Location and KB values, and lists of materials, descriptions, participants and salary code
 * registrations. Inside an Order, every repeating element sits in a wrapper class whose getter
 * creates its list on first use, so a caller fills a new order by setting the wrapper on the Order
 * and appending to the wrapper's list. Primitive float and int fields default to 0 and are always
 * written out, while object fields left null are left out of the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "OrderList")
public class OrderList {

    @XmlElement(name = "Order")
    protected List<OrderList.Order> order;

    /**
     * Returns the live list and creates it on the first call, so the result is never null. No
     * setter exists for the list, so orders are added by appending to it, and entries read from
     * XML stay in document order.
     */
    public List<OrderList.Order> getOrder() {
        if (order == null) {
            order = new ArrayList<OrderList.Order>();
        }
        return this.order;
    }

    /**
     * An Order has no list fields of its own; each group of repeated items sits behind a wrapper
     * object. Reaching the first material therefore means calling getMaterialList() and then
     * getMaterial().get(0), with a null check on the wrapper first.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Order {

        @XmlElement(name = "Customer")
        protected Customer customer;
        /**
         * HSOrderNumber is a BigInteger while OrderNo is text. OrderNo keeps its exact text, for
         * example the leading zeros in 00042, which a number would drop.
         */
        @XmlElement(name = "HSOrderNumber")
        protected BigInteger hsOrderNumber;
        /**
         * A wrapper field left null is left out of the marshalled XML. A wrapper that is set but
         * holds an empty list is written as an empty element, such as an empty MaterialList.
         */
        @XmlElement(name = "MaterialList")
        protected MaterialList materialList;
        @XmlElement(name = "OrderDescriptionList")
        protected OrderDescriptionList orderDescriptionList;
        @XmlElement(name = "OrderHead")
        protected OrderHead orderHead;
        @XmlElement(name = "OrderNo")
        protected String orderNo;
        @XmlElement(name = "ParticipantList")
        protected ParticipantList participantList;
        @XmlElement(name = "SalaryCodeRegistrationList")
        protected SalaryCodeRegistrationList salaryCodeRegistrationList;

        public Customer getCustomer() {
            return customer;
        }

        public void setCustomer(Customer value) {
            this.customer = value;
        }

        public BigInteger getHSOrderNumber() {
            return hsOrderNumber;
        }

        public void setHSOrderNumber(BigInteger value) {
            this.hsOrderNumber = value;
        }

        /**
         * The wrapper getters return the field as it stands. Unlike the list getters inside the
         * wrappers, they give null when the element was absent or was never set.
         */
        public MaterialList getMaterialList() {
            return materialList;
        }

        public void setMaterialList(MaterialList value) {
            this.materialList = value;
        }

        public OrderDescriptionList getOrderDescriptionList() {
            return orderDescriptionList;
        }

        public void setOrderDescriptionList(OrderDescriptionList value) {
            this.orderDescriptionList = value;
        }

        public OrderHead getOrderHead() {
            return orderHead;
        }

        public void setOrderHead(OrderHead value) {
            this.orderHead = value;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String value) {
            this.orderNo = value;
        }

        public ParticipantList getParticipantList() {
            return participantList;
        }

        public void setParticipantList(ParticipantList value) {
            this.participantList = value;
        }

        public SalaryCodeRegistrationList getSalaryCodeRegistrationList() {
            return salaryCodeRegistrationList;
        }

        public void setSalaryCodeRegistrationList(SalaryCodeRegistrationList value) {
            this.salaryCodeRegistrationList = value;
        }

        /**
         * ContactList wraps repeated Contact elements that each carry only a ContactName. Its
         * getter creates the list on first use, as the other wrappers do.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class ContactList {

            @XmlElement(name = "Contact")
            protected List<OrderList.Order.ContactList.Contact> contact;

            public List<OrderList.Order.ContactList.Contact> getContact() {
                if (contact == null) {
                    contact = new ArrayList<OrderList.Order.ContactList.Contact>();
                }
                return this.contact;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            public static class Contact {

                @XmlElement(name = "ContactName")
                protected String contactName;

                public String getContactName() {
                    return contactName;
                }

                public void setContactName(String value) {
                    this.contactName = value;
                }
            }
        }

        /**
         * Customer keeps both phone numbers as plain strings, so spaces, plus signs and leading
         * zeros pass through unchanged, and a missing element reads as null.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Customer {

            /**
             * Addresses repeat inside an AddressList wrapper, so one customer can carry several
             * Address entries, each with two address lines. The order's Location has a third
             * address line as well.
             */
            @XmlElement(name = "AddressList")
            protected AddressList addressList;
            @XmlElement(name = "CustomerName")
            protected String customerName;
            @XmlElement(name = "CustomerNo")
            protected String customerNo;
            @XmlElement(name = "Telephone1")
            protected String telephone1;
            @XmlElement(name = "Telephone2")
            protected String telephone2;

            public AddressList getAddressList() {
                return addressList;
            }

            public void setAddressList(AddressList value) {
                this.addressList = value;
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

            @XmlAccessorType(XmlAccessType.FIELD)
            public static class AddressList {

                @XmlElement(name = "Address")
                protected List<OrderList.Order.Customer.AddressList.Address> address;

                /**
                 * Follows the same create-on-first-use rule, so an AddressList read without any
                 * Address element still yields an empty, modifiable list here.
                 */
                public List<OrderList.Order.Customer.AddressList.Address> getAddress() {
                    if (address == null) {
                        address = new ArrayList<OrderList.Order.Customer.AddressList.Address>();
                    }
                    return this.address;
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                public static class Address {

                    @XmlElement(name = "Address1")
                    protected String address1;
                    @XmlElement(name = "Address2")
                    protected String address2;
                    @XmlElement(name = "AddressName")
                    protected String addressName;
                    @XmlElement(name = "PostalArea")
                    protected String postalArea;
                    /**
                     * PostalCode is a string, so a code such as 0150 keeps its leading zero.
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

                    public String getPostalCode() {
                        return postalCode;
                    }

                    public void setPostalCode(String value) {
                        this.postalCode = value;
                    }
                }
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class MaterialList {

            @XmlElement(name = "Material")
            protected List<OrderList.Order.MaterialList.Material> material;

            /**
             * Returns the live material list, created empty on first use. Appending to it is how
             * material lines are added to an existing MaterialList.
             */
            public List<OrderList.Order.MaterialList.Material> getMaterial() {
                if (material == null) {
                    material = new ArrayList<OrderList.Order.MaterialList.Material>();
                }
                return this.material;
            }

            /**
             * A Material mixes BigInteger, float and string fields, so an absent element shows up
             * in different ways. The BigInteger and string fields read as null, while the four
             * float fields (CustomerPrice, Price, Quantity and VATRate) read as 0.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            public static class Material {

                /**
                 * AgreedPrice is a BigInteger and holds whole numbers only, while Price and
                 * CustomerPrice are float. A fractional amount fits only in the float fields.
                 */
                @XmlElement(name = "AgreedPrice")
                protected BigInteger agreedPrice;
                /**
                 * A float keeps about seven significant digits. An XML value of 123456.78 is
                 * stored as the nearest float, 123456.78125, because floats of that size are
                 * spaced 1/128 apart, and any arithmetic such as Price times Quantity works on
                 * that stored value.
                 */
                @XmlElement(name = "CustomerPrice")
                protected float customerPrice;
                /**
                 * Date is kept as the raw text from the XML and is not parsed, so no format is
                 * checked here and the value is written back exactly as stored.
                 */
                @XmlElement(name = "Date")
                protected String date;
                @XmlElement(name = "Description")
                protected String description;
                @XmlElement(name = "EmployeeNo")
                protected String employeeNo;
                /**
                 * HSMaterialID is a BigInteger and MaterialID is a string. Both are kept, and the
                 * binding does not relate one to the other.
                 */
                @XmlElement(name = "HSMaterialID")
                protected BigInteger hsMaterialID;
                @XmlElement(name = "ItemNo")
                protected String itemNo;
                /**
                 * KB1, KB2 and Phase are free text here and in SalaryCodeRegistration. OrderHead
                 * has DefKB1, DefKB2, DefPhase and UseKB1, UseKB2, UsePhase beside them, but the
                 * binding links none of these values.
                 */
                @XmlElement(name = "KB1")
                protected String kB1;
                @XmlElement(name = "KB2")
                protected String kB2;
                @XmlElement(name = "MaterialID")
                protected String materialID;
                @XmlElement(name = "Phase")
                protected String phase;
                @XmlElement(name = "Price")
                protected float price;
                /**
                 * Quantity is a primitive float, so a Material read without a Quantity element
                 * holds 0, the same as an explicit 0. Every marshalled Material also writes a
                 * Quantity element, even if the value was never set.
                 */
                @XmlElement(name = "Quantity")
                protected float quantity;
                @XmlElement(name = "Reference")
                protected String reference;
                @XmlElement(name = "StoreNo")
                protected String storeNo;
                @XmlElement(name = "Unit")
                protected String unit;
                /**
                 * VATRate follows the same primitive rule: a missing element reads as 0.0, and the
                 * element is always written. OrderHead has its own VATRate, and nothing here
                 * copies one into the other.
                 */
                @XmlElement(name = "VATRate")
                protected float vatRate;
                @XmlElement(name = "WholesalerNo")
                protected String wholesalerNo;

                public BigInteger getAgreedPrice() {
                    return agreedPrice;
                }

                public void setAgreedPrice(BigInteger value) {
                    this.agreedPrice = value;
                }

                public float getCustomerPrice() {
                    return customerPrice;
                }

                public void setCustomerPrice(float value) {
                    this.customerPrice = value;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String value) {
                    this.date = value;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String value) {
                    this.description = value;
                }

                public String getEmployeeNo() {
                    return employeeNo;
                }

                public void setEmployeeNo(String value) {
                    this.employeeNo = value;
                }

                public BigInteger getHSMaterialID() {
                    return hsMaterialID;
                }

                public void setHSMaterialID(BigInteger value) {
                    this.hsMaterialID = value;
                }

                public String getItemNo() {
                    return itemNo;
                }

                public void setItemNo(String value) {
                    this.itemNo = value;
                }

                public String getKB1() {
                    return kB1;
                }

                public void setKB1(String value) {
                    this.kB1 = value;
                }

                public String getKB2() {
                    return kB2;
                }

                public void setKB2(String value) {
                    this.kB2 = value;
                }

                public String getMaterialID() {
                    return materialID;
                }

                public void setMaterialID(String value) {
                    this.materialID = value;
                }

                public String getPhase() {
                    return phase;
                }

                public void setPhase(String value) {
                    this.phase = value;
                }

                public float getPrice() {
                    return price;
                }

                public void setPrice(float value) {
                    this.price = value;
                }

                public float getQuantity() {
                    return quantity;
                }

                public void setQuantity(float value) {
                    this.quantity = value;
                }

                public String getReference() {
                    return reference;
                }

                public void setReference(String value) {
                    this.reference = value;
                }

                public String getStoreNo() {
                    return storeNo;
                }

                public void setStoreNo(String value) {
                    this.storeNo = value;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String value) {
                    this.unit = value;
                }

                public float getVATRate() {
                    return vatRate;
                }

                public void setVATRate(float value) {
                    this.vatRate = value;
                }

                public String getWholesalerNo() {
                    return wholesalerNo;
                }

                public void setWholesalerNo(String value) {
                    this.wholesalerNo = value;
                }
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class OrderDescriptionList {

            @XmlElement(name = "OrderDescription")
            protected List<OrderList.Order.OrderDescriptionList.OrderDescription> orderDescription;

            /**
             * An OrderDescriptionList read with no OrderDescription element still returns an
             * empty, modifiable list from this getter.
             */
            public List<OrderList.Order.OrderDescriptionList.OrderDescription> getOrderDescription() {
                if (orderDescription == null) {
                    orderDescription = new ArrayList<OrderList.Order.OrderDescriptionList.OrderDescription>();
                }
                return this.orderDescription;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            public static class OrderDescription {

                /**
                 * DateTime is parsed into an XMLGregorianCalendar, unlike the string dates
                 * elsewhere in Order. It keeps the fields as read, including whether a timezone
                 * offset was present, and nothing here converts it to local time.
                 */
                @XmlElement(name = "DateTime")
                protected XMLGregorianCalendar dateTime;
                /**
                 * Deleted and Internal are BigInteger, so a missing element reads as null rather
                 * than zero, and code that tests them must handle null.
                 */
                @XmlElement(name = "Deleted")
                protected BigInteger deleted;
                @XmlElement(name = "DescriptionID")
                protected String descriptionID;
                @XmlElement(name = "EmployeeNo")
                protected String employeeNo;
                /**
                 * HSDescriptionID is numeric while DescriptionID is text, the same pairing of a
                 * numeric and a text identifier found on Order and Material.
                 */
                @XmlElement(name = "HSDescriptionID")
                protected BigInteger hsDescriptionID;
                @XmlElement(name = "Internal")
                protected BigInteger internal;
                @XmlElement(name = "Text")
                protected String text;

                public XMLGregorianCalendar getDateTime() {
                    return dateTime;
                }

                public void setDateTime(XMLGregorianCalendar value) {
                    this.dateTime = value;
                }

                public BigInteger getDeleted() {
                    return deleted;
                }

                public void setDeleted(BigInteger value) {
                    this.deleted = value;
                }

                public String getDescriptionID() {
                    return descriptionID;
                }

                public void setDescriptionID(String value) {
                    this.descriptionID = value;
                }

                public String getEmployeeNo() {
                    return employeeNo;
                }

                public void setEmployeeNo(String value) {
                    this.employeeNo = value;
                }

                public BigInteger getHSDescriptionID() {
                    return hsDescriptionID;
                }

                public void setHSDescriptionID(BigInteger value) {
                    this.hsDescriptionID = value;
                }

                public BigInteger getInternal() {
                    return internal;
                }

                public void setInternal(BigInteger value) {
                    this.internal = value;
                }

                public String getText() {
                    return text;
                }

                public void setText(String value) {
                    this.text = value;
                }
            }
        }

        /**
         * OrderHead mixes primitive fields with object fields. The primitives (float
         * EstimatedHours, FixedPrice and VATRate, and int OrderDelay) default to 0 and are always
         * written. The object fields are null when absent and are left out of the XML.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class OrderHead {

            @XmlElement(name = "Completed")
            protected BigInteger completed;
            @XmlElement(name = "ContactName")
            protected String contactName;
            @XmlElement(name = "CustomerReference")
            protected String customerReference;
            @XmlElement(name = "DefKB1")
            protected String defKB1;
            @XmlElement(name = "DefKB2")
            protected String defKB2;
            @XmlElement(name = "DefPhase")
            protected String defPhase;
            @XmlElement(name = "EstimatedHours")
            protected float estimatedHours;
            /**
             * FinishDate, OrderDate and StartDate are plain strings here, while Participant's
             * StartDate and FinishDate are XMLGregorianCalendar. Moving a date between the two
             * therefore needs an explicit parse or format.
             */
            @XmlElement(name = "FinishDate")
            protected String finishDate;
            @XmlElement(name = "FixedPrice")
            protected float fixedPrice;
            @XmlElement(name = "InternalOrder")
            protected BigInteger internalOrder;
            @XmlElement(name = "KBInputRequired")
            protected BigInteger kbInputRequired;
            /**
             * KBValueList and Location are nested objects rather than flat fields. Each getter
             * returns null until the element has been read or a value has been set.
             */
            @XmlElement(name = "KBValueList")
            protected KBValueList kbValueList;
            @XmlElement(name = "LabelPhase")
            protected String labelPhase;
            @XmlElement(name = "Location")
            protected Location location;
            @XmlElement(name = "Manager")
            protected String manager;
            @XmlElement(name = "Message")
            protected String message;
            @XmlElement(name = "OrderDate")
            protected String orderDate;
            /**
             * OrderDelay is a signed 32-bit int, holding values from -2147483648 to 2147483647,
             * and it reads as 0 when the element is absent.
             */
            @XmlElement(name = "OrderDelay")
            protected int orderDelay;
            @XmlElement(name = "OrderType")
            protected BigInteger orderType;
            @XmlElement(name = "Priority")
            protected String priority;
            @XmlElement(name = "Quote")
            protected BigInteger quote;
            /**
             * The element name comes from the name attribute, so the XML must spell it Requsition
             * exactly. Changing that attribute changes what is read and written; renaming the
             * field alone does not.
             */
            @XmlElement(name = "Requsition")
            protected String requsition;
            @XmlElement(name = "ShowInCalendar")
            protected BigInteger showInCalendar;
            @XmlElement(name = "StartDate")
            protected String startDate;
            @XmlElement(name = "Telephone1")
            protected String telephone1;
            @XmlElement(name = "Telephone2")
            protected String telephone2;
            @XmlElement(name = "UseKB1")
            protected BigInteger useKB1;
            @XmlElement(name = "UseKB2")
            protected BigInteger useKB2;
            @XmlElement(name = "UsePhase")
            protected BigInteger usePhase;
            @XmlElement(name = "VATRate")
            protected float vatRate;

            public BigInteger getCompleted() {
                return completed;
            }

            public void setCompleted(BigInteger value) {
                this.completed = value;
            }

            public String getContactName() {
                return contactName;
            }

            public void setContactName(String value) {
                this.contactName = value;
            }

            public String getCustomerReference() {
                return customerReference;
            }

            public void setCustomerReference(String value) {
                this.customerReference = value;
            }

            public String getDefKB1() {
                return defKB1;
            }

            public void setDefKB1(String value) {
                this.defKB1 = value;
            }

            public String getDefKB2() {
                return defKB2;
            }

            public void setDefKB2(String value) {
                this.defKB2 = value;
            }

            public String getDefPhase() {
                return defPhase;
            }

            public void setDefPhase(String value) {
                this.defPhase = value;
            }

            public float getEstimatedHours() {
                return estimatedHours;
            }

            public void setEstimatedHours(float value) {
                this.estimatedHours = value;
            }

            public String getFinishDate() {
                return finishDate;
            }

            public void setFinishDate(String value) {
                this.finishDate = value;
            }

            public float getFixedPrice() {
                return fixedPrice;
            }

            public void setFixedPrice(float value) {
                this.fixedPrice = value;
            }

            public BigInteger getInternalOrder() {
                return internalOrder;
            }

            public void setInternalOrder(BigInteger value) {
                this.internalOrder = value;
            }

            public BigInteger getKBInputRequired() {
                return kbInputRequired;
            }

            public void setKBInputRequired(BigInteger value) {
                this.kbInputRequired = value;
            }

            /**
             * Under field access, accessor names such as getKBValueList play no part in the
             * binding. Only the kbValueList field and its annotation decide the KBValueList
             * element.
             */
            public KBValueList getKBValueList() {
                return kbValueList;
            }

            public void setKBValueList(KBValueList value) {
                this.kbValueList = value;
            }

            public String getLabelPhase() {
                return labelPhase;
            }

            public void setLabelPhase(String value) {
                this.labelPhase = value;
            }

            public Location getLocation() {
                return location;
            }

            public void setLocation(Location value) {
                this.location = value;
            }

            public String getManager() {
                return manager;
            }

            public void setManager(String value) {
                this.manager = value;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String value) {
                this.message = value;
            }

            public String getOrderDate() {
                return orderDate;
            }

            public void setOrderDate(String value) {
                this.orderDate = value;
            }

            public int getOrderDelay() {
                return orderDelay;
            }

            public void setOrderDelay(int value) {
                this.orderDelay = value;
            }

            public BigInteger getOrderType() {
                return orderType;
            }

            public void setOrderType(BigInteger value) {
                this.orderType = value;
            }

            public String getPriority() {
                return priority;
            }

            public void setPriority(String value) {
                this.priority = value;
            }

            public BigInteger getQuote() {
                return quote;
            }

            public void setQuote(BigInteger value) {
                this.quote = value;
            }

            public String getRequsition() {
                return requsition;
            }

            public void setRequsition(String value) {
                this.requsition = value;
            }

            public BigInteger getShowInCalendar() {
                return showInCalendar;
            }

            public void setShowInCalendar(BigInteger value) {
                this.showInCalendar = value;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String value) {
                this.startDate = value;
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

            public BigInteger getUseKB1() {
                return useKB1;
            }

            public void setUseKB1(BigInteger value) {
                this.useKB1 = value;
            }

            public BigInteger getUseKB2() {
                return useKB2;
            }

            public void setUseKB2(BigInteger value) {
                this.useKB2 = value;
            }

            public BigInteger getUsePhase() {
                return usePhase;
            }

            public void setUsePhase(BigInteger value) {
                this.usePhase = value;
            }

            public float getVATRate() {
                return vatRate;
            }

            public void setVATRate(float value) {
                this.vatRate = value;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            public static class KBValueList {

                @XmlElement(name = "KBValue")
                protected List<OrderList.Order.OrderHead.KBValueList.KBValue> kbValue;

                /**
                 * Follows the same create-on-first-use rule, so a KBValueList with no KBValue
                 * element gives an empty list.
                 */
                public List<OrderList.Order.OrderHead.KBValueList.KBValue> getKBValue() {
                    if (kbValue == null) {
                        kbValue = new ArrayList<OrderList.Order.OrderHead.KBValueList.KBValue>();
                    }
                    return this.kbValue;
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                public static class KBValue {

                    @XmlElement(name = "Description")
                    protected String description;
                    /**
                     * Level is a BigInteger and Parent is a string. Both are stored as read, and
                     * nothing in the binding checks them against other KBValue entries.
                     */
                    @XmlElement(name = "Level")
                    protected BigInteger level;
                    @XmlElement(name = "Parent")
                    protected String parent;
                    @XmlElement(name = "Value")
                    protected String value;

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String value) {
                        this.description = value;
                    }

                    public BigInteger getLevel() {
                        return level;
                    }

                    public void setLevel(BigInteger value) {
                        this.level = value;
                    }

                    public String getParent() {
                        return parent;
                    }

                    public void setParent(String value) {
                        this.parent = value;
                    }

                    public String getValue() {
                        return value;
                    }

                    /**
                     * The parameter has the same name as the field, so this.value is needed to
                     * reach the field. Without it, the assignment would set the parameter to
                     * itself and leave the field unchanged.
                     */
                    public void setValue(String value) {
                        this.value = value;
                    }
                }
            }

            /**
             * Location has three address lines where the customer's Address has two, and it keeps
             * its postal fields as strings as well.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            public static class Location {

                @XmlElement(name = "Address1")
                protected String address1;
                @XmlElement(name = "Address2")
                protected String address2;
                @XmlElement(name = "Address3")
                protected String address3;
                @XmlElement(name = "AddressName")
                protected String addressName;
                @XmlElement(name = "PostalArea")
                protected String postalArea;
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

                public String getAddress3() {
                    return address3;
                }

                public void setAddress3(String value) {
                    this.address3 = value;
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

                public String getPostalCode() {
                    return postalCode;
                }

                public void setPostalCode(String value) {
                    this.postalCode = value;
                }
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class ParticipantList {

            @XmlElement(name = "Participant")
            protected List<OrderList.Order.ParticipantList.Participant> participant;

            /**
             * Returns the live participant list, which is empty rather than null when no
             * participants were read.
             */
            public List<OrderList.Order.ParticipantList.Participant> getParticipant() {
                if (participant == null) {
                    participant = new ArrayList<OrderList.Order.ParticipantList.Participant>();
                }
                return this.participant;
            }

            /**
             * Participant ties an EmployeeNo to the order as text, the same type and element name
             * used in EmployeeList's Employee records.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            public static class Participant {

                @XmlElement(name = "EmployeeNo")
                protected String employeeNo;
                /**
                 * FinishDate and StartDate here are XMLGregorianCalendar values parsed from the
                 * XML, unlike the string dates on OrderHead.
                 */
                @XmlElement(name = "FinishDate")
                protected XMLGregorianCalendar finishDate;
                /**
                 * Finished, MainParticipant and MessageRead are BigInteger, so a missing element
                 * reads as null rather than 0.
                 */
                @XmlElement(name = "Finished")
                protected BigInteger finished;
                @XmlElement(name = "MainParticipant")
                protected BigInteger mainParticipant;
                @XmlElement(name = "Message")
                protected String message;
                @XmlElement(name = "MessageRead")
                protected BigInteger messageRead;
                @XmlElement(name = "StartDate")
                protected XMLGregorianCalendar startDate;

                public String getEmployeeNo() {
                    return employeeNo;
                }

                public void setEmployeeNo(String value) {
                    this.employeeNo = value;
                }

                public XMLGregorianCalendar getFinishDate() {
                    return finishDate;
                }

                public void setFinishDate(XMLGregorianCalendar value) {
                    this.finishDate = value;
                }

                public BigInteger getFinished() {
                    return finished;
                }

                public void setFinished(BigInteger value) {
                    this.finished = value;
                }

                public BigInteger getMainParticipant() {
                    return mainParticipant;
                }

                public void setMainParticipant(BigInteger value) {
                    this.mainParticipant = value;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String value) {
                    this.message = value;
                }

                public BigInteger getMessageRead() {
                    return messageRead;
                }

                public void setMessageRead(BigInteger value) {
                    this.messageRead = value;
                }

                public XMLGregorianCalendar getStartDate() {
                    return startDate;
                }

                public void setStartDate(XMLGregorianCalendar value) {
                    this.startDate = value;
                }
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class SalaryCodeRegistrationList {

            @XmlElement(name = "SalaryCodeRegistration")
            protected List<OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration> salaryCodeRegistration;

            /**
             * Salary code registrations are added by appending to this live list, which is created
             * empty on first use.
             */
            public List<OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration> getSalaryCodeRegistration() {
                if (salaryCodeRegistration == null) {
                    salaryCodeRegistration = new ArrayList<OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration>();
                }
                return this.salaryCodeRegistration;
            }

            /**
             * A SalaryCodeRegistration carries EmployeeNo as text, the same form as
             * Employee.EmployeeNo in EmployeeList. Its Date is unparsed text, like Material's
             * Date.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            public static class SalaryCodeRegistration {

                /**
                 * Amount and Price are float, so an absent element reads as 0 and each is written
                 * even when unset. A value such as 7.5 is stored exactly, while 0.1 is stored as a
                 * nearby binary fraction.
                 */
                @XmlElement(name = "Amount")
                protected float amount;
                @XmlElement(name = "Date")
                protected String date;
                @XmlElement(name = "Deleted")
                protected BigInteger deleted;
                @XmlElement(name = "EmployeeNo")
                protected String employeeNo;
                @XmlElement(name = "HSSalaryCodeID")
                protected BigInteger hsSalaryCodeID;
                @XmlElement(name = "Info")
                protected String info;
                @XmlElement(name = "KB1")
                protected String kB1;
                @XmlElement(name = "KB2")
                protected String kB2;
                @XmlElement(name = "Phase")
                protected String phase;
                @XmlElement(name = "Price")
                protected float price;
                /**
                 * ResetSyncStatus is a BigInteger that stays null when absent, so it is written
                 * back only when a value has been set.
                 */
                @XmlElement(name = "ResetSyncStatus")
                protected BigInteger resetSyncStatus;
                @XmlElement(name = "SalaryCode")
                protected String salaryCode;
                /**
                 * SalaryCodeID and SalaryCode are text while HSSalaryCodeID is numeric, the same
                 * split between a text and a numeric identifier seen on Material and
                 * OrderDescription.
                 */
                @XmlElement(name = "SalaryCodeID")
                protected String salaryCodeID;

                public float getAmount() {
                    return amount;
                }

                public void setAmount(float value) {
                    this.amount = value;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String value) {
                    this.date = value;
                }

                public BigInteger getDeleted() {
                    return deleted;
                }

                public void setDeleted(BigInteger value) {
                    this.deleted = value;
                }

                public String getEmployeeNo() {
                    return employeeNo;
                }

                public void setEmployeeNo(String value) {
                    this.employeeNo = value;
                }

                public BigInteger getHSSalaryCodeID() {
                    return hsSalaryCodeID;
                }

                public void setHSSalaryCodeID(BigInteger value) {
                    this.hsSalaryCodeID = value;
                }

                public String getInfo() {
                    return info;
                }

                public void setInfo(String value) {
                    this.info = value;
                }

                public String getKB1() {
                    return kB1;
                }

                public void setKB1(String value) {
                    this.kB1 = value;
                }

                public String getKB2() {
                    return kB2;
                }

                public void setKB2(String value) {
                    this.kB2 = value;
                }

                public String getPhase() {
                    return phase;
                }

                public void setPhase(String value) {
                    this.phase = value;
                }

                public float getPrice() {
                    return price;
                }

                public void setPrice(float value) {
                    this.price = value;
                }

                public BigInteger getResetSyncStatus() {
                    return resetSyncStatus;
                }

                public void setResetSyncStatus(BigInteger value) {
                    this.resetSyncStatus = value;
                }

                public String getSalaryCode() {
                    return salaryCode;
                }

                public void setSalaryCode(String value) {
                    this.salaryCode = value;
                }

                public String getSalaryCodeID() {
                    return salaryCodeID;
                }

                public void setSalaryCodeID(String value) {
                    this.salaryCodeID = value;
                }
            }
        }
    }
}
