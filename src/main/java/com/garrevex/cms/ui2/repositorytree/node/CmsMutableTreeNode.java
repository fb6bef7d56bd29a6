/*
 * Tree entry contract: exposes the wrapped RepositoryNode, an id, rendered and actual names, and
 * HTML or plain tooltips.
 */
package com.garrevex.cms.ui2.repositorytree.node;

public abstract interface CmsMutableTreeNode{
    public RepositoryNode getRepositoryNode();
    public String getNodeId();
    public String getRenderedName();
    public String getActualName();
    public String getTooltipTextHTML();
    public String getTooltipTextPlain();
}
