/*
 * Opens the customer detail form in the main panel for the customer returned by getKundeObject,
 * and is enabled only when isEniro() is true. An unsaved customer (id 0) gets the save prompt, and
 * a customer with no organisation number gets an information message instead.
 */
package com.garrevex.olfi.modules.eniro;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class EniroDetailAction extends AbstractAction {

	
	public EniroDetailAction(){
		super(ResourceManager.getString("details.desc"));
		putValue(SHORT_DESCRIPTION, ResourceManager.getString("details.desc"));
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/tk.png"));
		
	}
	
	/**
	 * Returns null here, so actionPerformed does nothing unless a subclass supplies the customer.
	 */
	public kundeObject getKundeObject(){
		return null;
	}
	
	@Override
	public boolean isEnabled() {
		return Workbench.isEniro();
	}
	
	public void actionPerformed(ActionEvent evt) {
		kundeObject k=getKundeObject();
		
		if(k==null)
			return;
		
		if(k.getKundeid()!=0){
			if(k.getOrgnr()!=null && k.getOrgnr().length()!=0){
			// Tab index 0 opens the first tab, and the null search panel hides the back label;
			// false is passed on as DetailPanel's fullReport flag.
			DetailForm update = new DetailForm(k, " "+k.getNavn(),0,null, false);
			update.setName(k.getNavn());
			
			((dataForm) UpdateManager.INSTANCE.getMainForm()).getMainForm().setNewMainPanel(update);
			}else{
				OrgnrMessage();
			}
		}
		else formKunde.lagreMessage();
	}
	
	
	
	private static void OrgnrMessage(){
		MessageBox.createMessageBox(
            ResourceManager.getString("olfi.customer.noOrgNo.title"),
        ResourceManager.getString("olfi.customer.noOrgNo.message")).showDialog();
	}
	
	

}
