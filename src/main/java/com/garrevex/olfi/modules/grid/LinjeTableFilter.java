/*
 * Wraps another TableModel and exposes only a chosen subset and order of its columns, while rows,
 * cell reads and writes, and listeners go straight through to that delegate. The column view lives
 * in columnMap, which maps each visible column index to a delegate column index; while it is null,
 * every delegate column is shown one to one. showColumns builds that map from a comma-separated
 * name list and then tells the owning JTable to rebuild its header. It also answers JIDE's
 * hierarchical-table questions, reporting every row as hierarchical and expandable unless
 * expansion has been switched off.
 */
package com.garrevex.olfi.modules.grid;

import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.HierarchicalTableModel;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class LinjeTableFilter implements TableModel, HierarchicalTableModel {

	private JTable table;
	private TableModel delegate; // this is either a linjetablemodel or a filtedtablemodel
	/**
	 * Name handed to ColumnNameUtil when headers are built; replaced by the delegate's object name
	 * in the constructor and, when that is empty, by the first row's class name in getCColumnName.
	 */
	private String tableName = "ukjent";

	/**
	 * Visible column index to delegate column index, e.g. {2, 0} shows delegate column 2 first and
	 * column 0 second; null means no mapping.
	 */
	private int[] columnMap;
	private boolean ExpandOff = false;

	public LinjeTableFilter(TableModel delegate, JTable table) {
		this.delegate = delegate;
		this.table = table;
		if (delegate instanceof LinjeTableModel) {
			try {
				this.tableName = ((LinjeTableModel) delegate).getObjectName();
			} catch (Exception e) {
			}
		}

		// set every column as vissible!!
		columnMap = null;
	}

	/**
	 * getValue for the children nodde of current object
	 *
	 * @param row selectedrow
	 * @return the object of the row, or null if it can not be found
	 */
	public Object getChildValueAt(int row) {
		try {
			// If this class test passes, the view row is first translated to the row of the
			// underlying model before the bean is fetched; otherwise the row is used directly on a
			// LinjeTableModel. Any failure, such as a delegate of another type, gives null.
			if (getModel().getClass().isAssignableFrom(FilterableTableModel.class)) {
				row = ((FilterableTableModel) getModel()).getActualRowAt(row);
				return ((LinjeTableModel) ((FilterableTableModel) getModel()).getActualModel()).getObject(row);
			} else {
				return ((LinjeTableModel) getModel()).getObject(row);
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * return the name of a column
	 *
	 * @param i: index of the column
	 */
	@Override
	public String getColumnName(int i) {
		return getCColumnName(i);
	}

	/**
	 * method for column name
	 */
	public String getCColumnName(int i) {
		if (columnMap != null) {
			i = columnMap[i];
		}
		// An empty name falls back to the simple class name of the delegate's first object; if
		// that fails, the name stays empty and the lookup is tried again on the next call.
		if (tableName == null || tableName.length() == 0) {
			try {
				this.tableName = ((LinjeTableModel) delegate).objects[0].getClass().getSimpleName();
			} catch (Exception e) {
			}
		}

		// The mapped delegate name and the table name are passed to ColumnNameUtil, which produces
		// the header text.
		return ColumnNameUtil.getColumnName(delegate.getColumnName(i), tableName);

	}

	public int getRealIndex(int index) {
		// Translates a JTable view column, which may have been dragged, to this model's column and
		// then through columnMap to the delegate column; columnMap is read without a null check,
		// so showColumns must have run first.
		int i = table.convertColumnIndexToModel(index);
		return columnMap[i];
	}

	public TableModel getDelegate() {
		return delegate;
	}

	public boolean isExpandOff() {
		return ExpandOff;
	}

	// returnerer antall kolonner
	@Override
	public int getColumnCount() {
		if (columnMap != null) {
			return columnMap.length;
		} else {
			return delegate.getColumnCount();
		}
	}

	@Override
	public Object getValueAt(int row, int col) {
		if (columnMap != null) {
			// Out-of-range indexes are clamped to the last visible column, e.g. with three mapped
			// columns col 5 reads columnMap[2]; isCellEditable and setValueAt below do not clamp.
			col = columnMap[Math.min(col, columnMap.length - 1)];
		}
		return delegate.getValueAt(row, col);
	}

	@Override
	public Class getColumnClass(int col) {
		if (columnMap != null) {
			col = columnMap[Math.min(col, columnMap.length - 1)];
		}
		return delegate.getColumnClass(col);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		if (columnMap != null) {
			col = columnMap[col];
		}
		return delegate.isCellEditable(row, col);
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		if (columnMap != null) {
			col = columnMap[col];
		}
		delegate.setValueAt(value, row, col);
	}

	public TableModel getModel() {
		return delegate;
	}

	// returnerer antall rader
	@Override
	public int getRowCount() {
		return delegate.getRowCount();
	}

	@Override
	public void removeTableModelListener(TableModelListener listener) {
		delegate.removeTableModelListener(listener);
	}

	@Override
	public void addTableModelListener(TableModelListener listener) {
		// Listeners go straight onto the delegate, so the events they receive come from the
		// delegate and carry its column indexes, not the mapped ones.
		delegate.addTableModelListener(listener);
	}

	/**
	 * Builds the default comma-separated column list in delegate order, leaving out columns that
	 * pass the List or ArrayList assignability tests and a fixed set of bookkeeping names compared
	 * ignoring case, e.g. id, navn, key gives "id,navn".
	 */
	public String getColumnList() {

		int u = 0;
		String columns = "";

		if (columns.length() == 0) {
			for (int i = 0; i < delegate.getColumnCount(); i++) {

				if (!delegate.getColumnClass(i).isAssignableFrom(java.util.List.class)
						&& !delegate.getColumnName(i).equalsIgnoreCase("propertyChangeListeners")
						&& !delegate.getColumnName(i).equalsIgnoreCase("vetoableChangeListeners")
						&& !delegate.getColumnName(i).equalsIgnoreCase("key")
						&& !delegate.getColumnName(i).equalsIgnoreCase("table")
						&& !delegate.getColumnName(i).equalsIgnoreCase("dbkey")
						&& !delegate.getColumnName(i).equalsIgnoreCase("class")
						&& !delegate.getColumnName(i).equalsIgnoreCase("orginalHash")
						&& !delegate.getColumnClass(i).isAssignableFrom(java.util.ArrayList.class)) {
					if (columns.length() != 0) {
						columns = columns + "," + "";
					}
					columns = columns + delegate.getColumnName(i);
				} else {
					u = u + 1;
				}
			}
		}

		return columns;

	}

	public void showColumns(String col) {

		int u = 0;
		String columns = col;
		// An empty argument selects the same default list as getColumnList, except that
		// orginalHash is not among the excluded names here.
		if (columns.length() == 0) {
			for (int i = 0; i < delegate.getColumnCount(); i++) {

				if (!delegate.getColumnClass(i).isAssignableFrom(java.util.List.class)
						&& !delegate.getColumnName(i).equalsIgnoreCase("propertyChangeListeners")
						&& !delegate.getColumnName(i).equalsIgnoreCase("vetoableChangeListeners")
						&& !delegate.getColumnName(i).equalsIgnoreCase("key")
						&& !delegate.getColumnName(i).equalsIgnoreCase("table")
						&& !delegate.getColumnName(i).equalsIgnoreCase("class")
						&& !delegate.getColumnName(i).equalsIgnoreCase("dbkey")
						&& !delegate.getColumnClass(i).isAssignableFrom(java.util.ArrayList.class)) {
					if (columns.length() != 0) {
						columns = columns + "," + "";
					}
					columns = columns + delegate.getColumnName(i);
				} else {
					u = u + 1;
				}
			}
		}

		String[] nameArray = columns.split(",");
		int length = nameArray.length;
		Map<String, Integer> origNames = new HashMap<String, Integer>();
		// store the model column names and their original index in this table...
		for (int i = 0; i < delegate.getColumnCount(); i++) {
			// Only columns with a known class are indexed by name; a requested name missing from
			// this map leaves its columnMap entry at 0, because the null lookup fails on unboxing
			// and the exception is swallowed.
			if (delegate.getColumnClass(i) != null
					&& (!delegate.getColumnClass(i).isAssignableFrom(java.util.List.class)
							|| delegate.getColumnClass(i).isAssignableFrom(java.util.ArrayList.class))) {
				origNames.put(delegate.getColumnName(i), new Integer(i)); // Gather the model column names and their original index in this table...
			}
		}
		// The visible column count is the number of names given, e.g. "navn,pris" over delegate
		// columns id, navn, pris gives columnMap {1, 2}.
		columnMap = new int[length];

		for (int i = 0; i < columnMap.length; i++) {

			try {
				columnMap[i] = origNames.get(nameArray[i]);
			} catch (Exception e) {
			}
		}

		// The HEADER_ROW event marks the structure as changed, so a JTable that creates its
		// columns from the model rebuilds them from the new count and names.
		table.tableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));

	}

	@Override
	public boolean hasChild(int row) {
		return true;
	}

	@Override
	public boolean isExpandable(int row) {
		// Only this flag controls expansion; hasChild and isHierarchical answer true for every
		// row.
		if (ExpandOff) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean isHierarchical(int row) {
		return true;
	}

	public void setExpandOff(boolean expandOff) {
		ExpandOff = expandOff;
	}
}
