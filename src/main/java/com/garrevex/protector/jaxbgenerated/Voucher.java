/*
 * JAXB binding of one Voucher element. Each field maps to a child element of the capitalised name,
 * and the accessors only read and write those fields. Whole numbers are BigInteger and the amount
 * is BigDecimal, so no digits are lost when parsing. A child missing from the XML leaves its field
 * null. @XmlRootElement lets ProtectorXMLImporter unmarshal each Voucher on its own.
 */
package com.garrevex.protector.jaxbgenerated;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One voucher of a Predator invoice journal export. The date is a number in the form dMMyyyy or ddMMyyyy.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Voucher", propOrder = {"voucherNumber", "voucherDate", "voucherKind", "voucherText", "amount", "debitAccountNumber", "creditAccountNumber", "taxCode"})
@XmlRootElement(name = "Voucher")
public class Voucher {

    // propOrder must list every mapped field by its Java name. A field added here but not there
    // makes JAXB reject the class when the context is created.
    @XmlElement(name = "VoucherNumber")
    protected BigInteger voucherNumber;
    // Held as a plain integer, so a leading zero in the day vanishes. For example, 5 March 2021 is
    // 5032021 (seven digits): 5032021 / 1000000 gives day 5, (5032021 / 10000) % 100 gives month
    // 3, and 5032021 % 10000 gives year 2021.
    @XmlElement(name = "VoucherDate")
    protected BigInteger voucherDate;
    @XmlElement(name = "VoucherKind")
    protected BigInteger voucherKind;
    @XmlElement(name = "VoucherText")
    protected String voucherText;
    // BigDecimal keeps the exact decimal text; for example, 1234.50 keeps scale 2.
    @XmlElement(name = "Amount")
    protected BigDecimal amount;
    @XmlElement(name = "DebitAccountNumber")
    protected BigInteger debitAccountNumber;
    @XmlElement(name = "CreditAccountNumber")
    protected BigInteger creditAccountNumber;
    @XmlElement(name = "TaxCode")
    protected BigInteger taxCode;

    public BigInteger getVoucherNumber() {
        return voucherNumber;
    }

    public void setVoucherNumber(BigInteger value) {
        this.voucherNumber = value;
    }

    // Returns the raw number; no conversion to a date happens in this class.
    public BigInteger getVoucherDate() {
        return voucherDate;
    }

    public void setVoucherDate(BigInteger value) {
        this.voucherDate = value;
    }

    public BigInteger getVoucherKind() {
        return voucherKind;
    }

    public void setVoucherKind(BigInteger value) {
        this.voucherKind = value;
    }

    public String getVoucherText() {
        return voucherText;
    }

    public void setVoucherText(String value) {
        this.voucherText = value;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal value) {
        this.amount = value;
    }

    public BigInteger getDebitAccountNumber() {
        return debitAccountNumber;
    }

    public void setDebitAccountNumber(BigInteger value) {
        this.debitAccountNumber = value;
    }

    public BigInteger getCreditAccountNumber() {
        return creditAccountNumber;
    }

    public void setCreditAccountNumber(BigInteger value) {
        this.creditAccountNumber = value;
    }

    public BigInteger getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(BigInteger value) {
        this.taxCode = value;
    }

}
