/*
 * Scroll pane for tables that groups rows in the main table by column name. The table pane builds
 * its tables through createTable; for the main table it wraps the model in a
 * DefaultGroupTableModel and adds every column name recorded in groupedColumns. addGroupColumn and
 * removeGroupColumn update that name set at any time, and they change the live model only once the
 * main table exists. Tree tables get a listener that runs before nodes expand, and the grouped
 * table takes its export title from the owning AbstractTableTab.
 */
package com.garrevex.gui.components;

import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.GroupTable;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.grid.TreeTable;
import com.garrevex.gui.components.scrollpane.ButtonizedScrollPaneController;
import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.components.view.table.listeners.StopEditingListener;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableModel;

public class TablePane extends TableScrollPane{
	private final ButtonizedScrollPaneController bspc = new ButtonizedScrollPaneController(this);

	/**
	 * Column names requested for grouping. It is kept apart from the model so the names survive
	 * until the main table is created and can be applied then.
	 */
	private final Set<String> groupedColumns = new HashSet<String>();
	private DefaultGroupTableModel groupModel;
	private GroupTable groupTable;
	private TableHeaderPopupMenuInstaller tableHeaderPopupMenuInstaller;
	private final AbstractTableTab tableTab;

	public TablePane(MultiTableModel tableModel, MultiTableModel footerTableModel, boolean sortable, AbstractTableTab tableTab){
		super(tableModel, footerTableModel, sortable);
		setBackground(Color.WHITE);
		getViewport().setBackground(Color.WHITE);
		this.tableTab = tableTab;
	}

	/**
	 * Null names and names already grouped are skipped. With no group model yet, the name is only
	 * recorded for createTable to apply later.
	 */
	public void addGroupColumn(String... columnName){
		boolean groupingChanged = false;
		for (String s : columnName){
			if (s == null)
				continue;
			if (!groupedColumns.add(s))
				continue;
			if (groupModel != null){
				int indexOfName = getIndexOfName(s);
				if (indexOfName > -1){
					// findColumn gives an index in the group model, which is mapped to the column
					// of the model it wraps before grouping.
					groupModel.addGroupColumn(TableModelWrapperUtils.getActualColumnAt(groupModel, indexOfName));
					groupingChanged = true;
				}
			}
		}
		// Regroups and resizes only once, after all names are handled, and only if some column
		// really changed.
		if (groupingChanged){
			groupModel.groupAndRefresh();
			TableUtils.autoResizeAllColumns(groupTable);
		}
	}

	/**
	 * A name is removed from the live model only if it was recorded in groupedColumns; names that
	 * are not there are ignored.
	 */
	public void removeGroupColumn(String ...columnName){
		boolean groupingChanged = false;
		for (String s : columnName){
			if (groupedColumns.remove(s)){
				System.out.println("Fjerna: " + s);
				if (groupModel != null){
					int indexOfName = getIndexOfName(s);
					System.out.println("index: " + indexOfName);
					if (indexOfName > -1){
						groupModel.removeGroupColumn(TableModelWrapperUtils.getActualColumnAt(groupModel, indexOfName));
						groupingChanged = true;
					}
				}
			}
		}
		if (groupingChanged){
			groupModel.groupAndRefresh();
			TableUtils.autoResizeAllColumns(groupTable);
		}
	}

	private int getIndexOfName(String name){
		return groupModel.findColumn(name);
	}

	private String getNameOfIndex(int index){
		return groupModel.getColumnName(index);
	}

	/**
	 * Called for each table the pane builds. type 0 without columnFooter is the grouped main
	 * table, and every other type or footer gets a plain SortableTable.
	 */
	protected JTable createTable(TableModel model, boolean sortable, int type, final boolean columnFooter, int tableIndex){
		SortableTable table;
		// type 0 is the main table
		if (type == 0 && !columnFooter){
			groupModel = new DefaultGroupTableModel(model);
			groupModel.setKeepGroupingOnStructureChange(true);

			// Names added before this point are applied here; a name whose column is missing
			// (findColumn returns -1) is skipped but stays in the set.
			if (groupedColumns != null && !groupedColumns.isEmpty()){
				for (String s : groupedColumns){
					if (s == null)
						continue;
					int indexOfName = getIndexOfName(s);
					if (indexOfName > -1){
						groupModel.addGroupColumn(indexOfName);
					}
				}
			}

			table = new GarrevexGroupTable(groupModel);
			if (type == 0 && !columnFooter)
				table.putClientProperty("mainTable", true);
			groupTable = (GroupTable)table;
		}else{
			table = new SortableTable(model){
				// Stretches the table to the viewport only when auto-resize is on and the viewport
				// is wider than the table's preferred width; otherwise the table keeps its width
				// and scrolls.
				public boolean getScrollableTracksViewportWidth(){
					if (autoResizeMode != JTable.AUTO_RESIZE_OFF){
						if (getParent() instanceof JViewport){
							return (((JViewport)getParent()).getWidth() > getPreferredSize().width);
						}
					}
					return false;
				}
			};
		}
		String key = null;
		// Client property key that marks the table's role: types 0, 1 and 2 map to main, row
		// header and row footer. Any other type leaves the key null.
		switch (type){
			case 0:
				key = columnFooter ? "TableScrollPane.ColumnFooterTable" : "TableScrollPane.MainTable";
				break;
			case 1:
				key = columnFooter ? "TableScrollPane.RowHeaderColumnFooterTable" : "TableScrollPane.RowHeaderTable";
				break;
			case 2:
				key = columnFooter ? "TableScrollPane.RowFooterColumnFooterTable" : "TableScrollPane.RowFooterTable";
				break;
		}
		table.putClientProperty("TableScrollPane.TableKey", key);
		table.putClientProperty("TableSplitPane.index", tableIndex);
		// just useful to get the parent
		table.putClientProperty("TableScrollPane.Parent", this);

		// Auto-resize is set off here, so the width check in getScrollableTracksViewportWidth
		// returns false until the mode is changed.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setSortable(true);
		return table;
	}

	private class GarrevexGroupTable extends GroupTable implements ExcelNameExportSupport{

		public GarrevexGroupTable(TableModel dm){
			super(dm);
		}

		@Override
		public boolean getScrollableTracksViewportWidth(){
			if (autoResizeMode != JTable.AUTO_RESIZE_OFF){
				if (getParent() instanceof JViewport){
					return (((JViewport)getParent()).getWidth() > getPreferredSize().width);
				}
			}
			return false;
		}

		/**
		 * Export title comes from the tab passed to the constructor.
		 */
		@Override
		public String getExportTitle(){
			return tableTab.getExportTitle();
		}
	}

	public DefaultGroupTableModel getGroupModel(){
		return groupModel;
	}

	@Override
	protected void customizeTable(final JTable table){
		super.customizeTable(table);
		// Tree tables get a StopEditingListener as a TreeWillExpandListener, so it is called
		// before any node expands or collapses.
		if (table instanceof TreeTable){
			TreeTable treeTable = (TreeTable)table;
			((TreeTable)table).addTreeWillExpandListener(new StopEditingListener(this, treeTable));
		}
	}

	public ButtonizedScrollPaneController getButtonizedScrollPaneController(){
		return bspc;
	}
}
