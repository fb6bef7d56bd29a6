/*
 * Creates a new production for the tab's current merchandise, opens it in EditProductionDialog,
 * and then reloads the tab's rows. The merchandise must be present and must have a non-null
 * database key. Otherwise an error box is shown and nothing is created.
 */
package com.garrevex.olfi.modules.varer.production.productiontab.ui.actions;

import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.production.MerchandiseProductionService;
import com.garrevex.olfi.modules.varer.production.editor.ui.EditProductionDialog;
import com.garrevex.olfi.modules.varer.production.productiontab.ui.MerchandiseViewProductionTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class AddNewProductionAction extends AbstractAction {

    private static final String TITLE = "Opprett ny";
    private static final String TOOLTIP = "Opprett ny";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/add.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;

    private final MerchandiseViewProductionTab table;

    public AddNewProductionAction(MerchandiseViewProductionTab table) {
        // The null checks let any of these constants be set to null to leave that Action property
        // unset, as ACCELERATOR is here.
        if (TITLE != null) putValue(Action.NAME, TITLE);
        if (ICON != null) putValue(Action.SMALL_ICON, ICON);
        if (TOOLTIP != null) putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        if (ACCELERATOR != null) putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Both checks are needed: missing merchandise, or merchandise whose getDbkey is null,
        // leads to the error box instead of createProductionObject.
        if (table.getMerchandise() != null &&
                table.getMerchandise().getDbkey() != null) {
            produksjonObject produksjonObject = MerchandiseProductionService.createProductionObject(table.getMerchandise().getVareid());
            EditProductionDialog editProductionDialog = new EditProductionDialog(produksjonObject);
            editProductionDialog.showDialogInCenter();
            // The table is refreshed after showDialogInCenter returns, so it picks up whatever the
            // dialog has stored by then.
            table.refresh();
            table.updateUI();
        } else {
            MessageBox.createErrorMessageBox("Ikke lagret", "Varen er ikke lagret!").showDialog();
        }
    }
}
