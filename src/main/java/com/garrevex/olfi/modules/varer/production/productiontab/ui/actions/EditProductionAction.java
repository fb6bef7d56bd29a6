/*
 * Opens the single selected production of the tab in EditProductionDialog and reloads the table
 * afterwards. It is enabled only with exactly one row selected. actionPerformed repeats that
 * check, so with zero or several rows it does nothing, not even a refresh.
 */
package com.garrevex.olfi.modules.varer.production.productiontab.ui.actions;

import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.editor.ui.EditProductionDialog;
import com.garrevex.olfi.modules.varer.production.productiontab.ui.MerchandiseViewProductionTab;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class EditProductionAction extends AbstractAction {

    private static final String TITLE = "Editer produksjon";
    private static final String TOOLTIP = "Editer produksjon";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/edit.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;

    private final MerchandiseViewProductionTab table;

    public EditProductionAction(MerchandiseViewProductionTab table) {
        if (TITLE != null) putValue(Action.NAME, TITLE);
        if (ICON != null) putValue(Action.SMALL_ICON, ICON);
        if (TOOLTIP != null) putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        if (ACCELERATOR != null) putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        this.table = table;
    }

    @Override
    public boolean isEnabled() {
        // For example, two selected rows give false, and so does an empty selection.
        return table.getSelectedObjects().size() == 1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final List<produksjonObject> selectedObjects = table.getSelectedObjects();

        if (selectedObjects.size() == 1) {
            EditProductionDialog editProductionDialog = new EditProductionDialog(selectedObjects.get(0));
            editProductionDialog.showDialogInCenter();
            // The refresh runs after showDialogInCenter returns, so the row shows whatever the
            // dialog stored.
            table.refresh();
            table.updateUI();
        }
    }
}
