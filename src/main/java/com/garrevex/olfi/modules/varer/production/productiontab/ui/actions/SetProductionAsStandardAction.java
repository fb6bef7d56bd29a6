/*
 * Marks the single selected production as standard through
 * MerchandiseProductionService.setStandardProduction, then reloads the table so the change shows.
 * The action is offered only when exactly one row is selected and that row is not already the
 * standard.
 */
package com.garrevex.olfi.modules.varer.production.productiontab.ui.actions;

import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.MerchandiseProductionService;
import com.garrevex.olfi.modules.varer.production.productiontab.ui.MerchandiseViewProductionTab;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class SetProductionAsStandardAction extends AbstractAction {

    private static final String TITLE = "Sett til standard";
    private static final String TOOLTIP = "Sett til standard";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/select.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;

    private final MerchandiseViewProductionTab table;

    public SetProductionAsStandardAction(MerchandiseViewProductionTab table) {
        if (TITLE != null) putValue(Action.NAME, TITLE);
        if (ICON != null) putValue(Action.SMALL_ICON, ICON);
        if (TOOLTIP != null) putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        if (ACCELERATOR != null) putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        this.table = table;
    }

    @Override
    public boolean isEnabled() {
        List<produksjonObject> selectedObjects = table.getSelectedObjects();
        // The size is checked first, so get(0) is never reached on an empty selection. A row that
        // is already standard disables the action.
        return selectedObjects.size() == 1 && !selectedObjects.get(0).getStandard();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final List<produksjonObject> selectedObjects = table.getSelectedObjects();

        // Only the count is checked here, not the standard flag, so a call made while isEnabled is
        // false for an already-standard row still reaches the service.
        if (selectedObjects.size() == 1) {
            MerchandiseProductionService.setStandardProduction(selectedObjects.get(0));
            // The refresh follows the service call, so the reloaded rows reflect the new standard
            // flag.
            table.refresh();
            table.updateUI();
        }
    }
}
