/*
 * Updates a customer or a supplier, chosen by the constructor flag, and is enabled only when
 * isEniro() is true. For a saved customer it shows UpdateCustomerDialog. For a saved supplier it
 * builds a FormUpdateData and installs it as the new main panel. An id of 0 gives the save prompt
 * in both cases.
 */
package com.garrevex.olfi.modules.eniro;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.eniro.update.UpdateCustomerDialog;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class EniroUpdateAction extends AbstractAction {

	private boolean customer=true;
	
	public EniroUpdateAction(boolean customer){
		super(ResourceManager.getString("update.desc"));
		putValue(SHORT_DESCRIPTION, ResourceManager.getString("update.desc"));
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
		this.customer=customer;
	}
	
	/**
	 * Both getters return null here, so actionPerformed returns early unless a subclass overrides
	 * the one that matches the flag.
	 */
	public kundeObject getKundeObject(){
		return null;
	}
	
	public leverandorObject getLeverandorObject(){
		return null;
	}
	
	@Override
	public boolean isEnabled() {
		return Workbench.isEniro();
	}
	
	public void actionPerformed(ActionEvent evt) {
		if (customer){
		kundeObject k=getKundeObject();
		
		if(k==null)
			return;
		
		if(k.getKundeid()!=0){
			UpdateCustomerDialog f = new UpdateCustomerDialog(k);
			f.showDialog();
			
		}
		else formKunde.lagreMessage();
		
		} else{
		leverandorObject l=getLeverandorObject();
		
		if(l==null)
			return;
		
		if(l.getLeverandorid()!=0){
		FormUpdateData update = new FormUpdateData(l) {
		
		// isCustomer reads the enclosing action's flag, which is always false on this path.
		@Override
		public boolean isCustomer() {
			return EniroUpdateAction.this.customer;
		}
		
		
	};
	
		update.tittel="Oppdater leverand\u00f8rdata";
		// setSuperForm is given the current main form before setNewMainPanel replaces it, while
		// that form is still the current one.
		update.setSuperForm(((dataForm) UpdateManager.INSTANCE.getMainForm()).getMainForm(),null);
		
		((dataForm) UpdateManager.INSTANCE.getMainForm()).setNewMainPanel(null,update);
		}
		else formKunde.lagreMessage();
	}
	}
	
	
	
	private static void OrgnrMessage(){
		MessageBox.createMessageBox(
            ResourceManager.getString("olfi.customer.noOrgNo.title"),
        ResourceManager.getString("olfi.customer.noOrgNo.message")).showDialog();
	}
	
	

}
