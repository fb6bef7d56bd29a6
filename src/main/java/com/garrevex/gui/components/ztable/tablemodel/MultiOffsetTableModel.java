/*
 * Base model that marks each column as header, ordinary or footer by its position, from a start
 * offset and an end offset fixed at construction. Subclasses supply the column count and names,
 * and the shorter constructors set any offset they leave out to 0.
 */
package com.garrevex.gui.components.ztable.tablemodel;

import com.garrevex.gui.components.ztable.tablemodel.interfaces.TableOffset;

public abstract class MultiOffsetTableModel
        extends AbstractDefaultMultiTableModel
        implements TableOffset {

    protected int startOffset = 0;
    protected int endOffset = 0;

    public MultiOffsetTableModel(int startOffset, int endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public MultiOffsetTableModel(int startOffset) {
        this(startOffset, 0);
    }

    public MultiOffsetTableModel() {
        this(0);
    }

    /**
     * Angir kolonnetype for kolonneindeks (0 = vanlig kolonne, 1 = HEADER, 2 = FOOTER)
     */
    @Override
    public int getColumnType(int columnIndex) {
        // With startOffset 2, endOffset 1 and six columns, indexes 0 and 1 give 1, indexes 2 to 4
        // give 0, and index 5 gives 2.
        if (columnIndex < startOffset) {
            return 1;
        } else if (columnIndex >= getColumnCount() - endOffset) {
            return 2;
        }

        return 0;
    }

    /**
     * Debug.
     */
    private static void println(String s) {
    }


    @Override
    public int getEndOffset() {
        return this.endOffset;
    }

    @Override
    public int getStartOffset() {
        return this.startOffset;
    }

}
