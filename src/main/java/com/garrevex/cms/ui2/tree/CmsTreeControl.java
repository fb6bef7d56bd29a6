/*
 * Lists what callers can ask of a CMS tree: its root folder, the selection in full or split into
 * files and folders, a reload, and the next file node, which may throw NotFoundException.
 */
package com.garrevex.cms.ui2.tree;

import com.garrevex.cms.ui2.tree.node.CmsFileNode;
import com.garrevex.cms.ui2.tree.node.CmsFolderNode;
import com.garrevex.cms.ui2.tree.node.CmsNode;
import com.garrevex.core.exceptions.NotFoundException;

import java.util.List;

/**
 * Control object for JTrees with CMS functionality.
 */
public interface CmsTreeControl {

    public CmsFolderNode getRootNode();

    public CmsFileNode getNextFileNode() throws NotFoundException;

    public void refreshTree();

    public List<CmsNode> getSelectedNodes();

    public List<CmsFileNode> getSelectedFileNodes();

    public List<CmsFolderNode> getSelectedFolderNodes();
}
