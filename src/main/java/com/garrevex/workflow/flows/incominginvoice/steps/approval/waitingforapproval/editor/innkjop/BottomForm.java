/*
 * Bottom part of a purchase accounting form. It loads a layout from the INNKJOP_REGNSKAP_BUNN form
 * resource and replaces its named placeholders with grey, non-focusable BigDecimal fields, so
 * every amount shown here is display-only. Most fields are bound to local value holders that this
 * class never writes. Callers get them through the getters and set the estimated freight, toll,
 * base, discount, VAT base, VAT and total. Freight and its VAT code are bound to models of the
 * shared record data instead, so they follow whatever record that data holds.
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;

public class BottomForm extends dataForm{
	
	
	private ValueModel estFrakt = new ValueHolder(BigDecimal.ZERO);
	private ValueModel estToll = new ValueHolder(BigDecimal.ZERO);
	
	/**
	 * Each holder starts at BigDecimal.ZERO, so its field shows 0 until a caller sets a value.
	 */
	private ValueModel grunnlag = new ValueHolder(BigDecimal.ZERO);
	private ValueModel rabatt = new ValueHolder(BigDecimal.ZERO);
	private ValueModel mva_grl = new ValueHolder(BigDecimal.ZERO);
	private ValueModel mva = new ValueHolder(BigDecimal.ZERO);
	private ValueModel total = new ValueHolder(BigDecimal.ZERO);
	
	private JButton submitt = null;


	
	private zCombo fraktMvaCombo = null;
	/**
	 * Selects the given VAT code in the freight VAT combo. The combo is created near the end of
	 * the constructor, so the field is null before that point.
	 */
	public void setFraktMvaKode(int mvaKode) {
		fraktMvaCombo.setVerdi(mvaKode);
	}
	
	
	public BottomForm(ObjectData data) {

		
		super("forms/INNKJOP_REGNSKAP_BUNN.jfrm",data,"Innkjop_regnskap_bunn","",false);
		
		this.setPreferredSize(new Dimension(100,160));
		
		
		// Taken from the loaded layout rather than created here. This class attaches no action to
		// it; getSubmitt hands it to callers.
		submitt = this.getJButton("submitt");
		
		
		
		
		
		// Not focusable and grey, so the user can neither tab into nor edit the amount. Every
		// amount field below gets the same treatment.
		JFormattedTextField grunnlag_f =CustomComponentFactory.createBigDecimalField(grunnlag);
		grunnlag_f.setFocusable(false);
		grunnlag_f.setBackground(Color.LIGHT_GRAY);
		this.replaceComponent("GRUNNLAG", grunnlag_f);
		
		
		JFormattedTextField mva_grl_f =CustomComponentFactory.createBigDecimalField(mva);
		mva_grl_f.setFocusable(false);
		mva_grl_f.setBackground(Color.LIGHT_GRAY);
		this.replaceComponent("MVA", mva_grl_f);
		
		JFormattedTextField total_f =CustomComponentFactory.createBigDecimalField(total);
		total_f.setFocusable(false);
		total_f.setBackground(Color.LIGHT_GRAY);
		this.replaceComponent("SUM_TOTAL", total_f);
		
		JFormattedTextField mva_f =CustomComponentFactory.createBigDecimalField(mva_grl);
		mva_f.setFocusable(false);
		mva_f.setBackground(Color.LIGHT_GRAY);
		this.replaceComponent("MVA_GRL", mva_f);
		
		// Unlike the other amounts, freight is bound to the record's own model rather than a local
		// holder.
		JFormattedTextField frakt_f =CustomComponentFactory.createBigDecimalField(data.getPresentation().getModel("innkjop_regnskap_frakt"));
		frakt_f.setFocusable(false);
		frakt_f.setBackground(Color.LIGHT_GRAY);
		this.replaceComponent("FRAKT", frakt_f);
		
		
		
		
		JFormattedTextField rabatt_f =CustomComponentFactory.createBigDecimalField(rabatt);
		rabatt_f.setFocusable(false);
		rabatt_f.setBackground(Color.LIGHT_GRAY);
		this.replaceComponent("RABATT", rabatt_f);
		
		JFormattedTextField fr =CustomComponentFactory.createBigDecimalField(estFrakt);
		JFormattedTextField to =CustomComponentFactory.createBigDecimalField(estToll);
		
		
		fr.setFocusable(false);
		fr.setBackground(Color.LIGHT_GRAY);
		to.setFocusable(false);
		to.setBackground(Color.LIGHT_GRAY);
		
		this.replaceComponent("ESTIMERT_FRAKT", fr);
		this.replaceComponent("ESTIMERT_TOLL", to);
		
		
		
		// Bound to the record's freight VAT model, with 1 as the combo's default value.
		fraktMvaCombo = new zCombo(data.getPresentation().getModel("innkjop_regnskap_frakt_mva"), zCombo.mvakode, null, false);
		fraktMvaCombo.addRefreshListener(mvakodeObject.class);
		fraktMvaCombo.setDefaultVaule(1);
		
		this.replaceComponent("FRAKT_MVA",fraktMvaCombo );
		
		
		
		
		
	}
	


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
	

	
	

	public JButton getSubmitt() {
		return submitt;
	}




	
	
	
	
}
