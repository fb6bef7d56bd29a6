/*
 * Tree leaf holding one location id and a flag for whether it is its storage's default location.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.nodes;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A location under its storage in the storage tree.
 */
public class LocationTreeNode extends DefaultMutableTreeNode {

	private final int locationId;
	private final boolean defaultLocation;

	public LocationTreeNode(int locationId, boolean defaultLocation) {
		// The boxed id becomes the user object, which default rendering shows as text; false makes
		// this node refuse children.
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
