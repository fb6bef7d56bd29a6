/*
 * Shows postings matching the outer selection grouped by VAT post, and redraws each time that
 * selection is used. showReport(SelectionModel) copies every "kontoposter" selection into a fresh
 * model and builds a WHERE fragment from it. showReport(String) loads the matching postings and
 * places each one under every VAT post the row builder reports for it. It then builds rows per
 * post, tags them "Post <id>" and sorts them by that tag. The table is grouped first by post, then
 * by account.
 */
package com.garrevex.olfi.modules.regnskap.mva.avgiftspesifikasjon;

import com.garrevex.core.util.AlphanumComparator;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.db.EntityService;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

public class VatPostComponent extends JPanel {

	public VatPostComponent(EntityServiceSelectionPagination vatSpecificationComponent) {
		super(new BorderLayout());
		// Only "selectionUsed" events trigger a redraw; the event data is used as the
		// SelectionModel.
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
		// All "kontoposter" selections are kept here, not only date and period fields; selections
		// under other keys are dropped.
		SelectionModel fakeModel = new SelectionModel(null, model.getAllAvailableFields());
		if (get != null) {
			for (SelectionField f : get) {
				fakeModel.getSelections().add("kontoposter", f);
			}
		}
		String where = SelectionService.getWhere(fakeModel);
		showReport(where);
	}

	private void showReport(String where) {
		removeAll();

		// No account restriction is added, so the fragment alone decides which postings are
		// loaded.
		List<kontoposterObject> all = EntityService.getAll(kontoposterObject.class, where);

		// A posting with several VAT posts is added under each of them and so appears in several
		// groups.
		SetMap<String, kontoposterObject> vatPostToAccountPost = new SetMap<String, kontoposterObject>();

		VatSpecificationRowBuilder vatSpecificationRowBuilder = new VatSpecificationRowBuilder();

		for (kontoposterObject a : all) {
			// A posting for which this list is empty lands in no bucket and does not appear in the
			// table.
			List<String> vatPosts = vatSpecificationRowBuilder.getVATPost(a);

			for (String s : vatPosts) {
				vatPostToAccountPost.add(s, a);
			}
		}

		// 10000 is only the starting capacity; the list grows past it.
		List<VatSpecificationRow> rows = new ArrayList<VatSpecificationRow>(10000);

		for (Map.Entry<String, Set<kontoposterObject>> entry : vatPostToAccountPost.entrySet()) {
			String vatPost = entry.getKey();
			Set<kontoposterObject> value = entry.getValue();
			// Rows are built one post at a time so each batch can be tagged with its own post
			// before merging.
			List<VatSpecificationRow> rows2 = vatSpecificationRowBuilder.getRows(value);
			for (VatSpecificationRow r : rows2) {
				// For example, post "3" gives the tag "Post 3", which is also the first grouping
				// column.
				r.setVatPostId("Post " + vatPost);
			}
			rows.addAll(rows2);
		}

		// List.sort is stable, so rows within one post keep the order the builder produced.
		rows.sort(new Comparator<VatSpecificationRow>() {
			private final AlphanumComparator c = new AlphanumComparator();
			@Override
			public int compare(VatSpecificationRow o1, VatSpecificationRow o2) {
				return c.compare(o1.getVatPostId(), o2.getVatPostId());
			}
		});

		GarrevexTablePersistableRecipe garrevexTableRecipe = new GarrevexTablePersistableRecipe("VatSpecificationPostSide");

		garrevexTableRecipe.setGroupColumnSorting(0);
		garrevexTableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("kontoid", "foringsdato", "grossAmount"));
		// Two grouping levels are used: the post first, then the account inside it.
		garrevexTableRecipe.getRowGroupingInOrder().addAll(Arrays.asList("vatPostId", "accountIdAndName"));
		garrevexTableRecipe.setRowGroupingLevelToCollapse(1);

		GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTableRecipe, VatSpecificationRow.class);

		GarrevexTable<VatSpecificationRow> createTable = GarrevexTableFactory.createTable(garrevexTableRecipe, rows, new VatSpecificationRow());

		AccountPostTableFormatter accountPostTableFormatter = new AccountPostTableFormatter(true);

		// The same unchecked cast through the raw type lets the kontoposterObject formatter run on
		// this row table.
		accountPostTableFormatter.formatTable((GarrevexTable<kontoposterObject>) (GarrevexTable) createTable);

		// Adds the new view after removeAll, then revalidates and repaints so the visible panel
		// updates.
		add(createTable.getView());

	    this.revalidate();
	    this.repaint();
	}
}
