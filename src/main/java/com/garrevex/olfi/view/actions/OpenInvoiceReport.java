/*
 * Swing action that gathers invoice copies for one reskontro number and shows them together in a
 * single report window. It queries reskontroposter for the reference numbers of rows with betalt =
 * 0, reskontrotype = 0 and art = 21. For each reference number it loads the matching stathode
 * records by kundeid and fakturanr, builds a JasperPrint from them with FakturaKopi, and adds it
 * to a report queue. The queued reports are then displayed on screen, even when no rows matched.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import net.sf.jasperreports.engine.JasperPrint;

public class OpenInvoiceReport extends AbstractAction{

    /**
     * The same number serves as reskontronr in the first query and as kundeid in the stathode
     * lookup.
     */
    private final int invoiceId;
    
    public OpenInvoiceReport(int invoiceId){
        this(invoiceId,null);
    }
    
    public OpenInvoiceReport(int invoiceId,dataForm parentForm)
    {
        this.invoiceId = invoiceId;

        this.putValue(NAME, "Fakturakopi");
        this.putValue(SHORT_DESCRIPTION, "Hent opp fakturaer til postene");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        reportQue reportQueue = new reportQue();
        
        final jData jdata = new jData();
        try
        {
            jdata.query(
                    "select referansenr from reskontroposter "
                    + "where "
                    + "betalt = 0 and reskontrotype=0 and art = 21 "
                    + "and reskontronr = " + invoiceId
            );
            if(jdata.gotoFirst())
            {
                //Get the data
                DBService<stathodeObject> s = new DBService<>(stathodeObject.class);

                do
                {
                    // One DBService is reused for every reference number. Clearing first stops the
                    // where clauses of earlier rows from piling up, which would narrow each later
                    // lookup to nothing.
                    s.clearPersistentWhere();
                    
                    //First where caluse
                    s.addPersistentWhere("kundeid", invoiceId,"=");
                    
                    //Secound where clause
                    s.addPersistentWhere("fakturanr", jdata.getPropertyint("referansenr"),"=");
                    
                    try
                    {
                        // A NotFoundException for one invoice is logged and the loop goes on, so a
                        // single missing invoice does not stop the rest from being queued.
                        JasperPrint p = FakturaKopi.getFakturakopi(s.getListFromModel());
                        reportQueue.addReport(p, null, 1);
                    }
                    catch(NotFoundException ex)
                    {
                        Logger.getLogger(OpenInvoiceReport.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                while (jdata.gotoNext());
            }
        }
        finally
        {
            // The result set is closed before the report is shown, and also when the query or the
            // report building throws.
            jdata.close();
        }
        // Runs once after the loop, whatever number of reports was queued, including none.
        reportUtil.visRapportTilSkjerm(reportQueue.getReport(), "Fakturakopi");
        
       
    }
}
