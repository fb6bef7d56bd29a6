/*
 * Holds one page of expenses from expensesByStage; a missing list reads as a stored empty list,
 * never null.
 */
package com.garrevex.restclient.expense.models;

import java.util.ArrayList;
import java.util.List;

public class ExpenseLightResponse {
    private List<ExpenseBase> expenses;

    public List<ExpenseBase> getExpenses() {
        if (expenses == null) {
            expenses = new ArrayList<ExpenseBase>();
        }
        return expenses;
    }

}
