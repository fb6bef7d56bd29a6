/*
 * Builds the fixed-price subform of the order view, with read-only amount fields bound to the
 * order header bean and to two models owned by the parent OrdreForm. A locally held subtotal
 * equals fastpris minus belopeks. It is recomputed when a new bean is loaded and whenever either
 * property changes, and a change to fastpris also makes the parent form re-sum its lines. A
 * postal-number listener feeds the place-name model, and a search on the delivery name is limited
 * by the delivery customer.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.postnrObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.dataForms.subFieldEvent;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.tool.forms_2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JFormattedTextField;

public class SubFastpris extends dataForm implements PropertyChangeListener
{
	/**
	 * These read-only amount fields stay null until the constructor creates them.
	 */
	JFormattedTextField S1 	= null;
	JFormattedTextField S2 	= null;
	JFormattedTextField S3 	= null;
	JFormattedTextField S4 	= null;
	JFormattedTextField S5 	= null;
	JFormattedTextField S6 	= null;
	JFormattedTextField S88	= null;
	/**
	 * The parent order form supplies the dgfast and dgordre models and the sumLinjer
	 * recalculation.
	 */
	OrdreForm form = null;

	public SubFastpris(DBService data, OrdreForm ordreForm)
	{
		super(forms_2.getForm(forms_2.form_fastpris), data, forms_2.form_fastpris + "67", forms_2.form_fastpris, false);
		setPreferredSize(null);

		form = ordreForm;

		// set listeners for adds and updates
		ValueModel postnr	= ((DBService) super.data).getPresentation().getModel("levertpostnrid");
		ValueModel poststed	= ((DBService) super.data).getPresentation().getModel("levertpoststed");

		// When levertpostnrid changes, subFieldEvent gets the levertpoststed model, a DBService
		// for postnrObject and the property name "poststed".
		postnr.addValueChangeListener(new subFieldEvent((DBService) super.data, poststed, new DBService(postnrObject.class), "poststed"));

		// listen for changes, for calculation of delsum 1
		final ValueModel sum1 = new ValueHolder(
			((hodeObject) data.getModel()).getFastpris().subtract(((hodeObject) data.getModel()).getBelopeks())
		);
		
		// The subtotal lives in a ValueHolder outside the bean, so it must be refreshed by hand.
		// The afterBean event covers swapping in a new bean, where no bean-property event fires.
		// Example: fastpris 1000 and belopeks 250 make S5 show 750.
		data.getPresentation().addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				if(evt.getPropertyName().equals("afterBean"))
				{
					// When a new bean is loaded, the subtotal is recalculated with the same
					// formula as below, subtracting belopeks from fastpris.
					sum1.setValue(
						((hodeObject) data.getModel()).getFastpris().subtract(
							((hodeObject) data.getModel()).getBelopeks())
					);
				}
			}
		});

		// Bean-property listeners follow whichever bean is current. A change to fastpris or
		// belopeks recomputes the subtotal, and only fastpris also triggers sumLinjer.
		data.getPresentation().addBeanPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				if(evt.getPropertyName().equals("fastpris") || evt.getPropertyName().equals("belopeks"))
				{
					sum1.setValue(
						((hodeObject) data.getModel()).getFastpris().subtract(
							((hodeObject) data.getModel()).getBelopeks())
					);
				}
				// sumLinjer runs after the subtotal update in the same event, so the parent sees
				// the new fastpris and subtotal.
				if(evt.getPropertyName().equals("fastpris"))
					form.sumLinjer();
			}
		});
		
		// Every amount field is made non-editable. S1, S3 and S88 mirror bean properties, S5 shows
		// the local subtotal, and S2 and S4 show the parent's dgfast and dgordre.
		S1 = CustomComponentFactory.createBigDecimalField(((DBService) super.data).getPresentation().getModel("fastpris"));
		replaceComponent("S1", S1);
		S1.setEditable(false);

		S3 = CustomComponentFactory.createBigDecimalField(((DBService) super.data).getPresentation().getModel("belopexdelfakturert"));
		replaceComponent("S3", S3);
		S3.setEditable(false);

		S88 = CustomComponentFactory.createBigDecimalField(((DBService) super.data).getPresentation().getModel("delfakturert"));
		replaceComponent("S88", S88);
		S88.setEditable(false);

		S5 = CustomComponentFactory.createBigDecimalField(sum1);
		replaceComponent("S5", S5);
		S5.setEditable(false);

		S2 = CustomComponentFactory.createBigDecimalField(form.dgfast);
		replaceComponent("S2", S2);
		S2.setEditable(false);

		S4 = CustomComponentFactory.createBigDecimalField(form.dgordre);
		replaceComponent("S4", S4);
		S4.setEditable(false);


		// KUNDEID is tied to the live levertkundeid model, so the LEVERTNAVN search is filtered by
		// the current delivery customer and matches the navn property, with leveringsadrid as the
		// bound model.
		List leveringWhere = new Vector();
		leveringWhere.add(new whereStatement("KUNDEID", 
			data.getPresentation().getModel("levertkundeid"), "="));
		addSearch("LEVERTNAVN", 
				 leveringsadrObject.class.getName(), 
				 data.getPresentation().getModel("leveringsadrid"),
				 "navn", 
				 leveringWhere);
		
	}

	/**
	 * Only the NAVN component is toggled, and the amount fields keep their own read-only state.
	 */
	public void enableFields(boolean enable)
	{
		getComponent("NAVN").setEnabled(enable);
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		if(evt.getNewValue().equals(""))
		{
		}
	}
}
