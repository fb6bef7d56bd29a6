/*
 * Shows a folder as a preview list tab and rejects everything else. Only the tree-node overload
 * does real work: it checks whether the node's repository file is a folder and returns a new
 * CmsImagePreviewListTab for it, or throws NotSupportedException otherwise. The other display
 * overloads all throw, and both listener methods refuse registration by returning false.
 */
package com.garrevex.cms.ui2.viewer.viewers;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.ui2.repositorytree.node.CmsMutableTreeNode;
import com.garrevex.cms.ui2.viewer.Viewer;
import com.garrevex.cms.ui2.viewer.exceptions.NotSupportedException;
import com.garrevex.cms.ui2.viewer.toolbar.MenuRefreshListener;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.view.list.ImagePreviewListTab;

import java.awt.Component;

public class FolderViewer implements Viewer {

    /**
     * Keeps the most recently created tab; each folder display replaces it.
     */
    private ImagePreviewListTab listTab;

    public Component displayContent(byte[] bytesToDisplay, CmsMutableTreeNode cmsNode) throws NotSupportedException {
        rep_nodeObject node = cmsNode.getRepositoryNode().getCmsFile();
        if (CmsUtil.isFolder(node)) {
            listTab = new CmsImagePreviewListTab(cmsNode);
            return listTab;
        } else {
            // The message tells the user that the selected file is not a folder.
            throw new NotSupportedException("Filen du har valgt er ikke en mappe");
        }
    }

    public Component displayContent(byte[] bytesToDisplay, rep_nodeObject node) throws NotSupportedException {
        throw new NotSupportedException("Not supported yet.");
    }

    @Override
    public boolean addMenuRefresherListener(MenuRefreshListener listener) {
        return false;
    }

    public boolean removeMenuRefresherListener(MenuRefreshListener listener) {
        return false;
    }

    /**
     * Throws the unchecked UnsupportedOperationException, not the declared NotSupportedException,
     * so a caller that catches only NotSupportedException will not handle it. The bytes-only
     * overload below behaves the same way.
     */
    @Override
    public Component displayContent(byte[] bytesToDisplay, String fileName) throws NotSupportedException {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public Component displayContent(byte[] bytesToDisplay) throws NotSupportedException {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

}
