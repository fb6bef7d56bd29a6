package com.garrevex.zerp.ehf.despatch_advice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for AmountType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained 
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="AmountType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2>amount">
 *       &lt;attribute name="currencyID" use="required" type="{urn:un:unece:uncefact:codelist:specification:5453:2001}CurrencyCodeContentType" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountType", namespace = "urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // Listing the subtypes makes a JAXBContext built from AmountType know them too. A new amount
    // subtype left off this list is unknown to such a context unless it is registered another way.
    ValueAmountCommonBasic.class,
    TotalPaymentAmountCommonBasic.class,
    TotalDebitAmountCommonBasic.class,
    TotalCreditAmountCommonBasic.class,
    TotalBalanceAmountCommonBasic.class,
    TaxInclusiveAmountCommonBasic.class,
    TaxExclusiveAmountCommonBasic.class,
    PrepaidAmountCommonBasic.class,
    PayableRoundingAmountCommonBasic.class,
    PayableAmountCommonBasic.class,
    PaidAmountCommonBasic.class,
    InsuranceValueAmountCommonBasic.class,
    FreeOnBoardValueAmountCommonBasic.class,
    DeclaredStatisticsValueAmountCommonBasic.class,
    DeclaredForCarriageValueAmountCommonBasic.class,
    DeclaredCarriageValueAmountCommonBasic.class,
    ChargeTotalAmountCommonBasic.class,
    BaseAmountCommonBasic.class,
    AllowanceTotalAmountCommonBasic.class,
    BalanceAmountCommonBasic.class,
    CreditLineAmountCommonBasic.class,
    DebitLineAmountCommonBasic.class,
    TotalTaxAmountCommonBasic.class,
    InsurancePremiumAmountCommonBasic.class,
    DeclaredCustomsValueAmountCommonBasic.class,
    TotalInvoiceAmountCommonBasic.class,
    PriceAmountCommonBasic.class,
    LineExtensionAmountCommonBasic.class,
    PerUnitAmountCommonBasic.class,
    TransactionCurrencyTaxAmountCommonBasic.class,
    TaxableAmountCommonBasic.class,
    RoundingAmountCommonBasic.class,
    TaxAmountCommonBasic.class,
    AmountCommonBasic.class
})
public class AmountType {

    // The number is the element's text, so propOrder names only value, because attributes take no
    // order. BigDecimal keeps the scale it was read with, so 100.50 and 100.5 are not equal under
    // equals(); compare amounts with compareTo().
    @XmlValue
    protected BigDecimal value;
    // Required by the schema, yet a null currencyID is just left out on marshal, which gives a
    // document the schema rejects.
    @XmlAttribute(name = "currencyID", required = true)
    protected String currencyID;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getValue() {
        // Returns the stored BigDecimal itself. Because BigDecimal is immutable, callers cannot
        // alter the amount through it. The result is null until a value is set or read.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setValue(BigDecimal value) {
        // The amount is stored as given, with no rounding or change of scale.
        this.value = value;
    }

    /**
     * Gets the value of the currencyID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCurrencyID() {
        // Returns whatever code was read or set. Nothing here checks that it is a valid currency
        // code.
        return currencyID;
    }

    /**
     * Sets the value of the currencyID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCurrencyID(String value) {
        // The string is stored exactly as passed, with no trimming or case change, so it is
        // marshalled in that form.
        this.currencyID = value;
    }

}
