/*
 * Static helpers around JIDE's TableColumnChooser that list the hidden, visible and all columns of
 * a table, where one table may be linked to others returned by getAllTables. getAllColumns merges
 * hidden and visible columns and sorts them by model index, and the identifier lookups and
 * name/index mappers work on such lists. setColumnPreferences applies a chooser result by hiding,
 * showing and then reordering columns. The private print and println helpers are empty, so every
 * debug call in this class produces no output.
 */
package com.garrevex.gui.components.view.table.components;

import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableUtils;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.ztable.tablemodel.interfaces.TranslatedTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TableColumnChooserUtil {

	/**
	 * Runs three passes in order: hide, show, then reorder so columnsToShow land at view positions
	 * 0, 1, 2 in list order. Example: view [A,B,C], columnsToShow [C,A]: C moves from 2 to 0
	 * giving [C,A,B], then A is already at 1 and stays.
	 */
	public static void setColumnPreferences(List<TableColumn> columnsToHide,
			List<TableColumn> columnsToShow, JTable table) {
		TableColumnModel columnModel = table.getColumnModel();
		for (TableColumn column : columnsToHide) {
			int modelIndex = column.getModelIndex();
			println("skal prøve å skjule: " + modelIndex + " : "
					+ column.getIdentifier().toString() + " | " + modelIndex);
			// Only visible columns are hidden, so duplicates or already hidden entries are
			// skipped.
			if (TableColumnChooser.isVisibleColumn(columnModel, column)) {
				println("\tden er vist...");
				TableColumnChooser.hideColumn(table, modelIndex);
			}
		}
		for (TableColumn column : columnsToShow) {
			int modelIndex = column.getModelIndex();
			println("skal prøve å vise: " + modelIndex + " : "
					+ column.getIdentifier().toString() + " | " + modelIndex);
			if (!TableColumnChooser.isVisibleColumn(columnModel, column)) {
				println("\tden var ikke vist... ");
				// Newly shown columns go in at view 0; their final place comes from the reorder
				// loop below.
				TableColumnChooser.showColumn(table, modelIndex, 0);
			}
		}
		// to is the wanted view position, that is the column's position in columnsToShow.
		int to = 0;
		for (TableColumn column : columnsToShow) {
			int from = TableColumnChooser.getColumnIndex(columnModel, column);
			// from is -1 when the column is not in the column model; such a column is skipped, but
			// to still advances, so later columns keep their list positions.
			if (from != to && from != -1 && to != -1) {
				if (to >= 0 && to < columnModel.getColumnCount()) {
					columnModel.moveColumn(from, to);
				}
			}
			to++;
		}
		println("auto resizer");
		// Resizes all columns after the changes so widths fit the new layout.
		TableUtils.autoResizeAllColumns(table, true);
	}

	/**
	 * Hidden indices are treated as model indices and sorted ascending. Each is resolved through
	 * its model column name to the TableColumn stored as a client property on one of the linked
	 * tables. Lookup failures are printed to stderr and skipped, so the list can be shorter than
	 * the hidden index array.
	 */
	public static List<TableColumn> getHiddenTableColumns(JTable table) {
		List<TableColumn> columns = new ArrayList<TableColumn>();
		TableModel model = table.getModel();
		int[] hidden = TableColumnChooser.getAllHiddenColumns(table);
		Arrays.sort(hidden);
		final JTable[] tables = TableColumnChooser.getAllTables(table);
		for (int i : hidden) {
			try {
				TableColumn column = getIdentifier(tables,
						model.getColumnName(i));
				columns.add(column);
			} catch (NotFoundException ex) {
				System.err.println(ex);
			}
		}
		return columns;
	}

	/**
	 * Returns the first linked table's non-null "TableColumnIdentifier:" + name property, or
	 * throws NotFoundException when no table has one.
	 */
	private static TableColumn getIdentifier(JTable[] tables, String name)
			throws NotFoundException {
		for (JTable table : tables) {
			TableColumn identifier = (TableColumn) table
					.getClientProperty("TableColumnIdentifier:" + name);
			if (identifier != null) {
				return identifier;
			}
		}
		throw new NotFoundException(
				"Could not find the tableColumn with the name: " + name);
	}

	/**
	 * Collects visible columns table by table, ordered by view index within each table. Each
	 * table's TreeSet both sorts and removes duplicate indices.
	 */
	public static List<TableColumn> getVisibleColumns(JTable table) {
		final JTable[] tables = TableColumnChooser.getAllTables(table);
		Set<Integer> visibleColumns = TableColumnChooser.getVisibleColumns(table,
				true);
		List<TreeSet<Integer>> sortedVisibleColumns = new ArrayList<TreeSet<Integer>>();
		for (int t = 0; t < tables.length; t++) {
			sortedVisibleColumns.add(new TreeSet<Integer>());
		}
		for (Iterator<Integer> it = visibleColumns.iterator(); it.hasNext();) {
			Integer integer = it.next();
			// Each visible index goes to the first table whose column model knows it; the break
			// keeps one index from landing in two tables.
			for (int t = 0; t < tables.length; t++) {
				TableColumnModel tableColumnModel = tables[t].getColumnModel();
				int colIndex = TableColumnChooser.getColumnIndex(tableColumnModel,
						integer);
				if (colIndex != -1) {
					sortedVisibleColumns.get(t).add(colIndex);
					break;
				}
			}
		}
		List<TableColumn> columns = new ArrayList<TableColumn>();
		for (int t = 0; t < tables.length; t++) {
			TableColumnModel tableColumnModel = tables[t].getColumnModel();
			for (Integer integer : sortedVisibleColumns.get(t)) {
				// Skips view indices past the current column count (count 3 rejects index 3), so a
				// stale index can't reach getColumn.
				if (tableColumnModel.getColumnCount() >= integer + 1) {
					TableColumn identifier = tableColumnModel.getColumn(integer);
					if (identifier != null) {
						columns.add(identifier);
					}
				}
			}
		}
		return columns;
	}

	/**
	 * Concatenates hidden and visible columns and sorts by model index. Example: hidden [2],
	 * visible [3,0] gives model order [0,2,3]. The comparator's subtraction relies on model
	 * indices being non-negative.
	 */
	public static List<TableColumn> getAllColumns(JTable table) {
		List<TableColumn> hiddenColumns = getHiddenTableColumns(table);
		println("hiddenColumns: " + hiddenColumns.size());
		for (TableColumn tableColumn : hiddenColumns) {
			print((tableColumn != null ? tableColumn.getIdentifier() : null)
					+ ", ");
		}
		println("");
		List<TableColumn> visibleColumns = getVisibleColumns(table);
		println("visibleColumns: " + visibleColumns.size());
		for (TableColumn tableColumn : visibleColumns) {
			print((tableColumn != null ? tableColumn.getIdentifier() : null)
					+ ", ");
		}
		println("");
		List<TableColumn> allColumns = new ArrayList<TableColumn>(
				hiddenColumns.size() + visibleColumns.size());
		allColumns.addAll(hiddenColumns);
		allColumns.addAll(visibleColumns);
		Collections.sort(allColumns, new Comparator<TableColumn>() {

			@Override
			public int compare(TableColumn o1, TableColumn o2) {
				return o1.getModelIndex() - o2.getModelIndex();
			}
		});
		return allColumns;
	}

	/**
	 * Identifier strings in list order; a null identifier throws NullPointerException.
	 */
	public static String[] getColumnNames(List<TableColumn> tableColumns) {
		String[] columnNames = new String[tableColumns.size()];
		int i = 0;
		for (TableColumn tableColumn : tableColumns) {
			columnNames[i++] = tableColumn.getIdentifier().toString();
		}
		return columnNames;
	}

	/**
	 * Names come from the TranslatedTableModel for each column's model index, in list order.
	 */
	public static String[] getRealColumnNames(
			List<TableColumn> tableColumns, TranslatedTableModel tableModel) {
		String[] columnNames = new String[tableColumns.size()];
		int i = 0;
		for (TableColumn tableColumn : tableColumns) {
			columnNames[i++] = tableModel.getRealColumnName(tableColumn
					.getModelIndex());
		}
		return columnNames;
	}

	/**
	 * Model indices in the same order as the list.
	 */
	public static int[] getColumnIndeces(List<TableColumn> tableColumns) {
		int[] columnIndeces = new int[tableColumns.size()];
		int i = 0;
		for (TableColumn tableColumn : tableColumns) {
			columnIndeces[i++] = tableColumn.getModelIndex();
		}
		return columnIndeces;
	}

	/**
	 * The array is sized to identifiers but filled in model-index order of all columns, not in
	 * identifier order. An identifier that matches no column leaves a trailing 0. Example:
	 * identifiers ["A","X"] with A at model 4 gives [4,0].
	 */
	public static int[] getColumnIndecesFromIdentifier(JTable table,
			List<String> identifiers) {
			List<TableColumn> allColumns = getAllColumns(table);
		int[] columnIndeces = new int[identifiers.size()];
		int i = 0;
		for (TableColumn tableColumn : allColumns) {
			Object identifier = tableColumn.getIdentifier();
			if (identifiers.contains(identifier.toString())) {
				columnIndeces[i++] = tableColumn.getModelIndex();
			}
		}
		return columnIndeces;
	}

	/**
	 * Result follows model-index order from getAllColumns, not the order of identifiers; unmatched
	 * identifiers are simply absent.
	 */
	public static List<TableColumn> getTableColumnsFromIdentifiers(
			JTable table, List<String> identifiers) {
			List<TableColumn> allColumns = getAllColumns(table);
		List<TableColumn> columns = new ArrayList<TableColumn>();
		for (TableColumn tableColumn : allColumns) {
			Object identifier = tableColumn.getIdentifier();
			if (identifiers.contains(identifier.toString())) {
				columns.add(tableColumn);
			}
		}
		return columns;
	}

	/**
	 * Linear search on identifier strings; returns the first match or throws NotFoundException.
	 */
	public static TableColumn getTableColumnFromIdentifier(
			List<TableColumn> columnsToShow, String name) throws NotFoundException {
		for (TableColumn tableColumn : columnsToShow) {
			Object identifier = tableColumn.getIdentifier();
			println("sjekker: " + identifier.toString());
			if (name.equals(identifier.toString())) {
				return tableColumn;
			}
		}
		throw new NotFoundException("The list doesnt contain " + name);
	}

	/**
	 * Empty on purpose of output: every debug trace in this class goes nowhere.
	 */
	private static void println(String string) {
	}

	private static void print(String string) {
	}

}
