/*
 * Serves as the tree model for a CMS repository, rooted at a folder node built from a
 * rep_nodeObject together with a CmsBuffer keyed by the root's path. The root and its buffer are
 * cached in fields and rebuilt together whenever the root is replaced. Lookups by id or CMS path
 * walk the whole tree depth-first, return the first match and throw NotFoundException when nothing
 * matches.
 */
package com.garrevex.cms.ui2.tree;

import com.garrevex.cms.core.CmsBuffer;
import com.garrevex.cms.ui2.tree.node.CmsFolderNode;
import com.garrevex.cms.ui2.tree.node.CmsNode;
import com.garrevex.cms.ui2.tree.node.RepNodeWrapper;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ztree.JideTreeModel;

import java.util.Enumeration;

public class PathModel extends JideTreeModel {
    private CmsFolderNode cmsRootNode;
    private CmsBuffer cmsBuffer;
    

    public PathModel(rep_nodeObject rootNode) {
        super(new CmsFolderNode(new RepNodeWrapper(rootNode), new CmsBuffer(rootNode.getPath())));
        cmsRootNode = (CmsFolderNode) getRoot();
        cmsBuffer = cmsRootNode.getCmsNodeBuffer();        
    }
    
    /**
     * Replaces the whole tree with a fresh root and buffer; the cached fields are re-read so the
     * getters match the new root.
     */
    public void setRootNode(rep_nodeObject rootNode) {
        setRoot(new CmsFolderNode(new RepNodeWrapper(rootNode), new CmsBuffer(rootNode.getPath())));
        cmsRootNode = (CmsFolderNode) getRoot();
        cmsBuffer = cmsRootNode.getCmsNodeBuffer();
    }
    
    public CmsBuffer getCmsBuffer() {
        return cmsBuffer;
    }
    
    public CmsFolderNode getCmsRootNode() {
        return cmsRootNode;
    }

    /**
     * Scans every node in the model, so the cost grows with tree size; the first node whose id
     * equals the argument is returned.
     */
    public CmsNode getCmsNodeById(String id) throws NotFoundException {
        Enumeration allNodes = cmsRootNode.depthFirstEnumeration();
        while (allNodes.hasMoreElements()) {
            CmsNode currentNode = (CmsNode) allNodes.nextElement();
            if (currentNode.getNodeId().equals(id)) {
                return currentNode;
            }
        }

        throw new NotFoundException(id + " not found in model");
    }

    /**
     * Matches on the wrapped CMS path, for example "/docs/img", rather than on the tree's display
     * path.
     */
    public CmsNode getCmsNodeByCmsPath(String path) throws NotFoundException {
        Enumeration allNodes = cmsRootNode.depthFirstEnumeration();
        while (allNodes.hasMoreElements()) {
            CmsNode currentNode = (CmsNode) allNodes.nextElement();
            if (currentNode.getRepNodeWrapper().getCmsFile().getPath().equals(path)) {
                return currentNode;
            }
        }

        throw new NotFoundException(path + " not found in model");
    }
}
