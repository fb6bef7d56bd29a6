/*
 * Action that removes every selected asset line through the table, which forwards each removal to
 * ProductionEditingModel, and then refreshes and repaints the table.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.assets.actions;

import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.editor.ui.assets.ProductionAssetTable;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class DeleteProductionAssetAction extends AbstractAction {

    private final static String TITLE = "Slett middel";
    private final static String TOOLTIP = "Slett middel";
    private final static Icon ICON = GarrevexIcons.getIcon("images/16/garbage.png");
    private final static KeyStroke ACCELERATOR = null;
    private final static int MNEMONIC = 0;
    private final ProductionAssetTable table;

    public DeleteProductionAssetAction(ProductionAssetTable table) {
        if (TITLE != null) putValue(Action.NAME, TITLE);
        if (ICON != null) putValue(Action.SMALL_ICON, ICON);
        if (TOOLTIP != null) putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        if (ACCELERATOR != null) putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        this.table = table;
    }

    /**
     * The enabled state is computed from the live selection on each query instead of being stored,
     * so it is true only while at least one row is selected.
     */
    @Override
    public boolean isEnabled() {
        return !table.getSelectedObjects().isEmpty();
    }

    public void actionPerformed(ActionEvent e) {
        List<produksjonanleggObject> selectedObjects = table.getSelectedObjects();
        if (!selectedObjects.isEmpty()) {
            // Lines are removed one at a time in selection order; with an empty selection the loop
            // is skipped, but the table is still refreshed below.
            for (produksjonanleggObject l : selectedObjects) {
                table.removeLine(l);
            }
        }
        table.refresh();
        table.updateUI();
    }
}
