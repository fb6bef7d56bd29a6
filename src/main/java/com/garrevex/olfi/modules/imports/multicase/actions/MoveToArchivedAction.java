/*
 * Moves the selected nodes from the waiting table to the history table, archiving their files
 * along the way, and enables itself only while the view has a selection. The row indices come from
 * the view and are removed from waitingView. The removed nodes are then archived and appended to
 * historyView.
 */
package com.garrevex.olfi.modules.imports.multicase.actions;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.menu.interfaces.MenuChangedListener;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.imports.multicase.MulticaseImportFromArchiveView;
import com.garrevex.olfi.modules.imports.multicase.MulticaseUtil;
import com.garrevex.olfi.modules.imports.multicase.tables.MulticaseImportTable;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.MenuEvent;

public class MoveToArchivedAction extends AbstractAction implements MenuChangedListener {

    private MulticaseImportTable waitingView;
    private MulticaseImportTable historyView;
    private MulticaseImportFromArchiveView view;

    public MoveToArchivedAction(MulticaseImportTable waitingView, MulticaseImportTable historyView, MulticaseImportFromArchiveView view) {
        this.waitingView = waitingView;
        this.historyView = historyView;
        this.view = view;
        this.putValue(Action.NAME, "Flytt til historikk");
        this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/folder_out.png"));

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Integer[] selectedNodes = view.getSelectedNodeIndices();
        // removeRows returns the nodes it took out, so the same objects are archived and then
        // shown in the history table.
        List<rep_nodeObject> rowsToDelete = waitingView.removeRows(selectedNodes);

        MulticaseUtil.moveFilesToArchivedPath(rowsToDelete);

        historyView.addRows(rowsToDelete.toArray(new rep_nodeObject[rowsToDelete.size()]));
    }

    /**
     * Same enable rule as menuChanged: at least one node must be selected.
     */
    public void menuRefreshVisible(MenuEvent event) {
        this.setEnabled(view.getSelectedNodes().size() > 0);
    }

    public void menuChanged(MenuEvent event) {
        this.setEnabled(view.getSelectedNodes().size() > 0);
    }
}
