/*
 * Helpers for approval jobs exchanged with a remote invoice service. They collect local jobs of
 * approval types 2 and 3 into one map keyed by job, upload a job while routing any failure through
 * ApprovalErrorLogService, and probe both sides for pending changes. FakturawebDocumentStatus is a
 * small immutable pair of flags giving a document's handled and approved state.
 */
package com.garrevex.workflow.flows.other.steps.approval.fw;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.fakturaweb.SyncInboundInvoice;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flows.other.steps.approval.ApprovalJobCreationException;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalDbUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FakturawebApprovalUtil {

    public static SetMap<wf_att_jobObject, wf_att_userObject> getFakturawebApprovalJobs() {
        // Type 2 jobs form the base map, and type 3 users are added onto it so that one job entry
        // can hold both sets of users.
        SetMap<wf_att_jobObject, wf_att_userObject> jobs = InvoiceApprovalDbUtil.getApprovalJobByApprovalType(2);
        SetMap<wf_att_jobObject, wf_att_userObject> mailJobs = InvoiceApprovalDbUtil.getApprovalJobByApprovalType(3);

        // Merge the type 3 jobs into the type 2 jobs, matching on dbkey
        for (Map.Entry<wf_att_jobObject, Set<wf_att_userObject>> entrySet : mailJobs.entrySet()) {
            wf_att_jobObject key = entrySet.getKey();
            Set<wf_att_userObject> value = entrySet.getValue();

            boolean done = false;
            for (Map.Entry<wf_att_jobObject, Set<wf_att_userObject>> entrySet1 : jobs.entrySet()) {
                wf_att_jobObject key1 = entrySet1.getKey();
                Set<wf_att_userObject> value1 = entrySet1.getValue();

                // Two jobs count as the same job when their dbkey strings match ignoring case; for
                // example, keys "ABC" and "abc" merge. The users are then attached to the existing
                // type 2 key object.
                if (key.getDbkey().equalsIgnoreCase(key1.getDbkey())) {
                    jobs.addAll(key1, value);
                    done = true;
                    break;
                }
            }

            // A type 3 job whose dbkey matches no type 2 job is added as its own entry.
            if (!done) {
                jobs.addAll(key, value);
            }
        }

        return jobs;
    }

    public static void startFakturawebJob(Workflow workflow, wf_documentObject document, wf_att_jobObject job, List<wf_att_userObject> approvalUsers) throws ApprovalJobCreationException {
        //Sende jobben til fakturawebb
        try {
            SyncInboundInvoice.uploadInboundInvoice(document, workflow, job, approvalUsers);
            // Errors recorded from earlier failed attempts are deleted only after the upload
            // returns without an exception.
            ApprovalErrorLogService.clearErrorsForJob(job.getWf_att_job_id());
        } catch (Exception ex) {
            System.err.println(document.getWf_document_id() + " " + document.getFakturaweb_id());
            ex.printStackTrace();
            // Identical errors, with the same message and stack trace, are stored once, so
            // repeated retries that fail the same way add no new rows.
            if (!ApprovalErrorLogService.isErrorMessageOnJob(job.getWf_att_job_id(), ex)) {
                ApprovalErrorLogService.addErrorForJob(job.getWf_att_job_id(), ex);
            }
            // The popup is skipped if one was shown within the last five minutes, but the error
            // row above is still stored.
            if (!ApprovalErrorLogService.hasErrorBeenShownLately()) {
                ApprovalErrorLogService.showErrorPopup(job.getWf_att_job_id());
            }
            // After the error is logged and any popup is handled, callers receive the failure as
            // an ApprovalJobCreationException.
            throw new ApprovalJobCreationException(ex.getMessage(), ex);
        }
    }

    /**
     *
     * @return return true if there are changes to be synced from fakturaweb
     */
    public static boolean isAnyChangesOnFw() {
        try {
            // The checks run in the order 5, 2, 6 and stop at the first one that finds a document.
            // The same false flag is passed to each check.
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
            // A failure in any check is logged, and the method then reports no changes.
            Logger.getLogger(FakturawebApprovalUtil.class.getName()).log(Level.SEVERE, null, ex);
        }

        return false;
    }

    /**
     *
     * @return return true if there are changes to be synced to fakturaweb
     */
    public static boolean isAnyChangesLocally() {
        try (jData sql = new jData()) {
            // One row is enough: any job not yet exported whose document has ARKIVERT = 0 means
            // local changes are pending.
            ResultSet rs = sql.queryPreparedStatment("SELECT 1 \n"
                    + "FROM `wf_att_job`\n"
                    + "join wf_document on wf_document.WF_DOCUMENT_ID=wf_att_job.WF_DOCUMENT_ID\n"
                    + "where \n"
                    + "EXPORTED = 0 \n"
                    + "and wf_document.ARKIVERT=0\n"
                    + "limit 1");

            // first() returns true only when the query returned at least one row.
            return rs.first();
        } catch (SQLException ex) {
            // On an SQLException the method reports no local changes.
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Both flags are fixed at construction and cannot be changed afterward.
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
}
