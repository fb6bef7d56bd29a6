/*
 * Saves the dialog's working copy: copies its properties back onto the original line, then either
 * adds the copy to the table's model for a new line or tells the model an existing line changed.
 * It then closes the dialog. It serves as the dialog's affirmative button, with the menu shortcut
 * plus O as accelerator and O as mnemonic.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.hours.actions;

import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.editor.ui.hours.EditProductionHoursDialog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.apache.commons.beanutils.BeanUtils;

public class SaveProductionHourAction extends AbstractAction {

    private static final String TITLE = "Ok";
    private static final String TOOLTIP = "Ok";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/check.png");
    /**
     * getMenuShortcutKeyMask gives the platform's menu modifier, e.g. Ctrl on Windows and Command
     * on macOS.
     */
    private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    private static final int MNEMONIC = KeyEvent.VK_O;
    private final EditProductionHoursDialog dialog;

    public SaveProductionHourAction(EditProductionHoursDialog dialog) {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }

        putValue(MNEMONIC_KEY, KeyEvent.VK_O);

        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // copyProperties takes the destination first, so values flow from lineToEdit into the
            // original line.
            BeanUtils.copyProperties(dialog.getLine(), dialog.getLineToEdit());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        produksjontimerObject lineToEdit = dialog.getLineToEdit();

        // For a new line the object handed to addLine is lineToEdit, the edited copy, not the
        // object from getLine.
        if (dialog.isNewLine()) {
            dialog.getTable().addLine(lineToEdit);
        } else {
            // An existing line is already in the model, so it is only reported as modified rather
            // than added again.
            dialog.getTable().getProductionEditingModel().fireHourModified(lineToEdit);
        }

        // The dialog closes only after the model update; the action that opened it then refreshes
        // the table.
        dialog.dispose();
    }
}
