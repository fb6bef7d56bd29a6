/*
 * Edits one priserObject price agreement for a customer, where the avtaletype combo (codes 0 to 3)
 * decides which value field is shown and which other price fields are reset. The constructor
 * removes the new, navigation, search, grid and print buttons. It swaps in the type combo and
 * registers a listener so that every type change runs setType. setSuperForm also runs setType, so
 * the layout matches the record when the form is attached. setType writes straight into the shared
 * model object, so switching type discards values that belong to the other types.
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

@SuppressWarnings({"rawtypes", "serial", "unused"})
public final class formKundeAvtalerEdit extends dataForm
{
	JLabel typen=null;
	JTextField verdien=null;
	dataGrid grid=null;
	DBService gridData=new DBService(priserObject.class);
	public ObjectData kundedata= null;
	
	public formKundeAvtalerEdit(ObjectData kundeData)
	{
		super(forms_2.getForm(forms_2.form_kundeavtaler),new DBService(priserObject.class),forms_2.form_kundeavtaler,forms_2.form_kundeavtaler,true);
		kundedata=kundeData;
		topMenu.removeButton(TopMenu.menuButton_new);
		topMenu.removeButton(TopMenu.menuButton_first);
		topMenu.removeButton(TopMenu.menuButton_previous);
		topMenu.removeButton(TopMenu.menuButton_next);
		topMenu.removeButton(TopMenu.menuButton_last);
		topMenu.removeButton(TopMenu.menuButton_search);
		topMenu.removeButton(TopMenu.menuButton_grid);
		topMenu.removeButton(TopMenu.menuButton_print);
		// typen must be looked up here, before any type change can fire, because setType calls it
		// without a null check.
		setMalVisible(false);typen=getJLabel("TYPELABEL");verdien=getJTextField("PRISAVTALEVERDI");
		// The combo is bound to the same "avtaletype" model that the listener below watches, so
		// picking an entry triggers setType.
		zCombo avtaleType=new zCombo(data.getPresentation().getModel("avtaletype"));
		// The codes "0" to "3" must match the branches in setType.
		avtaleType.addUnit(new comboUnit(("0"),("Rabatt avtale")));
		avtaleType.addUnit(new comboUnit(("1"),("Fast pris")));
		avtaleType.addUnit(new comboUnit(("2"),("Faktor mot kostpris")));
		avtaleType.addUnit(new comboUnit(("3"),("Faktor mot inntakskost")));
		this.replaceComponent("AVTALETYPE", avtaleType);
		avtaleType.setName("AVTALETYPE");
		
		data.getPresentation().getModel("avtaletype").addValueChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				// Reads the type back from the model instead of from evt, so it acts on whatever
				// value the model holds after the change.
				setType(((priserObject)((DBService)data).getModel()).getAvtaletype());
			}
		});
	}

	public void setSuperForm(dataForm superForm,String fromField) {
		super.setSuperForm(superForm, fromField);
		// This runs after the superclass call, so it reads the type the model holds at that point.
		setType(((priserObject)((DBService)data).getModel()).getAvtaletype());
	}
	// Type 0 hides the label and value field and zeroes faktor and fastpris. Type 1 binds the
	// field to fastpris, and types 2 and 3 bind it to faktor, differing only in the innkjpospris
	// flag. Any other value shows the label and field but changes nothing else.
	private void setType(int type)
	{
		if(type==0)
		{
			typen.setVisible(false);
			getComponent("PRISAVTALEVERDI").setVisible(false);
			((priserObject)((DBService)data).getModel()).setFaktor(BigDecimal.ZERO);
			((priserObject)((DBService)data).getModel()).setFastpris(BigDecimal.ZERO);
			((priserObject)((DBService)data).getModel()).setInnkjpospris(false);
		}
		else
		{
			typen.setVisible(true);
			getComponent("PRISAVTALEVERDI").setVisible(true);
			if(type==1)
			{
				typen.setText("Fastpris");
				((priserObject)((DBService)data).getModel()).setFaktor(BigDecimal.ZERO);
				((priserObject)((DBService)data).getModel()).setInnkjpospris(false);
				// A new field is built on each call and put into the PRISAVTALEVERDI slot, so the
				// slot is bound to the property the current type uses.
				Component c=CustomComponentFactory.createBigDecimalField(data.getPresentation().getModel("fastpris"),true);
				replaceComponent("PRISAVTALEVERDI",c);
				// A zero fastpris is seeded from pris, so pris 120 with fastpris 0 gives fastpris
				// 120, while a nonzero fastpris is kept.
				if(((priserObject)((DBService)data).getModel()).getFastpris().compareTo(BigDecimal.ZERO)==0)
					((priserObject)((DBService)data).getModel()).setFastpris((((priserObject)((DBService)data).getModel()).getPris()));
			}
			else if(type==2)
			{
				((priserObject)((DBService)data).getModel()).setFastpris(BigDecimal.ZERO);
				((priserObject)((DBService)data).getModel()).setInnkjpospris(false);
				typen.setText("Faktor");
				Component c=CustomComponentFactory.createBigDecimalField(data.getPresentation().getModel("faktor"),true);
				replaceComponent("PRISAVTALEVERDI",c);
				// A zero factor defaults to 1. A factor set under type 2 survives a switch to 3,
				// but going through type 1 zeroes it, so it comes back as 1.
				if(((priserObject)((DBService)data).getModel()).getFaktor().compareTo(BigDecimal.ZERO)==0)
					((priserObject)((DBService)data).getModel()).setFaktor(new BigDecimal("1"));
			}
			else if(type==3)
			{
				((priserObject)((DBService)data).getModel()).setFastpris(BigDecimal.ZERO);
				((priserObject)((DBService)data).getModel()).setInnkjpospris(true);
				typen.setText("Faktor");
				Component c=CustomComponentFactory.createBigDecimalField(data.getPresentation().getModel("faktor"),true);
				replaceComponent("PRISAVTALEVERDI",c);
				if(((priserObject)((DBService)data).getModel()).getFaktor().compareTo(BigDecimal.ZERO)==0)
					((priserObject)((DBService)data).getModel()).setFaktor(new BigDecimal("1"));
			}
		}
	}
}
