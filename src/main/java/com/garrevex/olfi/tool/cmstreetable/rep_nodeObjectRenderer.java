package com.garrevex.olfi.tool.cmstreetable;

import com.garrevex.cms.CmsUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The name column of the archive tree table: the node's name with a folder icon, or the icon of
 * the file's type.
 */
public class rep_nodeObjectRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass sets selection colours, focus border and a default text; the lines below
        // replace the text and icon.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof rep_nodeObjectRow) {
            rep_nodeObject node = ((rep_nodeObjectRow) value).getRepnode();
            setText(node.getName());
            if (CmsUtil.isFolder(node)) {
                setIcon(GarrevexIcons.getIcon("images/16/folder.png"));
            } else {
                setIcon(GarrevexIcons.getExternalFileIcon(node.getName(), false));
            }
        } else {
            // One renderer draws every cell, so the icon is cleared here or the previous row's
            // icon would show.
            setIcon(null);
        }
        return this;
    }
}
