/*
 * On every login, this resets the finalized flag to 0 on all approval jobs whose documents sit in
 * a step with type id 60 or lower. Only loggedIn does work; the other listener callbacks are
 * empty, so logging off or the start of a login leaves the jobs untouched.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

/**
 * Nullstiller finalized på attestasjonsjobber for dokumenter i attesteringsstegene ved innlogging
 *
 *
 */
public class ApprovalStatusFixer implements LogListener {

    public static void fixApprovalStatus() {
        jData sql = new jData();

        try {
            // The two nested subqueries resolve step type to step to document to job in one
            // statement, so no rows are read into memory.
            sql.queryUpdateInt("update wf_att_job set finalized = 0 where wf_document_id in (select wf_document_id from wf_document where wf_step_id in (select wf_step_id from wf_step where wf_type_id<=60))");
        } finally {
            // Closing in finally frees the connection even if the update throws; the exception
            // itself still propagates to the login caller.
            sql.close();
        }
    }

    @Override
    public void loggedIn(LogEvent event) {
        fixApprovalStatus();
    }

    @Override
    public void loggedOff(LogEvent event) {
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    }

    @Override
    public void logOffStarted(LogEvent event) {
    }
    
}
