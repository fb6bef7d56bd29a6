/*
 * Looks up and deletes export jobs through JobUtil, keyed by a customer id ("kunde") or an order
 * head id ("hode") together with a job type string. Each lookup merges the customer's jobs,
 * optionally with global ones, and the head's own jobs, and getAllPossibleJobsForCustomer
 * concatenates the per-type lookups. Removal walks the same type strings for a single head. The
 * remaining methods pass format, group and delivery-method ids on to JobHelper to get names or a
 * converter.
 */
package com.garrevex.olfi.modules.ordre.shipment;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ForsendelseHelper {

    /**
     * Deletes each job found for this head and type one at a time; a null or empty lookup deletes
     * nothing. Only head-keyed jobs are touched, never customer or global ones.
     */
    public static void removeHeadJobs(int hodeId, String type) {
        ExportJob[] exportJobs = JobUtil.getExportJobs(hodeId + "", "hode", type);
        if (exportJobs != null && exportJobs.length > 0) {
            for (ExportJob exportJob : exportJobs) {
                JobUtil.deleteExportJob(exportJob);
            }
        }
    }

    /**
     * The five type strings, spelling included, match those used by the lookup methods, so this
     * clears head jobs of each kind they can return. A type changed in only one place would stop
     * being removed.
     */
    public static void removeHeadJobs(int hodeId) {
        removeHeadJobs(hodeId, "faktura");
        removeHeadJobs(hodeId, "ordrebekreftelse");
        removeHeadJobs(hodeId, "pakksedddel");
        removeHeadJobs(hodeId, "plukkliste");
        removeHeadJobs(hodeId, "ordre");
    }

    private static List<ExportJob> getPossibleJob(int customerId, int hodeId, String type) {
        return getPossibleJob(customerId, hodeId, type, true);
    }

    private static List<ExportJob> getPossibleJob(int customerId, int hodeId, String type, boolean includeGlobalJobs) {
        try {
            ExportJob[] exportJobs = JobUtil.getExportJobs(customerId + "", "kunde", type, includeGlobalJobs);
            List<ExportJob> jobs = new ArrayList<ExportJob>(Arrays.asList(exportJobs));
            int customerJobs = jobs.size();
            // When hodeId is 0 the head lookup is skipped and exportJobs still holds the customer
            // array. That is why both checks below repeat hodeId != 0: without them, the customer
            // jobs would be counted and added a second time.
            if (hodeId != 0) {
                // Passes false so that global jobs, already included by the customer lookup when
                // requested, are not fetched again.
                exportJobs = JobUtil.getExportJobs(hodeId + "", "hode", type, false);
            }

            int headJobs = hodeId != 0 && exportJobs != null ? exportJobs.length : 0;

            if (hodeId != 0 && exportJobs != null && exportJobs.length > 0) {
                // The result lists customer and global jobs first, then head jobs, and no
                // duplicates are removed.
                jobs.addAll(Arrays.asList(exportJobs));
            }

            if (Workbench.isDeveloperMode()) {
                System.err.println("[OrderShipment] lookup type=" + type
                        + ", customerId=" + customerId
                        + ", headId=" + hodeId
                        + ", includeGlobal=" + includeGlobalJobs
                        + ", customerAndGlobalJobs=" + customerJobs
                        + ", headJobs=" + headJobs);
            }
            
            return jobs;
        } catch (Exception ex) {
            if (Workbench.isDeveloperMode()) {
                System.err.println("[OrderShipment] lookup failed: type=" + type
                        + ", customerId=" + customerId
                        + ", headId=" + hodeId
                        + ", includeGlobal=" + includeGlobalJobs);
            }
            ex.printStackTrace();
        }
        return new ArrayList<ExportJob>();
    }

    public static List<ExportJob> getPossibleInvoiceJobsForCustomer(int customerId, int hodeId, boolean includeGlobalJobs) {
        return getPossibleJob(customerId, hodeId, "faktura", includeGlobalJobs);
    }

    public static List<ExportJob> getPossibleOrderConfirmationJobsForCustomer(int customerId, int hodeId) {
        return getPossibleJob(customerId, hodeId, "ordrebekreftelse");
    }

    public static List<ExportJob> getPossiblePackageJobsForCustomer(int customerId, int hodeId) {
        return getPossibleJob(customerId, hodeId, "pakksedddel");
    }

    public static List<ExportJob> getPossibleOrderPickJobsForCustomer(int customerId, int hodeId) {
        return getPossibleJob(customerId, hodeId, "plukkliste");
    }

    public static List<ExportJob> getPossibleOrderJobsForCustomer(int customerId, int hodeId) {
        return getPossibleJob(customerId, hodeId, "ordre");
    }
    
    public static String getFormatName(String formatId) {
        return JobHelper.getFormatName(formatId);
    }
    
    public static String getFormatGroupName(String formatGroupId) {
        return JobHelper.getGroupName(formatGroupId);
    }
    
    public static String getDeliveryMethodName(String deliveryMethodId) {
        return JobHelper.getPublisherName(deliveryMethodId);
    }
    
    /**
     * Logs any exception at SEVERE and returns null, so callers must check the result.
     */
    public static Converter getConverter(String formatId) {
        try {
            return JobHelper.getConverter(formatId);
        } catch (Exception ex) {
            Logger.getLogger(ForsendelseHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
   
    /**
     * Each type is looked up separately and appended in order: invoice, order confirmation,
     * package, pick, order. A failed lookup only empties its own part. Invoice jobs always include
     * global jobs and are skipped entirely when ignoreInvoice is true.
     */
    public static List<ExportJob> getAllPossibleJobsForCustomer(int customerId, int hodeId, boolean ignoreInvoice) {
        List<ExportJob> allPossibleJobs = new ArrayList<ExportJob>();
        if (!ignoreInvoice) allPossibleJobs.addAll(getPossibleInvoiceJobsForCustomer(customerId, hodeId, true));
        allPossibleJobs.addAll(getPossibleOrderConfirmationJobsForCustomer(customerId, hodeId));
        allPossibleJobs.addAll(getPossiblePackageJobsForCustomer(customerId, hodeId));
        allPossibleJobs.addAll(getPossibleOrderPickJobsForCustomer(customerId, hodeId));
        allPossibleJobs.addAll(getPossibleOrderJobsForCustomer(customerId, hodeId));
        return allPossibleJobs;
    }
}
