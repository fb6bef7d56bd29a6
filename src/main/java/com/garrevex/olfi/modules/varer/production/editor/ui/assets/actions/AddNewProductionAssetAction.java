/*
 * Action that creates a blank asset line through MerchandiseProductionService and opens
 * EditProductionAssetDialog for it in new-line mode. The line reaches the model only if the
 * dialog's OK action adds it.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.assets.actions;

import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.MerchandiseProductionService;
import com.garrevex.olfi.modules.varer.production.editor.ui.assets.EditProductionAssetDialog;
import com.garrevex.olfi.modules.varer.production.editor.ui.assets.ProductionAssetTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class AddNewProductionAssetAction extends AbstractAction {

    private final static String TITLE = "Legg til middel";
    private final static String TOOLTIP = "Legg til middel";
    private final static Icon ICON = GarrevexIcons.getIcon("images/16/add.png");
    private final static KeyStroke ACCELERATOR = null;
    private final static int MNEMONIC = 0;
    private final ProductionAssetTable table;

    public AddNewProductionAssetAction(ProductionAssetTable table) {
        if (TITLE != null) putValue(Action.NAME, TITLE);
        if (ICON != null) putValue(Action.SMALL_ICON, ICON);
        if (TOOLTIP != null) putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        if (ACCELERATOR != null) putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        // The line is not added here; passing true makes SaveProductionAssetAction call addLine,
        // and aborting the dialog just drops it.
        produksjonanleggObject line = MerchandiseProductionService.createProductionAssetObject();
        new EditProductionAssetDialog(table, line, true).showDialogInCenter();
        // Refresh and repaint run after showDialogInCenter returns, so the table shows the line
        // the dialog may have added.
        table.refresh();
        table.updateUI();
    }
}
