/*
 * Closes the project shown in a ProjectDetails view after a yes/no confirmation. It then asks the
 * view's project menu to show that project again, so the display is rebuilt from the project's new
 * state. The action reports itself enabled only while the project is not passive.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FinishOpenedProjectAction extends AbstractAction {

    private ProjectDetails view;

    public FinishOpenedProjectAction(ProjectDetails view) {
        this.view = view;
        putValue(NAME, "Avslutt prosjekt");
        putValue(SHORT_DESCRIPTION, "Sette prosjektet passivt");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/clock.png"));
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        ZDialog dialog = MessageBox.createQuestionMessageBox(
                "Avslutte prosjekt?",
                "\u00d8nsker du \u00e5 avslutte prosjektet?");
        if (dialog.showDialog() == ZDialog.YES) {
            // The project is shown again after closeProject whatever that call returns.
            ProjectUtil.closeProject(view.getProject());
            view.getProjectMenu().showProject(view.getProject());
        }
    }

    @Override
    public boolean isEnabled() {
        // This reads the passive flag on each call, so a project closed by this action makes it
        // report disabled from then on.
        return !view.getProject().getPassiv();
    }
}
