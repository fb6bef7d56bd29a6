/*
 * Shows each node of the merchandise location tree as a label with its id, its cached name and its
 * cached quantity, and picks the icon from the node type. The static getObjectAsString builds that
 * text, and the view's quick filter uses it as well, so filtering matches what the user sees.
 * Names and counts come from the RenderCache passed in, so repeated paints do not repeat the
 * lookups.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.nodes.MerchandiseLocationTreeNode;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.nodes.MerchandiseStorageTreeNode;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class MerchandiseLocationNodeRenderer extends DefaultTreeCellRenderer {

	/**
	 * Shared with the view that creates this renderer; the view clears it when the merchandise
	 * changes or a form is saved.
	 */
	private final RenderCache cache;

	//Icons
	private final ImageIcon storageIcon = GarrevexIcons.getIcon("images/16/storage.png");
	private final ImageIcon locationIcon = GarrevexIcons.getIcon("images/16/jar_bean.png");
	private final ImageIcon favoriteIcon = GarrevexIcons.getIcon("images/16/star_yellow.png");

	public MerchandiseLocationNodeRenderer(RenderCache cache) {
		this.cache = cache;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

		// The superclass sets the selection colours, the font and a default icon; only the text
		// and icon are replaced below, so nodes of other types keep the default icon.
		JLabel label = (JLabel)super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		label.setText(getObjectAsString(value, cache));

		if (value instanceof MerchandiseStorageTreeNode) {
			label.setIcon(storageIcon);
		} else if (value instanceof MerchandiseLocationTreeNode) {
			//Add special markings to default location for merchandise
			if (((MerchandiseLocationTreeNode)value).isDefaultLocation()) {
				label.setIcon(favoriteIcon);
			} else {
				label.setIcon(locationIcon);
			}
		}

		return label;
	}


	/**
	 * For a storage node with id 3, cached name "Main" and a cached count of 12.50, this gives "3
	 * - Main (12.50)". Location nodes use the same pattern with location ids. Any other value
	 * falls back to toString.
	 */
	public static String getObjectAsString(Object value, RenderCache cache) {
		if (value instanceof MerchandiseStorageTreeNode) {
			MerchandiseStorageTreeNode v = (MerchandiseStorageTreeNode)value;

			String name = cache.getStorageName(v.getStorageId());

			return v.getStorageId() + " - " + name + " (" + cache.getNumberOfMerchandiseInStorage(v.getStorageId()) + ")";
		} else if (value instanceof MerchandiseLocationTreeNode) {
			MerchandiseLocationTreeNode v = (MerchandiseLocationTreeNode)value;

			String name = cache.getLocationName(v.getLocationId());

			return v.getLocationId() + " - " + name + " (" + cache.getNumberOfMerchandiseInLocation(v.getLocationId()) + ")";
		}
		return value.toString();
	}
}
