package com.garrevex.cms.ui2.viewer;

import com.garrevex.cms.ui2.repositorytree.node.CmsMutableTreeNode;
import com.garrevex.cms.ui2.viewer.exceptions.NotSupportedException;
import com.garrevex.cms.ui2.viewer.toolbar.MenuRefreshListener;
import com.garrevex.dataObjects.rep_nodeObject;

/**
 *
 * Generic interface to implement a viewer.
 * Use cases:<br>
 * 1. viewer needs the content only to generate for example a document viewer
 *    out of the byte array<br>
 * 2. viewer needs the content and file name<br>
 * 3. viewer needs the content and the rep node for navigation purpose and so on.
 *
 */
public interface Viewer {

    /**
     * Overload for viewers that need the tree node, for example for navigation.
     */
    public java.awt.Component displayContent(byte[] content, CmsMutableTreeNode node) throws NotSupportedException;

    /**
     * Overload taking the repository node object directly instead of a tree node.
     */
    public java.awt.Component displayContent(byte[] content, rep_nodeObject node) throws NotSupportedException;

    /**
     * Overload for viewers that need only the content and a file name.
     */
    public java.awt.Component displayContent(byte[] content, String name) throws NotSupportedException;

    /**
     * Overload for viewers that build their display from the bytes alone, and throws
     * NotSupportedException when the content cannot be shown.
     */
    public java.awt.Component displayContent(byte[] content) throws NotSupportedException;

    public boolean addMenuRefresherListener(MenuRefreshListener listener);

    public boolean removeMenuRefresherListener(MenuRefreshListener listener);

}
