/*
 * Action that opens a form for a new merchandise group, offered for a selected import line whose
 * group ID is given but neither exists nor is flagged missing. The blank group object comes from a
 * static DBService, which every instance of this action shares. When the form closes, the whole
 * import summary is revalidated and the table is regrouped. This lets every line that uses the new
 * group be re-marked, not just the one that was selected.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.varer.eksportimport.format.ImportValidator;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedLine;
import com.garrevex.olfi.modules.varer.eksportimport.ui.MerchandiseImportTab;
import com.garrevex.olfi.modules.varer.formVaregruppe;
import com.garrevex.olfi.tool.DataFormUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class CreateMerchandiseGroupAction extends AbstractAction {

	// Text and icons
	private static final String TITLE = "Opprett varegruppe";
	private static final String TOOLTIP = "Opprett varegruppe for denne varen";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/package_gear.png");
	
	// Members
	private final MerchandiseImportTab tableTab;
	/**
	 * Static, so all instances share one service. ny() followed by getModel() supplies the blank
	 * object for each form.
	 */
	final static DBService groupDB = new DBService<varegruppeObject>(varegruppeObject.class);
	
	// Constructor
	public CreateMerchandiseGroupAction(MerchandiseImportTab tableTab){
		putValue(Action.NAME, TITLE);
		putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		putValue(Action.SMALL_ICON, ICON);
		this.tableTab = tableTab;
	}

	// General methods
	@Override
	public boolean isEnabled(){
		if(tableTab == null) return false;
		try {
			ImportedLine line = tableTab.getSelectedObject();
			// A group that already exists, or that is flagged missing, cannot be created from
			// here.
			if(line.isMerchandiseGroupExist() || line.isMerchandiseGroupMissing()) return false;
			// The group ID must be longer than one character, e.g. "04" enables the action, while
			// "4" or "" does not.
			return line.getMerchandiseGroupId().length() > 1;
		}catch(NotFoundException ex){
			return false;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try{
			final ImportedLine line = tableTab.getSelectedObject();
			
			formVaregruppe merchandiseGroupForm = new formVaregruppe(){
				public void close(){
					super.close();
					// The whole summary is revalidated because a new group can resolve several
					// lines at once.
					ImportValidator.validateImportSummary(tableTab.getSummary());
					tableTab.getGroupTableModel().groupAndRefresh();
				}
			};
			DataFormUtil.addSaveAndCloseToolbarButton(merchandiseGroupForm);
			DataFormUtil.removeDefaultToolbarButtons(merchandiseGroupForm);

			// Asks the service for a new model, which the next line reads back.
			groupDB.ny();
			varegruppeObject merchandiseGroup = (varegruppeObject)groupDB.getModel();
			MalStore.setMalOnObject(merchandiseGroup);
			merchandiseGroupForm.data.setCurrentModel(merchandiseGroup);
			merchandiseGroupForm.tittel = "Ny Varegruppe";
			
			tableTab.getDataForm().showOverlay(merchandiseGroupForm,"Ny Varegruppe");
		}catch(NotFoundException ex){
			//No selected object
		}
	}
}
