package com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.nodes;

import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationForMerchandiseService;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A storage in an item's storage tree, with the item's locations in it as children; the item's
 * default location in the storage is marked on its node.
 */
public class MerchandiseStorageTreeNode extends DefaultMutableTreeNode {

	private final int storageId;

	public MerchandiseStorageTreeNode(String vareid, int storageId) {
		super(storageId);
		this.storageId = storageId;
		// The default is per item and storage, so a location can be default for one item and not
		// another.
		int defaultLocation = StorageLocationForMerchandiseService.getDefaultLocationForStorageForMerchandise(vareid, storageId);
		for (Integer lokasjonid : StorageLocationForMerchandiseService.getLocationsForStorageAndMerchandise(vareid, storageId)) {
			// Integer compared with int unboxes; a null id in the list would throw
			// NullPointerException.
			add(new MerchandiseLocationTreeNode(lokasjonid, lokasjonid == defaultLocation));
		}
	}

	public int getStorageId() {
		return storageId;
	}
}
