package com.garrevex.cms;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.dataObjects.rep_nodeObject;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class CmsTreeUtil {
    /**
     * Returns the folder the user is working in: the selected folder, the parent of a selected
     * document, or the root when nothing is selected.
     */
    public static rep_nodeObject getLastSelectedFolder(JcrTree tree) {
        //hvis ingenting er valgt, velg rooten
        if (tree.getTree().getLastSelectedPathComponent() == null) {
            // The root may hold a non-node user object; then the tree's backup root is used.
            if (((DefaultMutableTreeNode) tree.getModel().getRoot())
                .getUserObject() instanceof rep_nodeObject) {
               return (rep_nodeObject) ((DefaultMutableTreeNode) tree.getModel()
                    .getRoot()).getUserObject();
            }
            else
                return tree.getBackupRoot();
        }

        else if (((DefaultMutableTreeNode) tree.getTree()
                                           .getLastSelectedPathComponent())
            .getUserObject().getClass().isAssignableFrom(rep_nodeObject.class)) {

            //hvis forrige valgte noden er en mappe, returner den; ellers dens foreldermappe

            rep_nodeObject v = (rep_nodeObject) ((DefaultMutableTreeNode) tree.getTree()
                                                                   .getLastSelectedPathComponent())
                .getUserObject();

            // The selected node is read again from the tree instead of reusing v; both give the
            // same object.
            if (CmsUtil.isFolder(v)) {
                return (rep_nodeObject) ((DefaultMutableTreeNode) tree.getTree()
                                                              .getLastSelectedPathComponent())
                    .getUserObject();
            }
            else {
                // A document's folder is looked up in the database by its parent path, not taken
                // from the tree.
                return CmsDbTools.getCmsFolderByPath(v.getParentpath());
            }
        }

        //hvis noen annen node ble valgt
        return null;
    }

    /**
     * Tree-node counterpart of getLastSelectedFolder; returns null when the selection holds any
     * other object type.
     */
    public static DefaultMutableTreeNode getLastSelectedPathAsNode(JTree tree) {
        //hvis ingenting er valgt, velg rooten
        if (tree.getLastSelectedPathComponent() == null) {
            //finn rot-noden for treet
            return (DefaultMutableTreeNode) tree.getModel()
                                                                           .getRoot();
        }

        else if (((DefaultMutableTreeNode) tree.getLastSelectedPathComponent())
            .getUserObject().getClass().isAssignableFrom(rep_nodeObject.class)) {

            rep_nodeObject repNode = (rep_nodeObject) ((DefaultMutableTreeNode) tree.getLastSelectedPathComponent())
                .getUserObject();

            DefaultMutableTreeNode parentTreeNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

            //Hvis valgt element er mappe, returnere denne noden
            if (CmsUtil.isFolder(repNode)) {

            	return parentTreeNode;

            }
            //Ellers er det at en repnode er valgt. Returnere da forelder.
            else {

            	// A selected document maps to its parent tree node, which is assumed to be its
            	// folder.
            	return (DefaultMutableTreeNode) parentTreeNode.getParent();

            }
        }

        //hvis noen annen node ble valgt
        return null;
    }
    

}
