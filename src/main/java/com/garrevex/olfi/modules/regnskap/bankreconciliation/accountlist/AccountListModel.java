/*
 * Holds the descriptor rows as list elements, added once in the given order at construction, and
 * keeps the same list to answer selection queries. Those queries read each descriptor's own flag;
 * for example, rows A (selected), B, C (selected) give [A, C] in that order.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation.accountlist;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;

class AccountListModel extends DefaultListModel {
    private final List<AccountDescriptor> accountsToShow;

    public AccountListModel(List<AccountDescriptor> accountsToShow) {
        this.accountsToShow = accountsToShow;
        for (AccountDescriptor account : accountsToShow) {
            addElement(account);
        }
    }

    public List<AccountDescriptor> getAccountsToShow() {
        return accountsToShow;
    }

    public List<AccountDescriptor> getSelectedAccounts() {
        final int size = accountsToShow.size();
        final List<AccountDescriptor> rows = new ArrayList<AccountDescriptor>(size);
        for (int i = 0; i < size; i++) {
            if (accountsToShow.get(i).isSelected()) rows.add(accountsToShow.get(i));
        }
        return rows;
    }

    /**
     * Returns all selected accounts as an array
     *
     * @return selected rows
     */
    public AccountDescriptor[] getSelectedAccountsAsArray() {
        final List<AccountDescriptor> accounts = getSelectedAccounts();
        return accounts.toArray(new AccountDescriptor[accounts.size()]);
    }
}
