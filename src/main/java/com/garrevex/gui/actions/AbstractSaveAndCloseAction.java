/*
 * Base for save-and-close actions with a shared icon and O as the mnemonic. Every constructor
 * chains to the two-argument one, where the caller's tooltip is the last value written.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractSaveAndCloseAction extends AbstractAction {
    
    private static final String TITLE = "Lagre og Lukk";
    private static final String TOOLTIP = "Lagre og Lukk";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/save_close.png");
    private static final int MNEMONIC = KeyEvent.VK_O;
    
    
    public AbstractSaveAndCloseAction() {
        this(TITLE);
    }  
    
    public AbstractSaveAndCloseAction(String name) {
        this(name,TOOLTIP);
    }
    
    public AbstractSaveAndCloseAction(String name, String tooltip) {
        // TITLE, written just below, then takes the place of the name passed to super, so the
        // shown name is TITLE whatever name is given.
        super(name, ICON);
        if (TITLE != null) {
            putValue(AbstractAction.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(AbstractAction.SMALL_ICON, ICON);
        }
        if (SHORT_DESCRIPTION != null) {
            putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
        }
        // O is also the mnemonic of the Ok actions.
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_O);
        // Replaces the TOOLTIP stored just above; the chained constructors pass TOOLTIP, so the
        // result differs only when a caller gives its own tooltip.
        putValue(AbstractAction.SHORT_DESCRIPTION, tooltip);
    }
       
    
}
