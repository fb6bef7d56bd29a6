/*
 * Stand-in for io.swagger.client.model.Ledgertransaction, a model of the generated (Swagger)
 * ledger-report REST client, which no registry serves. The sum of an account in a period, with the
 * account's group and category.
 */
package io.swagger.client.model;

import java.math.BigDecimal;

public class Ledgertransaction {
    private Long account;
    private String accountName;
    private Long parent;
    private String parentName;
    private Long reportGroup;
    private String reportGroupName;
    private Long period;
    private BigDecimal amount;
    private BigDecimal amountLastYear;

    public Long getAccount() {
        return account;
    }

    public void setAccount(Long account) {
        this.account = account;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public Long getParent() {
        return parent;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public Long getReportGroup() {
        return reportGroup;
    }

    public void setReportGroup(Long reportGroup) {
        this.reportGroup = reportGroup;
    }

    public String getReportGroupName() {
        return reportGroupName;
    }

    public void setReportGroupName(String reportGroupName) {
        this.reportGroupName = reportGroupName;
    }

    public Long getPeriod() {
        return period;
    }

    public void setPeriod(Long period) {
        this.period = period;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getAmountLastYear() {
        return amountLastYear;
    }

    public void setAmountLastYear(BigDecimal amountLastYear) {
        this.amountLastYear = amountLastYear;
    }
}
