package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.nodes;

import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationService;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Hidden root of the storage tree; every storage becomes a child, with its locations below it.
 */
public class StorageLocationRootTreeNode extends DefaultMutableTreeNode {

	public StorageLocationRootTreeNode() {
		super("Lager");
		// Children are built once here, so later storage changes only show in a newly created
		// root.
		for (Integer lagerid : StorageLocationService.getAllStoragePrimaryKeys()) {
			add(new StorageTreeNode(lagerid));
		}
	}
}
