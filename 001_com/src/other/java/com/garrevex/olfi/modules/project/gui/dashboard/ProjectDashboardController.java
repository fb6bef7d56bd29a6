/*
 * Builds the project dashboard. The constructor creates the default gadgets from one
 * ProjectDetails and registers them with the gadget manager, along with two note gadgets.
 * defaultSetup then lays out only the default gadgets, in two columns. The defaultGadgets list is
 * the state the two share, so its order decides each gadget's place in the grid.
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
import com.garrevex.olfi.modules.project.gui.dashboard.gadgets.ProjectPostsGadget;

import java.util.ArrayList;
import java.util.List;

public class ProjectDashboardController extends DashboardController{
	//identifier for our dashboard
	public final static String DASHBOARD_ID = "projectDashBoard5";
	/**
	 * Filled once in the constructor; its order is the layout order that defaultSetup uses.
	 */
	private final List<Gadget> defaultGadgets = new ArrayList<Gadget>();


	public ProjectDashboardController(Overlayable overlayPanel, ProjectDetails p) {
		super(DASHBOARD_ID);

		//Initialize the gadgets
		defaultGadgets.add(new ProjectDetailsGadget(p.getPc()));
		defaultGadgets.add(new AddressGadget(p.getPc()));
		defaultGadgets.add(new KeyFiguresOrder(p.getPc()));
		defaultGadgets.add(new KeyFiguresProject(p.getPc()));
		defaultGadgets.add(new KeyFiguresAccounting(p.getPc()));
		defaultGadgets.add(new KeyFiguresSubProjects(p));
		defaultGadgets.add(new ProjectNotes(p.getPc()));

		defaultGadgets.add(new ProjectPostsGadget(p.getPc()));

		//Add the gadgets to the manager
		for (Gadget g:defaultGadgets) {
			getGadgetManager().addGadget(g);
		}

		//Create gadgets using factory methods
		getGadgetManager().addGadget(NoteGadgetComponent.createGadget("projectNote_" + p.getPc().getProsjektObject().getProsjektid(), true));
		getGadgetManager().addGadget(NoteGadgetComponent.createGadget("projectNotePublic_" + p.getPc().getProsjektObject().getProsjektid(), false));
	}

	@Override
	protected void defaultSetup() {
		//Set column count
		setColumnCount(2);

		int i=0;
		for (Gadget g:defaultGadgets) {
			// Index i fills the grid row by row at column i%2 and row i/2. With the eight default
			// gadgets, the sixth (i=5) lands in column 1, row 2.
			getGadgetManager().showGadget(g, getActiveDashboard(), i%2, i/2);
			i++;
		}

	}

}
