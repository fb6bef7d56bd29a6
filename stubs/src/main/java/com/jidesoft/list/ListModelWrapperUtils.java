/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * Follows a chain of list model wrappers to translate an index to an inner model.
 */
package com.jidesoft.list;

import javax.swing.ListModel;

public final class ListModelWrapperUtils {

    private ListModelWrapperUtils() {
    }

    /** The index, in the first model of the chain of the class (or the innermost), of the element shown at the index. */
    public static int getActualIndexAt(ListModel<?> model, int index, Class<?> modelClass) {
        ListModel<?> m = model;
        while (index >= 0 && m instanceof ListModelWrapper && (modelClass == null || !modelClass.isInstance(m))) {
            index = ((ListModelWrapper) m).getActualIndexAt(index);
            m = ((ListModelWrapper) m).getActualModel();
        }
        return index;
    }
}
