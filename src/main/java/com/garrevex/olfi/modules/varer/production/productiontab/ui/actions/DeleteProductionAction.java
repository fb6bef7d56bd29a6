/*
 * Deletes the productions selected in the tab through MerchandiseProductionService after the user
 * confirms in a question box, then reloads the table. isEnabled is computed from the current
 * selection on every query rather than stored. The action therefore reports enabled only while at
 * least one row is selected.
 */
package com.garrevex.olfi.modules.varer.production.productiontab.ui.actions;

import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.MerchandiseProductionService;
import com.garrevex.olfi.modules.varer.production.productiontab.ui.MerchandiseViewProductionTab;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class DeleteProductionAction extends AbstractAction {

    private static final String TITLE = "Slett produksjon";
    private static final String TOOLTIP = "Slett produksjon";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/garbage.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;

    private final MerchandiseViewProductionTab table;

    public DeleteProductionAction(MerchandiseViewProductionTab table) {
        if (TITLE != null) putValue(Action.NAME, TITLE);
        if (ICON != null) putValue(Action.SMALL_ICON, ICON);
        if (TOOLTIP != null) putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        if (ACCELERATOR != null) putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        this.table = table;
    }

    @Override
    public boolean isEnabled() {
        // Overrides the stored enabled flag of AbstractAction, so any setEnabled call has no
        // effect on what this returns.
        return !table.getSelectedObjects().isEmpty();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The selection is read once, so the confirmation and the deletes act on the same list.
        final List<produksjonObject> selectedObjects = table.getSelectedObjects();

        if (!selectedObjects.isEmpty()) {
            if (QuestionDialogHelper.showQuestionMessageBox("Slett produksjon", "Er du sikker på at du ønsker å slette valgte produksjoner?")) {
                // Each production is deleted by its own call, so three selected rows give three
                // deleteProduction calls.
                for (produksjonObject s : selectedObjects) {
                    MerchandiseProductionService.deleteProduction(s);
                }
            }
        }
        // Runs even when nothing was deleted, whether the selection was empty or the user
        // declined, so the table always reloads.
        table.refresh();
        table.updateUI();
    }
}
