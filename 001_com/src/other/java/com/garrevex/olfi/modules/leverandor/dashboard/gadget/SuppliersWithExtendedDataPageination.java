/*
 * Serves supplier rows with extended data to the generic table pagination, one page at a time. The
 * record count comes from a SQL count, and rows are fetched by offset through
 * SuppliersWithExtendedDataFactory. The table is built from that factory's recipe with a blank
 * SupplierWithExtendedData. The button-panel and page-controller hooks do nothing.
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
	public SuppliersWithExtendedDataPageination() {
		super();
	}

	public String getPaginationId() {
		return "swedgp";
	}

	@Override public int getRecordCount() {
		// The single parameter is bound to 0, so only suppliers whose passiv column equals 0 are
		// counted.
		return SqlUtil.getIntFromFirstColumn("select count(*) from leverandor where passiv=?", 0);
	}

	@Override public String getWhere() {
		return "";
	}

	@Override public List<SupplierWithExtendedData> getRowsForPage(int currentPage, int pageSize) {
		// Any page below 1 maps to offset 0, and otherwise the offset is page times size: page 1
		// with size 20 gives 20, and page 3 gives 60.
		int from = currentPage < 1 ? 0 : currentPage * pageSize;
		return SuppliersWithExtendedDataFactory.getRows(from, pageSize);
	}

	@Override public GarrevexTable<SupplierWithExtendedData> createTable(List<SupplierWithExtendedData> data) {
		return GarrevexTableFactory.createTable(SuppliersWithExtendedDataFactory.getRecipe(), data, new SupplierWithExtendedData());
	}

	public void customizePageinationButtonPanel(JPanel buttonPanel) {

	}

	public void setPageController(PageController pageController) {

	}

}
