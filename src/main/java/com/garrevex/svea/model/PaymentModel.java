/*
 * Holds the JSON body that SveaClient.createPayment posts to a case's payments path. It is built
 * only through the constructor, which takes all eight values at once. There are no getters or
 * setters, so the values leave only through Gson.
 */
package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import org.threeten.bp.OffsetDateTime;

/**
 * A payment registered on a case.
 */
public class PaymentModel {

    /**
     * The kind of payment.
     */
    public enum TypeEnum {
        /**
         * PAYMENT is the only constant and is written as Payment in the JSON.
         */
        @SerializedName("Payment")
        PAYMENT
    }

    /**
     * createPayment puts the same case number here and in the request path.
     */
    @SerializedName("caseNumber")
    private Integer caseNumber = null;

    @SerializedName("currency")
    private String currency = null;

    /**
     * Already converted from java.util.Date by createPayment using the JVM's default zone, and
     * null when no date was given.
     */
    @SerializedName("paymentDate")
    private OffsetDateTime paymentDate = null;

    /**
     * customerNumber is a String here, whereas CaseModel holds it as an Integer.
     */
    @SerializedName("customerNumber")
    private String customerNumber = null;

    @SerializedName("invoiceNumber")
    private String invoiceNumber = null;

    /**
     * amount and interest are BigDecimal, so decimal values such as 100.50 are held exactly.
     */
    @SerializedName("amount")
    private BigDecimal amount = null;

    @SerializedName("interest")
    private BigDecimal interest = null;

    @SerializedName("type")
    private TypeEnum type = null;

    /**
     * Every argument is stored as given, including nulls; nothing is checked.
     */
    public PaymentModel(Integer caseNumber, String currency, OffsetDateTime paymentDate, String customerNumber, String invoiceNumber,
            BigDecimal amount, BigDecimal interest, TypeEnum type) {
        this.caseNumber = caseNumber;
        this.currency = currency;
        this.paymentDate = paymentDate;
        this.customerNumber = customerNumber;
        this.invoiceNumber = invoiceNumber;
        this.amount = amount;
        this.interest = interest;
        this.type = type;
    }
}
