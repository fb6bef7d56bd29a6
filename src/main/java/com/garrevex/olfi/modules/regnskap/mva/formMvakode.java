/*
 * Edits existing VAT codes over mvakodeObject rows, with a grid showing mvakodeid, navn and
 * prosent. The form looks up account names for the incoming and outgoing account ids. It hides the
 * delete, copy, grid and new buttons and the template control. It also locks the rate and account
 * fields in both form and grid.
 */
package com.garrevex.olfi.modules.regnskap.mva;

import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

public final class formMvakode extends dataForm {

	public formMvakode(){
		super(forms_2.getForm(forms_2.form_mvakode), new DBService(mvakodeObject.class), forms_2.form_mvakode, forms_2.form_mvakode);
		
		Gridformat = "mvakodeid,navn,prosent";
		
		// Each name lookup has its own try block, so a failure in one is ignored and the rest of
		// the form still builds.
		try{
			putDataField("SELECT navn FROM firmakonto where firmakontoid=?", "INGFIRMAKONTONAVN", "ingfirmakontoid", true, false);
		}catch(Exception e){
			
		}
		
		try{
			putDataField("SELECT navn FROM firmakonto where firmakontoid=?", "UTGFIRMAKONTONAVN", "utgfirmakontoid", true, false);
			((DBService)this.data).getPresentation().getModel("utgfirmakontoid");
		}catch(Exception e){
			
		}
		
		topMenu.getButton(TopMenu.menuButton_delete).setVisible(false);
		topMenu.getButton(TopMenu.menuButton_copy).setVisible(false);
		topMenu.getButton(TopMenu.menuButton_grid).setVisible(false);
		topMenu.getButton(TopMenu.menuButton_new).setVisible(false);
		
		setMalVisible(false);
		
		getJTextField("GRLSATS").setEditable(false);
		getJTextField("INGFIRMAKONTOID").setEnabled(false);
		getJTextField("UTGFIRMAKONTOID").setEnabled(false);
		
		// Must come before the setReadOnly calls, which go through formGrid.
		initGrid();
		
		formGrid.t.setReadOnly("grlsats");
		formGrid.t.setReadOnly("ingfirmakontoid");
		formGrid.t.setReadOnly("mvakodeid");
		formGrid.t.setReadOnly("utgfirmakontoid");
		
		
		this.forste();
		this.setFocus();
	}
}
