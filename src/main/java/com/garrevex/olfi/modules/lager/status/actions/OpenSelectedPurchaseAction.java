/*
 * Switches the current view to the purchasing main form for the selected storage-status row, when
 * that row is a VAREFIFO entry with a purchase number. isEnabled and the progress runnable apply
 * the same canBeOpened check to the current selection. Unlike the order actions, the form replaces
 * the current view through UpdateManager rather than being overlaid. A missing selection is
 * reported through the progress dialog's error messages.
 */
package com.garrevex.olfi.modules.lager.status.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.innkjop.InnkjopMainForm;
import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.modules.lager.status.utils.StorageStatusType;
import com.garrevex.olfi.tool.UpdateManager;

public class OpenSelectedPurchaseAction extends AbstractProgressAction {
    private final TreeTableTab<StorageStatusMultiRow> tableTab;

    public OpenSelectedPurchaseAction(TreeTableTab<StorageStatusMultiRow> tableTab) {
        this.putValue(NAME, "Åpne Innkjøp");
        this.putValue(SHORT_DESCRIPTION, "Gå til Innkjøp");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full.png"));
        this.tableTab = tableTab;
    }

    @Override
    public Runnable[] getRunnables(ZProgressDialog dialog) {
        Runnable[] runnables = {
                new ProgressRunnable("Åpne innkjøp", new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        try {
                            setProgressText("Åpner innkjøp...");
                            // The selection is read inside the runnable, so it reflects the table
                            // at the time the job runs.
                            final StorageStatusMultiRow row = tableTab.getSelectedObject();
                            final StorageStatus status = row.getStorageStatus();
                            if (canBeOpened(status)) {
                                // The form is built from the row's purchase order type, not its
                                // purchase number; the number only decides whether opening is
                                // allowed.
                                int innkjopStatusId = status.getInnkjopordretypeid();
                                final InnkjopMainForm form = new InnkjopMainForm(innkjopStatusId);
                                form.activate();

                                // Makes the new form the current view; it is activated first.
                                UpdateManager.INSTANCE.setCurrentView(form);
                            }
                        } catch (NotFoundException ex) {
                            // A missing selection becomes a dialog error message rather than a
                            // message box.
                            addErrorMessage("Du må velge et innkjøp å åpne");
                        }
                    }
                }
        };

        return runnables;
    }

    /**
     * True only for a non-null status of type VAREFIFO with a non-zero purchase number. For
     * example, a VAREFIFO row with purchase number 0 is refused.
     */
    private static boolean canBeOpened(StorageStatus status) {
        if (status != null) {
            int innkjopnr = status.getInnkjopsnr();
            final StorageStatusType type = status.getType();
            if (type != StorageStatusType.VAREFIFO) {
                return false;
            }
            if (innkjopnr == 0) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean isEnabled() {
        try {
            final StorageStatusMultiRow row = tableTab.getSelectedObject();
            final StorageStatus status = row.getStorageStatus();
            return canBeOpened(status);
        } catch (NotFoundException ex) {
            return false;
        }
    }
}
