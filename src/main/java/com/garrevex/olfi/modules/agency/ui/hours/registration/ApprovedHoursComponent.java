/*
 * Shows hour records in a table and adds a popup menu action that turns the selected hours into
 * orders, one order per customer. The constructor builds the column recipe through
 * customizeTableRecipe, creates the table from that recipe, then calls customizeTable to install
 * the menu. Both hooks are protected, and customizeTableRecipe runs before the table field is
 * assigned, so an override must not use getTable. The menu action groups the selected rows by
 * customer id and asks at most once about each kind of skipped row. It then creates and saves one
 * order per group, links the hours to it, and reports how many orders were made.
 */
package com.garrevex.olfi.modules.agency.ui.hours.registration;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.dialog.utilities.MessageDialogHelper;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class ApprovedHoursComponent extends JPanel {

    private final GarrevexTable<timerObject> table;

    public ApprovedHoursComponent(String id, List<timerObject> hoursToDisplay) {
	super(new BorderLayout());
	// Add recipe
	GarrevexTablePersistableRecipe notApprovedRecipe = new GarrevexTablePersistableRecipe(id);
	customizeTableRecipe(notApprovedRecipe);

	table = GarrevexTableFactory.createTable(notApprovedRecipe, hoursToDisplay, new timerObject());
	add(table.getView());
	customizeTable(table);
    }

    protected void customizeTableRecipe(GarrevexTablePersistableRecipe recipe) {
	// Columns are shown in this order, and any other field of the hour object stays out of the
	// visible set.
	recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("regdato", "selgerid", "prosjektid",
		"kostpris", "salgspris", "tidbrukt", "tidfakturert", "belop", "info"));
	GarrevexTableHelper.setAllBigDecimalFieldsSummable(recipe, timerObject.class);
    }

    public GarrevexTable<timerObject> getTable() {
	return table;
    }

    protected void customizeTable(GarrevexTable<timerObject> table) {
	table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<timerObject>() {

	    @Override
	    public void populatePopupMenu(JPopupMenu menu,
		    GarrevexTableFunctionManagerSelectionData<timerObject> selectionData) {
		menu.add(new AbstractAction("Opprett ordre", GarrevexIcons.getIcon("images/16/money_envelope.png")) {

		    @Override
		    public void actionPerformed(ActionEvent e) {
			// Group hours based on customer
			SetMap<Integer, timerObject> customerToHoursMap = new SetMap<>();
			// Each flag makes its question appear at most once per action, however many rows hit
			// that case. Answering no returns before any order is created.
			boolean alreadyAskedAboutMissingCustomer = false, alreadyAskedAboutAlreadyCreatedOrder = false;
			for (timerObject time : selectionData.getSelectedObjects()) {
			    // A customer id of 0 is treated as an hour with no customer, and such a row is
			    // never added to any group.
			    int t = time.getKundeid();
			    if (t != 0) {
				// A nonzero order number means the hour is already on an order. Once the user
				// agrees, the continue skips such rows, so they never reach the map.
				if (time.getOrdrenr() != 0) {
				    if (!alreadyAskedAboutAlreadyCreatedOrder) {
					if (QuestionDialogHelper.showQuestionMessageBox(table.getMainTable(),
						"Ordre finnes",
						"Det er timer som allerede er knyttet til ordre, disse vil ignoreres dersom du fortsetter. Ønsker du å fortsette?")) {
					    alreadyAskedAboutAlreadyCreatedOrder = true;
					} else {
					    // The user does not want to
					    // continue
					    return;
					}
				    }
				    continue;
				}
				// Hours for the same customer collect in one set. For example, rows for customers
				// 5, 5 and 7 give two groups and therefore two orders.
				customerToHoursMap.add(t, time);
			    } else {
				if (!alreadyAskedAboutMissingCustomer) {
				    if (QuestionDialogHelper.showQuestionMessageBox(table.getMainTable(),
					    "Time uten kunde",
					    "Det er timer uten kunde blant de valgte som ikke kan legges til noen ordre, ønsker du å fortsette?")) {
					alreadyAskedAboutMissingCustomer = true;
				    } else {
					// The user does not want to
					// continue
					return;
				    }
				}
			    }
			}

			// Now, create orders for each customer
			for (Map.Entry<Integer, Set<timerObject>> entrySet : customerToHoursMap.entrySet()) {
			    Integer customerId = entrySet.getKey();
			    Set<timerObject> newLines = entrySet.getValue();

			    // A fresh DAO for each customer gives each group its own order head.
			    OrdreDAO d = new OrdreDAO();
			    // Create a new order
			    d.ny();
			    // Set customer id and save the order head
			    d.getHodeModel().setKundeid(customerId);
			    // The head is saved before its order number and head id are read, because every
			    // line in this group is stamped with those two values.
			    d.lagre(d.getHodeModel());
			    int ordrenr = d.getHodeModel().getOrdrenr(), hodeid = d.getHodeModel().getHodeid();
			    for (timerObject timeLine : newLines) {
				// Attach hour line to the new order
				timeLine.setOrdrenr(ordrenr);
				timeLine.setHodeid(hodeid);
				// Save the line
				EntityService.save(timeLine);
			    }
			    // Calculation runs only after all lines of the group are attached and saved. A
			    // second lagre call then stores the full model.
			    d.getTimeService().save();
			    // Calculate the order
			    d.calculateOrdre();
			    // Save updated order in database
			    d.lagre(d.getModel());
			}
			// Show message box with generated orders
			if (customerToHoursMap.size() == 1) {
			    MessageDialogHelper.showMessageBox("Ordre", "Det er opprettet en ny ordre");
			} else {
			    MessageDialogHelper.showMessageBox("Ordre",
				    "Det er opprettet " + customerToHoursMap.size() + " nye ordre");
			}
		    }
		});
	    }

	});
    }
}
