/*
 * Tile layouts that ThumbnailWrapper switches between; AS_LIST takes the final else branches.
 */
package com.garrevex.gui.components.thumbnailview;

public enum ViewStyle {

	AS_LIST,
	AS_SMALL_ICON,
	AS_LARGE_ICON
	
}
