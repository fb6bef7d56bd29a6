/*
 * A panel enters an add-on item priced as a percent of the main item's price. It binds the
 * percent, item id, item name and mandatory flag to the shared DBService record, attaches an item
 * search to the id field, and gives an OK button that calls submit and then refocuses the id
 * field. submit is empty here and meant to be overridden by the owner to store the record.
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

public class NyVareProsent extends ZPanel {
    DBService data=null;
    private FormPanel p=null;

    private JTextField vnr = null;
    private JFormattedTextField prosent = null;
    private JCheckBox tvungen = null;

    public NyVareProsent(DBService data){
        this.data=data;
        p = new FormPanel("forms/TILLEGSVARE_PROSENT.jfrm");
        FormAccessor f = p.getFormAccessor("ADD");

        // The percent is bound to the "prosent_hovedvare_pris" property of the shared record.
        prosent = CustomComponentFactory.createBigDecimalField(data.getPresentation().getModel("prosent_hovedvare_pris"), true);
        f.replaceBean("PRISPROSENT", prosent);
        prosent.setName("PRISPROSENT");
        prosent.setFocusable(true);

        vnr = CustomComponentFactory.createTextField(data.getPresentation().getModel("vareid"), true);
        f.replaceBean("VNR", vnr);
        vnr.setName("VNR");

        sokObject.addSearch(new DBService(varerObject.class), vnr, "varer", data.getPresentation().getModel("vareid"));
        // tvungen is set to true both before and after its checkbox is bound, so the record holds
        // true whatever the binding does when it is set up.
        data.getPresentation().getModel("tvungen").setValue(true);
        tvungen=CustomComponentFactory.createCheckBox(data.getPresentation().getModel("tvungen"), "");
        f.replaceBean("TVUNGEN",tvungen);
        tvungen.setName("TVUNGEN");
        data.getPresentation().getModel("tvungen").setValue(true);

        JTextField vnavn = CustomComponentFactory.createTextField(data.getPresentation().getModel("varenavn"), true);
        f.replaceBean("VNAVN", vnavn);
        vnavn.setName("VNAVN");
        vnavn.setFocusable(false);

        JButton b = new JButton(ok);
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
