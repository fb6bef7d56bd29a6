/*
 * Progress action that shows the reminder letter report for the reminders selected in the work
 * list, through a PurreUtil helper that also asks for confirmation, on the given overlay view.
 */
package com.garrevex.olfi.modules.purre.worklist.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;

import java.util.List;

import javax.swing.Action;

public class PrintSelectedWorkListToScreenWithConfirmAction extends AbstractProgressAction {

    private final Overlayable main;
    private final PurreWorkListTableTab workList;

    public PrintSelectedWorkListToScreenWithConfirmAction(Overlayable main, PurreWorkListTableTab workList) {
        putValue(Action.NAME, "Purrebrev (merkede)");
        putValue(Action.SHORT_DESCRIPTION, "Purreutskrift");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/tv.png"));
        this.main = main;
        this.workList = workList;
    }

    public Runnable[] getRunnables(ZProgressDialog dialog) {
        List<Purre> purre = this.workList.getSelectedObjects();
        // The selection is copied to an array when the runnables are built, so selection changes
        // made afterwards do not affect this run.
        return new Runnable[]{ PurreUtil.showReportWithConfirm(main, dialog, "Purreutskrift", purre.toArray(new Purre[purre.size()]))};
    }

    @Override
    public boolean isEnabled() {
        // Guards against a missing tab or a null selection before checking that at least one row
        // is selected.
        if (workList != null && workList.getSelectedObjects() != null) {
            List<Purre> purre = this.workList.getSelectedObjects();
            if (purre.size() > 0){
                return true;
            }
        }
        return false;
    }

}
