/*
 * Polls the remote approval service for the status of vouchers sent for online approval and
 * applies the answers to the local approval tasks. Each run checks the database, collects the
 * online tasks, sends one status request carrying each task's type as its online id, and passes
 * the reply to work. work detaches expired vouchers, records approvers' answers, updates and saves
 * every remaining task, and merges the returned voucher coding into the stored voucher data.
 * Progress and failures are reported only through the registered VoucherEngineListener callbacks,
 * which are invoked directly on the calling thread.
 */
package com.garrevex.olfi.modules.voucherapproval.web.engine;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.module.TaskUtil;
import com.garrevex.olfi.modules.tasks.storage.TaskRepositoryUtil;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.tasks.storage.exceptions.UserRelationException;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.VoucherTaskModule;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;
import com.garrevex.olfi.modules.voucherapproval.options.VoucherSettings;
import com.garrevex.olfi.modules.voucherapproval.web.engine.listeners.VoucherEngineListener;
import com.garrevex.olfi.modules.voucherapproval.web.exception.VoucherUpdateException;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.ApprovalUser;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.ApprovalUsers;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.reply.ApprovalStatusReply;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.reply.ServerMessage;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.requests.ApprovalStatusRequest;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;
import com.garrevex.olfi.tool.UpdateManager;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OnlineVoucherEngine extends TimerTask {
    /**
     * Listeners are notified by every fire method in registration order. Duplicates are kept, so a
     * listener added twice is called twice.
     */
    private final List<VoucherEngineListener> engineListeners = new ArrayList<VoucherEngineListener>();
    /**
     * The shared timer runs as a daemon, so its thread does not keep the JVM alive. It can be
     * replaced through setRequestScheduler.
     */
    private static Timer requestScheduler = new Timer(true);

    /**
     * Tracks state and drives listener notifications. run does not read this flag, but it switches
     * the engine off when a database check fails.
     */
    private boolean engineOn = false;

    private int pollDelay = 30;
    /**
     * Counts retries after the first failed request, so up to four attempts are made in total
     * (currentTry 0, 1, 2 and 3).
     */
    private int maxTries = 3;

    public int getPollDelay() {
        return pollDelay;
    }

    public boolean isEngineOn() {
        return engineOn;
    }

    /**
     * Fires engineTurnedOn or engineTurnedOff on every call, even when the value does not change.
     */
    public void setEngineOn(boolean engineOn) {
        this.engineOn = engineOn;
        if (engineOn) {
            fireEngineTurnedOn();
        } else {
            fireEngineTurnedOff();
        }
    }

    public static Timer getRequestScheduler() {
        return requestScheduler;
    }

    public static void setRequestScheduler(Timer requestScheduler) {
        OnlineVoucherEngine.requestScheduler = requestScheduler;
    }

    /**
     * Borrows a pooled connection, runs SELECT 1, and releases the statement and connection in
     * finally. It returns false when no connection is available or the query throws, and errors
     * while closing are ignored.
     */
    private boolean checkDbConnection() {
        Connection conn = null;
        Statement statement = null;

        try {
            conn = UpdateManager.INSTANCE.getDbpool().getConnection();
            if (conn == null)
                return false;
            statement = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
            statement.executeQuery("SELECT 1");
            return true;
        } catch (SQLException ex) {
            return false;
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public void fireEngineTurnedOn() {
        for (final VoucherEngineListener e : engineListeners) {
            e.engineTurnedOn();
        }
    }

    public void fireEngineTurnedOff() {
        for (final VoucherEngineListener e : engineListeners) {
            e.engineTurnedOff();
        }
    }

    public void fireEngineWorking() {
        for (final VoucherEngineListener e : engineListeners) {
            e.engineWorking();
        }
    }

    public void fireEngineIdle() {
        for (final VoucherEngineListener e : engineListeners) {
            e.engineIdle();
        }
    }

    public void fireVoucherApproved(final int count) {
        for (final VoucherEngineListener e : engineListeners) {
            e.voucherApproved(count);
        }
    }

    public void fireVoucherRejected(final int count) {
        for (final VoucherEngineListener e : engineListeners) {
            e.voucherRejected(count);
        }
    }

    public void fireVoucherUpdated(final rep_nodeObject node) {
        for (final VoucherEngineListener e : engineListeners) {
            e.voucherUpdated(node);
        }
    }

    public void fireVoucherExpired(final rep_nodeObject node) {
        for (final VoucherEngineListener e : engineListeners) {
            e.voucherExpired(node);
        }
    }

    public boolean addVoucherEngineListener(final VoucherEngineListener e) {
        return engineListeners.add(e);
    }

    /**
     * Set the answers on a list of task users
     * 
     * @param task
     *            task to set the answers on
     * @param users
     *            users to set the answers on
     * @return a list with the answers that failed, ie. if a user wasn't found
     *         among the users of the task.
     */
    private List<VoucherUpdateException> setAnswers(Task task, ApprovalUsers users) {
        // A null task yields an empty list. Each user's failure is collected rather than stopping
        // the loop, so later users are still applied.
        final List<VoucherUpdateException> exceptions = new ArrayList<VoucherUpdateException>();
        if (task != null) {
            for (final ApprovalUser user : users.getUsers()) {
                try {
                    setAnswer(task, user);
                } catch (VoucherUpdateException ex) {
                    exceptions.add(ex);
                }
            }
        }
        return exceptions;
    }

    /**
     * Set the answer for a user for a task
     * 
     * @param task
     *            task to set answer for
     * @param user
     *            user with answer.
     */
    private void setAnswer(final Task task, final ApprovalUser user) throws VoucherUpdateException {
        boolean found = false;
        // Approvers who have not answered yet are skipped without error.
        if (user.isAnswerGiven()) {
            // Only the first user group of the task is searched. Matching is an exact,
            // case-sensitive comparison of the task user id with the approver's email, and the
            // first match wins.
            for (final TaskUser taskUser : task.getUserGroup().get(0).getUser()) {
                if (taskUser.getUserId().equals(user.getEmail())) {
                    taskUser.setCompletionComment(user.getComment());
                    taskUser.setCompleted(true);
                    taskUser.setResult(user.isAnswer());
                    taskUser.setCompletedDate(user.getAnswerDate());
                    found = true;
                    break;
                }
            }

            if (!found) {
                throw new VoucherUpdateException(
                        "Bruker '" + user.getEmail() + "' har gitt svar, men ble ikke funnet i listen over bilagsgdokjennere!");
            }
        }
    }

    /**
     * Get the task for a provided online id
     * 
     * @param tasks
     *            tasks
     * @param onlineId
     *            online id to check for
     * @return the task with matching online id.
     * @throws VoucherUpdateException
     *             if no task matches the online id
     */
    private Task getTaskFromOnlineId(final List<Task> tasks, final String onlineId) throws VoucherUpdateException {
        for (final Task task : tasks) {
            // The online id is kept in the task's type, so tasks with a null type never match.
            if (task.getType() != null && task.getType().equals(onlineId)) {
                return task;
            }
        }
        throw new VoucherUpdateException("Det ble ikke funnet noen task for id: '" + onlineId + "'");
    }

    public void fireError(final Exception ex) {
        for (final VoucherEngineListener e : engineListeners) {
            e.error(ex);
        }
    }

    public void fireDbError() {
        for (final VoucherEngineListener e : engineListeners) {
            e.dbError();
        }
    }

    /**
     * Detaches the voucher document from its task, moves it back to the inbox and returns it, or
     * returns null when task is null. If the document lookup throws MissingResourceException, the
     * task's own repository node is deleted instead and null is returned.
     */
    private rep_nodeObject removeVoucherTaskFromDocument(Task task) {
        if (task != null) {
            try {
                rep_nodeObject document = VoucherRepositoryUtil.getDocumentForTask(task);
                if (document != null) {
                    // The relation is removed first, then both the parent path and the full path
                    // are rewritten under the inbox before the node is moved. For example, a
                    // document named x.pdf ends up at
                    // /garrevexRoot/garrevexClient/garrevexInbox/x.pdf.
                    CmsDbTools.deleteRelationBetweenNodes(task.getRepositoryNodeId(), document.getNode_id());
                    document.setParentpath("/garrevexRoot/garrevexClient/garrevexInbox");
                    document.setPath("/garrevexRoot/garrevexClient/garrevexInbox/" + document.getName());
                    CmsUtil.moveNode(document);
                }               
                return document;
            } catch (MissingResourceException ex) {
                CmsDbTools.deleteFile(task.getRepositoryNodeId());
            }
        }
        return null;
    }

    @Override
    public void run() {
        // When the database is unreachable the whole poll is skipped, dbError is reported and the
        // engine is switched off.
        if (checkDbConnection()) {
            AlertHandler.showDebug("Bilagshenting", "Henter online bilagsdata");
            fireEngineWorking();
            final List<Task> tasks = VoucherOnlineUtil.getOnlineNodes();
            final List<String> approvalIds = new ArrayList<String>(tasks.size());

            for (final Task task : tasks) {
                // Ids are collected in task order, and a task with a null type contributes a null
                // id.
                approvalIds.add(task.getType());
            }

            ApprovalStatusRequest asr = new ApprovalStatusRequest();
            ApprovalStatusRequest.fill(asr);
            asr.setVoucherIds(approvalIds);

            // Starts at attempt 0. work handles IOException and unexpected replies itself, so idle
            // is also fired after those failures.
            work(asr, tasks, 0);
            fireEngineIdle();
        } else {
            fireDbError();
            setEngineOn(false);
        }
    }

    /**
     * Processes one status reply in four ordered stages: expired vouchers, answers, task updates
     * with voucher data, then approval counts. Any IOException inside the try, from sending or
     * from a later stage, re-runs the whole method recursively with currentTry + 1 on the same
     * task list until maxTries is reached.
     */
    private void work(ApprovalStatusRequest asr, List<Task> tasks, int currentTry) {
        try {
            final ServerMessage message = VoucherOnlineUtil.sendRequest(asr, "Status");
            // A null reply or any other message type is reported as an error without retrying.
            if (message != null && message instanceof ApprovalStatusReply) {
                final ApprovalStatusReply reply = (ApprovalStatusReply) message;
                // The database is checked again after the round trip. If that check fails, nothing
                // from the reply is applied and the engine is switched off.
                if (checkDbConnection()) {

                    if (reply.getMissingVouchers() != null) {
                        for (final String voucher : reply.getMissingVouchers()) {
                            try {
                                final Task taskToRemove = getTaskFromOnlineId(tasks, voucher);
                                final rep_nodeObject node = removeVoucherTaskFromDocument(taskToRemove);
                                // Expired tasks are removed from the list so the update loop below
                                // skips them. A missing voucher id with no matching task is
                                // reported and skipped.
                                tasks.remove(taskToRemove);
                                fireVoucherExpired(node);
                            } catch (VoucherUpdateException ex) {
                                ex.printStackTrace();
                                fireError(ex);
                            }
                        }
                    }

                    // Answers are written into the task users in memory and are saved with the
                    // task in the next loop. A voucher id that matches no task is reported through
                    // fireError.
                    for (final String voucher : reply.getUsers().keySet()) {
                        try {
                            for (final VoucherUpdateException ex : setAnswers(getTaskFromOnlineId(tasks, voucher),
                                    reply.getUsers().get(voucher))) {
                                fireError(ex);
                            }
                        } catch (VoucherUpdateException ex) {
                            ex.printStackTrace();
                            fireError(ex);
                        }
                    }

                    int approved = 0;
                    int rejected = 0;

                    // The counts are fired in finally, so approvals already counted are still
                    // announced if an unchecked exception ends the loop early.
                    try {
                        for (final Task task : tasks) {
                            rep_nodeObject document = null;
                            try {
                                document = VoucherRepositoryUtil.getDocumentForTask(task);
                                // When updateTask returns true, the task goes to taskFinished and
                                // is counted by its result. Otherwise listeners receive
                                // voucherUpdated with the task's document.
                                if (TaskUtil.updateTask(task)) {
                                    VoucherTaskModule.instance.taskFinished(task, null);
                                    if (task.isResult()) {
                                        approved++;
                                    } else {
                                        rejected++;
                                    }
                                } else {
                                    VoucherTaskModule.instance.taskUpdated(task, null);
                                    fireVoucherUpdated(document);
                                }
                                try {
                                    TaskRepositoryUtil.saveTask(task);
                                } catch (UserRelationException ex) {
                                    MessageBox.createErrorMessageBox("Feil under lagring", "Kunne ikke relatere attestasjonsoppgaven '"
                                            + task.getName() + "+ opp mot neste bruker, kontakt din systemadminstrator", ex)
                                            .showDialog();
                                }

                                // Existing stored data is kept, and only the fields enabled in the
                                // voucher settings, which are reloaded for each task, are
                                // overwritten from the reply. For example, with only
                                // isOnlineAccount set, just the account changes. The data is
                                // written back even when the reply holds nothing for this task.
                                VoucherData garrevexData = VoucherDataStorage.getVoucherData(document);

                                if (garrevexData == null) {
                                    garrevexData = new VoucherData();
                                }

                                VoucherData d = reply.getVoucherData().get(task.getType());
                                VoucherSettings settings = ConfigUtil.getClientConfig(false, false, "voucherSettings", VoucherSettings.class);

                                if (d != null) {
                                    if (settings.isOnlineArt()) {
                                        garrevexData.setArtid(d.getArtid());
                                    }
                                    if (settings.isOnlineAccount()) {
                                        garrevexData.setAccount(d.getAccount());
                                    }
                                    if (settings.isOnlineDepartment()) {
                                        garrevexData.setDepartment(d.getDepartment());
                                    }
                                    if (settings.isOnlineProject()) {
                                        garrevexData.setProject(d.getProject());
                                    }
                                }

                                VoucherDataStorage.putVoucherData(garrevexData, document);
                            } catch (MissingResourceException e) {
                                e.printStackTrace();
                                removeVoucherTaskFromDocument(task);
                                fireError(new VoucherUpdateException("Dette er pinlig, men under oppdatering av en godkjenning fant ikke systemet bilaget! Godkjenninging er slettet. : " + e.getMessage()));
                            } catch (RepositoryNodeNotFoundException e) {
                                e.printStackTrace();
                                removeVoucherTaskFromDocument(task);
                                fireError(new VoucherUpdateException("Dette er pinlig, men under oppdatering av en godkjenning fant ikke systemet bilaget! Godkjenninging er slettet. : " + e.getMessage()));
                            }
                        }
                    } finally {
                        if (approved > 0) {
                            fireVoucherApproved(approved);
                        }
                        if (rejected > 0) {
                            fireVoucherRejected(rejected);
                        }
                    }
                } else {
                    fireDbError();
                    setEngineOn(false);
                }
            } else {
                fireError(new IOException("Unexpected server reply: " + message));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // The first call has currentTry 0. Failures at 0, 1 and 2 each trigger a retry, and a
            // failure at 3 is reported as a lost connection.
            if (currentTry < maxTries) {
                AlertHandler.showDebug("OnlineVoucherEngine", "Tilkobling til server avbrutt", ex);
                currentTry++;
                work(asr, tasks, currentTry);
            } else {
                fireError(new VoucherUpdateException("Tilkobling til server avbrutt"));
            }
        }
    }
}
