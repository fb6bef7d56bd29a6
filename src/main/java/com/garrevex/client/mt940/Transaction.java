/*
 * Holds one statement transaction: references, description, type, date, id and amount, all
 * read-only and filled by JAXB field binding.
 */
package com.garrevex.client.mt940;

import javax.xml.datatype.XMLGregorianCalendar;

public class Transaction {
    private String accountOwenerReference;
    /**
     * An Integer that is null if absent; nothing here scales or converts it.
     */
    private Integer amount;
    private String description;
    private String originatingBanksReference;
    private XMLGregorianCalendar transactionDate;
    private Integer transactionId;
    private String transactionType;

    public String getAccountOwenerReference() {
        return accountOwenerReference;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getOriginatingBanksReference() {
        return originatingBanksReference;
    }

    public XMLGregorianCalendar getTransactionDate() {
        return transactionDate;
    }

    public Integer getTransactionId() {
        return transactionId;
    }

    public String getTransactionType() {
        return transactionType;
    }

}
