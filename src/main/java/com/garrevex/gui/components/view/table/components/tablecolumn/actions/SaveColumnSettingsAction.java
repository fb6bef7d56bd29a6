/*
 * Save action for the column chooser dialog. It reads which columns the dual list marks as
 * selected and unselected and hands both lists to TableColumnChooserUtil, which applies them to
 * the tab's main table. It then sets the dialog result to OK and disposes the dialog. Because the
 * preferences are applied first, the OK result is only set after the table has been updated.
 */
package com.garrevex.gui.components.view.table.components.tablecolumn.actions;

import com.garrevex.gui.components.view.interfaces.Config;
import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.components.view.table.components.TableColumnChooserUtil;
import com.garrevex.gui.components.view.table.components.tablecolumn.TableColumnChooserDialog;
import com.garrevex.gui.components.view.table.components.tablecolumn.TableColumnChooserDualList;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.table.TableColumn;

/**
 * This action saves the column preferences on the table, then it closes the
 * table column chooser
 */
public class SaveColumnSettingsAction extends AbstractAction implements Config {

    /**
     * Gives access to the dual list at save time and receives the OK result.
     */
    private final TableColumnChooserDialog dialog;
    private final String configId;
    private final AbstractTableTab tableTab;

    public SaveColumnSettingsAction(String configId, TableColumnChooserDialog dialog, AbstractTableTab tableTab) {
        putValue(Action.NAME, "Lagre");
        putValue(Action.SHORT_DESCRIPTION, "Lagre");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/disk_blue.png"));

        this.configId = configId;
        this.dialog = dialog;
        this.tableTab = tableTab;
    }

    public void actionPerformed(ActionEvent e) {
        saveTableColumns();
        dialog.setResult(ZDialog.OK);
        dialog.dispose();
    }

    /**
     * This method saves the column preferences on the dialog
     */
    private void saveTableColumns() {
        TableColumnChooserDualList list = dialog.getColumnChooserList();
        // Unselected columns are passed as the ones to hide and selected columns as the ones to
        // show.
        List<TableColumn> columnsToHide = list.getUnSelectedObjects();
        List<TableColumn> columnsToShow = list.getSelectedObjects();
        
        TableColumnChooserUtil.setColumnPreferences(columnsToHide, columnsToShow, tableTab.getTableScrollPane().getMainTable());
    }

    /**
     * Required by Config; returns the id given to the constructor unchanged.
     */
    public String getConfigId() {
        return configId;
    }

    private static void println(String string) {
    }
}
