/*
 * Swing action that asks the shared ProductionEditingModel to persist its edits when it is
 * triggered from a menu, button or shortcut. The constructor fills the action's display properties
 * from the static constants, and each trigger makes one saveToDB call on the model passed in.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.editor.ProductionEditingModel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class SaveProductionEditingModelToDBAction extends AbstractAction {

    private final static String TITLE = "Lagre endringer";
    private final static String TOOLTIP = "Lagre endringer";
    private final static Icon ICON = GarrevexIcons.getIcon("images/16/check.png");
    /**
     * Combines L with the platform's menu shortcut modifier, such as Ctrl on Windows or Command on
     * macOS, so the shortcut follows the host convention.
     */
    private final static KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    private final static int MNEMONIC = KeyEvent.VK_L;

    private final ProductionEditingModel model;

    public SaveProductionEditingModelToDBAction(ProductionEditingModel model) {
        if (TITLE != null) putValue(Action.NAME, TITLE);
        if (ICON != null) putValue(Action.SMALL_ICON, ICON);
        if (TOOLTIP != null) putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        if (ACCELERATOR != null) putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        putValue(Action.MNEMONIC_KEY, MNEMONIC);
        this.model = model;
    }

    public void actionPerformed(ActionEvent e) {
        model.saveToDB();
    }
}
