/*
 * Gives Integer and int columns one shared editor context, unless the column's real name ends in
 * "id" or "nr". It never supplies a converter context.
 */
package com.garrevex.gui.table.api.models.contextproviders;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.EditorContext;
import com.garrevex.gui.table.api.GarrevexTable;

public class NonIdIntegerAsRightAlignedContextProvider extends
		AbstractColumnNameContextProvider {

	public static final EditorContext context = new EditorContext(
			"NonIdIntegerAsRightAlignedContextProvider");

	public NonIdIntegerAsRightAlignedContextProvider(GarrevexTable table) {
		super(table);
	}

	@Override
	ConverterContext getConverterContext(String columnName, Class clazz,
			Object row) {
		return null;
	}

	@Override
	EditorContext getEditorContext(String columnName, Class clazz, Object row) {
		if (clazz != null
				&& (clazz.equals(Integer.class) || clazz.equals(Integer.TYPE))) {
			// The suffix check ignores case. For an Integer column, a name like orderId or itemNR
			// returns null, while quantity returns the shared context.
			if (!columnName.toLowerCase().endsWith("id")
					&& !columnName.toLowerCase().endsWith("nr")) {
				return context;
			} else
				return null;

		} else
			return null;
	}
}
