package com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.nodes;

import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationForMerchandiseService;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Hidden root of an item's storage tree; each storage the item is linked to becomes a child.
 */
public class MerchandiseRootTreeNode extends DefaultMutableTreeNode {

	public MerchandiseRootTreeNode(String vareid) {
		// The item id is the root's user object, and each storage node is given the same id to
		// load its own locations.
		super(vareid);
		for (Integer lagerid : StorageLocationForMerchandiseService.getStoragesForMerchandise(vareid)) {
			add(new MerchandiseStorageTreeNode(vareid, lagerid));
		}
	}
}
