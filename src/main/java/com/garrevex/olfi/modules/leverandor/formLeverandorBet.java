/*
 * A data form for a supplier's payment settings, built from the form_leverandorbet layout. The
 * constructor swaps several plain fields for zCombo drop-downs, each bound to the presentation
 * model property of the same name. Each drop-down maps a stored code to a label. The form also
 * listens to the presentation model so that a bankkontoError event can move focus back to the
 * account-number field.
 */
package com.garrevex.olfi.modules.leverandor;

import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.remittering.ValutaregisterKoder;
import com.garrevex.olfi.tool.forms_2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class formLeverandorBet extends dataForm implements PropertyChangeListener {

    public formLeverandorBet(DBService dbData) {
        // The same forms_2 constant is passed both as the layout id and as the form id.
        super(forms_2.getForm(forms_2.form_leverandorbet), dbData, forms_2.form_leverandorbet, forms_2.form_leverandorbet, false);

        //Add propertlistener
        data.getPresentation().addPropertyChangeListener(this);

        // Each combo is built in its own try block, so an exception for one field is printed and
        // the remaining combos are still installed.
        try {
            zCombo b = new zCombo(data.getPresentation().getModel("meldingtelexfax"));
            // The stored value is the single letter code; "I" shows as Ingen and "F" as Telefax.
            b.addUnit(new comboUnit("I", "Ingen"));
            b.addUnit(new comboUnit("F", "Telefax"));

            // The new combo takes the place of the component registered under this key, and it is
            // then given that same key as its Swing name.
            replaceComponent("MELDINGTELEXFAX", b);
            b.setName("MELDINGTELEXFAX");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The true flag and the text "Bruk innstilling fra firma" add a choice for using the
            // company setting in place of a specific bank account.
            putIntCombo(zCombo.bankkonto, "BANKKONTOID", "bankkontoid", true, "Bruk innstilling fra firma", bankkontoObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            zCombo b = new zCombo(data.getPresentation().getModel("omkostninginnland"));
            // BEN, OUR and SHA are stored as three-letter codes. The domestic and foreign cost
            // fields offer the same three options.
            b.addUnit(new comboUnit("BEN", "Mottaker betaler alle omkostninger"));
            b.addUnit(new comboUnit("OUR", "Avsender betaler alle omkostninger"));
            b.addUnit(new comboUnit("SHA", "Avsender betaler kun omkostninger i Norge"));
            replaceComponent("OMKOSTNINGINNLAND", b);
            b.setName("OMKOSTNINGINNLAND");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            zCombo b = new zCombo(data.getPresentation().getModel("omkostningutland"));
            b.addUnit(new comboUnit("BEN", "Mottaker betaler alle omkostninger"));
            b.addUnit(new comboUnit("OUR", "Avsender betaler alle omkostninger"));
            b.addUnit(new comboUnit("SHA", "Avsender betaler kun omkostninger i Norge"));
            replaceComponent("OMKOSTNINGUTLAND", b);
            b.setName("OMKOSTNINGUTLAND");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The cheque code is stored as the string "0", "1" or "2", not as an integer.
            zCombo b = new zCombo(data.getPresentation().getModel("sjekkode"));
            b.addUnit(new comboUnit("0", "Nei"));
            b.addUnit(new comboUnit("1", "Sendes betalingsmottaker"));
            b.addUnit(new comboUnit("2", "Sendes oppdragsgiver"));
            replaceComponent("SJEKKODE", b);
            b.setName("SJEKKODE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            zCombo b = buildValutaregisterCombo();
            replaceComponent("MYNDIGHETSRAPPORTERINGSKODE", b);
            b.setName("MYNDIGHETSRAPPORTERINGSKODE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the bankkontoError property is handled; every other property change is ignored.
        if (evt.getPropertyName().equals("bankkontoError")) {
            Boolean value = (Boolean) evt.getNewValue();

            // A new value of false puts focus back on BANKKONTONR.
            if (!value) {
                getComponent("BANKKONTONR").requestFocusInWindow();
            }
        }
    }

    /**
     * Builds the combo for the reporting code from a fixed list of 16 codes. Each unit stores the
     * code as a string, and its label is the code followed by ValutaregisterKoder's text for it.
     * For example, code 14 is stored as "14" and shown as "14 - " plus the text for 14. Codes not
     * in this list cannot be picked here.
     */
    private zCombo buildValutaregisterCombo() {
        zCombo b = new zCombo(data.getPresentation().getModel("myndighetsrapporteringskode"));
        b.addUnit(new comboUnit("14", "14 - " + ValutaregisterKoder.getValutakodeTekst(14)));
        b.addUnit(new comboUnit("26", "26 - " + ValutaregisterKoder.getValutakodeTekst(26)));
        b.addUnit(new comboUnit("29", "29 - " + ValutaregisterKoder.getValutakodeTekst(29)));
        b.addUnit(new comboUnit("31", "31 - " + ValutaregisterKoder.getValutakodeTekst(31)));
        b.addUnit(new comboUnit("35", "35 - " + ValutaregisterKoder.getValutakodeTekst(35)));
        b.addUnit(new comboUnit("38", "38 - " + ValutaregisterKoder.getValutakodeTekst(38)));
        b.addUnit(new comboUnit("41", "41 - " + ValutaregisterKoder.getValutakodeTekst(41)));
        b.addUnit(new comboUnit("43", "43 - " + ValutaregisterKoder.getValutakodeTekst(43)));
        b.addUnit(new comboUnit("45", "45 - " + ValutaregisterKoder.getValutakodeTekst(45)));
        b.addUnit(new comboUnit("51", "51 - " + ValutaregisterKoder.getValutakodeTekst(51)));
        b.addUnit(new comboUnit("52", "52 - " + ValutaregisterKoder.getValutakodeTekst(52)));
        b.addUnit(new comboUnit("53", "53 - " + ValutaregisterKoder.getValutakodeTekst(53)));
        b.addUnit(new comboUnit("71", "71 - " + ValutaregisterKoder.getValutakodeTekst(71)));
        b.addUnit(new comboUnit("79", "79 - " + ValutaregisterKoder.getValutakodeTekst(79)));
        b.addUnit(new comboUnit("81", "81 - " + ValutaregisterKoder.getValutakodeTekst(81)));
        b.addUnit(new comboUnit("82", "82 - " + ValutaregisterKoder.getValutakodeTekst(82)));
        return b;
    }
}
