/*
 * Olfi tab sharing the company data service with formFirma. A listener on rabattvare enables or
 * disables the RABATTVARENR field and clears it when disabled. The constructor also sets up a
 * partial-invoice item search limited to LAGERSTYRING = 0, combos for KID format, price agreements
 * and rounding, and a cash-customer name lookup.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.kidformatObject;
import com.garrevex.dataObjects.prisavtaleObject;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JTextField;

public final class formFirmaOlfi extends dataForm {

	public formFirmaOlfi(DBService data) {
		super(forms_2.getForm(forms_2.form_firma_olfi), data, forms_2.form_firma_olfi, forms_2.form_firma_olfi, false);

		// The new value is cast to Boolean and unboxed, so this model must carry Boolean values.
		data.getPresentation().getModel("rabattvare").addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				final Boolean value = (Boolean) evt.getNewValue();
				final boolean rabattvare = value.booleanValue();
				formFirmaOlfi.this.setRabattvare(rabattvare);
			}
		});
		
		List wh = new Vector();
		wh.add(new whereStatement("LAGERSTYRING","0","="));
		// The partial-invoice item search offers only varer with LAGERSTYRING = 0.
		this.addSearch("DELFAKTURAVAREID", varerObject.class.getName(), data.getPresentation().getModel("delfakturavareid"), null, wh);
		
		this.putIntCombo(zCombo.kidtype, "KIDFORMATID", "kidformatid", null, kidformatObject.class);
		
		
		putIntCombo(zCombo.prisavtale, "STDPRISAVTALE", "stdprisavtale", true, "Ingen", prisavtaleObject.class);
		putIntCombo(zCombo.fastprisavtale, "STDFASTPRISAVTALEID", "stdfastprisavtaleid", true, "Ingen",
				fastprisavtaleObject.class);

		// Rounding type 0 is shown as "0.50" and 1 as "1.00".
		zCombo kr = new zCombo(data.getPresentation().getModel("avrundingtype"));
		kr.addUnit(new comboUnit(0, "0.50"));
		kr.addUnit(new comboUnit(1, "1.00"));
		this.replaceComponent("AVRUNDINGTYPE", kr);
		
		this.putDataField("SELECT navn FROM kunde where KUNDEID=?", "KONTANTKUNDENAVN", "kontantkundeid", true);
		
		// Fetched after putIntCombo has placed the combo; "Ingen" with id "0" is then inserted at
		// the top.
		zCombo kidcombo = (zCombo) this.getComponent("KIDFORMATID");
		kidcombo.addUnit(new comboUnit("0","Ingen"),0);

	}

	/**
	 * Enables RABATTVARENR when rabattvare is true. When it is false, the field is disabled and
	 * its text is cleared so no stale number stays visible.
	 */
	private void setRabattvare(boolean rabattvare) {
		if (rabattvare) {
			this.getComponent("RABATTVARENR").setEnabled(true);
		} else {
			this.getComponent("RABATTVARENR").setEnabled(false);
			((JTextField) this.getComponent("RABATTVARENR")).setText("");
		}
	}

}
