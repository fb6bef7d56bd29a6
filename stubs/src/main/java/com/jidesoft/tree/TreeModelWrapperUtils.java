/*
 * Stand-in for JIDE's commercial trees (com.jidesoft.tree), which no registry serves.
 * Follows a chain of tree model wrappers to an inner model.
 */
package com.jidesoft.tree;

import javax.swing.tree.TreeModel;

public final class TreeModelWrapperUtils {

    private TreeModelWrapperUtils() {
    }

    /** The first model of the chain of the class, else the innermost. */
    public static TreeModel getActualTreeModel(TreeModel model, Class<?> modelClass) {
        TreeModel m = model;
        while (!modelClass.isInstance(m) && m instanceof TreeModelWrapper) {
            m = ((TreeModelWrapper) m).getActualModel();
        }
        return m;
    }
}
