/*
 * Builds a JIDE QuickFilterPane for a table model and labels its columns with translated names
 * from the TableProperties loaded at construction. The filtered columns come from user preferences
 * stored under the config id. If none are found, or the id is null, they come from the table
 * properties instead. Each createQuickFilterPane call resolves the columns again and overwrites
 * filterPaneColumns, so a value from setFilterPaneColumns survives only when neither source yields
 * names.
 */
package com.garrevex.gui.components;

import com.jidesoft.grid.QuickFilterPane;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.table.TableProperties;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.interfaces.Config;
import com.garrevex.gui.components.view.table.utils.TranslatedTableUtils;
import com.garrevex.gui.components.view.utils.TablePreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

public class QuickFilterPaneHolder implements Config{

	/**
	 * Empty by default; createQuickFilterPane then passes null for both the columns and the names.
	 */
	private int[] filterPaneColumns = new int[0];
	private QuickFilterPane quickFilterPane = null;
	private boolean useCheckBoxList = false;

	private final String configId;
	private final TableProperties tableProperties;
	
	
	public QuickFilterPaneHolder(String configId) {
		super();
		this.configId = configId;

		tableProperties = ConfigManager.getTableProperties();
	}

	public QuickFilterPane createQuickFilterPane(TableModel tableModel) {
		setDefaultFilterPreferences(configId, tableProperties, tableModel);

		// names is parallel to filterPaneColumns by position.
		final String[] names = new String[filterPaneColumns.length];
		int j = 0;

		final Map<String, String> pluralTranslator = new HashMap<>();

		for (int i : filterPaneColumns) {
			String columnName = tableModel.getColumnName(i); 
			String translatedName = tableProperties.getTranslatedName(configId, tableModel.getColumnName(i));
			names[j++] = translatedName;
			// Maps both the raw column name and that name plus "s" to the translation, so
			// getPluralForm answers for either form. For example, "Order" and "Orders" both give
			// the translated label. A repeated column name overwrites the earlier entry.
			pluralTranslator.put(columnName, translatedName);
			pluralTranslator.put(columnName + "s", translatedName);
		}

		// Empty column and name arrays are turned into null before they reach QuickFilterPane.
		quickFilterPane = new QuickFilterPane(tableModel, (filterPaneColumns.length > 0) ? filterPaneColumns : null, (names.length > 0) ? names : null) {
			// Falls back to QuickFilterPane's own plural form when no non-empty translation is
			// found.
			protected String getPluralForm(String expression) {
				String translation = pluralTranslator.get(expression);
				if (translation != null && !translation.isEmpty()){
					return translation;
				}
				return super.getPluralForm(expression);
			}
		};
		
		quickFilterPane.setUseCheckBoxList(useCheckBoxList);

		return quickFilterPane;
	}



	/**
	 * Subclasses that override this replace how the column set is chosen before the pane is built.
	 */
	protected void setDefaultFilterPreferences(String configId, TableProperties tableProperties, TableModel tableModel) {
		if (configId != null) {
			try {
				setFilterPreferencesFromRegistry(configId, tableProperties, tableModel);			
			} catch (NotFoundException ex) {
				// A missing registry preference falls back to the table properties.
				setFilterPreferencesFromProperty(configId, tableProperties, tableModel);
			}
		} else {
			setFilterPreferencesFromProperty(configId, tableProperties, tableModel);
		}

	}


	private void setFilterPreferencesFromRegistry(String configId, TableProperties tableProperties,TableModel tableModel) throws NotFoundException {
		List<String> filterPaneColumnNamesToLoad = TablePreferencesUtils.getFilterableColumnPrefences(configId);
		setFilterPreferences(configId, filterPaneColumnNamesToLoad, tableProperties, tableModel);
	}

	private void setFilterPreferencesFromProperty(String configId, TableProperties tableProperties, TableModel tableModel) {
		try {
			// If the properties also lack this id, the NotFoundException is swallowed and
			// filterPaneColumns keeps its previous value.
			List<String> filterPaneColumnNamesToLoad = tableProperties.getFilterableColumns(configId);
			setFilterPreferences(configId, filterPaneColumnNamesToLoad, tableProperties, tableModel);
		} catch (NotFoundException ex) {

		}
	}

	private void setFilterPreferences(String configId, List<String> filterPaneColumnNamesToLoad, TableProperties tableProperties, TableModel tableModel) {
		// Converts the stored column names into model indices with TranslatedTableUtils.
		int[] filterColumns = TranslatedTableUtils.getColumnIndeces(tableModel, filterPaneColumnNamesToLoad);

		setFilterPaneColumns(filterColumns);
	}

	public int[] getFilterPaneColumns() {
		return filterPaneColumns;
	}

	public void setFilterPaneColumns(int[] filterPaneColumns) {
		this.filterPaneColumns = filterPaneColumns;
	}

	public QuickFilterPane getQuickFilterPane() {
		return quickFilterPane;
	}

	public void setQuickFilterPane(QuickFilterPane quickFilterPane) {
		this.quickFilterPane = quickFilterPane;
	}
	
	public boolean isUseCheckBoxList() {
		return useCheckBoxList;
	}

	public void setUseCheckBoxList(boolean useCheckBoxList) {
		this.useCheckBoxList = useCheckBoxList;
	}




	@Override
	public String getConfigId() {
		return configId;
	}

	private void println(String string){
	}




	public void updateFilterPane() {
		throw new UnsupportedOperationException("Not yet implemented");
	}


}
