package com.garrevex.client.mt940;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class Statement {
    private String accountNumber;
    private Object closingBalance;
    private XMLGregorianCalendar closingDate;
    private Object fileName;
    private Integer openingBalance;
    private Object openingDate;
    private Long statementId;
    private List<Transaction> transactions;

    public String getAccountNumber() {
        return accountNumber;
    }

    public Object getClosingBalance() {
        return closingBalance;
    }

    public XMLGregorianCalendar getClosingDate() {
        return closingDate;
    }

    public Object getFileName() {
        return fileName;
    }

    public Integer getOpeningBalance() {
        return openingBalance;
    }

    public Object getOpeningDate() {
        return openingDate;
    }

    public Long getStatementId() {
        return statementId;
    }

    public List<Transaction> getTransactions() {
        if (transactions == null) {
            transactions = new ArrayList<Transaction>();
        }
        return transactions;
    }

}
