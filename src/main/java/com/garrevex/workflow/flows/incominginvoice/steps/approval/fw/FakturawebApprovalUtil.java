/*
 * Links the local approval workflow with fakturaweb by gathering pending approval jobs, uploading
 * a job with its approvers, and checking both sides for work waiting to be synced.
 * getFakturawebApprovalJobs merges jobs of approval types 2 and 3 into one job-to-users map.
 * startFakturawebJob uploads one job and works with ApprovalErrorLogService. On success it clears
 * the job's errors; on failure it records the error, may show a throttled popup, and rethrows.
 * isAnyChangesOnFw and isAnyChangesLocally are yes/no probes that return false on failure.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.fw;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.fakturaweb.SyncInboundInvoice;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.ApprovalJobCreationException;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalDbUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FakturawebApprovalUtil {

    /**
     * @return a map where key is the wf_att_job, and the users are the
     * remaining approvers to deal with.
     */
    public static SetMap<wf_att_jobObject, wf_att_userObject> getFakturawebApprovalJobs() {
        // Type 2 jobs form the base map, and the type 3 jobs are folded into it.
        SetMap<wf_att_jobObject, wf_att_userObject> jobs = InvoiceApprovalDbUtil.getApprovalJobByApprovalType(2);
        SetMap<wf_att_jobObject, wf_att_userObject> mailJobs = InvoiceApprovalDbUtil.getApprovalJobByApprovalType(3);

        // merge the jobs & mailJobs so the same wf_att_job only will be
        // sent to the attestation module once
        for (Map.Entry<wf_att_jobObject, Set<wf_att_userObject>> entry : mailJobs.entrySet()) {
            wf_att_jobObject key = entry.getKey();
            Set<wf_att_userObject> value = entry.getValue();

            boolean found = false;
            for (Map.Entry<wf_att_jobObject, Set<wf_att_userObject>> otherEntry : jobs.entrySet()) {
                wf_att_jobObject key1 = otherEntry.getKey();
                Set<wf_att_userObject> value1 = otherEntry.getValue();
                // Keys from the two queries are matched by dbkey, ignoring case, rather than by
                // map key equality; e.g. base {J1:[A]} and mail {J1:[B], J2:[C]} merge to
                // {J1:[A,B], J2:[C]}.
                if (key.getDbkey().equalsIgnoreCase(key1.getDbkey())) {
                    // Users go under the existing base key, and the inner loop breaks right after
                    // this change to jobs.
                    jobs.addAll(key1, value);
                    found = true;
                    break;
                }
            }
            if (!found) {
                jobs.addAll(key, value);
            }
        }
        return jobs;
    }

    /**
     * Immutable pair of flags telling whether a document has been handled and whether it was
     * approved.
     */
    public static class FakturawebDocumentStatus {

        private final boolean handled;
        private final boolean approved;

        public FakturawebDocumentStatus(boolean handled, boolean approved) {
            this.handled = handled;
            this.approved = approved;
        }

        public boolean isHandled() {
            return handled;
        }

        public boolean isApproved() {
            return approved;
        }
    }

    public static void startFakturawebJob(Workflow workflow, wf_documentObject document, wf_att_jobObject job, List<wf_att_userObject> users) throws ApprovalJobCreationException {
        try {
            // start the job
            SyncInboundInvoice.uploadInboundInvoice(document, workflow, job, users);
            // Clearing only after a successful upload drops the errors left by earlier failed
            // attempts.
            ApprovalErrorLogService.clearErrorsForJob(job.getWf_att_job_id());
        } catch (Exception ex) {
            System.err.println(document.getWf_document_id() + " " + document.getFakturaweb_id());
            ex.printStackTrace();
            
            // An identical message and stack trace already on the job is not stored again, so
            // repeated retries keep one row per distinct error.
            if(!ApprovalErrorLogService.isErrorMessageOnJob(job.getWf_att_job_id(), ex)) {
                ApprovalErrorLogService.addErrorForJob(job.getWf_att_job_id(), ex);
            }
            
            // showErrorPopup stamps the time, so further failures within five minutes of a popup
            // are stored but not shown.
            if(!ApprovalErrorLogService.hasErrorBeenShownLately()) {
                ApprovalErrorLogService.showErrorPopup(job.getWf_att_job_id());
            }
            
            // The failure always propagates to the caller, whether or not a popup was shown.
            throw new ApprovalJobCreationException(ex.getMessage(), ex);
        }
    }

    /**
     * Checks fakturaweb for any available documents with voucher status
     * 5, 2 or 6.
     *
     * @return true if such a document is found
     */
    public static boolean isAnyChangesOnFw() {
        try {
            // Checks statuses 5, 2 and 6 in that order and stops at the first one that has a
            // document.
            if (SyncInboundInvoice.findFirstAvailableDocument(5, false) != null) {
                return true;
            }
            if (SyncInboundInvoice.findFirstAvailableDocument(2, false) != null) {
                return true;
            }
            if (SyncInboundInvoice.findFirstAvailableDocument(6, false) != null) {
                return true;
            }
        } catch (Exception ex) {
            // Any error is logged and reported as no changes.
            Logger.getLogger(FakturawebApprovalUtil.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }

        return false;
    }

    /**
     * Checks for any jobs not yet exported on documents that are not archived
     *
     * @return true if at least one such job exists
     */
    public static boolean isAnyChangesLocally() {
        // try-with-resources closes the jData connection on every path.
        try (jData sql = new jData()) {
            ResultSet queryPreparedStatment = sql.queryPreparedStatment(""
                    + "SELECT 1 \n"
                    + "FROM `wf_att_job`\n"
                    + "join wf_document on wf_document.WF_DOCUMENT_ID=wf_att_job.WF_DOCUMENT_ID\n"
                    + "where \n" 
                    + "EXPORTED = 0 \n"
                    + "and wf_document.ARKIVERT=0\n"
                    + "limit 1");
            // first() moves to the single row if there is one, so it returns true exactly when an
            // unexported job on an unarchived document exists.
            return queryPreparedStatment.first();
        } catch (SQLException ex) {
            ex.printStackTrace();
            // A query failure is reported as no local changes.
            return false;
        }
    }
}
