/*
 * Action that removes every import line currently selected in the tab in a single call, and is
 * enabled while at least one line is selected.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedLine;
import com.garrevex.olfi.modules.varer.eksportimport.ui.MerchandiseImportTab;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class DeleteLineAction extends AbstractAction {

	// Text and icons
	private static final String TITLE = "Slett linje";
	private static final String TOOLTIP = "Slett linje fra import";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/garbage.png");
	
	// Members
	private final MerchandiseImportTab tableTab;
	
	// General methods
	public DeleteLineAction(MerchandiseImportTab tableTab){
		putValue(Action.NAME, TITLE);
		putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		putValue(Action.SMALL_ICON, ICON);
		this.tableTab = tableTab;
	}
	
	@Override
	public boolean isEnabled(){
		if(tableTab == null) return false;
		// The selection is fetched fresh on each isEnabled call, so the action's state follows the
		// current table selection.
		List<ImportedLine> lines = tableTab.getSelectedObjects();
		if(lines.size() > 0) return true;
		return false;
	}
	
	// Abstract method implementation
	@Override
	public void actionPerformed(ActionEvent e) {
		List<ImportedLine> list = tableTab.getSelectedObjects();
		// The whole selection is handed to removeRows in one call, as an array sized to the list.
		tableTab.removeRows(list.toArray(new ImportedLine[list.size()]));
	}
}
