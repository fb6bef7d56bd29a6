/*
 * Edits border-crossing records through dataForm, opening with focus on NAVN. Changing the postal
 * code fills poststed from the postnr table through subFieldEvent, and LANDNAVN shows the country
 * name looked up by landid. Each bean component gets a FormFocusListener whose handlers do
 * nothing, and lagre simply defers to dataForm.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.grenseovergangObject;
import com.garrevex.dataObjects.postnrObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.dataForms.subFieldEvent;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Iterator;

public final class formGrenseovergang extends dataForm {

    public formGrenseovergang() {
        super(
                forms_2.getForm(forms_2.form_grenseovergang),
                new DBService(grenseovergangObject.class),
                forms_2.form_grenseovergang,
                forms_2.form_grenseovergang
        );

        setDefaultFocus("NAVN");
        Gridformat = "grenseovergangid,navn,adresse1";

        // subFieldEvent reacts to postnrid changes and writes the "poststed" value of the matching
        // postnr record into the poststed model.
        ValueModel postnr = ((DBService) data).getPresentation().getModel("postnrid");
        ValueModel poststed = ((DBService) data).getPresentation().getModel("poststed");
        postnr.addValueChangeListener(new subFieldEvent(
                (DBService) data, poststed, new DBService<postnrObject>(postnrObject.class), "poststed"));

        putDataField("SELECT navn FROM land where landid= ?", "LANDNAVN", "landid", false);

        // Attaches a focus listener to each component that the panel's bean iterator returns for
        // the argument false.
        Iterator iter = panel.beanIterator(false);
        while (iter.hasNext()) {
            Component compo = (Component) iter.next();
            compo.addFocusListener(new FormFocusListener(this));
        }

        forste();

    }

    @Override
    public void lagre() {
        super.lagre();
    }

    /**
     * Keeps a reference to the form, but both focus handlers have empty bodies, so focus changes
     * have no effect.
     */
    class FormFocusListener implements FocusListener {

        private dataForm df = null;

        public FormFocusListener(dataForm df) {
            this.df = df;
        }

        public void focusGained(FocusEvent evt) {
        }

        public void focusLost(FocusEvent evt) {
        }
    }
}
