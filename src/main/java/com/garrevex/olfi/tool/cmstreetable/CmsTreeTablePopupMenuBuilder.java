/*
 * Builds a context menu for the selected rows by first splitting their nodes into folders and
 * non-folders with CmsUtil.isFolder. Folder entries go straight into the popup when only folders
 * are selected, or into a submenu when files are selected as well. A new-folder item for the row
 * at the table's selected index is always tried last, and a failure there is printed while the
 * menu is still returned.
 */
package com.garrevex.olfi.tool.cmstreetable;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.actions.NewFolderAction;
import com.garrevex.dataObjects.rep_nodeObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class CmsTreeTablePopupMenuBuilder implements PopupMenuBuilder {

    public CmsTreeTablePopupMenuBuilder() {
    }

    @Override
    public JPopupMenu buildPopupMenu(CmsTreeTable table, rep_nodeObjectRow... selectedRows) {
        // With no rows there is no menu at all.
        if (selectedRows == null || selectedRows.length == 0) {
            return null;
        }
        rep_nodeObject[] selectedNodes = new rep_nodeObject[selectedRows.length];
        int i = 0;
        for (rep_nodeObjectRow r : selectedRows) {
            selectedNodes[i++] = r.getRepnode();
        }
        JPopupMenu p = new JPopupMenu();
        List<rep_nodeObject> foldersSelected = new ArrayList<rep_nodeObject>();
        List<rep_nodeObject> leafsSelected = new ArrayList<rep_nodeObject>();
        for (rep_nodeObject r : selectedNodes) {
            if (CmsUtil.isFolder(r)) {
                foldersSelected.add(r);
            } else {
                leafsSelected.add(r);
            }
        }
        if (foldersSelected.size() > 0 && leafsSelected.size() > 0) {
            getFolderMenu(table, foldersSelected, p, true);
        } else if (foldersSelected.size() > 0 && leafsSelected.size() == 0) {
            getFolderMenu(table, foldersSelected, p, false);
        }
        
        if (leafsSelected.size() > 0) {
            getLeafMenu(table, leafsSelected);
            
        }
        try {
            // The selected index is used as is; any exception is printed and the menu is returned
            // without this item.
            rep_nodeObjectRow r = (rep_nodeObjectRow)table.getRowAt(table.getSelectedRow());
            if (r != null) {
                p.add(new JMenuItem(new NewFolderAction(r.getRepnode())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * Targets either a new submenu added to the popup or the popup itself, depending on
     * createSubMenu.
     */
    private void getFolderMenu(CmsTreeTable table, List<rep_nodeObject> nodes, JPopupMenu menu, boolean createSubMenu) {
        JComponent subMenu;
        if (createSubMenu) {
            subMenu = new JMenu("Mappe");
            menu.add(subMenu);
        } else {
            subMenu = menu;
        }

    }

    private void getLeafMenu(CmsTreeTable table, List<rep_nodeObject> nodes) {

    }
}
