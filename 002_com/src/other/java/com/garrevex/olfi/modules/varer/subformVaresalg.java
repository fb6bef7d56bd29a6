/*
 * Builds the cost and supplier subform of an item record on top of dataForm and keeps its fields
 * in step with the presentation models. The constructor sets up the combos and replaces the
 * KOSTTYPE and VARESTATUS slots. It also adds listeners on the "vareid", "brukfifokost",
 * "leverandorid" and "lagerstyring" models. The listeners call fifokost and leverandorEvent, which
 * decide whether the purchase price and discount fields can be edited. activate reloads the
 * supplier list for the loaded record, and nySub and endreSub replace the main panel with a
 * supplier-item edit form working on the same DBService.
 */
package com.garrevex.olfi.modules.varer;

import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.SwingUtilities;

public final class subformVaresalg extends dataForm {

    /**
     * Stock status pane that takes the VARESTATUS slot; it is told the item number each time the
     * "vareid" model changes.
     */
    private LagerStatusTabbedPane status;

    public subformVaresalg(dataForm varerForm, DBService dbData) {
        super(forms_2.getForm(forms_2.form_varesalg), dbData, forms_2.form_varesalg,
                forms_2.form_varesalg, false);

        status = new LagerStatusTabbedPane(varerForm);

        // The vareid listener forwards the new value to the status pane, which is created just
        // above.
        data.getPresentation().getModel("vareid").addValueChangeListener(new vareidevent());

        // brukfifokost: 0 = leverandørs kostpris, 1 = fifo kostpris, 2 = manuell kostpris
        data.getPresentation().getModel("brukfifokost").addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // Only a real change of cost mode is acted on, so setting the same value again
                // leaves the fields alone.
                if (!evt.getNewValue().equals(evt.getOldValue())) {
                    int i = (Integer)evt.getNewValue();
                    if (i == 1) {
                        fifokost(true);
                    } else {
                        // Mode 0 refills "innkjopspris" with vareUtil's cost price for the current
                        // supplier and item. Mode 2 keeps the typed price, and both then go
                        // through fifokost(false) to set editability.
                        if (i == 0) {
                            BigDecimal pris = vareUtil.getKostPris(
                                    data.getPresentation().getModel("leverandorid").intValue(),
                                    data.getPresentation().getModel("vareid").getString());
                            data.getPresentation().getModel("innkjopspris").setValue(pris);
                        }

                        fifokost(false);
                    }
                }
            }
        });

        data.getPresentation().getModel("leverandorid").addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (!evt.getNewValue().equals(evt.getOldValue())) {
                    // The supplier id is read back from the model rather than from the event, so
                    // leverandorEvent sees the model's int value.
                    int levId = data.getPresentation().getModel("leverandorid").intValue();
                    leverandorEvent(levId);
                }
            }
        });

        Gridformat = "bredde";
        getJTextField("DG").setEnabled(false);
        putIntCombo(zCombo.mvakode, "MVAKODEID", "mvakodeid",mvakodeObject.class);
        // The supplier list comes from the varelev table joined with leverandor, with the "vareid"
        // model as the query parameter. Only suppliers linked to the current item are offered.
        putIntCombo("SELECT varelev.leverandorid, leverandor.navn  FROM varelev, leverandor  where varelev.leverandorid = leverandor.leverandorid  and varelev.vareid = ?",
                "LEVERANDORID", "leverandorid", data.getPresentation().getModel("vareid"), true,varelevObject.class);

        ((zCombo) getComponent("LEVERANDORID")).setNullValue("Ukjent / Ingen");
        ((zCombo) getComponent("LEVERANDORID")).setVerdi(data.getPresentation().getModel("leverandorid").intValue());

        // The three sum and cost fields are display only, so they are neither enabled nor
        // focusable.
        getComponent("SUMINNKJOPKOST").setFocusable(false);
        getComponent("SUMINNKJOPKOST").setEnabled(false);

        getComponent("SUMINNPRIS").setFocusable(false);
        getComponent("SUMINNPRIS").setEnabled(false);

        getComponent("KOSTPRIS").setFocusable(false);
        getComponent("KOSTPRIS").setEnabled(false);

        replaceComponent("VARESTATUS", status);

        lagerstyring(data.getPresentation().getModel("lagerstyring").booleanValue());

        // Sets the initial editability from the stored cost mode, because the listener only reacts
        // to later changes.
        int i = data.getPresentation().getModel("brukfifokost").intValue();
        if (i == 1) {
            fifokost(true);
        } else {
            fifokost(false);
        }

        getJButton("NY").addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                nySub();
            }
        });
        getJButton("ENDRE").addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                endreSub();
            }
        });

        // The combo is built on the "brukfifokost" model, and its three units map 0, 1 and 2 to
        // the cost modes described above.
        zCombo kosttype = new zCombo(data.getPresentation().getModel("brukfifokost"));
        kosttype.setBlankLine(false);
        kosttype.addUnit(new comboUnit(new Integer(0), "Leverandørs kostpris"));
        kosttype.addUnit(new comboUnit(new Integer(1), "Fifo kostpris"));
        kosttype.addUnit(new comboUnit(new Integer(2), "Manuell kostpris"));
        kosttype.setVerdi(data.getPresentation().getModel("brukfifokost").getValue());
        replaceComponent("KOSTTYPE", kosttype);

        data.getPresentation().getModel("lagerstyring").addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (!evt.getNewValue().equals(evt.getOldValue())) {
                    Boolean value = ((Boolean) evt.getNewValue());
                    boolean enabled = value;
                    lagerstyring(enabled);
                }
            }
        });
    }

    /**
     * Fields become editable when there is no supplier (id 0) or the mode is manual (2). For
     * example, supplier 5 in mode 0 instead reloads the supplier combo and locks the price and
     * discount fields.
     */
    public void leverandorEvent(int leverandorid) {
        if (leverandorid == 0 || data.getPresentation().getModel("brukfifokost").intValue() == 2) {
            getComponent("INNKJOPSPRIS").setEnabled(true);
            getComponent("INNKJOPRABATT").setEnabled(true);
        } else {
            // Deferred with invokeLater so the combo reload and reselection run after the current
            // property change has finished.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    ((zCombo) getComponent("LEVERANDORID")).reloadData(((varerObject) ((DBService) data).getModel()).getVareid());
                    ((zCombo) getComponent("LEVERANDORID")).setVerdi(new Integer(leverandorid));
                    getComponent("INNKJOPSPRIS").setEnabled(false);
                    getComponent("INNKJOPRABATT").setEnabled(false);
                }
            });
        }
    }

    /**
     * Listener that hands each new "vareid" value, cast to String, to vareidEvent.
     */
    public class vareidevent implements PropertyChangeListener {

        public void propertyChange(java.beans.PropertyChangeEvent evt) {
            vareidEvent((String) evt.getNewValue());
        }
    }

    public void vareidEvent(String vareid) {
        if (status != null) {
            status.setvarenr(vareid);
        }
    }

    /**
     * After the base activation, the supplier combo is reloaded for the item in the current model,
     * then that record's supplier is selected. The VAT-code combo is set from the record's
     * mvakodeid converted to a string.
     */
    public void activate() {
        super.activate();
        ((zCombo) getComponent("LEVERANDORID")).reloadData(((varerObject) ((DBService) data).getModel()).getVareid());
        ((zCombo) getComponent("LEVERANDORID")).setSelectedItem(((varerObject) ((DBService) data).getModel()).getLeverandorid());
        ((zCombo) getComponent("MVAKODEID")).setVerdi(((varerObject) ((DBService) data).getModel()).getMvakodeid() + "");
    }

    private void lagerstyring(boolean enabled) {
    }

    /**
     * With FIFO, a non-null, non-zero "kostprisveidfifo" locks price and discount and copies that
     * cost in with zero discount, e.g. 12.50 becomes innkjopspris 12.50 and innkjoprabatt 0.
     * Otherwise the fields are enabled only when there is no supplier. Without FIFO they are
     * enabled when the supplier is 0 or the mode is 2. No path in this method disables them
     * outside the FIFO branch.
     */
    private void fifokost(boolean useFifo) {
        if (useFifo) {
            if (data.getPresentation().getModel("kostprisveidfifo").getValue() != null && ((BigDecimal) data.getPresentation().getModel("kostprisveidfifo").getValue()).compareTo(BigDecimal.ZERO) != 0) {
                getComponent("INNKJOPSPRIS").setEnabled(false);
                getComponent("INNKJOPRABATT").setEnabled(false);
                data.getPresentation().getModel("innkjopspris").setValue(data.getPresentation().getModel("kostprisveidfifo").getValue());
                data.getPresentation().getModel("innkjoprabatt").setValue(BigDecimal.ZERO);
            } else {
                int levId = data.getPresentation().getModel("leverandorid").intValue();
                if (levId == 0) {
                    getComponent("INNKJOPSPRIS").setEnabled(true);
                    getComponent("INNKJOPRABATT").setEnabled(true);
                }
            }
        } else {
            int levId = data.getPresentation().getModel("leverandorid").intValue();
            if (levId == 0 || data.getPresentation().getModel("brukfifokost").intValue() == 2) {
                getComponent("INNKJOPSPRIS").setEnabled(true);
                getComponent("INNKJOPRABATT").setEnabled(true);
            }
        }
    }

    /**
     * Opens a blank supplier-item record. ny() runs after activate, and the vareid is set on the
     * new model afterwards, so the record belongs to the current item.
     */
    private void nySub() {

        formVareLevEdit levForm = new formVareLevEdit((DBService) data);
        levForm.activate();
        levForm.data.ny();
        ((varelevObject) ((DBService) levForm.data).getModel()).setVareid(((varerObject) ((DBService) data).getModel()).getVareid());

        levForm.setSuperForm(getMainForm(), null);
        getMainForm().setNewMainPanel(null, levForm);
        levForm.getJTextField("LEVERANDORID").requestFocus(true);
    }

    /**
     * The persistent where filters on the current item's vareid and leverandorid are added before
     * activate, so the form loads just that supplier-item pair. forste then moves to its first
     * row.
     */
    private void endreSub() {
        formVareLevEdit levForm = new formVareLevEdit((DBService) data);
        ((DBService) levForm.data).addPersistentWhere("vareid", ((varerObject) ((DBService) data).getModel()).getVareid(), "=");
        ((DBService) levForm.data).addPersistentWhere("leverandorid", ((varerObject) ((DBService) data).getModel()).getLeverandorid() + "", "=");
        levForm.activate();
        levForm.forste();
        levForm.setSuperForm(getMainForm(), null);
        getMainForm().setNewMainPanel(null, levForm);
    }
}
