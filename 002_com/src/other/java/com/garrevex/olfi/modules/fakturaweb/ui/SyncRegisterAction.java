/*
 * Swing action that synchronises a single SyncHandlerProvider while a progress dialog is shown.
 * The sync runs as a task inside the dialog. The receipt dialog is shown when the options ask for
 * the sync log or the receipt contains errors. The optional SyncCompletedCallback is then called
 * on the Swing event thread. A sync that is already running, or a failed sync, is reported in a
 * message box instead. Only syncCompleted of the shared callback interface is used here;
 * beforeReport is never called.
 */
package com.garrevex.olfi.modules.fakturaweb.ui;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.ResourceLockedException;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.receipt.ReceiptDialog;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncer2;
import com.garrevex.olfi.services.fakturaweb.sync.SyncException;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.receipt.SyncReceiptManager;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class SyncRegisterAction extends AbstractAction {

    private final SyncHandlerProvider handler;
    /**
     * May be null, in which case nothing is notified after the sync.
     */
    private final SyncModuleAction.SyncCompletedCallback callback;

    public SyncRegisterAction(SyncHandlerProvider handler, SyncModuleAction.SyncCompletedCallback callback) {
        // A null text leaves the action without a name, so only the icon and the tooltip identify
        // it.
        this(handler, callback, null);
    }

    public SyncRegisterAction(SyncHandlerProvider handler, SyncModuleAction.SyncCompletedCallback callback, String text) {
        super(text, GarrevexIcons.getIcon("images/16/garrevex_web.png"));
        // The tooltip is built from the handler's name, so handler must not be null.
        this.putValue(AbstractAction.SHORT_DESCRIPTION, "Synkroniser " + handler.getName());
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        // The dialog is passed as the only progress worker of the task, and setProgressText below
        // is called on that task.
        dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                try {
                    setProgressText("Synkroniserer " + handler.getName());
                    // Utfør synkronisering
                    final SyncReceipt sync = FWSyncer2.sync(this, handler);
                    // The receipt is shown either because the user opted to always see the sync
                    // log or because the receipt contains errors; otherwise the sync finishes
                    // silently.
                    if (FakturaWebOptions.isShowSyncLog() || SyncReceiptManager.logContainsErrors(sync)) {
                        // Vis synkloggen
                        java.awt.EventQueue.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                // Built with a null owner and centred; the callback fires after
                                // showDialogInCenter returns.
                                ReceiptDialog receiptDialog = new ReceiptDialog(null, sync);
                                receiptDialog.showDialogInCenter();
                                if (callback != null) {
                                    callback.syncCompleted(sync);
                                }
                            }
                        });
                    } else {
                        // Without a callback nothing further happens on a clean sync.
                        if (callback != null) {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    callback.syncCompleted(sync);
                                }
                            });
                        }
                    }
                } catch (ResourceLockedException ex) {
                    // ResourceLockedException means another sync holds the lock; the message box
                    // includes the exception's message.
                    ex.printStackTrace();
                    MessageBox.createMessageBox(dialog.getFrame(), "Synkroniserer allerede", "Det er allerede en synk i gang: " + ex.getMessage()).showDialog();
                } catch (SyncException ex) {
                    ex.printStackTrace();
                    MessageBox.createErrorMessageBox(dialog.getFrame(), "Synkroniserer allerede", ex.getMessage(), ex).showDialog();
                }
            }
        });
        // showDialog is called after the task has been added, so the task is already registered
        // when the dialog opens.
        dialog.showDialog();
    }
}
