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

    public static int getActualIndexAt(ListModel<?> model, int index) {
        return getActualIndexAt(model, index, null);
    }

    /** The index, in the outer model, at which the element of the inner model shows, or -1. */
    public static int getIndexAt(ListModel<?> model, ListModel<?> innerModel, int innerIndex) {
        java.util.List<ListModelWrapper> chain = new java.util.ArrayList<>();
        for (ListModel<?> m = model; m instanceof ListModelWrapper && m != innerModel; m = ((ListModelWrapper) m).getActualModel()) {
            chain.add((ListModelWrapper) m);
        }
        int index = innerIndex;
        for (int i = chain.size() - 1; i >= 0 && index >= 0; i--) {
            index = chain.get(i).getVisualIndexAt(index);
        }
        return index;
    }
}
