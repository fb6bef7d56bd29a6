/*
 * Swing action on the Purre worklist that turns each selected Purre into a Creno case and sends
 * it. getRunnables builds one ProgressRunnable that checks each selected Purre, converts the valid
 * ones with CrenoTransferUtil, hands them to CrenoCommunicator and removes their rows from the
 * tab. After the loop it passes the collected report to CrenoUpdateUtil.
 */
package com.garrevex.creno.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.creno.communication.CrenoCommunicator;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.data.report.CrenoCaseReport;
import com.garrevex.creno.utils.CrenoTransferUtil;
import com.garrevex.creno.utils.CrenoUpdateUtil;
import com.garrevex.creno.utils.CrenoUtil;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;

import java.util.List;

import javax.swing.Action;

public class CreateCrenoCase extends AbstractProgressAction {

    private final PurreWorkListTableTab crenoBasis;

    public CreateCrenoCase(PurreWorkListTableTab crenoBasis) {
        this.crenoBasis = crenoBasis;
        putValue(Action.NAME, "Opprett Creno sak");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/logos/creno_logo16x16.png"));
    }

    public Runnable[] getRunnables(final ZProgressDialog dialog) {
        // The selection is read when the runnables are built, not when they run, and its size
        // becomes the progress total.
        final List<Purre> selectedPurre = crenoBasis.getSelectedObjects();
        Runnable runnable = new ProgressRunnable("Opprett Creno", selectedPurre.size(), new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                final CrenoCaseReport report = new CrenoCaseReport();
                for (Purre crenoBase : selectedPurre) {
                    // An invalid Purre gets an error dialog and keeps its row, and the loop goes
                    // on with the next one.
                    if (CrenoTransferUtil.isValidCrenoCase(crenoBase)) {
                        CrenoCase cCase = CrenoTransferUtil.createCrenoCase(crenoBase);
                        setProgressText("Oppretter sak: " + cCase.getCaseId());
                        CrenoCommunicator.transferCaseData(cCase, report);
                        // The row is reloaded and removed after every transfer call, because
                        // transferCaseData returns the case itself and no failure status.
                        PurreUtil.reloadPurre(crenoBase);
                        crenoBasis.removeRows(new Purre[]{crenoBase});
                    }
                    else
                    {
                        MessageBox.createErrorMessageBox("Ingen inkasso", "Det er ingen ting å kjøre inkasso mot kunden: " + crenoBase.getKundeid()).showDialog();
                    }
                }
                // The report is handled once, after all selected rows.
                CrenoUpdateUtil.handleReport(report);

            }
        };
        return new Runnable[]{runnable};
    }

    @Override
    public boolean isEnabled() {
        // The action is enabled only when both CrenoUtil checks return true.
        return CrenoUtil.isCrenoEnabled() && CrenoUtil.isCrenoDataFilledIn();
    }
}
