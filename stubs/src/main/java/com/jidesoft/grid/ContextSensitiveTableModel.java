/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table model that gives, per cell, the class and the contexts used to choose its converter,
 * renderer and editor.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;

import javax.swing.table.TableModel;

public interface ContextSensitiveTableModel extends TableModel {

    ConverterContext getConverterContextAt(int rowIndex, int columnIndex);

    EditorContext getEditorContextAt(int rowIndex, int columnIndex);

    Class<?> getCellClassAt(int rowIndex, int columnIndex);
}
