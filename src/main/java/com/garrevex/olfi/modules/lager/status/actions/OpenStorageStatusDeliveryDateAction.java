/*
 * Opens the storage status panel for the order head behind the selected row and makes it the
 * current view. isEnabled reuses the order action's canBeOpened and then allows only order types
 * below 500. The runnable applies its own guard, skipping type 500 and types from 900 up, and
 * otherwise opens the panel by head id.
 */
package com.garrevex.olfi.modules.lager.status.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.LagerStatusPanel;
import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.tool.UpdateManager;

public class OpenStorageStatusDeliveryDateAction extends AbstractProgressAction {

    private final TreeTableTab<StorageStatusMultiRow> tableTab;

    public OpenStorageStatusDeliveryDateAction(TreeTableTab<StorageStatusMultiRow> tableTab) {
        this.putValue(NAME, "Lagerstatus \\ Leveringsdato");
        this.putValue(SHORT_DESCRIPTION, "Åpne");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/registry.png"));
        this.tableTab = tableTab;
    }

    @Override
    public Runnable[] getRunnables(ZProgressDialog dialog) {
        Runnable[] runnables = {
                new ProgressRunnable("Åpne Lagerstatus \\ Leveringsdato...", new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        try {
                            // Progress text is set before the selection lookup, so it shows even
                            // if that lookup fails.
                            setProgressText("Åpner...");
                            final StorageStatusMultiRow row = tableTab.getSelectedObject();
                            final StorageStatus status = row.getStorageStatus();

                            if (status != null) {
                                final int hodeid = status.getHodeid();
                                final int ordretypeid = status.getOrdretypeid();

                                // Returns quietly, with no message, for these types. For example,
                                // type 950 or 500 opens nothing, while type 100 opens the panel
                                // for its head id.
                                if (ordretypeid >= 900 || ordretypeid == 500) {
                                    return;
                                }
                                // The panel is keyed by head id only.
                                LagerStatusPanel form = new LagerStatusPanel(hodeid);
                                form.activate();
                                // activate runs before the view switch, as in the other actions.
                                UpdateManager.INSTANCE.setCurrentView(form);
                            }
                        } catch (NotFoundException ex) {
                            addErrorMessage("Du må velge en ordre å åpne");
                        }
                    }
                }
        };

        return runnables;
    }

    @Override
    public boolean isEnabled() {
        try {
            final StorageStatusMultiRow row = tableTab.getSelectedObject();
            final StorageStatus status = row.getStorageStatus();
            // A null status, type 20000, non-ORDRE rows, zero ids and type 500 are already refused
            // here.
            if (!OpenSelectedOrderAction.canBeOpened(status)) return false;
            final int ordretypeid = status.getOrdretypeid();
            // Only types below 500 stay enabled. For example, 499 is enabled, while 500 and 700
            // are not.
            if (ordretypeid >= 500) {
                return false;
            }
            if (ordretypeid == 500) {
                return false;
            }
            return true;
        } catch (NotFoundException ex) {
            return false;
        }
    }
}
