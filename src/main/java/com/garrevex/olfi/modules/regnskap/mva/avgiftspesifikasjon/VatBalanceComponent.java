/*
 * Shows the postings on a set of VAT accounts in a table, limited by the date and period part of
 * an outer paginated selection, and redraws it each time that selection is used. The constructor
 * registers a listener and draws once with the outer component's current model.
 * showReport(SelectionModel) keeps only the "kontoposter" selections on the fields in
 * dbFieldsToCareAbout and turns them into a WHERE fragment. showReport(String) adds an account-id
 * filter, loads the postings, converts them through VatSpecificationRowBuilder and swaps in a new
 * table grouped by account.
 */
package com.garrevex.olfi.modules.regnskap.mva.avgiftspesifikasjon;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.entityservicepagination.EntityServiceSelectionPagination;
import com.garrevex.db.entityservicepagination.EntityServiceSelectionPaginationListener;
import com.garrevex.db.entityservicepagination.defaultformatters.AccountPostTableFormatter;
import com.garrevex.gui.sqlselection.SelectionService;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

public class VatBalanceComponent extends JPanel {
	/**
	 * Each selection field's SQL name is compared to these names without regard to case;
	 * selections on any other kontoposter field never reach the query.
	 */
	private static String[] dbFieldsToCareAbout =  new String[] {"FORING", "FORINGSAAR", "FORINGSPERIODE", "AVVIKENDE_FORING", "AVVIKENDE_FORINGSAAR", "AVVIKENDE_FORINGSPERIODE", "FORINGSDATO"};

	public VatBalanceComponent(EntityServiceSelectionPagination vatSpecificationComponent) {
		super(new BorderLayout());
		// Only "selectionUsed" events redraw the table, using the SelectionModel carried in the
		// event data; every other event is ignored.
		vatSpecificationComponent.addListener(new EntityServiceSelectionPaginationListener() {
			@Override
			public void eventOccured(String event, Object data) {
				System.out.println("event");
				if ("selectionUsed".equals(event)) {
					SelectionModel model = (SelectionModel) data;
					showReport(model);
				}
			}
		});
		showReport(vatSpecificationComponent.getSelectionComponent().getModel());
	}

	private void showReport(SelectionModel model) {
		Set<SelectionField> get = model.getSelections().get("kontoposter");
		// The filtered selections are added to this new, empty model with the same available
		// fields, so the outer model is not changed.
		SelectionModel fakeModel = new SelectionModel(null, model.getAllAvailableFields());
		// When the outer model has no "kontoposter" entry, fakeModel stays empty.
		if (get != null) {
			//Only keep the posting date and period selections from the outer model
			for (SelectionField f : get) {
				for (String s : dbFieldsToCareAbout) {
					if (f.getField().getSqlName().equalsIgnoreCase(s)) {
						fakeModel.getSelections().add("kontoposter", f);
						// Stops scanning the names once this field has matched.
						break;
					}
				}
			}
		}
		String where = SelectionService.getWhere(fakeModel);
		showReport(where);
	}

	private void showReport(String where) {
		//Find the account numbers of the VAT accounts
		List<Integer> allIntegersFromFirstColumn = SqlUtil.getAllIntegersFromFirstColumn("SELECT kontonr FROM `firmakonto` where FIRMAKONTOID in (21,22,23,61,62,63)");
		// For example, with where "X" the final filter is "kontoposter.kontoid in (...) and X".
		String where2 = "kontoposter.kontoid in (" + SqlUtil.listToSqlListInStatement(allIntegersFromFirstColumn) + ")";
		// An empty fragment leaves just the account filter, with no dangling "and".
		if (where.length() > 0) {
			where2 += " and " + where;
		}
	    System.err.println("where2");
	    
	    // Clears the previous table first, so repeated selection events replace it rather than add
	    // a second view.
	    removeAll();

		List<kontoposterObject> all = EntityService.getAll(kontoposterObject.class, where2);

		List<VatSpecificationRow> rows = new VatSpecificationRowBuilder().getRows(all);

		GarrevexTablePersistableRecipe garrevexTableRecipe = new GarrevexTablePersistableRecipe("VatSpecificationReportSide");
		garrevexTableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("kontoid", "foringsdato", "grossAmount"));
		// Rows are grouped under their account id and name, and only the three listed columns are
		// shown.
		garrevexTableRecipe.getRowGroupingInOrder().addAll(Arrays.asList("accountIdAndName"));
		garrevexTableRecipe.setRowGroupingLevelToCollapse(0);

		GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTableRecipe, VatSpecificationRow.class);

		GarrevexTable<VatSpecificationRow> createTable = GarrevexTableFactory.createTable(garrevexTableRecipe, rows, new VatSpecificationRow());

		AccountPostTableFormatter accountPostTableFormatter = new AccountPostTableFormatter(true);

		// GarrevexTable<VatSpecificationRow> and GarrevexTable<kontoposterObject> are unrelated
		// types, so the formatter is applied through a cast via the raw type, which the compiler
		// cannot check.
		accountPostTableFormatter.formatTable((GarrevexTable<kontoposterObject>) (GarrevexTable) createTable);

		add(createTable.getView());

	    // The container is already shown and its children were swapped, so layout and painting
	    // must be refreshed for the new view to appear.
	    this.revalidate();
	    this.repaint();
	}
}
