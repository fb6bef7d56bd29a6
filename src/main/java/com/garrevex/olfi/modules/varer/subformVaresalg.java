/*
 * Builds the item sales form and keeps its purchase price fields and stock status in step with the
 * record's presentation models. Listeners on item id, cost type, supplier and stock control react
 * only to real value changes. Cost type feeds fifokost, which may copy the FIFO cost into the
 * purchase price and lock or unlock the price and discount fields. Supplier changes go through
 * leverandorEvent, which can reload the supplier combo and lock those same fields. activate
 * refreshes the supplier and VAT combos from the current bean, and the NY and ENDRE buttons open
 * the supplier link edit form in the main panel.
 */
package com.garrevex.olfi.modules.varer;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.SwingUtilities;

public final class subformVaresalg extends dataForm {

    /**
     * Stock status pane for the current item; it is given the item number each time the item id
     * model changes.
     */
    private LagerStatusTabbedPane status;

    public subformVaresalg(dataForm varerForm, DBService dbData) {
        super(forms_2.getForm(forms_2.form_varesalg), dbData, forms_2.form_varesalg, forms_2.form_varesalg, false);

        // Created before the item id listener is attached, so that listener finds the pane in
        // place.
        status = new LagerStatusTabbedPane(varerForm);

        data.getPresentation().getModel("vareid").addValueChangeListener(new vareidevent());
        data.getPresentation().getModel("brukfifokost").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // only act when the value actually changed
                if (!evt.getNewValue().equals(evt.getOldValue())) {
                    // The new value is read as an Integer code: 0 is supplier cost, 1 is FIFO cost
                    // and 2 is manual cost, matching the KOSTTYPE combo entries.
                    int brukFifoKost = ((Integer) evt.getNewValue()).intValue();
                    if (brukFifoKost == 1) {
                        fifokost(true);
                    } else {
                        // Cost type 0 reloads the supplier's standard cost price before the price
                        // fields are enabled or left as they are; type 2 is manual and keeps the
                        // entered price.
                        if (brukFifoKost == 0) {
                            // Setter standardkostpris fra leverandør
                            BigDecimal pris = vareUtil.getKostPris(((DBService) data).getPresentation().getModel("leverandorid").intValue(),
                                    ((DBService) data).getPresentation().getModel("vareid").getString());
                            ((DBService) data).getPresentation().getModel("innkjopspris").setValue(pris);
                        }
                        fifokost(false);
                    }

                }
            }
        });

        data.getPresentation().getModel("leverandorid").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // only act when the value actually changed
                if (!evt.getNewValue().equals(evt.getOldValue())) {
                    // The id is read from the model as an int rather than taken from the event, so
                    // an empty supplier arrives here as 0.
                    int leverandorId = ((DBService) data).getPresentation().getModel("leverandorid").intValue();
                    leverandorEvent(leverandorId);
                }
            }
        });


        Gridformat = "bredde";

        getJTextField("DG").setEnabled(false);

        String mvaKodeComboSql = zCombo.mvakode;
        if (!Workbench.isEiendom()) {
            // Outside the property setup, VAT code 11 is excluded from the choices.
            mvaKodeComboSql = "SELECT mvakodeid, navn FROM mvakode WHERE mvakodeid <> 11 order by standard desc";
        }
        putIntCombo(mvaKodeComboSql, "MVAKODEID", "mvakodeid", mvakodeObject.class);

        // The supplier list is limited to suppliers linked to this item in varelev, with the item
        // id model as the query parameter; the empty entry is labelled and the stored supplier is
        // selected at once.
        putIntCombo("SELECT varelev.leverandorid, leverandor.navn  FROM varelev, leverandor  where varelev.leverandorid = leverandor.leverandorid  and varelev.vareid = ?", "LEVERANDORID", "leverandorid", data.getPresentation().getModel("vareid"), true, varelevObject.class);
        ((zCombo) getComponent("LEVERANDORID")).setNullValue("Ukjent / Ingen");
        ((zCombo) getComponent("LEVERANDORID")).setVerdi(data.getPresentation().getModel("leverandorid").intValue());

        // These cost and sum fields are shown but can be neither focused nor edited.
        getComponent("SUMINNKJOPKOST").setFocusable(false);
        getComponent("SUMINNKJOPKOST").setEnabled(false);
        getComponent("SUMINNPRIS").setFocusable(false);
        getComponent("SUMINNPRIS").setEnabled(false);
        getComponent("KOSTPRIS").setFocusable(false);
        getComponent("KOSTPRIS").setEnabled(false);

        ZPanel pVS = new ZPanel(new BorderLayout());
        pVS.add(status, BorderLayout.WEST);
        replaceComponent("VARESTATUS", pVS);

        lagerstyring(data.getPresentation().getModel("lagerstyring").booleanValue());

        // Applies the stored cost type once at construction. Unlike the listener, type 0 does not
        // reload the supplier's cost price here; it only goes through the unlock check.
        int brukFifoKost = data.getPresentation().getModel("brukfifokost").intValue();
        if (brukFifoKost == 1) {
            fifokost(true);
        } else {
            fifokost(false);
        }

        getJButton("NY").addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                nySub();
            }
        });
        getJButton("ENDRE").addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                endreSub();
            }
        });

        // Cost type combo bound to the brukfifokost model. Choosing an entry changes that model,
        // which fires the cost type listener above.
        zCombo kosttype = new zCombo(data.getPresentation().getModel("brukfifokost"));
        kosttype.setBlankLine(false);
        kosttype.addUnit(new comboUnit(0, "Leverand\u00f8rs kostpris"));
        kosttype.addUnit(new comboUnit(1, "Fifo kostpris"));
        kosttype.addUnit(new comboUnit(2, "Manuell kostpris"));
        kosttype.setVerdi(data.getPresentation().getModel("brukfifokost").getValue());
        replaceComponent("KOSTTYPE", kosttype);

        data.getPresentation().getModel("lagerstyring").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // only act when the value actually changed
                if (!evt.getNewValue().equals(evt.getOldValue())) {
                    boolean enabled = (Boolean) evt.getNewValue();
                    lagerstyring(enabled);
                }
            }
        });

    }

    /**
     * Called with the supplier id from the model, where 0 means no supplier. Manual cost type 2
     * keeps the fields open even when a supplier is set.
     */
    public void leverandorEvent(final int leverandorid) {

        // Price fields are editable when there is no supplier or the cost type is manual;
        // otherwise the supplier combo is reloaded for the current item later on the event thread
        // and the fields are locked.
        if ((leverandorid == 0 || data.getPresentation().getModel("brukfifokost").intValue() == 2)) {
            getComponent("INNKJOPSPRIS").setEnabled(true);
            getComponent("INNKJOPRABATT").setEnabled(true);

        } else {

            // Deferred so the combo reload runs after the current event has finished.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    ((zCombo) getComponent("LEVERANDORID")).reloadData(((varerObject) ((DBService) data).getModel()).getVareid());
                    ((zCombo) getComponent("LEVERANDORID")).setVerdi(new Integer(leverandorid));

                    getComponent("INNKJOPSPRIS").setEnabled(false);
                    getComponent("INNKJOPRABATT").setEnabled(false);

                }
            });

        }

    }

    public class vareidevent implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            vareidEvent((String) evt.getNewValue());
        }
    }

    /**
     * Receives the new item id string from the vareidevent listener.
     */
    public void vareidEvent(String vareid) {
        // The status pane may not exist yet if the item id changes during construction.
        if (!(status == null)) {
            status.setvarenr(vareid);
        }
    }

    @Override
    public void activate() {
        // The supplier combo is reloaded for the bean's item because its choices depend on the
        // item; the VAT id is passed to setVerdi as a string.
        super.activate();
        ((zCombo) getComponent("LEVERANDORID")).reloadData(((varerObject) ((DBService) data).getModel()).getVareid());
        ((zCombo) getComponent("LEVERANDORID")).setSelectedItem(((varerObject) ((DBService) data).getModel()).getLeverandorid());
        ((zCombo) getComponent("MVAKODEID")).setVerdi(((varerObject) ((DBService) data).getModel()).getMvakodeid() + "");

    }

    private void lagerstyring(boolean enabled) {
    }

    /**
     * With useFifo and a nonzero FIFO cost, both fields are locked and the FIFO cost becomes the
     * purchase price with a zero discount. For example, kostprisveidfifo 12.50 sets innkjopspris
     * to 12.50 and innkjoprabatt to 0.
     */
    private void fifokost(boolean useFifo) {

        if (useFifo) {
            // With FIFO chosen but no FIFO cost, nonzero or present, the prices are left as they
            // are; the fields are unlocked only when there is no supplier.
            if (data.getPresentation().getModel("kostprisveidfifo").getValue() == null
                    || ((BigDecimal) data.getPresentation().getModel("kostprisveidfifo").getValue()).compareTo(BigDecimal.ZERO) == 0) {
                int leverandorId = ((DBService) data).getPresentation().getModel("leverandorid").intValue();
                if (leverandorId == 0) {
                    getComponent("INNKJOPSPRIS").setEnabled(true);
                    getComponent("INNKJOPRABATT").setEnabled(true);
                }
                return;
            }

            getComponent("INNKJOPSPRIS").setEnabled(false);
            getComponent("INNKJOPRABATT").setEnabled(false);

            ((DBService) data).getPresentation().getModel("innkjopspris").setValue(((DBService) data).getPresentation().getModel("kostprisveidfifo").getValue());
            ((DBService) data).getPresentation().getModel("innkjoprabatt").setValue(BigDecimal.ZERO);

        } else {

            int leverandorId = ((DBService) data).getPresentation().getModel("leverandorid").intValue();
            // Leaving FIFO only unlocks fields; it never locks them, so locking comes from the
            // supplier handler.
            if ((leverandorId == 0 || data.getPresentation().getModel("brukfifokost").intValue() == 2)) {
                getComponent("INNKJOPSPRIS").setEnabled(true);
                getComponent("INNKJOPRABATT").setEnabled(true);

            }

        }
    }

    /**
     * Opens the supplier link form for a new row. activate runs first, then ny starts a blank
     * record, and the item id is copied onto that record so the link belongs to this item. Focus
     * then goes to the supplier field.
     */
    private void nySub() {
        formVareLevEdit form = new formVareLevEdit((DBService) data);

        form.activate();
        ((DBService) form.data).ny();

        ((varelevObject) ((DBService) form.data).getModel()).setVareid(((varerObject) ((DBService) data).getModel()).getVareid());
        form.setSuperForm(getMainForm(), null);
        getMainForm().setNewMainPanel(null, form);

        form.getJTextField("LEVERANDORID").requestFocus(true);
    }

    /**
     * Opens the supplier link form at the current item and supplier. Both filters are added before
     * activate and forste, so the first record fetched matches the pair; the supplier id is turned
     * into a string for the filter.
     */
    private void endreSub() {
        formVareLevEdit form = new formVareLevEdit((DBService) data);
        ((DBService) form.data).addPersistentWhere("vareid", ((varerObject) ((DBService) data).getModel()).getVareid(), "=");
        ((DBService) form.data).addPersistentWhere("leverandorid", ((varerObject) ((DBService) data).getModel()).getLeverandorid() + "", "=");
        form.activate();
        // Moves to the first record that meets the two persistent filters.
        form.forste();
        // Sets this form's main form as the parent before the edit form replaces the main panel.
        form.setSuperForm(getMainForm(), null);
        getMainForm().setNewMainPanel(null, form);
    }

}
