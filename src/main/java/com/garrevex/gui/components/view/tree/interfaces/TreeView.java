/*
 * Contract for a view that shows nodes of type T in a scrollable tree and lets callers read the
 * selection, look up nodes by index under a parent or the root, and insert, add or remove nodes.
 * getSelectedNode and both forms of getNodeAt declare NotFoundException for a lookup that finds
 * nothing, and getTree declares IllegalAccessException.
 */
package com.garrevex.gui.components.view.tree.interfaces;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.scrollpane.ScrollPane;

import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public interface TreeView<T> {

    ScrollPane getScrollPane();

    JTree getTree() throws IllegalAccessException;

    TreeModel getTreeModel();

    List<T> getSelectedNodes();

    T getSelectedNode() throws NotFoundException;

    int getIndexOfNode(T parentNode, T childNode);

    T getRoot();

    T getNodeAt(int index) throws NotFoundException;

    T getNodeAt(T parentNode, int index) throws NotFoundException;

    void insertNode(T parentNode, T node, int position);

    void addNodes(T parentNode, T... nodes);

    void addNodes(List<T> nodes);

    void addNode(T node);

    void removeNode(Integer... index);

    void removeNodes(T... nodes);

}
