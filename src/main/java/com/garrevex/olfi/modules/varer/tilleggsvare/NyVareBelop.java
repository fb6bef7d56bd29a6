/*
 * A panel enters an add-on item priced as a fixed amount. Its fields for item id, name, quantity,
 * discount, price, amount, locked price and mandatory flag are bound to properties of the shared
 * DBService record, so typing updates that record directly. The item id field gets an item search
 * that writes the chosen id into "vareid". The OK button calls submit, which is empty here and
 * overridden by the owner to store the record, and then moves focus back to the item id field for
 * the next entry.
 */
package com.garrevex.olfi.modules.varer.tilleggsvare;

import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

public class NyVareBelop extends ZPanel {
    DBService data=null;
    private FormPanel p=null;
    private JTextField vnr = null;
    private JFormattedTextField ant = null;
    private JFormattedTextField rabatt = null;
    private JFormattedTextField pris = null;
    private JFormattedTextField belop = null;
    private JCheckBox laastpris = null;
    private JCheckBox tvungen = null;

    public NyVareBelop(DBService data){
        this.data=data;
        p = new FormPanel("forms/TILLEGSVARE_KR.jfrm");
        FormAccessor f = p.getFormAccessor("ADD");

        belop = CustomComponentFactory.createBigDecimalField(data.getPresentation().getModel("belop"), true);
        f.replaceBean("BELOP", belop);
        belop.setName("BELOP");
        // The amount field takes no focus, so tabbing skips it.
        belop.setFocusable(false);

        rabatt = CustomComponentFactory.createBigDecimalField(data.getPresentation().getModel("rabatt"), true);
        f.replaceBean("RABKR", rabatt);
        rabatt.setName("RABKR");

        pris = CustomComponentFactory.createBigDecimalField(data.getPresentation().getModel("pris"), true);
        f.replaceBean("PRIS", pris);
        pris.setName("PRIS");

        laastpris=CustomComponentFactory.createCheckBox(data.getPresentation().getModel("laastpris"), "");
        f.replaceBean("LAASTPRIS",laastpris);
        laastpris.setName("LAASTPRIS");

        // tvungen is set to true both before and after its checkbox is bound, so the record holds
        // true whatever the binding does when it is set up.
        data.getPresentation().getModel("tvungen").setValue(true);
        tvungen=CustomComponentFactory.createCheckBox(data.getPresentation().getModel("tvungen"), "");
        f.replaceBean("TVUNGEN",tvungen);
        tvungen.setName("TVUNGEN");
        data.getPresentation().getModel("tvungen").setValue(true);

        vnr = CustomComponentFactory.createTextField(data.getPresentation().getModel("vareid"), true);
        f.replaceBean("VNR", vnr);
        vnr.setName("VNR");

        sokObject.addSearch(new DBService(varerObject.class), vnr, "varer", data.getPresentation().getModel("vareid"));
        JTextField vnavn = CustomComponentFactory.createTextField(data.getPresentation().getModel("varenavn"), true);
        f.replaceBean("VNAVN", vnavn);
        vnavn.setName("VNAVN");
        vnavn.setFocusable(false);

        ant = CustomComponentFactory.createBigDecimalField(data.getPresentation().getModel("antall"), true);
        f.replaceBean("ANT", ant);
        ant.setName("ANT");

        JButton b = new JButton(ok);
        // Enter pressed on the focused button fires it.
        UiUtils.enterPressesWhenFocused(b);
        f.replaceBean("OK",b);
        add(p,BorderLayout.CENTER);
    }

    public Action ok= new AbstractAction("") {
        {
            putValue(SHORT_DESCRIPTION, "Ny tilleggsvare");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_add.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            // Focus returns to the item id field after submit, ready for the next add-on.
            submit();
            vnr.requestFocus();
        }
    };

    public void submit(){
        
    }
}
