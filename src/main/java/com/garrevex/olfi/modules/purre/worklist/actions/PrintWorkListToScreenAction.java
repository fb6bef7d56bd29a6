/*
 * Progress action that renders the whole reminder list of the work list tab as a report and shows
 * it on screen; it is enabled whenever the tab has rows, regardless of selection.
 */
package com.garrevex.olfi.modules.purre.worklist.actions;

import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.obj.PurreList;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;
import com.garrevex.olfi.modules.report.reportUtil;

import java.util.List;

import javax.swing.Action;

public class PrintWorkListToScreenAction extends AbstractProgressAction {

    private final PurreWorkListTableTab workList;

    public PrintWorkListToScreenAction(PurreWorkListTableTab workList) {
        putValue(Action.NAME, "Purreliste");
        putValue(Action.SHORT_DESCRIPTION, "Purreutskrift til skjerm");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/tv.png"));
        this.workList = workList;
    }

    public Runnable[] getRunnables(ZProgressDialog dialog) {
        // The list reference is fetched when the runnables are built, before the progress dialog
        // runs them.
        final PurreList purrelist = this.workList.getPurreList();
        return new Runnable[]{new Runnable() {
            @Override
            public void run() {
                dialog.setProgressText("Genererer print...");
                // Any failure while building or showing the report goes to the progress dialog as
                // an error message rather than propagating out of the runnable.
                try {
                    reportUtil.visRapportTilSkjerm(PurreUtil.getPurrelistePrint(purrelist), "Purreliste");
                } catch (Exception ex) {
                    dialog.addErrorMessage("Kunne ikke vise rapport til skjerm!", ex);
                }
            }
        }};
    }

    @Override
    public boolean isEnabled() {
        if (workList != null) {
            List<Purre> purrer = this.workList.getRows();
            // An empty table disables the action, since there would be nothing to print.
            if (!purrer.isEmpty()) {
                return true;
            }
        }
        return false;
    }

}
