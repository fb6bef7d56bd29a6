/*
 * Progress-dialog action that loads the overview of orders awaiting receipt and shows it as an
 * overlay on the parent remit form. AbstractProgressAction gets its work from getRunnables. Here
 * that is a single ProgressRunnable reporting to the supplied dialog, which creates the overview
 * form over a telepayObject DBService, builds it, fills its table and then shows it. The progress
 * text is updated before each step.
 */
package com.garrevex.olfi.modules.remittering.ny.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.remittering.OversiktForm;
import com.garrevex.olfi.modules.remittering.ny.RemitteringForm;

import javax.swing.Icon;

public class ShowCompletedTransactionsAction extends AbstractProgressAction {
    private static final String TITLE = "Oppdragsoversikt";
    private static final String TOOLTIP = "Oversikt over oppdrag som venter på kvittering";

    public ShowCompletedTransactionsAction(RemitteringForm parentForm) {
        if (TITLE != null) {
            this.putValue(NAME, TITLE);
        }
        if (ICON != null) {
            this.putValue(SMALL_ICON, ICON);
        }
        if (SHORT_DESCRIPTION != null) {
            this.putValue(SHORT_DESCRIPTION, TOOLTIP);
        }

        this.parentForm = parentForm;
    }

    /**
     * Static, so it is set at class load and is available to the constructor above despite being
     * declared after it.
     */
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/check_yellow.png");
    private final RemitteringForm parentForm;

    @Override
    public Runnable[] getRunnables(ZProgressDialog dialog) {
        // A one-element array, with the dialog as the only ProgressWorker, so the setProgressText
        // calls below update that dialog.
        return new Runnable[]{new ProgressRunnable(new ProgressWorker[]{dialog}) {
			public void run() {
                // A new form and DBService are created on every run, so no form state carries over
                // between openings.
                final OversiktForm form = new OversiktForm(new DBService<telepayObject>(telepayObject.class));

                setProgressText("Laster inn data");
                // buildForeground runs before updateTable, each preceded by a progress message
                // naming the step.
                form.buildForeground();
                setProgressText("Oppretter tabell");
                form.updateTable();
                
                // The overlay is shown only after both loading steps have returned.
                parentForm.showOverlay(form, "Oppdragsoversikt");
            }
        }};
    }
}
