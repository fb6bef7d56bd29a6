/*
 * Shows mail accounts as a ListTab. initializeData loads the accounts into both a List and a new
 * DefaultListModel, which getRows and getListModel return. Every finished selection change goes
 * through selectRow, which sends the selected account to the edit action given to the constructor.
 * If no account can be found, selectRow sends a new blank MailAccount instead. When a progress run
 * finishes, the first row is selected on the Swing event thread, so the editor always shows
 * something after the list reloads.
 */
package com.garrevex.olfi.modules.email.gui;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.view.list.ListTab;
import com.garrevex.gui.components.view.list.interfaces.ListCustomizer;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.olfi.modules.email.tools.MailUtil;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EmailAccountListTab extends ListTab<MailAccount> {

    private List<MailAccount> accounts;
    private DefaultListModel listModel;

    private final Action editAccount;

    public EmailAccountListTab(final Action editAccount) {
        super("EmailAccountListTab");
        this.editAccount = editAccount;

        addListCustomizer(new ListCustomizer() {

            public void customizeList(JList list) {
                list.addListSelectionListener(new ListSelectionListener() {

                    @Override
                    public void valueChanged(ListSelectionEvent evt) {
                        // Reacts only once the selection has settled, so the editor is not rebuilt
                        // for every intermediate step.
                        if (!evt.getValueIsAdjusting()) {
                            selectRow();
                        }
                    }
                });
            }
        });

        addProgressListener(new ProgressAdapter() {

            public void progressFinished() {
                // Set first row selected when tab model is updated
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        EmailAccountListTab.this.getList().setSelectedIndex(0);
                        // Called directly as well as through the listener, so the editor is
                        // refreshed even when selecting row 0 changes nothing, such as on an empty
                        // list.
                        selectRow();
                    }
                });
            }
        });
    }

    private void selectRow() {
        MailAccount selectedObject = null;
        try {
            selectedObject = getSelectedObject();
            editAccount.actionPerformed(new ActionEvent(selectedObject, 9, "endre"));
        } catch (NotFoundException ex) {
            editAccount.actionPerformed(new ActionEvent(new MailAccount(), -1, ""));
        }
    }

    public void initializeData() {
        accounts = MailUtil.getAccounts(true);

        // Each call replaces the model, so getListModel returns null until initializeData has run
        // once.
        listModel = new DefaultListModel<>();
        for (MailAccount mailAccount : accounts) {
            listModel.addElement(mailAccount);
        }
    }

    @Override
    public DefaultListModel getListModel() {
        return listModel;
    }

    public List<MailAccount> getRows() {
        return accounts;
    }
}
