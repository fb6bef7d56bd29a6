/*
 * Adds the account chosen in the dropdown to the shared rows, or highlights its existing row if it
 * is already there.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation.accountlist;

import com.garrevex.dataObjects.kontoObject;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.regnskap.idnametable.AccountRow;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Adds a selected account and/or number combination to the accounts to reconcilitata
 */
class AddAccountAction extends AbstractAction {
    private final ArrayList<AccountDescriptor> rows;
    private final IdNameComboTable table;
    private final AccountListList checkboxList;

    public AddAccountAction(ArrayList<AccountDescriptor> rows, IdNameComboTable table, AccountListList checkboxList) {
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/add.png"));
        putValue(Action.NAME, "");
        putValue(Action.SHORT_DESCRIPTION, "Legg til kontoer");
        this.rows = rows;
        this.table = table;
        this.checkboxList = checkboxList;
    }

    public void actionPerformed(ActionEvent e) {
        if (table.getSelectedItem() == null) return;
        final kontoObject accountToAdd = ((AccountRow) table.getSelectedItem()).getSource();
        final AccountDescriptor account = new AccountDescriptor();
        account.setAccountNumber(accountToAdd.getKontoid());
        // The probe descriptor carries only the account number, so finding an existing row goes
        // through AccountDescriptor.equals. Rows and the list model share one order, so this index
        // also addresses the list row.
        final int index = rows.indexOf(account);
        if (index == -1) {
            account.setAccountName(accountToAdd.getNavn());
            account.setSelected(true);
            // A new account is inserted first and starts checked. setModel syncs against the old
            // model, which lacks it, so its true flag is kept through the rebuild. The rows are
            // then saved.
            rows.add(0, account);
            checkboxList.setModel(null);
            checkboxList.saveSelectedAccounts();

        } else {
            SimpleAlert.showAlert(accountToAdd.getNavn() + " er allerede lagt til", table);
            // For a duplicate, the existing row is highlighted instead of being added twice.
            checkboxList.getSelectionModel().setSelectionInterval(index, index);
        }

    }
}
