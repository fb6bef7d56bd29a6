/*
 * Builds a panel of forwarding fields for one order head: the delivery method, the forwarder, the
 * border crossing, the registration number, the PO number and a note. Each component is bound to a
 * head property through a PresentationModel created here. The components are then swapped into a
 * KghPanel900Layout by Java field name, and the layout is added to the panel. Getters and setters
 * expose the fields.
 */
package com.garrevex.frakt;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class KghPanel900 extends JPanel {

    /**
     * Created when the field is initialised, before the constructor body runs, so it already
     * exists when components are swapped into it.
     */
    KghPanel900Layout layout = new KghPanel900Layout();
    private IdNameJDataComboTable leverandorid_transport;
    private IdNameJDataComboTable leverandorid_xing;

    private IdNameJDataComboTable levmaate;

    private JTextField regnr;
    private JTextField ponumber;

    private JTextArea spedisjon_notat;

    public KghPanel900(hodeObject hode) {

        // Value models from this PresentationModel read and write the given head's properties
        // directly.
        PresentationModel<hodeObject> presentationModel = new PresentationModel<hodeObject>(hode);

        levmaate = new IdNameJDataComboTable("leveringsmateid", "navn",
                "leveringsmate", null, false, GarrevexIcons.getIcon("images/16/wheel.png"),
                null, false, presentationModel.getModel("leveringsmateid"));
        // The field name differs from the bound property (transport is bound to speditorid, xing
        // to grenseovergangid, regnr to spedisjon_regnr), so the layout's placeholders must carry
        // these field names, not the property names.
        leverandorid_transport = new IdNameJDataComboTable("leverandorid", "navn",
                "leverandor", "speditor=1", false, GarrevexIcons.getIcon("images/16/wheel.png"),
                null, true, presentationModel.getModel("speditorid"));
        leverandorid_xing = new IdNameJDataComboTable("grenseovergangid", "navn",
                "grenseovergang", null, false, GarrevexIcons.getIcon("images/16/wheel.png"),
                null, true, presentationModel.getModel("grenseovergangid"));
        regnr = CustomComponentFactory.createTextField(
                presentationModel.getModel("spedisjon_regnr"), true);
        ponumber = CustomComponentFactory.createTextField(
                presentationModel.getModel("ponumber"), true);
        spedisjon_notat = CustomComponentFactory.createTextArea(
                presentationModel.getModel("spedisjon_notat"), true);

        // swaps the layout's placeholders for the fields above, matched by field name
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        // The swap above runs after every field is assigned, since it looks each one up by name;
        // only then is the filled layout added to this panel.
        this.add(layout);


    }

    public IdNameJDataComboTable getLeverandorid_transport() {
        return leverandorid_transport;
    }

    /**
     * The setters only reassign the field: the layout keeps the component swapped in during
     * construction, so a new one is not shown.
     */
    public void setLeverandorid_transport(IdNameJDataComboTable leverandorid_transport) {
        this.leverandorid_transport = leverandorid_transport;
    }

    public IdNameJDataComboTable getLeverandorid_xing() {
        return leverandorid_xing;
    }

    public void setLeverandorid_xing(IdNameJDataComboTable leverandorid_xing) {
        this.leverandorid_xing = leverandorid_xing;
    }

    public IdNameJDataComboTable getLevmaate() {
        return levmaate;
    }

    public void setLevmaate(IdNameJDataComboTable levmaate) {
        this.levmaate = levmaate;
    }

    public JTextField getRegnr() {
        return regnr;
    }

    public void setRegnr(JTextField regnr) {
        this.regnr = regnr;
    }

    public JTextArea getSpedisjon_notat() {
        return spedisjon_notat;
    }

    public void setSpedisjon_notat(JTextArea spedisjon_notat) {
        this.spedisjon_notat = spedisjon_notat;
    }

    /**
     * @return the ponumber
     */
    public JTextField getPonumber() {
        return ponumber;
    }

    /**
     * @param ponumber the ponumber to set
     */
    public void setPonumber(JTextField ponumber) {
        this.ponumber = ponumber;
    }
}
