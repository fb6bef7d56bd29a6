/*
 * Provides a read-only footer table of at most two rows, an average row and a sum row. Both are
 * computed live from the group table model for the columns that the current GarrevexTableLook
 * marks as averageable or summable. The footer shares its column layout, contexts and column types
 * with the group model, and it keeps its own listener list. No values appear until setTableLook
 * has run, because that call decides which rows exist, stores the look and notifies listeners.
 * Each call to getValueAt recomputes the whole column.
 */
package com.garrevex.gui.table.api.models;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class GarrevexTableSumFooterModel implements TableModel, MultiTableModel {
	private final DefaultGroupTableModel groupModel;
	private final GarrevexTable table;
	/**
	 * When both flags are true, row 0 is the average and row 1 is the sum; when only one flag is
	 * true, that row is row 0.
	 */
	private boolean showAverage = false;
	private boolean showSum = false;
	private final GarrevexTableColumnNameTranslationModel translatedModel;
	private final List<TableModelListener> listeners = new CopyOnWriteArrayList<TableModelListener>();
	/**
	 * Row count from 0 to 2, set only by setTableLook.
	 */
	private int rows = 0;
	private GarrevexTableLook tableLook = null;
	/**
	 * When true, only rows that map to a non-null root object not implementing CustomizeableSumRow
	 * are summed and counted.
	 */
	private boolean basicTableModelBehaviour = true;

	public GarrevexTableSumFooterModel(GarrevexTable table) {
		groupModel = table.getGroupTableModel();
		this.table = table;
		this.translatedModel = table.getTranslatedModel();
	}

	/**
	 * Returns the index unchanged; every column-indexed method passes its index through here.
	 */
	private int getCorrectColumnIndex(final int columnIndex) {
		return columnIndex;
	}

	@Override
	public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
		return groupModel.getEditorContextAt(rowIndex, getCorrectColumnIndex(columnIndex));
	}

	@Override
	public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
		return groupModel.getConverterContextAt(rowIndex, getCorrectColumnIndex(columnIndex));
	}

	@Override
	public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
		// The cell class is taken from the group row matching row 0 of the filter-pane filtered
		// model; when there is no such row, for example after everything is filtered out, Object
		// is returned.
		final int rowAt = TableModelWrapperUtils.getRowAt(groupModel, table.getFilterPaneFilteredModel(), 0);
		if (rowAt >= 0) {
			Class<?> cellClassAt = groupModel.getCellClassAt(rowAt, getCorrectColumnIndex(columnIndex));
			// Integer and Long columns report Long and other numbers report Double, which are the
			// types the sum and average produce; non-numeric columns report Object.
			if (Number.class.isAssignableFrom(cellClassAt)) {
				if (Integer.class.isAssignableFrom(cellClassAt) || Long.class.isAssignableFrom(cellClassAt)) {
					return Long.class;
				} else {
					return Double.class;
				}
			}
		}
		return Object.class;
	}

	@Override
	public int getTableIndex(int columnIndex) {
		return groupModel.getTableIndex(getCorrectColumnIndex(columnIndex));
	}

	@Override
	public int getColumnType(int columnIndex) {
		return groupModel.getColumnType(getCorrectColumnIndex(columnIndex));
	}

	@Override
	public Object getValueAt(final int rowIndex, int columnIndex) {
		columnIndex = getCorrectColumnIndex(columnIndex);

		// Without a look, no footer cell has a value.
		final GarrevexTableLook look = tableLook;
		if (look != null) {
			final String columnName = groupModel.getColumnName(columnIndex);
			// The look knows columns by real name, so the group model's translated column name is
			// mapped back first.
			final String realColumnName = translatedModel.getRealNameForTranslatedName(columnName);
			
			// Row 0 is the average row when averages are shown; any other row, or row 0 when
			// averages are hidden, is the sum row.
			if (rowIndex == 0 && showAverage) {
				if (look.isColumnAverageable(realColumnName)) {
					return averageColumn(columnIndex);
				}
			} else if (showSum) {
				if (look.isColumnSummable(realColumnName)) {
					return sumColumn(columnIndex);
				}
			}
		}
		return null;
	}

	private Object averageColumn(int columnIndex) {
		columnIndex = getCorrectColumnIndex(columnIndex);

		final Pair<Integer, Object> sumColumnPair = calculateSumAndNumberOfRows(columnIndex);

		final Object sumColumn = sumColumnPair.getSecond();

		if (sumColumn != null) {
			// The divisor is at least 1, so a row count of 0 cannot cause a division by zero.
			final int rows = Math.max(sumColumnPair.getFirst(), 1);

			// Decimal sums are divided and then rounded to two places; for example, 10.0 over 3
			// rows gives 3.33.
			if (sumColumn instanceof Number) {
				if (sumColumn instanceof Integer || sumColumn instanceof Long) {
					// Integer sums arrive as Long and are divided with truncation; for example, 7
					// over 2 rows gives 3.
					return (Long) sumColumn / rows;
				} else {
					// rounded to two decimals
					return Math.round(((Number) sumColumn).doubleValue() / rows * 100) / 100.0;
				}
			}
		}
		return null;
	}

	/**
	 * Rows whose object implements this are left out of the footer's sums and averages whenever
	 * basicTableModelBehaviour is true, whatever isSumThisRow returns;
	 * GarrevexGroupTableSummaryCalculator is the code that consults isSumThisRow.
	 */
	public interface CustomizeableSumRow {
		boolean isSumThisRow();
	}

	/**
	 * Walks every group-model row, adding Integer and Long values into a long total and other
	 * Numbers into a double total, and skips null and non-numeric values. If any decimal was seen,
	 * only the double total is returned, even when integers were also seen. Otherwise the long
	 * total is returned, and with no numbers at all the result is (0, null).
	 */
	private Pair<Integer, Object> calculateSumAndNumberOfRows(final int columnIndex) {
		double decimal = 0;
		long integer = 0;
		boolean decimalSet = false;
		boolean integerSet = false;

		int rows = 0;
		BasicTableModel rootModel = table.getRootModel();

		if (basicTableModelBehaviour) {
			for (int i = 0; i < groupModel.getRowCount(); i++) {
				// Group row i is mapped to the root model; a row with no root counterpart gives a
				// negative index and is not counted.
				final int actualRowAt = TableModelWrapperUtils.getActualRowAt(groupModel, i, rootModel);

				final boolean includeRowInSum;

				if (actualRowAt >= 0) {
					final Object rowObject = rootModel.getObject(actualRowAt);
					if (rowObject != null) {
						includeRowInSum = !(rowObject instanceof CustomizeableSumRow);
					} else {
						includeRowInSum = false;
					}
				} else {
					includeRowInSum = false;
				}

				if (includeRowInSum) {
					// Included rows are counted even when their value is not a number, so they
					// still enlarge the average's divisor.
					rows++;

					final Object value = groupModel.getValueAt(i, columnIndex);
					if (value != null && value instanceof Number) {
						if (value instanceof Integer || value instanceof Long) {
							integerSet = true;
							integer += ((Number) value).longValue();
						} else {
							decimalSet = true;
							decimal += ((Number) value).doubleValue();
						}
					}
				}
			}
		} else {
			for (int i = 0; i < groupModel.getRowCount(); i++) {
				final Object value = groupModel.getValueAt(i, columnIndex);
				if (value != null && value instanceof Number) {
					if (value instanceof Integer || value instanceof Long) {
						integerSet = true;
						integer += ((Number) value).longValue();
					} else {
						decimalSet = true;
						decimal += ((Number) value).doubleValue();
					}
				}
			}
			// In this mode the divisor is the filtered model's row count, not the number of rows
			// that were summed.
			rows = table.getFilterPaneFilteredModel().getRowCount();
		}

		if (decimalSet) {
			return new Pair<Integer, Object>(rows, decimal);
		} else if (integerSet) {
			return new Pair<Integer, Object>(rows, integer);
		} else {
			return new Pair<Integer, Object>(0, null);
		}
	}

	private Object sumColumn(int columnIndex) {
		return calculateSumAndNumberOfRows(columnIndex).getSecond();
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		listeners.remove(l);
	}

	/**
	 * Footer cells are computed, so writes are ignored.
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	public void setTableLook(GarrevexTableLook look) {
		final BasicTableModel rootModel = table.getRootModel();
		// With sums hidden, both flags stay false and the footer has zero rows.
		final boolean hideSums = look.isHideFooterSums();
		boolean average = false;
		boolean sum = false;
		if (!hideSums) {
			// The scan stops as soon as both a summable and an averageable column have been found.
			for (int i = 0; i < rootModel.getColumnCount() && !(average && sum); i++) {
				final String columnName = rootModel.getColumnName(i);
				if (!sum && look.isColumnSummable(columnName)) {
					sum = true;
				}
				if (!average && look.isColumnAverageable(columnName)) {
					average = true;
				}
			}
		}

		tableLook = look;
		int oldRows = rows;
		int newRows = 0;
		if (average) {
			newRows++;
		}
		if (sum) {
			newRows++;
		}
		rows = newRows;
		showAverage = average;
		showSum = sum;
		// Fires a whole-table change so views pick up the new row count and values.
		fireTableChanged();
	}

	public void fireTableChanged(TableModelEvent event) {
		for (TableModelListener l : listeners) {
			l.tableChanged(event);
		}
	}

	/**
	 * An event with only a source signals that all rows changed.
	 */
	public void fireTableChanged() {
		fireTableChanged(new TableModelEvent(this));
	}

	@Override
	public int getRowCount() {
		return rows;
	}

	@Override
	public String getColumnName(int columnIndex) {
		columnIndex = getCorrectColumnIndex(columnIndex);
		return groupModel.getColumnName(columnIndex);
	}

	@Override
	public int getColumnCount() {
		// Column count and names follow the group model, so footer cells line up with its columns.
		return groupModel.getColumnCount();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		columnIndex = getCorrectColumnIndex(columnIndex);
		return groupModel.getColumnClass(columnIndex);
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		listeners.add(l);
	}

	public TableModel getActualModel() {
		return groupModel;
	}

	/**
	 * Row 0 gets the average label when averages are shown; every other row gets the sum label.
	 */
	public String getRowTooltipText(int rowIndex) {
		return rowIndex == 0 && showAverage ? "Gjennomsnitt" : "Sum";
	}

	/**
	 * Identifiers come from the translated model, while column names come from the group model.
	 */
	public Object getColumnIdentifier(int i) {
		return translatedModel.getColumnIdentifier(i);
	}
}
