/*
 * Dashboard gadget that lists the selected customer's individ records in a table and opens a
 * chosen row in an overlay panel. The table is built inside a ProgressPanel from
 * currentCustomerId, which is read when initializeContent runs, not when the panel is created.
 * Each customer change rebuilds the whole content pane for the new id. Before any change event the
 * id is 0, so a pane initialized before then queries customer 0.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer;

import com.jidesoft.dashboard.GadgetComponent;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.ui.IndividMainComponent;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JLabel;

public class CustomerIndividGadget extends GarrevexGadget implements CustomerChangeListener {

    /**
     * Customer id parsed in customerChanged; it defaults to 0 until the first change event.
     */
    private int currentCustomerId;
    private static final String name="Individer";
    private static final String description = "Viser kundens aktive individer";
    private static final Icon icon = GarrevexIcons.getIcon("images/16/individ.png");
    private kundeObject					kunde;

    private final OverlayPanel overlayPanel;

    public CustomerIndividGadget(OverlayPanel overlayPanel) {
	super(name, description, GarrevexIcons.getIcon("images/32/individ.png"), icon);
	// The overlay panel is kept so the row open action can show the individ view in it.
	this.overlayPanel = overlayPanel;
	setDescription(description);
	setContent(createContentPane());

    }

    public Component createContentPane() {
	ProgressPanel panel = new ProgressPanel() {
	    public Component initializeContent() {
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("individGadget");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("serienr", "navn", "lokasjon", "serienr", "gruppenavn", "typenavn", "endretdato"));
		garrevexTablePersistableRecipe.setSortingColumn("endretdato");
		// The customer's individ list is fetched when the panel initializes its content, so every
		// rebuilt pane queries again.
		final GarrevexTable<individObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, IndividUtil.getIndividListForCustomer(currentCustomerId), new individObject());
		createTable.getFunctionManager().setDefaultOpenAction(new AbstractOpenAction("Åpne individ") {

		    @Override
		    public void actionPerformed(ActionEvent e) {
			// Uses only the focused row, not the whole selection; with no focused row the action
			// does nothing.
			individObject focusedRow = createTable.getFunctionManager().getSelectionData().getFocusedRow();
			if (focusedRow != null) {
			    IndividMainComponent individMainComponent = new IndividMainComponent(focusedRow);

			    overlayPanel.showOverlay(individMainComponent, "Individ");
			}
		    }
		});

		return createTable.getView();
	    }
	};
	return panel;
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
	    // A non-numeric id throws before setContent, so the previous id and table stay in place
	    // and the exception is only printed; for example, "123" rebuilds the table for customer
	    // 123.
	    currentCustomerId = Integer.parseInt(newCustomer);
	    setContent(createContentPane());
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

}
