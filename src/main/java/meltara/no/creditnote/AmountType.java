package meltara.no.creditnote;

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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountType", namespace = "urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // Listing these subclasses here makes them known to any JAXBContext built from AmountType, so
    // elements typed by a subclass can be bound. A subclass left off this list is only bound if it
    // is registered in some other way.
    ValueAmountCommonBasic.class,
    TotalPaymentAmountCommonBasic.class,
    TotalDebitAmountCommonBasic.class,
    TotalCreditAmountCommonBasic.class,
    TotalBalanceAmountCommonBasic.class,
    TaxInclusiveAmountCommonBasic.class,
    TaxExclusiveAmountCommonBasic.class,
    PrepaidAmountCommonBasic.class,
    PaymentAmountCommonBasic.class,
    PayableRoundingAmountCommonBasic.class,
    PayableAmountCommonBasic.class,
    PaidAmountCommonBasic.class,
    LineAmountCommonBasic.class,
    InvoiceAmountCommonBasic.class,
    InsuranceValueAmountCommonBasic.class,
    FreeOnBoardValueAmountCommonBasic.class,
    DeclaredStatisticsValueAmountCommonBasic.class,
    DeclaredForCarriageValueAmountCommonBasic.class,
    DeclaredCarriageValueAmountCommonBasic.class,
    DebitAmountCommonBasic.class,
    CreditAmountCommonBasic.class,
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

    // With field access, JAXB binds this field directly and not the getter. @XmlValue makes the
    // number the element's text content, so this type can have attributes but no child elements.
    @XmlValue
    protected BigDecimal value;
    // Marked required for the schema, but JAXB does not enforce it when marshalling. A null
    // currency is simply left out of the output.
    @XmlAttribute(name = "currencyID", required = true)
    protected CurrencyCodeContentType currencyID;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getValue() {
        // Returns the stored reference. BigDecimal is immutable, so callers cannot change this
        // amount through it.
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
        // Null is accepted and gives an element with no text. The number is written out exactly as
        // given, with no rounding or scale change.
        this.value = value;
    }

    /**
     * Gets the value of the currencyID property.
     * 
     * @return
     *     possible object is
     *     {@link CurrencyCodeContentType }
     *     
     */
    public CurrencyCodeContentType getCurrencyID() {
        return currencyID;
    }

    /**
     * Sets the value of the currencyID property.
     * 
     * @param value
     *     allowed object is
     *     {@link CurrencyCodeContentType }
     *     
     */
    public void setCurrencyID(CurrencyCodeContentType value) {
        // Stored as given, with no check that the code matches the amount.
        this.currencyID = value;
    }

}
