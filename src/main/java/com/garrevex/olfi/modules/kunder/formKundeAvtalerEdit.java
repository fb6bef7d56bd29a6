/*
 * Edit form for one price agreement (priserObject). The agreement type combo offers codes 0 to 3.
 * setType shows or hides the value field and rebinds it to fastpris or faktor. It also zeroes the
 * fields the chosen type does not use and fills defaults for those it does. setType runs on every
 * avtaletype change and once when the form is attached to a super form. lagre saves the current
 * model, then calls the updateMainGrid hook, which is empty here and overridden by the agreement
 * list.
 */
package com.garrevex.olfi.modules.kunder;

import com.garrevex.dataObjects.priserObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class formKundeAvtalerEdit extends dataForm {
	JLabel typen = null;
	JTextField verdien = null;
	dataGrid grid = null;
	DBService gridData = new DBService<>(priserObject.class);
	/**
	 * Customer data the agreement form was opened for.
	 */
	public ObjectData kundedata = null;
	
	public formKundeAvtalerEdit(ObjectData vd){
		
		super(forms_2.getForm(forms_2.form_kundeavtaler), new DBService(priserObject.class), forms_2.form_kundeavtaler, forms_2.form_kundeavtaler, true);
		
		kundedata = vd;
		
		topMenu.removeButton(TopMenu.menuButton_new);
		topMenu.removeButton(TopMenu.menuButton_first);
		topMenu.removeButton(TopMenu.menuButton_previous);
		topMenu.removeButton(TopMenu.menuButton_next);
		topMenu.removeButton(TopMenu.menuButton_last);
		topMenu.removeButton(TopMenu.menuButton_search);
		topMenu.removeButton(TopMenu.menuButton_grid);
		topMenu.removeButton(TopMenu.menuButton_print);
		
		
		
		
		setMalVisible(false);
		
		typen = getJLabel("TYPELABEL");
		verdien = getJTextField("PRISAVTALEVERDI");
		
		// Codes 0 to 3 match the branches of setType: discount, fixed price, factor against cost
		// price, and factor against intake cost.
		zCombo b = new zCombo(data.getPresentation().getModel("avtaletype"));
		b.addUnit(new comboUnit("0", "Rabatt avtale"));
		b.addUnit(new comboUnit("1", "Fast pris"));
		b.addUnit(new comboUnit("2", "Faktor mot kostpris"));
		b.addUnit(new comboUnit("3", "Faktor mot inntakskost"));
		replaceComponent("AVTALETYPE", b);
		
		b.setName("AVTALETYPE");
		
		// The type is read back from the model rather than from the event, so setType sees the
		// value after the model has taken it.
		data.getPresentation().getModel("avtaletype").addValueChangeListener(new PropertyChangeListener(){
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				setType(((priserObject)((DBService)data).getModel()).getAvtaletype());
				
			}
			
		});
		
	}
	
	
	
	public void setSuperForm(dataForm superForm, String fromField) {
		super.setSuperForm(superForm, fromField);
		// setType needs the model loaded. The agreement list calls this only after ny() or
		// setCurrentModel, so the field shown matches the record.
		setType(((priserObject)((DBService)data).getModel()).getAvtaletype());
	}
	
	private void setType(int type) {
		// Type 0 hides the value field and clears faktor, fastpris and innkjpospris.
		if(type == 0){
			typen.setVisible(false);
			getComponent("PRISAVTALEVERDI").setVisible(false);
			((priserObject)((DBService)data).getModel()).setFaktor(BigDecimal.ZERO);
			((priserObject)((DBService)data).getModel()).setFastpris(BigDecimal.ZERO);
			((priserObject)((DBService)data).getModel()).setInnkjpospris(false);
		}else{
			typen.setVisible(true);
			getComponent("PRISAVTALEVERDI").setVisible(true);
			// For a fixed price, a zero fastpris is prefilled from the record's pris. For example,
			// pris 250 with fastpris 0 gives fastpris 250, while a non-zero fastpris is kept.
			if(type == 1){
				typen.setText("Fastpris");
				((priserObject)((DBService)data).getModel()).setFaktor(BigDecimal.ZERO);
				((priserObject)((DBService)data).getModel()).setInnkjpospris(false);
				Component c = CustomComponentFactory.createBigDecimalField(data.getPresentation().getModel("fastpris"),true);
				replaceComponent("PRISAVTALEVERDI", c);
				if(((priserObject)((DBService)data).getModel()).getFastpris().compareTo(BigDecimal.ZERO) == 0) {
					((priserObject)((DBService)data).getModel()).setFastpris(((priserObject)((DBService)data).getModel()).getPris());
				}
			}else if(type == 2){
				((priserObject)((DBService)data).getModel()).setFastpris(BigDecimal.ZERO);
				((priserObject)((DBService)data).getModel()).setInnkjpospris(false);
				// For a factor against cost, a zero faktor defaults to 1. For example, faktor 0
				// becomes 1, while 1.25 is kept.
				typen.setText("Faktor");
				Component c = CustomComponentFactory.createBigDecimalField(data.getPresentation().getModel("faktor"),true);
				replaceComponent("PRISAVTALEVERDI", c);
				if(((priserObject)((DBService)data).getModel()).getFaktor().compareTo(BigDecimal.ZERO) == 0) {
					((priserObject)((DBService)data).getModel()).setFaktor(new BigDecimal("1"));
				}
			}else if(type == 3){
				((priserObject)((DBService)data).getModel()).setFastpris(BigDecimal.ZERO);
				((priserObject)((DBService)data).getModel()).setInnkjpospris(true);
				// Same as type 2 except that innkjpospris is set to true. This is the only type
				// that sets it.
				typen.setText("Faktor");
				Component c = CustomComponentFactory.createBigDecimalField(data.getPresentation().getModel("faktor"),true);
				replaceComponent("PRISAVTALEVERDI", c);
				if(((priserObject)((DBService)data).getModel()).getFaktor().compareTo(BigDecimal.ZERO) == 0) {
					((priserObject)((DBService)data).getModel()).setFaktor(new BigDecimal("1"));
				}
				
			}
		}
	}
	
	/**
	 * Called after every lagre(). It does nothing here, and the agreement list's nySub overrides
	 * it to reload its grid.
	 */
	public void updateMainGrid() {
		
	}
	
	/**
	 * Saves the current model through the form's DBService, then calls the hook so a list can
	 * refresh.
	 */
	public void lagre(){
		data.lagre(data.getModel());
		updateMainGrid();
	}
	
}
