/*
 * Stores a table's layout, styling, sorting and export settings in mutable fields and answers the
 * recipe interfaces from them. Per-column settings live in maps keyed by column id. Flag lookups
 * treat a missing key or a stored null as false, and color and group lookups return null for
 * columns without an entry. Map and list setters keep the reference they are given, and getters
 * return the live collection, so later changes by a caller show up in lookups. Subclasses still
 * supply translateColumnName and getVersion.
 */
package com.garrevex.gui.table.api.recipe;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GarrevexTableAbstractTableRecipe implements
		GarrevexTableRecipe {

	/**
	 * Null until set. The default recipe falls back to this id for translation when no translation
	 * table id is given.
	 */
	private String tableId;
	/**
	 * Export and custom configuration stay permitted unless a setter turns them off.
	 */
	private boolean allowExportToXLS = true;
	private boolean allowExportToPDF = true;
	private boolean allowCustomConfig = true;
	private boolean visualizeZero = false;
	private boolean showRowCount = true;
	/**
	 * Column lists start empty rather than null, so a fresh recipe can be iterated without a null
	 * check.
	 */
	private List<String> visibleColumnsInOrder = new ArrayList<String>();
	private List<String> filterPaneColumnsInOrder = new ArrayList<String>();
	private List<String> rowGroupingInOrder = new ArrayList<String>();
	private List<String> editableColumns = new ArrayList<String>();
	/**
	 * Per-column maps start empty. An unknown column id gets no group, null colors and false for
	 * every flag.
	 */
	private Map<String, String> columnGroup = new HashMap<String, String>();
	private Map<String, Boolean> columnAverage = new HashMap<String, Boolean>();
	private Map<String, Boolean> columnSum = new HashMap<String, Boolean>();
	private Map<String, Boolean> columnItalicnessNegativeAmount = new HashMap<String, Boolean>();
	private Map<String, Boolean> columnItalicness = new HashMap<String, Boolean>();
	private Map<String, Boolean> columnBoldnessNegativeAmount = new HashMap<String, Boolean>();
	private Map<String, Boolean> columnBoldness = new HashMap<String, Boolean>();
	private Map<String, Boolean> columnHideDecimals = new HashMap<String, Boolean>();
	private Map<String, Color> columnBackground = new HashMap<String, Color>();
	private Map<String, Color> columnBackgroundNegativeAmount = new HashMap<String, Color>();
	private Map<String, Color> columnForeground = new HashMap<String, Color>();
	private Map<String, Color> columnForegroundNegativeAmount = new HashMap<String, Color>();
	/**
	 * Starts at -1 and is reported through getGroupingOrder, so the field, its setter and the
	 * interface method do not share a name.
	 */
	private int groupColumnSorting = -1;
	private List<String> headerColumns = new ArrayList<String>();
	private List<String> footerColumns = new ArrayList<String>();
	/**
	 * Starts at -1 and is returned unchanged by getRowGroupingLevelToCollapse.
	 */
	private int rowGroupingLevelToCollapse = -1;
	/**
	 * Marked transient, so serializers that honor the modifier leave it out. When it is null or
	 * empty, the default recipe translates with tableId instead.
	 */
	private transient String translationTableId = null;
	/**
	 * Null until set. sortAscending and showRowGroupingPanel default to false.
	 */
	private String sortingColumn;
	private boolean sortAscending;
	private boolean showRowGroupingPanel;
	private boolean hideFooterSums = false;

	@Override
	public List<String> getEditableColumns() {
		return editableColumns;
	}

	public void setEditableColumns(List<String> editableColumns) {
		this.editableColumns = editableColumns;
	}

	@Override
	public Color getColumnForeground(String column) {
		return columnForeground.get(column);
	}

	@Override
	public Color getColumnForegroundNegativeAmount(String column) {
		return columnForegroundNegativeAmount.get(column);
	}

	@Override
	public Color getColumnBackground(String column) {
		return columnBackground.get(column);
	}

	@Override
	public Color getColumnBackgroundNegativeAmount(String column) {
		return columnBackgroundNegativeAmount.get(column);
	}

	/**
	 * Checking for null before unboxing turns an absent key or a stored null into false instead of
	 * a NullPointerException. The other flag lookups below follow the same pattern.
	 */
	@Override
	public boolean isColumnBold(String column) {
		Boolean bold = columnBoldness.get(column);
		return (bold != null && bold);
	}

	@Override
	public boolean isColumnBoldForNegativeAmount(String column) {
		Boolean b = columnBoldnessNegativeAmount.get(column);
		return (b != null && b);
	}

	@Override
	public boolean isColumnItalic(String column) {
		Boolean b = columnItalicness.get(column);
		return (b != null && b);
	}

	@Override
	public boolean isColumnItalicForNegativeAmount(String column) {
		Boolean b = columnItalicnessNegativeAmount.get(column);
		return (b != null && b);
	}

	@Override
	public boolean isColumnSummable(String column) {
		Boolean b = columnSum.get(column);
		return (b != null && b);
	}

	@Override
	public boolean isColumnAverageable(String column) {
		Boolean b = columnAverage.get(column);
		return (b != null && b);
	}

	@Override
	public String getColumnGroup(String column) {
		return columnGroup.get(column);
	}

	@Override
	public boolean isVisualizeZero() {
		return visualizeZero;
	}

	@Override
	public String getSortingColumn() {
		return sortingColumn;
	}

	/**
	 * Defaults to false, so a recipe that only calls setSortingColumn reports the column as not
	 * ascending.
	 */
	@Override
	public boolean isSortingAscending() {
		return sortAscending;
	}

	public void setSortingColumn(String column) {
		this.sortingColumn = column;
	}

	public void setSortingAscending(boolean asc) {
		this.sortAscending = asc;
	}

	/**
	 * Putting true for a column id into the returned map makes isColumnAverageable return true for
	 * that id, without calling the setter.
	 */
	public Map<String, Boolean> getColumnAverage() {
		return columnAverage;
	}

	public void setColumnAverage(Map<String, Boolean> columnAverage) {
		this.columnAverage = columnAverage;
	}

	public Map<String, Color> getColumnBackground() {
		return columnBackground;
	}

	public void setColumnBackground(Map<String, Color> columnBackground) {
		this.columnBackground = columnBackground;
	}

	public Map<String, Color> getColumnBackgroundNegativeAmount() {
		return columnBackgroundNegativeAmount;
	}

	public void setColumnBackgroundNegativeAmount(
			Map<String, Color> columnBackgroundNegativeAmount) {
		this.columnBackgroundNegativeAmount = columnBackgroundNegativeAmount;
	}

	public Map<String, Boolean> getColumnBoldness() {
		return columnBoldness;
	}

	public void setColumnBoldness(Map<String, Boolean> columnBoldness) {
		this.columnBoldness = columnBoldness;
	}

	public Map<String, Boolean> getColumnBoldnessNegativeAmount() {
		return columnBoldnessNegativeAmount;
	}

	public void setColumnBoldnessNegativeAmount(
			Map<String, Boolean> columnBoldnessNegativeAmount) {
		this.columnBoldnessNegativeAmount = columnBoldnessNegativeAmount;
	}

	public Map<String, Color> getColumnForeground() {
		return columnForeground;
	}

	public void setColumnForeground(Map<String, Color> columnForeground) {
		this.columnForeground = columnForeground;
	}

	public Map<String, Color> getColumnForegroundNegativeAmount() {
		return columnForegroundNegativeAmount;
	}

	public void setColumnForegroundNegativeAmount(
			Map<String, Color> columnForegroundNegativeAmount) {
		this.columnForegroundNegativeAmount = columnForegroundNegativeAmount;
	}

	public Map<String, String> getColumnGroup() {
		return columnGroup;
	}

	public void setColumnGroup(Map<String, String> columnGroup) {
		this.columnGroup = columnGroup;
	}

	public Map<String, Boolean> getColumnItalicness() {
		return columnItalicness;
	}

	public void setColumnItalicness(Map<String, Boolean> columnItalicness) {
		this.columnItalicness = columnItalicness;
	}

	public Map<String, Boolean> getColumnItalicnessNegativeAmount() {
		return columnItalicnessNegativeAmount;
	}

	public void setColumnItalicnessNegativeAmount(
			Map<String, Boolean> columnItalicnessNegativeAmount) {
		this.columnItalicnessNegativeAmount = columnItalicnessNegativeAmount;
	}

	public Map<String, Boolean> getColumnSum() {
		return columnSum;
	}

	public void setColumnSum(Map<String, Boolean> columnSum) {
		this.columnSum = columnSum;
	}

	public void setVisualizeZero(boolean visualizeZero) {
		this.visualizeZero = visualizeZero;
	}

	@Override
	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	@Override
	public List<String> getVisibleColumnsInOrder() {
		return visibleColumnsInOrder;
	}

	public void setVisibleColumnsInOrder(List<String> visibleColumnsInOrder) {
		this.visibleColumnsInOrder = visibleColumnsInOrder;
	}

	@Override
	public List<String> getFilterPaneColumnsInOrder() {
		return filterPaneColumnsInOrder;
	}

	public void setFilterPaneColumnsInOrder(
			List<String> filterPaneColumnsInOrder) {
		this.filterPaneColumnsInOrder = filterPaneColumnsInOrder;
	}

	@Override
	public List<String> getRowGroupingInOrder() {
		return rowGroupingInOrder;
	}

	public void setRowGroupingInOrder(List<String> rowGroupingInOrder) {
		this.rowGroupingInOrder = rowGroupingInOrder;
	}

	@Override
	public boolean isAllowExportToXLS() {
		return allowExportToXLS;
	}

	public void setAllowExportToXLS(boolean allowExportToXLS) {
		this.allowExportToXLS = allowExportToXLS;
	}

	/**
	 * Returns the value set through setGroupColumnSorting, or -1 if it was never called.
	 */
	@Override
	public int getGroupingOrder() {
		return groupColumnSorting;
	}

	public void setGroupColumnSorting(int groupColumnSorting) {
		this.groupColumnSorting = groupColumnSorting;
	}

	/**
	 * getHeaderColumnsInOrder and getHeaderColumns read the same list.
	 */
	@Override
	public List<String> getHeaderColumnsInOrder() {
		return headerColumns;
	}

	@Override
	public List<String> getFooterColumnsInOrder() {
		return footerColumns;
	}

	/**
	 * setFooterColumnsInOrder and setFooterColumns write the same field, so whichever runs last
	 * decides what both footer getters return. The header setters behave the same way.
	 */
	public void setFooterColumnsInOrder(List<String> footerColumns) {
		this.footerColumns = footerColumns;
	}

	public void setHeaderColumnsInOrder(List<String> headerColumns) {
		this.headerColumns = headerColumns;
	}

	public List<String> getFooterColumns() {
		return footerColumns;
	}

	public void setFooterColumns(List<String> footerColumns) {
		this.footerColumns = footerColumns;
	}

	public List<String> getHeaderColumns() {
		return headerColumns;
	}

	public void setHeaderColumns(List<String> headerColumns) {
		this.headerColumns = headerColumns;
	}

	/**
	 * Missing or null entries mean decimals are shown.
	 */
	@Override
	public boolean isHideDecimalForColumn(String column) {
		Boolean b = columnHideDecimals.get(column);
		return (b != null && b);
	}

	public Map<String, Boolean> getColumnHideDecimals() {
		return columnHideDecimals;
	}

	public void setColumnHideDecimals(Map<String, Boolean> columnHideDecimals) {
		this.columnHideDecimals = columnHideDecimals;
	}

	@Override
	public int getRowGroupingLevelToCollapse() {
		return rowGroupingLevelToCollapse;
	}

	public void setRowGroupingLevelToCollapse(int rowGroupingLevelToCollapse) {
		this.rowGroupingLevelToCollapse = rowGroupingLevelToCollapse;
	}

	/**
	 * Not part of the recipe interfaces. The default recipe reads it to choose which table id the
	 * translator is asked with.
	 */
	public String getTranslationTableId() {
		return translationTableId;
	}

	public void setTranslationTableId(String translationTableId) {
		this.translationTableId = translationTableId;
	}

	@Override
	public boolean isAllowExportToPDF() {
		return allowExportToPDF;
	}

	public void setAllowExportToPDF(boolean allowExportToPDF) {
		this.allowExportToPDF = allowExportToPDF;
	}

	@Override
	public boolean isShowRowGroupingPanel() {
		return showRowGroupingPanel;
	}

	public void setShowRowGroupingPanel(boolean showRowGroupingPanel) {
		this.showRowGroupingPanel = showRowGroupingPanel;
	}

	@Override
	public boolean isShowRowCount() {
		return showRowCount;
	}

	public void setShowRowCount(boolean showRowCount) {
		this.showRowCount = showRowCount;
	}

	@Override
	public boolean isHideFooterSums() {
		return hideFooterSums;
	}

	public void setHideFooterSums(boolean hideFooterSums) {
		this.hideFooterSums = hideFooterSums;
	}

	@Override
	public boolean isAllowCustomConfig() {
		return allowCustomConfig;
	}

	public void setAllowCustomConfig(boolean allowCustomConfig) {
		this.allowCustomConfig = allowCustomConfig;
	}

}
