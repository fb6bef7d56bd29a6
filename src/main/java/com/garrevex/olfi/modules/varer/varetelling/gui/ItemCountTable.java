/*
 * Base table tab for counts: subclasses supply rows through createRows. initializeData fetches
 * those rows, wraps them in an ItemCountTableModel, enables the default open listeners and makes
 * columns auto-resize. getRows and getTableModel return null until it runs.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui;

import com.jidesoft.grid.TableCustomizer;
import com.garrevex.gui.components.view.table.TableTab;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

import java.util.List;

import javax.swing.JTable;

public abstract class ItemCountTable extends TableTab<ItemCount> {

	private ItemCountTableModel tableModel;
	private List<ItemCount> itemCounts;

	public ItemCountTable(String configid) {
		super(configid);
	}

	@Override
	public List<ItemCount> getRows() {
		return itemCounts;
	}

	@Override
	public ItemCountTableModel getTableModel() {
		return tableModel;
	}
	
	public void initializeData() {
		// Rows are fetched here and not in the constructor, because a subclass assigns its fields
		// only after super returns; ItemCountPassiveTable's list would still be null at that
		// point.
		itemCounts = createRows();
		tableModel = new ItemCountTableModel(itemCounts);
		setAddDefaultOpenKeyListener(true);
		setAddDefaultOpenMouseListener(true);
		addTableCustomizer(new TableCustomizer() {

			public void customize(JTable table) {
				table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			}
		});
	}
	
	public abstract List<ItemCount>createRows();

}
