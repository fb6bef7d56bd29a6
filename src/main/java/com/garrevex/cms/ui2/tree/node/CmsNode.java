/*
 * Common base for the folder and file nodes; its Swing user object is always the RepNodeWrapper
 * passed in. It keeps the node id and the shared buffer that subclasses use to load children. When
 * a String is set as the user object, it renames the repository node instead of replacing the
 * wrapper.
 */
package com.garrevex.cms.ui2.tree.node;

import com.garrevex.cms.core.CmsBuffer;
import com.garrevex.cms.ui2.repositorytree.node.CmsMutableTreeNode;
import com.garrevex.cms.ui2.repositorytree.node.RepositoryNode;
import com.garrevex.gui.components.zalert.SimpleAlert;

import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

public abstract class CmsNode extends DefaultMutableTreeNode implements CmsMutableTreeNode {

    protected final   CmsBuffer cmsNodeBuffer;
    private final String   nodeId;
    private boolean inited = false;

    public CmsNode(RepNodeWrapper cmsFileWrapper, CmsBuffer cmsNodeBuffer) {
        super(cmsFileWrapper);
        this.nodeId = cmsFileWrapper.getCmsFile().getNode_id();
        this.cmsNodeBuffer = cmsNodeBuffer;
        this.inited = true; 
    }
    
    
    public RepNodeWrapper getRepNodeWrapper() {
        // The cast relies on the user object being a wrapper. setUserObject passes non-String
        // values straight to Swing, so any other type stored there would make this throw
        // ClassCastException.
        return (RepNodeWrapper)this.getUserObject();
    }
    
    @Override
    public RepositoryNode getRepositoryNode() {
        return getRepNodeWrapper();
    }

    @Override
    public void setUserObject(Object userObject) {
        // Swing's tree model calls setUserObject with the edited text when a cell edit is
        // committed. The wrapper stays the user object either way; if the rename fails, an alert
        // shows the message and nothing else changes.
        if (userObject instanceof String) {
            try {
                getRepNodeWrapper().renameNode((String) userObject);
            } catch (IOException ex) {
               SimpleAlert.showAlert (ex.getMessage(), null);
            }
        } else {
            super.setUserObject(userObject);
        }
    }

    public String getNodeId() {
        return nodeId;
    }

    public CmsBuffer getCmsNodeBuffer() {
        return cmsNodeBuffer;
    }
    
    public abstract String getRenderedName();
    
    public String getActualName() {
        return getRepNodeWrapper().getVisualName();
    } 
}
