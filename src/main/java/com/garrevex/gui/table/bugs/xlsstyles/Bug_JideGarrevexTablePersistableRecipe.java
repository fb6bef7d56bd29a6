/*
 * Holds one table's configuration: feature switches, ordered column lists, and per-column maps
 * keyed by column name for grouping, summing, averaging, translations and cell styling, with
 * separate maps for negative amounts. The constructor turns every allow flag on, leaves
 * visualizeZero off, sets groupColumnSorting to -1 and gives every collection a fresh empty
 * instance. Map and list getters return those live collections, so callers can fill them in place,
 * while setters swap in the caller's collection by reference. Boolean lookups treat a missing key
 * as false, and Color and group lookups return null for it.
 */
package com.garrevex.gui.table.bugs.xlsstyles;

import com.garrevex.gui.table.api.TableColumnDefaultTranslator;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents how the table components have been configured.
 */
public class Bug_JideGarrevexTablePersistableRecipe {

    /**
     * Table identifier, passed to the default translator in translateColumnName.
     */
    private String tableId;

    /**
     * Feature switches, all true after construction; this class only stores them and hands them
     * out.
     */
    private boolean allowCustomColumns;
    private boolean allowRowGrouping;
    private boolean allowCustomColumnLook;
    private boolean allowColumnGrouping;
    private boolean allowRowSumming;
    private boolean allowRowAveraging;
    private boolean allowFiltering;
    private boolean allowExportToXLS;

    /**
     * False after construction; read and written only through isVisualizeZero and
     * setVisualizeZero.
     */
    private boolean visualizeZero;

    /**
     * Starts at -1; read through getGroupingOrder and written through setGroupColumnSorting.
     */
    private int groupColumnSorting;

    /**
     * Column names in display order, empty until a caller fills or replaces the list.
     */
    private List<String> visibleColumnsInOrder;

    /**
     * Ordered column lists for the filter pane, row grouping and editing, each empty after
     * construction.
     */
    private List<String> filterPaneColumnsInOrder;
    private List<String> rowGroupingInOrder;
    private List<String> editableColumns;

    // What column belongs to what group.
    private Map<String, String> columnGroup;

    // shall average on column?
    private Map<String, Boolean> columnAverage;

    // shall sum on column?
    private Map<String, Boolean> columnSum;

    // cell styling
    private Map<String, Boolean> columnItalicnessNegativeAmount;
    /**
     * The boolean style maps are read through null-safe lookups below, so only an explicit true
     * turns a style on; the colour maps return null for columns without an entry.
     */
    private Map<String, Boolean> columnItalicness;
    private Map<String, Boolean> columnBoldnessNegativeAmount;
    private Map<String, Boolean> columnBoldness;
    private Map<String, Color> columnBackground;
    private Map<String, Color> columnBackgroundNegativeAmount;
    private Map<String, Color> columnForeground;
    private Map<String, Color> columnForegroundNegativeAmount;

    // how the columns should be translated
    private Map<String, String> columnTranslations;

    /**
     * Header and footer column lists, exposed under the names getHeaderColumnsInOrder and
     * getFooterColumnsInOrder.
     */
    private List<String> headerColumns, footerColumns;


    /**
     * Every collection is created here, so each getter returns a non-null, mutable collection
     * until a setter replaces it.
     */
    public Bug_JideGarrevexTablePersistableRecipe(String tableId) {
        super();
        this.allowCustomColumns = true;
        this.allowRowGrouping = true;
        this.allowCustomColumnLook = true;
        this.allowColumnGrouping = true;
        this.allowRowSumming = true;
        this.allowRowAveraging = true;
        this.allowFiltering = true;
        this.allowExportToXLS = true;
        this.visualizeZero = false;
        this.groupColumnSorting = -1;
        this.tableId = tableId;
        this.visibleColumnsInOrder = new ArrayList<>();
        this.filterPaneColumnsInOrder = new ArrayList<>();
        this.rowGroupingInOrder = new ArrayList<>();
        this.editableColumns = new ArrayList<>();
        this.columnGroup = new HashMap<>();
        this.columnAverage = new HashMap<>();
        this.columnSum = new HashMap<>();
        this.columnItalicnessNegativeAmount = new HashMap<>();
        this.columnItalicness = new HashMap<>();
        this.columnBoldnessNegativeAmount = new HashMap<>();
        this.columnBoldness = new HashMap<>();
        this.columnBackground = new HashMap<>();
        this.columnBackgroundNegativeAmount = new HashMap<>();
        this.columnForeground = new HashMap<>();
        this.columnForegroundNegativeAmount = new HashMap<>();
        this.columnTranslations = new HashMap<>();
        this.headerColumns = new ArrayList<>();
        this.footerColumns = new ArrayList<>();
    }


    /**
     * Translates a column name, falling back to the default translator
     * when no non-empty translation is configured.
     */
    public String translateColumnName(String column) {
        // Only this lookup checks its map for null, so after setColumnTranslations(null) it goes
        // straight to the default translator, keyed by this recipe's table id.
        if (columnTranslations != null) {
            String translated = columnTranslations.get(column);
            if (translated != null && !translated.isEmpty()) {
                return translated;
            }
        }
        return TableColumnDefaultTranslator.getTranslatedName(getTableId(), column);
    }

    public void setColumnTranslations(Map<String, String> columnTranslations) {
        this.columnTranslations = columnTranslations;
    }

    /**
     * Returns the live list; changes made through it are seen by this recipe.
     */
    public List<String> getEditableColumns() {
        return editableColumns;
    }

    public void setEditableColumns(List<String> editableColumns) {
        this.editableColumns = editableColumns;
    }


    /**
     * Colour lookups return null for a column with no entry, and throw NullPointerException if the
     * map was replaced with null.
     */
    public Color getColumnForeground(String column) {
        return columnForeground.get(column);
    }


    public Color getColumnForegroundNegativeAmount(String column) {
        return columnForegroundNegativeAmount.get(column);
    }

    public Color getColumnBackground(String column) {
        return columnBackground.get(column);
    }

    public Color getColumnBackgroundNegativeAmount(String column) {
        return columnBackgroundNegativeAmount.get(column);
    }

    /**
     * Unboxing happens only after the null check, so a missing entry reads as false instead of
     * throwing; for example, boldness {name=true} gives true for name and false for amount.
     */
    public boolean isColumnBold(String column) {
        Boolean bold = columnBoldness.get(column);
        return bold != null && bold;
    }

    /**
     * Negative-amount variants use their own maps, so a column can be bold for negative amounts
     * without being bold otherwise.
     */
    public boolean isColumnBoldForNegativeAmount(String column) {
        Boolean bold = columnBoldnessNegativeAmount.get(column);
        return bold != null && bold;
    }

    public boolean isColumnItalic(String column) {
        Boolean italic = columnItalicness.get(column);
        return italic != null && italic;
    }

    public boolean isColumnItalicForNegativeAmount(String column) {
        Boolean italic = columnItalicnessNegativeAmount.get(column);
        return italic != null && italic;
    }

    /**
     * Sum and average flags follow the same rule: absent or false means off.
     */
    public boolean isColumnSummable(String column) {
        Boolean summable = columnSum.get(column);
        return summable != null && summable;
    }

    public boolean isColumnAverageable(String column) {
        Boolean averageable = columnAverage.get(column);
        return averageable != null && averageable;
    }

    /**
     * Null when the column belongs to no group.
     */
    public String getColumnGroup(String column) {
        return columnGroup.get(column);
    }

    public boolean isVisualizeZero() {
        return visualizeZero;
    }


    /**
     * The map getters and setters below follow one pattern: getters hand out the live map, and
     * setters store the caller's map without copying, so later changes made through either
     * reference are visible to both.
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

    public void setColumnBackgroundNegativeAmount(Map<String, Color> columnBackgroundNegativeAmount) {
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

    public void setColumnBoldnessNegativeAmount(Map<String, Boolean> columnBoldnessNegativeAmount) {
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

    public void setColumnForegroundNegativeAmount(Map<String, Color> columnForegroundNegativeAmount) {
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

    public void setColumnItalicnessNegativeAmount(Map<String, Boolean> columnItalicnessNegativeAmount) {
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


    /**
     * Returns whatever setColumnTranslations last stored, by default the constructor's empty map.
     */
    public Map<String, String> getColumnTranslations() {
        return columnTranslations;
    }

    /**
     * Also used as the first key of the default translator lookup.
     */
    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    /**
     * Live list; setVisibleColumnsInOrder replaces it by reference.
     */
    public List<String> getVisibleColumnsInOrder() {
        return visibleColumnsInOrder;
    }

    public void setVisibleColumnsInOrder(List<String> visibleColumnsInOrder) {
        this.visibleColumnsInOrder = visibleColumnsInOrder;
    }


    public List<String> getFilterPaneColumnsInOrder() {
        return filterPaneColumnsInOrder;
    }

    public void setFilterPaneColumnsInOrder(List<String> filterPaneColumnsInOrder) {
        this.filterPaneColumnsInOrder = filterPaneColumnsInOrder;
    }

    public List<String> getRowGroupingInOrder() {
        return rowGroupingInOrder;
    }

    public void setRowGroupingInOrder(List<String> rowGroupingInOrder) {
        this.rowGroupingInOrder = rowGroupingInOrder;
    }


    /**
     * Accessors for the allow flags, each of which starts true from the constructor.
     */
    public boolean isAllowColumnGrouping() {
        return allowColumnGrouping;
    }

    public void setAllowColumnGrouping(boolean allowColumnGrouping) {
        this.allowColumnGrouping = allowColumnGrouping;
    }

    public boolean isAllowCustomColumnLook() {
        return allowCustomColumnLook;
    }

    public void setAllowCustomColumnLook(boolean allowCustomColumnLook) {
        this.allowCustomColumnLook = allowCustomColumnLook;
    }

    public boolean isAllowCustomColumns() {
        return allowCustomColumns;
    }

    public void setAllowCustomColumns(boolean allowCustomColumns) {
        this.allowCustomColumns = allowCustomColumns;
    }

    public boolean isAllowExportToXLS() {
        return allowExportToXLS;
    }

    public void setAllowExportToXLS(boolean allowExportToXLS) {
        this.allowExportToXLS = allowExportToXLS;
    }

    public boolean isAllowRowAveraging() {
        return allowRowAveraging;
    }

    public void setAllowRowAveraging(boolean allowRowAveraging) {
        this.allowRowAveraging = allowRowAveraging;
    }

    public boolean isAllowFiltering() {
        return allowFiltering;
    }

    public void setAllowFiltering(boolean allowFiltering) {
        this.allowFiltering = allowFiltering;
    }

    public boolean isAllowRowGrouping() {
        return allowRowGrouping;
    }

    public void setAllowRowGrouping(boolean allowRowGrouping) {
        this.allowRowGrouping = allowRowGrouping;
    }

    public boolean isAllowRowSumming() {
        return allowRowSumming;
    }

    public void setAllowRowSumming(boolean allowRowSumming) {
        this.allowRowSumming = allowRowSumming;
    }

    /**
     * The getter and the setter use different names but read and write the same groupColumnSorting
     * field, which defaults to -1.
     */
    public int getGroupingOrder() {
        return groupColumnSorting;
    }

    public void setGroupColumnSorting(int groupColumnSorting) {
        this.groupColumnSorting = groupColumnSorting;
    }

    /**
     * Live header and footer lists, empty until filled or replaced.
     */
    public List<String> getHeaderColumnsInOrder() {
        return headerColumns;
    }

    public List<String> getFooterColumnsInOrder() {
        return footerColumns;
    }

    public void setFooterColumnsInOrder(List<String> footerColumns) {
        this.footerColumns = footerColumns;
    }

    public void setHeaderColumnsInOrder(List<String> headerColumns) {
        this.headerColumns = headerColumns;
    }
}
