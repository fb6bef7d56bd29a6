/*
 * Stand-in for the JAXB binding of one of Handyman's (Velreza) XML schemas, which the project does
 * not hold: the nested classes and properties the integration reads and writes, with the XML
 * element names taken from the property names.
 */
package com.garrevex.velreza.salary_codes;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Maps an XML list of SalaryCodeItem elements to Java objects and back through JAXB, where each
 * item holds a code, a description, two float amounts and three whole-number fields. With field
 * access, JAXB reads and writes the protected fields directly, so the getters and setters serve
 * only Java callers; the list is reached through a getter that creates it on first use.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "SalaryCodeItemList")
public class SalaryCodeItemList {

    /**
     * Stays null when unmarshalled XML has no SalaryCodeItem elements, so read it through
     * getSalaryCodeItem rather than the field.
     */
    @XmlElement(name = "SalaryCodeItem")
    protected List<SalaryCodeItemList.SalaryCodeItem> salaryCodeItem;

    /**
     * Creates an empty ArrayList on the first call and returns the live list, not a copy, so
     * callers add or remove items on it directly; there is no setter.
     */
    public List<SalaryCodeItemList.SalaryCodeItem> getSalaryCodeItem() {
        if (salaryCodeItem == null) {
            salaryCodeItem = new ArrayList<SalaryCodeItemList.SalaryCodeItem>();
        }
        return this.salaryCodeItem;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class SalaryCodeItem {

        @XmlElement(name = "Description")
        protected String description;
        /**
         * BigInteger fields are null when their elements are absent, and marshalling then leaves
         * those elements out, unlike the float fields.
         */
        @XmlElement(name = "InfoMandatory")
        protected BigInteger infoMandatory;
        /**
         * A primitive float, so an absent Price element reads as 0.0, the same as an explicit
         * zero, and marshalling always writes the element.
         */
        @XmlElement(name = "Price")
        protected float price;
        @XmlElement(name = "SalaryCode")
        protected String salaryCode;
        @XmlElement(name = "SumOnTimesheet")
        protected BigInteger sumOnTimesheet;
        @XmlElement(name = "Unit")
        protected BigInteger unit;
        /**
         * Follows the same rule as price: an absent element reads as 0.0 and the element is always
         * written.
         */
        @XmlElement(name = "VATRate")
        protected float vatRate;

        public String getDescription() {
            return description;
        }

        public void setDescription(String value) {
            this.description = value;
        }

        public BigInteger getInfoMandatory() {
            return infoMandatory;
        }

        public void setInfoMandatory(BigInteger value) {
            this.infoMandatory = value;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float value) {
            this.price = value;
        }

        public String getSalaryCode() {
            return salaryCode;
        }

        public void setSalaryCode(String value) {
            this.salaryCode = value;
        }

        public BigInteger getSumOnTimesheet() {
            return sumOnTimesheet;
        }

        public void setSumOnTimesheet(BigInteger value) {
            this.sumOnTimesheet = value;
        }

        public BigInteger getUnit() {
            return unit;
        }

        public void setUnit(BigInteger value) {
            this.unit = value;
        }

        public float getVATRate() {
            return vatRate;
        }

        public void setVATRate(float value) {
            this.vatRate = value;
        }
    }
}
