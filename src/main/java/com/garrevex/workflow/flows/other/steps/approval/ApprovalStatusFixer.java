/*
 * Resets approval jobs to not finalized after each login by reacting to the loggedIn event; the
 * other login and logoff events are ignored.
 */
package com.garrevex.workflow.flows.other.steps.approval;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class ApprovalStatusFixer implements LogListener {

    public static void fixApprovalStatus() {
        jData sql = new jData();
        try {
            // Clears finalized on every wf_att_job whose document sits in a step with type id at
            // most 60 (ApprovalRejectedStep.INDEX); the connection is closed in finally even if
            // the update throws.
            sql.queryUpdateInt("update wf_att_job set finalized = 0 where wf_document_id in (select wf_document_id from wf_document where wf_step_id in (select wf_step_id from wf_step where wf_type_id<=" + ApprovalRejectedStep.INDEX + "))");
        } finally {
            sql.close();
        }
    }

    @Override
    public void loginStarted(LogEvent lg, ProgressRunnable loginRunnable) {
        // ignore
    }

    @Override
    public void loggedIn(LogEvent lg) {
        fixApprovalStatus();
    }

    @Override
    public void logOffStarted(LogEvent lg) {
        // ignore
    }

    @Override
    public void loggedOff(LogEvent lg) {
        // ignore
    }

}
