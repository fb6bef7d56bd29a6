/*
 * Base for lazily loaded nodes of a Swing tree. Each node keeps a user object, a parent, a display
 * name and a leaf flag, and subclasses supply children through getChildren. Each TreeNode method
 * that touches children first calls populateChildren. That call copies getChildren into a private
 * list, so the subclass loader runs at most once per node and later queries reuse the list.
 */
package com.garrevex.olfi.modules.assignmenttask.ui.elementpicker.treenodes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

public abstract class ComboTreeNode implements TreeNode {

	private final List<ComboTreeNode> children = new ArrayList<ComboTreeNode>();
	private final Object userObject;
	private final ComboTreeNode parent;
	private final String visualName;
        private boolean childrenLoaded = false;
        /**
         * Drives isLeaf directly and getAllowsChildren as its negation, whatever children actually
         * load.
         */
        private boolean leaf;

	public ComboTreeNode(Object userObject, ComboTreeNode parent, String visualName, boolean leaf) {
		this.userObject = userObject;
		this.parent = parent;
		this.visualName = visualName;
                this.leaf = leaf;
	}
        
        public boolean isChildrenLoaded() {
            return childrenLoaded;
        }

	public String getVisualName() {
		return visualName;
	}

	public Object getUserObject() {
		return userObject;
	}

	/**
	 * Called at most once per node; its result is copied, so the returned collection is not kept.
	 */
	public abstract Collection<ComboTreeNode> getChildren();
        
        // Children are loaded lazily on first access
        private void populateChildren() {
            if (childrenLoaded) return;
            // The flag is set before loading, so if getChildren throws, later calls see an empty
            // child list instead of retrying.
            childrenLoaded = true;
            children.addAll(getChildren());
        }

	@Override
	public ComboTreeNode getChildAt(int childIndex) {
            populateChildren();
            // An index outside 0 to getChildCount()-1 throws IndexOutOfBoundsException from the
            // list.
            return children.get(childIndex);
	}

	@Override
	public int getChildCount() {
            populateChildren();
            return children.size();
	}

	@Override
	public ComboTreeNode getParent() {
            return parent;
	}

	@Override
	public int getIndex(TreeNode node) {
            populateChildren();
            // Uses equals on the loaded list; a node that is not a child gives -1.
            return children.indexOf(node);
	}

	@Override
	public boolean getAllowsChildren() {
            return !leaf;
	}

	@Override
	public boolean isLeaf() {
            return leaf;
	}

	@Override
	public Enumeration children() {
            populateChildren();
            return Collections.enumeration(children);
	}
}
