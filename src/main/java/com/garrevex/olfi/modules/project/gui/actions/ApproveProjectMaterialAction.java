/*
 * Opens an overlay where waiting material-consumption lines can be reviewed and approved. Pressing
 * the action builds a table of all waiting lines from the factory's default recipe. It wraps that
 * table's view with a right-hand side menu and adds a collapsible routines group holding an
 * approve-all action and a spreadsheet import action. The whole wrapper is then handed to the
 * overlay host given at construction.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.olfi.modules.project.merchandise.ui.ApproveProjectMaterialTableFactory;
import com.garrevex.olfi.modules.project.storagetransaction.ImportMaterialConsumptionXls;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ApproveProjectMaterialAction extends AbstractAction {

    private static final String TITLE = "Godkjenn materialforbruk";
    private static final String TOOLTIP = "Godkjenn materialforbruk";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/package_into.png");
    /**
     * No accelerator is defined, so the constructor's null check leaves ACCELERATOR_KEY unset and
     * only the K mnemonic is registered.
     */
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = KeyEvent.VK_K;
    private final Overlayable overlayable;

    public ApproveProjectMaterialAction(Overlayable overlayable) {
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
        this.overlayable = overlayable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // A new table and menu are built on every invocation, so each opening fetches the waiting
        // lines again instead of reusing an earlier view.
        GarrevexTable<linjeObject> createTable = ApproveProjectMaterialTableFactory.createTable(
                ApproveProjectMaterialTableFactory.createDefaultRecipe("materialGridProject"),
                ApproveProjectMaterialTableFactory.getAllWaitingLines());
        VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper(createTable.getView());
        CollapsibleMenu createCollapsibleMenu = verticalMenusWrapper.getRightMenu().
                createCollapsibleMenu("ProjApprovalRoutines", "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));
        // Both routine actions receive this same table instance, so approving or importing works
        // on the rows shown in this overlay.
        createCollapsibleMenu.addMenuAction(new ApproveProjectMaterialTableFactory.ApproveAllAction(createTable));
        createCollapsibleMenu.addMenuAction(new ImportMaterialConsumptionXls(createTable));

        overlayable.showOverlay(verticalMenusWrapper, "Materialgodkjenning");
    }
}
