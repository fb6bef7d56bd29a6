/*
 * Menu action that opens the supplier price form for one product inside the given dataForm. It is
 * disabled when the product's supplier id is 0. When run, it builds a formVareLevEdit limited to
 * the product's supplier and id and makes it the parent form's main panel.
 */
package com.garrevex.olfi.modules.varer.fastpris.grid;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.formVareLevEdit;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class VareLevAction extends AbstractAction {

	varerObject vare;
	dataForm superform;
	
	public VareLevAction(final varerObject vare, dataForm superform) {
		// The name passed here is replaced by the NAME set in init.
		super("Slett");
		this.vare = vare;
		this.superform = superform;
		
		init();
	}
	
	private void init() {
		putValue(SHORT_DESCRIPTION, "Klikk her for å åpne leverandørens pris");
		putValue(NAME, "Åpne leverandørspris");
		putValue(LONG_DESCRIPTION, "Klikk her for å åpne leverandørens pris");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/factory.png"));
		putValue(MNEMONIC_KEY, KeyEvent.VK_L);
		
		// Products with supplier id 0 get a disabled action.
		if (vare.getLeverandorid() == 0) {
			setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DBService service = new DBService<>(varerObject.class);
		// The edit form gets a service whose current model is this product.
		service.setCurrentModel(vare);
		
		 // Lag data fra sammenkoblingen
     	formVareLevEdit edit = new formVareLevEdit(service);
     	// Both filters are added before forste, so they are in place when it runs.
     	edit.data.addPersistentWhere("leverandorid", vare.getLeverandorid(), "=");
     	edit.data.addPersistentWhere("vareid", vare.getVareid(), "=");
     	
     	edit.forste();
     	edit.tittel = "Leverandør priser";
     	edit.setSuperForm(superform, null);
     	
     	superform.setNewMainPanel(null, edit);
	}

}
