package com.garrevex.olfi.modules.varer.eksportimport.ui.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedLine;
import com.garrevex.olfi.modules.varer.eksportimport.ui.MerchandiseImportTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * This action unsets data from the currently selected import line/row regarding the supplier.
 * 
 * 
 */
public class RemoveSupplierAction extends AbstractAction {

    private static final String TITLE = "Fjern leverandør";
    private static final String TOOLTIP = "Fjern leverandørinfo fra linje";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/undo.png");

    private final MerchandiseImportTab tableTab;

    /**
     * Constructs the action, with the properties:
     * <p>
     * <table>
     * <tr>
     * <td>NAME</td>
     * <td>"Fjern leverandør"</td>
     * </tr>
     * <tr>
     * <td>SHORT_DESCRIPTION</td>
     * <td>"Fjern leverandørinfo fra linje"</td>
     * </tr>
     * <tr>
     * <td>SMALL_ICON</td>
     * <td>"images/16/undo.png"</td>
     * </tr>
     * </table>
     * 
     * @param tableTab
     *            the merchandise import table tab
     */
    public RemoveSupplierAction(MerchandiseImportTab tableTab) {
	putValue(AbstractAction.NAME, TITLE);
	putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
	putValue(AbstractAction.SMALL_ICON, ICON);
	this.tableTab = tableTab;
    }

    /**
     * Enabled for a known supplier, which has an id above 0, or for a new supplier identified only
     * by its organization number. Disabled when there is neither, or when nothing is selected.
     */
    @Override
    public boolean isEnabled() {
	if (tableTab == null) {
	    return false;
	}
	try {
	    ImportedLine line = tableTab.getSelectedObject();
	    // enabled for known suppliers
	    if (line.getSupplier() > 0) {
		return true;
	    } else if (line.getSupplierOrganizationNumber() == null) {
		return false;
	    }
	    // else(it is a unknown/new supplier given by organization number) ->
	    return true;
	} catch (NotFoundException ex) {
	    return false;
	}
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	// Clears every selected line, even though isEnabled checks only one of them.
	for (ImportedLine line : tableTab.getSelectedObjects()) {
	    line.setSupplierMissing(true);
	    line.setSupplierExist(false);

	    // 0 means no known supplier, matching the id above 0 test in isEnabled.
	    line.setSupplier(0);
	    line.setSupplierOrganizationNumber(null);
	    line.setSupplierCurrency(null);
	    line.setSupplierDiscount(null);
	    line.setSupplierMerchandiseId(null);
	    line.setSupplierMerchandiseName(null);
	    line.setSupplierName(null);
	    line.setSupplierSalesPrice(null);
	    line.setSupplierUnitSize(null);
	    line.setSupplierUnitType(null);
	}
	// Regroups first so that the menu refresh sees the changed lines.
	tableTab.getGroupTableModel().groupAndRefresh();
	tableTab.menuRefreshVisible(null);
    }

}
