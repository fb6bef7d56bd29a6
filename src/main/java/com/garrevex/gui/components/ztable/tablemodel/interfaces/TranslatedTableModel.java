package com.garrevex.gui.components.ztable.tablemodel.interfaces;

/**
 * Interface for table model which can get real column name.
 */
public interface TranslatedTableModel {

    /**
     * Returns the untranslated name of the column, as opposed to the display name from
     * getColumnName.
     */
    public String getRealColumnName(int columnIndex);

    public String getColumnName(int columnIndex);

    public Class<?> getColumnClass(int columnIndex);
}
