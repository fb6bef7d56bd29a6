/*
 * Action that opens a form for a new merchandise item based on the selected import line, offered
 * only while that line's merchandise does not exist. The form is an anonymous subclass whose close
 * hook revalidates the line and regroups the table, so the import view picks up the new item. The
 * new object gets the line's merchandise ID and template values, and is then shown as an overlay
 * on the tab's data form.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.varer.eksportimport.format.ImportValidator;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedLine;
import com.garrevex.olfi.modules.varer.eksportimport.ui.MerchandiseImportTab;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.tool.DataFormUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class CreateMerchandiseAction extends AbstractAction {

	// Text and icons
	private static final String TITLE = "Opprett vare";
	private static final String TOOLTIP = "Opprett vare fra import";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/package_add.png");
	
	// Members
	private final MerchandiseImportTab tableTab;
	
	// Constructor
	public CreateMerchandiseAction(MerchandiseImportTab tableTab){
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
			// Enabled only when a line is selected and its merchandise is not flagged as existing.
			return !tableTab.getSelectedObject().isMerchandiseExist();
		}catch(NotFoundException ex){
			return false;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try{
			final ImportedLine line = tableTab.getSelectedObject();
			formVarer merchandiseForm = new formVarer(){
				// The form's own close runs first, then only this one line is revalidated before
				// the table is regrouped.
				public void close(){
					super.close();
					ImportValidator.validateMerchandise(line);
					tableTab.getGroupTableModel().groupAndRefresh();
				}
			};
			// Gives the form a save-and-close toolbar button and drops its default toolbar
			// buttons.
			DataFormUtil.addSaveAndCloseToolbarButton(merchandiseForm);
			DataFormUtil.removeDefaultToolbarButtons(merchandiseForm);

			varerObject merchandise = new varerObject();
			// The ID comes from the import line, and MalStore then applies template values to the
			// same object.
			merchandise.setVareid(line.getMerchandiseId());
			MalStore.setMalOnObject(merchandise);
			merchandiseForm.data.setCurrentModel(merchandise);
			merchandiseForm.tittel = "Ny Vare";

			tableTab.getDataForm().showOverlay(merchandiseForm,"Ny Leverandør");
		}catch(NotFoundException ex){
			//No selected object
		}
	}
}
