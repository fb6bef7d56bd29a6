/*
 * Action that deletes each storage and location node selected in the view's tree through the
 * storage-location service. Each node is handled on its own. A location or storage that still
 * holds goods raises ContainsMerchandiseException, which shows a message naming its id, and the
 * loop goes on to the next node. Nodes of any other type are not deleted.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationService;
import com.garrevex.olfi.modules.lager.storagelocations.exceptions.ContainsMerchandiseException;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.StorageLocationView;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.nodes.LocationTreeNode;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.nodes.StorageTreeNode;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.tree.TreeNode;

public class DeleteStorageLocationAction extends AbstractAction {
	private static final String TITLE = "Slett lager/lokasjon";
	private static final String TOOLTIP = "Slett lager/lokasjon";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/garbage.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;

	private final StorageLocationView locationView;

	public DeleteStorageLocationAction(StorageLocationView locationView) {
		if (TITLE != null)
			putValue(NAME, TITLE);
		if (ICON != null)
			putValue(SMALL_ICON, ICON);
		if (TOOLTIP != null)
			putValue(SHORT_DESCRIPTION, TOOLTIP);
		if (ACCELERATOR != null)
			putValue(ACCELERATOR_KEY, ACCELERATOR);
		this.locationView = locationView;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// With an empty selection the loop body never runs, so nothing is deleted and the view is
		// not refreshed.
		List<TreeNode> selectedNodes = locationView.getSelectedNodes();
		for (TreeNode n : selectedNodes) {
			// Location nodes are tested before storage nodes; a node matching neither branch still
			// reaches the refresh below.
			if (n instanceof LocationTreeNode) {
				LocationTreeNode locNode = (LocationTreeNode) n;
				int locationId = locNode.getLocationId();
				try {
					// If location 12 still holds goods, the catch below shows a message containing
					// 12, and the remaining selected nodes are still processed.
					StorageLocationService.deleteLocation(locationId);
				} catch (ContainsMerchandiseException e1) {
					MessageBox.createMessageBox("Slett lager/lokasjon", "Lokajson "+locationId+" kan ikke slettes, den inneholder varer").showDialog();
				}
			}
			else if (n instanceof StorageTreeNode) {
				StorageTreeNode stoNode = (StorageTreeNode) n;
				int storageId = stoNode.getStorageId();
				try {
					StorageLocationService.deleteStorage(storageId);
				} catch (ContainsMerchandiseException e1) {
					MessageBox.createMessageBox("Slett lager/lokasjon", "Lager "+storageId+" kan ikke slettes, den inneholder varer").showDialog();
				}
			}
			// The view is refreshed once per selected node, after each delete attempt whether it
			// succeeded or not; three selected nodes give three refreshes.
			locationView.refresh();
		}
	}

	private void showRequireSelection() {
		MessageBox.createMessageBox("Slett lager/lokasjon", "Du må velge lokasjon eller lager i trestukturen for å benytte denne funksjonen").showDialog();
	}
}
