/*
 * Appends one total column after the columns a subclass describes through getColumnsCount,
 * getColumnsName and getValuesAt. The total column sits at index getColumnsCount(), and because
 * its count is passed up as the end offset it also reports the footer column type. Its cell sums
 * the row's non-header columns as BigDecimal values.
 */
package com.garrevex.gui.components.ztable.tablemodel;

import com.garrevex.core.util.NumberUtil;

import java.math.BigDecimal;

/**
 * Tabellmodell med en ekstra total-kolonne sist som summerer radens verdier.
 */
public abstract class TotalEndTableModel
        extends MultiOffsetTableModel {

    /**
     * Antall total-kolonner.
     */
    private static final int totalEndColumnCount = 1;
    private String totalColumnName = "Total";

    public TotalEndTableModel(int startOffset) {
        super(startOffset, totalEndColumnCount);
    }

    public TotalEndTableModel() {
        this(0);
    }

    public abstract int getColumnsCount();

    @Override
    public int getColumnCount() {
        return getColumnsCount() + totalEndColumnCount;
    }

    public abstract String getColumnsName(int columnIndex);

    @Override
    public String getColumnName(int columnIndex) {
        // Indexes below getColumnsCount() go to the subclass, and the single extra index names the
        // total column.
        if (columnIndex == getColumnsCount()) {
            return getTotalColumnName();
        }

        return getColumnsName(columnIndex);
    }

    public String getTotalColumnName() {
        return totalColumnName;
    }

    public void setTotalColumnName(String columnName) {
        this.totalColumnName = columnName;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == getColumnsCount()) {
            return getValueAtEnd(rowIndex, columnIndex);
        }

        return getValuesAt(rowIndex, columnIndex);
    }

    public abstract Object getValuesAt(int rowIndex, int columnIndex);

    /**
     * Suppleringsmetode for å summere opp verdiene til totalcelle i samme rad.
     *
     * @param rowIndex Rad i tabellen
     *
     * @return Summen av radens verdier
     */
    public Object getValueAtEnd(int rowIndex, int columnIndex) {
        // The sum starts from zero, so a row with no ordinary columns totals 0.
        BigDecimal total = BigDecimal.ZERO;

        // The bounds skip header columns and the total column itself; with startOffset 1 and four
        // subclass columns there are five columns in all, and the loop sums indexes 1 to 3.
        for (int i = getStartOffset(); i < getColumnCount() - getEndOffset(); i++) {
            Object obj = getValueAt(rowIndex, i);

            total = total.add(NumberUtil.getValue(obj));
        }

        return total;
    }
}
