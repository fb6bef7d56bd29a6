/*
 * Looks up the column a cell belongs to and hands its name and class to subclass hooks that choose
 * an editor or converter context. Both lookup methods follow the same steps. They take the display
 * name from the group table model and map it back through the translated model. Subclasses can
 * therefore match on real column names rather than the translated names shown to the user.
 */
package com.garrevex.gui.table.api.models.contextproviders;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.EditorContext;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.models.ContextProvider;

public abstract class AbstractColumnNameContextProvider<T> implements
		ContextProvider {

	private final GarrevexTable<T> table;

	public AbstractColumnNameContextProvider(GarrevexTable<T> table) {
		this.table = table;
	}

	@Override
	public EditorContext getEditorContextAt(int row, int column) {
		String columnName = table.getGroupTableModel()
				.getColumnName(column);
		columnName = table.getTranslatedModel()
				.getRealNameForTranslatedName(columnName);
		Class<?> clazz = table.getGroupTableModel().getColumnClass(column);
		// The row index is not used, and null is passed as the row argument. Converter lookup
		// below does the same.
		return getEditorContext(columnName, clazz, null);
	}

	@Override
	public ConverterContext getConverterContextAt(int row, int column) {
		String columnName = table.getGroupTableModel()
				.getColumnName(column);
		columnName = table.getTranslatedModel()
				.getRealNameForTranslatedName(columnName);
		Class<?> clazz = table.getGroupTableModel().getColumnClass(column);
		return getConverterContext(columnName, clazz, null);
	}

	abstract ConverterContext getConverterContext(String columnName,
			Class<?> clazz, T row);

	abstract EditorContext getEditorContext(String columnName, Class<?> clazz,
			T row);
}
