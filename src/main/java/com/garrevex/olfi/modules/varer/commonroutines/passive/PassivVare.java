/*
 * Swing form that lists active items with no recent stock movement and can mark all of them
 * passive. The year count in aar and the fifo checkbox feed getWhere. Both buttons reset the
 * DBService's persistent filter to that clause before reading, so the list and the update use the
 * current settings. Setting passive saves each matched item with the current date and then reloads
 * the grid from the same filter.
 */
package com.garrevex.olfi.modules.varer.commonroutines.passive;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

public class PassivVare extends dataForm{

    RememberingCheckBox varefifoCheckBox = new RememberingCheckBox("passivRutineCheckFifo", true,"Ikke ta med varer med varefifo/beholdning");
    
    /**
     * Number of years, starting at 1, bound to the integer field that replaces the AAR
     * placeholder.
     */
    private ValueModel aar = new ValueHolder(1);
    private DBService varer = null;
    private dataGrid ds = null;

    // Active items with no movements and not created within the chosen number of years
    private String getWhere(){
        // With aar at 2, this keeps items whose passivkode is 0, that were created more than two
        // years ago and that have no movement registered in the last two years; DATE_SUB and
        // INTERVAL are MySQL date syntax.
        String where =  " varer.passivkode=0  and varer.vareid not in(" +
              " select distinct vareid from varebevegelse where "  +
              " regdato > DATE_SUB(now(), INTERVAL " + aar.getValue()+ " YEAR) ) "   +
              " and varer.opprettetdato < DATE_SUB(now(), INTERVAL "+ aar.getValue()+ " YEAR) " ;
        
        // When the box is ticked, items with any varefifo row are also left out.
        if(varefifoCheckBox.isSelected())
            where += " and varer.vareid not in( select distinct vareid from varefifo where varefifo.vareid=varer.vareid)";
        
        System.out.println("passiverutine where statement : " + where);
        return where;
    }

    public PassivVare() {
        super("Passiv vare", "Passiv vare", "forms/PASSIVVARE.jfrm");
        build();
    }

    /**
     * Runs from the constructor after the form file is loaded; the Action fields are already set
     * by then because instance initialisers run before the constructor body.
     */
    private void build(){
        JComponent aarField;
        aarField = CustomComponentFactory.createIntegerField(aar, true);
        replaceComponent("AAR", aarField);

        getJButton("SELISTE").setAction(seutvalg);
        getJButton("SETPASSIV").setAction(passiv);

        replaceComponent("EKTRA_UTVALG", varefifoCheckBox);

        varer = new DBService(varerObject.class);
        varer.useLimit(false);
        ds = new dataGrid(varer, false);
        ds.setEditable(false);

        replaceComponent("LISTE", ds);
    }

    public Action seutvalg = new AbstractAction("Se utvalg") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Se utvalg");
            putValue(Action.SMALL_ICON, ResourceManager.readImageIcon("images/table.png"));
        }

        public void actionPerformed(ActionEvent evt) {

            varer.clearPersistentWhere();
            varer.addPersistentWhere(getWhere());

            ds.UpdateGridCustomData(varer.getListFromModel());
        }
    };

    public Action passiv = new AbstractAction("Sett passiv") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Sett passiv");
            putValue(Action.SMALL_ICON, ResourceManager.readImageIcon("images/media_play_green.png"));
        }

        public void actionPerformed(ActionEvent evt) {

            varer.clearPersistentWhere();
            varer.addPersistentWhere(getWhere());
            Model [] vareList = varer.getListFromModel();
            // Items are saved one by one through lagre rather than in a single batch update.
            for(int i = 0; i<vareList.length;i++){
                varerObject vare = (varerObject)vareList[i];
                vare.setPassivkode(true);
                vare.setPassivdato(new Date());
                varer.lagre(vare);
            }
            ds.UpdateGridCustomData(varer.getListFromModel());
        }
    };
}
