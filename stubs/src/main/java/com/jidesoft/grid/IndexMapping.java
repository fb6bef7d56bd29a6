/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table model wrapper that shows the rows or columns of its actual model at other indices.
 */
package com.jidesoft.grid;

interface IndexMapping extends TableModelWrapper {

    /** The row of the actual model shown at the row, or -1 when it stands for none. */
    int getActualRowAt(int row);

    /** The row at which the row of the actual model is shown, or -1 when it is not shown. */
    int getVisualRowAt(int actualRow);

    int getActualColumnAt(int column);
}
