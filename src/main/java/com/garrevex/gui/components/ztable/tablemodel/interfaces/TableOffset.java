package com.garrevex.gui.components.ztable.tablemodel.interfaces;

/**
 * Describes the column offsets of a table
 */
public interface TableOffset {

    /**
     * Gets the offset of the left side
     * 
     * @return The offset
     */
    public int getStartOffset();

    /**
     * Gets the offset of the right side
     * 
     * @return The offset
     */
    public int getEndOffset();

    /**
     * Get the column count
     * 
     * @return count
     */
    public int getColumnCount();

    /**
     * Gets the column name
     * 
     * @param columnIndex
     *            Index to get name of
     * @return Name
     */
    public String getColumnName(int columnIndex);

    /**
     * Gets the row count
     * 
     * @return count
     */
    public int getRowCount();
}
