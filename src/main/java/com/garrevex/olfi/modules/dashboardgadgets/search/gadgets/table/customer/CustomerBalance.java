/*
 * Holds a customer's name and balance for one search table row, along with the id and interaction
 * the search table asks every row for.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.customer;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.tableresult.SearchTableRowResult;

import java.math.BigDecimal;

/**
 * A customer's name and balance (SALDO) as a search table row, built by BalanceEntityFactory; the row
 * id is the customer id.
 */
public class CustomerBalance implements SearchTableRowResult {

    private String name;
    /**
     * BigDecimal keeps the balance exact, and it is null until setBalance runs.
     */
    private BigDecimal balance;

    /**
     * Fixed at construction and returned as is by searchInteraction.
     */
    private final SearchResultInteraction interaction;
    /**
     * Null until setRowId runs; unlike SimpleCustomer, the id is not derived from another field.
     */
    private String rowId;

    public CustomerBalance(SearchResultInteraction interaction) {
        this.interaction = interaction;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    @Override
    public String rowId() {
        return rowId;
    }

    @Override
    public SearchResultInteraction searchInteraction() {
        return interaction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}
