package com.garrevex.gui.table.api;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.table.helper.GarrevexTableHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Wraps a table's root model so callers add, remove and read rows without touching the sortable
 * model directly.
 */
public final class GarrevexTableRowManager<T> {

	private final GarrevexTable<T> table;
	private boolean insertNewRowsAtBottom = true;

	public GarrevexTableRowManager(GarrevexTable<T> table) {
		super();
		this.table = table;
	}

	public T getRowAt(int index) {
		return GarrevexTableHelper.getRow(table, index);
	}

	public List<T> getAllRows() {
		return Collections.unmodifiableList(GarrevexTableHelper.getAllRowsFromBasicTableModel(table.getRootModel()));
	}

	/**
	 * When inserting at the bottom, sorting is paused around the add so the new row lands where
	 * the root model puts it instead of being re-sorted first.
	 */
	public void addRow(T row, boolean insertAtBottom) {
		if (insertAtBottom) {
			table.getSortableModel().setSortingPaused(true);
		}

		this.table.getRootModel().addObject(row);

		if (insertAtBottom) {
			this.table.getSortableModel().setSortingPaused(false);
		}
	}

	public void addRow(T row) {
		addRow(row, this.insertNewRowsAtBottom);
	}

	/**
	 * Sorting is always paused for an indexed insert, so the row is placed at the given index in
	 * the root model.
	 */
	public void addRow(int index, T row) {
		table.getSortableModel().setSortingPaused(true);

		this.table.getRootModel().addObject(index, row);

		table.getSortableModel().setSortingPaused(false);
	}

	public void removeRow(T row) {
		// TODO: Burde fjerne alle valgte rader enten de står i root, child, child til child osv.
		this.table.getRootModel().removeObject(row);
	}

	public void addRows(List<T> rows) {
		addRows(rows, this.insertNewRowsAtBottom);
	}

	/**
	 * Same pausing rule as the single-row add, applied once around the whole batch.
	 */
	public void addRows(List<T> rows, boolean insertAtBottom) {
		if (insertAtBottom) {
			table.getSortableModel().setSortingPaused(true);
		}

		this.table.getRootModel().addObjects(rows);

		if (insertAtBottom) {
			this.table.getSortableModel().setSortingPaused(false);
		}
	}

	public void removeRows(List<T> rows) {

		for (T t : rows) {
			// TODO: Burde fjerne alle valgte rader enten de står i root, child, child til child osv.
			this.table.getRootModel().removeObject(t);
		}

	}

	public void removeAllRows() {
		this.table.getRootModel().clear();
	}

	/**
	 * Only the row objects are returned; the integer in each pair is dropped, and order follows
	 * the map's value iteration.
	 */
	public List<T> getSelectedRows() {
		Map<Integer, Pair<Integer, T>> selectedRows = GarrevexTableHelper.getSelectedRows(table);

		List<T> rows = new ArrayList<>(selectedRows.size());

		for (Pair<Integer, T> t : selectedRows.values()) {
			rows.add(t.getSecond());
		}

		return rows;
	}

	public T getFocusedRow() {
		return GarrevexTableHelper.getFocusedRow(this.table).getSecond();
	}

	public boolean isInsertNewRowsAtBottom() {
		return this.insertNewRowsAtBottom;
	}

	/**
	 * Hvis true vil rader legges til i bunnen av tabellen, sorteres eller fjernes fra sorteringen basert på hvilke kolonner som er sortert på.
	 * Hvis false vil rader legges til i toppen av tabellen, og beholdes sin opprinnelige verdi dersom bruker sorterer.
	 */
	public void setInsertNewRowsAtBottom(boolean insertNewRowsAtBottom) {
		this.insertNewRowsAtBottom = insertNewRowsAtBottom;
	}

	/**
	 * Rows come from the outer model mapped back to the root model, so the order matches what the
	 * user sees after sorting and filtering.
	 */
	public List<T> getVisibleRowsInViewOrder() {
		return Collections.unmodifiableList(GarrevexTableHelper.getAllRowsFromTableModelInOrder(table.getMainTableOuterModel(), table.getRootModel()));
	}

	/**
	 * The index is looked up in the root model, so only rows held there are refreshed.
	 */
	public void refreshRow(T row) {
		final int rowIndex = table.getRootModel().indexOf(row);
		table.getRootModel().fireTableRowsUpdated(rowIndex, rowIndex);
	}

}
