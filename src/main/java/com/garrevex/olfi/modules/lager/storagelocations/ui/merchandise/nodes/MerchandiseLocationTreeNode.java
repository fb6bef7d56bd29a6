package com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.nodes;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A location of the item under its storage in the item's storage tree.
 */
public class MerchandiseLocationTreeNode extends DefaultMutableTreeNode {

	private final int locationId;
	private final boolean defaultLocation;

	public MerchandiseLocationTreeNode(int locationId, boolean defaultLocation) {
		// The boxed id becomes the user object, so the tree shows the number; false makes it a
		// leaf that refuses children.
		super(locationId, false);
		this.locationId = locationId;
		this.defaultLocation = defaultLocation;
	}

	public int getLocationId() {
		return locationId;
	}

	public boolean isDefaultLocation() {
		return defaultLocation;
	}
}
