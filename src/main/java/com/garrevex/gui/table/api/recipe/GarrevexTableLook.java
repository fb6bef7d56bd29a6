package com.garrevex.gui.table.api.recipe;

import java.awt.Color;
import java.util.List;

public interface GarrevexTableLook {

	/**
	 * Returns the column ids of columns in the order they should appear.
	 */
	public List<String> getVisibleColumnsInOrder();

	/**
	 * Returns the column ids of columns in the order they should appear in the
	 * filter Pane.
	 */
	public List<String> getFilterPaneColumnsInOrder();

	/**
	 * Returns the column ids of columns in the order they should appear in the
	 * row grouping panel
	 */
	public List<String> getRowGroupingInOrder();

	/**
	 * Levels which should be collapsed initially.
	 */
	public int getRowGroupingLevelToCollapse();

	/**
	 * Return foreground color for a column
	 */
	public Color getColumnForeground(String columnId);

	/**
	 * Return foreground color for a column for the case that the value is
	 * negative
	 */
	public Color getColumnForegroundNegativeAmount(String columnId);

	/**
	 * Return background color for a column
	 */
	public Color getColumnBackground(String columnId);

	/**
	 * Return background color for a column for the case that the value is
	 * negative
	 */
	public Color getColumnBackgroundNegativeAmount(String columnId);

	/**
	 * Return boldness for a column
	 */
	public boolean isColumnBold(String columnId);

	/**
	 * Return boldness for a column for the case the value is negative
	 */
	public boolean isColumnBoldForNegativeAmount(String columnId);

	/**
	 * Return italicness for a column
	 */
	public boolean isColumnItalic(String columnId);

	/**
	 * Return italicness for a column for the case the value is negative
	 */
	public boolean isColumnItalicForNegativeAmount(String columnId);

	/**
	 * Sum for column?
	 */
	public boolean isColumnSummable(String columnId);

	/**
	 * Hide decimals for the column?
	 */
	public boolean isHideDecimalForColumn(String columnId);

	/**
	 * Average for column?
	 */
	public boolean isColumnAverageable(String columnId);

	/**
	 * Group-Id in which the column should appear in the view.
	 */
	public String getColumnGroup(String columnId);

	/**
	 * Should the table show zero values?
	 */
	public boolean isVisualizeZero();

	/**
	 * The order used when sorting grouped columns. The abstract recipe returns -1 when unset.
	 */
	public int getGroupingOrder();

	/**
	 * Column id to sort by.
	 */
	public String getSortingColumn();

	/**
	 * Is the SortingColumn ascending or descending.
	 */
	public boolean isSortingAscending();

	/**
	 * List of columns that should appear in the header
	 */
	public List<String> getHeaderColumnsInOrder();

	/**
	 * List of columns that should appear in the footer
	 */
	public List<String> getFooterColumnsInOrder();

	/**
	 * Should the grouping panel be visible
	 */
	boolean isShowRowGroupingPanel();

	/**
	 * Show the row count?
	 */
	boolean isShowRowCount();

	/**
	 * Return true if sum rows in table footer should be hidden
	 */
	boolean isHideFooterSums();

	/**
	 * Identifies the recipe format. The default implementation returns 1.
	 */
	int getVersion();
}
