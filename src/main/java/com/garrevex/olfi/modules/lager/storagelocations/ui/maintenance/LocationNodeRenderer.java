/*
 * Draws nodes of the storage maintenance tree in Swing, choosing the icon by node type and by the
 * default-location flag. The label text comes from getObjectAsString, which reads names, stock
 * sums and location counts through a shared RenderCache so that repaints reuse values already
 * loaded.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.nodes.LocationTreeNode;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.nodes.StorageTreeNode;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class LocationNodeRenderer extends DefaultTreeCellRenderer {

	private final RenderCache cache;

	private final ImageIcon storageIcon = GarrevexIcons.getIcon("images/16/storage.png");
	private final ImageIcon locationIcon = GarrevexIcons.getIcon("images/16/jar_bean.png");
	private final ImageIcon favoriteIcon = GarrevexIcons.getIcon("images/16/star_yellow.png");

	public LocationNodeRenderer(RenderCache cache) {
		this.cache = cache;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
	        int row, boolean hasFocus) {

		// DefaultTreeCellRenderer returns itself, which is a JLabel, so the cast holds. The
		// selection and focus styling set by super is kept, while the icon and text are replaced
		// below.
		JLabel cmp = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		if (value instanceof StorageTreeNode) {
			cmp.setIcon(storageIcon);

		} else if (value instanceof LocationTreeNode) {
			if (((LocationTreeNode) value).isDefaultLocation()) {
				cmp.setIcon(favoriteIcon);
			} else {
				cmp.setIcon(locationIcon);
			}
		}
		cmp.setText(getObjectAsString(value, cache));

		return cmp;
	}

	/**
	 * Storage 3 named Main holding 12.50 units in 4 locations gives "3 - Main (12.50 / 4)".
	 * Location 7 named Shelf gives "7 - Shelf (0.00) " with a trailing space. A null amount from
	 * the cache, which happens while amount loading is off, shows as "?". Any other node falls
	 * back to toString.
	 */
	public static String getObjectAsString(Object value, RenderCache cache) {
		if (value instanceof StorageTreeNode) {
			StorageTreeNode v = (StorageTreeNode) value;

			String name = cache.getStorageName(v.getStorageId());
			BigDecimal amount = cache.getNumberOfMerchandiseInStorage(v.getStorageId());
			return v.getStorageId() + " - " + name + " (" + (amount != null ? amount : "?") + " / "
			        + cache.getNumberOfLocationsInStorage(v.getStorageId()) + ")";

		} else if (value instanceof LocationTreeNode) {
			LocationTreeNode v = (LocationTreeNode) value;

			String name = cache.getLocationName(v.getLocationId());

			BigDecimal amount = cache.getNumberOfMerchandiseInLocation(v.getLocationId());

			return v.getLocationId() + " - " + name + " (" + (amount != null ? amount : "?") + ") ";
		}
		return value.toString();
	}
}
