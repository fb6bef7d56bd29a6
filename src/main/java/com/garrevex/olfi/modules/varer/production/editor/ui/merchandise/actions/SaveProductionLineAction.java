/*
 * Confirms EditProductionLineDialog. It copies the edited bean onto the original line, then
 * updates the model: a new line is added, and an existing one is reported as modified. Finally it
 * closes the dialog.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.merchandise.actions;

import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.editor.ui.merchandise.EditProductionLineDialog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.apache.commons.beanutils.BeanUtils;

public class SaveProductionLineAction extends AbstractAction {

    private static final String TITLE = "Ok";
    private static final String TOOLTIP = "Ok";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/check.png");
    /**
     * Menu shortcut key plus O, for example Ctrl+O on Windows and Linux and Command+O on macOS.
     */
    private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(
            KeyEvent.VK_O,
            Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    private static final int MNEMONIC = KeyEvent.VK_O;
    private final EditProductionLineDialog dialog;

    public SaveProductionLineAction(EditProductionLineDialog dialog) {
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
        putValue(MNEMONIC_KEY, MNEMONIC);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        // Copy the contents to the real object...
        try {
            // copyProperties takes the destination first, so the copy's values overwrite the
            // original's; a failure is only printed, and the model update and close still go
            // ahead.
            BeanUtils.copyProperties(dialog.getLine(), dialog.getLineToEdit());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // For a new line the edited copy, not the original, is handed to addLine; when the
        // dialog's clone fell back, both are the same object.
        produksjonlinjeObject lineToEdit = dialog.getLineToEdit();
        if (dialog.isNewLine()) {
            dialog.getTable().addLine(lineToEdit);
        } else {
            dialog.getTable().getProductionEditingModel().fireMerchandiseModified(lineToEdit);
        }
        
        // Disposal comes last so the dialog closes only after the model has been updated.
        dialog.dispose();
    }
}
