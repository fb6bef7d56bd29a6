/*
 * Deletes the selected mail accounts inside a progress dialog. getRunnables takes the selected row
 * indices when it is called. The returned runnable then removes those rows from the tab, deletes
 * each removed account from storage and clears the selection. The action is enabled only when at
 * least one account is selected and none of them has internal id 0.
 */
package com.garrevex.olfi.modules.email.gui.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.olfi.modules.email.gui.EmailAccountListTab;
import com.garrevex.olfi.modules.email.tools.MailUtil;

import java.util.List;

import javax.swing.Action;

public class DeleteMailAccountAction extends AbstractProgressAction {

    private final EmailAccountListTab tab;

    public DeleteMailAccountAction(EmailAccountListTab tab) {
        putValue(Action.NAME, "Slett konto");
        putValue(Action.SHORT_DESCRIPTION, "Slett emailkonto");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
        this.tab = tab;
    }

    public Runnable[] getRunnables(ZProgressDialog dialog) {
        // Indices are captured now, not when the runnable runs, so a later change of selection
        // does not change which rows are deleted.
        final Integer[] selected = tab.getSelectedRowIndices();
        // The number of progress steps equals the number of selected rows.
        Runnable runnable = new ProgressRunnable("Sletter mailAccounts", selected.length, new ProgressWorker[]{dialog}) {

            @Override
            public void run() {
                setProgressText("Sletter merkede mailkontoer");
                // Rows leave the tab first; the accounts returned by removeRows are the ones
                // deleted from storage.
                List<MailAccount> accounts = tab.removeRows(selected);
                for (MailAccount mailAccount : accounts) {
                    setProgressText("Sletter " + mailAccount.getAddress() + "...");
                    MailUtil.deleteMailAccount(mailAccount);
                }
                tab.getList().clearSelection();
            }
        };

        return new Runnable[]{runnable};
    }

    @Override
    public boolean isEnabled() {
        List<MailAccount> accounts = tab.getSelectedObjects();
        if (accounts.size() > 0) {
            for (MailAccount mailAccount : accounts) {
                // A single unsaved account, with id 0, disables the whole action, e.g. two saved
                // accounts plus one new one gives false.
                if (mailAccount.getInternalId() == 0) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }
}
