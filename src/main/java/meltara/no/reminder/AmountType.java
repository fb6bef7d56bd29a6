package meltara.no.reminder;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A number of monetary units specified in a currency where the unit of currency is explicit or implied. Type.
 * 
 * <p>Java-klasse for AmountType complex type.
 * 
 * <p>Folgende Schemafragmente geben das erwartete Content-Objekt an, das in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="AmountType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>decimal">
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
    // Each listed class joins the JAXB context with AmountType. This type is in the UN/CEFACT
    // namespace, not the UBL one used in meltara.no.order.
    ValueAmountCommonBasic.class,     TotalPaymentAmountCommonBasic.class, TotalDebitAmountCommonBasic.class, TotalCreditAmountCommonBasic.class, TotalBalanceAmountCommonBasic.class,
     TaxInclusiveAmountCommonBasic.class, TaxExclusiveAmountCommonBasic.class, PrepaidAmountCommonBasic.class, PaymentAmountCommonBasic.class, PayableRoundingAmountCommonBasic.class,
     PayableAmountCommonBasic.class, PaidAmountCommonBasic.class, LineAmountCommonBasic.class, InvoiceAmountCommonBasic.class, InsuranceValueAmountCommonBasic.class,
     FreeOnBoardValueAmountCommonBasic.class, DeclaredStatisticsValueAmountCommonBasic.class, DeclaredForCarriageValueAmountCommonBasic.class, DeclaredCarriageValueAmountCommonBasic.class, DebitAmountCommonBasic.class,
     CreditAmountCommonBasic.class, ChargeTotalAmountCommonBasic.class, BaseAmountCommonBasic.class, AllowanceTotalAmountCommonBasic.class, BalanceAmountCommonBasic.class,
    TotalTaxAmountCommonBasic.class,     LineExtensionAmountCommonBasic.class, InsurancePremiumAmountCommonBasic.class, DeclaredCustomsValueAmountCommonBasic.class, TotalInvoiceAmountCommonBasic.class,
     PriceAmountCommonBasic.class, CreditLineAmountCommonBasic.class, DebitLineAmountCommonBasic.class, PerUnitAmountCommonBasic.class, TransactionCurrencyTaxAmountCommonBasic.class,
    TaxableAmountCommonBasic.class,     RoundingAmountCommonBasic.class, TaxAmountCommonBasic.class, AmountCommonBasic.class
})
public class AmountType {

    // BigDecimal keeps the exact decimal digits and scale, so 10.50 is read and written without
    // the rounding a double would bring.
    @XmlValue
    protected BigDecimal value;
    // Marked required, but JAXB does not enforce that by itself. A null currencyID is left out of
    // the output unless a schema is set on the marshaller for validation. Its values are those of
    // CurrencyCodeContentType.
    @XmlAttribute(name = "currencyID", required = true)
    protected CurrencyCodeContentType currencyID;

    /**
     * Ruft den Wert der value-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getValue() {
        return value;
    }

    /**
     * Legt den Wert der value-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setValue(BigDecimal value) {
        this.value = value;
    }

    /**
     * Currency, coded using ISO 4217 3 alpha. Code.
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
     * Legt den Wert der currencyID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CurrencyCodeContentType }
     *     
     */
    public void setCurrencyID(CurrencyCodeContentType value) {
        // Null is accepted here; the required rule is checked, if at all, only during schema
        // validation.
        this.currencyID = value;
    }

}
