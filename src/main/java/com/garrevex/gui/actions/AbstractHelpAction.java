/*
 * Base for help actions that show the help icon with an empty name, so a button carries only the
 * icon and takes its tooltip from the tooltip argument.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractHelpAction extends AbstractAction {

    private static final String TITLE = "";
    private static final String TOOLTIP = "Hjelp";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/help2.png");

    public AbstractHelpAction() {
        // Passes "Name" as title, which only ever lands in the tooltip slot and is then replaced.
        this("Name", "Hjelp");
    }

    public AbstractHelpAction(String title, String tooltip) {
        if (TITLE != null) {
            putValue(AbstractAction.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(AbstractAction.SMALL_ICON, ICON);
        }
        // SHORT_DESCRIPTION is Action's key constant, not a text, so this test passes and TOOLTIP
        // is set.
        if (SHORT_DESCRIPTION != null) {
            putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
        }
        putValue(AbstractAction.SHORT_DESCRIPTION, title);
        // The last write wins: the tooltip argument replaces both TOOLTIP and title.
        putValue(AbstractAction.SHORT_DESCRIPTION, tooltip);
    }
}
