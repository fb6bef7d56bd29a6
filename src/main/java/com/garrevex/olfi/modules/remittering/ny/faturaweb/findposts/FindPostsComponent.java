/*
 * Offers two tabs for linking a telepay row to existing entries. One holds supplier ledger posts
 * chosen in a PostMatcherComponent; the other holds a table of registered payouts loaded with
 * status below 4. connect() reads the selection from whichever tab is showing and passes it, with
 * the telepay row, to FWRemittanceHelper.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.findposts;

import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.findposts.supplier.PostMatcherComponent;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.findposts.supplier.ReskontroposterRow;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("serial")
public class FindPostsComponent extends TabbedPane {

	private final PostMatcherComponent supplier;
	private final GarrevexTable<telepayObject> telepay;
	private final telepayObject post;

	public FindPostsComponent(telepayObject post) {
		this.post = post;

		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("remitFindPostsSupplier");

		this.supplier = new PostMatcherComponent(post);

		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe1 = new GarrevexTablePersistableRecipe("telepayFindPosts");

		// The payout table shows these columns in this order, and the filter pane below offers the
		// dates and invoice number.
		garrevexTablePersistableRecipe1.getVisibleColumnsInOrder().addAll(
		        Arrays.asList("oppdragsnr", "oppdragsdato", "forfallsdato", "fakturanr", "kid", "belop", "tekst"));

		garrevexTablePersistableRecipe1.getFilterPaneColumnsInOrder().addAll(
		        Arrays.asList("oppdragsdato", "forfallsdato", "fakturanr"));

		telepay = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe1, EntityService.getAll(telepayObject.class,
		        "status < 4"));

		addTab("Leverandørposter", supplier);
		addTab("Registrerte utbetalinger", telepay.getView());
	}

	public boolean connect() {
		// Index 0 is the supplier tab because it is added first in the constructor; any other
		// index means the payouts table. The method returns true in both cases.
		if (getSelectedIndex() == 0) {
			List<ReskontroposterRow> selectedPosts = supplier.getSelectedPosts();

			FWRemittanceHelper.connectToReskoPosts(post, selectedPosts);

		} else {
			List<telepayObject> selectedRows = telepay.getRowManager().getSelectedRows();

			FWRemittanceHelper.connectToTelepayPosts(post, selectedRows);

		}
		return true;
	}

}
