/*
 * Base for save actions with a disk icon, S as the mnemonic and "Lagre" as the tooltip. The three
 * constructors share the same default setup and differ in what they put on top of it. The default
 * name is empty, so unless text or showButtonName supplies a name, a button shows only the icon.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractSaveAction extends AbstractAction {

    private static final String TITLE = "";
    private static final String TOOLTIP = "Lagre";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/disk_blue.png");
    private static final int MNEMONIC = KeyEvent.VK_S;

    public AbstractSaveAction() {
        // The no-argument form gives an icon-only action, because showButtonName false keeps the
        // empty name.
        this(false);
    }

    public AbstractSaveAction(String text, String tooltip) {
        if (TITLE != null) {
            putValue(AbstractAction.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(AbstractAction.SMALL_ICON, ICON);
        }
        // SHORT_DESCRIPTION is Action's non-null key constant, so TOOLTIP is stored here and in
        // the other constructors.
        if (SHORT_DESCRIPTION != null) {
            putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
        }
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_S);
        // The caller's text and tooltip replace the empty name and the default tooltip that were
        // just set.
        putValue(NAME, text);
        putValue(SHORT_DESCRIPTION, tooltip);
    }

    public AbstractSaveAction(String text) {
        if (TITLE != null) {
            putValue(AbstractAction.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(AbstractAction.SMALL_ICON, ICON);
        }
        if (SHORT_DESCRIPTION != null) {
            putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
        }
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_S);
        // Only the name is replaced; the tooltip stays TOOLTIP.
        putValue(NAME, text);
    }

    public AbstractSaveAction(boolean showButtonName) {
        if (TITLE != null) {
            putValue(AbstractAction.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(AbstractAction.SMALL_ICON, ICON);
        }
        if (SHORT_DESCRIPTION != null) {
            putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
        }
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_S);
        // True sets the name to "Lagre", matching the tooltip; false leaves the name empty.
        if (showButtonName) {
            putValue(NAME, "Lagre");
        }
    }
}
