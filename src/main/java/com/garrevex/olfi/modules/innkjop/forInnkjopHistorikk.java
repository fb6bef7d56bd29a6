/*
 * Shows a read-only grid of purchase statistic headers, each with its statistic lines as a
 * sub-grid. When a `ValueModel` is given, its value becomes a default supplier filter. A context
 * menu action queues one purchase report per selected row and shows the result on screen, but its
 * `isEnabled` always returns false.
 */
package com.garrevex.olfi.modules.innkjop;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.innkjopstatlinjeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgDefaultVerdier;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class forInnkjopHistorikk extends dataForm {
    private dataGrid data;
    
    public forInnkjopHistorikk() {
        this(null);
    }
    
    /**
     * The passed value is used as both the from and the to value on `leverandorid`, so the default
     * selection is exactly that one supplier; the no-argument constructor adds no filter.
     */
    public forInnkjopHistorikk(ValueModel kundeid) {
        super(forms_2.form_innkjophistorikk,forms_2.form_innkjophistorikk, null, true);
        DBService d = new DBService(innkjopstathodeObject.class);
        ObjectDataKey err=(ObjectDataKey)d.getModel();
        // Persistent filter on the model's key field, keeping only rows where that field is below
        // 0.
        d.addPersistentWhere(err.getKey(),"0","<");
        data = new dataGrid(d, true);
        if (kundeid!=null){          //Legger på standard utvalg
            UtvalgDefaultVerdier c=new UtvalgDefaultVerdier();
            c.setFelt("leverandorid");
            c.setFra(kundeid.getValue());
            c.setTil(kundeid.getValue());
            data.top.defaultutvalg.add(c);
        }
        // Each header's lines are joined on `innkjopstathodeid`.
        data.t.addSubGrid("innkjopstathodeid","innkjopstathodeid", new DBService(innkjopstatlinjeObject.class), true);
        data.setReadOnly(true);
        data.top.useUtvalg();
        data.t.getMouseMenu().addMouseMenu(utskrift);
        
        hovedpanel.add(data, BorderLayout.CENTER);
        // Any failure while trimming the buttons down to close, or hiding templates, is only
        // printed, and the form is still usable.
        try {
            removeAllButClose();
            setMalVisible(false);
        } catch (Exception e){e.printStackTrace();}
    }
    
    public Action utskrift = new AbstractAction("Kopi til skjerm") {
        {   
            putValue(Action.SHORT_DESCRIPTION, "Kopi til skjerm");
        }
        /** Returner true for enable component, false for disable. */
        @Override
        public boolean isEnabled() {
             return false;
        }
        @Override
        public void actionPerformed(ActionEvent evt) { 
            System.err.println("Her MÅ jeg hente inn fra EB - da får jeg orginalen. Statt inneholder det vi bestilte. Hva gjør vi med dette?");
            reportQue reportQueue=new reportQue();
            // Adds one report per selected row, keyed by its `stathodeid`, and displays the queue
            // only if at least one report was added.
            int[] sel=data.t.getSelectedRows();
            for (int i=0;i<sel.length;i++) {
                innkjopstathodeObject obj = (innkjopstathodeObject) data.t.getObject(sel[i]);
                reportQueue.addReport(reportUtil.innkjop,"innkjopstathode.stathodeid",obj.getStathodeid(),new parameters());
            }
            if (reportQueue.getReportCount()>0){
                reportUtil.visRapportTilSkjerm(reportQueue.getReport(),"Innkjøpskopi");
            }
        }
    };
}
