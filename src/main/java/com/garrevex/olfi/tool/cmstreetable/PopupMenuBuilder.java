/*
 * Builds a context menu for the given table and selected rows.
 */
package com.garrevex.olfi.tool.cmstreetable;

import javax.swing.JPopupMenu;

public interface PopupMenuBuilder {

    public JPopupMenu buildPopupMenu(CmsTreeTable table, rep_nodeObjectRow ... selectedRows);
}
