/*
 * Shows the hour lists of the project in a ProjectDetails view as an overlay. Each invocation
 * creates a new HourlistTab for the current project, and the action is always enabled.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.gui.subforms.hourlist.HourlistTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class HourLists extends AbstractAction {

    private ProjectDetails view;

    public HourLists(ProjectDetails view) {
        this.view = view;
        putValue(NAME, "Timelister");
        putValue(SHORT_DESCRIPTION, "Timeforbruk p\u00e5 dette prosjektet");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/clock.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.showOverlay(
                new HourlistTab(view.getProject()),
                "Timelister"
        );
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
