/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * A list model that shows another list model, possibly in another order or in part.
 */
package com.jidesoft.list;

import javax.swing.ListModel;

public interface ListModelWrapper extends ListModel<Object> {

    ListModel<?> getActualModel();

    /** The index in the actual model of the element at the index, or -1. */
    int getActualIndexAt(int index);
}
