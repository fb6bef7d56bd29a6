/*
 * Builds the project dashboard. The constructor creates seven project gadgets from one
 * ProjectDetails and registers them with the gadget manager, then registers two note gadgets keyed
 * by the project id. defaultSetup lays out the seven gadgets in a two-column grid. The
 * defaultGadgets list is shared by both methods, so defaultSetup places only the gadgets added to
 * it in the constructor; the two note gadgets are registered but not placed there.
 */
package com.garrevex.olfi.modules.project.gui.dashboard;

import com.jidesoft.dashboard.Gadget;
import com.garrevex.gui.components.dashboard2.DashboardController;
import com.garrevex.gui.components.dashboard2.gadgets.notegadget.NoteGadgetComponent;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.gui.dashboard.gadgets.AddressGadget;
import com.garrevex.olfi.modules.project.gui.dashboard.gadgets.KeyFiguresAccounting;
import com.garrevex.olfi.modules.project.gui.dashboard.gadgets.KeyFiguresOrder;
import com.garrevex.olfi.modules.project.gui.dashboard.gadgets.KeyFiguresProject;
import com.garrevex.olfi.modules.project.gui.dashboard.gadgets.KeyFiguresSubProjects;
import com.garrevex.olfi.modules.project.gui.dashboard.gadgets.ProjectDetailsGadget;
import com.garrevex.olfi.modules.project.gui.dashboard.gadgets.ProjectNotes;

import java.util.ArrayList;
import java.util.List;

public class ProjectDashboardController extends DashboardController {

	/**
	 * Passed to the superclass constructor as this dashboard's identifier.
	 */
	public static final String DASHBOARD_ID = "projectDashBoard5";

    /**
     * Gadgets in the order defaultSetup places them; filled only in the constructor.
     */
    private final List<Gadget> defaultGadgets = new ArrayList<Gadget>();

    public ProjectDashboardController(final Overlayable overlayPanel, ProjectDetails p) {
        super( DASHBOARD_ID);
		defaultGadgets.add(new ProjectDetailsGadget(p.getPc()));
		defaultGadgets.add(new AddressGadget(p.getPc()));
		defaultGadgets.add(new KeyFiguresOrder(p.getPc()));
		defaultGadgets.add(new KeyFiguresProject(p.getPc()));
		defaultGadgets.add(new KeyFiguresAccounting(p.getPc()));
		defaultGadgets.add(new KeyFiguresSubProjects(p));
		defaultGadgets.add(new ProjectNotes(p.getPc()));
		

        for (Gadget g : defaultGadgets) {
            getGadgetManager().addGadget(g);
        }

        // The two note gadgets differ in name prefix and in the boolean flag. Both names end in
        // the project id, so each project gets its own pair.
        getGadgetManager().addGadget(NoteGadgetComponent.createGadget("projectNote_" + p.getPc().getProsjektObject().getProsjektid(), true));
        getGadgetManager().addGadget(NoteGadgetComponent.createGadget("projectNotePublic_" + p.getPc().getProsjektObject().getProsjektid(), false));

    }

    @Override
    protected void defaultSetup() {
        setColumnCount( 2);
        // Gadget i gets first index i % 2, which stays within the two columns set above, and
        // second index i / 2. For seven gadgets, i = 6 gives 0 and 3, so the last gadget has no
        // neighbour in its row.
        int i = 0;
        for (Gadget g : defaultGadgets) {
        	getGadgetManager().showGadget(g, getActiveDashboard(), i % 2, i / 2);
            i++;
        }

    }

}
