/*
 * Free-text search gadget over five registers: customers, suppliers, merchandise, orders and
 * projects. The constructor builds a searcher for each register and pairs it with a translator
 * that carries that register's result handler. A search reads from PrimarySearchOptionController
 * which registers are enabled and a per-register limit. It then runs each enabled searcher in a
 * fixed order and adds its translated rows, so results are grouped by register. The options are
 * read on every search, so a changed setting applies to the next search without rebuilding the
 * gadget.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.list.allregisterssearch;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.SearchGadgetControl;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.AbstractListSearchGadget;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchListRowResult;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.list.ListTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.list.allregisterssearch.options.PrimaryRegisterSearchOption;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.list.allregisterssearch.options.PrimarySearchOptionController;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchers.AbstractSearcher;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchers.CustomerSearcher;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchers.MerchandiseSearcher;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchers.OrderSearcher;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchers.ProjectSearcher;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchers.SupplierSearcher;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresult.translators.list.CustomerListSearchResultTranslator;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresult.translators.list.MerchandiseListSearchResultTranslator;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresult.translators.list.OrderListSearchResultTranslator;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresult.translators.list.ProjectListSearchResultTranslator;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresult.translators.list.SearchListGadgetSearchResultTranslator;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresult.translators.list.SupplierListSearchResultTranslator;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions.DefaultCustomerResultHandler;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions.DefaultMerchandiseResultHandler;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions.DefaultOrderResultHandler;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions.DefaultProjectResultHandler;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions.DefaultSupplierResultHandler;

import javax.swing.ImageIcon;

public class PrimaryRegisterSearchGadget extends AbstractListSearchGadget
{
	private final static String name = "Hovedregister s\u00f8k";
	private static final ImageIcon smallIcon = GarrevexIcons.getIcon("images/16/find.png");
	private static final ImageIcon largeIcon = GarrevexIcons.getIcon("images/32/find.png");

	/**
	 * Static, so the "mainSearch" control and its PrimaryRegisterSearchOption are shared by every
	 * instance of this gadget.
	 */
	private static final SearchGadgetControl gadgetControl = new SearchGadgetControl("mainSearch", name, smallIcon, largeIcon, "Finn kunder, varer eller ordre med friteksts\u00f8k",
			new PrimaryRegisterSearchOption());

	/**
	 * Declared as AbstractSearcher so search can call every register's searcher through the same
	 * input method.
	 */
	private final AbstractSearcher customerSearcher;
	private final SearchListGadgetSearchResultTranslator customerTranslator;
	private final AbstractSearcher supplierSearcher;
	private final SearchListGadgetSearchResultTranslator supplierTranslator;
	private final AbstractSearcher merchandiseSearcher;
	private final SearchListGadgetSearchResultTranslator merchandiseTranslator;
	private final AbstractSearcher orderSearcher;
	private final SearchListGadgetSearchResultTranslator orderTranslator;
	private final AbstractSearcher projectSearcher;
	private final SearchListGadgetSearchResultTranslator projectTranslator;

	public PrimaryRegisterSearchGadget(Overlayable overlayable)
	{
		super(gadgetControl, overlayable);
		
		customerSearcher = new CustomerSearcher();
		customerTranslator = new CustomerListSearchResultTranslator(new DefaultCustomerResultHandler());
		
		supplierSearcher = new SupplierSearcher();
		supplierTranslator = new SupplierListSearchResultTranslator(new DefaultSupplierResultHandler());
		
		merchandiseSearcher = new MerchandiseSearcher();
		// Only the merchandise handler is given the overlayable; the other four handlers are built
		// without it.
		merchandiseTranslator = new MerchandiseListSearchResultTranslator(new DefaultMerchandiseResultHandler(overlayable));
		
		orderSearcher = new OrderSearcher();
		orderTranslator = new OrderListSearchResultTranslator(new DefaultOrderResultHandler());
		
		projectSearcher = new ProjectSearcher();
		projectTranslator = new ProjectListSearchResultTranslator(new DefaultProjectResultHandler());
	}

	@Override
	public void search(String input, ListTab<SearchListRowResult> emptyResultList)
	{
		// The limit is applied per register and not to the whole search: with all five registers
		// enabled and a limit of 10, each of the five searchers receives 10.
		int limit = PrimarySearchOptionController.getMaxResultsPerRegistry();
		// The order of these checks fixes the order in which row groups are added: customers,
		// suppliers, merchandise, orders, then projects. A disabled register runs no searcher at
		// all.
		if(PrimarySearchOptionController.isSearchForCustomers())
			addRows(customerTranslator.translateResultsToRows(customerSearcher.input(input, limit)));
		if(PrimarySearchOptionController.isSearchForSuppliers())
			addRows(supplierTranslator.translateResultsToRows(supplierSearcher.input(input, limit)));
		if(PrimarySearchOptionController.isSearchForMerchandise())
			addRows(merchandiseTranslator.translateResultsToRows(merchandiseSearcher.input(input, limit)));
		if(PrimarySearchOptionController.isSearchForOrders())
			addRows(orderTranslator.translateResultsToRows(orderSearcher.input(input, limit)));
		if(PrimarySearchOptionController.isSearchForProjects())
			addRows(projectTranslator.translateResultsToRows(projectSearcher.input(input, limit)));
	}
}
