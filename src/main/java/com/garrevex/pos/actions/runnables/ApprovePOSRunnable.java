/*
 * Progress task that finalizes a batch of POS sessions one at a time. For each session it draws a
 * new invoice-journal ID and finalizes the session node with that ID and an optional department.
 * If asked, it also runs a silent diary update. It then saves the invoice-journal report to CMS,
 * relates it to the session and queues an invoice-journal job. Errors for one session are reported
 * to the dialog, and the loop moves on to the next session. When the loop ends, all given sessions
 * are removed from the table.
 */
package com.garrevex.pos.actions.runnables;

import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.IDBroker;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.export.forsendelse.modules.InvoiceJournalUtil;
import com.garrevex.olfi.modules.firma.AvdelingUtils;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.pos.session.FinalizeSession;
import com.garrevex.pos.session.POSTable;
import com.garrevex.pos.session.obj.POSVisual;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.xml.bind.JAXBException;

import net.sf.jasperreports.engine.JRException;

public class ApprovePOSRunnable extends ProgressRunnable {

    private POSVisual[] toFinalize;
    private final POSTable table;
    private final boolean autoUpdateDiary;

    public ApprovePOSRunnable(ZProgressDialog dialog, POSTable table, boolean autoUpdateDiary, POSVisual... reps) {
        // A progress maximum is set only for more than three sessions. For example, 5 sessions
        // give a maximum of 5, while 1 to 3 sessions pass 0.
        super("Godkjenn POS", reps.length > 3 ? reps.length : 0, new ProgressWorker[]{dialog});
        toFinalize = reps;
        this.table = table;
        this.autoUpdateDiary = autoUpdateDiary;

    }

    @Override
    public void run() {
        setProgressText("Starter godkjenning av kasseoppgjør!");
        int journalID = 0;
        for (POSVisual rep : toFinalize) {
            setProgressText("Godkjenner " + rep.getWorkstation() + " sessionID: " + rep.getSessionId() + "  Avdeling: "+rep.getDepartmentid());
            // Once stop is requested, the remaining sessions are skipped, but addProgress below
            // still runs for each of them, so the bar reaches its end.
            if (!isStop()) {
                try {
                    journalID = IDBroker.getInstance().getNextFakturaJournalID();
                    // The department stays null unless it exists, and that null is passed on to
                    // doFinalize.
                    String departmentid = null;
                    if(AvdelingUtils.doAvdelingExsist(rep.getDepartmentid())){
                        System.out.println("Avdling eksisterer og settes på betalingsmidler på oppgjør id : "+rep.getDepartmentid());
                        departmentid = rep.getDepartmentid();
                    }
                    FinalizeSession.doFinalize(rep.rep_node(), journalID, false,departmentid);
                    if (autoUpdateDiary) {
                        DagbokOppdatering dagbokOppdatering = new DagbokOppdatering();
                        // A diary failure is caught here on its own, so the CMS report and the
                        // journal job still go ahead for this session.
                        try {
                            dagbokOppdatering.runSilent(Workbench.getUser().getSelgerid(),true,0,journalID,"Kasseoppgjør");
                        } catch (Exception ex) {
                            addErrorMessage("Feil under oppdatering av dagbok", ex);
                        }
                    }
                    // A journal ID of 0 skips the CMS save, the relation and the journal job.
                    if (journalID != 0) {
                        try {
                            rep_nodeObject Rp = CmsReportUtil.saveFakturaJournalToCms(journalID);
                            CmsDbTools.addRelation(rep.rep_node(), Rp);
                        } catch (JRException ex) {
                            Logger.getLogger(ApprovePOSRunnable.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        InvoiceJournalUtil.generateInvoiceJournalUtilJob(journalID);
                    }
                } catch (JAXBException ex) {
                    addErrorMessage("Det oppstod en feil ved tolking av XML.", ex);
                } catch (ParseException ex) {
                    addErrorMessage("Det oppstod en feil ved tolking av dato fra sessiondata.", ex);
                } catch (JRException ex) {
                    addErrorMessage("Det oppstod en feil ved eksportering av XML.", ex);
                } catch (DataFormatException ex) {
                    addErrorMessage("Kunne ikke vise rapport til skjerm", ex);
                } catch (NotFoundException ex) {
                    // Only the exception's message text is shown for missing base data.
                    addErrorMessage("Feil i grunndata, Sjekk om alle betalingsmidler har konto.", ex.getMessage());
                } catch (IllegalAccessException ex) {
                    addErrorMessage("IllegalAccessException.", ex);
                } catch (InstantiationException ex) {
                   addErrorMessage("InstantiationException.", ex);
                } catch (InvocationTargetException ex) {
                    addErrorMessage("InvocationTargetException.", ex); 
                } catch (NoSuchMethodException ex) {
                    addErrorMessage("NoSuchMethodException.", ex);
                }
            }
            addProgress();
        }
        // Every session handed in is removed from the table, including those that failed or were
        // skipped after a stop.
        table.removeRows(toFinalize);
    }
}
