/*
 * Dashboard table gadget for general customer search. Typed text goes to CustomerSearcher, capped
 * by the maximum stored under the "customer" options key. Each returned id is turned into a
 * SimpleCustomer by SimpleCustomerFactory with the factory's default handler. The filled rows are
 * then added to the table at once.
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

public class CustomerSearch extends AbstractTableSearchGadget<SimpleCustomer> {

	private static final String name = "Kundesøk";
	private static final ImageIcon smallIcon = GarrevexIcons
			.getIcon("images/16/businessmen_search.png");
	private static final ImageIcon largeIcon = GarrevexIcons
			.getIcon("images/32/businessmen_search.png");
	private CustomerSearcher searcher = new CustomerSearcher();
	private SimpleCustomerFactory translator = SimpleCustomerFactory
			.getInstance();

	public CustomerSearch(final Overlayable overlayable) {
		// "customer" is also the key search uses for its result cap, so both read the same stored
		// options.
		super(new SearchGadgetControl("customerSearch", name, smallIcon,
				largeIcon, "Kundesøk", new DefaultSearchOptions("customer")),
				overlayable, new SimpleCustomer(null));

	}

	@Override
	public void search(final String input) {
		final ArrayList<String> results = searcher.input(input,
				DefaultSearchOptions.getMaxSearchResults("customer"));
		final ArrayList<SimpleCustomer> customers = new ArrayList<>(
				results.size());
		// The single-argument factory call attaches the factory's default handler and performs one
		// query per hit; a non-numeric id throws NumberFormatException and stops the whole search.
		for (final String customer : results) {
			customers.add(this.translator.createSimpleCustomer(customer));
		}
		// Rows are added only after every lookup has succeeded, in the searcher's order.
		this.addRows(customers.toArray(new SimpleCustomer[customers.size()]));
	}
}
