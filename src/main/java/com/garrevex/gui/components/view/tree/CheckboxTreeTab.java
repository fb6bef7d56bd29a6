/*
 * Tree tab whose tree is a JIDE CheckBoxTree. The nodes it reports as selected are the checked
 * ones, read from the check-box selection model rather than from the ordinary highlight selection.
 * The data model stays abstract for subclasses, and getTree is narrowed to CheckBoxTree.
 */
package com.garrevex.gui.components.view.tree;

import com.jidesoft.swing.CheckBoxTree;
import com.garrevex.core.exceptions.NotFoundException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public abstract class CheckboxTreeTab<T extends MutableTreeNode> extends TreeTab<T> {

	public CheckboxTreeTab() {
		this(null);
	}

	public CheckboxTreeTab(final String configId) {
		this(configId, null);
	}

	public CheckboxTreeTab(final String configId, final String title) {
		this(configId, title, null);
	}
	
	public CheckboxTreeTab(final String configId, final String title, final String subTitle) {
		this(configId, title, subTitle, null);
	}

	public CheckboxTreeTab(final String configId, final String title, final String subTitle,
			final ImageIcon titleIcon) {
		this(configId, title, subTitle, titleIcon, null);
	}

	public CheckboxTreeTab(final String configId, final String title, final String subTitle,
			final ImageIcon titleIcon, final ImageIcon smallTitleIcon) {
		super(configId, title, subTitle, titleIcon, smallTitleIcon);
	}

	@Override
	abstract public DefaultTreeModel getTreeModel();

	@Override
	abstract public void initializeData();

	/**
	 * Overriding the factory makes createContent build a CheckBoxTree, which the cast in getTree
	 * relies on.
	 */
	@Override
	public CheckBoxTree createTree(final TreeModel treeModel) {
		return new CheckBoxTree(treeModel);
	}



	/**
	 * Takes the first checked path from the check-box selection model and returns that path's last
	 * node, or throws NotFoundException when nothing is checked. The cast is unchecked, so the
	 * tree model must hold nodes of type T.
	 */
	@Override
	public T getSelectedNode() throws NotFoundException {
		final TreePath selection = getTree().getCheckBoxTreeSelectionModel().getSelectionPath();
		if(selection != null) {
			@SuppressWarnings("unchecked")
			final T node = (T) selection.getLastPathComponent();
			return node;
		}
		throw new NotFoundException("Could not find the selected node");
	}
	
	/**
	 * Returns an empty list, never null, when no box is checked; the node order follows the paths
	 * the selection model returns.
	 */
	@Override
	public List<T> getSelectedNodes() {
		final TreePath[] selections = getTree().getCheckBoxTreeSelectionModel().getSelectionPaths();
		final List<T> nodes = new ArrayList<>();
		if( selections != null ){
			for (final TreePath selection : selections) {
				@SuppressWarnings("unchecked")
				final T node = (T) selection.getLastPathComponent();
				nodes.add(node);
			}
		}
		return nodes;
	}

	/**
	 * The cast holds only while createTree returns a CheckBoxTree.
	 */
	@Override
	public CheckBoxTree getTree() {
		return (CheckBoxTree) super.getTree();
	}

}
