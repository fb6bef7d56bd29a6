/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * The event of a change in the sorting of a sortable table model.
 */
package com.jidesoft.grid;

import java.util.EventObject;

public class SortEvent extends EventObject {

    public SortEvent(ISortableTableModel source) {
        super(source);
    }
}
