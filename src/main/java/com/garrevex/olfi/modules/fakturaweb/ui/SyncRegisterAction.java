/*
 * Runs one sync handler provider through FWSyncer2 as a task in a progress dialog, then reports
 * the result. The constructor sets the tooltip from the handler. It disables the action when the
 * handler is the product or customer singleton and the matching remembered checkbox from
 * FakturawebNoConnectionComponent is unchecked. After a sync, a receipt dialog is shown when the
 * sync log option is on or the receipt contains errors, and the optional callback then runs on the
 * event thread either way. A lock or sync failure shows a message box instead and skips the
 * callback.
 */
package com.garrevex.olfi.modules.fakturaweb.ui;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.ResourceLockedException;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.receipt.ReceiptDialog;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncer2;
import com.garrevex.olfi.services.fakturaweb.sync.SyncException;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.receipt.SyncReceiptManager;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KundeSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.VareSyncHandlerProvider;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Basic sync action
 *
 */
public class SyncRegisterAction extends AbstractAction {

    /**
     * May be null. The tooltip then says sync is not active, and actionPerformed does nothing.
     */
    private final SyncHandlerProvider handler;
    /**
     * Optional; when null, nothing is notified after a sync completes.
     */
    private final SyncModuleAction.SyncCompletedCallback callback;

    public SyncRegisterAction(SyncHandlerProvider handler, SyncModuleAction.SyncCompletedCallback callback) {
        // Passes null text, so the action shows only its icon and tooltip.
        this(handler, callback, null);
    }

    public SyncRegisterAction(SyncHandlerProvider handler, SyncModuleAction.SyncCompletedCallback callback, String text) {
        super(text, GarrevexIcons.getIcon("images/16/garrevex_web.png"));
        String name = "Synk er ikke aktiv";
        if (handler != null) {
            name = "Synkroniser " + handler.getName();
        }
        putValue(SHORT_DESCRIPTION, name);
        this.handler = handler;
        this.callback = callback;
        // Uses identity comparison, so only the exact instances returned by getInstance trigger
        // the check. The checkbox is created only to read its remembered state under the shared
        // key and is never displayed. The check runs once, at construction, so toggling the box
        // later affects only actions created afterwards.
        if (handler == VareSyncHandlerProvider.getInstance()) {
            RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("fwSyncVarer", true, false, false, false, "Sync varer");
            if (!rememberingCheckBox.isSelected()) {
                System.out.println("VareSyncHandlerProvider is disabled");
                setEnabled(false);
            }  
           
        }
         if (handler == KundeSyncHandlerProvider.getInstance()) {
            RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("fwSyncKunde", true, false, false, false, "Sync kunde");
            if (!rememberingCheckBox.isSelected()) {
                System.out.println("KundeSyncHandlerProvider is disabled");
                setEnabled(false);
            }  
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (handler == null) {
            return;
        }
        // The task is registered on the dialog before showDialog is called at the end.
        final ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                try {
                    this.setProgressText("Synkroniserer " + handler.getName());
                    // This runnable is passed in so FWSyncer2 can report progress to the dialog.
                    final SyncReceipt sync = FWSyncer2.sync(this, handler);
                    if (FakturaWebOptions.isShowSyncLog() || SyncReceiptManager.logContainsErrors(sync)) {
                        // The callback runs after showDialogInCenter returns, so if the receipt
                        // dialog is modal, the caller is notified only once the user closes it.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                ReceiptDialog receiptDialog = new ReceiptDialog(null, sync);
                                receiptDialog.showDialogInCenter();
                                if (callback != null) {
                                    callback.syncCompleted(sync);
                                }
                            }
                        });
                    } else {
                        // With no receipt to show, the callback is scheduled only when one was
                        // supplied.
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
                    // Another sync holds the resource lock; the user is told, and the callback is
                    // not invoked.
                    ex.printStackTrace();
                    com.garrevex.gui.utilities.MessageBox.createMessageBox(dialog.getFrame(), "Synkroniserer allerede", "Det er allerede en synk i gang: " + ex.getMessage()).showDialog();
                } catch (SyncException ex) {
                    // Sync failures also skip the callback; the exception's message goes into the
                    // error box.
                    ex.printStackTrace();
                    com.garrevex.gui.utilities.MessageBox.createErrorMessageBox(dialog.getFrame(), "Synkroniserer allerede", ex.getMessage(), ex).showDialog();
                }
            }
        });
        dialog.showDialog();
    }
}
