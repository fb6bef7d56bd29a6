/*
 * Records export errors for approval jobs in a database table and shows them to the desktop user
 * in a dialog, throttled through one shared timestamp. Callers record an error with
 * addErrorForJob, check hasErrorBeenShownLately before calling showErrorPopup, and delete a job's
 * rows with clearErrorsForJob once it succeeds. The timestamp is static and shared by all callers.
 * The instance only listens for login events so it can reset that timestamp.
 */
package com.garrevex.workflow.flows.other.steps.approval.fw;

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

public class ApprovalErrorLogService implements LogListener {

    public void loggedIn(LogEvent event) {
        // Resetting to zero makes hasErrorBeenShownLately return false again, so the first error
        // after each login can produce a popup.
        lastErrorAlert = 0;
    }

    public void loginStarted(LogEvent event, ProgressRunnable paramProgressRunnable) {
    }

    public void logOffStarted(LogEvent event) {
    }

    public void loggedOff(LogEvent event) {
    }

    private static class SingletonHolder {

        private static final ApprovalErrorLogService INSTANCE = new ApprovalErrorLogService();
    }

    /**
     * Returns the shared instance of ApprovalErrorLogService
     *
     * @return
     */
    public static ApprovalErrorLogService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static long lastErrorAlert = 0;
    /**
     * 1000 * 60 * 5 = 300000 ms, which is five minutes.
     */
    private static final long errorAlertGap = 1000 * 60 * 5;

    /**
     * Registers itself with the login event handler. Because the holder creates the shared
     * instance lazily, the login reset only takes effect once getInstance has been called.
     */
    public ApprovalErrorLogService() {
        LogEventHandler.getInstance().addLogListener(this);
    }

    public static List<wf_att_job_portal_export_errorObject> getErrorsForJob(int id) {
        // Rows come newest first, ordered by descending error id.
        return EntityService.getAll(wf_att_job_portal_export_errorObject.class, "wf_att_job_id = " + id, "WF_ATT_JOB_PORTAL_EXPORT_ERROR_ID desc", false);
    }

    public static wf_att_job_portal_export_errorObject addErrorForJob(int id, Exception e) {
        // e.getMessage() may be null; the full stack trace text is stored alongside it as a
        // separate field.
        return addErrorForJob(id, e.getMessage(), StringUtils.throwableToString(e));
    }

    public static wf_att_job_portal_export_errorObject addErrorForJob(int id, String message, String stacktrace) {
        wf_att_job_portal_export_errorObject addFollower = new wf_att_job_portal_export_errorObject();
        addFollower.setWf_att_job_id((id));
        addFollower.setSummary((message));
        addFollower.setStacktrace((stacktrace));
        EntityService.save(addFollower);
        return addFollower;
    }

    public static boolean hasErrorBeenShownLately() {
        // True while less than errorAlertGap has passed since the last popup. With lastErrorAlert
        // at T, at T+200000 ms the left side is T-100000, which is below T, so the result is true;
        // at T+400000 it is T+100000, so the result is false.
        return System.currentTimeMillis() - errorAlertGap < lastErrorAlert;
    }

    /**
     *
     * @param jobId
     * @return returns true if popup was shown
     */
    public static boolean showErrorPopup(int jobId) {
        if (!Workbench.isServer()) {
            // The timestamp is set before the dialog is built, so the throttle starts even if
            // building or showing the dialog throws.
            lastErrorAlert = System.currentTimeMillis();

            StringBuilder sb = new StringBuilder();
            for (wf_att_job_portal_export_errorObject feil : getErrorsForJob(jobId)) {
                // A dashed separator goes before every entry except the first.
                if (sb.length() > 0) {
                    sb.append("---------");
                }
                sb.append(feil.getSummary()).append("\n");
                sb.append(feil.getStacktrace()).append("\n");
            }

            // The dialog message shows the document id, which is looked up from the job row.
            StandardDialog dlg = new StandardDialog(Workbench.getMainFrame(), "Feil på attestasjonsjobb", "Dokumentet " + SqlUtil.getIntFromFirstColumn("select wf_document_id from wf_att_job where wf_att_job_id = ?", jobId) + " kan ikke sendes!", GarrevexIcons.getIcon("images/32/error.png"), false);
            dlg.setView(new JScrollPane(new MultilineLabel(sb.toString())));
            dlg.getViewWrapper().setBorder(new EmptyBorder(20, 20, 20, 20));
            dlg.setPreferredSize(new Dimension(800, 600));
            dlg.addDefaultAbortButton("Lukk");
            dlg.showDialogInCenter();
            return true;
        }

        // On a server no dialog is shown and lastErrorAlert stays unchanged.
        return false;
    }

    public static boolean isErrorMessageOnJob(int jobId, Exception e) {
        return isErrorMessageOnJob(jobId, e.getMessage(), StringUtils.throwableToString(e));
    }

    public static boolean isErrorMessageOnJob(int jobId, String message, String stacktrace) {
        // A match needs the job id, summary and full stack trace to all be equal. A result of 0 is
        // taken to mean no match.
        return 0 != SqlUtil.getIntFromFirstColumn("select WF_ATT_JOB_PORTAL_EXPORT_ERROR_ID from wf_att_job_portal_export_error where WF_ATT_JOB_ID = ? and SUMMARY = ? and STACKTRACE=?", jobId, message, stacktrace);
    }

    public static void clearErrorsForJob(int jobId) {
        SqlUtil.execUpdate("delete from wf_att_job_portal_export_error where wf_att_job_id = ?", jobId);
    }
}
