/*
 * OK action of EditProductionAssetDialog that commits the edited clone by copying its properties
 * onto the original line and then telling the model of the change. A new line is added to the
 * table's model, while an existing one is reported through fireAssetModified. The dialog is
 * disposed in either case.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.assets.actions;

import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.editor.ui.assets.EditProductionAssetDialog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.apache.commons.beanutils.BeanUtils;

public class SaveProductionAssetAction extends AbstractAction {

    private final static String TITLE = "Ok";
    private final static String TOOLTIP = "Ok";
    private final static Icon ICON = GarrevexIcons.getIcon("images/16/check.png");
    private final static KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    private final static int MNEMONIC = KeyEvent.VK_O;
    private final EditProductionAssetDialog dialog;

    public SaveProductionAssetAction(EditProductionAssetDialog dialog) {
        if (TITLE != null) putValue(Action.NAME, TITLE);
        if (ICON != null) putValue(Action.SMALL_ICON, ICON);
        if (TOOLTIP != null) putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        if (ACCELERATOR != null) putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        putValue(Action.MNEMONIC_KEY, MNEMONIC);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // copyProperties writes the clone's properties onto the original; if it throws, the
            // trace is printed and the save still continues.
            BeanUtils.copyProperties(dialog.getLine(), dialog.getLineToEdit());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        produksjonanleggObject lineToEdit = dialog.getLineToEdit();
        if (dialog.isNewLine()) {
            // The clone, not the original line, is what gets added; for a fresh line both now hold
            // the same property values.
            dialog.getTable().addLine(lineToEdit);
        } else {
            dialog.getTable().getProductionEditingModel().fireAssetModified(lineToEdit);
        }

        dialog.dispose();
    }
}
