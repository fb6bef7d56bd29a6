/*
 * JAXB binding of the SAF-T invoice type, carrying only an AccountID element with a setter. The
 * nested static classes are anonymous JAXB types (empty name), so each maps as an inline type of
 * the element that uses it rather than a named schema type; none has any fields.
 */
package com.garrevex.saft.financial13;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A sales or purchase invoice of the SAF-T source documents.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceStructure", propOrder = {"accountID"})
public class InvoiceStructure {

    @XmlElement(name = "AccountID")
    protected String accountID;

    public void setAccountID(String value) {
        this.accountID = value;
    }

    // An empty @XmlType name makes the type anonymous in the schema. These classes are static, so
    // JAXB can create them without an outer instance.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class CustomerInfo {

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class SupplierInfo {

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Line {


        /**
         * References and Delivery each nest a further type, giving paths such as
         * Line.References.CreditNote.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class References {


            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class CreditNote {

            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Delivery {


            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class DeliveryPeriod {

            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class OrderReferences {

        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Settlement {

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class DocumentTotals {

    }
}
