/*
 * Connects the tree popup API to the shared popup customizer built for a tree tab. The tree and
 * target paths are ignored and only the popup menu is passed on, so the menu content does not
 * depend on which paths were clicked.
 */
package com.garrevex.gui.components.view.tree.customizers;

import com.jidesoft.tree.TreePopupMenuCustomizer;
import com.garrevex.gui.components.view.customizers.DefaultPopupMenuCustomizer;
import com.garrevex.gui.components.view.tree.AbstractTreeTab;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class DefaultTreePopupMenuCustomizer extends DefaultPopupMenuCustomizer implements TreePopupMenuCustomizer {

    public DefaultTreePopupMenuCustomizer(AbstractTreeTab treeTab) {
        super(treeTab);
    }

    public void customizePopupMenu(JTree tree, JPopupMenu popup, TreePath[] targetPaths) {
        customizePopupMenu(popup);
    }


}
