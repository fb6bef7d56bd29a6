/*
 * Declares per-table column and display settings, each looked up by a string key that names the
 * table. Column lists come in two forms: raw property names and translated names. Several of the
 * list getters declare NotFoundException, while the boolean checks and the translation methods
 * declare none. The three getTranslatedColumnsForTableInJideFormat overloads take their columns
 * from an object, a TableModel or an explicit list, and a BeanTableColumnType picks the column
 * kind.
 */
package com.garrevex.core.config.table;

import com.garrevex.core.exceptions.NotFoundException;

import java.util.HashSet;
import java.util.List;

import javax.swing.table.TableModel;

public interface TableProperties {

	public List<String> getAddableColumns(String key) throws NotFoundException;

	public HashSet<CustomColumnRendererPair> getColumnsWithRenderersForTable(String key, String[] columnProperties) throws NotFoundException;

	public List<String> getFilterableColumns(String key) throws NotFoundException;

	public List<String> getTranslatedFilterableColumns(String key) throws NotFoundException;

	public boolean tableHasDefaultColumns(String key);

	public List<String> getDefaultColumnsToShow(String key) throws NotFoundException;

	public boolean tableHasDefaultGroupColumns(String key);

	public List<String> getDefaultColumnsToGroup(String key) throws NotFoundException;

	public boolean isColumnTranslated(String key, String property);

	public String getTranslatedName(String key, String property);

	public List<String> getTranslatedColumnsForTableInJideFormat(String key, Object objectForPrefix, BeanTableColumnType type);

	public List<String> getTranslatedColumnsForTableInJideFormat(String key, TableModel model, BeanTableColumnType type);

	public List<String> getTranslatedColumnsForTableInJideFormat(String key, List<String> columns, BeanTableColumnType type);

	public boolean isShowFilterField(String key);

	public boolean isShowFilterPane(String key);

	public boolean isShowTableColumnChooserAction(String key);

	public boolean isShowFilterPaneAction(String key);

	public boolean isShowToolbar(String key);

	public List<String> translateColumns(String key, List<String> properties);

	public List<String> getTranslatedDefaultColumnsToShow(String key) throws NotFoundException;

}
