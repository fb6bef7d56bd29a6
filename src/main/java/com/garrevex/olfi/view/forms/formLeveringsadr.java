/*
 * Edit form for delivery addresses belonging to a parent customer or supplier form; isSupplier
 * chooses which. Both constructors do the same setup: changing the postal code fills in poststed
 * through a subFieldEvent, and the country name is looked up from landid. Every component gets a
 * focus listener. If the parent record has no id yet, the listener saves the parent first and
 * copies its id into this address's kundeid model. lagre saves the address and then stamps
 * endretdato on the parent customer or supplier row.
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
  /**
   * Stays false in the no-argument constructor, so that form always treats the parent as a
   * customer.
   */
  boolean isSupplier = false;
  
	public formLeveringsadr(boolean leverandor) {
		
		super(forms_2.getForm(forms_2.form_leveringsadresser), new DBService(leveringsadrObject.class), forms_2.form_leveringsadresser, forms_2.form_leveringsadresser);
    isSupplier = leverandor;
		setDefaultFocus("NAVN");
		Gridformat = "leveringsadrid,kundeid,navn,adresse1";
		ValueModel postnr = ((DBService) data).getPresentation().getModel("postnrid");
		ValueModel poststed = ((DBService) data).getPresentation().getModel("poststed");
		postnr.addValueChangeListener(new subFieldEvent((DBService) data, poststed, new DBService(postnrObject.class), "poststed"));
		putDataField("SELECT navn FROM land where landid= ?", "LANDNAVN", "landid", false);
		// Walks the form's bean components and attaches the focus listener to each one.
		Iterator iter = panel.beanIterator(false);
		while (iter.hasNext()) {
			Component compo = (Component) iter.next();
			compo.addFocusListener(new FormFocusListener(this));
		}
	}
	
  public formLeveringsadr() {
    
    super(forms_2.getForm(forms_2.form_leveringsadresser), new DBService(leveringsadrObject.class), forms_2.form_leveringsadresser, forms_2.form_leveringsadresser);
    setDefaultFocus("NAVN");
    Gridformat = "leveringsadrid,kundeid,navn,adresse1";
    ValueModel postnr = ((DBService) data).getPresentation().getModel("postnrid");
    ValueModel poststed = ((DBService) data).getPresentation().getModel("poststed");
    postnr.addValueChangeListener(new subFieldEvent((DBService) data, poststed, new DBService(postnrObject.class), "poststed"));
    putDataField("SELECT navn FROM land where landid= ?", "LANDNAVN", "landid", false);
    Iterator iter = panel.beanIterator(false);
    while (iter.hasNext()) {
      Component compo = (Component) iter.next();
      compo.addFocusListener(new FormFocusListener(this));
    }
  }
  
  
  
  /**
   * The parent's endretdato is updated only after super.lagre() returns. The parent id is read
   * from the parent form's model, and d is closed in finally even if the update throws.
   */
  public void lagre() {
    super.lagre();
    // Husk å oppdatere endretdato på kunde eller leverandør
    jData d = new jData();
    try{
      if (!isSupplier){
        d.queryUpdateIntNoWarning("update kunde set endretdato=now() where kundeid="
            + getParentDataForm().data.getPresentation().getModel("kundeid").intValue());
      } else {
        d.queryUpdateIntNoWarning("update leverandor set endretdato=now() where leverandorid="
            + getParentDataForm().data.getPresentation().getModel("leverandorid").intValue());
      }
    } finally {
      d.close();
    }

  }
  
	class FormFocusListener implements FocusListener {
		private dataForm df = null;

		public FormFocusListener(dataForm df) {
			super();
			this.df = df;
		}

		public void focusGained(FocusEvent evt) {
		  if (!isSupplier){
  			// An id of 0 means the parent is unsaved. lagre(false) is expected to give it an id,
  			// which is then copied here so the address refers to it, and focus is asked back for
  			// the component the user entered.
  			if (df.getParentDataForm().data.getPresentation().getModel("kundeid").intValue() == 0) {
  				df.getParentDataForm().lagre(false);
  				df.data.getPresentation().getModel("kundeid").setValue(df.getParentDataForm().data.getPresentation().getModel("kundeid").intValue());
  				evt.getComponent().requestFocusInWindow();
  			}
		  } else {
        if (df.getParentDataForm().data.getPresentation().getModel("leverandorid").intValue() == 0) {
          // Inside this branch the value is always 0, so the log line only marks that the supplier
          // path ran.
          int leverandoridX = df.getParentDataForm().data.getPresentation().getModel("leverandorid").intValue();
          System.err.println("Supplier delivery Adresses...leverandorid : " + leverandoridX);
          df.getParentDataForm().lagre(false);
          // The supplier id is stored in the address's kundeid model, the same field used for
          // customers.
          df.data.getPresentation().getModel("kundeid").setValue(df.getParentDataForm().data.getPresentation().getModel("leverandorid").intValue());
          evt.getComponent().requestFocusInWindow();
        }
      }
		}

		public void focusLost(FocusEvent evt) {
		}
	}
}
