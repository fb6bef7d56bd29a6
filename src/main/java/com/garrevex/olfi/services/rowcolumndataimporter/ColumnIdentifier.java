package com.garrevex.olfi.services.rowcolumndataimporter;

/**
 * Identifies one column of the source being imported by its index and its title.
 */
public class ColumnIdentifier {

    /**
     * Both are final and set only in the constructor, so an instance never changes.
     */
    private final int columnIndex;
    private final String title;

    public ColumnIdentifier(int columnIndex, String title) {
        this.columnIndex = columnIndex;
        this.title = title;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public String getTitle() {
        return title;
    }
}
