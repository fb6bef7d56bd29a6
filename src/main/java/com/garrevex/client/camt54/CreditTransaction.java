/*
 * Holds one credit transaction as read from XML: agreement and line ids, accounts, amounts,
 * references, a remittance date and sender name and address lines. Every field has a getter and
 * none has a setter, so values come only through JAXB field binding. A new instance holds nulls
 * and a zero record count. Nothing here computes or checks values, such as how amount relates to
 * totalAmount.
 */
package com.garrevex.client.camt54;

import javax.xml.datatype.XMLGregorianCalendar;

public class CreditTransaction {
    private String agreementId;
    /**
     * A wrapper Integer, null when the element was absent; no unit or scale is applied here.
     */
    private Integer amount;
    private String creditAccount;
    private String debitAccount;
    private String freeText;
    private Integer id;
    private String kid;
    private String lineId;
    private String postId;
    /**
     * Primitive int, so an absent count reads 0 rather than null.
     */
    private int recordCount;
    private String ref;
    private XMLGregorianCalendar remittanceDate;
    private String senderAddress1;
    private String senderAddress2;
    private String senderAddress3;
    private String senderCity;
    private String senderName;
    private String senderPostNumber;
    private Integer totalAmount;

    public String getAgreementId() {
        return agreementId;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getCreditAccount() {
        return creditAccount;
    }

    public String getDebitAccount() {
        return debitAccount;
    }

    public String getFreeText() {
        return freeText;
    }

    public Integer getId() {
        return id;
    }

    public String getKid() {
        return kid;
    }

    public String getLineId() {
        return lineId;
    }

    public String getPostId() {
        return postId;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public String getRef() {
        return ref;
    }

    public XMLGregorianCalendar getRemittanceDate() {
        return remittanceDate;
    }

    public String getSenderAddress1() {
        return senderAddress1;
    }

    public String getSenderAddress2() {
        return senderAddress2;
    }

    public String getSenderAddress3() {
        return senderAddress3;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderPostNumber() {
        return senderPostNumber;
    }

    public Integer getTotalAmount() {
        return totalAmount;
    }

}
