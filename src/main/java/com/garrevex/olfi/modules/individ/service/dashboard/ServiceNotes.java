/*
 * A dashboard gadget that shows the notes of the service's header record in a scroll pane, reusing
 * the order notes form. The content is built from the header held by the shared ProjectComponent.
 * When there is no header, a label saying the service details cannot be found is shown instead.
 */
package com.garrevex.olfi.modules.individ.service.dashboard;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class ServiceNotes extends LazyRefreshableGadget {

    private final ProjectComponent details;

    public ServiceNotes(ProjectComponent details) {
        super("Servicenotater", null, GarrevexIcons.getIcon("images/16/note.png"), GarrevexIcons.getIcon("images/16/note.png"));

        this.details = details;
    }

    @Override
    protected void configProgressPanel(ProgressPanel progressPanel) {
        progressPanel.setPreferredSize(new Dimension(400, 135));
    }

    @Override
    public Component createContentPane() {
        final hodeObject hodeObject = details.getProjectHode();
        if (hodeObject != null) {
            // Notes are looked up by the header's id, not by the project's id.
            final OrderNotes notater = new OrderNotes(hodeObject.getHodeid(), false);

            return new JScrollPane(notater);
        }
        else
            return new JLabel("Finner ikke servicedetaljer");
    }
}
