/*
 * Provides two static shipment entry points. One builds an email export job that converts invoices
 * to PDF for a customer and saves it. The other reads shipment rows from the outbox folder, groups
 * their job wrappers by the user who created each row, and runs only the jobs of one seller. Each
 * job runs separately, so a failure is logged and the remaining jobs still run.
 */
package com.garrevex.olfi.modules.export.forsendelse;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.modules.LoginShipmentJobAlerter;
import com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable.ShipmentRow;
import com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable.ShipmentTableBuilder;
import com.garrevex.ziriusasaservice.tasks.defaulttasks.logoff.LogoffTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ForsendelseUtil {

    /**
     * Returns true whenever saving completes without throwing, because the result of saveExportJob
     * is not checked. The autosend flag is passed through to the email publisher.
     */
    public static boolean SilentCreatePdfFakturaEmailForsendelseKunde(int kundeid, String email, boolean autosend) {
        ExportJob job = new ExportJob();
        job.setName("PDF faktura-->" + email);
        job.setDescription("Autogenerert PDF faktura mot " + email);
        ConvertRecipe cr = new ConvertRecipe();
        job.setConverter(cr);
        cr.setFormatGroup("faktura");
        cr.setConvertType("invoiceToPDF");
        PublisherRecipe pr = new PublisherRecipe();
        job.setPublisher(pr);
        pr.setPublishtype("email");
        pr.setAutosend(autosend);
        pr.setEmail_address(email);

        // The customer id is stored as a string, with "kunde" as its owner type.
        JobUtil.saveExportJob(job, kundeid + "", "kunde", null);
        System.out.println("Jobb er opprettet kundeid : " + kundeid + " epost : " + email);
        return true;
    }

    /**
     * If selgerid is null, the jobs of the logged-in user are run instead.
     */
    public static void runForsendelser(String selgerid, int hodeid) {

        try {
            List<ShipmentRow> createShipmentRows = ShipmentTableBuilder.createShipmentRows("/garrevexRoot/forsendelse/outbox");
            System.err.println("START--> Trigger forsendelse /garrevexRoot/forsendelse/outbox  tot. forsendelser : " + createShipmentRows.size());
            if (!createShipmentRows.isEmpty()) {
                // Groups wrappers per creator id. A row whose wrapper cannot be built is logged
                // and skipped, and the other rows are still grouped.
                SetMap<String, JobWrapper> jobsForUser = new SetMap<>();

                for (ShipmentRow r : createShipmentRows) {
                    try {
                        JobWrapper jobWrapper = JobDispatcher.getJobWrapper(r);
                        jobsForUser.add(r.getCreatedby(), jobWrapper);
                    } catch (Exception ex) {
                        Logger.getLogger(LoginShipmentJobAlerter.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                StringBuilder message = new StringBuilder();
                // The logged-in user is looked up even when a selgerid is supplied, which then
                // overrides it.
                String myUserId = Workbench.getUser().getSelgerid();
                if (selgerid != null) {
                    myUserId = selgerid;
                }

                System.err.println("CHECK--> sjekker for jobber for bruker : " + myUserId);
                Set<JobWrapper> myJobs = jobsForUser.get(myUserId);
                System.err.println("ANT JOBBER FOR " + Workbench.getUser().getSelgerid() + "--> " + (myJobs == null ? 0 : myJobs.size()));

                if (myJobs != null && !myJobs.isEmpty()) {
                    for (JobWrapper myJob : myJobs) {
                        try {
                            // Each job is wrapped in its own one-element list, so a failure is
                            // caught per job and does not abort the remaining jobs.
                            Set<JobWrapper> tmp = new HashSet<>();
                            tmp.add(myJob);
                            RunAutoJobsQueue.executeJobsWithoutLocking(new ArrayList<>(tmp));
                            System.err.println("OK--> Trigger forsendelse /garrevexRoot/forsendelse/outbox  job : " + myJob.getJob().getId());
                        } catch (Exception e) {
                            System.err.println("FAILED! Running job : " + myJob.getJob().getId());
                            System.err.println("FAILED--> Trigger forsendelse /garrevexRoot/forsendelse/outbox  job : " + myJob.getJob().getId() + " error : " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }
            System.err.println("SLUTT--> Trigger forsendelse outbox");

        } catch (Exception ex) {
            // Failures outside the per-row and per-job handlers, such as reading the outbox, are
            // logged at SEVERE and swallowed, so callers never see an exception.
            Logger.getLogger(LogoffTask.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
