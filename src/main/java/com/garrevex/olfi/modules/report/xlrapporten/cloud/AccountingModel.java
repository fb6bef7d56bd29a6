/*
 * Holds one account's figures as plain fields filled through setters. Only accountNo and
 * accountType have getters here. Period sums go into a map keyed by period number. Nothing is
 * validated: any string, year or amount is stored as given.
 */
package com.garrevex.olfi.modules.report.xlrapporten.cloud;

import java.util.Map;
import java.util.TreeMap;

/**
 * One account's figures for a year, of type "Accounting" or "Budget": the opening balance (ib)
 * and the sum of each period, keyed by period number.
 */
public class AccountingModel {

    private String companyId;
    private String companyName;
    private int accountingYear;
    private String accountNo;
    private String accountName;
    private String accountType;
    /**
     * Stays 0.0 unless setIb is called.
     */
    private double ib;

    /**
     * A TreeMap keeps period numbers in ascending order whatever the insertion order. Putting
     * period 3 and then period 1 still iterates 1, 3.
     */
    private Map<Integer, Double> monthlySummary = new TreeMap<Integer, Double>();

    /**
     * Setting the same period twice keeps only the later sum; values are replaced, not added. For
     * example, (2, 100.0) then (2, 50.0) leaves 50.0.
     */
    public void setMonthlySummary(int periode, double sum) {
        monthlySummary.put(periode, sum);
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setAccountingYear(int accountingYear) {
        this.accountingYear = accountingYear;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setIb(double ib) {
        this.ib = ib;
    }
}
