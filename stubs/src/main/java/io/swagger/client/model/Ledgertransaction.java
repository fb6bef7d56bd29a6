/*
 * Stand-in for io.swagger.client.model.Ledgertransaction, a model of the generated (Swagger)
 * ledger-report REST client, which no registry serves. The sum of an account in a period, with the
 * account's group and category.
 */
package io.swagger.client.model;

import java.math.BigDecimal;

/**
 * Getters only here; the generated Swagger model also has setters and equals.
 */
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

    public String getAccountName() {
        return accountName;
    }

    public Long getParent() {
        return parent;
    }

    public String getParentName() {
        return parentName;
    }

    public Long getReportGroup() {
        return reportGroup;
    }

    public String getReportGroupName() {
        return reportGroupName;
    }

    public Long getPeriod() {
        return period;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getAmountLastYear() {
        return amountLastYear;
    }
}
