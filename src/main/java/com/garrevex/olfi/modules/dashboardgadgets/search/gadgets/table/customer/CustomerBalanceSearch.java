/*
 * Dashboard table gadget that looks up customer balances. A search turns the typed text into
 * customer ids through CustomerSearcher, capped by the maximum stored under the customerBalance
 * options key. It then builds one CustomerBalance per id through BalanceEntityFactory and adds
 * them to the table. The constructor passes the superclass its control metadata, the overlay, and
 * a CustomerBalance built with a null handler.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.customer;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.SearchGadgetControl;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.tableresult.AbstractTableSearchGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.options.DefaultSearchOptions;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchers.CustomerSearcher;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public class CustomerBalanceSearch extends AbstractTableSearchGadget<CustomerBalance> {

	private static final String name = "Saldooppslag kunde";
	private static final ImageIcon smallIcon = GarrevexIcons
			.getIcon("images/16/businessmen_balance.png");
	private static final ImageIcon largeIcon = GarrevexIcons
			.getIcon("images/32/businessmen_balance.png");
	private CustomerSearcher customerSearcher = new CustomerSearcher();
	private BalanceEntityFactory translator = BalanceEntityFactory
			.getInstance();

	public CustomerBalanceSearch(final Overlayable overlayable) {
		// The options key "customerBalance" is the same key search passes to getMaxSearchResults,
		// so the options object and the result cap refer to one setting.
		super(new SearchGadgetControl("customerbalance", name, smallIcon,
				largeIcon, "Slå opp kunders balanse", new DefaultSearchOptions(
						"customerBalance")), overlayable, new CustomerBalance(
				null));

	}

	@Override
	public void search(final String input) {
		final ArrayList<String> results = customerSearcher
				.input(input, DefaultSearchOptions
						.getMaxSearchResults("customerBalance"));
		final ArrayList<CustomerBalance> searchResults = new ArrayList<>(
				results.size());
		// Each id costs one database query inside the factory, so 20 hits mean 20 queries; a
		// non-numeric id aborts the loop with NumberFormatException before any row is added.
		for (final String customer : results) {
			searchResults.add(this.translator.createBalanceEntityCustomer(customer));
		}
		// Rows are added in the order the searcher returned the ids, as one batch after all
		// lookups finish.
		addRows(searchResults.toArray(new CustomerBalance[searchResults.size()]));
	}

}
