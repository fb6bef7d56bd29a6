/*
 * Dashboard table gadget for order search. Typed text goes to OrderSearcher, capped by the maximum
 * stored under the "order" options key. Each returned order number is parsed and turned into an
 * OrderBean by OrderBeanFactory, and the beans are added to the table as one batch.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.order;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.SearchGadgetControl;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.tableresult.AbstractTableSearchGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.options.DefaultSearchOptions;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchers.OrderSearcher;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public class OrderSearch extends AbstractTableSearchGadget<OrderBean> {

	private static final String name = "Ordresøk";
	private static final ImageIcon smallIcon = GarrevexIcons
			.getIcon("images/16/order_search.png");
	private static final ImageIcon largeIcon = GarrevexIcons
			.getIcon("images/32/order_search.png");
	private OrderSearcher searcher = new OrderSearcher();
	private OrderBeanFactory translator = OrderBeanFactory.getInstance();

	public OrderSearch(final Overlayable overlayable) {
		// The "order" key matches the one search uses for its result cap; the empty OrderBean is
		// given to the superclass alongside the control and overlay.
		super(new SearchGadgetControl("orderSearch", name, smallIcon, largeIcon,
				"Søk opp ordre", new DefaultSearchOptions("order")), overlayable,
				new OrderBean());
	}

	@Override
	public void search(final String input) {
		final ArrayList<String> results = searcher.input(input,
				DefaultSearchOptions.getMaxSearchResults("order"));
		final ArrayList<OrderBean> orders = new ArrayList<>(results.size());
		for (final String order : results) {
			// A non-numeric entry throws NumberFormatException and aborts the search with no rows
			// added; each parsed number costs one hode lookup in the factory.
			orders.add(translator.createOrderBean(Integer
					.parseInt(order)));
		}
		// Beans are added in the searcher's order, including any whose lookup failed and kept only
		// the order number.
		addRows(orders.toArray(new OrderBean[orders.size()]));
	}

}
