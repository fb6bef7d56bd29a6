/*
 * Base for confirm actions with a default name, a check icon and O as the mnemonic. The other
 * constructors start from that setup and then override the name and the icon.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractOkAction extends AbstractAction {
    
    private static final String TITLE = "Ok";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/check.png");

    public AbstractOkAction() {
        putValue(AbstractAction.NAME, TITLE);
        putValue(AbstractAction.SMALL_ICON, ICON);
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_O);
    }

    public AbstractOkAction(String title) {
        // The default setup runs first, so the mnemonic and icon stay and only the name changes.
        this();
        putValue(AbstractAction.NAME, title);
    }
    
    public AbstractOkAction(String title, Icon icon) {
        // Later putValue calls replace the defaults set by this(); here they replace both the name
        // and the icon.
        this();
        putValue(AbstractAction.NAME, title);
        putValue(AbstractAction.SMALL_ICON, icon);
    }
}
