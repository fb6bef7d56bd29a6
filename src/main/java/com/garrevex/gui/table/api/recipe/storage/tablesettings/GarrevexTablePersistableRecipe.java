package com.garrevex.gui.table.api.recipe.storage.tablesettings;

import com.garrevex.gui.table.api.TableColumnDefaultTranslator;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of GarrevexTableRecipe interface that can be persisted
 * 
 */
public class GarrevexTablePersistableRecipe implements GarrevexTableRecipe {
	/**
	 * The identifier passed to the constructor. It is also the fallback key for default column
	 * names in translateColumnName.
	 */
	private String tableId;
	/**
	 * Every allow flag starts out true, so a fresh recipe permits every feature until one is
	 * switched off.
	 */
	private boolean allowExportToPDF = true;
	private boolean allowCustomColumns = true;
	private boolean allowRowGrouping = true;
	private boolean allowCustomColumnLook = true;
	private boolean allowColumnGrouping = true;
	private boolean allowRowSumming = true;
	private boolean allowRowAveraging = true;
	private boolean allowFiltering = true;
	private boolean allowExportToXLS = true;
	private boolean allowCustomConfig = true;
	/**
	 * Unlike the allow flags, this starts out false.
	 */
	private boolean visualizeZero = false;
	private boolean showRowCount = true;	
	/**
	 * -1 is the default until setGroupColumnSorting is called, and getGroupingOrder returns it
	 * unchanged.
	 */
	private int groupColumnSorting = -1;
	/**
	 * The lists and maps start empty, never null. Setters replace them with the caller's instance,
	 * which may be null.
	 */
	private List<String> visibleColumnsInOrder = new ArrayList<String>();
	private List<String> filterPaneColumnsInOrder = new ArrayList<String>();
	private List<String> rowGroupingInOrder = new ArrayList<String>();
	private List<String> editableColumns = new ArrayList<String>();
	private Map<String, String> columnGroup = new HashMap<String, String>();
	private Map<String, Boolean> columnAverage = new HashMap<String, Boolean>();
	private Map<String, Boolean> columnSum = new HashMap<String, Boolean>();
	private Map<String, Boolean> columnItalicnessNegativeAmount = new HashMap<String, Boolean>();
	private Map<String, Boolean> columnItalicness = new HashMap<String, Boolean>();
	private Map<String, Boolean> columnBoldnessNegativeAmount = new HashMap<String, Boolean>();
	private Map<String, Boolean> columnBoldness = new HashMap<String, Boolean>();
	private Map<String, Boolean> columnHideDecimal = new HashMap<String, Boolean>();
	private Map<String, Color> columnBackground = new HashMap<String, Color>();
	private Map<String, Color> columnBackgroundNegativeAmount = new HashMap<String, Color>();
	private Map<String, Color> columnForeground = new HashMap<String, Color>();
	private Map<String, Color> columnForegroundNegativeAmount = new HashMap<String, Color>();
	private Map<String, String> columnTranslations = new HashMap<String, String>();
	private List<String> headerColumns = new ArrayList<String>();
	private List<String> footerColumns = new ArrayList<String>();
	/**
	 * -1 is the default until a level is set, and it is returned unchanged.
	 */
	private int rowGroupingLevelToCollapse = -1;
	/**
	 * Marked transient, so Java serialization never writes it and a restored recipe has it null.
	 * Call setTranslationTableId again after loading if a different properties table is needed.
	 */
	private transient String translationTableId = null;
	
	/**
	 * These three start as null, false and false until their setters are called.
	 */
	private String sortingColumn;
	private boolean sortAscending;
	private boolean showRowGroupingPanel;
	/**
	 * A new recipe is stamped with this value. setVersion overwrites it, so a stored recipe can
	 * report an older number when it is read back.
	 */
	public static final int latestVersion = 2;
	
	private int version = latestVersion;
	/**
	 * This map is final and is handed out by reference, so every caller shares and mutates the
	 * same instance. It is never replaced or cleared here.
	 */
	private final Map<Object,Object> temporaryStore = new HashMap<>();
	private boolean hideFooterSums = false;
	
	public GarrevexTablePersistableRecipe(final String tableId) {
		this.tableId = tableId;
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<Object, Object> getTemporaryStore() {
		return temporaryStore;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String translateColumnName(final String column) {
		// An explicit header name wins only when it is non-empty, so an empty string in the map
		// still falls through to the default name. This null check also covers
		// setColumnTranslations(null).
		if (this.columnTranslations != null) {
			final String value = this.columnTranslations.get(column);
			if (value != null && !value.isEmpty()) {
				return value;
			}
		}
		// A blank or null translationTableId counts as unset and falls back to the table's own id.
		// Because the field is transient, a recipe restored by Java serialization will always use
		// getTableId() here until the field is set again.
		final String tableInColumnNameProperties = translationTableId != null && (!translationTableId.isEmpty()) ? translationTableId:getTableId();
		return TableColumnDefaultTranslator.getTranslatedName(tableInColumnNameProperties, column);
	}
	
	/**
	 * Set columns to header names mapping
	 * @param columnTranslations Columns to header names mapping
	 */	
	public void setColumnTranslations(final Map<String, String> columnTranslations) {
		// Stores the given map itself, not a copy, so later changes by the caller show through. A
		// null argument is tolerated by translateColumnName.
		this.columnTranslations = columnTranslations;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<String> getEditableColumns() {
		// Returns the live list, so adding to it changes the recipe directly.
		return editableColumns;
	}

	/**
	 * Set columns that can be edited in the table
	 * @param editableColumns Columns that can be edited
	 */
	public void setEditableColumns(final List<String> editableColumns) {
		// Keeps the caller's list instance.
		this.editableColumns = editableColumns;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Color getColumnForeground(final String column) {
		// Returns null when no colour is stored for the column.
		return this.columnForeground.get(column);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Color getColumnForegroundNegativeAmount(final String column) {
		// Returns null when no negative-amount colour is stored for the column.
		return this.columnForegroundNegativeAmount.get(column);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Color getColumnBackground(final String column) {
		// Returns null when no colour is stored for the column.
		return this.columnBackground.get(column);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Color getColumnBackgroundNegativeAmount(final String column) {
		// Returns null when no negative-amount colour is stored for the column.
		return this.columnBackgroundNegativeAmount.get(column);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isColumnBold(final String column) {
		final Boolean value = this.columnBoldness.get(column);
		// A column with no entry, or a null value, reads as false, so only an explicit TRUE
		// enables bold.
		return value != null && value.booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isColumnBoldForNegativeAmount(final String column) {
		final Boolean value = this.columnBoldnessNegativeAmount.get(column);
		// A missing entry reads as false.
		return value != null && value.booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isColumnItalic(final String column) {
		final Boolean value = this.columnItalicness.get(column);
		// A missing entry reads as false.
		return value != null && value.booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isColumnItalicForNegativeAmount(final String column) {
		final Boolean value = this.columnItalicnessNegativeAmount.get(column);
		// A missing entry reads as false.
		return value != null && value.booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isColumnSummable(final String column) {
		final Boolean value = this.columnSum.get(column);
		// A missing entry reads as false, so a column is summable only when it is mapped to TRUE.
		return value != null && value.booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isColumnAverageable(final String column) {
		final Boolean value = this.columnAverage.get(column);
		// A missing entry reads as false.
		return value != null && value.booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getColumnGroup(final String column) {
		// Returns null when the column has no group.
		return this.columnGroup.get(column);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isVisualizeZero() {
		return this.visualizeZero;
	}

	/**
	 * Get columns that can be averaged by in the table
	 * @return Columns that can be averaged by
	 */
	public Map<String, Boolean> getColumnAverage() {
		// Returns the live map, and the same applies to the other map getters below.
		return columnAverage;
	}

	/**
	 * Set columns that can be averaged by in the table
	 * @param columnAverage Columns that can be averaged by
	 */
	public void setColumnAverage(final Map<String, Boolean> columnAverage) {
		// Keeps the caller's map instance, and the same applies to the other map setters below.
		this.columnAverage = columnAverage;
	}
	
	/**
	 * Get background colours for the table columns
	 * @return Background colours for the table columns
	 */
	public Map<String, Color> getColumnBackground() {
		return columnBackground;
	}

	/**
	 * Set background colours for the table columns
	 * @param columnBackground Background colours for the table columns
	 */
	public void setColumnBackground(final Map<String, Color> columnBackground) {
		this.columnBackground = columnBackground;
	}

	/**
	 * Get background colours for the table columns for negative amounts
	 * @return Background colours for the table columns for negative amounts
	 */
	public Map<String, Color> getColumnBackgroundNegativeAmount() {
		return columnBackgroundNegativeAmount;
	}

	/**
	 * Set background colours for the table columns for negative amounts
	 * @param columnBackgroundNegativeAmount Background colours for the table columns for negative amounts
	 */
	public void setColumnBackgroundNegativeAmount(final Map<String, Color> columnBackgroundNegativeAmount) {
		this.columnBackgroundNegativeAmount = columnBackgroundNegativeAmount;
	}

	/**
	 * Get bold status for table columns
	 * @return Bold status for table columns
	 */
	public Map<String, Boolean> getColumnBoldness() {
		return columnBoldness;
	}

	/**
	 * Set bold status for table columns
	 * @param columnBoldness Bold status for table columns
	 */
	public void setColumnBoldness(final Map<String, Boolean> columnBoldness) {
		this.columnBoldness = columnBoldness;
	}

	/**
	 * Get bold status for table columns for negative amounts
	 * @return Bold status for table columns for negative amounts
	 */
	public Map<String, Boolean> getColumnBoldnessNegativeAmount() {
		return columnBoldnessNegativeAmount;
	}

	/**
	 * Set bold status for table columns for negative amounts
	 * @param columnBoldnessNegativeAmount Bold status for table columns for negative amounts
	 */
	public void setColumnBoldnessNegativeAmount(final Map<String, Boolean> columnBoldnessNegativeAmount) {
		this.columnBoldnessNegativeAmount = columnBoldnessNegativeAmount;
	}

	/**
	 * Get foreground colours for the table columns
	 * @return Foreground colours for the table columns
	 */
	public Map<String, Color> getColumnForeground() {
		return columnForeground;
	}

	/**
	 * Set foreground colours for the table columns
	 * @param columnForeground Foreground colours for the table columns
	 */
	public void setColumnForeground(final Map<String, Color> columnForeground) {
		this.columnForeground = columnForeground;
	}

	/**
	 * Get foreground colours for the table columns for negative amounts
	 * @return Foreground colours for the table columns for negative amounts
	 */
	public Map<String, Color> getColumnForegroundNegativeAmount() {
		return columnForegroundNegativeAmount;
	}

	/**
	 * Set foreground colours for the table columns for negative amounts
	 * @param columnForegroundNegativeAmount Foreground colours for the table columns for negative amounts
	 */
	public void setColumnForegroundNegativeAmount(final Map<String, Color> columnForegroundNegativeAmount) {
		this.columnForegroundNegativeAmount = columnForegroundNegativeAmount;
	}

	/**
	 * Get columns to grouped by for the table columns
	 * @return Columns to grouped by for the table columns
	 */
	public Map<String, String> getColumnGroup() {
		return columnGroup;
	}

	/**
	 * Set columns to grouped by for the table columns
	 * @param columnGroup Columns to grouped by for the table columns
	 */
	public void setColumnGroup(final Map<String, String> columnGroup) {
		this.columnGroup = columnGroup;
	}

	/**
	 * Get stylization for table columns
	 * @return Stylization for table columns
	 */
	public Map<String, Boolean> getColumnItalicness() {
		return columnItalicness;
	}

	/**
	 * Set stylization for table columns
	 * @param columnItalicness Stylization for table columns
	 */
	public void setColumnItalicness(final Map<String, Boolean> columnItalicness) {
		this.columnItalicness = columnItalicness;
	}

	/**
	 * Get stylization for table columns for negative amounts
	 * @return Stylization for table columns for negative amounts
	 */
	public Map<String, Boolean> getColumnItalicnessNegativeAmount() {
		return columnItalicnessNegativeAmount;
	}

	/**
	 * Set stylization for table columns for negative amounts
	 * @param columnItalicnessNegativeAmount Stylization for table columns for negative amounts
	 */
	public void setColumnItalicnessNegativeAmount(final Map<String, Boolean> columnItalicnessNegativeAmount) {
		this.columnItalicnessNegativeAmount = columnItalicnessNegativeAmount;
	}

	/**
	 * Get columns that can be summed by in the table
	 * @return Columns that can be summed by
	 */
	public Map<String, Boolean> getColumnSum() {
		return columnSum;
	}

	/**
	 * Set columns that can be summed by in the table
	 * @param columnSum Columns that can be summed by
	 */
	public void setColumnSum(final Map<String, Boolean> columnSum) {
		this.columnSum = columnSum;
	}

	/**
	 * Set if zeroes should be visible in the table
	 * @param visualizeZero If zeroes should be visible in the table
	 */
	public void setVisualizeZero(final boolean visualizeZero) {
		this.visualizeZero = visualizeZero;
	}

	/**
	 * Get columns to header names mapping
	 * @return Columns to header names mapping
	 */
	public Map<String, String> getColumnTranslations() {
		return columnTranslations;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getTableId() {
		return tableId;
	}
	/**
	 * Sets table identifier
	 * @param tableId Table identifier
	 */
	public void setTableId(final String tableId) {
		// Changing the id also changes which default column names translateColumnName looks up,
		// unless a translation table id is set.
		this.tableId = tableId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<String> getVisibleColumnsInOrder() {
		// Returns the live list, so callers that reorder it change the stored order.
		return visibleColumnsInOrder;
	}
		
	/**
	 * Set visible columns in the order they are displayed in
	 * @param visibleColumnsInOrder Visible columns in their order
	 */
	public void setVisibleColumnsInOrder(List<String> visibleColumnsInOrder) {
		// Keeps the caller's list instance.
		this.visibleColumnsInOrder = visibleColumnsInOrder;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<String> getFilterPaneColumnsInOrder() {
		return filterPaneColumnsInOrder;
	}

	/**
	 * Set filter columns in the order they are displayed in
	 * @param filterPaneColumnsInOrder Filter columns in their order
	 */
	public void setFilterPaneColumnsInOrder(List<String> filterPaneColumnsInOrder) {
		this.filterPaneColumnsInOrder = filterPaneColumnsInOrder;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<String> getRowGroupingInOrder() {
		return rowGroupingInOrder;
	}

	/**
	 * Set row grouping columns in the order they are displayed in
	 * @param rowGroupingInOrder Row grouping columns in their order
	 */
	public void setRowGroupingInOrder(List<String> rowGroupingInOrder) {
		this.rowGroupingInOrder = rowGroupingInOrder;
	}
	
	/**
	 * Returns if column grouping is allowed
	 * @return If column grouping is allowed
	 */
	public boolean isAllowColumnGrouping() {
		return allowColumnGrouping;
	}
	/**
	 * Sets if column grouping is allowed
	 * @param allowColumnGrouping If column grouping is allowed
	 */
	public void setAllowColumnGrouping(boolean allowColumnGrouping) {
		this.allowColumnGrouping = allowColumnGrouping;
	}

	/**
	 * Returns if custom column look is allowed
	 * @return If custom column look is allowed
	 */
	public boolean isAllowCustomColumnLook() {
		return allowCustomColumnLook;
	}
	/**
	 * Sets if custom column look is allowed
	 * @param allowCustomColumnLook If custom column look is allowed
	 */
	public void setAllowCustomColumnLook(boolean allowCustomColumnLook) {
		this.allowCustomColumnLook = allowCustomColumnLook;
	}

	/**
	 * Returns if custom columns are allowed
	 * @return If custom columns are allowed
	 */
	public boolean isAllowCustomColumns() {
		return allowCustomColumns;
	}
	/**
	 * Sets if custom columns are allowed
	 * @param allowCustomColumns Sets if custom columns are allowed
	 */
	public void setAllowCustomColumns(boolean allowCustomColumns) {
		this.allowCustomColumns = allowCustomColumns;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isAllowExportToXLS() {
		return allowExportToXLS;
	}
	/**
	 * Sets if exporting to XLS is allowed
	 * @param allowExportToXLS If exporting to XLS is allowed
	 */
	public void setAllowExportToXLS(boolean allowExportToXLS) {
		this.allowExportToXLS = allowExportToXLS;
	}

	/**
	 * Returns if row averaging is allowed
	 * @return If row averaging is allowed
	 */
	public boolean isAllowRowAveraging() {
		return allowRowAveraging;
	}
	/**
	 * Sets if row averaging is allowed
	 * @param allowRowAveraging If row averaging is allowed
	 */
	public void setAllowRowAveraging(boolean allowRowAveraging) {
		this.allowRowAveraging = allowRowAveraging;
	}

	/**
	 * <p>getAllowFiltering.</p>
	 *
	 * @return a boolean
	 */
	public boolean isAllowFiltering() {
		return allowFiltering;
	}
	/**
	 * <p>setAllowFiltering.</p>
	 *
	 * @param allowFiltering a boolean
	 */
	public void setAllowFiltering(boolean allowFiltering) {
		this.allowFiltering = allowFiltering;
	}

	/**
	 * <p>getAllowRowGrouping.</p>
	 *
	 * @return a boolean
	 */
	public boolean isAllowRowGrouping() {
		return allowRowGrouping;
	}
	/**
	 * <p>setAllowRowGrouping.</p>
	 *
	 * @param allowRowGrouping a boolean
	 */
	public void setAllowRowGrouping(boolean allowRowGrouping) {
		this.allowRowGrouping = allowRowGrouping;
	}
	
	/**
	 * <p>getAllowRowSumming.</p>
	 *
	 * @return a boolean
	 */
	public boolean isAllowRowSumming() {
		return allowRowSumming;
	}
	/**
	 * <p>setAllowRowSumming.</p>
	 *
	 * @param allowRowSumming a boolean
	 */
	public void setAllowRowSumming(boolean allowRowSumming) {
		this.allowRowSumming = allowRowSumming;
	}

	/**
	 * <p>getGroupingOrder.</p>
	 *
	 * @return a int
	 */
	@Override
	public int getGroupingOrder() {
		// Returns the value stored through setGroupColumnSorting, which is -1 unless it has been
		// changed.
		return this.groupColumnSorting;
	}
	
	/**
	 * <p>setGroupColumnSorting.</p>
	 *
	 * @param groupColumnSorting a int
	 */
	public void setGroupColumnSorting(int groupColumnSorting) {
		this.groupColumnSorting = groupColumnSorting;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<String> getHeaderColumnsInOrder() {
		// Reads the same field as getHeaderColumns, so both names always agree.
		return headerColumns;
	}

	/**
	 * <p>Getter for the field <code>footerColumns</code>.</p>
	 *
	 * @return a {@link java.util.List} object
	 */
	@Override
	public List<String> getFooterColumnsInOrder() {
		// Reads the same field as getFooterColumns.
		return footerColumns;
	}
	
	
	
	/**
	 * <p>Setter for the field <code>footerColumns</code>.</p>
	 *
	 * @param footerColumnsOrder a {@link java.util.List} object
	 */
	public void setFooterColumnsInOrder(List<String> footerColumnsOrder) {
		// Writes the same field as setFooterColumns. Whichever is called last wins.
		this.footerColumns = footerColumnsOrder;
	}


	/**
	 * <p>setHeaderColumnsInOrder.</p>
	 *
	 * @param headerColumnsOrder a {@link java.util.List} object
	 */
	public void setHeaderColumnsInOrder(List<String> headerColumnsOrder) {
		// Writes the same field as setHeaderColumns.
		this.headerColumns = headerColumnsOrder;
	}

	/**
	 * <p>Getter for the field <code>columnHideDecimal</code>.</p>
	 *
	 * @return a {@link java.util.Map} object
	 */
	public Map<String, Boolean> getColumnHideDecimal() {
		return columnHideDecimal;
	}

	/**
	 * <p>Setter for the field <code>columnHideDecimal</code>.</p>
	 *
	 * @param columnHideDecimal a {@link java.util.Map} object
	 */
	public void setColumnHideDecimal(Map<String, Boolean> columnHideDecimal) {
		this.columnHideDecimal = columnHideDecimal;
	}

	/**
	 * <p>Getter for the field <code>footerColumns</code>.</p>
	 *
	 * @return a {@link java.util.List} object
	 */
	public List<String> getFooterColumns() {
		return footerColumns;
	}

	/**
	 * <p>Setter for the field <code>footerColumns</code>.</p>
	 *
	 * @param footerColumns a {@link java.util.List} object
	 */
	public void setFooterColumns(List<String> footerColumns) {
		// Writes the same field as setFooterColumnsInOrder.
		this.footerColumns = footerColumns;
	}

	/**
	 * <p>Getter for the field <code>headerColumns</code>.</p>
	 *
	 * @return a {@link java.util.List} object
	 */
	public List<String> getHeaderColumns() {
		return headerColumns;
	}

	/**
	 * <p>Setter for the field <code>headerColumns</code>.</p>
	 *
	 * @param headerColumns a {@link java.util.List} object
	 */
	public void setHeaderColumns(List<String> headerColumns) {
		// Writes the same field as setHeaderColumnsInOrder.
		this.headerColumns = headerColumns;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isHideDecimalForColumn(String column) {
		Boolean hideDecimalsForColumn = this.columnHideDecimal.get(column);
		// A missing entry reads as false, so decimals are shown unless the column is mapped to
		// TRUE.
		return hideDecimalsForColumn != null && hideDecimalsForColumn.booleanValue(); 
	}
	/**
	 * Gets which row grouping level should be collapsed at first
	 * @return Row grouping level to be collapsed first
	 */
	@Override
	public int getRowGroupingLevelToCollapse() {
		return this.rowGroupingLevelToCollapse;
	}
	
	/**
	 * Sets which row grouping level should be collapsed at first
	 * @param rowGroupingLevelToCollapse Row grouping level to be collapsed first
	 */
	public void setRowGroupingLevelToCollapse(int rowGroupingLevelToCollapse) {
		this.rowGroupingLevelToCollapse = rowGroupingLevelToCollapse;		
	}


	/**
	 * Method used to define the tableId in ColumnNameProperties file where the 
	 * default column names are defined; when set, it is used instead of the table's own tableId
	 * @return TableId for ColumnNameProperties file
	 */
	public String getTranslationTableId() {
		return translationTableId;
	}

	
	/**
	 * Method used to define the tableId in ColumnNameProperties file where the 
	 * default column names are defined; when set, it is used instead of the table's own tableId
	 * @param translationTableId TableId for ColumnNameProperties file
	 */
	public void setTranslationTableId(String translationTableId) {
		// Only non-empty values take effect in translateColumnName.
		this.translationTableId = translationTableId;
	}

	/** {@inheritDoc} */
	@Override
	public String getSortingColumn() {
		return this.sortingColumn;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isSortingAscending() {
		// Reads the same field as isSortAscending.
		return this.sortAscending;
	}
	
	/**
	 * <p>Setter for the field <code>sortingColumn</code>.</p>
	 *
	 * @param column a {@link java.lang.String} object
	 */
	public void setSortingColumn(final String column) {
		this.sortingColumn = column;
	}
	
	/**
	 * <p>setSortingAscending.</p>
	 *
	 * @param ascending a boolean
	 */
	public void setSortingAscending(final boolean ascending) {
		// Writes the same field as setSortAscending. Whichever setter runs last wins.
		this.sortAscending = ascending;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isAllowExportToPDF() {
		return this.allowExportToPDF;
	}

	/**
	 * <p>setAllowExportToPDF.</p>
	 *
	 * @param allowExportToPDF a boolean
	 */
	public void setAllowExportToPDF(final boolean allowExportToPDF) {
		this.allowExportToPDF = allowExportToPDF;
		
	}

	/** {@inheritDoc} */
	@Override
	public boolean isShowRowGroupingPanel() {
		return this.showRowGroupingPanel;
	}

	/**
	 * <p>Setter for the field <code>showRowGroupingPanel</code>.</p>
	 *
	 * @param showRowGroupingPanel a boolean
	 */
	
	public void setShowRowGroupingPanel(final boolean showRowGroupingPanel) {
		this.showRowGroupingPanel = showRowGroupingPanel;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isShowRowCount() {
		return showRowCount;
	}

	/**
	 * <p>Setter for the field <code>showRowCount</code>.</p>
	 *
	 * @param showRowCount a boolean
	 */
	public void setShowRowCount(boolean showRowCount) {
		this.showRowCount = showRowCount;
	}

	/** {@inheritDoc} */
	@Override
	public int getVersion() {
		return this.version;
	}
	

	/**
	 * <p>Setter for the field <code>version</code>.</p>
	 *
	 * @param version a int
	 */
	public void setVersion(final int version) {
		// Accepts any number, and no check against latestVersion is made here.
		this.version = version;
	}

	/* (non-Javadoc)
	 * @see com.garrevex.gui.table.api.recipe.GarrevexTableRecipe#isHideFooterSums()
	 */
	/** {@inheritDoc} */
	@Override
	public boolean isHideFooterSums() {
		return hideFooterSums;
	}

	
	
	/**
	 * <p>Setter for the field <code>hideFooterSums</code>.</p>
	 *
	 * @param hideFooterSums a boolean
	 */
	public void setHideFooterSums(boolean hideFooterSums) {
		this.hideFooterSums = hideFooterSums;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isAllowCustomConfig() {
		return allowCustomConfig;
	}

	/**
	 * <p>setAllowCustomConfig.</p>
	 *
	 * @param allowCustomConfig a boolean
	 */
	public void setAllowCustomConfig(final boolean allowCustomConfig) {
		this.allowCustomConfig = allowCustomConfig;
	}

	/**
	 * <p>isSortAscending.</p>
	 *
	 * @return the sortAscending
	 */
	public boolean isSortAscending() {
		// Reads the same field as isSortingAscending.
		return sortAscending;
	}

	/**
	 * <p>Setter for the field <code>sortAscending</code>.</p>
	 *
	 * @param sortAscending the sortAscending to set
	 */
	public void setSortAscending(boolean sortAscending) {
		// Writes the same field as setSortingAscending.
		this.sortAscending = sortAscending;
	}	


}
