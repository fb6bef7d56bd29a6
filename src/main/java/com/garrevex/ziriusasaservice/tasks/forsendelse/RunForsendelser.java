/*
 * Runs the shipment jobs in the outbox that were created by the logged-in workbench user. It reads
 * all shipment rows under a fixed outbox path, turns each row into a job wrapper, groups the
 * wrappers by the row's creator, then runs only the current user's set, one job at a time, without
 * locking. Failures are logged per row and per job so that one bad row or job does not stop the
 * rest, and any other exception inside the try is logged and swallowed, so a TaskResult built from
 * the logger is returned once the try block is reached.
 */
package com.garrevex.ziriusasaservice.tasks.forsendelse;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.RunAutoJobsQueue;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.modules.LoginShipmentJobAlerter;
import com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable.ShipmentRow;
import com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable.ShipmentTableBuilder;
import com.garrevex.olfi.modules.woocommerce.options.WooCommerceOptionPage;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SimpleTaskLogger;
import com.garrevex.ziriusasaservice.system.TaskResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs the outbox shipment jobs created by the logged-in user.
 */
public class RunForsendelser implements SASTask {

    @Override
    public TaskResult executeTask(Object model, LogLevel logLevel) {
        SimpleTaskLogger logger = new SimpleTaskLogger(logLevel);
        
        // The user is read before the try block, so if getUser returns null the exception here
        // leaves the method uncaught.
        System.out.println("CHECK--> sjekker for jobber for bruker : "+ Workbench.getUser().getSelgerid());
        logger.logMessage(LogLevel.INFO, "Kjør forsendelse for selgerid : " + WooCommerceOptionPage.getUrl());
        try {
            String path = "/garrevexRoot/forsendelse/outbox";
            List<ShipmentRow> createShipmentRows = ShipmentTableBuilder.createShipmentRows(path);
            logger.logMessage(LogLevel.INFO, "START--> Trigger forsendelse " + path + "  tot. forsendelser : " + createShipmentRows.size());
            if (!createShipmentRows.isEmpty()) {
                SetMap<String, JobWrapper> jobsForUser = new SetMap<>();
                for (ShipmentRow r : createShipmentRows) {
                    try {
                        JobWrapper jobWrapper = JobDispatcher.getJobWrapper(r);
                        // Wrappers are keyed by creator id, so rows by other users are grouped too
                        // but never run; for example, five rows with three by the current user
                        // yield three jobs to run.
                        jobsForUser.add(r.getCreatedby(), jobWrapper);
                    } catch (Exception ex) {
                        Logger.getLogger(LoginShipmentJobAlerter.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                StringBuilder stringBuilder = new StringBuilder();
                String myUserId = Workbench.getUser().getSelgerid();

                logger.logMessage(LogLevel.INFO, "CHECK--> sjekker for jobber for bruker : " + Workbench.getUser().getSelgerid());
                Set<JobWrapper> myJobs = jobsForUser.get(myUserId);
                // A user with no rows has no entry in the map, so the null case counts as zero
                // jobs and the run loop is skipped.
                int jobCount = myJobs == null ? 0 : myJobs.size();
                logger.logMessage(LogLevel.INFO, "ANT JOBBER FOR " + Workbench.getUser().getSelgerid() + "--> " + jobCount);

                System.out.println("ANT JOBBER FOR " + Workbench.getUser().getSelgerid() + "--> " + jobCount);
                if (myJobs != null && !myJobs.isEmpty()) {

                    for (JobWrapper myJob : myJobs) {
                        try {
                            //run job not locked
                            Set<JobWrapper> tmp = new HashSet<>();
                            tmp.add(myJob);
                            RunAutoJobsQueue.executeJobsWithoutLocking(new ArrayList<>(tmp));

                            logger.logMessage(LogLevel.ALL, "OK--> Trigger forsendelse " + path + "  job : " + myJob.getJob().getId());

                        } catch (Exception e) {
                            System.err.println("FAILED! Running job : " + myJob.getJob().getId());
                            logger.logMessage(LogLevel.ALL, "FAILED--> Trigger forsendelse " + path + "  job : " + myJob.getJob().getId() + " error : " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }
            logger.logMessage(LogLevel.INFO, "SLUTT--> Trigger forsendelse outbox");

        } catch (Exception ex) {
            System.err.println("Noe gikk galt ved sending av forsendelser : " + ex.getMessage());

            Logger.getLogger(RunForsendelser.class.getName()).log(Level.SEVERE, null, ex);
        }

        return new TaskResult(logger);
    }

    @Override
    public boolean forcedTask() {
        return false;
    }

}
