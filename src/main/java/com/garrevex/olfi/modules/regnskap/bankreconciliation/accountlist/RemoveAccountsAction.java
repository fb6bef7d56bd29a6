/*
 * Removes the highlighted rows, not the checked ones, from the shared rows. It then rebuilds the
 * checkbox list and saves the shortened list to the config store.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation.accountlist;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;

class RemoveAccountsAction extends AbstractAction {
    private final ArrayList<AccountDescriptor> rows;
    private final AccountListList checkboxList;

    public RemoveAccountsAction(ArrayList<AccountDescriptor> rows, AccountListList checkboxList) {
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
        putValue(Action.NAME, "");
        putValue(Action.SHORT_DESCRIPTION, "Fjern konto(er)");
        this.rows = rows;
        this.checkboxList = checkboxList;
    }

    public void actionPerformed(ActionEvent e) {
        final Object[] accountToRemove = checkboxList.getSelectedValues();
        for (Object o : accountToRemove) {
            // Removal matches by AccountDescriptor.equals. The remaining rows keep their checks
            // because setModel syncs them from the old model before rebuilding.
            rows.remove(o);
        }
        checkboxList.setModel(null);
        checkboxList.saveSelectedAccounts();
    }
}
