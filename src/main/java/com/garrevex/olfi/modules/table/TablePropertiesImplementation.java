/*
 * Answers table-settings queries for a key, taking default columns from GridColumnUtil's
 * comma-separated entry and every display name from TableColumnDefaultTranslator. The list methods
 * chain: filterable columns are the default columns, and each translated variant passes its list
 * through translateColumns, so it keeps that list's order and throws when it throws. No state is
 * kept, so every call reads the column entry again.
 */
package com.garrevex.olfi.modules.table;

import com.garrevex.core.config.table.BeanTableColumnType;
import com.garrevex.core.config.table.CustomColumnRendererPair;
import com.garrevex.core.config.table.TableProperties;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.table.api.TableColumnDefaultTranslator;
import com.garrevex.olfi.modules.grid.ColumnNameUtil;
import com.garrevex.olfi.modules.grid.GridColumnUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * The table settings installed at start-up. Column names are translated from the column name
 * bundle (resources/commons/Columnnames) and the default columns of a table are its entry in
 * resources/commons/GridColumns.properties (key=col1,col2,...); the default columns are also the
 * ones offered in the filter pane. No table has addable, grouped or custom rendered columns, and
 * the show flags are the tables' own defaults.
 */
public class TablePropertiesImplementation implements TableProperties {

	@Override
	public List<String> getAddableColumns(String key) throws NotFoundException {
		// Thrown for every key, so no table ever reports addable columns.
		throw new NotFoundException();
	}

	@Override
	public HashSet<CustomColumnRendererPair> getColumnsWithRenderersForTable(String key, String[] columnProperties) throws NotFoundException {
		// The column properties are ignored; every key throws.
		throw new NotFoundException();
	}

	@Override
	public List<String> getFilterableColumns(String key) throws NotFoundException {
		// Filterable columns are the default columns, so a table without a default entry throws
		// NotFoundException here as well.
		return getDefaultColumnsToShow(key);
	}

	@Override
	public List<String> getTranslatedFilterableColumns(String key) throws NotFoundException {
		return translateColumns(key, getFilterableColumns(key));
	}

	@Override
	public boolean tableHasDefaultColumns(String key) {
		// A null key gives false without a lookup, and an entry of only whitespace counts as
		// having no defaults.
		return key != null && !GridColumnUtil.getColumns(key).trim().isEmpty();
	}

	@Override
	public List<String> getDefaultColumnsToShow(String key) throws NotFoundException {
		// An entry made only of commas and spaces, such as " , ", passes this check yet yields an
		// empty list rather than an exception.
		if (!tableHasDefaultColumns(key)) {
			throw new NotFoundException();
		}
		List<String> columns = new ArrayList<String>();
		// Entries are trimmed and blanks dropped: "name, ,amount" gives [name, amount] in that
		// order.
		for (String column : GridColumnUtil.getColumns(key).split(",")) {
			if (!column.trim().isEmpty()) {
				columns.add(column.trim());
			}
		}
		return columns;
	}

	@Override
	public boolean tableHasDefaultGroupColumns(String key) {
		return false;
	}

	@Override
	public List<String> getDefaultColumnsToGroup(String key) throws NotFoundException {
		throw new NotFoundException();
	}

	@Override
	public boolean isColumnTranslated(String key, String property) {
		// A property counts as translated only when the translator returns a different string; if
		// the translation equals the property it is treated as untranslated, and a null property
		// gives false.
		return property != null && !property.equals(getTranslatedName(key, property));
	}

	@Override
	public String getTranslatedName(String key, String property) {
		return TableColumnDefaultTranslator.getTranslatedName(key, property);
	}

	@Override
	public List<String> getTranslatedColumnsForTableInJideFormat(String key, Object objectForPrefix, BeanTableColumnType type) {
		// The object's properties serve as the column list, then go through the list variant.
		return getTranslatedColumnsForTableInJideFormat(key, ColumnNameUtil.getAllPropertiesInObject(objectForPrefix), type);
	}

	@Override
	public List<String> getTranslatedColumnsForTableInJideFormat(String key, TableModel model, BeanTableColumnType type) {
		List<String> columns = new ArrayList<String>();
		// Column names are read in model index order, so the result follows the model's column
		// order.
		for (int i = 0; i < model.getColumnCount(); i++) {
			columns.add(model.getColumnName(i));
		}
		return getTranslatedColumnsForTableInJideFormat(key, columns, type);
	}

	/**
	 * PROPERTY gives the translated names; PROPERTY_THEN_NAME gives each property followed by its
	 * translated name, the pairs a JIDE bean table model takes.
	 */
	@Override
	public List<String> getTranslatedColumnsForTableInJideFormat(String key, List<String> columns, BeanTableColumnType type) {
		// Any type other than PROPERTY, null included, takes the pair path.
		if (type == BeanTableColumnType.PROPERTY) {
			return translateColumns(key, columns);
		}
		List<String> pairs = new ArrayList<String>();
		for (String column : columns) {
			// Each column adds two entries: ["amount"] becomes ["amount", translated name of
			// amount], so the result is twice as long as the input.
			pairs.addAll(Arrays.asList(column, getTranslatedName(key, column)));
		}
		return pairs;
	}

	@Override
	public boolean isShowFilterField(String key) {
		return true;
	}

	@Override
	public boolean isShowFilterPane(String key) {
		return false;
	}

	@Override
	public boolean isShowTableColumnChooserAction(String key) {
		return false;
	}

	@Override
	public boolean isShowFilterPaneAction(String key) {
		return false;
	}

	@Override
	public boolean isShowToolbar(String key) {
		return true;
	}

	@Override
	public List<String> translateColumns(String key, List<String> properties) {
		List<String> translated = new ArrayList<String>();
		// The result has one entry per property in the same order, duplicates included.
		for (String property : properties) {
			translated.add(getTranslatedName(key, property));
		}
		return translated;
	}

	@Override
	public List<String> getTranslatedDefaultColumnsToShow(String key) throws NotFoundException {
		return translateColumns(key, getDefaultColumnsToShow(key));
	}
}
