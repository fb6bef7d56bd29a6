/*
 * Base for refresh actions with a shared refresh icon and a name that defaults to TITLE.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractRefreshAction extends AbstractAction {

    private static final String TITLE = "Frisk opp";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/refresh.png");

    public AbstractRefreshAction() {
        this(TITLE);
    }
    
    public AbstractRefreshAction(String title) {
        putValue(AbstractAction.NAME, title);
        // The tooltip stays TITLE even when a custom title is given, so a button named differently
        // still shows "Frisk opp" on hover.
        putValue(AbstractAction.SHORT_DESCRIPTION, TITLE);
        putValue(AbstractAction.SMALL_ICON, ICON);
    }
}
