/*
 * Supplies the dual list model for the visible-columns chooser. Hidden columns come first, sorted
 * by header text. The table's visible columns follow in the order TableColumnChooserUtil returns
 * them, and all of them are selected. The selected block is located by model size rather than by
 * list length, so it stays correct when null hidden columns are skipped.
 */
package com.garrevex.gui.components.view.table.components.tablecolumn;

import com.jidesoft.list.DefaultDualListModel;
import com.jidesoft.list.DualList;
import com.garrevex.gui.components.view.list.DualListTab;
import com.garrevex.gui.components.view.list.interfaces.DualListCustomizer;
import com.garrevex.gui.components.view.table.components.TableColumnChooserUtil;
import com.garrevex.gui.components.view.table.components.renders.TableColumnDualListRender;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Tillater bruker å velge kolonnene fra tabellen som skal vises
 * 
 */
public class TableColumnChooserDualList extends DualListTab<TableColumn> {
	private JTable table;
	private DefaultDualListModel dualListModel;

	public TableColumnChooserDualList(String configId, JTable table) {
		super(configId);
		this.table = table;
	}

	@Override
	public String convertElementToString(Object object) {
		if (object instanceof TableColumn) {
			TableColumn c = (TableColumn) object;
			return c.getIdentifier().toString();
		} else {
			return super.convertElementToString(object);
		}
	}

	@Override
	public void initializeData() {
		dualListModel = new DefaultDualListModel();
		List<TableColumn> hiddenColumns = TableColumnChooserUtil.getHiddenTableColumns(table);
		// Header values are compared with String.compareTo, which is case-sensitive, so "Zeta"
		// sorts before "alpha".
		Collections.sort(hiddenColumns, new Comparator<TableColumn>() {
			@Override
			public int compare(TableColumn o1, TableColumn o2) {
				return o1.getHeaderValue().toString().compareTo(o2.getHeaderValue().toString());
			}
		});
		for (TableColumn hiddenColumn : hiddenColumns) {
			if (hiddenColumn != null) {
				dualListModel.addElement(hiddenColumn);
			}
		}

		List<TableColumn> visibleColumns = TableColumnChooserUtil.getVisibleColumns(table);
		// The size is read after null hidden columns were skipped, so it marks where the visible
		// columns start in the model.
		int size = dualListModel.getSize();
		for (TableColumn visibleColumn : visibleColumns) {
			dualListModel.addElement(visibleColumn);
		}
		int sizeAfter = dualListModel.getSize();
		// Example: hidden Pris and Antall sort to positions 0 and 1, so size is 2. Visible Navn
		// and Dato take positions 2 and 3, so sizeAfter is 4, and positions 2 to 3 are selected.
		// If no column is visible, nothing is selected.
		if (sizeAfter > size) {
			dualListModel.addSelectionInterval(size, sizeAfter - 1);
		}
		addDualListCustomizer(new DualListCustomizer() {
			@Override
			public void customizeDualList(DualList dualList) {
				dualList.setCellRenderer(new TableColumnDualListRender());
			}
		});
	}

	@Override
	public DefaultDualListModel getListModel() {
		// This is null until initializeData has run.
		return dualListModel;
	}

}
