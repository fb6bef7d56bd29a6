/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * One row of a tree table: the row gives the value, type and editability of each of its cells.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;

public interface Row extends Node {

    Object getValueAt(int columnIndex);

    void setValueAt(Object value, int columnIndex);

    boolean isCellEditable(int columnIndex);

    Class<?> getCellClassAt(int columnIndex);

    ConverterContext getConverterContextAt(int columnIndex);

    EditorContext getEditorContextAt(int columnIndex);
}
