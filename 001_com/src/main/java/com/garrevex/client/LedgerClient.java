package com.garrevex.client;

import com.garrevex.web.client.BudgetDTO;
import com.garrevex.web.client.LedgerTransactionsDTO;

import java.util.ArrayList;
import java.util.List;

public class LedgerClient {
    private List<BudgetDTO> budgets;

    public LedgerClient(ConnectionInformation arg0) {
        // TODO-PC ctor
    }

    public List<BudgetDTO> getBudgets() {
        if (budgets == null) {
            budgets = new ArrayList<BudgetDTO>();
        }
        return budgets;
    }

    public long createBudget(BudgetDTO arg0) {
        // TODO-PC
        return 0;
    }

    public Object createLedgerTransactions(LedgerTransactionsDTO arg0) {
        // TODO-PC
        return null;
    }

    public Object deleteBudget(BudgetDTO arg0) {
        // TODO-PC
        return null;
    }

}
