/*
 * Lists the sort keys a search can request, each paired with the string that appears in XML and is
 * returned by value(). Constants without @XmlEnumValue are written under their own name, which
 * matches the stored string. Annotated ones use the lower-camel text instead. fromValue maps a
 * string back to its constant.
 */
package com.garrevex.web.client.invoice;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sortConstants.
 */
@XmlType(name = "sortConstants")
@XmlEnum
public enum SortConstants {

    /**
     * With no annotation, JAXB writes the constant name, which equals the string passed to the
     * constructor.
     */
    ORDER_BY_RELEVANCE("ORDER_BY_RELEVANCE"),
    ORDER_BY_NAME("ORDER_BY_NAME"),
    ORDER_BY_NO("ORDER_BY_NO"),
    ORDER_BY_UNIT("ORDER_BY_UNIT"),
    ORDER_BY_PRICE("ORDER_BY_PRICE"),
    ORDER_BY_ACTIVE("ORDER_BY_ACTIVE"),
    ORDER_BY_TYPE("ORDER_BY_TYPE"),
    /**
     * Annotated constants appear in XML as the given text, so the XML token differs from the Java
     * name, as with supplierId for SUPPLIER_ID.
     */
    @XmlEnumValue("supplierId")
    SUPPLIER_ID("supplierId"),
    @XmlEnumValue("supplierNo")
    SUPPLIER_NO("supplierNo"),
    @XmlEnumValue("supplierName")
    SUPPLIER_NAME("supplierName"),
    @XmlEnumValue("organisationNo")
    ORGANISATION_NO("organisationNo"),
    ORDER_BY_ORG_NO("ORDER_BY_ORG_NO"),
    @XmlEnumValue("address1")
    ADDRESS_1("address1"),
    @XmlEnumValue("email")
    EMAIL("email"),
    ORDER_BY_EMAIL("ORDER_BY_EMAIL"),
    ORDER_BY_ADDRESS_PHONE_NUMBER("ORDER_BY_ADDRESS_PHONE_NUMBER"),
    ORDER_BY_ID("ORDER_BY_ID"),
    ORDER_BY_ACCOUNTING_CODE("ORDER_BY_ACCOUNTING_CODE"),
    ORDER_BY_PRODUCT_GROUP("ORDER_BY_PRODUCT_GROUP"),
    ORDER_BY_PRICE_INC_VAT("ORDER_BY_PRICE_INC_VAT"),
    ORDER_BY_INVOICE_MEDIUM("ORDER_BY_INVOICE_MEDIUM"),
    ORDER_BY_SALARY_RUN("ORDER_BY_SALARY_RUN"),
    ORDER_BY_SAMPLE_NO("ORDER_BY_SAMPLE_NO"),
    ORDER_BY_PAY_DATE("ORDER_BY_PAY_DATE"),
    ORDER_BY_MONTH("ORDER_BY_MONTH"),
    ORDER_BY_PERIOD_TEXT("ORDER_BY_PERIOD_TEXT"),
    ORDER_BY_ALTINN_SALARY_ID("ORDER_BY_ALTINN_SALARY_ID"),
    ORDER_BY_USER_REFERENCE("ORDER_BY_USER_REFERENCE"),
    ORDER_BY_SHIPMENT_REFERENCE("ORDER_BY_SHIPMENT_REFERENCE"),
    ORDER_BY_CALENDAR_MONTH("ORDER_BY_CALENDAR_MONTH"),
    ORDER_BY_ALTINN_REFERENCE("ORDER_BY_ALTINN_REFERENCE"),
    ORDER_BY_A_MESSAGE_ID("ORDER_BY_A_MESSAGE_ID");

   /**
    * Holds the same text that JAXB writes for each constant; fromValue matches against it.
    */
   private final String value;

    SortConstants(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans all constants in order and returns the first whose stored string equals v. The match
     * is exact and case-sensitive: "supplierNo" gives SUPPLIER_NO, while "SUPPLIER_NO" matches
     * nothing.
     */
    public static SortConstants fromValue(String v) {
        for (SortConstants c: SortConstants.values()) {
            // The comparison calls equals on the constant's value, so a null v never matches and
            // reaches the throw below rather than causing a NullPointerException.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any string with no matching constant, including null, ends here; the exception message
        // is the input itself.
        throw new IllegalArgumentException(v);
    }
}
