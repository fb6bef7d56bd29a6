/*
 * Shows the shared descriptor rows as a JIDE checkbox list and keeps each descriptor's selected
 * flag in step with its checkbox. The model is always rebuilt from rows through setModel. That
 * call first copies the current checks into the descriptors from the old model, then installs a
 * fresh model and checks again the descriptors whose flag is set; this is how check state survives
 * an add or remove. Reads of the rows or of the checked descriptors sync the flags first.
 * saveSelectedAccounts writes the whole rows list, flags included, to the config store.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation.accountlist;

import com.jidesoft.swing.CheckBoxList;
import com.jidesoft.swing.ListSearchable;
import com.garrevex.core.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.text.Position;

/**
 * This is the actual list of rows with accountNumber - name and seleciton status
 */
class AccountListList extends CheckBoxList {
    private ArrayList<AccountDescriptor> rows;
    private AccountListModel model;
    private final AccountList accountList;


    public AccountListList(ArrayList<AccountDescriptor> rows, AccountList accountList) {
        this.accountList = accountList;
        this.rows = rows;
        myInit();
        // Passing null still builds the first model from rows. The model installed at this point
        // is empty, so the flags loaded from config alone decide which boxes start checked.
        setModel(null);
    }

    /**
     * Returning -1 turns off JList's own first-letter navigation and leaves type-ahead search to
     * the ListSearchable set up in myInit.
     */
    public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
        return -1;
    }

    /**
     * The argument is ignored. fixSelectionStatusInModel reads whichever model is still installed,
     * so it must run before super.setModel replaces it, or the current checks would be lost.
     */
    public void setModel(ListModel model) {
        this.model = new AccountListModel(rows);
        fixSelectionStatusInModel();
        super.setModel(this.model);
        selectObjectsFromModel();
    }

    private void myInit() {
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        final ListSearchable searchable = new ListSearchable(this) {
            // Search matches the same number - name text the user sees, e.g. 1920 - Bank.
            protected String convertElementToString(Object object) {
                if (object instanceof AccountDescriptor) {
                    final AccountDescriptor ad = (AccountDescriptor) object;
                    return ad.getAccountNumber() + " - " + ad.getAccountName();
                } else {
                    return super.convertElementToString(object);
                }
            }
        };
        searchable.installListeners();

        // A click outside the box only highlights a row, so highlighting rows for removal does not
        // toggle their checks.
        setClickInCheckBoxOnly(true);
    }

    public void selectAccountDescriptors() {
        final Vector<AccountDescriptor> selectedRows = new Vector<AccountDescriptor>();
        for (int i = 0; i < getModel().getSize(); i++) {
            final AccountDescriptor ad = (AccountDescriptor) getModel().getElementAt(i);
            if (ad.isSelected()) selectedRows.add(ad);
        }
        setSelectedObjects(selectedRows);
    }

    public void fixSelectionStatusInModel() {
        // first set all selections to false in the model
        int size = getModel().getSize();
        for (int i = 0; i < size; i++) {
            final AccountDescriptor ad = (AccountDescriptor) getModel().getElementAt(i);
            ad.setSelected(false);
        }

        final Object[] objects = getCheckBoxListSelectedValues();
        for (Object object : objects) {
            final AccountDescriptor ad = (AccountDescriptor) object;
            ad.setSelected(true);
        }
    }

    /**
     * Returns every row in model order, checked or not, after syncing the flags.
     */
    public java.util.List<AccountDescriptor> getRows() {
        fixSelectionStatusInModel();
        int size = getModel().getSize();
        final List<AccountDescriptor> selectedRows = new ArrayList<AccountDescriptor>(size);
        for (int i = 0; i < size; i++)
            selectedRows.add((AccountDescriptor) getModel().getElementAt(i));
        return selectedRows;

    }

    /**
     * Returns a list of all selected accountDescriptors
     *
     * @return the checked account descriptors
     */
    public java.util.List<AccountDescriptor> getSelectedAccountDescriptor() {
        fixSelectionStatusInModel();
        final ArrayList<AccountDescriptor> selected = new ArrayList<AccountDescriptor>();
        final Object[] objects = getCheckBoxListSelectedValues();
        selected.ensureCapacity(objects.length);
        for (Object object : objects) {
            final AccountDescriptor ad = (AccountDescriptor) object;
            selected.add(ad);
        }
        return selected;
    }

    public void selectObjectsFromModel() {
        setSelectedObjects(model.getSelectedAccountsAsArray());
    }

    public void saveSelectedAccounts() {
        System.out.println("saver " + accountList.getConfigId() + " med " + rows.size() + " rader");
        ConfigManager.getConfigStore().putClientConfig(rows, false, false, accountList.getConfigId());
    }
}
