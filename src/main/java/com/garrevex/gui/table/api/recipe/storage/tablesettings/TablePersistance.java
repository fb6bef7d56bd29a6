/*
 * Converts a table's look and layout settings to and from java.util.Properties and moves them, as
 * bytes, through a pluggable static store. Saving runs tableToProperties, then
 * propertiesToByteArray, then setStoredTableRecipe under the recipe's table id. Loading reads the
 * stored bytes for a table id, or falls back to a bundled default resource. It parses those bytes
 * back into Properties and applies them to a recipe through the get*Map and getStringList helpers.
 * Per-column settings are one property per column, keyed by a prefix constant, a dot and the
 * column name, while table-wide settings use the bare constant as key.
 */
package com.garrevex.gui.table.api.recipe.storage.tablesettings;

import com.jidesoft.grid.BasicTableModel;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TablePersistance {
	/**
	 * Shared by every static method here. While it is null, lookups return null and saves and
	 * removals do nothing, so loading can only fall back to the default resource.
	 */
	public static TableRecipeStore recipeStore = null;
	/**
	 * Per-column keys are written as key + "." + column name, for example "columnSummable.Amount".
	 * The read helpers match them by prefix and strip the prefix plus the dot.
	 */
	public static final String columnBackgroundKey = "columnBackgroundForRegularNumber";
	public static final String columnBackgroundNegativeAmountKey = "columnBackgroundNegativeAmount";
	public static final String columnForegroundKey = "columnForegroundForRegularNumber";
	public static final String columnForegroundNegativeAmountKey = "columnForegroundNegativeAmount";
	public static final String columnGroupKey = "columnGroup";
	public static final String columnSummableKey = "columnSummable";
	public static final String columnAverageableKey = "columnAverageable";
	public static final String columnBoldKey = "columnBoldForRegularNumber";
	public static final String columnDecimalKey = "columnHideDecimalIfNone";
	public static final String columnBoldForNegativeAmountKey = "columnBoldForNegativeNumber";
	public static final String columnItalicKey = "columnItalicForRegularNumber";
	public static final String columnItalicForNegativeAmountKey = "columnItalicForNegativeAmount";
	public static final String showZeroKey = "showZero";
	public static final String visibleColumnsInOrderKey = "visibleColumnsInOrder";
	public static final String rowGroupingInOrderKey = "rowGroupingInOrder";
	public static final String filterPaneColumnsInOrderKey = "filterPaneColumnsInOrder";
	public static final String rowGroupingLevelToCollapseKey = "rowGroupingLevelToCollapseKey";
	public static final String sortingColumnKey = "sortingColumn";
	public static final String sortingAscendingKey = "sortAscending";
	public static final String showGroupingPanel = "showRowGroupingPanel";
	public static final String showRowCount = "showRowCount";
	public static final String version = "version";

	/**
	 * A recipe saved in the store takes precedence, and the default resource is read only when the
	 * store has nothing for this id. A null or empty id leaves the recipe unchanged.
	 */
	public static void loadPersistableGarrevexTableRecipeData(GarrevexTable table, GarrevexTablePersistableRecipe recipe) {
		String tableId = recipe.getTableId();
		if (tableId != null && !tableId.isEmpty()) {
			byte[] storedTableRecipe = getStoredTableRecipe(tableId);
			if (storedTableRecipe != null) {
				Properties tableRecipeAsProperties = getTableRecipeAsProperties(storedTableRecipe);
				applyPropertiesToRecipe(recipe, tableRecipeAsProperties);
			} else {
				storedTableRecipe = getStoredDefaultTableRecipe(tableId);
				if (storedTableRecipe != null) {
					Properties tableRecipeAsProperties = getTableRecipeAsProperties(storedTableRecipe);
					applyPropertiesToRecipe(recipe, tableRecipeAsProperties);
				}
			}
		}
	}

	/**
	 * Each allow flag gates a group of settings, and groups whose flag is off keep the recipe's
	 * current values even if the properties contain them. Missing boolean keys parse as false,
	 * since Boolean.parseBoolean(null) is false.
	 */
	public static void applyPropertiesToRecipe(GarrevexTablePersistableRecipe recipe, Properties properties) {
		if (recipe.isAllowRowAveraging()) {
			recipe.setColumnAverage(getBooleanMap(properties, columnAverageableKey));
		}
		if (recipe.isAllowRowSumming()) {
			recipe.setColumnSum(getBooleanMap(properties, columnSummableKey));
		}
		if (recipe.isAllowCustomColumnLook()) {
			recipe.setColumnBoldness(getBooleanMap(properties, columnBoldKey));
			recipe.setColumnBoldnessNegativeAmount(getBooleanMap(properties, columnBoldForNegativeAmountKey));
			recipe.setColumnItalicness(getBooleanMap(properties, columnItalicKey));
			recipe.setColumnItalicnessNegativeAmount(getBooleanMap(properties, columnItalicForNegativeAmountKey));
			recipe.setColumnBackground(getColorMap(properties, columnBackgroundKey));
			recipe.setColumnBackgroundNegativeAmount(getColorMap(properties, columnBackgroundNegativeAmountKey));
			recipe.setColumnForeground(getColorMap(properties, columnForegroundKey));
			recipe.setColumnForegroundNegativeAmount(getColorMap(properties, columnForegroundNegativeAmountKey));
			recipe.setColumnHideDecimal(getBooleanMap(properties, columnDecimalKey));
			recipe.setVisualizeZero(Boolean.parseBoolean(properties.getProperty(showZeroKey)));
		}
		if (recipe.isAllowColumnGrouping()) {
			recipe.setColumnGroup(getStringMap(properties, columnGroupKey));
			recipe.setShowRowGroupingPanel(Boolean.parseBoolean(properties.getProperty(showGroupingPanel)));
		}
		if (recipe.isAllowCustomColumns()) {
			recipe.setVisibleColumnsInOrder(getStringList(properties, visibleColumnsInOrderKey));
		}
		if (recipe.isAllowRowGrouping()) {
			recipe.setRowGroupingInOrder(getStringList(properties, rowGroupingInOrderKey));
		}
		if (recipe.isAllowFiltering()) {
			recipe.setFilterPaneColumnsInOrder(getStringList(properties, filterPaneColumnsInOrderKey));
		}
		// Integer.parseInt throws NumberFormatException for a missing or non-numeric value, so the
		// collapse level then stays as it was.
		try {
			recipe.setRowGroupingLevelToCollapse(Integer.parseInt(properties.getProperty(rowGroupingLevelToCollapseKey)));
		} catch (NumberFormatException e) {
		}
		// These table-wide display and sorting settings are applied whatever the allow flags say;
		// a missing sorting column sets null.
		recipe.setShowRowCount(Boolean.parseBoolean(properties.getProperty(showRowCount)));
		recipe.setSortingColumn(properties.getProperty(sortingColumnKey));
		recipe.setSortingAscending(Boolean.parseBoolean(properties.getProperty(sortingAscendingKey)));
		// Unlike the collapse level, a missing or unparsable version is not left alone but set to
		// -1.
		try {
			recipe.setVersion(Integer.parseInt(properties.getProperty(version)));
		} catch (Exception e) {
			recipe.setVersion(-1);
		}
	}

	/**
	 * The table id comes from the table's own recipe, so a later load with a recipe of the same id
	 * finds these bytes again.
	 */
	public static void saveTable(GarrevexTable table) {
		Properties tableToProperties = tableToProperties(table);
		byte[] persistRecipeToByteArray = propertiesToByteArray(tableToProperties);
		setStoredTableRecipe(table.getTableRecipe().getTableId(), persistRecipeToByteArray);
	}

	public static void removeStoredTableRecipe(String tableId) {
		TableRecipeStore store = recipeStore;
		if (store != null) {
			store.removeStoredTableRecipe(tableId);
		}
	}

	/**
	 * Collects the per-column look and the layout settings of the table as
	 * properties.
	 */
	public static Properties tableToProperties(GarrevexTable table) {
		Properties properties = new Properties();
		BasicTableModel rootModel = table.getRootModel();
		GarrevexTableLook look = table.getTableRecipe();
		// Colors and groups are written only when set, while every boolean flag is written for
		// every column of the root model. A later load therefore gets an entry for each of those
		// columns in the boolean maps.
		for (int i = 0; i < rootModel.getColumnCount(); i++) {
			String columnName = rootModel.getColumnName(i);
			Color columnBackground = look.getColumnBackground(columnName);
			if (columnBackground != null) {
				properties.put(columnBackgroundKey + "." + columnName, getColorString(columnBackground));
			}
			Color columnBackgroundNegativeAmount = look.getColumnBackgroundNegativeAmount(columnName);
			if (columnBackgroundNegativeAmount != null) {
				properties.put(columnBackgroundNegativeAmountKey + "." + columnName,
						getColorString(columnBackgroundNegativeAmount));
			}
			Color columnForeground = look.getColumnForeground(columnName);
			if (columnForeground != null) {
				properties.put(columnForegroundKey + "." + columnName, getColorString(columnForeground));
			}
			Color columnForegroundNegativeAmount = look.getColumnForegroundNegativeAmount(columnName);
			if (columnForegroundNegativeAmount != null) {
				properties.put(columnForegroundNegativeAmountKey + "." + columnName,
						getColorString(columnForegroundNegativeAmount));
			}
			String columnGroup = look.getColumnGroup(columnName);
			if (columnGroup != null) {
				properties.put(columnGroupKey + "." + columnName, columnGroup);
			}
			properties.put(columnSummableKey + "." + columnName, Boolean.toString(look.isColumnSummable(columnName)));
			properties.put(columnAverageableKey + "." + columnName,
					Boolean.toString(look.isColumnAverageable(columnName)));
			properties.put(columnBoldKey + "." + columnName, Boolean.toString(look.isColumnBold(columnName)));
			properties.put(columnBoldForNegativeAmountKey + "." + columnName,
					Boolean.toString(look.isColumnBoldForNegativeAmount(columnName)));
			properties.put(columnItalicKey + "." + columnName, Boolean.toString(look.isColumnItalic(columnName)));
			properties.put(columnItalicForNegativeAmountKey + "." + columnName,
					Boolean.toString(look.isColumnItalicForNegativeAmount(columnName)));
			properties.put(columnDecimalKey + "." + columnName,
					Boolean.toString(look.isHideDecimalForColumn(columnName)));
		}
		// Lists are written only when non-empty; on load an absent list key yields an empty list.
		List<String> filterPaneColumnsInOrder = look.getFilterPaneColumnsInOrder();
		if (filterPaneColumnsInOrder != null && !filterPaneColumnsInOrder.isEmpty()) {
			properties.put(filterPaneColumnsInOrderKey, stringListToString(filterPaneColumnsInOrder));
		}
		List<String> rowGroupingInOrder = look.getRowGroupingInOrder();
		if (rowGroupingInOrder != null && !rowGroupingInOrder.isEmpty()) {
			properties.put(rowGroupingInOrderKey, stringListToString(rowGroupingInOrder));
		}
		properties.put(showGroupingPanel, Boolean.toString(look.isShowRowGroupingPanel()));
		properties.put(showRowCount, Boolean.toString(look.isShowRowCount()));
		List<String> visibleColumnsInOrder = look.getVisibleColumnsInOrder();
		if (visibleColumnsInOrder != null && !visibleColumnsInOrder.isEmpty()) {
			properties.put(visibleColumnsInOrderKey, stringListToString(visibleColumnsInOrder));
		}
		properties.put(showZeroKey, Boolean.toString(look.isVisualizeZero()));
		properties.put(rowGroupingLevelToCollapseKey, Integer.toString(look.getRowGroupingLevelToCollapse()));
		String sortingColumn = look.getSortingColumn();
		if (sortingColumn != null) {
			properties.put(sortingColumnKey, sortingColumn);
		}
		properties.put(sortingAscendingKey, Boolean.toString(look.isSortingAscending()));
		properties.put(version, Integer.toString(look.getVersion()));
		return properties;
	}

	public static byte[] propertiesToByteArray(Properties props) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			// Properties.store writes ISO 8859-1 text with escapes and a leading timestamp
			// comment. On failure the error is logged and whatever was written so far is returned.
			props.store(byteArrayOutputStream, null);
		} catch (IOException ex) {
			Logger.getLogger(TablePersistance.class.getName()).log(Level.SEVERE, null, ex);
		}
		return byteArrayOutputStream.toByteArray();
	}

	public static Properties getTableRecipeAsProperties(byte[] bytes) {
		Properties properties = new Properties();
		try {
			// On a read error the error is logged and the properties loaded so far, possibly none,
			// are returned.
			properties.load(new ByteArrayInputStream(bytes));
		} catch (IOException ex) {
			Logger.getLogger(TablePersistance.class.getName()).log(Level.SEVERE, null, ex);
		}
		return properties;
	}

	/**
	 * Each entry is followed by a tab, so ["A","B"] becomes "A\tB\t"; stringListFromString
	 * reverses this.
	 */
	public static String stringListToString(List<String> strings) {
		StringBuilder sb = new StringBuilder();
		for (String s : strings) {
			sb.append(s);
			sb.append("\t");
		}
		return sb.toString();
	}

	public static List<String> stringListFromString(String string) {
		// String.split drops trailing empty strings, so "A\tB\t" gives ["A","B"]. Arrays.asList
		// returns a fixed-size list backed by the array.
		String[] split = string.split("\t");
		return Arrays.asList(split);
	}

	public static byte[] getStoredTableRecipe(String tableId) {
		TableRecipeStore store = recipeStore;
		if (store != null) {
			return store.getStoredTableRecipe(tableId);
		}
		return null;
	}

	/**
	 * Reads the resource "resources/newtable/<tableId>.txt" in chunks of up to 4096 characters
	 * until end of stream. Any exception, including a missing resource, prints a message to
	 * standard error and returns null, so the caller skips applying defaults.
	 */
	private static byte[] getStoredDefaultTableRecipe(String tableId) {
		try {
			InputStreamReader r = new InputStreamReader(
					ResourceManager.getInputStream("resources/newtable/" + tableId + ".txt"));
			char[] buffer = new char[4096];
			StringBuilder sb = new StringBuilder();
			int len;
			while ((len = r.read(buffer)) > 0) {
				sb.append(buffer, 0, len);
			}
			return sb.toString().getBytes();
		} catch (Exception e) {
			System.err.println("Finner ikke filen");
			return null;
		}
	}

	public static void setStoredTableRecipe(String tableId, byte[] recipeAsBytes) {
		TableRecipeStore store = recipeStore;
		if (store != null) {
			store.setStoredTableRecipe(tableId, recipeAsBytes);
		}
	}

	/**
	 * Encodes only red, green and blue, for example "255,128,0". Alpha is dropped, and getColor
	 * parses this form back.
	 */
	public static String getColorString(Color color) {
		if (color == null) {
			return "";
		}
		return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
	}

	/**
	 * Every key starting with the prefix becomes an entry named by the rest after the dot. With
	 * prefix "columnBoldForRegularNumber", key "columnBoldForRegularNumber.Amount" with value
	 * "true" gives Amount -> true.
	 */
	public static Map<String, Boolean> getBooleanMap(Properties tableRecipeAsProperties, final String prefix) {
		Map<String, Boolean> map = new HashMap<String, Boolean>();
		for (Object s : tableRecipeAsProperties.keySet()) {
			String key = s.toString();
			if (key.startsWith(prefix)) {
				map.put(key.substring(prefix.length() + 1), Boolean.parseBoolean(tableRecipeAsProperties.getProperty(key)));
			}
		}
		return map;
	}

	public static Map<String, Color> getColorMap(Properties tableRecipeAsProperties, final String prefix) {
		Map<String, Color> map = new HashMap<String, Color>();
		for (Object s : tableRecipeAsProperties.keySet()) {
			String key = s.toString();
			if (key.startsWith(prefix)) {
				map.put(key.substring(prefix.length() + 1), getColor(tableRecipeAsProperties.getProperty(key)));
			}
		}
		return map;
	}

	/**
	 * "255,128,0" gives that color. Fewer than three parts, a non-number, or a component outside 0
	 * to 255 makes parseInt or Color throw, which is printed and yields null, as does a null or
	 * blank value.
	 */
	public static Color getColor(String property) {
		if (property != null && !property.trim().isEmpty()) {
			try {
				String[] split = property.split(",");
				return new Color(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Used for column groups; the values are kept as the raw property strings.
	 */
	public static Map<String, String> getStringMap(Properties tableRecipeAsProperties, final String prefix) {
		Map<String, String> map = new HashMap<String, String>();
		for (Object s : tableRecipeAsProperties.keySet()) {
			String key = s.toString();
			if (key.startsWith(prefix)) {
				map.put(key.substring(prefix.length() + 1), tableRecipeAsProperties.getProperty(key));
			}
		}
		return map;
	}

	/**
	 * Matches the key exactly and returns an empty mutable list when it is absent.
	 */
	public static List<String> getStringList(Properties tableRecipeAsProperties, final String property) {
		for (Object s : tableRecipeAsProperties.keySet()) {
			String key = s.toString();
			if (key.equals(property)) {
				return stringListFromString(tableRecipeAsProperties.getProperty(key));
			}
		}
		return new ArrayList<>();
	}

}
