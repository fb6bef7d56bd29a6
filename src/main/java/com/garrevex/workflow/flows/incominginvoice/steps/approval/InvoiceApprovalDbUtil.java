/*
 * Reads and writes the approval records of incoming invoice documents: jobs (wf_att_job), the
 * users assigned to each job (wf_att_user), their answers (wf_att_user_result) and the coding
 * lines attached to an answer (wf_att_user_data). A job's state is derived from its non-passive
 * users' answers by getJobResult, which saveUserAnswer calls after storing an answer to decide
 * whether the job is finalized. User order within a job is carried by WF_ATT_USER_INDEX; the user
 * who may act next is the lowest-indexed one that is neither finalized nor passive, unless the job
 * has all_at_once set. Other methods map documents to jobs and back, build display strings for
 * waiting users and comments, and copy the last answer's coding onto an InvoiceRow. All methods
 * are static; the only state they share beyond the database is the JobIdForDocument map that
 * getJobIdForDocument caches in the Workbench buffer.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_att_user_resultObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.cache.AccountCache;
import com.garrevex.db.jData;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.ui.approval.VoucherApprovalJobHolder;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

public class InvoiceApprovalDbUtil {

    
    /**
     * Same as the three-argument form with null for both preloaded lists.
     */
    public static void setDimensionsFromDbData(InvoiceRow row) {
        setDimensionsFromDbData(row, null, null);
    }
    /**
     * Summarises the coding lines of the document's last answer onto the row as comma-separated
     * strings, one per dimension. Each collection is a LinkedHashSet, so a value used on several
     * lines appears once, in first-seen order. A project, department, selgerid, dimension or asset
     * value is kept only when the line's account has the matching flag or its tv flag set.
     */
    public static void setDimensionsFromDbData(InvoiceRow row, List<wf_att_jobObject> result, List<wf_att_user_resultObject> user_result) {
        List<wf_att_user_dataObject> lastResultForDocument = InvoiceApprovalUtil.getLastResultForDocument(row.getWf_document_id(), result, user_result);
        // With no last answer the row is left untouched and keeps whatever dimension values it
        // already had.
        if (lastResultForDocument.isEmpty()) {
            return;
        }

        Collection<String> departments = new LinkedHashSet<>();
        Collection<String> projects = new LinkedHashSet<>();
        Collection<String> users = new LinkedHashSet<>();
        Collection<Integer> accounts = new LinkedHashSet<>();

        Collection<String> dimensionOne = new LinkedHashSet<>();
        Collection<String> dimensionTwo = new LinkedHashSet<>();
        Collection<Integer> vatCode = new LinkedHashSet<>();
        Collection<String> assets = new LinkedHashSet<>();
        Collection<String> voucherTexts = new LinkedHashSet<>();
        boolean accountChanged = false;

        for (wf_att_user_dataObject d : lastResultForDocument) {
            if (d != null) {
                kontoObject account = null;
                // An account id missing from AccountCache aborts the whole summary with a
                // RuntimeException, so none of the row fields below are written for that document.
                account = AccountCache.getInstance().getAccount(d.getKontoid());
                if (account == null) {
                    throw new RuntimeException("Konto " + d.getKontoid() + " eksisterer ikke!");
                }
                accounts.add(d.getKontoid());
                if (!accountChanged) {
                    accountChanged = true;
                }

                // Project text depends on which levels the account allows: with prosjektid 100,
                // avsnittid 2 and aktivitetid 7 all present and allowed the entry is '100:2:7';
                // without an allowed aktivitet it is '100:2'; without an allowed avsnitt just
                // '100'. If the account allows neither project flag nothing is added.
                if (d.getProsjektid() != null && !d.getProsjektid().isEmpty()) {
                    if (account.getProsjekt() || account.getTvprosjekt()) {
                        if (d.getAvsnittid() != null && !d.getAvsnittid().isEmpty()
                                && (account.getAvsnitt() || account.getTvavsnitt())) {

                            if (d.getAktivitetid() != null && !d.getAktivitetid().isEmpty()
                                    && (account.getAktivitet() || account.getTvaktivitet())) {
                                projects.add(d.getProsjektid() + ":" + d.getAvsnittid() + ":" + d.getAktivitetid());
                            } else {
                                projects.add(d.getProsjektid() + ":" + d.getAvsnittid());
                            }
                        } else {
                            projects.add(d.getProsjektid());
                        }
                    }
                }
                if (d.getAvdelingid() != null && !d.getAvdelingid().isEmpty()) {
                    if (account.getAvdeling() || account.getTvavdeling()) {
                        departments.add(d.getAvdelingid());
                    }
                }
                if (d.getSelgerid() != null && !d.getSelgerid().isEmpty()) {
                    if (account.getSelger() || account.getTvselger()) {
                        users.add(d.getSelgerid());
                    }
                }

                if (d.getDimensjon1id() != null && !d.getDimensjon1id().isEmpty()) {
                    if (account.getDimensjon1() || account.getTvdimensjon1()) {
                        dimensionOne.add(d.getDimensjon1id());
                    }
                }

                if (d.getDimensjon2id() != null && !d.getDimensjon2id().isEmpty()) {
                    if (account.getDimensjon2() || account.getTvdimensjon2()) {
                        dimensionTwo.add(d.getDimensjon2id());
                    }
                }

                if (d.getAnleggsmiddelid() != null && !d.getAnleggsmiddelid().isEmpty()) {
                    if (account.getAnleggsmiddel() || account.getTvanleggsmiddel()) {
                        assets.add(d.getAnleggsmiddelid());
                    }
                }

                // Voucher texts are collected from every line without any account check.
                if (d.getBilagstekst() != null && !d.getBilagstekst().isEmpty()) {
                    voucherTexts.add(d.getBilagstekst());
                }
                // The VAT code is likewise taken from every non-null line regardless of the
                // account's flags.
                vatCode.add(d.getMvakodeid());
            }
        }

        // toString strips the brackets from Arrays.toString, so accounts 3000 and 4000 become
        // '3000, 4000' and an empty set becomes an empty string.
        row.setAccount(toString(accounts));
        row.setProject(toString(projects));
        row.setDepartment(toString(departments));
        row.setUser(toString(users));

        row.setDimension1(toString(dimensionOne));
        row.setDimension2(toString(dimensionTwo));
        row.setAssets(toString(assets));
        row.setVatCode(toString(vatCode));

        // Each voucher text is wrapped on its own, e.g. 'Rent' and 'Power' become '[Rent] [Power]
        // ', trailing space included.
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : voucherTexts) {
            stringBuilder.append("[").append(s).append("] ");
        }
        row.setVoucherTexts(stringBuilder.toString());
    }

    /**
     * Passes the bare column name as the condition, so rows are returned where garrevex_approval
     * evaluates as true in SQL.
     */
    public static List<selgerObject> getInternalApprovalUsers() {
        DBService<selgerObject> dBService = new DBService<>(selgerObject.class);
        dBService.addPersistentWhere("garrevex_approval");
        return dBService.getResult();
    }

    /**
     * Users flagged for online approval who also have a non-empty email.
     */
    public static List<selgerObject> getOnlineApprovalUsers() {
        DBService<selgerObject> dBService = new DBService<>(selgerObject.class);
        dBService.addPersistentWhere("online_approval = 1 and email <> ''");
        return dBService.getResult();
    }

    public static void saveJob(wf_att_jobObject job) {
        EntityService.save(job);
    }

    /**
     * Saves each given user in turn through EntityService; with no arguments nothing is saved.
     */
    public static void saveUserObject(wf_att_userObject... users) {
        for (wf_att_userObject user : users) {
            EntityService.save(user);
        }
    }

    /**
     * Stores one user's answer and its coding lines, then recomputes the job's result. Order
     * matters: the user is saved before its id is copied onto the result; the result gets the next
     * result_index and is saved before its id is copied onto the lines; only then is getJobResult
     * evaluated, so the new answer is counted.
     */
    public static ApprovalResult saveUserAnswer(UserApprovalModel model) {
        wf_att_user_resultObject result = model.getUser_result();
        List<wf_att_user_dataObject> lines = model.getLines();
        wf_att_jobObject job = model.getJob();
        wf_att_userObject user = model.getUser();
        // The answering user is finalized even if the job stays WAITING, which drops them from the
        // waiting queries and, for a sequential job, makes the next-indexed open user the one
        // allowed to act.
        user.setFinalized(true);
        saveUserObject(user);
        result.setWf_att_user_id(user.getWf_att_user_id());
        result.setWf_att_job_id(job.getWf_att_job_id());
        // An existing result date is kept; only a null date is replaced by the current time.
        result.setResult_date(NotNull.notNull(model.getUser_result().getResult_date(), new Date()));
        // result_index numbers answers within a job: if the job's highest index is 4, this answer
        // gets 5; getLastResultIndex falls back to 0 when no row comes back.
        result.setResult_index(getLastResultIndex(result.getWf_att_job_id()) + 1);

        DBService<wf_att_user_resultObject> dBService2 = new DBService<>(wf_att_user_resultObject.class);
        dBService2.lagre(result);

        try (jData sql = new jData()) {
            StringBuilder b = new StringBuilder();
            // Removes lines stored for this result that are not in the new list, so the stored set
            // ends up matching the model. Only lines with a non-null dbkey count as already stored
            // and are kept; the -1 seed keeps the NOT IN list valid when none are kept. Example:
            // kept ids 11 and 12 give 'not in (-1,11,12)'.
            b.append("delete from wf_att_user_data where WF_ATT_USER_RESULT_ID = ? and WF_ATT_USER_DATA_ID not in (-1");
            for (wf_att_user_dataObject w : lines) {
                if (w.getDbkey() != null) {
                    b.append(",").append(w.getWf_att_user_data_id());
                }
            }
            b.append(")");
            String query = b.toString();
            Object[] params = new Object[]{result.getWf_att_user_result_id()};
            sql.updatePreparedStatment(query, params);
        } catch (SQLException ex) {
            // A failed delete is only logged; the new lines below are still saved.
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }

        // Every line, new or existing, is linked to this result before it is saved.
        DBService dbs = new DBService<>(wf_att_user_dataObject.class);
        for (wf_att_user_dataObject o : lines) {
            o.setWf_att_user_result_id(result.getWf_att_user_result_id());
            dbs.lagre(o);
        }

        // Any result other than WAITING finalizes the job.
        ApprovalResult approvalResult = getJobResult(job);
        job.setResult(approvalResult.getDbStatus());
        job.setFinalized(approvalResult != ApprovalResult.WAITING);
        saveJob(job);
        // Once the job is finalized every user on it is marked finalized too, including those who
        // never answered, so none of them appear in the waiting queries any more.
        if (job.getFinalized()) {
            try (jData sql = new jData()) {
                sql.queryUpdateInt("update wf_att_user set finalized = 1 where wf_att_job_id = " + job.getWf_att_job_id());
            }
        }
        return approvalResult;
    }

    /**
     * Saves each given user row through one shared DBService instance.
     */
    public static void saveResultLines(wf_att_userObject... userLines) {
        DBService<wf_att_userObject> dBService = new DBService<>(wf_att_userObject.class);
        for (wf_att_userObject user : userLines) {
            dBService.lagre(user);
        }
    }

    /**
     * Returns the first job found for the document, or null when none exists; if several jobs
     * share a document, which comes first depends on the query order.
     */
    public static wf_att_jobObject getWf_att_jobForWfDocument(int documentId) {
        DBService<wf_att_jobObject> s = new DBService<>(wf_att_jobObject.class);
        s.addPersistentWhere("wf_document_id", documentId, "=");
        List<wf_att_jobObject> result = s.getResult();
        if (!result.isEmpty()) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Looks a user row up by wf_att_user_id; null when absent.
     */
    public static wf_att_userObject getWf_att_user(int user) {
        DBService<wf_att_userObject> s = new DBService<>(wf_att_userObject.class);
        s.addPersistentWhere("wf_att_user_id", user, "=");
        List<wf_att_userObject> result = s.getResult();
        if (!result.isEmpty()) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Returns null, not WAITING, when the document has no job, so callers can tell an approval
     * that never started from one awaiting answers.
     */
    public static ApprovalResult getApprovalResultForDocument(int documentId) {
        wf_att_jobObject wf_att_jobForWfDocument = getWf_att_jobForWfDocument(documentId);
        if (wf_att_jobForWfDocument != null) {
            return getJobResult(wf_att_jobForWfDocument);
        }
        return null;
    }

    public static ApprovalResult getApprovalResultForDocument(wf_documentObject document) {
        return getApprovalResultForDocument(document.getWf_document_id());
    }

    /**
     * Returns the user only when it belongs to the given job; a user id from another job yields
     * null.
     */
    public static wf_att_userObject getWf_att_userForJob(wf_att_jobObject wf_att_job, int userId) {
        DBService<wf_att_userObject> s = new DBService<>(wf_att_userObject.class);
        wf_att_userObject objectbyId = s.getObjectbyId(userId);
        if (objectbyId != null && objectbyId.getWf_att_job_id() == wf_att_job.getWf_att_job_id()) {
            return objectbyId;
        }
        return null;
    }

    public static List<wf_att_user_dataObject> getLastResult(wf_att_jobObject job) {
        return getLastResult(job, null);
    }

    /**
     * Returns the lines of the job's latest answer with dbkey cleared and id 0, so saveUserAnswer
     * treats them as new lines rather than ones already stored under an answer. With user_result
     * given, the latest answer is this job's entry with the highest result_index, e.g. indexes 1,
     * 3, 2 pick the one with 3; a list with no entry for the job leaves lastResultId at 0 and
     * yields an empty list.
     */
    public static List<wf_att_user_dataObject> getLastResult(wf_att_jobObject job, List<wf_att_user_resultObject> user_result) {
        List<wf_att_user_dataObject> list = new ArrayList<>();
        int index = -1;
        int lastResultId = 0;
        int jobid = job.getWf_att_job_id();
        if (user_result != null) {
            for (wf_att_user_resultObject object : user_result) {
                if (object.getWf_att_job_id() == jobid) {
                    if (object.getResult_index() > index) {
                        index = object.getResult_index();
                        lastResultId = object.getWf_att_user_result_id();
                    }
                }
            }
        }
        
        // Only a null list falls back to the database; a provided but empty list is taken to mean
        // no answers.
        if(user_result == null){
            lastResultId = getLastResultId(job);
        }
        
        if (lastResultId > 0) {
            List<wf_att_user_dataObject> result = getSavedLinesForAnswer(lastResultId);
            for (wf_att_user_dataObject object : result) {
                object.setDbkey(null);
                object.setWf_att_user_data_id(0);
                list.add(object);
            }
        }
        return list;
    }

    /**
     * Id of the answer with the highest result_index for the job, or -1 for an unsaved job (id 0)
     * or a job without answers; -1 fails the > 0 check in getLastResult.
     */
    private static int getLastResultId(wf_att_jobObject job) {
        if (job.getWf_att_job_id() == 0) {
            return -1;
        }
        try (jData d = new jData()) {
            int jobid = job.getWf_att_job_id();
            d.query("SELECT  wf_att_user_result.WF_ATT_USER_RESULT_ID as id FROM wf_att_user_result WHERE WF_ATT_JOB_ID=" + jobid + " and result_index=(select max(result_index) from wf_att_user_result where WF_ATT_JOB_ID=" + jobid + ")");
            if (d.gotoFirst()) {
                return d.getPropertyint("id");
            }
        }
        return -1;
    }

    /**
     * Highest result_index so far for the job, used by saveUserAnswer to number the next answer.
     */
    private static int getLastResultIndex(int jobId) {
        try (jData d = new jData()) {
            d.query("select max(result_index) as id from wf_att_user_result where WF_ATT_JOB_ID=" + jobId);
            if (d.gotoFirst()) {
                return d.getPropertyint("id");
            }
        }
        return 0;
    }

    /**
     * Derives the job's state from its non-passive users' answers in priority order: no active
     * users means WAITING; the latest admin answer decides outright; otherwise any 'no' rejects;
     * otherwise with all_req every active user needs an answer, without it one answer suffices,
     * else WAITING. Example: three users, all_req off, one approval and no rejection gives
     * APPROVED.
     */
    public static ApprovalResult getJobResult(wf_att_jobObject job) {
        List<Integer> allUsers = new ArrayList<>();
        try (jData sql = new jData()) {
            sql.query("select wf_att_user_id from wf_att_user where passiv = 0 and wf_att_job_id = " + job.getWf_att_job_id() + " order by WF_ATT_USER_INDEX asc");
            if (sql.gotoFirst()) {
                do {
                    allUsers.add(sql.getPropertyint("wf_att_user_id"));
                } while (sql.gotoNext());
            }
        }
        if (allUsers.isEmpty()) {
            return ApprovalResult.WAITING;
        }
        // Turns the id list into SQL list text: [4, 7, 9] becomes '4, 7, 9' once the brackets are
        // stripped.
        String usersAsSqlList = Arrays.toString(allUsers.toArray()).replaceAll("[\\[\\]]", "");
        try (jData sql = new jData()) {
            // Answers are matched by user id only, not by job; the most recent admin answer by
            // result_index overrides all regular answers.
            sql.query("select response from wf_att_user_result where admin_response= 1 and wf_att_user_id in (" + usersAsSqlList + ") order by result_index desc limit 1");
            if (sql.gotoFirst()) {
                if (sql.getPropertyboolean("response")) {
                    return ApprovalResult.APPROVED;
                } else {
                    return ApprovalResult.RJECTED;
                }
            }
        }

        try (jData sql = new jData()) {
            //Har noen svart nei?
            sql.query("select 1 from wf_att_user_result where response = 0 and wf_att_user_id in (" + usersAsSqlList + ") limit 1");
            // A single rejection by any active user rejects the job even if others approved.
            if (sql.gotoFirst()) {
                return ApprovalResult.RJECTED;
            }
        }

        // With all_req the loop returns WAITING at the first active user, in index order, without
        // a stored answer; getting through the loop means everyone answered and nobody said no.
        if (job.getAll_req()) {
            for (int userId : allUsers) {
                try (jData sql = new jData()) {
                    sql.query("select wf_att_user_result_id from wf_att_user_result where wf_att_user_id = " + userId);
                    if (sql.gotoFirst()) {
                        continue;
                    }
                }
                return ApprovalResult.WAITING;
            }
        } else {
            try (jData sql = new jData()) {
                //Er det minst en godkjenning?
                sql.query("select 1 from wf_att_user_result where wf_att_user_id in (" + usersAsSqlList + ") limit 1");
                // Without all_req one stored answer from any active user is enough, since
                // rejections were already handled above.
                if (!sql.gotoFirst()) {
                    return ApprovalResult.WAITING;
                }
            }
        }
        return ApprovalResult.APPROVED;
    }

    /**
     * Ids of every user on the job, passive and finalized ones included; job id 0 returns an empty
     * list without querying.
     */
    public static List<Integer> getAllUsersForApproval(int approvalJob) {
        if (approvalJob == 0) {
            return new ArrayList<>();
        }
        List<Integer> users = new ArrayList<>();
        try (jData sql = new jData()) {
            sql.query("select wf_att_user_id from wf_att_user where wf_att_job_id = " + approvalJob);
            if (sql.gotoFirst()) {
                do {
                    users.add(sql.getPropertyint("wf_att_user_id"));
                } while (sql.gotoNext());
            }
        }
        return users;
    }

    /**
     * Returns the first answer stored for the user, or null; a user with several answers yields
     * whichever the query lists first.
     */
    public static wf_att_user_resultObject getResultForUser(int wf_att_user_id) {
        DBService<wf_att_user_resultObject> s = new DBService<>(wf_att_user_resultObject.class);
        s.addPersistentWhere("wf_att_user_id", wf_att_user_id, "=");
        List<wf_att_user_resultObject> result = s.getResult();
        if (!result.isEmpty()) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Returns all coding lines stored under one answer id; getLastResult uses it to copy the
     * latest answer's lines.
     */
    public static List<wf_att_user_dataObject> getSavedLinesForAnswer(int wf_att_user_result_id) {
        DBService<wf_att_user_dataObject> dBService = new DBService<>(wf_att_user_dataObject.class);
        dBService.addPersistentWhere("wf_att_user_result_id = " + wf_att_user_result_id);
        return dBService.getResult();
    }

    /**
     * Lists the jobs where the given user may act now: first every non-finalized, non-passive
     * assignment of the user with approvaltype 0, then only those for which isJobAvailableForUser
     * agrees, meaning the job has all_at_once set or this assignment is its lowest-indexed open
     * user.
     */
    public static List<VoucherApprovalJobHolder> getWaitingVoucherApprovalJobIdsForUser(String garrevexUserId) {
        List<VoucherApprovalJobHolder> allJobsIamIn = new ArrayList<>();
        try (jData sql = new jData()) {
            ResultSet rs = sql.queryPreparedStatment("select wf_att_job_id, wf_att_user_id from wf_att_user where finalized = 0 and passiv = 0 and selgerid = ? and approvaltype =" + 0, new Object[]{garrevexUserId});
            if (rs.first()) {
                do {
                    allJobsIamIn.add(new VoucherApprovalJobHolder(sql.getPropertyint("wf_att_job_id"), sql.getPropertyint("wf_att_user_id")));
                } while (rs.next());
            }
        } catch (SQLException ex) {
            // A SQL failure is only logged and leaves the list empty or partly filled, so fewer
            // jobs are returned.
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }

        List<VoucherApprovalJobHolder> activeJobs = new ArrayList<>(allJobsIamIn.size());

        for (VoucherApprovalJobHolder i : allJobsIamIn) {
            if (isJobAvailableForUser(i.getJobId(), i.getUserId())) {
                activeJobs.add(i);
            }
        }
        return activeJobs;
    }

    /**
     * Loads every user of the job in index order, passive and finalized included, with one
     * getObjectbyId call per row.
     */
    public static List<wf_att_userObject> getAllUsersForJob(wf_att_jobObject job) {
        List<wf_att_userObject> users = new ArrayList<>();
        DBService<wf_att_userObject> dBService = new DBService<>(wf_att_userObject.class);

        try (jData sql = new jData()) {
            sql.query("select wf_att_user_id from wf_att_user where WF_ATT_JOB_ID = " + job.getWf_att_job_id() + " order by wf_att_user_index asc ");
            if (sql.gotoFirst()) {
                do {
                    users.add(dBService.getObjectbyId(sql.getPropertyString("wf_att_user_id")));
                } while (sql.gotoNext());
            }
        }

        return users;
    }

    /**
     * Users who may act now: open (not finalized, not passive) users in index order, limited to
     * the first one unless the job has all_at_once set. Example: open users at 2000 and 3000 give
     * only the 2000 user for a sequential job, both for an all_at_once job.
     */
    public static List<wf_att_userObject> getWaitingUsersForJob(wf_att_jobObject job) {
        List<wf_att_userObject> users = new ArrayList<>();
        DBService<wf_att_userObject> dBService = new DBService<>(wf_att_userObject.class);
        try (jData sql = new jData()) {
            sql.query("select wf_att_user_id from wf_att_user where finalized = 0 and passiv = 0 and WF_ATT_JOB_ID = " + job.getWf_att_job_id() + " order by wf_att_user_index asc " + ((!job.getAll_at_once()) ? "limit 1" : ""));
            if (sql.gotoFirst()) {
                do {
                    users.add(dBService.getObjectbyId(sql.getPropertyString("wf_att_user_id")));
                } while (sql.gotoNext());
            }
        }
        return users;
    }

    /**
     * Fills each holder's document id from a single batched lookup instead of one query per job.
     */
    public static void populateDocumentIdsForJobHolders(List<VoucherApprovalJobHolder> jobs) {
        List<Integer> b = new ArrayList<>();
        for (VoucherApprovalJobHolder i : jobs) {
            b.add(i.getJobId());
        }

        Map<Integer, Integer> documentIdForJobId = getDocumentIdForJobId(b);
        for (VoucherApprovalJobHolder i : jobs) {
            // If a job id has no wf_att_job row, get returns null and unboxing it into the int
            // throws NullPointerException.
            int documentId = documentIdForJobId.get(i.getJobId());
            i.setDocumentId(documentId);
        }
    }

    /**
     * Resolves each job id with its own query and keeps input order; unknown jobs map to -1.
     */
    public static List<Integer> getDocumentIdsForJobIds(List<Integer> jobIds) {
        List<Integer> arrayList = new ArrayList<>(jobIds.size());
        for (Integer i : jobIds) {
            arrayList.add(getDocumentIdForJobId(i));
        }
        return arrayList;
    }

    /**
     * Returns -1 when the job row does not exist.
     */
    public static Integer getDocumentIdForJobId(Integer jobId) {
        try (jData sql = new jData()) {
            sql.query("select wf_document_id from wf_att_job where wf_att_job_id = " + jobId);
            if (sql.gotoFirst()) {
                return sql.getPropertyint("wf_document_id");
            }
        }
        return -1;
    }

    /**
     * One IN query for all job ids; ids without a row are simply absent from the map, and a null
     * or empty list returns an empty map without querying.
     */
    public static Map<Integer, Integer> getDocumentIdForJobId(List<Integer> jobIds) {
        Map<Integer, Integer> normal = new HashMap<>();
        if (jobIds == null || jobIds.isEmpty()) {
            return normal;
        }
        // StringUtils.join gives e.g. '5,9,12' for ids 5, 9 and 12.
        String jobIdList = StringUtils.join(jobIds, ',');
        try (jData sql = new jData()) {
            sql.query("select wf_document_id, wf_att_job_id from wf_att_job where wf_att_job_id in ( " + jobIdList + ")");
            if (sql.gotoFirst()) {
                do {
                    normal.put(sql.getPropertyint("wf_att_job_id"), sql.getPropertyint("wf_document_id"));
                } while (sql.gotoNext());
            }
        }
        return normal;
    }

    /**
     *
     * @param wf_att_job_id
     * @param userId
     * @return true If the job is available for the user
     */
    private static boolean isJobAvailableForUser(Integer wf_att_job_id, int userId) {
        // A job with all_at_once lets every open user act at the same time, so the user's position
        // does not matter.
        try (jData sql = new jData()) {
            sql.query("select 1 from wf_att_job where wf_att_job_id = " + wf_att_job_id + " and all_at_once = 1");
            if (sql.gotoFirst()) {
                return true;
            }
        }
        // For a sequential job only the lowest-indexed open user may act; a job with no open users
        // yields false.
        try (jData sql = new jData()) {
            sql.query("select wf_att_user_id from wf_att_user where wf_att_job_id = " + wf_att_job_id + " and finalized = 0 and passiv = 0 order by wf_att_user_index asc limit 1");
            if (sql.gotoFirst()) {
                return sql.getPropertyint("wf_att_user_id") == userId;
            }
        }
        return false;
    }

    /**
     * Index of the next user after currentIndex in the job, or -1 when none follows. Example:
     * indexes 1000, 2000, 3000 with currentIndex 2000 give 3000.
     */
    public static int getNextUserIndex(int jobId, int currentIndex) {
        try (jData sql = new jData()) {
            sql.query("select wf_att_user_index from wf_att_user where wf_att_job_id = " + jobId + " and wf_att_user_index > " + currentIndex + " order by wf_att_user_index asc limit 1");
            if (sql.gotoFirst()) {
                return sql.getPropertyint("wf_att_user_index");
            }
        }
        return -1;
    }

    /**
     * Renumbers the users from firstIndexToMove onward in steps of 1000, starting at
     * newFirstIndex. Example: start 5000 gives 5000, 6000, 7000. Every matching user is moved, in
     * index order.
     */
    public static void moveAllSubsequentUserIndexesForJob(int jobId, int firstIndexToMove, int newFirstIndex) {
        try (jData sql = new jData()) {
            // Each update runs on its own jData while the outer query is still being iterated.
            sql.query("select wf_att_user_id from wf_att_user where wf_att_job_id = " + jobId + " and wf_att_user_index >= " + firstIndexToMove + " order by wf_att_user_index asc");
            int i = 0;
            if (sql.gotoFirst()) {
                do {
                    try (jData sql2 = new jData()) {
                        // Example: users at 3000 and 4000, firstIndexToMove 3000 and newFirstIndex
                        // 5000 give 5000 and 6000; the step depends only on position, not on the
                        // old index.
                        sql2.queryUpdateInt("update wf_att_user set wf_att_user_index =" + (newFirstIndex + i * 1000) + " where wf_att_user_id=" + sql.getPropertyint("wf_att_user_id"));
                    }
                    i++;
                } while (sql.gotoNext());
            }
        }
    }

    /**
     * Highest user index in the job, or 0 when it has no users; getLastUsedUserIndex runs the same
     * query but returns -1 for an empty job.
     */
    public static int getLastIndexForUserJob(int jobId) {
        try (jData sql = new jData()) {
            sql.query("select WF_ATT_USER_INDEX from wf_att_user where wf_att_job_id = " + jobId + " order by wf_att_user_index desc limit 1");
            if (sql.gotoFirst()) {
                return sql.getPropertyint("WF_ATT_USER_INDEX");
            }
        }
        return 0;
    }

    /**
     * Like getWf_att_jobForWfDocument, returns the first job for the document or null; here the
     * condition is passed as one text string instead of through the three-argument
     * addPersistentWhere.
     */
    public static wf_att_jobObject getApprovalJobForDocumentId(int wf_document_id) {
        DBService<wf_att_jobObject> s = new DBService<>(wf_att_jobObject.class);
        s.addPersistentWhere("wf_document_id = " + wf_document_id);
        List<wf_att_jobObject> result = s.getResult();
        if (result.isEmpty()) {
            return null;
        }
        return result.get(0);
    }

    /**
     * Same query as getLastIndexForUserJob, but -1 marks an empty job; callers must test for the
     * sentinel of the method they actually call.
     */
    public static int getLastUsedUserIndex(int wf_att_job_id) {
        try (jData sql = new jData()) {
            sql.query("select WF_ATT_USER_INDEX from wf_att_user where wf_att_job_id = " + wf_att_job_id + " order by WF_ATT_USER_INDEX desc limit 1");
            if (sql.gotoFirst()) {
                return sql.getPropertyint("WF_ATT_USER_INDEX");
            }
        }
        return -1;
    }

    /**
     * Sett alle brukere som passive og jobben som ikke eksportert.
     *
     * @param job
     * @return true
     */
    public static boolean setAllVoucherUsersPassive(wf_att_jobObject job) {
        try (jData sql = new jData()) {
            // Clears the job's EXPORTED flag, then makes every user passive, on the same jData;
            // the method returns true whatever the update counts. With no active users left,
            // getJobResult reports WAITING.
            sql.queryUpdateIntNoWarning("UPDATE `wf_att_job` SET `EXPORTED`='0' WHERE (`WF_ATT_JOB_ID`='" + job.getWf_att_job_id() + "')");
            sql.queryUpdateInt("update wf_att_user set passiv = 1 where wf_att_job_id = " + job.getWf_att_job_id());
        }
        return true;
    }

    /**
     * Removes the document's approval data: per user the answer rows and the lines of the answer
     * found, then the users and finally the job. A document without a job is left untouched.
     */
    public static void deleteAllVoucherApprovalDataForDocument(wf_documentObject document) {
        wf_att_jobObject wf_att_jobForWfDocument = getWf_att_jobForWfDocument(document.getWf_document_id());
        if (wf_att_jobForWfDocument != null) {
            List<Integer> allUsersForApproval = getAllUsersForApproval(wf_att_jobForWfDocument.getWf_att_job_id());
            try (jData sql = new jData()) {
                for (int i : allUsersForApproval) {
                    // The answer is read before its row is deleted so its id is still at hand for
                    // deleting the lines linked to it.
                    wf_att_user_resultObject resultForUser = getResultForUser(i);
                    sql.queryUpdateInt("delete from wf_att_user_result where wf_att_user_id = " + i + " and wf_att_job_id = " + wf_att_jobForWfDocument.getWf_att_job_id());
                    if (resultForUser != null) {
                        sql.queryUpdateInt("delete from wf_att_user_data where wf_att_user_result_id = " + resultForUser.getWf_att_user_result_id());
                    }
                }
                sql.queryUpdateInt("delete from wf_att_user where wf_att_job_id = " + wf_att_jobForWfDocument.getWf_att_job_id());
                sql.queryUpdateInt("delete from wf_att_job where wf_att_job_id = " + wf_att_jobForWfDocument.getWf_att_job_id());
            }
        }
    }

    /**
     * Maps a document to its approval job, first from a document-to-job map of unfinalized jobs
     * cached under JobIdForDocument in the Workbench buffer. The cache is built once and not
     * refreshed here; a document missing from it falls through to a direct query, and -1 means no
     * job at all.
     */
    public static int getJobIdForDocument(int wf_document_id) {
        int result = 0;
        if (!Workbench.getBuffer().containsKey("JobIdForDocument")) {
            Map<Integer, Integer> jobmap = new HashMap<>();
            try (jData sql = new jData()) {
                sql.query("select WF_DOCUMENT_ID, wf_att_job_id from wf_att_job where finalized=0");
                if (sql.gotoFirst()) {
                    do {
                        int jobId = sql.getPropertyint("wf_att_job_id");
                        int documentId = sql.getPropertyint("WF_DOCUMENT_ID");
                        jobmap.put(documentId, jobId);
                    } while (sql.gotoNext());
                    // The map is stored only when at least one unfinalized job exists, so with
                    // none the bulk query repeats on every call.
                    Workbench.getBuffer().put("JobIdForDocument", jobmap);
                }
            }
        }
        if (Workbench.getBuffer().containsKey("JobIdForDocument")) {
            try {
                Map<Integer, Integer> jobmap = (Map<Integer, Integer>) Workbench.getBuffer().get("JobIdForDocument");
                // For a document absent from the map, get returns null and unboxing it into the
                // int throws; the empty catch swallows that and leaves result at 0, which triggers
                // the direct query below.
                result = jobmap.get(wf_document_id);
            } catch (Exception e) {

            }
        }

        // 0 serves as 'not found', so a cached job id of 0 would also fall through to the query.
        if (result == 0) {
            try (jData sql = new jData()) {
                sql.query("select wf_att_job_id from wf_att_job where wf_document_id = " + wf_document_id);
                if (sql.gotoFirst()) {
                    return sql.getPropertyint("wf_att_job_id");
                }
            }
            return -1;
        } else {
            return result;
        }
    }

    /**
     * Only users that are neither passive nor finalized
     *
     * @param jobId
     * @return
     */
    public static List<String> getHumanReadableWaitingUsers(int jobId) {
        // Wraps the single job id for the batched overload; an empty map means the job has no open
        // users.
        SetMap<Integer, String> humanReadableWaitingUsers = getHumanReadableWaitingUsers(Arrays.asList(jobId));
        if (humanReadableWaitingUsers.isEmpty()) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(humanReadableWaitingUsers.get(jobId));
        }
    }

    /**
     * Maps each job id to display names of its open users (neither passive nor finalized), read in
     * index order: name if set, else email, else selgerid. An empty collection gives empty list
     * text and skips the query.
     */
    public static SetMap<Integer, String> getHumanReadableWaitingUsers(Collection<Integer> jobIds) {
        SetMap<Integer, String> setMap = new SetMap<>();
        String where = SqlUtil.listToSqlListInStatement(jobIds);
        if (!where.isEmpty()) {
            try (jData sql = new jData()) {
                sql.query("select WF_ATT_JOB_ID,\n"
                        + "SELGERID,\n"
                        + "NAVN,\n"
                        + "EMAIL\n"
                        + "from\n"
                        + "wf_att_user\n"
                        + "where\n"
                        + "wf_att_job_id in (" + where + ")\n"
                        + "and passiv=0\n"
                        + "and finalized = 0\n"
                        + "ORDER BY\n"
                        + "WF_ATT_USER_INDEX");
                if (sql.gotoFirst()) {
                    do {
                        String name = sql.getPropertyString("NAVN");
                        String userid = sql.getPropertyString("SELGERID");
                        String email = sql.getPropertyString("EMAIL");

                        String toUse;
                        if (name != null && !name.isEmpty()) {
                            toUse = name;
                        } else if (email != null && !email.isEmpty()) {
                            toUse = email;
                        } else {
                            toUse = userid;
                        }

                        setMap.add(sql.getPropertyint("WF_ATT_JOB_ID"), toUse);
                    } while (sql.gotoNext());
                }
            }
        }
        return setMap;
    }

    /**
     * Returns the comments for the voucher approvals for the jobs. The first
     * field in the Pair is the display name of the user, the second field is
     * the comment.
     *
     * @param jobIds
     * @param ignorePassive
     * @return
     */
    public static SetMap<Integer, Pair<String, String>> getHumanReadableApprovalComments(Collection<Integer> jobIds, boolean ignorePassive) {
        SetMap<Integer, Pair<String, String>> map = new SetMap<>();
        if (jobIds.isEmpty()) {
            return map;
        }
        String listToSqlListInStatement = SqlUtil.listToSqlListInStatement(jobIds);
        try (jData sql = new jData()) {
            // The left outer join yields one row per user per answer, plus one row with null
            // answer columns for a user who never answered, so one user can contribute several
            // pairs, read in RESULT_INDEX order.
            sql.query(
                    "SELECT \n" +
                    "wf_att_user.WF_ATT_JOB_ID, \n" +
                    "wf_att_user.SELGERID, \n"
                    + "wf_att_user.NAVN, \n"
                    + "wf_att_user.EMAIL, \n"
                    + "wf_att_user.PASSIV, \n"
                    + "wf_att_user.FINALIZED, \n"
                    + "wf_att_user_result.RESPONSE, \n"
                    + "wf_att_user_result.`COMMENT`,  \n"
                    + "wf_att_user_result.RESULT_INDEX \n"
                    + "\n"
                    + "FROM \n"
                    + "wf_att_user\n"
                    + "\n"
                    + "left outer join \n"
                    + "wf_att_user_result on wf_att_user.WF_ATT_USER_ID = wf_att_user_result.WF_ATT_USER_ID\n"
                    + "\n"
                    + "where\n"
                    + "wf_att_user.WF_ATT_JOB_ID in (" + listToSqlListInStatement + ")\n"
                    + "\n"
                    + "order by\n"
                    + "wf_att_user_result.RESULT_INDEX");
            if (sql.gotoFirst()) {
                do {
                    // With ignorePassive, passive users' rows are skipped entirely; otherwise they
                    // are kept and tagged below.
                    if (ignorePassive && sql.getPropertyboolean("PASSIV")) {
                        continue;
                    }
                    String name = sql.getPropertyString("NAVN");
                    String userid = sql.getPropertyString("SELGERID");
                    String email = sql.getPropertyString("EMAIL");

                    String displayName;
                    if (name != null && !name.isEmpty()) {
                        displayName = name;
                    } else if (email != null && !email.isEmpty()) {
                        displayName = email;
                    } else {
                        displayName = userid;
                    }
                    // Passive users get the "(passiv)" tag. Finalized users with an answer get
                    // "(Godkjent)" or "(Avvist)" from their response; users finalized without an
                    // answer get no tag.
                    if (sql.getPropertyboolean("PASSIV")) {
                        displayName += " (passiv)";
                    } else if (sql.getPropertyboolean("FINALIZED") && sql.getPropertyString("RESPONSE") != null) {

                        if (sql.getPropertyboolean("RESPONSE")) {
                            displayName += " (Godkjent)";
                        } else {
                            displayName += " (Avvist)";
                        }
                    }

                    // For a user without an answer the joined COMMENT column is null, so the pair
                    // carries a null comment.
                    map.add(sql.getPropertyint("WF_ATT_JOB_ID"), new Pair<>(displayName, sql.getPropertyString("COMMENT")));
                } while (sql.gotoNext());
            }
        }
        return map;
    }

    /**
     * Single-job form of the batched lookup; returns an empty list when the job contributes no
     * rows.
     */
    public static List<Pair<String, String>> getHumanReadableApprovalComments(int jobId, boolean ignorePassive) {
        SetMap<Integer, Pair<String, String>> humanReadableApprovalComments = getHumanReadableApprovalComments(Arrays.asList(jobId), ignorePassive);
        if (humanReadableApprovalComments.isEmpty()) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(humanReadableApprovalComments.get(jobId));
        }
    }

    /**
     * Groups jobs still at WAITING that have an open user of the given approval type with those
     * users. The SQL only picks candidate jobs; getWaitingUsersForJob then applies turn rules, so
     * for a sequential job only its first open user is checked, and a job whose first open user
     * has another type is left out. The SQL text is also printed to standard output.
     */
    public static SetMap<wf_att_jobObject, wf_att_userObject> getApprovalJobByApprovalType(int approvalType) {
        DBService<wf_att_jobObject> jobService = new DBService<>(wf_att_jobObject.class);
        SetMap<wf_att_jobObject, wf_att_userObject> jobMap = new SetMap<>();
        try (jData sql = new jData()) {
            sql.query("select distinct wf_att_job.WF_ATT_JOB_ID from wf_att_job, wf_att_user where wf_att_job.result = " + ApprovalResult.WAITING.getDbStatus() + " and wf_att_job.wf_att_job_Id = wf_att_user.wf_att_job_id and wf_att_user.passiv = 0 and wf_att_user.finalized = 0 and wf_att_user.APPROVALTYPE = " + approvalType);
            System.out.println("select distinct wf_att_job.WF_ATT_JOB_ID from wf_att_job, wf_att_user where wf_att_job.result = " + ApprovalResult.WAITING.getDbStatus() + " and wf_att_job.wf_att_job_Id = wf_att_user.wf_att_job_id and wf_att_user.passiv = 0 and wf_att_user.finalized = 0 and wf_att_user.APPROVALTYPE = " + approvalType);
            if (sql.gotoFirst()) {
                do {
                    wf_att_jobObject objectbyId = jobService.getObjectbyId(sql.getPropertyint("wf_att_job_id"));
                    List<wf_att_userObject> waitingUsersForJob = getWaitingUsersForJob(objectbyId);
                    //Keep only the users with the requested approval type

                    List<wf_att_userObject> onlineUsers = new ArrayList<>();
                    for (wf_att_userObject u : waitingUsersForJob) {
                        // The type check is repeated per user because the SQL selected only job
                        // ids, not which users qualified.
                        if (approvalType == u.getApprovaltype()) {
                            onlineUsers.add(u);
                        }
                    }
                    if (!onlineUsers.isEmpty()) {
                        jobMap.addAll(objectbyId, onlineUsers);
                    }
                } while (sql.gotoNext());
            }
        }
        return jobMap;
    }

    /**
     * Joins a collection as Arrays.toString does minus the brackets: [a, b] becomes 'a, b' and an
     * empty collection ''.
     */
    private static String toString(Collection source) {
        String toString = Arrays.toString(source.toArray());
        return toString.substring(1, toString.length() - 1);
    }

    /**
     * Deletes the user row, then the first answer found for that user and the lines stored under
     * it. The answer lookup still works after the user row is gone because it uses the id from the
     * passed object; the jData is closed in finally even when a statement fails.
     */
    public static void deleteUserFromJob(wf_att_userObject userSource) {
        jData sql = null;

        try {
            sql = new jData();
            sql.queryUpdateInt("delete from wf_att_user where WF_ATT_USER_ID=" + userSource.getWf_att_user_id());
            sql.query("select WF_ATT_USER_RESULT_ID as id from wf_att_user_result where WF_ATT_USER_ID = " + userSource.getWf_att_user_id());
            if (sql.gotoFirst()) {
                int propertyint = sql.getPropertyint("id");
                sql.queryUpdateInt("delete from wf_att_user_result where WF_ATT_USER_RESULT_ID=" + propertyint);
                sql.queryUpdateInt("delete from wf_att_user_data where WF_ATT_USER_RESULT_ID=" + propertyint);
            }
        } finally {
            if (sql != null) {
                sql.close();
            }
        }

    }

    /**
     * Collects the document ids and delegates; documents without a job are absent from the
     * returned map.
     */
    public static Map<Integer, Integer> getJobIdForDocuments(List<wf_documentObject> documents) {
        List<Integer> ids = new ArrayList<>(documents.size());
        for (wf_documentObject d : documents) {
            ids.add(d.getWf_document_id());
        }
        return getJobIdForDocumentIds(ids);
    }

    /**
     * Maps document id to job id with one IN query built by SqlUtil, each id converted with
     * Integer.toString; an empty list skips the query. If several jobs share a document, the last
     * row read wins.
     */
    public static Map<Integer, Integer> getJobIdForDocumentIds(List<Integer> documents) {
        Map<Integer, Integer> documentToJobMap = new HashMap<>();
        String listToSqlListInStatement = SqlUtil.listToSqlListInStatement(documents, new SqlUtil.Converter<Integer>() {
            @Override
            public String toString(Integer o) {
                return Integer.toString(o);
            }
        });
        if (!listToSqlListInStatement.isEmpty()) {
            try (jData sql = new jData()) {
                String query = "select WF_DOCUMENT_ID,WF_ATT_JOB_ID from wf_att_job where WF_DOCUMENT_ID in (" + listToSqlListInStatement + ")";
                ResultSet queryPreparedStatment = sql.queryPreparedStatment(query, new Object[]{});
                if (queryPreparedStatment.first()) {
                    do {
                        documentToJobMap.put(sql.getPropertyint("WF_DOCUMENT_ID"), sql.getPropertyint("WF_ATT_JOB_ID"));
                    } while (queryPreparedStatment.next());
                }
            } catch (SQLException ex) {
                // A SQL failure is only logged and an empty or partly filled map is returned.
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            }
        }
        return documentToJobMap;
    }

    /**
     * Refreshes the row from its stored wf_invoiceObject by copying same-named bean properties
     * onto it, then recomputes the dimension strings from the last answer. A reflection failure
     * while copying is logged and also skips the dimension step, since both run in one try.
     */
    public static void reloadRow(InvoiceRow invoice) {
        wf_invoiceObject dbInvoice = EntityService.get(wf_invoiceObject.class, invoice.getDbkey());
        try {
            PropertyUtils.copyProperties(invoice, dbInvoice);
            setDimensionsFromDbData(invoice, null, null);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(InvoiceApprovalDbUtil.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(InvoiceApprovalDbUtil.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(InvoiceApprovalDbUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns the job's highest-indexed user; an unsaved job (null dbkey) yields null without a
     * query.
     */
    public static wf_att_userObject getLastUser(wf_att_jobObject wf_att_jobForWfDocument) {
        if(wf_att_jobForWfDocument.getDbkey() == null){
            return null;
        }
        return EntityService.getFirst(wf_att_userObject.class, "WF_ATT_JOB_ID = " + wf_att_jobForWfDocument.getWf_att_job_id() + " order by WF_ATT_USER_INDEX desc");
    }
}
