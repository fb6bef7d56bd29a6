/*
 * Action that opens EditProductionAssetDialog in edit mode for the single selected asset line. It
 * then refreshes and repaints the table so that changes copied back by the dialog's OK action
 * appear.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.assets.actions;

import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.editor.ui.assets.EditProductionAssetDialog;
import com.garrevex.olfi.modules.varer.production.editor.ui.assets.ProductionAssetTable;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class EditProductionAssetAction extends AbstractAction {

    private final static String TITLE = "Editer anleggslinje";
    private final static String TOOLTIP = "Editer anleggslinje";
    private final static Icon ICON = GarrevexIcons.getIcon("images/16/edit.png");
    private final static KeyStroke ACCELERATOR = null;
    private final static int MNEMONIC = 0;
    private final ProductionAssetTable table;

    public EditProductionAssetAction(ProductionAssetTable table) {
        if (TITLE != null) putValue(Action.NAME, TITLE);
        if (ICON != null) putValue(Action.SMALL_ICON, ICON);
        if (TOOLTIP != null) putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        if (ACCELERATOR != null) putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        this.table = table;
    }

    /**
     * Enabled only when exactly one row is selected: zero or two selected rows both give false,
     * checked against the current selection on each query.
     */
    @Override
    public boolean isEnabled() {
        return table.getSelectedObjects().size() == 1;
    }

    public void actionPerformed(ActionEvent e) {
        List<produksjonanleggObject> selectedObjects = table.getSelectedObjects();
        // The size check is repeated here, so with zero or several rows selected the action does
        // nothing, not even a refresh.
        if (selectedObjects.size() == 1) {
            new EditProductionAssetDialog(table, selectedObjects.get(0), false).showDialogInCenter();
            table.refresh();
            table.updateUI();
        }
    }
    
    
}
