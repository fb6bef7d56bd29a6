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
 * Removes the merchandise group (varegruppe) data from the import line.
 * 
 * 
 */
public class RemoveMerchandiseGroupAction extends AbstractAction {

    private static final String TITLE = "Fjern varegruppe";
    private static final String TOOLTIP = "Fjern varegruppe fra linje";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/undo.png");

    private final MerchandiseImportTab tableTab;

    /**
     * Constructs the action, with the properties:
     * <p>
     * <table>
     * <tr>
     * <td>NAME</td>
     * <td>"Fjern varegruppe"</td>
     * </tr>
     * <tr>
     * <td>SHORT_DESCRIPTION</td>
     * <td>"Fjern varegruppe fra linje"</td>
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
    public RemoveMerchandiseGroupAction(MerchandiseImportTab tableTab) {
	putValue(AbstractAction.NAME, TITLE);
	putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
	putValue(AbstractAction.SMALL_ICON, ICON);
	this.tableTab = tableTab;
    }

    /**
     * Disabled when the selected line already has its merchandise group marked missing, or when
     * nothing is selected, which shows up as NotFoundException.
     */
    @Override
    public boolean isEnabled() {
	if (tableTab == null) {
	    return false;
	}
	try {
	    // Only the single selected object is checked here, but actionPerformed clears every
	    // selected line.
	    return !tableTab.getSelectedObject().isMerchandiseGroupMissing();
	} catch (NotFoundException ex) {
	    return false;
	}
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	// Marks the line as missing and not existing, and clears its id and name, so the line reads as
	// having no group.
	for (ImportedLine line : tableTab.getSelectedObjects()) {
	    line.setMerchandiseGroupMissing(true);
	    line.setMerchandiseGroupExist(false);
	    line.setMerchandiseGroupId(null);
	    line.setMerchandiseGroupName(null);
	}
	// Regroups first so that the menu refresh sees the changed lines.
	tableTab.getGroupTableModel().groupAndRefresh();
	tableTab.menuRefreshVisible(null);
    }

}
