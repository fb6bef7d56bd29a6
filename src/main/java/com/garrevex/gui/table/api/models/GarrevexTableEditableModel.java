/*
 * Wraps a BasicTableModel and forwards data, column and listener calls to it unchanged, adding
 * only an editability policy. A cell is editable only when at least one querier is registered and
 * every querier accepts the row object and column name. With no queriers, nothing is editable. The
 * handler list is copy-on-write, so handlers can be added or removed while isCellEditable is
 * iterating over it.
 */
package com.garrevex.gui.table.api.models;

import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.grid.TableModelWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

@SuppressWarnings("rawtypes")
public class GarrevexTableEditableModel<T> implements TableModel, TableModelWrapper {
	private final BasicTableModel<T> parentModel;
	private final List<GarrevexTableEditableModelEditableQuerier> editableHandlers = new CopyOnWriteArrayList<GarrevexTableEditableModelEditableQuerier>();

	public GarrevexTableEditableModel(BasicTableModel<T> parentModel) {
		this.parentModel = parentModel;
	}

	public boolean addEditableHandler(final GarrevexTableEditableModelEditableQuerier<T> handler) {
		return editableHandlers.add(handler);
	}

	public boolean removeEditableHandler(Object handler) {
		return editableHandlers.remove(handler);
	}

	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		// Negative indices are rejected before any querier sees them.
		if (rowIndex >= 0 && columnIndex >= 0) {
			for (final GarrevexTableEditableModelEditableQuerier t : editableHandlers) {
				// Each querier gets the row object from the parent model at the same row index,
				// plus the column name rather than its index; one refusal ends the check.
				if (!t.isEditable(parentModel.getObject(rowIndex), getColumnName(columnIndex))) {
					return false;
				}
			}
			// Reached only when no querier refused; an empty list yields false, so editing stays
			// off until a handler is added.
			return !editableHandlers.isEmpty();
		} else {
			return false;
		}
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		((BasicTableModel)parentModel).setValueAt((aValue), rowIndex, columnIndex);
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		parentModel.removeTableModelListener(l);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return parentModel.getValueAt(rowIndex, columnIndex);
	}

	@Override
	public int getRowCount() {
		return parentModel.getRowCount();
	}

	@Override
	public String getColumnName(int columnIndex) {
		return parentModel.getColumnName(columnIndex);
	}

	@Override
	public int getColumnCount() {
		return parentModel.getColumnCount();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return parentModel.getColumnClass(columnIndex);
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		parentModel.addTableModelListener(l);
	}

	/**
	 * Exposes the wrapped model for TableModelWrapper, so index-translation utilities can step
	 * through this layer.
	 */
	public TableModel getActualModel() {
		return parentModel;
	}

	/**
	 * Column identifiers are the parent model's column names.
	 */
	public Object getColumnIdentifier(int i) {
		return getColumnName(i);
	}
}
