/*
 * Base for edit actions with a default or caller-given name, a shared edit icon and E as the
 * mnemonic key.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractEditAction extends AbstractAction {

    private static final String TITLE = "Endre";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/edit.png");

    public AbstractEditAction() {
        putValue(AbstractAction.NAME, TITLE);
        putValue(AbstractAction.SMALL_ICON, ICON);
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_E);
    }
    
    /**
     * Same setup as the no-argument constructor, except that the name comes from title.
     */
    public AbstractEditAction(String title) {
        putValue(AbstractAction.NAME, title);
        putValue(AbstractAction.SMALL_ICON, ICON);
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_E);
    }

}
