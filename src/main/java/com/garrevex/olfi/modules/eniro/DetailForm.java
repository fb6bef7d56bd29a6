/*
 * Builds a titled form holding a DetailPanel for one customer, and adds nothing to it when
 * Workbench.isEniro() is false.
 */
package com.garrevex.olfi.modules.eniro;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.olfi.view.forms.MainForm;

public class DetailForm extends MainForm {


	
	/**
	 * i picks the tab shown first, and a null searchPanel hides the back label in the panel's
	 * header.
	 */
	public DetailForm(kundeObject customer, String tittel, int i, SearchDetail searchPanel, boolean fullReport) {
		super(tittel, tittel);
		if (!Workbench.isEniro()){
		return;	
		}
		
			
		DetailPanel p = new DetailPanel(customer, i, searchPanel, this, fullReport);
		add(p);
	
	}

	@Override
	public String getParentId() {
		return "";
	}



	
	

}
