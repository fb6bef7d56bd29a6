/*
 * Keeps the storage tree in formLagerlokasjon in step with edits made in the storage and location
 * editors, reacting to presentation property changes. On "save" or "saveNew" it rebuilds the
 * children of the selected node's parent and reloads that subtree, then restores the earlier
 * expansion and selection. On "delete" it removes the selected node through the form. Event names
 * are compared without regard to case.
 */
package com.garrevex.olfi.modules.lager.location;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.tree.TreeTab;
import com.garrevex.olfi.modules.lager.location.components.StorageNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class LocationChangeListener implements PropertyChangeListener {
    
    private final formLagerlokasjon form;    
    
    public LocationChangeListener(formLagerlokasjon form) {
        this.form = form;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if(evt.getPropertyName().equalsIgnoreCase("save") || evt.getPropertyName().equalsIgnoreCase("saveNew")) {
            TreeTab<StorageNode> treeTab = form.getTreeTab();
            JTree tree = treeTab.getTree();
            // Expansion and selection are captured before the reload because reloading the subtree
            // resets its expanded paths; they are restored after the try block even when no node
            // was found.
            Enumeration<TreePath> expansion = TreeTab.saveExpansionState(tree);
            TreePath[] paths = TreeTab.saveSelection(tree);
            try {
                StorageNode node = form.getSelectedNode();
                ((StorageNode)node.getParent()).defineChildNodes();
                treeTab.getTreeModel().reload(node.getParent());
            } catch (NotFoundException ex) {
                ex.printStackTrace();
            }
            TreeTab.loadTreeState(tree, expansion, paths);
        }
        if(evt.getPropertyName().equalsIgnoreCase("delete")) {
            try {
                // A NotFoundException here is logged at SEVERE and the tree is left unchanged.
                form.removeNode(form.getSelectedNode());
            } catch (NotFoundException ex) {
                Logger.getLogger(LocationChangeListener.class.getName()).log(Level.SEVERE, null, ex);
            }
        }        
    }
    
}
