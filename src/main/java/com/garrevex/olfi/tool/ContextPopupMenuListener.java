/*
 * Defines the single callback that a ContextPopupMenu owner implements to receive each chosen
 * item.
 */
package com.garrevex.olfi.tool;

public interface ContextPopupMenuListener {
	public void popupClicked(ContextPopupEvent e);
}
