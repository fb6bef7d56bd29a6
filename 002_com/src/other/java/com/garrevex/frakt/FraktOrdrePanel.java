/*
 * Builds the freight section of an order form by putting bound components into a dataForm built
 * from a form definition. Combo boxes and text fields are bound to the order head's presentation
 * model, so edits go straight into the head. Each one then replaces the form's placeholder with
 * the same name. The weight, volume and freight-cost totals come from the woodwork controller's
 * value holders and are shown read-only. A disabled checkbox shows whether freight is to be
 * calculated. It is recomputed from the head model whenever the delivery terms or the delivery
 * method change, and all of this wiring happens once, in the constructor.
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
    
    private JTextField tot_weight;

    private JTextField tot_volume;
    private ValueHolder cubicMeter = null;
    private BigDecimal freightCost = BigDecimal.ZERO;
    private BigDecimal totalFreightCost = BigDecimal.ZERO;

	public FraktOrdrePanel(final OrdreDAO data, WoodworkDetailsControllerHode h) {
            super(forms_2.getForm(forms_2.form_ordrefrakt), data, forms_2.form_ordrefrakt, forms_2.form_ordrefrakt, false);

        // A null preferred size makes Swing compute the size from the panel's contents again,
        // instead of using a fixed size.
        setPreferredSize(null);
        PresentationModel<hodeObject> presentationModel = data.getPresentation();

        // Each combo is given the id column, display column and table to list, plus a value model
        // it writes the chosen id into.
        levmaate = new IdNameJDataComboTable("leveringsmateid", "navn",
                "leveringsmate", null, false, GarrevexIcons.getIcon("images/16/wheel.png"),
                null, false, presentationModel.getModel("leveringsmateid"));
        levbet = new IdNameJDataComboTable("leveringsbetid", "navn",
                "leveringsbet", null, false, GarrevexIcons.getIcon("images/16/wheel.png"),
                null, false, presentationModel.getModel("leveringsbetid"));
        // The list is restricted by the condition "speditor=1", and the id chosen from the
        // supplier table is stored in the head's speditorid property.
        speditorid = new IdNameJDataComboTable("leverandorid", "navn",
                "leverandor", "speditor=1", false, GarrevexIcons.getIcon("images/16/wheel.png"),
                null, true, presentationModel.getModel("speditorid"));
        grenseovergangid = new IdNameJDataComboTable("grenseovergangid", "navn",
                "grenseovergang", null, false, GarrevexIcons.getIcon("images/16/wheel.png"),
                null, true, presentationModel.getModel("grenseovergangid"));
        
        spedisjon_regnr = CustomComponentFactory.createTextField(
                presentationModel.getModel("spedisjon_regnr"), true);
        spedisjon_notat = CustomComponentFactory.createTextArea(
                presentationModel.getModel("spedisjon_notat"), true);

		// The controller's cubic-meter holder is kept, and the same holder backs the volume field
		// below.
		cubicMeter = h.getCubicMeter();
                fraktprm3 = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("fraktkost_m3"), true);
                antkolli = CustomComponentFactory.createIntegerField(presentationModel.getModel("antall_pakker"), true, true);
                // These three fields are built from the controller's holders rather than from head
                // properties, so they show computed totals; they are locked against editing just
                // below.
                tot_weight = CustomComponentFactory.createBigDecimalField(h.getTotalWeight());
                tot_volume = CustomComponentFactory.createBigDecimalField(cubicMeter);
                JTextField tot_fraktpris = CustomComponentFactory.createBigDecimalField(h.getTotalFreightCost());
                
                UiUtils.setEditable(false, new JTextComponent[]{tot_weight, tot_volume, tot_fraktpris});
                
        final ValueHolder beregnFraktVH = new ValueHolder(false);
        // The holder is set from the current head before any listener fires, so the checkbox is
        // correct as soon as the panel opens.
        beregnFraktVH.setValue(OrdreFraktUtils.isFrakt(data.getHodeModel()));
                
        // keep the "calculate freight" flag in sync with delivery terms and delivery method
        presentationModel.getModel("leveringsbetid").addValueChangeListener(new PropertyChangeListener() {

             @Override
             public void propertyChange(PropertyChangeEvent evt) {
                 // The whole head model is read again rather than the event's new value, so the
                 // flag always reflects terms and method together, e.g. changing only the method
                 // still re-evaluates both.
                 beregnFraktVH.setValue(OrdreFraktUtils.isFrakt(data.getHodeModel()));
             }
         });
        presentationModel.getModel("leveringsmateid").addValueChangeListener(new PropertyChangeListener() {

             @Override
             public void propertyChange(PropertyChangeEvent evt) {
                 beregnFraktVH.setValue(OrdreFraktUtils.isFrakt(data.getHodeModel()));
             }
         });

        levbet_beregn = CustomComponentFactory.createCheckBox(beregnFraktVH, "Beregn frakt");
        // The checkbox is display-only: its value changes only through the two listeners above.
        levbet_beregn.setEnabled(false);
                
        // Each key is written exactly as the form definition names its placeholder, with mixed
        // case kept as it stands.
        replaceComponent("SPEDITORID",speditorid);
        replaceComponent("grenseovergangid",grenseovergangid);
        replaceComponent("levmaate",levmaate);
        replaceComponent("levbet",levbet);
        replaceComponent("levbet_beregn", levbet_beregn);
        replaceComponent("spedisjon_regnr",spedisjon_regnr);
        replaceComponent("fraktprm3",fraktprm3);
        replaceComponent("antkolli",antkolli);
        replaceComponent("BRUTTOVEKT", tot_weight);
        replaceComponent("BRUTTOVOLUM", tot_volume);
        replaceComponent("TOT_FRAKT_KOST", tot_fraktpris);
        replaceComponent("SPEDISJON_NOTAT", spedisjon_notat);

    }

}
