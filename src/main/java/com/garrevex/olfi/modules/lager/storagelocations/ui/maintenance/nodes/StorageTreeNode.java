package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.nodes;

import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationService;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A storage in the storage tree, with one child per location; the storage's default location is
 * marked on its node.
 */
public class StorageTreeNode extends DefaultMutableTreeNode {

	private final int storageId;

	public StorageTreeNode(int storageId) {
		super(storageId);
		this.storageId = storageId;
		// Only the child whose id equals this value is marked; a repeated default id would mark
		// each copy.
		int defaultLocation = StorageLocationService.getDefaultLocationForStorage(storageId);
		for (Integer lokasjonid : StorageLocationService.getAllLocationsForStorageAsId(storageId)) {
			// Integer compared with int unboxes, so values are compared; a null id in the list
			// would throw NullPointerException.
			add(new LocationTreeNode(lokasjonid, lokasjonid == defaultLocation));
		}
	}

	public int getStorageId() {
		return storageId;
	}
}
