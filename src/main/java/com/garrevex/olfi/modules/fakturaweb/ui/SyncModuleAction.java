/*
 * Swing action that synchronises every handler of one FakturawebModule while a progress dialog is
 * shown. The handlers come from module.getSyncHandlers and are passed together to FWSyncer2.sync.
 * Next, beforeReport runs inside the task, where the dialog is still available. The rest runs on
 * the Swing event thread: the receipt dialog when the log option is set or errors occurred, then
 * syncCompleted, then module.moduleSynced, which is called in every successful path even without a
 * callback. A locked resource or a sync failure is added as a completion message on the task
 * instead of being reported to the module. SyncRegisterAction reuses the SyncCompletedCallback
 * interface defined here.
 */
package com.garrevex.olfi.modules.fakturaweb.ui;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.ResourceLockedException;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.ui.receipt.ReceiptDialog;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncer2;
import com.garrevex.olfi.services.fakturaweb.sync.SyncException;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.receipt.SyncReceiptManager;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class SyncModuleAction extends AbstractAction {

    private final FakturawebModule module;
    /**
     * May be null; each use below is guarded.
     */
    private final SyncCompletedCallback callback;

    public SyncModuleAction(FakturawebModule module, SyncCompletedCallback callback, String text) {
        super(text, GarrevexIcons.getIcon("images/16/garrevex_web.png"));
        this.putValue(AbstractAction.SHORT_DESCRIPTION, "Synkroniser " + module.getName());
        this.module = module;
        this.callback = callback;
        // The enabled state is read once, when the action is created, and is not updated if the
        // module is later enabled or disabled.
        setEnabled(FakturawebModuleManager.isModuleEnabled(module));
    }

    public SyncModuleAction(FakturawebModule module, SyncCompletedCallback callback) {
        // A null text leaves the action without a name, so only the icon and tooltip describe it.
        this(module, callback, null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
            @Override
            public void run() {

                try {
                    setProgressText("Synkroniserer " + module.getName());
                    // Finn modul sine synkhandlers
                    List<SyncHandlerProvider> syncHandlers = module.getSyncHandlers();
                    // Utfør synkronisering
                    final SyncReceipt sync = FWSyncer2.sync(this, syncHandlers);
                    if (callback != null) {
                        // Called inside the task before any receipt is shown, giving the callback
                        // the receipt and the still-open progress dialog.
                        callback.beforeReport(sync, dialog);
                    }
                    // The same rule as in SyncRegisterAction: show the receipt when the log option
                    // is on or the receipt has errors.
                    if (FakturaWebOptions.isShowSyncLog() || SyncReceiptManager.logContainsErrors(sync)) {
                        // Vis synkloggen
                        java.awt.EventQueue.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                ReceiptDialog receiptDialog = new ReceiptDialog(null, sync);
                                receiptDialog.showDialogInCenter();
                                if (callback != null) {
                                    callback.syncCompleted(sync);
                                }
                                // The module is told after the receipt dialog and the callback, so
                                // it sees the sync last.
                                module.moduleSynced(sync);
                            }
                        });
                    } else {
                        // On a clean sync there are two branches because the callback is optional,
                        // but moduleSynced runs in both of them.
                        if (callback != null) {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    callback.syncCompleted(sync);
                                    module.moduleSynced(sync);
                                }
                            });
                        } else {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    module.moduleSynced(sync);
                                }
                            });
                        }
                    }
                } catch (ResourceLockedException | SyncException ex) {
                    // Both exception types are handled alike: printed, then reported as a
                    // completion message on the task.
                    ex.printStackTrace();
                    addCompletionMessage(ex.getMessage() + "(" + ex.getMessage() + ")");
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Callers implement both methods. syncCompleted runs on the Swing event thread, while
     * beforeReport runs inside the progress task and is called only by SyncModuleAction.
     */
    public interface SyncCompletedCallback {

        void syncCompleted(SyncReceipt receipt);

        public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog);
    }
}
