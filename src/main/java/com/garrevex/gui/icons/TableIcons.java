/*
 * Supplies relative paths to table row and column images from the 13-, 16- and 32-pixel folders.
 */
package com.garrevex.gui.icons;

/**
 * Ikoner for i tabell-sammenheng
 * 
 *
 */
public interface TableIcons extends IconPath {
    public static final String TABLEROW = IMAGE16PXFOLDER + "table_selection_row.png";
    public static final String TABLEROW_LARGE = IMAGE32PXFOLDER + "table_selection_row.png";
    public static final String COLUMN_ADD = IMAGE16PXFOLDER + "column_add.png";
    public static final String COLUMN_REMOVE = IMAGE16PXFOLDER + "column_delete.png";
    /**
     * Column preferences is the only image offered in all three sizes; COLUMN_PREFERENCES_SMALL is
     * images/13/column_preferences.png.
     */
    public static final String COLUMN_PREFERENCES_SMALL = IMAGE13PXFOLDER + "column_preferences.png";
    public static final String COLUMN_PREFERENCES = IMAGE16PXFOLDER + "column_preferences.png";
    public static final String COLUMN_PREFERENCES_LARGE = IMAGE32PXFOLDER + "column_preferences.png";
    /**
     * Row add and row remove exist only at 16 pixels.
     */
    public static final String ROW_ADD = IMAGE16PXFOLDER + "row_add.png";
    public static final String ROW_REMOVE = IMAGE16PXFOLDER + "row_remove.png";
}
