/*
 * Builds a read-only Swing TreeNode hierarchy of repository folders. The constructor loads the
 * whole subtree at once: it asks CmsDbTools for the child folders and recursively constructs a
 * FolderNode for each one, passing itself as parent. After construction the child list is only
 * read.
 */
package com.garrevex.cms.treenodes;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

public class FolderNode implements TreeNode {

    final rep_nodeObject currentFolder;
    final FolderNode parentNode;
    final List<FolderNode> childFolders = new ArrayList<>();

    /**
     *
     * @param currentFolder may not be null
     * @param parentNode may be null for root node
     */
    public FolderNode(rep_nodeObject currentFolder, FolderNode parentNode) {
        this.currentFolder = currentFolder;
        this.parentNode = parentNode;
        Collection<rep_nodeObject> childs = CmsDbTools.getChildFolders(currentFolder);
        // A null from getChildFolders is treated as no children, so the node becomes a leaf.
        if (childs != null) {
            for (rep_nodeObject node : childs) {
                childFolders.add(new FolderNode(node, this));
            }
        }
    }

    public rep_nodeObject getCurrentFolder() {
        return currentFolder;
    }

    @Override
    public TreeNode getChildAt(int childIndex) {
        return childFolders.get(childIndex);
    }

    @Override
    public int getChildCount() {
        return childFolders.size();
    }

    @Override
    public TreeNode getParent() {
        return parentNode;
    }

    @Override
    public int getIndex(TreeNode node) {
        // FolderNode does not override equals, so indexOf matches by identity and gives -1 for any
        // node that is not one of these child objects.
        return childFolders.indexOf(node);
    }

    /**
     * True only when subfolders exist, so this is always the opposite of isLeaf.
     */
    public boolean getAllowsChildren() {
        return childFolders.size() > 0;
    }

    public boolean isLeaf() {
        return childFolders.size() == 0;
    }

    public Enumeration children() {
        return Collections.enumeration(childFolders);
    }
}
