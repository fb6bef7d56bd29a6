package com.garrevex.workflow.flows.utlegg.ui;

import com.garrevex.restclient.expense.client.ExpenseApi;
import com.garrevex.workflow.flows.utlegg.EcUtil;
import com.garrevex.workflow.flows.utlegg.model.ExpenseBaseGarrevex;

import java.util.List;

/**
 * The groupings of expenses shown as tables: one per expense stage, titled by the stage name. Each
 * grouping's provider reads the expenses of its stage from the service.
 */
public enum EcGroupings {

    INBOX("Inbox"),
    /**
     * The title is passed as is to EcUtil.getTableRows to pick the rows. Changing its spelling or
     * case changes which expenses are read.
     */
    ACCEPTED("accepted"),
    HISTORY("History");

    /**
     * Reads the expenses a table shows.
     */
    public interface EcProvider {

        List<ExpenseBaseGarrevex> getExpenses(ExpenseApi api, Long companyId) throws Exception;
    }

    private final String title;

    EcGroupings(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public EcProvider getProvider() {
        // Each call returns a new provider, bound to this constant's title.
        return new EcProvider() {
            @Override
            public List<ExpenseBaseGarrevex> getExpenses(ExpenseApi api, Long companyId) throws Exception {
                return EcUtil.getTableRows(api, companyId, title);
            }
        };
    }
}
