/*
 * Builds the bottom summary panel of the purchase accounting editor from the INNKJOP_REGNSKAP_BUNN
 * form layout, replacing its named placeholders with bound widgets. Every amount field is
 * read-only and light gray, so values reach the screen only through the bound models. Other code
 * writes the computed figures through the getters. The freight amount and the freight VAT code
 * instead come from the form's own data presentation.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.innkjop;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;

import java.awt.Color;
import java.awt.Dimension;
import java.math.BigDecimal;

import javax.swing.JFormattedTextField;

public class BottomForm extends dataForm {
	/**
	 * Each summary amount lives in its own holder seeded with BigDecimal.ZERO, so fields show 0
	 * until a caller sets a value.
	 */
	private ValueModel estFrakt = new ValueHolder(BigDecimal.ZERO);
	private ValueModel estToll = new ValueHolder(BigDecimal.ZERO);
	private ValueModel grunnlag = new ValueHolder(BigDecimal.ZERO);
	private ValueModel rabatt = new ValueHolder(BigDecimal.ZERO);
	private ValueModel mva_grl = new ValueHolder(BigDecimal.ZERO);
	private ValueModel mva = new ValueHolder(BigDecimal.ZERO);
	private ValueModel total = new ValueHolder(BigDecimal.ZERO);
	private zCombo c = null;

	/**
	 * Works only after construction, because the constructor is what creates the combo.
	 */
	public void setFraktMvaKode(int i) {
		c.setVerdi(i);
	}

	public BottomForm(ObjectData data) {
		super("forms/INNKJOP_REGNSKAP_BUNN.jfrm", data, "Innkjop_regnskap_bunn", "", false);
		this.setPreferredSize(new Dimension(100, 160));
		// Not focusable, so the user cannot tab into or type in the field and it stays a pure
		// display of the holder.
		JFormattedTextField grunnlag_f = CustomComponentFactory.createBigDecimalField(grunnlag);
		grunnlag_f.setFocusable(false);
		grunnlag_f.setBackground(Color.LIGHT_GRAY);
		replaceComponent("GRUNNLAG", grunnlag_f);

		// The local names are crossed: this field shows the mva holder in the MVA slot, and the
		// next one shows mva_grl in MVA_GRL.
		JFormattedTextField mva_grl_f = CustomComponentFactory.createBigDecimalField(mva);
		mva_grl_f.setFocusable(false);
		mva_grl_f.setBackground(Color.LIGHT_GRAY);
		replaceComponent("MVA", mva_grl_f);

		JFormattedTextField total_f = CustomComponentFactory.createBigDecimalField(total);
		total_f.setFocusable(false);
		total_f.setBackground(Color.LIGHT_GRAY);
		replaceComponent("SUM_TOTAL", total_f);

		JFormattedTextField mva_f = CustomComponentFactory.createBigDecimalField(mva_grl);
		mva_f.setFocusable(false);
		mva_f.setBackground(Color.LIGHT_GRAY);
		replaceComponent("MVA_GRL", mva_f);
		
		// Unlike the other amounts, freight is bound to the data presentation's
		// innkjop_regnskap_frakt model, so it follows the loaded record rather than a local
		// holder.
		JFormattedTextField frakt_f = CustomComponentFactory.createBigDecimalField(data.getPresentation().getModel("innkjop_regnskap_frakt"));
		frakt_f.setFocusable(false);
		frakt_f.setBackground(Color.LIGHT_GRAY);
		replaceComponent("FRAKT", frakt_f);
		
		JFormattedTextField rabatt_f = CustomComponentFactory.createBigDecimalField(rabatt);
		rabatt_f.setFocusable(false);
		rabatt_f.setBackground(Color.LIGHT_GRAY);
		replaceComponent("RABATT", rabatt_f);

		// Estimated freight and customs get the same read-only treatment and are set only through
		// getEstFrakt and getEstToll.
		JFormattedTextField fr = CustomComponentFactory.createBigDecimalField(estFrakt);
		JFormattedTextField to = CustomComponentFactory.createBigDecimalField(estToll);
		fr.setFocusable(false);
		fr.setBackground(Color.LIGHT_GRAY);
		to.setFocusable(false);
		to.setBackground(Color.LIGHT_GRAY);
		
		replaceComponent("ESTIMERT_FRAKT", fr);
		replaceComponent("ESTIMERT_TOLL", to);
		
		// The freight VAT combo edits the presentation's innkjop_regnskap_frakt_mva model, with
		// default code 1; setFraktMvaKode overrides it later.
		c = new zCombo(data.getPresentation().getModel("innkjop_regnskap_frakt_mva"), zCombo.mvakode, null, false);
		c.addRefreshListener(mvakodeObject.class);
		c.setDefaultVaule(1);
		replaceComponent("FRAKT_MVA", c);
	}

	/**
	 * The getters hand out the live holders, so setting a value on one updates its bound field at
	 * once.
	 */
	public ValueModel getMva_grl() {
		return mva_grl;
	}

	public ValueModel getMva() {
		return mva;
	}

	public ValueModel getTotal() {
		return total;
	}

	public ValueModel getRabatt() {
		return rabatt;
	}

	public ValueModel getEstFrakt() {
		return estFrakt;
	}

	public ValueModel getEstToll() {
		return estToll;
	}

	public ValueModel getGrunnlag() {
		return grunnlag;
	}
}
