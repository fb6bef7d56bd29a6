/*
 * Base for open actions that carry a name, the document-view icon and E as the mnemonic, the same
 * key the edit actions use.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractOpenAction extends AbstractAction {
    
    private static final String TITLE = "\u00c5pne";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/document_view.png");
    private static final int MNEMONIC = KeyEvent.VK_E;
    
    public AbstractOpenAction() {
        this(TITLE);
    }
    
    /**
     * The no-argument form passes the default title here.
     */
    public AbstractOpenAction(String name) {
        this.putValue(NAME, name );
        this.putValue(SMALL_ICON, ICON);
        this.putValue(MNEMONIC_KEY, MNEMONIC );
    }    
}
