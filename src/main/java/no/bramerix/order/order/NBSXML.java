/*
 * Maps an order document in XML to Java objects through JAXB and back. The root NBSXML holds a
 * list of Order elements. Each Order carries header values as text, one block per party, header
 * free text and an OrderLines wrapper whose OrderLine entries each hold one Item and optional line
 * free text. Field access lets JAXB read and write the fields directly, so the getters serve only
 * the program's own callers; apart from setLineNumber, values arrive by unmarshalling. Each
 * propOrder fixes the order in which child elements are written when marshalling.
 */
package no.bramerix.order.order;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An order file in the NBS XML format: one or more orders with their parties and lines.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"order"})
@XmlRootElement(name = "NBSXML")
public class NBSXML {

    // Stays null until unmarshalling adds an Order or getOrder is first called; an input without
    // any Order element can therefore leave it null.
    @XmlElement(name = "Order")
    protected List<NBSXML.Order> order;

    // Creates the list lazily, so a caller never gets null. The list returned is the live field,
    // so adding to or removing from it changes what is marshalled. This is the only way to
    // populate the root, since there is no setter.
    public List<NBSXML.Order> getOrder() {
        if (order == null) {
            order = new ArrayList<NBSXML.Order>();
        }
        return this.order;
    }

    // One order. Each child element may be absent, in which case its field stays null.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"orderNumber", "orderDate", "deliveryDate", "orderResponse", "projectNo", "deliveryTerms", "deliveryTermsCoded", "buyer", "invoicee", "deliveryParty", "ultimateCustomer", "shipFrom", "headerFreeText", "orderLines"})
    public static class Order {

        // Dates and other header values are kept as raw text and never parsed here, so their
        // format is whatever the document carries.
        @XmlElement(name = "OrderNumber")
        protected String orderNumber;
        @XmlElement(name = "OrderDate")
        protected String orderDate;
        @XmlElement(name = "DeliveryDate")
        protected String deliveryDate;
        @XmlElement(name = "OrderResponse")
        protected String orderResponse;
        @XmlElement(name = "ProjectNo")
        protected String projectNo;
        @XmlElement(name = "DeliveryTerms")
        protected String deliveryTerms;
        @XmlElement(name = "DeliveryTermsCoded")
        protected String deliveryTermsCoded;
        // Each party field is null when its element is missing, so callers must test it before
        // reading its name or address.
        @XmlElement(name = "Buyer")
        protected NBSXML.Order.Buyer buyer;
        @XmlElement(name = "Invoicee")
        protected NBSXML.Order.Invoicee invoicee;
        @XmlElement(name = "DeliveryParty")
        protected NBSXML.Order.DeliveryParty deliveryParty;
        @XmlElement(name = "UltimateCustomer")
        protected NBSXML.Order.UltimateCustomer ultimateCustomer;
        @XmlElement(name = "ShipFrom")
        protected NBSXML.Order.ShipFrom shipFrom;
        @XmlElement(name = "HeaderFreeText")
        protected NBSXML.Order.HeaderFreeText headerFreeText;
        // Null when the document has no OrderLines element; callers must check this before calling
        // getOrderLine.
        @XmlElement(name = "OrderLines")
        protected NBSXML.Order.OrderLines orderLines;

        // Each getter returns the field as unmarshalled, null when the element was absent; the
        // class has no setters for these values.
        public String getOrderNumber() {
            return orderNumber;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public String getOrderResponse() {
            return orderResponse;
        }

        public String getProjectNo() {
            return projectNo;
        }

        public String getDeliveryTerms() {
            return deliveryTerms;
        }

        public String getDeliveryTermsCoded() {
            return deliveryTermsCoded;
        }

        public NBSXML.Order.Buyer getBuyer() {
            return buyer;
        }

        public NBSXML.Order.Invoicee getInvoicee() {
            return invoicee;
        }

        public NBSXML.Order.DeliveryParty getDeliveryParty() {
            return deliveryParty;
        }

        public NBSXML.Order.UltimateCustomer getUltimateCustomer() {
            return ultimateCustomer;
        }

        public NBSXML.Order.ShipFrom getShipFrom() {
            return shipFrom;
        }

        public NBSXML.Order.HeaderFreeText getHeaderFreeText() {
            return headerFreeText;
        }

        public NBSXML.Order.OrderLines getOrderLines() {
            return orderLines;
        }

        // Wrapper that groups the order lines under one OrderLines element, so lines are reached
        // through getOrderLines().getOrderLine().
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"orderLine"})
        public static class OrderLines {

            // The same lazy-list pattern as the root: null until filled by unmarshalling or by the
            // first getOrderLine call.
            @XmlElement(name = "OrderLine")
            protected List<NBSXML.Order.OrderLines.OrderLine> orderLine;

            // Returns the live list, creating an empty one on first use, so edits through it are
            // marshalled.
            public List<NBSXML.Order.OrderLines.OrderLine> getOrderLine() {
                if (orderLine == null) {
                    orderLine = new ArrayList<NBSXML.Order.OrderLines.OrderLine>();
                }
                return this.orderLine;
            }

            // One order line, written as LineNumber, Item and LineFreeText in that order.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {"lineNumber", "item", "lineFreeText"})
            public static class OrderLine {

                // A primitive int, so a missing LineNumber element leaves 0, and 0 cannot be told
                // apart from an absent number.
                @XmlElement(name = "LineNumber")
                protected int lineNumber;
                @XmlElement(name = "Item")
                protected NBSXML.Order.OrderLines.OrderLine.Item item;
                @XmlElement(name = "LineFreeText")
                protected NBSXML.Order.OrderLines.OrderLine.LineFreeText lineFreeText;

                public int getLineNumber() {
                    return lineNumber;
                }

                // The only setter in these classes, so line numbers can be reassigned before
                // marshalling while every other value stays as read.
                public void setLineNumber(int value) {
                    this.lineNumber = value;
                }

                public NBSXML.Order.OrderLines.OrderLine.Item getItem() {
                    return item;
                }

                public NBSXML.Order.OrderLines.OrderLine.LineFreeText getLineFreeText() {
                    return lineFreeText;
                }

                // The article on a line, with quantity, unit, prices, amounts and its own delivery
                // date.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {"articleNumber", "eanArticleNumber", "altArticleNumber", "articleDescription", "quantity", "unit", "grossPrice", "netPrice", "grossAmount", "netAmount", "itemDeliveryDate"})
                public static class Item {

                    @XmlElement(name = "ArticleNumber")
                    protected String articleNumber;
                    @XmlElement(name = "EANArticleNumber")
                    protected String eanArticleNumber;
                    // Held as a JAXBElement through an element reference rather than as a plain
                    // String. JAXB resolves that reference through an element declaration
                    // registered for the name. Null means the element was absent; otherwise the
                    // text is reached through getValue().
                    @XmlElementRef(name = "AltArticleNumber", type = JAXBElement.class, required = false)
                    protected JAXBElement<String> altArticleNumber;
                    @XmlElement(name = "ArticleDescription")
                    protected String articleDescription;
                    // BigDecimal keeps the exact decimal text with its scale. For example, "2.50"
                    // reads with scale 2. So new BigDecimal("2.50").equals(new BigDecimal("2.5"))
                    // is false, while compareTo returns 0; compare quantities with compareTo.
                    @XmlElement(name = "Quantity")
                    protected BigDecimal quantity;
                    @XmlElement(name = "Unit")
                    protected String unit;
                    // Wrapped like AltArticleNumber, so a missing GrossPrice gives null, and a
                    // present one gives its BigDecimal through getValue().
                    @XmlElementRef(name = "GrossPrice", type = JAXBElement.class, required = false)
                    protected JAXBElement<BigDecimal> grossPrice;
                    // A plain BigDecimal, null when absent, unlike grossPrice.
                    @XmlElement(name = "NetPrice")
                    protected BigDecimal netPrice;
                    // Amounts are stored exactly as read. Nothing in these classes computes or
                    // cross-checks them from quantity and price.
                    @XmlElement(name = "GrossAmount")
                    protected BigDecimal grossAmount;
                    @XmlElement(name = "NetAmount")
                    protected BigDecimal netAmount;
                    @XmlElement(name = "ItemDeliveryDate")
                    protected String itemDeliveryDate;

                    public String getArticleNumber() {
                        return articleNumber;
                    }

                    public String getEANArticleNumber() {
                        return eanArticleNumber;
                    }

                    // Returns the wrapper, not the string; call getValue() after a null check.
                    public JAXBElement<String> getAltArticleNumber() {
                        return altArticleNumber;
                    }

                    public String getArticleDescription() {
                        return articleDescription;
                    }

                    public BigDecimal getQuantity() {
                        return quantity;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    // Returns the JAXBElement wrapper; the price itself comes from getValue() once
                    // the wrapper is known to be non-null.
                    public JAXBElement<BigDecimal> getGrossPrice() {
                        return grossPrice;
                    }

                    public BigDecimal getNetPrice() {
                        return netPrice;
                    }

                    public BigDecimal getGrossAmount() {
                        return grossAmount;
                    }

                    public BigDecimal getNetAmount() {
                        return netAmount;
                    }

                    public String getItemDeliveryDate() {
                        return itemDeliveryDate;
                    }
                }

                // Holds one FreeText value for a line. The enclosing field stays null when the
                // line has no LineFreeText element.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {"freeText"})
                public static class LineFreeText {

                    @XmlElement(name = "FreeText")
                    protected String freeText;

                    // Returns null when LineFreeText has no FreeText child.
                    public String getFreeText() {
                        return freeText;
                    }
                }
            }
        }

        // Declares no fields, so an element bound to this type keeps none of its content.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Currency {

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Supplier {

        }

        // Party block with name, three address lines, post code and office, reference, VAT number
        // and EAN location number. DeliveryParty and UltimateCustomer repeat these nine fields,
        // and Invoicee adds CompanyNo. The classes share no base type, so a change to the party
        // layout must be made in each of them.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"name", "address1", "address2", "address3", "postCode", "postOffice", "reference", "vatRegNo", "eanLocationNo"})
        public static class Buyer {

            @XmlElement(name = "Name")
            protected String name;
            @XmlElement(name = "Address1")
            protected String address1;
            @XmlElement(name = "Address2")
            protected String address2;
            @XmlElement(name = "Address3")
            protected String address3;
            @XmlElement(name = "PostCode")
            protected String postCode;
            @XmlElement(name = "PostOffice")
            protected String postOffice;
            @XmlElement(name = "Reference")
            protected String reference;
            @XmlElement(name = "VATRegNo")
            protected String vatRegNo;
            // Held as a primitive long. A missing element gives 0, and leading zeros are lost on a
            // round trip: text "0012" reads as 12 and is written back as "12".
            @XmlElement(name = "EANLocationNo")
            protected long eanLocationNo;

            public String getName() {
                return name;
            }

            public String getAddress1() {
                return address1;
            }

            public String getAddress2() {
                return address2;
            }

            public String getAddress3() {
                return address3;
            }

            public String getPostCode() {
                return postCode;
            }

            public String getPostOffice() {
                return postOffice;
            }

            public String getReference() {
                return reference;
            }

            public String getVATRegNo() {
                return vatRegNo;
            }

            // Returns 0 when the element was absent, never null.
            public long getEANLocationNo() {
                return eanLocationNo;
            }
        }

        // The same fields and element order as Buyer, bound to the DeliveryParty element.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"name", "address1", "address2", "address3", "postCode", "postOffice", "reference", "vatRegNo", "eanLocationNo"})
        public static class DeliveryParty {

            @XmlElement(name = "Name")
            protected String name;
            @XmlElement(name = "Address1")
            protected String address1;
            @XmlElement(name = "Address2")
            protected String address2;
            @XmlElement(name = "Address3")
            protected String address3;
            @XmlElement(name = "PostCode")
            protected String postCode;
            @XmlElement(name = "PostOffice")
            protected String postOffice;
            @XmlElement(name = "Reference")
            protected String reference;
            @XmlElement(name = "VATRegNo")
            protected String vatRegNo;
            // The same long conversion as in Buyer, so a missing value reads as 0 and leading
            // zeros are dropped.
            @XmlElement(name = "EANLocationNo")
            protected long eanLocationNo;

            public String getName() {
                return name;
            }

            public String getAddress1() {
                return address1;
            }

            public String getAddress2() {
                return address2;
            }

            public String getAddress3() {
                return address3;
            }

            public String getPostCode() {
                return postCode;
            }

            public String getPostOffice() {
                return postOffice;
            }

            public String getReference() {
                return reference;
            }

            public String getVATRegNo() {
                return vatRegNo;
            }

            public long getEANLocationNo() {
                return eanLocationNo;
            }
        }

        // Like Buyer, but with CompanyNo, which propOrder places after EANLocationNo.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"name", "address1", "address2", "address3", "postCode", "postOffice", "reference", "vatRegNo", "eanLocationNo", "companyNo"})
        public static class Invoicee {

            @XmlElement(name = "Name")
            protected String name;
            @XmlElement(name = "Address1")
            protected String address1;
            @XmlElement(name = "Address2")
            protected String address2;
            @XmlElement(name = "Address3")
            protected String address3;
            @XmlElement(name = "PostCode")
            protected String postCode;
            @XmlElement(name = "PostOffice")
            protected String postOffice;
            @XmlElement(name = "Reference")
            protected String reference;
            @XmlElement(name = "VATRegNo")
            protected String vatRegNo;
            // The primitive long gives 0 when absent, as for the other parties.
            @XmlElement(name = "EANLocationNo")
            protected long eanLocationNo;
            // Kept as text, so any leading zeros or formatting in the company number survive,
            // unlike eanLocationNo.
            @XmlElement(name = "CompanyNo")
            protected String companyNo;

            public String getName() {
                return name;
            }

            public String getAddress1() {
                return address1;
            }

            public String getAddress2() {
                return address2;
            }

            public String getAddress3() {
                return address3;
            }

            public String getPostCode() {
                return postCode;
            }

            public String getPostOffice() {
                return postOffice;
            }

            public String getReference() {
                return reference;
            }

            public String getVATRegNo() {
                return vatRegNo;
            }

            public long getEANLocationNo() {
                return eanLocationNo;
            }

            // Null when the invoicee block has no CompanyNo element.
            public String getCompanyNo() {
                return companyNo;
            }
        }

        // Declares no fields, so no element content is kept by this type.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Factor {

        }

        // Order.shipFrom refers to this type. Because it has no fields, only the element's
        // presence is kept: shipFrom is non-null when a ShipFrom element occurs, and any child
        // content is lost.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class ShipFrom {

        }

        // Declares no fields, so no element content is kept by this type.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Carrier {

        }

        // The same nine fields and order as Buyer, bound to UltimateCustomer.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"name", "address1", "address2", "address3", "postCode", "postOffice", "reference", "vatRegNo", "eanLocationNo"})
        public static class UltimateCustomer {

            @XmlElement(name = "Name")
            protected String name;
            @XmlElement(name = "Address1")
            protected String address1;
            @XmlElement(name = "Address2")
            protected String address2;
            @XmlElement(name = "Address3")
            protected String address3;
            @XmlElement(name = "PostCode")
            protected String postCode;
            @XmlElement(name = "PostOffice")
            protected String postOffice;
            @XmlElement(name = "Reference")
            protected String reference;
            @XmlElement(name = "VATRegNo")
            protected String vatRegNo;
            // A missing element reads as 0, and leading zeros are dropped, as in the other party
            // blocks.
            @XmlElement(name = "EANLocationNo")
            protected long eanLocationNo;

            public String getName() {
                return name;
            }

            public String getAddress1() {
                return address1;
            }

            public String getAddress2() {
                return address2;
            }

            public String getAddress3() {
                return address3;
            }

            public String getPostCode() {
                return postCode;
            }

            public String getPostOffice() {
                return postOffice;
            }

            public String getReference() {
                return reference;
            }

            public String getVATRegNo() {
                return vatRegNo;
            }

            public long getEANLocationNo() {
                return eanLocationNo;
            }
        }

        // Holds one FreeText value for the order header. The order's headerFreeText stays null
        // when the element is missing.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"freeText"})
        public static class HeaderFreeText {

            @XmlElement(name = "FreeText")
            protected String freeText;

            // Returns null when HeaderFreeText has no FreeText child.
            public String getFreeText() {
                return freeText;
            }
        }
    }
}
