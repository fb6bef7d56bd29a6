/*
 * Base for import actions that sets a fixed name, icon and tooltip; every null check passes for
 * the constants given here.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractImportAction extends AbstractAction {

    private static final String TITLE = "Importer";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/import.png");
    private static final String TOOLTIP = "Importer data";

    public AbstractImportAction() {

        if (TITLE != null) {
            putValue(AbstractAction.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(AbstractAction.SMALL_ICON, ICON);
        }
        // This tests Action's SHORT_DESCRIPTION key constant, which is non-null, so TOOLTIP is
        // stored.
        if (SHORT_DESCRIPTION != null) {
            putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
        }
    }
}
