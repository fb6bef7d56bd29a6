/*
 * Lets a caller override the editor and converter contexts that a table model returns for each row
 * and column.
 */
package com.garrevex.gui.table.api.models;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.EditorContext;

public interface ContextProvider {
    EditorContext getEditorContextAt(int row, int col);

    ConverterContext getConverterContextAt(int row, int col);
}
