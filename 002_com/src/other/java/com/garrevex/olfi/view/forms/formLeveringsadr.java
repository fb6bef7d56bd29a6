/*
 * Edits delivery addresses as a child form of a parent form, backed by a DBService over
 * leveringsadrObject. A change to postnrid refreshes poststed through a subFieldEvent that uses a
 * separate postnrObject service, and landid feeds the LANDNAVN field through a lookup query. Every
 * panel component gets a focus listener: while the parent form's kundeid is still 0, it saves the
 * parent first and copies that kundeid here. Saving an address also stamps endretdato on the
 * parent's kunde row.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.postnrObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.dataForms.subFieldEvent;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Iterator;

public final class formLeveringsadr extends dataForm {

	public formLeveringsadr() {
		super(forms_2.getForm(forms_2.form_leveringsadresser),new DBService(leveringsadrObject.class),forms_2.form_leveringsadresser,forms_2.form_leveringsadresser);
		this.setDefaultFocus("NAVN");
		this.Gridformat = "leveringsadrid,kundeid,navn,adresse1";
		// The poststed model comes from this form's presentation and is handed to the
		// subFieldEvent on postnrid, along with a postnrObject DBService and the property name
		// poststed.
		ValueModel postnr = ((DBService)data).getPresentation().getModel("postnrid");
		ValueModel poststed = ((DBService)data).getPresentation().getModel("poststed");
		postnr.addValueChangeListener(new subFieldEvent(((DBService)data),poststed,new DBService(postnrObject.class),"poststed"));		
		putDataField("SELECT navn FROM land where landid= ?","LANDNAVN","landid",false);
		// beanIterator(false) walks the panel's components, and each one gets its own
		// FormFocusListener bound to this form.
		Iterator iter = panel.beanIterator(false);
		while (iter.hasNext()) {
			Component compo = (Component)iter.next();
			compo.addFocusListener(new FormFocusListener(this));
		}
	}
	
	/* (non-Javadoc)
	 * @see com.garrevex.olfi.modules.dataForms.dataForm#lagre()
	 */
	public void lagre() {
		super.lagre();
		jData d = new jData();
		try {
			// This runs only after super.lagre() has returned. The kundeid is read from the parent
			// form's model, so the form needs a parent, and the jData is closed in finally even
			// when the update throws.
			d.queryUpdateIntNoWarning("update kunde set endretdato=now() where kundeid="+((dataForm)getParentDataForm()).data.getPresentation().getModel("kundeid").intValue());
		}
		finally {
			d.close();
		}
	}
	
	class FormFocusListener implements FocusListener {
		private dataForm df = null;
		
		public FormFocusListener(dataForm df) {
			this.df=df;
		}
		/* (non-Javadoc)
		 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
		 */
		@Override
		public void focusGained(FocusEvent evt) {
			// This runs when any field gains focus. If the parent's kundeid is 0, it saves the
			// parent with lagre(false), copies the kundeid the parent holds after that save into
			// this form, and then asks for focus back on the component that fired the event. Once
			// kundeid is non-zero, focus changes do nothing.
			if (((dataForm)df.getParentDataForm()).data.getPresentation().getModel("kundeid").intValue()==0){
				df.getParentDataForm().lagre(false);
				((dataForm)df).data.getPresentation().getModel("kundeid").setValue(((dataForm)df.getParentDataForm()).data.getPresentation().getModel("kundeid").intValue());
				evt.getComponent().requestFocusInWindow();
			}	
		}
		/* (non-Javadoc)
		 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
		 */
		@Override
		public void focusLost(FocusEvent arg0) {}
	}
}
