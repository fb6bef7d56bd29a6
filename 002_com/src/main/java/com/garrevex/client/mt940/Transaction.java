package com.garrevex.client.mt940;

import javax.xml.datatype.XMLGregorianCalendar;

public class Transaction {
    private Object accountOwenerReference;
    private Integer amount;
    private String description;
    private Object originatingBanksReference;
    private XMLGregorianCalendar transactionDate;
    private Integer transactionId;
    private Object transactionType;

    public Object getAccountOwenerReference() {
        return accountOwenerReference;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public Object getOriginatingBanksReference() {
        return originatingBanksReference;
    }

    public XMLGregorianCalendar getTransactionDate() {
        return transactionDate;
    }

    public Integer getTransactionId() {
        return transactionId;
    }

    public Object getTransactionType() {
        return transactionType;
    }

}
