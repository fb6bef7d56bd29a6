/*
 * Swing action that opens the table settings dialog for one table, centred over the window that
 * holds the table's view. The constructor copies the title, icon, tooltip and accelerator
 * constants into the action, each only when it is non-null, so with the null accelerator no key
 * binding is set.
 */
package com.garrevex.gui.table.api.recipe.storage.tablesettings.ui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.ui.EditTableSettingsDialog;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Go ahead and alter the table visual appereance props.
 * 
 */
@SuppressWarnings("serial") public class ConfigureTableScrollToolbarAction extends AbstractAction {

    private static final String TITLE = "";
    private static final String TOOLTIP = "Velg kolonner for tabellen";
    private static final Icon ICON = GarrevexIcons.getIcon("images/13/column_preferences.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    /**
     * The table whose settings the dialog edits, fixed at construction.
     */
    private final GarrevexTable garrevexTable;

    public ConfigureTableScrollToolbarAction(GarrevexTable zirusTable) {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }

        this.garrevexTable = zirusTable;

    }

    @Override public void actionPerformed(ActionEvent e) {
        Window window = UiUtils.findWindow(garrevexTable.getView());
        // A new dialog is built on every invocation, so it starts from the table's current
        // settings.
        new EditTableSettingsDialog(window, garrevexTable).showDialogInCenter();
    }
}
