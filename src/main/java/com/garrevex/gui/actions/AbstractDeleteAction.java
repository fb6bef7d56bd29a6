/*
 * Base for delete actions that sets only a name and a small icon. The three constructors differ in
 * whether they use the default title and the shared garbage icon.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractDeleteAction extends AbstractAction {

    private static final String TITLE = "Slett";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/garbage.png");

    public AbstractDeleteAction() {
        putValue(AbstractAction.NAME, TITLE);
        putValue(AbstractAction.SMALL_ICON, ICON);
    }

    /**
     * Caller's name with the shared icon.
     */
    public AbstractDeleteAction(String title) {
        putValue(AbstractAction.NAME, title);
        putValue(AbstractAction.SMALL_ICON, ICON);
    }

    /**
     * The caller supplies both the name and the icon, and this icon takes the place of the shared
     * one.
     */
    public AbstractDeleteAction(String title, Icon icon) {
        putValue(AbstractAction.NAME, title);
        putValue(AbstractAction.SMALL_ICON, icon);
    }    
}
