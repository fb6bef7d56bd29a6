/*
 * Makes the tree selection follow a popup-trigger click, choosing between replacing the selection
 * and adding to it.
 */
package com.garrevex.gui.components.view.tree.listeners;

import com.garrevex.gui.adapters.PopupTrigger;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class TreeSelectionMouseListener extends PopupTrigger {
    private final JTree tree;

    public TreeSelectionMouseListener(JTree tree) {
        this.tree = tree;
    }

    @Override
    public void triggerPopup(MouseEvent event) {
        TreePath path = tree.getPathForLocation(event.getX(), event.getY());
        TreePath[] selectedRows = tree.getSelectionPaths();

        // The exact comparison means Ctrl alone adds to the selection; Ctrl combined with any
        // other extended modifier falls through to the checks below.
        boolean addToSelection = event.getModifiersEx() == InputEvent.CTRL_DOWN_MASK;

        // Clicking a path that is already selected keeps the whole selection, so a popup can act
        // on several rows; any other click selects only the clicked path. For example, with A and
        // B selected, clicking B keeps A and B, while clicking C leaves only C.
        if (!addToSelection && selectedRows != null) {
            for (TreePath alreadySelected : selectedRows) {
                if (alreadySelected.equals(path)) {
                    addToSelection = true;
                }
            }
        }

        TreeSelectionModel model = tree.getSelectionModel();
        if (addToSelection) {
            model.addSelectionPath(path);
        } else {
            model.setSelectionPath(path);
        }
    }
}
