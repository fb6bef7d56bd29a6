/*
 * A plain mutable bean holding six properties of one demo row. Its field names are the column
 * names that the demos pass to recipes, and toString returns idColumn.
 */
package com.garrevex.gui.table.demos;

import java.math.BigDecimal;

public class TestRow{
    private String idColumn;
    private String nameColumn;
    private String textColumn;
    private boolean checkboxColumn;
    private BigDecimal amountColumn;
    private int countColumn;

    public TestRow(String idColumn, String nameColumn, String textColumn, boolean checkboxColumn, BigDecimal amountColumn, int countColumn) {
        this.idColumn = idColumn;
        this.nameColumn = nameColumn;
        this.textColumn = textColumn;
        this.checkboxColumn = checkboxColumn;
        this.amountColumn = amountColumn;
        this.countColumn = countColumn;
    }

    /**
     * Leaves the strings and the amount null, the checkbox false and the count 0. The demos pass
     * such an instance to the table constructor alongside the rows.
     */
    public TestRow() {
    }

    public BigDecimal getAmountColumn() {
        return amountColumn;
    }

    public void setAmountColumn(BigDecimal amountColumn) {
        this.amountColumn = amountColumn;
    }

    public boolean isCheckboxColumn() {
        return checkboxColumn;
    }

    public void setCheckboxColumn(boolean checkboxColumn) {
        this.checkboxColumn = checkboxColumn;
    }

    public int getCountColumn() {
        return countColumn;
    }

    public void setCountColumn(int countColumn) {
        this.countColumn = countColumn;
    }

    public String getIdColumn() {
        return idColumn;
    }

    public void setIdColumn(String idColumn) {
        this.idColumn = idColumn;
    }

    public String getNameColumn() {
        return nameColumn;
    }

    public void setNameColumn(String nameColumn) {
        this.nameColumn = nameColumn;
    }

    public String getTextColumn() {
        return textColumn;
    }

    public void setTextColumn(String textColumn) {
        this.textColumn = textColumn;
    }

    /**
     * Returns null for a row built with the no-argument constructor.
     */
    @Override
    public String toString() {
        return idColumn;
    }
    
    
}
