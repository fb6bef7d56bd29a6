package com.garrevex.olfi.modules.lager.status.options;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A named row of the options tree; its checked state is kept in show and stored through save.
 */
public abstract class StorageStatusOptionsMutableTreeNode extends DefaultMutableTreeNode implements StorageStatusOptionsNode {

	private boolean show;

	/**
	 * name becomes the node's user object, whose text the tree shows.
	 */
	public StorageStatusOptionsMutableTreeNode(String name, boolean show) {
		super(name);
		this.show = show;
	}

	@Override
	public boolean isShow() {
		return show;
	}

	@Override
	public void setShow(boolean show) {
		// Changes only the field; nothing is stored here.
		this.show = show;
	}

}
