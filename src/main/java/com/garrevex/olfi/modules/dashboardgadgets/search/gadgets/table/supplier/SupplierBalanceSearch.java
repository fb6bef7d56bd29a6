/*
 * Dashboard table gadget that looks up suppliers by free text and shows one balance row per hit.
 * search() asks a SupplierSearcher for at most the result count configured under the
 * "supplierBalance" options key. It turns each returned string into a SupplierBalance through the
 * shared BalanceEntityFactory instance, then hands the whole batch to addRows.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.supplier;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.SearchGadgetControl;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.tableresult.AbstractTableSearchGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.options.DefaultSearchOptions;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.customer.BalanceEntityFactory;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchers.SupplierSearcher;

import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * Dashboard gadget for listing the balance of suppliers.
 */
public class SupplierBalanceSearch extends AbstractTableSearchGadget<SupplierBalance>
{
	private static final String name = "Saldooppslag leverandør";

	private static final ImageIcon smallIcon = GarrevexIcons.getIcon("images/16/factory_balance.png");
	private static final ImageIcon largeIcon = GarrevexIcons.getIcon("images/32/factory_balance.png");
	
	private SupplierSearcher searcher = new SupplierSearcher();
	
	private BalanceEntityFactory translator = BalanceEntityFactory.getInstance();
	
	
	/**
	 * Constructs a new <code>SupplierBalanceSearch</code> object.
	 * 
	 * @param overlay the frame overlay
	 */
	public SupplierBalanceSearch(Overlayable overlay)
	{
		// The "supplierBalance" key given to the control and its options must match the key
		// search() uses to read the result cap.
		super(new SearchGadgetControl("supplierBalance", name, smallIcon, largeIcon, "Slå opp leverandørers balanse", new DefaultSearchOptions("supplierBalance")), overlay, new SupplierBalance(null));
	}

	
	public void search(String input)
	{
		// The cap comes from the stored options, so changing the max-results setting changes how
		// many rows one search can add.
		ArrayList<String> results = searcher.input(input, DefaultSearchOptions.getMaxSearchResults("supplierBalance"));
		
		// Pre-sized to the hit count, since each supplier string maps to exactly one row.
		ArrayList<SupplierBalance> searchResults = new ArrayList<SupplierBalance>(results.size());
		
		for (String supplier : results)
		{
			searchResults.add(translator.createBalanceEntitySupplier(supplier));
		}
		
		// Rows are added in the order the searcher returned them.
		addRows(searchResults.toArray(new SupplierBalance[searchResults.size()]));
	}
}
