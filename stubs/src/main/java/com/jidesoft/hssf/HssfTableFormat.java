/*
 * Stand-in for JIDE's commercial spreadsheet export (com.jidesoft.hssf), which no registry serves; Apache POI does the writing.
 * How a table is written to a sheet: where, with or without titles, and how the sheet is set up.
 */
package com.jidesoft.hssf;

public class HssfTableFormat {

    private int startRow;
    private int startColumn;
    private boolean includeTableHeader = true;
    private boolean autoSizeColumns;
    private boolean freezePanes;
    private boolean groupExpandable;
    private boolean includePageNumbers;
    private boolean printFitToPage;
    private boolean printLandscape;
    private short topBorder;
    private HssfTableUtils.CellValueConverter cellValueConverter;
    private HssfTableUtils.POICustomizer poiCustomizer;

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public int getStartColumn() {
        return startColumn;
    }

    public void setStartColumn(int startColumn) {
        this.startColumn = startColumn;
    }

    public boolean isIncludeTableHeader() {
        return includeTableHeader;
    }

    public void setIncludeTableHeader(boolean include) {
        this.includeTableHeader = include;
    }

    public boolean isAutoSizeColumns() {
        return autoSizeColumns;
    }

    public void setAutoSizeColumns(boolean autoSize) {
        this.autoSizeColumns = autoSize;
    }

    public boolean isFreezePanes() {
        return freezePanes;
    }

    public void setFreezePanes(boolean freeze) {
        this.freezePanes = freeze;
    }

    /** Whether the rows of a tree table are grouped in the sheet by their level. */
    public boolean isGroupExpandable() {
        return groupExpandable;
    }

    public void setGroupExpandable(boolean group) {
        this.groupExpandable = group;
    }

    public boolean isIncludePageNumbers() {
        return includePageNumbers;
    }

    public void setIncludePageNumbers(boolean include) {
        this.includePageNumbers = include;
    }

    public boolean isPrintFitToPage() {
        return printFitToPage;
    }

    public void setPrintFitToPage(boolean fit) {
        this.printFitToPage = fit;
    }

    public boolean isPrintLandscape() {
        return printLandscape;
    }

    public void setPrintLandscape(boolean landscape) {
        this.printLandscape = landscape;
    }

    /** The print top margin, in tenths of an inch. */
    public short getTopBorder() {
        return topBorder;
    }

    public void setTopBorder(short topBorder) {
        this.topBorder = topBorder;
    }

    public HssfTableUtils.CellValueConverter getCellValueConverter() {
        return cellValueConverter;
    }

    public void setCellValueConverter(HssfTableUtils.CellValueConverter converter) {
        this.cellValueConverter = converter;
    }

    public HssfTableUtils.POICustomizer getPOICustomizer() {
        return poiCustomizer;
    }

    public void setPOICustomizer(HssfTableUtils.POICustomizer customizer) {
        this.poiCustomizer = customizer;
    }
}
