/*
 * Shows a customer's projects in a table that is rebuilt on every customer change. customerChanged
 * stores the parsed id and swaps in a new ProgressPanel, whose initializeContent queries projects
 * for that id and builds the table. Opening the focused row builds a ProjectDetails view and shows
 * it in the overlay panel handed to the constructor.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer;

import com.jidesoft.dashboard.GadgetComponent;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Shows the selected customer's active projects; opening a row shows its details in the overlay
 * panel.
 */
public class CustomerProjectGadget extends GarrevexGadget implements CustomerChangeListener {

    /**
     * Read by initializeContent when the panel runs, not when the panel is made; it stays 0 until
     * the first valid customer change.
     */
    private int currentCustomerId;
    private static final String name="Prosjekter";
    private static final String description = "Viser kundens aktive prosjekter";
    private static final Icon icon = GarrevexIcons.getIcon("images/16/project.png");
    private kundeObject kunde;
	private final OverlayPanel overlayPanel;
    
    public CustomerProjectGadget(OverlayPanel overlayPanel) {
	super(name, description, GarrevexIcons.getIcon("images/32/project.png"), icon);
	this.overlayPanel = overlayPanel;
	setDescription(description);
	// Built before any customer is set, so the first load uses customer id 0.
	setContent(createContentPane());

    }

    public Component createContentPane() {
	return new ProgressPanel() {
	    public Component initializeContent() {
		// The recipe name is fixed, so table settings saved under it are shared by every customer
		// shown.
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("CustomerProjectGadget");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("prosjektid", "navn", "prosjektnavn", "endretdato"));
		// Rows sort by endretdato unless saved user settings override it.
		garrevexTablePersistableRecipe.setSortingColumn("endretdato");
		// Lists only non-passive projects that are not offers (tilbud 0 or null) with system type
		// 0; the id is an int, so only digits go into the filter.
		List<prosjektObject> projectList = ProjectUtil.getProjects(" prosjekt.passiv=0 and (prosjekt.tilbud = 0 or prosjekt.tilbud is null)  and prosjekt.systemtypeid=0 and hode.kundeid=" + currentCustomerId);
		final GarrevexTable<prosjektObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, projectList, new prosjektObject());
		createTable.getFunctionManager().setDefaultOpenAction(new AbstractOpenAction("Åpne prosjekt") {

			@Override
		    public void actionPerformed(ActionEvent e) {
		        // Only the focused row opens; with no focused row the action does nothing.
		        prosjektObject focusedRow = createTable.getFunctionManager().getSelectionData().getFocusedRow();
		        if (focusedRow != null) {
		            // The same overlay panel is passed on, so the details view is shown in that
		            // panel.
		            ProjectDetails projectDetails = new ProjectDetails(focusedRow, overlayPanel,null);
		            
		            overlayPanel.showOverlay(projectDetails, "Prosjekt");
		        }
		    }
		});

		return createTable.getView();
	    }
	};
    }

    private JLabel getHeader(String title) {
	JLabel comp = new JLabel(title);
	comp.setForeground(Color.WHITE);
	comp.setBackground(Color.GRAY);
	comp.setOpaque(true);
	return comp;
    }

    @Override
    public void disposeGadgetComponent(GadgetComponent component) {
	super.disposeGadgetComponent(component);
    }

    @Override
    public void customerChanged(String newCustomer) {
	try {
	    // For "42" the id becomes 42 and the new panel filters on hode.kundeid=42. A non-numeric
	    // string makes parseInt throw before the assignment, so the id and the shown table stay as
	    // they were and only a stack trace is printed.
	    currentCustomerId = Integer.parseInt(newCustomer);
	    // Each change builds a fresh panel and table rather than reloading the old one in place.
	    setContent(createContentPane());
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

}
