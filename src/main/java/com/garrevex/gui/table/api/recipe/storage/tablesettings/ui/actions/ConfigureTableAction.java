/*
 * Reuses the toolbar action that opens the table settings dialog and only swaps its small icon for
 * the images/16 variant; name, tooltip and behaviour stay inherited.
 */
package com.garrevex.gui.table.api.recipe.storage.tablesettings.ui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;

/**
 * Alternative go get the table configure dialog.
 * 
 */
@SuppressWarnings("serial") public class ConfigureTableAction extends ConfigureTableScrollToolbarAction {

    public ConfigureTableAction(GarrevexTable zirusTable) {
        super(zirusTable);
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/column_preferences.png"));
    }
}
