/*
 * Swing action that opens a PrilarenOrdreHode editor for the order belonging to the current
 * project, turns on its save control, gives it a title built from the project id and name, and
 * shows it in the ProjectDetails overlay. The overridden isEnabled is read on each call, so the
 * permission check is never cached.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.prilaren.PrilarenOrdreHode;
import com.garrevex.core.Workbench;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.user.SecurityUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the Prilaren order header for the project's order in an overlay.
 */
public class PrilarenAction extends AbstractAction {

    private ProjectDetails view;

    public PrilarenAction(ProjectDetails view) {
        this.view = view;
        putValue(NAME, "Prilaren");
        putValue(SHORT_DESCRIPTION, "Prilaren");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/prilaren.png"));
    }

    public void actionPerformed(ActionEvent e) {
        // The order is looked up by the project id from view.getPc()'s project object, while the
        // title below reads id and name from view.getProject() instead.
        PrilarenOrdreHode sp = new PrilarenOrdreHode(ProjectUtil.getOrderObjectForProject(view.getPc().getProsjektObject().getProsjektid()));
        sp.addSave();
        sp.tittel = "Prilaren: " + view.getProject().getProsjektid() + " ," + view.getProject().getNavn();
        view.showOverlay(sp, "Prilaren");


    }

    /**
     * Enabled only when Prilaren is active and the user has the "Prilaren sync" right.
     */
    public boolean isEnabled() {
        return Workbench.isPrilaren() && SecurityUtils.haveUserRights("Prilaren sync", Workbench.getUser());
    }
}
