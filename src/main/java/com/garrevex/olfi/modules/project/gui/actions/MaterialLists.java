/*
 * Shows the material lists of the project in a ProjectDetails view as an overlay, and the action
 * is always enabled. Each invocation builds a new table from the project and its order object.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.gui.subforms.materiallist.MaterialListFactory;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class MaterialLists extends AbstractAction {

    private ProjectDetails view;

    public MaterialLists(ProjectDetails view) {
        this.view = view;
        putValue(NAME, "Materiallister");
        putValue(SHORT_DESCRIPTION, "Materialforburk p\u00e5 dette prosjektet");
        
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/storage.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The order object is looked up by the id read through view.getPc(), while the table also
        // receives view.getProject(), so both must describe the same project.
        view.showOverlay(
                MaterialListFactory.createTable(view.getProject(), ProjectUtil.getOrderObjectForProject(view.getPc().getProsjektObject().getProsjektid())).getView(),
                "Materiallister"
        );
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
