/*
 * Tests each selected mail account inside a progress dialog. The accounts are taken from the tab's
 * selection when getRunnables is called. The runnable tests them one by one and records failures
 * as completion messages instead of stopping. The action is enabled whenever at least one row is
 * selected.
 */
package com.garrevex.olfi.modules.email.gui.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.olfi.modules.email.gui.EmailAccountListTab;
import com.garrevex.olfi.modules.email.tools.MailUtil;

import java.util.List;

import javax.mail.MessagingException;
import javax.swing.Action;

public class TestMailAccountAction extends AbstractProgressAction {

    private final EmailAccountListTab tab;

    public TestMailAccountAction(EmailAccountListTab tab) {
        putValue(Action.NAME, "Test");
        putValue(Action.SHORT_DESCRIPTION, "Test email konto");
        this.tab = tab;
    }

    public Runnable[] getRunnables(ZProgressDialog dialog) {
        // The selection is captured once here, so later selection changes do not affect the
        // running test.
        final List<MailAccount> accounts = tab.getSelectedObjects();
        // One progress step is reserved per selected account.
        final ProgressRunnable addBanks = new ProgressRunnable("Tester mailkontoer", accounts.size(), new ProgressWorker[]{dialog}) {

            @Override
            public void run() {
                setProgressText("Tester kontoer");
                for (final MailAccount mailAccount : accounts) {
                    setProgressText("Tester konto: " + mailAccount.getAddress() + "...");
                    try {
                        if (mailAccount != null) {
                            MailUtil.testAccount(mailAccount);
                        } else {
                            addCompletionMessage("Det oppstod en feil ved testing av emailkonto");
                        }
                    } catch (MessagingException ex) {
                        addCompletionMessage("Det oppstod en feil ved testing av emailkonto: " + mailAccount.getAddress());
                        ex.printStackTrace();
                    }
                }
            }
        };

        return new Runnable[]{addBanks};
    }

    @Override
    public boolean isEnabled() {
        // Only the row count matters here, unlike the delete action, so unsaved accounts can also
        // be tested.
        if (tab.getSelectedRowIndices().length > 0) {
            return true;
        }

        return false;
    }
}
