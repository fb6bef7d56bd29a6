/*
 * Dashboard gadget that shows the notes for a project by reusing the order notes panel, keyed on
 * the id of the project's head record. If the ProjectComponent has no head record, a plain label
 * saying the project details were not found is shown instead.
 */
package com.garrevex.olfi.modules.project.gui.dashboard.gadgets;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;

public class ProjectNotes extends LazyRefreshableGadget {

    private final ProjectComponent details;

    public ProjectNotes(ProjectComponent details) {
        super("Prosjektnotater", "Notater for prosjektet", GarrevexIcons.getIcon("images/16/note.png"), GarrevexIcons.getIcon("images/16/note.png"));
        this.details = details;
    }

    @Override
    protected void configProgressPanel(ProgressPanel progressPanel) {
        progressPanel.setPreferredSize(new Dimension(400, 135));
    }

    public Component createContentPane() {
        hodeObject projectHode = details.getProjectHode();
        // A null head record leaves no id to load notes for, so the fallback label is returned.
        if (projectHode != null) {
            return new OrderNotes(projectHode.getHodeid(), true);
        }
        return new JLabel("Finner ikke prosjektdetaljer");
    }
}
