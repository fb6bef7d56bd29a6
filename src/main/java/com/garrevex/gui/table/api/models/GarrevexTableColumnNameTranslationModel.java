/*
 * Wraps a parent table model and forwards data, row, class and listener calls unchanged, altering
 * only the header names. getColumnName runs each parent name through the recipe's translation
 * unless translations are switched off. A set map records which parent names produced each
 * translated name, so clashing translations fall back to parent names. Lookup methods scan the
 * columns to map between displayed and parent names.
 */
package com.garrevex.gui.table.api.models;

import com.jidesoft.grid.ColumnIdentifierTableModel;
import com.jidesoft.grid.TableModelWrapper;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;

import java.util.Arrays;
import java.util.Set;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class GarrevexTableColumnNameTranslationModel implements TableModel, TableModelWrapper {
	private GarrevexTableRecipe config;
	private TableModel parentModel;
	// Starts true; when false, getColumnName and translateRealNameToTranslatedName return parent
	// names unchanged, and the display-name lookups then match parent names.
	private boolean translationsEnabled = true;

	// Keyed by translated name, with the parent names that produced it as values; entries are only
	// ever added, never cleared, even when translations are switched off.
	private SetMap<String, String> nameToIdMap = new SetMap<String, String>();

	public GarrevexTableColumnNameTranslationModel(GarrevexTableRecipe config, TableModel parentModel) {
		this.config = config;
		this.parentModel = parentModel;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		parentModel.setValueAt(aValue, rowIndex, columnIndex);
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		parentModel.removeTableModelListener(l);
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return parentModel.isCellEditable(rowIndex, columnIndex);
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
		final String realColumnName = getRealColumnName(columnIndex);

		if (translationsEnabled) {
			// The system property overrides translation for every column while it is present,
			// whatever its value.
			if (System.getProperties().containsKey("disableTableTranslations")) {
				return realColumnName;
			}

			final String translateColumnName = config.translateColumnName(realColumnName);

			// The map tracks which real names produced each translated name, so two columns never
			// show the same header.
			final Set<String> get = nameToIdMap.get(translateColumnName);
			// Only this column has produced this translation so far, so it keeps the translated
			// header.
			if (get != null && get.size() == 1 && get.contains(realColumnName)) {
				return translateColumnName;
			} else if (get != null && get.size() >= 1) {
				get.add(realColumnName);
				nameToIdMap.add(translateColumnName, realColumnName);
				System.err.println("Duplicate translation (" + translateColumnName + ") discovered between: " + Arrays.asList(nameToIdMap.get(translateColumnName).toArray()));
				return realColumnName;
			} else {
				nameToIdMap.add(translateColumnName, realColumnName);
				return translateColumnName;
			}
		} else {
			return realColumnName;
		}
	}

	// Unlike getColumnName, this ignores both the system property and the duplicate check, so its
	// result can differ from the header actually shown.
	public String translateRealNameToTranslatedName(String realName) {
		if (translationsEnabled) {
			return config.translateColumnName(realName);
		} else {
			return realName;
		}
	}

	public String getRealColumnName(int columnIndex) {
		return parentModel.getColumnName(columnIndex);
	}

	// Compares against displayed names, so it depends on translation state and returns -1 when
	// nothing matches.
	public int findColumnIndexByName(String translatedName) {
		for (int i = 0; i < getColumnCount(); i++) {
			if (getColumnName(i).equals(translatedName)) {
				return i;
			}
		}
		return -1;
	}

	// Matches parent names, so the result does not depend on translation state; returns -1 when
	// nothing matches.
	public int findColumnIndexByModelName(String modelName) {
		for (int i = 0; i < getColumnCount(); i++) {
			if (getRealColumnName(i).equals(modelName)) {
				return i;
			}
		}
		return -1;
	}

	public boolean isTranslationsEnabled() {
		return translationsEnabled;
	}

	public void setTranslationsEnabled(boolean translationsEnabled) {
		this.translationsEnabled = translationsEnabled;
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

	// Returns the input unchanged when no displayed name matches, so untranslated names pass
	// through.
	public String getRealNameForTranslatedName(String columnName) {
		for (int i = 0; i < getColumnCount(); i++) {
			if (getColumnName(i).equals(columnName)) {
				return getRealColumnName(i);
			}
		}
		return columnName;
	}

	public TableModel getActualModel() {
		return parentModel;
	}

	public Object getColumnIdentifier(int i) {
		// Assumes the parent model implements ColumnIdentifierTableModel; otherwise the cast
		// fails.
		return ((ColumnIdentifierTableModel) parentModel).getColumnIdentifier(i);
	}
}
