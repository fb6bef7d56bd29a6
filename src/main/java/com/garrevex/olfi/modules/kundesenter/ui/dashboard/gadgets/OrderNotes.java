/*
 * Lazy gadget that shows the notes of one order by embedding the order module's notes subform for
 * the order's hodeid. When no order was given, it shows a text label instead.
 */
package com.garrevex.olfi.modules.kundesenter.ui.dashboard.gadgets;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;

public class OrderNotes extends LazyRefreshableGadget {

    private final hodeObject details;

    public OrderNotes(hodeObject details) {
        super("Ordrenotater",
                "Notater for ordren",
                GarrevexIcons.getIcon("images/16/note.png"),
                GarrevexIcons.getIcon("images/16/note.png"));
        this.details = details;
    }

    @Override
    protected void configProgressPanel(ProgressPanel progressPanel) {
        // Sets a fixed preferred size on the progress panel that the lazy base class hands over to
        // configure.
        progressPanel.setPreferredSize(new Dimension(400, 135));
    }

    @Override
    public Component createContentPane() {
        hodeObject hode = details;
        if (hode != null) {
            // Written fully qualified because the subform shares the simple name OrderNotes with
            // this class.
            return new com.garrevex.olfi.modules.ordre.subforms.OrderNotes(hode.getHodeid(), true);
        } else {
            return new JLabel("Finner ikke ordredetaljer");
        }
    }

}
