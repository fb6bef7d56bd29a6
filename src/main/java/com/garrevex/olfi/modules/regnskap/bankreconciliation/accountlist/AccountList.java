/*
 * Builds the panel for choosing which accounts to reconcile: a dropdown of all available accounts
 * with add and remove buttons above a checkbox list of chosen accounts. The chosen accounts are a
 * single ArrayList of AccountDescriptor, read from the client config store and shared by reference
 * with the checkbox list and both actions. Each action edits that list in place, rebuilds the list
 * model and writes the list back under the same config id. That id is the fixed prefix AccountList
 * plus the id passed to the constructor.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation.accountlist;

import com.jidesoft.swing.NullPanel;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.regnskap.idnametable.AccountRow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * Gui component containing all accounts for reconcilitation (with remove and add buttons)
 */
public class AccountList extends WhitePanel {
    private AccountListList accountList;
    private ArrayList<AccountDescriptor> rows;
    private static String listConfigID = "AccountList";
    private final List<kontoObject> availableAccounts;
    private final String id; // appended to listConfigID to form the config id

    public AccountList(List<kontoObject> availableAccounts, String id) {
        this.availableAccounts = availableAccounts;
        this.id = id;
        init();
    }

    @SuppressWarnings("unchecked")
    private void init() {
        setLayout(new BorderLayout());

        // getConfigId() depends on id, which is why the constructor assigns id before calling
        // init.
        rows = (ArrayList<AccountDescriptor>) ConfigManager.getConfigStore().getClientConfig(false, false, getConfigId(), ArrayList.class);

        // The checkbox list must exist before getTopPanel runs, because the add and remove actions
        // built there take it as their target.
        accountList = new AccountListList(rows, this);

        add(getTopPanel(), BorderLayout.NORTH);
        final JScrollPane scrollPane = new WhiteScroll(accountList);
        scrollPane.setBorder(UiUtils.createRoundCornerBorder("Tilgjengelig konto"));
        add(scrollPane);
    }

    private Component getTopPanel() {
        final JPanel accounts = new NullPanel(new BorderLayout(4, 4));
        final JPanel wrapper = new NullPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        final JLabel helpText = new JLabel();
        final IdNameComboTable table = new IdNameComboTable(AccountRow.getRows(availableAccounts, 0));
        final JButton addButton = new JButton(new AddAccountAction(rows, table, accountList));
        final JButton removeButton = new JButton(new RemoveAccountsAction(rows, accountList));
        // In the WEST slot of a BorderLayout the dropdown keeps this 275 pixel width while its
        // height stretches to fill, so the zero height does not shrink it.
        table.setPreferredSize(new Dimension(275, 0));

        wrapper.add(addButton);
        wrapper.add(removeButton);

        // The hint depends on the loaded rows. With no rows it explains how to pick and add an
        // account; otherwise Math.random picks one of two tips with even odds each time the panel
        // is built.
        if (rows.size() == 0) {
            helpText.setText("Velg konto for bankavstemming i nedtreksmenyen. Legg til med + knappen");
        } else {
            if (Math.random() > 0.5) {
                helpText.setText("Legg til konto for bankavstemming med + knappen");
            } else {
                helpText.setText("Du fjerner kontoer ved å merke dem i listen og trykke på X knappen");
            }
        }
        // Italic, and two points smaller than the label's default font.
        helpText.setFont(helpText.getFont().deriveFont(Font.ITALIC, helpText.getFont().getSize() - 2));
        accounts.add(helpText, BorderLayout.NORTH);
        accounts.add(table, BorderLayout.WEST);
        accounts.add(wrapper);


        accounts.setBorder(new EmptyBorder(2, 2, 2, 2));

        return accounts;
    }

    public void saveSelectedAccounts() {
        accountList.saveSelectedAccounts();
    }

    public String getConfigId() {
        return listConfigID + id;
    }

    /**
     * Delegates to the checkbox list, which first brings each descriptor's selected flag into line
     * with the checked boxes.
     */
    public List<AccountDescriptor> getSelectedAccountDescriptor() {
        return accountList.getSelectedAccountDescriptor();
    }

}
