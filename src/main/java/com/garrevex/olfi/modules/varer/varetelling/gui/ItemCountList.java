/*
 * Table tab over a fixed list of counts given at construction. The table model stays null until
 * initializeData builds it, and that method also turns on the default open listeners for key and
 * mouse.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui;

import com.garrevex.gui.components.view.table.TableTab;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

import java.util.List;

public class ItemCountList extends TableTab<ItemCount> {

	private ItemCountTableModel tableModel;
	private List<ItemCount> itemCounts;

	public ItemCountList(List<ItemCount> itemCounts) {

		super("Itemcounttable");
		this.itemCounts = itemCounts;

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
		tableModel = new ItemCountTableModel(itemCounts);
		setAddDefaultOpenKeyListener(true);
		setAddDefaultOpenMouseListener(true);
	}
}
