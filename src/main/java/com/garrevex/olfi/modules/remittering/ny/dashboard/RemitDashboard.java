package com.garrevex.olfi.modules.remittering.ny.dashboard;

import com.garrevex.gui.components.dashboard2.DashboardController;
import com.garrevex.gui.components.dashboard2.gadgets.notegadget.NoteGadgetComponent;

/**
 * Controller for the dashboard for remittering. Contains two gadgets of type
 * NoteGadget for notes, one private and one public.
 */
public class RemitDashboard extends DashboardController {

    public RemitDashboard() {
        super("RemitDashboard");
        // The boolean passed to createGadget differs between the two note gadgets; the private one
        // gets true and the public one gets false. The keys given here must stay unique within
        // this dashboard.
        getGadgetManager().addGadget(NoteGadgetComponent.createGadget("remitNotePrivate", true));
        getGadgetManager().addGadget(NoteGadgetComponent.createGadget("remitNotePublic", false));
    }
}
