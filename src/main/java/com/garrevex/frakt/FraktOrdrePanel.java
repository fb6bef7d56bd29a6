/*
 * Builds the freight section of an order form and binds its fields to the order head's
 * presentation model and to totals from the woodwork controller. The four lookup combos are
 * created in background SwingWorkers and swapped into the form layout on the event thread when
 * ready. The text fields, totals and checkbox are created and placed directly in the constructor.
 * Listeners copy the controller's total weight and volume into the head's gross weight and volume.
 * They also keep a read-only "Beregn frakt" checkbox in step with OrdreFraktUtils.isFrakt when
 * delivery terms or method change.
 */
package com.garrevex.frakt;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreFraktUtils;
import com.garrevex.olfi.modules.varer.trelast.ui.WoodworkDetailsControllerHode;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.tool.forms_2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.text.JTextComponent;

public class FraktOrdrePanel extends dataForm {

    private JTextField fraktprm3;
    private JTextField antkolli;
    private IdNameJDataComboTable speditorid;
    private IdNameJDataComboTable grenseovergangid;
    private IdNameJDataComboTable levmaate;
    private IdNameJDataComboTable levbet;
    private JCheckBox levbet_beregn;
    private JTextField spedisjon_regnr;
    private JTextArea spedisjon_notat;
    private JTextField tot_weight, tot_volume;
    /**
     * Volume holder from the woodwork controller. It feeds both the tot_volume field and the gross
     * volume listener.
     */
    private ValueHolder cubicMeter = null;
    private BigDecimal freightCost = BigDecimal.ZERO;
    private BigDecimal totalFreightCost = BigDecimal.ZERO;

    /**
     * data supplies the presentation model and head model. woodwork supplies the total weight,
     * cubic meter and total freight cost holders, which are dereferenced directly here.
     */
    public FraktOrdrePanel(final OrdreDAO data, final WoodworkDetailsControllerHode woodwork) {
        super(forms_2.getForm(forms_2.form_ordrefrakt), data, forms_2.form_ordrefrakt, forms_2.form_ordrefrakt, false);
        // A null preferred size lets the layout compute the panel's size again.
        setPreferredSize(null);
        final PresentationModel<hodeObject> presentationModel = data.getPresentation();
        // Each combo loads its rows in doInBackground, off the event thread. done then queues
        // replaceComponent, so the form placeholder is swapped on the event thread. The four
        // workers run independently, so the combos may appear in any order after the constructor
        // returns.
        SwingWorker sw = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                levmaate = new IdNameJDataComboTable("leveringsmateid", "navn", "leveringsmate", null, false,
                                                    GarrevexIcons.getIcon("images/16/wheel.png"), null, false, presentationModel.getModel("leveringsmateid"));
                return null;
            }

            @Override
            protected void done() {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        replaceComponent("levmaate", levmaate);
                    }
                });

            }
        };
        sw.execute();
        SwingWorker sw1 = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                levbet = new IdNameJDataComboTable("leveringsbetid", "navn", "leveringsbet", null, false,
                                                   GarrevexIcons.getIcon("images/16/wheel.png"), null, false, presentationModel.getModel("leveringsbetid"));
                return null;
            }

            @Override
            protected void done() {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        replaceComponent("levbet", levbet);
                    }
                });

            }
        };
        sw1.execute();
        SwingWorker sw2 = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Supplier rows are limited by the speditor=1 condition. The combo is bound to the
                // head's speditorid, although its id column is leverandorid.
                speditorid = new IdNameJDataComboTable("leverandorid", "navn", "leverandor", "speditor=1", true,
                                                       GarrevexIcons.getIcon("images/16/wheel.png"), null, true, presentationModel.getModel("speditorid"));
                return null;
            }

            @Override
            protected void done() {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        replaceComponent("SPEDITORID", speditorid);
                    }
                });

            }
        };
        sw2.execute();
        SwingWorker sw3 = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                grenseovergangid = new IdNameJDataComboTable("grenseovergangid", "navn", "grenseovergang", null, false,
                                                             GarrevexIcons.getIcon("images/16/wheel.png"), null, true,
                                                             presentationModel.getModel("grenseovergangid"));
                return null;
            }

            @Override
            protected void done() {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        replaceComponent("grenseovergangid", grenseovergangid);
                    }
                });

            }
        };
        sw3.execute();
        // The remaining fields are created synchronously and bound to head properties.
        spedisjon_regnr = CustomComponentFactory.createTextField(presentationModel.getModel("spedisjon_regnr"), true);
        spedisjon_notat = CustomComponentFactory.createTextArea(presentationModel.getModel("spedisjon_notat"), true);
        cubicMeter = woodwork.getCubicMeter();
        fraktprm3 = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("fraktkost_m3"), true);
        antkolli = CustomComponentFactory.createIntegerField(presentationModel.getModel("antall_pakker"), true, true);
        tot_weight = CustomComponentFactory.createBigDecimalField(woodwork.getTotalWeight());
        // Each change of the controller's total weight is written to the head's gross weight. The
        // value is cast to BigDecimal.
        woodwork.getTotalWeight().addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                data.getHodeModel().setBruttovekt((BigDecimal) woodwork.getTotalWeight().getValue());

            }
        });
        tot_volume = CustomComponentFactory.createBigDecimalField(cubicMeter);
        // Likewise, each change of the cubic meter total becomes the head's gross volume.
        cubicMeter.addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                data.getHodeModel().setBruttovolum((BigDecimal) cubicMeter.getValue());
            }
        });
        JTextField tot_fraktpris = CustomComponentFactory.createBigDecimalField(woodwork.getTotalFreightCost());
        // The three totals are display-only and mirror controller values.
        UiUtils.setEditable(false, new JTextComponent[]{tot_weight, tot_volume, tot_fraktpris});
        //set calculate freight checkbox
        final ValueHolder beregnFraktVH = new ValueHolder(false);
        beregnFraktVH.setValue(OrdreFraktUtils.isFrakt(data.getHodeModel()));
        presentationModel.getModel("leveringsbetid").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                beregnFraktVH.setValue(OrdreFraktUtils.isFrakt(data.getHodeModel()));
            }
        });
        presentationModel.getModel("leveringsmateid").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                beregnFraktVH.setValue(OrdreFraktUtils.isFrakt(data.getHodeModel()));
            }
        });
        
        levbet_beregn = CustomComponentFactory.createCheckBox(beregnFraktVH, "Beregn frakt");
        // Disabled so the user cannot toggle it. It only shows the computed state.
        levbet_beregn.setEnabled(false);
        // The synchronous components replace their placeholders here, and each name must match a
        // component in the form.
        replaceComponent("levbet_beregn", levbet_beregn);
        replaceComponent("spedisjon_regnr", spedisjon_regnr);
        replaceComponent("fraktprm3", fraktprm3);
        replaceComponent("antkolli", antkolli);
        replaceComponent("BRUTTOVEKT", tot_weight);
        replaceComponent("BRUTTOVOLUM", tot_volume);
        replaceComponent("TOT_FRAKT_KOST", tot_fraktpris);
        replaceComponent("SPEDISJON_NOTAT", spedisjon_notat);
    }
}
