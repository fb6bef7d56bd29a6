/*
 * Holds one statement with account number, opening and closing balances and dates, a file name, an
 * id and its transactions. All values are read-only here and are filled by JAXB field binding.
 */
package com.garrevex.client.mt940;

import java.math.BigDecimal;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class Statement {
    private String accountNumber;
    /**
     * BigDecimal keeps exact decimal values; nothing here reconciles them against the
     * transactions.
     */
    private BigDecimal closingBalance;
    private XMLGregorianCalendar closingDate;
    private String fileName;
    private BigDecimal openingBalance;
    private XMLGregorianCalendar openingDate;
    private Long statementId;
    private List<Transaction> transactions;

    public String getAccountNumber() {
        return accountNumber;
    }

    public BigDecimal getClosingBalance() {
        return closingBalance;
    }

    public XMLGregorianCalendar getClosingDate() {
        return closingDate;
    }

    public String getFileName() {
        return fileName;
    }

    public BigDecimal getOpeningBalance() {
        return openingBalance;
    }

    public XMLGregorianCalendar getOpeningDate() {
        return openingDate;
    }

    public Long getStatementId() {
        return statementId;
    }

    /**
     * Creates the list on first call, so it is never null and entries go into the returned live
     * list.
     */
    public List<Transaction> getTransactions() {
        if (transactions == null) {
            transactions = new ArrayList<Transaction>();
        }
        return transactions;
    }

}
