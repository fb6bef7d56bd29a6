/*
 * Opens the Velreza order header form for the project shown in a ProjectDetails view. The order
 * object is looked up by project id, and the form gets a save control and a title built from the
 * project id and name. It is then shown as an overlay. The action is enabled only for users with
 * the Handyman sync right.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.core.Workbench;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.velreza.VelrezaOrdreHode;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.user.SecurityUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class HandymanAction extends AbstractAction {

    private ProjectDetails view;

    public HandymanAction(ProjectDetails view) {
        this.view = view;
        putValue(NAME, "Handyman");
        putValue(SHORT_DESCRIPTION, "Handyman");
        
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/pda.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The order is looked up with the id read through view.getPc(), while the title uses
        // view.getProject(), so both must refer to the same project for the title to match the
        // order.
        VelrezaOrdreHode velreza = new VelrezaOrdreHode(
                ProjectUtil.getOrderObjectForProject(view.getPc().getProsjektObject().getProsjektid()));
        velreza.addSave();
        velreza.tittel = "Velreza: " + view.getProject().getProsjektid() + " ," + view.getProject().getNavn();
        view.showOverlay(velreza, "Handyman");
    }

    @Override
    public boolean isEnabled() {
        return SecurityUtils.haveUserRights("Handyman sync", Workbench.getUser());
    }
}
