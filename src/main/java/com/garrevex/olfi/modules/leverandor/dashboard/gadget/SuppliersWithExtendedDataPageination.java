/*
 * Feeds the pagination component for the supplier list. It reports how many active suppliers there
 * are and fetches the rows of one page through SuppliersWithExtendedDataFactory. It builds the
 * table from the same recipe the factory uses, and leaves the button panel and page controller
 * hooks empty.
 */
package com.garrevex.olfi.modules.leverandor.dashboard.gadget;

import com.garrevex.db.SqlUtil;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.pagination.PageController;
import com.garrevex.gui.table.pagination.GarrevexTablePagination;

import java.util.List;

import javax.swing.JPanel;

public class SuppliersWithExtendedDataPageination implements GarrevexTablePagination<SupplierWithExtendedData> {

	@Override
	public String getPaginationId() {
		return "swedgp";
	}

	@Override
	public int getRecordCount() {
		// Counts suppliers with passiv=0, the same filter getRows uses, so the count agrees with
		// the rows that can be fetched.
		return SqlUtil.getIntFromFirstColumn("select count(*) from leverandor where passiv=?", 0);
	}

	@Override
	public List<SupplierWithExtendedData> getRowsForPage(int pageNo, int pageSize) {
		// Turns the page number into a record offset: any page number below 1 gives 0, while page
		// 1 with size 10 gives 10 and page 2 gives 20.
		return SuppliersWithExtendedDataFactory.getRows(pageNo<1?0:(pageNo*pageSize), pageSize);
	}

	@Override
	public String getWhere() {
		// No extra where clause, because the passiv filter is already built into the count and the
		// row query.
		return "";
	}

	@Override
	public GarrevexTable<SupplierWithExtendedData> createTable(List<SupplierWithExtendedData> rows) {
		return GarrevexTableFactory.createTable(SuppliersWithExtendedDataFactory.getRecipe(), rows, new SupplierWithExtendedData());
	}

	@Override
	public void customizePageinationButtonPanel(JPanel panel) {
	}

	@Override
	public void setPageController(PageController controller) {
	}

}
