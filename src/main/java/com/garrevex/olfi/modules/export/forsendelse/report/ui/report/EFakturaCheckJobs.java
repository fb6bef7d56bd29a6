/*
 * Swing action that asks the eFaktura API for the status of invoices and shows the answer in a
 * progress dialog. It is built from export job nodes with an optional status filter, from one job
 * wrapper, or from a single invoice number, and init derives the menu label from whichever was
 * given. Running it queues a DoJob task. DoJob turns jobs into invoice numbers, queries one
 * invoice or searches for many, and reports a tab-separated table plus the raw response as
 * pretty-printed JSON.
 */
package com.garrevex.olfi.modules.export.forsendelse.report.ui.report;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.efaktura.EfakturaUtils;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.restclient.efaktura.model.FindInvoiceResponse;
import com.garrevex.restclient.efaktura.model.Invoice;
import com.garrevex.restclient.efaktura.model.InvoiceSearchResponse;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

@SuppressWarnings("serial")
public class EFakturaCheckJobs extends AbstractAction {

    private rep_nodeObject[] exportJob = null;

    JobWrapper[] wrapper = null;
    private boolean preview = false;
    private Long status = null;
    /**
     * Stays -1 unless the int constructor set it. A positive value makes both the label and DoJob
     * use that one invoice and ignore any jobs.
     */
    private int invoiceNumber = -1;

    public static final Long STATUS_REJECTED = 6L;

    public EFakturaCheckJobs(Long status, rep_nodeObject... exportJob) {
        this.exportJob = exportJob;
        this.status = status;
        init();
    }

    public EFakturaCheckJobs(JobWrapper wrapper) {
        this.wrapper = new JobWrapper[1];
        this.wrapper[0] = wrapper;
        init();
    }

    public EFakturaCheckJobs(int invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
        init();
    }

    /**
     * With more than one node the label shows the count, e.g. two nodes with status 6 give "Sjekk
     * jobb (2) Status : 6". Otherwise a positive invoice number wins, else the plain label plus
     * any status text is used.
     */
    private void init() {
        String statusTxt="";
        if (status != null) {
            statusTxt = "Status : " + status;
        }

        if (this.exportJob != null && this.exportJob.length > 1){
            putValue(Action.NAME, "Sjekk jobb (" + this.exportJob.length + ") "+statusTxt);
        } else{
            if (this.invoiceNumber>0){
                putValue(Action.NAME, "Sjekk fakturanr" + this.invoiceNumber);
            }else{
                
                putValue(Action.NAME, "Sjekk jobb"+statusTxt);
            }
            
        }

        putValue(Action.SMALL_ICON, EfakturaUtils.ICON);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // The dialog runs DoJob. Any failure while building or showing the dialog is only
            // printed, so the click then shows nothing.
            ZProgressDialog pd = MessageBox.createProgressBar(Workbench.getMainFrame(), "Kommuniserer");
            DoJob v = new DoJob(pd);

            pd.addTask(v);
            pd.showDialog();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public class DoJob extends ProgressRunnable {

        public DoJob(ZProgressDialog... dialog) {
            super("Kommuniserer", dialog);
        }

        @Override
        public void run() {
            setProgressText("Kommuniserer med eFaktura API");

            try {
                // Wrappers are resolved once from the nodes and kept in the outer field, so a
                // second click reuses them instead of dispatching again.
                if (wrapper == null && exportJob != null) {
                    wrapper = JobDispatcher.getJobWrapper(exportJob);

                }

                int totalt = 0;
                int feil = 0;
                int ok = 0;
                String feilen = "";
                List<Long> invoiceIDs = new ArrayList<Long>();

                if (invoiceNumber > 0) {
                    invoiceIDs.add(Long.valueOf(invoiceNumber));
                    totalt = 1;
                } else {

                    // The progress maximum is set only when there are more than three wrappers;
                    // smaller batches keep the dialog's default.
                    if (wrapper != null && wrapper.length > 3) {
                        this.setMaximumProgress(wrapper.length);
                    }

                    if (wrapper != null) {
                        // totalt counts wrappers, not invoices. A job with no invoice number adds
                        // nothing to invoiceIDs, so three jobs with one missing report 3 but query
                        // only 2.
                        totalt = wrapper.length;
                    }

                    for (JobWrapper job : wrapper) {
                        String rep_node_id = job.getNodeid();
                        String fakturaNumberForJobByNodeId = EfakturaUtils.getFakturaNumberForJobByNodeId(rep_node_id);
                        System.err.println(rep_node_id + "  Looper jobwrapper _  " + job.getJob().getDescription() + "  " + job.getJob().getRep_node_id()
                                + "--> fakturanr : "+fakturaNumberForJobByNodeId);
                        if (fakturaNumberForJobByNodeId != null) {
                            invoiceIDs.add(Long.valueOf(fakturaNumberForJobByNodeId));
                        }

                    }

                }

                String result = "FAKTURANR\t\tSTATUS\t\tREASON\n";
                result += "-------------------------------------------------------------\n";
                // Exactly one ID goes to the single-invoice lookup, and that invoice is attached
                // as JSON. Zero or several IDs go through the search call together with the
                // optional status filter.
                if (invoiceIDs.size()==1){
                    Long invoiceNr = invoiceIDs.get(0);
                    System.err.println("Sjekke ststus på invoicenr  :"+ invoiceNr);
                    FindInvoiceResponse efakturaInfo = EfakturaUtils.getEfakturaInfo(invoiceNr);
                    Invoice i = efakturaInfo.getInvoice();
                    result += i.getInvoiceNumber() + "\t\t" + i.getStatus()+"("+i.getStatusId()+")" + "\t\t" + i.getRejectedReason()+"\n";
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    // addErrorMessage is used here to hand the pretty-printed invoice to the
                    // progress dialog alongside the summary.
                    addErrorMessage(gson.toJson(i));
                }else{
                    InvoiceSearchResponse efakturaStatus = EfakturaUtils.getEfakturaStatus(invoiceIDs, status);
                    List<Invoice> invoice = efakturaStatus.getInvoice();
                    for (Invoice i : invoice) {
                         result += i.getInvoiceNumber() + "\t\t" + i.getStatus()+"("+i.getStatusId()+")" + "\t\t" + i.getRejectedReason()+"\n";
                    }
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    addErrorMessage(gson.toJson(efakturaStatus));
                }
                
                addCompletionMessage("Totalt antall eFaktura: "+totalt+"\n\n" + result);
            } catch (ClassNotFoundException ex) {
                addErrorMessage("Det oppstod en kritisk feil.\r\nDet er anbefalt å avslutte prosessen.", ex);
            } catch (NoSuchMethodException ex) {
                addErrorMessage("Det oppstod en kritisk feil.\r\nDet er anbefalt å avslutte prosessen.", ex);
            } catch (Exception ex) {
                addErrorMessage("Det oppstod en kritisk feil.\r\nDet er anbefalt å avslutte prosessen.", ex);
            }

        }
    }
}
