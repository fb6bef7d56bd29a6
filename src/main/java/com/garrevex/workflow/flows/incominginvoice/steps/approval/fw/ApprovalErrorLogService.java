/*
 * Records, checks and clears approval-job error rows in the wf_att_job_portal_export_error table,
 * and on a client shows them in a popup at most once per five-minute window. Callers such as
 * FakturawebApprovalUtil.startFakturawebJob store a failure only when an identical one is not
 * already on the job. They show the popup only when hasErrorBeenShownLately is false, and clear
 * the job's rows after a successful upload. The static lastErrorAlert timestamp is the only shared
 * state: showErrorPopup sets it and a login resets it to zero.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.fw;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.wf_att_job_portal_export_errorObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * This class is used for notifying client about errors on server during attestation.
 * It will store the errors in a separate db table 
 */
public class ApprovalErrorLogService implements LogListener {

    /**
     * Resetting to zero makes hasErrorBeenShownLately false again, so the first error after a new
     * login gets a popup.
     */
    @Override
    public void loggedIn(LogEvent event) {
        lastErrorAlert = 0;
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
    
    private static class SingletonHolder {
        private static final ApprovalErrorLogService INSTANCE = new ApprovalErrorLogService();
    }

    /**
     * Epoch millis of the last popup; zero means none since startup or the last login.
     */
    private static long lastErrorAlert = 0;
    /**
     * Five minutes in milliseconds: 1000 * 60 * 5 = 300000.
     */
    private static final long errorAlertGap = 1000 * 60 * 5;

    public ApprovalErrorLogService() {
        // Registering here means the login reset in loggedIn only happens once an instance has
        // been built, for example through getInstance.
        LogEventHandler.getInstance().addLogListener(this);
    }

    public static ApprovalErrorLogService getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    /**
     * Newest rows come first because the id sorts descending, and this sets the order of entries
     * in the popup.
     */
    public static List<wf_att_job_portal_export_errorObject> getErrorsForJob(int jobDbkey) {
        return EntityService.getAll(wf_att_job_portal_export_errorObject.class, "wf_att_job_id = " + jobDbkey, "WF_ATT_JOB_PORTAL_EXPORT_ERROR_ID desc", false);
    }
    
    public static wf_att_job_portal_export_errorObject addErrorForJob(int jobId, Exception e) {
        // Stores the exception message as the summary and its full text from throwableToString as
        // the stack trace; the message may be null, which isErrorMessageOnJob handles separately.
        return addErrorForJob(jobId, e.getMessage(), StringUtils.throwableToString(e));
    }
    
    public static wf_att_job_portal_export_errorObject addErrorForJob(int jobId, String errorMessage, String errorBody) {
        wf_att_job_portal_export_errorObject errorRecord = new wf_att_job_portal_export_errorObject();
        errorRecord.setWf_att_job_id(jobId);
        errorRecord.setSummary(errorMessage);
        errorRecord.setStacktrace(errorBody);

        // A new row is saved on every call; callers avoid duplicates by checking
        // isErrorMessageOnJob first.
        EntityService.save(errorRecord);
        
        return errorRecord;
    }
    
    public static boolean hasErrorBeenShownLately() {
        // True while the last popup is under five minutes old: with lastErrorAlert 1,000,000 and
        // now 1,200,000, 900,000 < 1,000,000 gives true; at now 1,400,000, 1,100,000 is not below
        // it, giving false.
        return (System.currentTimeMillis() - errorAlertGap) < lastErrorAlert;
    }

    public static boolean showErrorPopup(int jobId) {
        // Server processes show no dialog, so they return false without touching the timestamp.
        if (!Workbench.isServer()) {
            // Stamped before the dialog is built, which starts the five-minute quiet window from
            // this moment.
            lastErrorAlert = System.currentTimeMillis();
            
            StringBuilder stringBuilder = new StringBuilder();
            for (wf_att_job_portal_export_errorObject e : getErrorsForJob(jobId)) {
                // The separator goes only between entries, and each entry ends in a newline, so
                // the dashes start a line and the next summary follows them on it, e.g.
                // A\ntraceA\n---------B\ntraceB\n.
                if(stringBuilder.length() > 0) {
                    stringBuilder.append("---------");
                }
                stringBuilder.append(e.getSummary()).append("\n");
                stringBuilder.append(e.getStacktrace()).append("\n");
            }
            
            // The message names the job's document id, looked up from wf_att_job.
            StandardDialog standardDialog = new StandardDialog(Workbench.getMainFrame(),
                    "Feil på attestasjonsjobb",
                    "Dokumentet " + SqlUtil.getIntFromFirstColumn("select wf_document_id from wf_att_job where wf_att_job_id = ?", jobId) + " kan ikke sendes!",
                    GarrevexIcons.getIcon("images/32/error.png"),
                    false);

            // A scroll pane keeps long stack traces inside the fixed 800x600 dialog.
            standardDialog.setView(new JScrollPane(new MultilineLabel(stringBuilder.toString())));
            standardDialog.getViewWrapper().setBorder(new EmptyBorder(20,20,20,20));
            standardDialog.setPreferredSize(new Dimension(800, 600));
            standardDialog.addDefaultAbortButton("Lukk");
            standardDialog.showDialogInCenter();
            
            return true;
        } else
            return false;
    }
    
    public static boolean isErrorMessageOnJob(int jobId, Exception e) {
        return isErrorMessageOnJob(jobId, e.getMessage(), StringUtils.throwableToString(e));
    }
    
    public static boolean isErrorMessageOnJob(int jobId, String errorMessage, String errorBody) {
        // SQL's = never matches NULL, so a null summary needs the IS NULL form to find an earlier
        // identical row.
        if (errorMessage == null) {
            return SqlUtil.getIntFromFirstColumn("select WF_ATT_JOB_PORTAL_EXPORT_ERROR_ID from wf_att_job_portal_export_error where WF_ATT_JOB_ID = ? and SUMMARY is null "
                    + "and STACKTRACE=?",
                    jobId, errorBody) != 0;
        }
        // An id of 0 is read as no matching row.
        return SqlUtil.getIntFromFirstColumn("select WF_ATT_JOB_PORTAL_EXPORT_ERROR_ID from wf_att_job_portal_export_error where WF_ATT_JOB_ID = ? and SUMMARY = ? "
                + "and STACKTRACE=?",
                jobId, errorMessage, errorBody) != 0;
    }
    
    public static void clearErrorsForJob(int jobId) {
        // Removes every stored error for the job, not just the latest.
        SqlUtil.execUpdate("delete from wf_att_job_portal_export_error where wf_att_job_id = ?", jobId);
    }
}
