/*
 * Builds the delivery address panel of a purchase order on dataForm, bound to the same DBService
 * presentation models as the other subforms. A change of levertpostnrid is passed to a
 * subFieldEvent together with the levertpoststed model and a postnrObject service. Searches fill
 * the supplier, the delivered-to supplier, the delivery address and the postal number.
 * setLevertAddress lets callers copy a stored delivery address straight into the head model.
 */
package com.garrevex.olfi.modules.innkjop.subforms;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.postnrObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.dataForms.subFieldEvent;
import com.garrevex.olfi.tool.forms_2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JFormattedTextField;

@SuppressWarnings("serial")
public class SubInnkjopAdresser extends dataForm implements PropertyChangeListener {

    public SubInnkjopAdresser(DBService data) {
	super(forms_2.getForm(forms_2.form_innkjopadresser), data, forms_2.form_ordre + "3", forms_2.form_ordre, false);
	setPreferredSize(null);
	ValueModel postnr = super.data.getPresentation().getModel("levertpostnrid");
	ValueModel poststed = super.data.getPresentation().getModel("levertpoststed");
	// The value-change listener on the postal number model gets the city model, a postnrObject
	// service and the "poststed" column to work with.
	postnr.addValueChangeListener(new subFieldEvent(super.data, poststed, new DBService(postnrObject.class), "poststed"));
	addSearch("KUNDEID", leverandorObject.class.getName(), data.getPresentation().getModel("kundeid"), "leverandorid");
	addSearch("LEVERTKUNDEID", leverandorObject.class.getName(), data.getPresentation().getModel("levertkundeid"), "leverandorid");
	List leveringWhere = new Vector();
	// The delivery address search only offers addresses whose KUNDEID equals the current
	// levertkundeid, so a different delivered-to supplier must be chosen first.
	leveringWhere.add(new whereStatement("KUNDEID", data.getPresentation().getModel("levertkundeid"), "="));
	addSearch("LEVERTNAVN", leveringsadrObject.class.getName(), data.getPresentation().getModel("leveringsadrid"), "navn", leveringWhere); //leveringsadresser
	addSearch("LEVERTPOSTNRID", postnrObject.class.getName(), data.getPresentation().getModel("levertpostnrid"), "poststed");
	// LEVERTKUNDEID is swapped for an integer field bound to the levertkundeid model.
	JFormattedTextField ft = CustomComponentFactory.createIntegerField(data.getPresentation().getModel("levertkundeid"), true, false);
	replaceComponent("LEVERTKUNDEID", ft);
    }

    /**
     * Turns the five main address fields on or off together; the delivery fields are not touched.
     */
    public void enableFields(boolean enable)
    {
	getComponent("NAVN").setEnabled(enable);
	getComponent("ADRESSE1").setEnabled(enable);
	getComponent("ADRESSE2").setEnabled(enable);
	getComponent("POSTNRID").setEnabled(enable);
	getComponent("POSTSTED").setEnabled(enable);
    }

    /**
     * Fills the delivery fields of the purchase from the given delivery address of the supplier.
     * A null address leaves the fields as they are.
     */
    public void setLevertAddress(int leverandorid, leveringsadrObject adresse)
    {
	if (adresse == null)
	{
	    return;
	}
	// The data model is cast to hodeObject. levertkundeid comes from the argument, and all other
	// delivery fields come from the address, including the country, which comes from getLandid.
	hodeObject hode = (hodeObject) data.getModel();
	hode.setLevertkundeid(leverandorid);
	hode.setLeveringsadrid(adresse.getLeveringsadrid());
	hode.setLevertnavn(adresse.getNavn());
	hode.setLevertadresse1(adresse.getAdresse1());
	hode.setLevertadresse2(adresse.getAdresse2());
	hode.setLevertadresse3(adresse.getAdresse3());
	hode.setLevertpostnrid(adresse.getPostnrid());
	hode.setLevertpoststed(adresse.getPoststed());
	hode.setLevertland_kode(adresse.getLandid());
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
	if (evt.getNewValue().equals(""))
	{

	}
    }
}
