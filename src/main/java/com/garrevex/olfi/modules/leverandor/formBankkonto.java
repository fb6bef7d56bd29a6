/*
 * A data form for editing one supplier bank account, built on dataForm with the
 * forms_2.form_leverandor_bankkonto layout and a DBService for bankkonto_leverandorObject.
 * customBinding adds subFieldEvent listeners, so a change to postnr fills poststed from
 * postnrObject and a change to land_kode fills landnavn from landObject's navn. The second
 * constructor also binds a given account as the bean and activates the form.
 */
package com.garrevex.olfi.modules.leverandor;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.landObject;
import com.garrevex.dataObjects.postnrObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.dataForms.subFieldEvent;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Iterator;

import javax.swing.SwingUtilities;

public final class formBankkonto extends dataForm {

    public formBankkonto() {
        super(forms_2.getForm(forms_2.form_leverandor_bankkonto), new DBService(bankkonto_leverandorObject.class), forms_2.form_leverandor_bankkonto, forms_2.form_leverandor_bankkonto);
        customBinding();

    }

    /**
     * customBinding runs before setBean, so the lookup listeners are already attached when the
     * bean is bound.
     */
    public formBankkonto(bankkonto_leverandorObject accountToEdit) {
        super(forms_2.getForm(forms_2.form_leverandor_bankkonto), new DBService(bankkonto_leverandorObject.class), forms_2.form_leverandor_bankkonto, forms_2.form_leverandor_bankkonto);
        customBinding();
        data.getPresentation().setBean(accountToEdit);
        activate();
    }

    /**
     * A copied record drops its uuid, so the copy does not share the original's uuid.
     */
    @Override
    public void afterCopyDataobject(Model m) {
        ((bankkonto_leverandorObject) m).setUuid(null);
    }

    @Override
    public void lagre() {
        super.lagre();
    }

    @Override
    public void lagreEndring() {
        super.lagreEndring();
    }

    private void customBinding() {
        ValueModel postnr = ((DBService) super.data).getPresentation().getModel("postnr");
        ValueModel poststed = ((DBService) super.data).getPresentation().getModel("poststed");
        postnr.addValueChangeListener(new subFieldEvent((DBService) super.data, poststed, new DBService<>(postnrObject.class), "poststed"));

        ValueModel landkode = super.data.getPresentation().getModel("land_kode");
        ValueModel land_navn = super.data.getPresentation().getModel("landnavn");
        landkode.addValueChangeListener(new subFieldEvent(super.data, land_navn, new DBService<>(landObject.class), "navn"));

        Iterator iter = this.panel.beanIterator(false);
        while (iter.hasNext()) {
            Component compo = (Component) iter.next();

        }

    }

    /**
     * When the form's main model value equals 0, gaining focus first saves the parent form with
     * lagre(false), then requests focus back for the same component on a later event-thread turn.
     */
    class FormFocusListener implements FocusListener {

        private dataForm df = null;

        public FormFocusListener(dataForm df) {
            this.df = df;
        }

        @Override
        public void focusGained(FocusEvent evt) {
            if (this.df.getMainModel().getValue().equals(0)) {
                this.df.getParentDataForm().lagre(false);

                // The component is kept in a final local so that the Runnable can capture it.
                final Component cc = evt.getComponent();
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        cc.requestFocusInWindow();
                    }
                });

            }
        }

        @Override
        public void focusLost(FocusEvent evt) {
        }

    }

}
