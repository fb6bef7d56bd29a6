/*
 * Supplies the dual list model for the filter pane chooser. It holds every column of the table and
 * pre-selects the columns the quick filter pane currently filters on. It also sets a table-column
 * renderer. The pane's column indices are used directly as positions in this model. They therefore
 * line up only if TableColumnChooserUtil.getAllColumns returns columns in the same order the
 * pane's indices refer to.
 */
package com.garrevex.gui.components.view.table.components.filterpane;

import com.jidesoft.grid.QuickFilterPane;
import com.jidesoft.list.DefaultDualListModel;
import com.jidesoft.list.DualList;
import com.garrevex.gui.components.view.list.DualListTab;
import com.garrevex.gui.components.view.list.interfaces.DualListCustomizer;
import com.garrevex.gui.components.view.table.components.TableColumnChooserUtil;
import com.garrevex.gui.components.view.table.components.renders.TableColumnDualListRender;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Tillater bruker å velge kolonnene fra tabellen som skal vises i filtreringspanelet
 * 
 */
public class FilterPaneTableColumnChooserDualList extends DualListTab<TableColumn> {
	private JTable table;
	private DefaultDualListModel dualListModel;
	private final QuickFilterPane pane;

	public FilterPaneTableColumnChooserDualList(String configId, JTable table, QuickFilterPane pane) {
		super(configId);
		this.table = table;
		this.pane = pane;
	}

	@Override
	public String convertElementToString(Object object) {
		// Columns are shown and matched by their identifier, not their header value; any other
		// element falls back to the base conversion.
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
		List<TableColumn> allColumns = TableColumnChooserUtil.getAllColumns(table);
		// These are positions: for columns A, B, C, D and pane indices {3, 1}, the model holds A
		// to D and selects D and B.
		int[] filterableColumnIndices = pane.getColumnIndices();

		for (TableColumn column : allColumns) {
			dualListModel.addElement(column);
		}

		// A null index array means the pane filters on nothing, so no column starts selected.
		if (filterableColumnIndices != null) {
			for (int size : filterableColumnIndices) {
				dualListModel.addSelectionInterval(size, size);
			}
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
