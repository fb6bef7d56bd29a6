/*
 * Reads and writes approval jobs for documents: the job rows (wf_att_job), the users assigned to
 * each job (wf_att_user), their answers (wf_att_user_result) and the lines stored with each answer
 * (wf_att_user_data). saveUserAnswer is the write path: it finalizes the answering user, stores a
 * result under the next result index, replaces that result's lines, and then recomputes the job
 * outcome through getJobResult. Users of a job are ordered by WF_ATT_USER_INDEX. When all_at_once
 * is off, only the lowest-index user that is neither passive nor finalized is current, which
 * getWaitingUsersForJob and isJobAvailableForUser both rely on. Other methods fill invoice-row
 * display fields from the latest answer, build readable lists of waiting users and comments,
 * renumber user indexes, and delete job data per document or per user.
 */
package com.garrevex.workflow.flows.other.steps.approval;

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
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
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

/**
 * Only static methods and no fields; each method opens its own jData handles in try-with-resources
 * blocks, so no query state carries over between calls.
 */
public class InvoiceApprovalDbUtil {

    /**
     * Fills the row's display fields from the lines of the latest stored answer for the row's
     * document. Each field becomes the distinct values joined by ", " in first-seen order. For
     * example, lines with accounts 3000, 3000 and 4000 give "3000, 4000". When there are no lines,
     * the row is left as it was.
     */
    public static void setDimensionsFromDbData(InvoiceRow row) {

        List<wf_att_user_dataObject> lastResultForDocument = InvoiceApprovalUtil.getLastResultForDocument(row.getWf_document_id());

        if (!lastResultForDocument.isEmpty()) {
            // LinkedHashSet drops repeated values while keeping the order of the first line that
            // gave each value, which fixes the order of the joined text.
            Collection<String> departments = new LinkedHashSet<>();
            Collection<String> projects = new LinkedHashSet<>();
            Collection<String> users = new LinkedHashSet<>();
            Collection<Integer> accounts = new  LinkedHashSet<>();
            Collection<String> dimensionOne = new LinkedHashSet<>();
            Collection<String> dimensionTwo = new LinkedHashSet<>();
            Collection<Integer> vatCode = new  LinkedHashSet<>();
            Collection<String> assets = new  LinkedHashSet<>();
            Collection<String> voucherTexts = new  LinkedHashSet<>();
            boolean accountChanged = false;
            for (wf_att_user_dataObject d : lastResultForDocument) {
                kontoObject account = AccountCache.getInstance().getAccount(d.getKontoid());
                // A line whose account is not in AccountCache aborts the whole fill with a
                // RuntimeException; since the setters run only after the loop, the row is not
                // partly updated.
                if (account == null) {
                    throw new RuntimeException("Konto " + d.getKontoid() + " eksisterer ikke!");
                }
                accounts.add(d.getKontoid());
                if (!accountChanged) {
                    accountChanged = true;
                }
                // The project text is prosjektid, optionally followed by avsnittid and then
                // aktivitetid, joined with colons. A deeper part is added only when it is
                // non-empty, the account allows it through either of its two flags, and the level
                // above it was added. Example: P1, A2, X3 with every flag on gives "P1:A2:X3";
                // with both aktivitet flags off it gives "P1:A2".
                if (d.getProsjektid() != null && !d.getProsjektid().isEmpty()) {
                    // If neither project flag of the account is set, nothing is added for this
                    // line, even when avsnitt and aktivitet values are present.
                    if (account.getProsjekt()||account.getTvprosjekt()) {
                        if (d.getAvsnittid() != null && !d.getAvsnittid().isEmpty()) {
                            if (account.getAvsnitt()||account.getTvavsnitt()) {
                                if (d.getAktivitetid() != null && !d.getAktivitetid().isEmpty()) {
                                    if (account.getAktivitet()||account.getTvaktivitet()) {
                                        projects.add(d.getProsjektid() + ":" + d.getAvsnittid() + ":" + d.getAktivitetid());
                                    } else {
                                        projects.add(d.getProsjektid() + ":" + d.getAvsnittid());
                                    }
                                } else {
                                    projects.add(d.getProsjektid() + ":" + d.getAvsnittid());
                                }
                            } else {
                                projects.add(d.getProsjektid());
                            }
                        } else {//ingen avsnitt
                            projects.add(d.getProsjektid());
                        }
                    }
                }

                // The same gate applies to each remaining dimension: a value is kept only when it
                // is non-empty and the account allows that dimension through either of its two
                // flags.
                if (d.getAvdelingid() != null && !d.getAvdelingid().isEmpty()) {
                    if (account.getAvdeling()||account.getTvavdeling()) {
                        departments.add(d.getAvdelingid());
                    }
                }
                if (d.getSelgerid() != null && !d.getSelgerid().isEmpty()) {
                    if (account.getSelger()||account.getTvselger()) {
                        users.add(d.getSelgerid());
                    }
                }
                if (d.getDimensjon1id() != null && !d.getDimensjon1id().isEmpty()) {
                    if (account.getDimensjon1()||account.getTvdimensjon1()) {
                        dimensionOne.add(d.getDimensjon1id());
                    }
                }
                if (d.getDimensjon2id() != null && !d.getDimensjon2id().isEmpty()) {
                    if (account.getDimensjon2()||account.getTvdimensjon2()) {
                        dimensionTwo.add(d.getDimensjon2id());
                    }
                }
                if (d.getAnleggsmiddelid() != null && !d.getAnleggsmiddelid().isEmpty()) {
                    if (account.getAnleggsmiddel()||account.getTvanleggsmiddel()) {
                        assets.add(d.getAnleggsmiddelid());
                    }
                }
                // Voucher texts are not gated by any account flag; every non-empty text is kept.
                if (d.getBilagstekst() != null && !d.getBilagstekst().isEmpty()) {
                    voucherTexts.add(d.getBilagstekst());
                }
                // The VAT code is collected from every line without a check, so a null code shows
                // up as "null" in the joined text.
                vatCode.add(d.getMvakodeid());
            }
            // toString strips the brackets from Arrays.toString, so an empty set becomes an empty
            // string rather than "[]".
            row.setAccount(toString(accounts));
            row.setProject(toString(projects));
            row.setDepartment(toString(departments));
            row.setUser(toString(users));
            row.setDimension1(toString(dimensionOne));
            row.setDimension2(toString(dimensionTwo));
            row.setAssets(toString(assets));
            row.setVatCode(toString(vatCode));
            // Each voucher text is wrapped in brackets and followed by a space. Texts "a" and "b"
            // give "[a] [b] ", including the trailing space.
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : voucherTexts) {
                stringBuilder.append("[").append(s).append("] ");
            }
            row.setVoucherTexts(stringBuilder.toString());
        }

    }

    public static List<selgerObject> getInternalApprovalUsers() {
        DBService<selgerObject> dBService = new DBService<>(selgerObject.class);
        // The filter is passed as raw SQL text; only users whose garrevex_approval column is true
        // are returned.
        dBService.addPersistentWhere("garrevex_approval");
        return dBService.getResult();
    }

    /**
     * Returns the selgerObject rows that have online_approval set and a non-empty email.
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
     * Saves each given user in turn through EntityService. Calling it with no arguments writes
     * nothing.
     */
    public static void saveUserObject(wf_att_userObject... users) {
        for (wf_att_userObject user : users) {
            EntityService.save(user);
        }
    }

    /**
     * The order of steps matters. The user is finalized first, so that user already counts as
     * answered. The result is stored next, and its id then keys both the cleanup of old lines and
     * the new lines. Only after that is the job outcome recomputed from the stored data.
     */
    public static ApprovalResult saveUserAnswer(UserApprovalModel model) {
        wf_att_user_resultObject result = model.getUser_result();
        List<wf_att_user_dataObject> lines = model.getLines();
        wf_att_jobObject job = model.getJob();
        wf_att_userObject user = model.getUser();

        // A finalized user drops out of every query that filters on finalized = 0, so in a
        // sequential job the next user by index becomes current.
        user.setFinalized(true);
        saveUserObject(user);

        result.setWf_att_user_id(user.getWf_att_user_id());
        result.setWf_att_job_id(job.getWf_att_job_id());
        result.setResult_date(new Date());
        // The new result index is one past the job's current highest result_index; for example, a
        // highest index of 2 gives 3. Later code relies on this order, such as the latest admin
        // answer in getJobResult and the latest result in getLastResultId.
        result.setResult_index(getLastResultIndex(result.getWf_att_job_id()) + 1);
        new DBService<>(wf_att_user_resultObject.class).lagre(result);

        try (jData sql = new jData()) {
            StringBuilder b = new StringBuilder();
            // Removes the stored lines of this result that are not among the given lines. The
            // leading -1 keeps the NOT IN list non-empty, so the statement stays valid when no
            // line carries a key.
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
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }

        DBService dbs = new DBService<>(wf_att_user_dataObject.class);
        // Every line is re-pointed at this result before saving, including lines copied from an
        // earlier answer through getLastResult.
        for (wf_att_user_dataObject o : lines) {
            o.setWf_att_user_result_id(result.getWf_att_user_result_id());
            dbs.lagre(o);
        }

        // The job's stored result mirrors getJobResult. The job counts as finalized for any
        // outcome other than WAITING.
        ApprovalResult approvalResult = getJobResult(job);
        job.setResult(approvalResult.getDbStatus());
        job.setFinalized(approvalResult != ApprovalResult.WAITING);
        saveJob(job);

        // Once the job is decided, every user of the job is marked finalized, including users who
        // never answered, so none of them show up as waiting any more.
        if (job.getFinalized()) {
            //mark all users of the job as finalized
            try (jData sql = new jData()) {
                sql.queryUpdateInt("update wf_att_user set finalized = 1 where wf_att_job_id = " + job.getWf_att_job_id());
            }
        }

        return approvalResult;
    }

    /**
     * Saves each given user row through DBService.lagre, one after another; no arguments means no
     * writes.
     */
    public static void saveResultLines(wf_att_userObject... userLines) {
        DBService dBService = new DBService<>(wf_att_userObject.class);
        for (wf_att_userObject user : userLines) {
            dBService.lagre(user);
        }
    }

    /**
     * Returns only the first job found for the document, or null when the document has none.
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
     * Returns null when the document has no job, so callers have to tell null apart from WAITING.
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
     * Returns the user only when that id belongs to the given job; an id from another job, or an
     * unknown id, gives null.
     */
    public static wf_att_userObject getWf_att_userForJob(wf_att_jobObject wf_att_job, int userId) {
        DBService<wf_att_userObject> s = new DBService<>(wf_att_userObject.class);
        wf_att_userObject objectbyId = s.getObjectbyId(userId);
        if (objectbyId != null && objectbyId.getWf_att_job_id() == wf_att_job.getWf_att_job_id()) {
            return objectbyId;
        } else {
            return null;
        }
    }

    /**
     * Returns the lines of the job's latest answer with dbkey cleared and id set to 0, so they no
     * longer carry the identity of the stored rows. A new answer can start from them. The list is
     * empty when the job has no answer yet.
     */
    public static List<wf_att_user_dataObject> getLastResult(wf_att_jobObject job) {
        List<wf_att_user_dataObject> list = new ArrayList<>();
        int lastResultId = getLastResultId(job);
        if (lastResultId > 0) {
            List<wf_att_user_dataObject> result = getSavedLinesForAnswer(lastResultId);
            for (wf_att_user_dataObject w : result) {
                w.setDbkey(null);
                w.setWf_att_user_data_id(0);
                list.add(w);
            }
        }
        return list;
    }

    /**
     * Returns -1 without a query for a job with id 0, and -1 when no result exists. Otherwise it
     * returns the id of the result with the highest result_index.
     */
    private static int getLastResultId(wf_att_jobObject job) {
        if (job.getWf_att_job_id() == 0) {
            return -1;
        }
        try (jData d = new jData()) {
            int jobid = job.getWf_att_job_id();
            d.query("SELECT  wf_att_user_result.WF_ATT_USER_RESULT_ID as id FROM wf_att_user_result WHERE WF_ATT_JOB_ID=" + jobid + " and result_index=(select max(result_index) from wf_att_user_result where WF_ATT_JOB_ID=" + jobid + ")");
            if (!d.gotoFirst()) {
                return -1;
            }
            return d.getPropertyint("id");
        }
    }

    /**
     * Returns 0 when the query gives no row, so the first saved result gets index 1.
     */
    private static int getLastResultIndex(int jobId) {
        try (jData d = new jData()) {
            d.query("select max(result_index) as id from wf_att_user_result where WF_ATT_JOB_ID=" + jobId);
            if (!d.gotoFirst()) {
                return 0;
            }
            return d.getPropertyint("id");
        }
    }

    /**
     * Decides the outcome in a fixed order. No active users gives RJECTED. Otherwise the newest
     * admin answer decides, then any stored rejection gives RJECTED, then missing answers give
     * WAITING, and anything left is APPROVED. Example with active users 5 and 7, where only 5 has
     * answered yes: all_req on gives WAITING, and all_req off gives APPROVED.
     */
    public static ApprovalResult getJobResult(wf_att_jobObject job) {
        List<Integer> allUsers = new ArrayList<>();

        try (jData sql = new jData()) {
            // Passive users are excluded here, so their answers and missing answers play no part
            // in any later step.
            sql.query("select wf_att_user_id from wf_att_user where passiv = 0 and wf_att_job_id = " + job.getWf_att_job_id() + " order by WF_ATT_USER_INDEX asc");
            if (sql.gotoFirst()) {
                do {
                    allUsers.add(sql.getPropertyint("wf_att_user_id"));
                } while (sql.gotoNext());
            }
        }

        if (allUsers.isEmpty()) {
            return ApprovalResult.RJECTED;
        }
        // Turns the ids into an IN list body, for example [5, 7] becomes "5, 7".
        String usersAsSqlList = Arrays.toString(allUsers.toArray()).replaceAll("[\\[\\]]", "");

        //if any admin has answered just return the answer
        try (jData sql = new jData()) {
            // An admin answer overrides everything, including rejections by other users; only the
            // one with the highest result_index counts.
            sql.query("select response from wf_att_user_result where admin_response= 1 and wf_att_user_id in (" + usersAsSqlList + ") order by result_index desc limit 1");
            if (sql.gotoFirst()) {
                if (sql.getPropertyboolean("response")) {
                    return ApprovalResult.APPROVED;
                } else {
                    return ApprovalResult.RJECTED;
                }
            }
        }
        //if any rejected just reject
        try (jData sql = new jData()) {
            // A single stored negative response from any active user rejects the job, even if that
            // user or others approved later.
            sql.query("select 1 from wf_att_user_result where response = 0 and wf_att_user_id in (" + usersAsSqlList + ") limit 1");
            if (sql.gotoFirst()) {
                return ApprovalResult.RJECTED;
            }
        }

        if (job.getAll_req()) {
            //if all need to approve and there are no answer records of all users
            for (int userId : allUsers) {
                try (jData sql = new jData()) {
                    // Each active user is checked separately. Any result row at all counts as an
                    // answer.
                    sql.query("select wf_att_user_result_id from wf_att_user_result where wf_att_user_id = " + userId);
                    if (!sql.gotoFirst()) {
                        return ApprovalResult.WAITING;
                    }
                }
            }
        } else {
            //if any need to be approved and there are no answer records for any users
            try (jData sql = new jData()) {
                sql.query("select 1 from wf_att_user_result where wf_att_user_id in (" + usersAsSqlList + ") limit 1");
                if (!sql.gotoFirst()) {
                    return ApprovalResult.WAITING;
                }
            }
        }

        return ApprovalResult.APPROVED;//if not rejected or waiting its done
    }

    /**
     * Includes passive and finalized users. A job id of 0 returns an empty list without a query.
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
     * Returns only the first result row found for the user, or null when the user has none.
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

    public static List<wf_att_user_dataObject> getSavedLinesForAnswer(int wf_att_user_result_id) {
        DBService<wf_att_user_dataObject> dBService = new DBService<>(wf_att_user_dataObject.class);
        dBService.addPersistentWhere("wf_att_user_result_id = " + wf_att_user_result_id);
        return dBService.getResult();
    }

    /**
     * Lists the jobs where the given selgerid is an active, unfinalized participant of approval
     * type 0. It keeps only the jobs where that participant can act now, as decided by
     * isJobAvailableForUser.
     */
    public static List<VoucherApprovalJobHolder> getWaitingVoucherApprovalJobIdsForUser(String garrevexUserId) {
        List<VoucherApprovalJobHolder> allJobsIamIn = new ArrayList<>();
        try (jData sql = new jData()) {
            ResultSet rs = sql.queryPreparedStatment("select wf_att_job_id, wf_att_user_id from wf_att_user where finalized = 0 and passiv = 0 and selgerid = ?"
                    + " and approvaltype =" + 0, new Object[]{garrevexUserId});//and approvaltype = voucher
            if (rs.first()) {
                do {
                    allJobsIamIn.add(new VoucherApprovalJobHolder(sql.getPropertyint("wf_att_job_id"), sql.getPropertyint("wf_att_user_id")));
                } while (rs.next());
            }
        } catch (SQLException ex) {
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
     * Returns every user of the job, passive and finalized ones included, in index order. Each
     * user is loaded by id with its own lookup.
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
     * When all_at_once is set, this returns every active, unfinalized user. Otherwise "limit 1"
     * keeps only the lowest-index one, the user whose turn it is.
     */
    public static List<wf_att_userObject> getWaitingUsersForJob(wf_att_jobObject job) {
        List<wf_att_userObject> users = new ArrayList<>();
        DBService<wf_att_userObject> dBService = new DBService<>(wf_att_userObject.class);
        try (jData sql = new jData()) {
            sql.query("select wf_att_user_id from wf_att_user where finalized = 0 and passiv = 0 and WF_ATT_JOB_ID = " + job.getWf_att_job_id() + " order by wf_att_user_index asc " + (job.getAll_at_once() ? "" : "limit 1"));
            if (sql.gotoFirst()) {
                do {
                    users.add(dBService.getObjectbyId(sql.getPropertyString("wf_att_user_id")));
                } while (sql.gotoNext());
            }
        }
        return users;
    }

    /**
     * Sets the document id on each holder in place; a job with no row gets -1.
     */
    public static void populateDocumentIdsForJobHolders(List<VoucherApprovalJobHolder> jobs) {
        List<Integer> result = new ArrayList<>(jobs.size());
        for (VoucherApprovalJobHolder i : jobs) {
            i.setDocumentId(getDocumentIdForJobId(i.getJobId()));
        }
    }

    public static List<Integer> getDocumentIdsForJobIds(List<Integer> jobIds) {
        ArrayList<Integer> arrayList = new ArrayList<>(jobIds.size());
        for (Integer i : jobIds) {
            arrayList.add(getDocumentIdForJobId(i));
        }
        return arrayList;
    }

    /**
     * Returns -1 when no job has the given id.
     */
    public static Integer getDocumentIdForJobId(Integer i) {
        try (jData sql = new jData()) {
            sql.query("select wf_document_id from wf_att_job where wf_att_job_id = " + i);
            if (sql.gotoFirst()) {
                return sql.getPropertyint("wf_document_id");
            }
        }
        return -1;
    }

    /**
     * In an all_at_once job, this returns true without looking at the user. In a sequential job,
     * the user must be the lowest-index active, unfinalized user. Example: users at 1000
     * (finalized), 2000 and 3000 give true only for the user at 2000.
     */
    private static boolean isJobAvailableForUser(Integer wf_att_job_id, int userId) {
        try (jData sql = new jData()) {
            sql.query("select 1 from wf_att_job where wf_att_job_id = " + wf_att_job_id + " and all_at_once = 1");
            if (sql.gotoFirst()) {
                return true;
            }
        }
        try (jData sql = new jData()) {
            sql.query("select wf_att_user_id from wf_att_user where wf_att_job_id = " + wf_att_job_id + " and finalized = 0 and passiv = 0 order by wf_att_user_index asc limit 1");
            if (sql.gotoFirst()) {
                return sql.getPropertyint("wf_att_user_id") == userId;
            }
        }
        return false;
    }

    /**
     * Returns the smallest user index above currentIndex in the job, or -1 when there is none.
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
     * Example: with firstIndexToMove 2000 and newFirstIndex 5000, users at 2000 and 3000 get 5000
     * and 6000. Users below 2000 keep their index.
     */
    public static void moveAllSubsequentUserIndexesForJob(int jobId, int firstIndexToMove, int newFirstIndex) {
        try (jData sql = new jData()) {
            // Every user at or after firstIndexToMove is changed in index order; the first gets
            // newFirstIndex and each later one a further step of 1000.
            sql.query("select wf_att_user_id from wf_att_user where wf_att_job_id = " + jobId + " and wf_att_user_index >= " + firstIndexToMove + " order by wf_att_user_index asc");
            int i = 0;
            if(sql.gotoFirst()){
                do{
                    try(jData sql2 = new jData()){
                        // Each update runs on its own jData and targets a user id, which leaves
                        // the select on sql in place for gotoNext. The target is the user id
                        // rather than the index, so indexes that overlap during the move do not
                        // matter.
                        sql2.queryUpdateInt("update wf_att_user set wf_att_user_index =" + (newFirstIndex + (i*1000)) + " where wf_att_user_id=" +sql.getPropertyint("wf_att_user_id"));
                        i++;
                    }
                }while(sql.gotoNext());
            }
        }
    }

    /**
     * Same query as getLastUsedUserIndex, but a job with no users gives 0 here instead of -1.
     */
    public static int getLastIndexForUserJob(int jobId) {
        try (jData sql = new jData()) {
            sql.query("select WF_ATT_USER_INDEX from wf_att_user where wf_att_job_id = " + jobId + " order by wf_att_user_index desc limit 1");
            if(sql.gotoFirst()){
                return sql.getPropertyint("WF_ATT_USER_INDEX");
            }else{
                return 0;
            }
        }

    }

    /**
     * Returns the first job for the document or null; it matches getWf_att_jobForWfDocument, but
     * the filter is given as a single condition string.
     */
    public static wf_att_jobObject getApprovalJobForDocumentId(int wf_document_id) {
        DBService<wf_att_jobObject> s = new DBService<>(wf_att_jobObject.class);
        s.addPersistentWhere("wf_document_id = " + wf_document_id);
        List<wf_att_jobObject> result = s.getResult();
        if(result.isEmpty()){
            return null;
        }
        return result.get(0);
    }

    /**
     * Returns the highest user index in the job, or -1 when the job has no users.
     */
    public static int getLastUsedUserIndex(int wf_att_job_id) {
        try (jData sql = new jData()) {
        sql.query("select WF_ATT_USER_INDEX from wf_att_user where wf_att_job_id = " + wf_att_job_id + " order by WF_ATT_USER_INDEX desc limit 1");
            if(sql.gotoFirst()){
                return sql.getPropertyint("WF_ATT_USER_INDEX");
            }else{
                return -1;
            }
        }
    }

    /**
     * Resets the job's EXPORTED flag and marks every user passive. After this, getJobResult finds
     * no active users and gives RJECTED. The method always returns true.
     */
    public static boolean setAllVoucherUsersPassive(wf_att_jobObject job) {
        try (jData sql = new jData()) {
            sql.queryUpdateIntNoWarning("UPDATE `wf_att_job` SET `EXPORTED`='0' WHERE (`WF_ATT_JOB_ID`='"+job.getWf_att_job_id()+"')");
            sql.queryUpdateInt("update wf_att_user set passiv = 1 where wf_att_job_id = "+job.getWf_att_job_id());
        }
        return true;
    }

    /**
     * Removes everything for the document's job: for each user, the result row and the lines of
     * the result that getResultForUser returns, then all user rows, then the job. A document
     * without a job is left untouched.
     */
    public static void deleteAllVoucherApprovalDataForDocument(wf_documentObject document) {
        wf_att_jobObject wf_att_jobForWfDocument = getWf_att_jobForWfDocument(document.getWf_document_id());
        if(wf_att_jobForWfDocument!=null){
            List<Integer> allUsersForApproval = getAllUsersForApproval(wf_att_jobForWfDocument.getWf_att_job_id());
            try(jData sql = new jData()){
                for(int i : allUsersForApproval){
                    // The result is looked up before its row is deleted, because its id is needed
                    // afterwards to delete its lines.
                    wf_att_user_resultObject resultForUser = getResultForUser(i);
                    sql.queryUpdateInt("delete from wf_att_user_result where wf_att_user_id = "+i+" and wf_att_job_id = "+wf_att_jobForWfDocument.getWf_att_job_id());
                    if(resultForUser!=null){
                        sql.queryUpdateInt("delete from wf_att_user_data where wf_att_user_result_id = "+resultForUser.getWf_att_user_result_id());
                    }
                }
                sql.queryUpdateInt("delete from wf_att_user where wf_att_job_id = "+wf_att_jobForWfDocument.getWf_att_job_id());

                sql.queryUpdateInt("delete from wf_att_job where wf_att_job_id = "+wf_att_jobForWfDocument.getWf_att_job_id());
            }

        }
    }

    /**
     * Returns -1 when the document has no job.
     */
    public static int getJobIdForDocument(int wf_document_id) {
        try(jData sql = new jData()){
            sql.query("select wf_att_job_id from wf_att_job where wf_document_id = "+wf_document_id);
            if (!sql.gotoFirst()) {
                return -1;
            }
            return sql.getPropertyint("wf_att_job_id");
        }
    }

    /**
     * Single-job form of the method below; returns an empty list when no job has waiting users.
     */
    public static List<String> getHumanReadableWaitingUsers(int jobId) {
        SetMap<Integer, String> humanReadableWaitingUsers = getHumanReadableWaitingUsers(Arrays.asList(jobId));
        if(humanReadableWaitingUsers.isEmpty()){
            return new ArrayList<>();
        }
        return new ArrayList<>(humanReadableWaitingUsers.get(jobId));
    }

    /**
     * For each job, collects a display text for every active, unfinalized user in index order. The
     * text is the name, or the email when the name is empty, or the selgerid when both are empty.
     * An empty id list builds an empty IN text and returns an empty map without a query.
     */
    public static SetMap<Integer, String> getHumanReadableWaitingUsers(Collection<Integer> jobIds) {
        SetMap<Integer, String> setMap = new SetMap<>();
        String where = SqlUtil.listToSqlListInStatement(jobIds);
        if(!where.isEmpty()){
            try(jData sql = new jData()){
                sql.query(     "select WF_ATT_JOB_ID,\n" +
                        "SELGERID,\n" +
                        "NAVN,\n" +
                        "EMAIL\n" +
                        "from\n" +
                        "wf_att_user\n" +
                        "where\n" +
                        "wf_att_job_id in (" + where + ")\n" +
                        "and passiv=0\n" +
                        "and finalized = 0\n" +
                        "ORDER BY\n" +
                        "WF_ATT_USER_INDEX");
                if(sql.gotoFirst()){
                    do{
                        String name = sql.getPropertyString("NAVN");
                        String userid = sql.getPropertyString("SELGERID");
                        String email = sql.getPropertyString("EMAIL");
                        String toUse;
                        if(name!=null && !name.isEmpty()){
                            toUse = name;
                        }else if(email!=null && !email.isEmpty()){
                            toUse = email;
                        }else{
                            toUse = userid;
                        }
                        setMap.add(sql.getPropertyint("WF_ATT_JOB_ID"), toUse);
                    }while(sql.gotoNext());
                }
            }
        }
        return setMap;
    }

    /**
     * For each job, collects pairs of a display text with a status suffix and the user's comment.
     * The left join keeps users without a result, with a null comment, and a user with several
     * results appears once per result. Rows come ordered by RESULT_INDEX. When ignorePassive is
     * set, passive users are skipped.
     */
    public static SetMap<Integer, Pair<String, String>> getHumanReadableApprovalComments(Collection<Integer> jobIds, boolean ignorePassive) {
        SetMap<Integer, Pair<String, String>> map = new SetMap<>();
        if(jobIds.isEmpty()){
            return map;
        }
        String listToSqlListInStatement = SqlUtil.listToSqlListInStatement(jobIds);
        try(jData sql = new jData()){
            sql.query("SELECT \n" +
                    "wf_att_user.WF_ATT_JOB_ID, \n" +
                    "wf_att_user.SELGERID, \n" +
                    "wf_att_user.NAVN, \n" +
                    "wf_att_user.EMAIL, \n" +
                    "wf_att_user.PASSIV, \n" +
                    "wf_att_user.FINALIZED, \n" +
                    "wf_att_user_result.RESPONSE, \n" +
                    "wf_att_user_result.`COMMENT`,  \n" +
                    "wf_att_user_result.RESULT_INDEX \n" +
                    "\n" +
                    "FROM \n" +
                    "wf_att_user\n" +
                    "\n" +
                    "left outer join \n" +
                    "wf_att_user_result on wf_att_user.WF_ATT_USER_ID = wf_att_user_result.WF_ATT_USER_ID\n" +
                    "\n" +
                    "where\n" +
                    "wf_att_user.WF_ATT_JOB_ID in (" + listToSqlListInStatement + ")\n" +
                    "\n" +
                    "order by\n" +
                    "wf_att_user_result.RESULT_INDEX");
            if(sql.gotoFirst()){
                do{
                    if(!ignorePassive || !sql.getPropertyboolean("PASSIV")){
                        String name = sql.getPropertyString("NAVN");
                        String userid = sql.getPropertyString("SELGERID");
                        String email = sql.getPropertyString("EMAIL");
                        String displayName;
                        if(name!=null && !name.isEmpty()){
                            displayName = name;
                        }else if(email!=null && !email.isEmpty()){
                            displayName = email;
                        }else{
                            displayName = userid;
                        }
                        // Passive marking wins over the answer. Finalized users with an answer
                        // are marked approved or rejected from RESPONSE; users finalized without
                        // an answer get no marking.
                        if(sql.getPropertyboolean("PASSIV")){
                            displayName +=" (passiv)";
                        }else if(sql.getPropertyboolean("FINALIZED") && sql.getPropertyString("RESPONSE") != null){
                            if(sql.getPropertyboolean("RESPONSE")){
                                displayName +=" (Godkjent)";
                            }else{
                                displayName +=" (Avvist)";
                            }
                        }
                        map.add(sql.getPropertyint("WF_ATT_JOB_ID"), new Pair<>(displayName, sql.getPropertyString("COMMENT")));
                    }
                }while(sql.gotoNext());
            }
        }
        return map;
    }

    /**
     * Single-job form of the method above; returns an empty list when the job has no rows.
     */
    public static List<Pair<String,String>> getHumanReadableApprovalComments(int jobId, boolean ignorePassive) {
        SetMap<Integer, Pair<String, String>> humanReadableApprovalComments = getHumanReadableApprovalComments(Arrays.asList(jobId), ignorePassive);
        if(humanReadableApprovalComments.isEmpty()){
            return new ArrayList<>();
        }
        return new ArrayList<>(humanReadableApprovalComments.get(jobId));
    }

    /**
     * Maps each job that is still WAITING to its current waiting users of the given approval type.
     * In a sequential job only the current user is checked, so the job is included only when the
     * user whose turn it is has that type.
     */
    public static SetMap<wf_att_jobObject, wf_att_userObject> getApprovalJobByApprovalType(int approvalType) {
        DBService<wf_att_jobObject> jobService = new DBService<>(wf_att_jobObject.class);
        SetMap<wf_att_jobObject, wf_att_userObject> jobMap = new SetMap<>();
        try(jData sql = new jData()){
            sql.query("select distinct wf_att_job.WF_ATT_JOB_ID from wf_att_job, wf_att_user where wf_att_job.result = " + ApprovalResult.WAITING.getDbStatus() + " and wf_att_job.wf_att_job_Id = wf_att_user.wf_att_job_id and wf_att_user.passiv = 0 and wf_att_user.finalized = 0 and wf_att_user.APPROVALTYPE = " + approvalType);
            if(sql.gotoFirst()){
                do{
                    wf_att_jobObject objectbyId = jobService.getObjectbyId(sql.getPropertyint("wf_att_job_id"));
                    List<wf_att_userObject> waitingUsersForJob = getWaitingUsersForJob(objectbyId);
                    List<wf_att_userObject> onlineUsers = new ArrayList<>();
                    for(wf_att_userObject u : waitingUsersForJob){
                        if(approvalType == u.getApprovaltype()){
                            onlineUsers.add(u);
                        }
                    }
                    if(!onlineUsers.isEmpty()){
                        jobMap.addAll(objectbyId, onlineUsers);
                    }
                }while(sql.gotoNext());
            }
        }
        return jobMap;
    }

    /**
     * Arrays.toString gives "[a, b]", and the substring drops the outer brackets, giving "a, b".
     */
    private static String toString(Collection source) {
        String toString = Arrays.toString(source.toArray());
        return toString.substring(1, toString.length() - 1);
    }

    /**
     * Deletes the user row, then the first result row found for that user and that result's lines.
     */
    public static void deleteUserFromJob(wf_att_userObject userSource) {
        try (jData sql = new jData()) {
            sql.queryUpdateInt("delete from wf_att_user where WF_ATT_USER_ID="+userSource.getWf_att_user_id());
            sql.query("select WF_ATT_USER_RESULT_ID as id from wf_att_user_result where WF_ATT_USER_ID = " + userSource.getWf_att_user_id());
            if(sql.gotoFirst()){
                int propertyint = sql.getPropertyint("id");
                sql.queryUpdateInt("delete from wf_att_user_result where WF_ATT_USER_RESULT_ID="+propertyint);
                sql.queryUpdateInt("delete from wf_att_user_data where WF_ATT_USER_RESULT_ID="+propertyint);
            }
        }
    }

    /**
     * Maps document id to job id; documents without a job have no entry in the map.
     */
    public static Map<Integer,Integer> getJobIdForDocuments(List<wf_documentObject> documents){
        List<Integer> ids = new ArrayList<>(documents.size());
        for(wf_documentObject d : documents){
            ids.add(d.getWf_document_id());
        }
        return getJobIdForDocumentIds(ids);
    }

    public static Map<Integer,Integer> getJobIdForDocumentIds(List<Integer> documents){
        Map<Integer,Integer> documentToJobMap = new HashMap<>();
        // Each id is written as plain decimal text into the IN list.
        String listToSqlListInStatement = SqlUtil.listToSqlListInStatement(documents, new SqlUtil.Converter<Integer>() {
            @Override
            public String toString(Integer o) {
                return Integer.toString(o);
            }
        });
        if(!listToSqlListInStatement.isEmpty()){
            try{
                try(jData sql = new jData()){
                    String query = "select WF_DOCUMENT_ID,WF_ATT_JOB_ID from wf_att_job where WF_DOCUMENT_ID in (" + listToSqlListInStatement + ")";
                    // No bound parameters are used; the ids are already part of the query text.
                    Object[] params = new Object[]{};
                    ResultSet rs = sql.queryPreparedStatment(query, params);
                    if(rs.first()){
                        do{
                            documentToJobMap.put(sql.getPropertyint("WF_DOCUMENT_ID"), sql.getPropertyint("WF_ATT_JOB_ID"));
                        }while(rs.next());
                    }
                }
            }catch(SQLException ex){
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            }
        }

        return documentToJobMap;
    }

    /**
     * Reloads the stored invoice by dbkey, copies its readable properties onto the row's writable
     * ones with the same names, and then recomputes the dimension fields. Reflection errors are
     * only logged, which can leave the row partly copied and without refreshed dimensions.
     */
    public static void reloadRow(InvoiceRow invoice) {
        wf_invoiceObject get = EntityService.get(wf_invoiceObject.class, invoice.getDbkey());
        try {
            PropertyUtils.copyProperties(invoice, get);
            setDimensionsFromDbData(invoice);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(InvoiceApprovalDbUtil.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(InvoiceApprovalDbUtil.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(InvoiceApprovalDbUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Returns null for a job with no dbkey; otherwise it returns the user with the highest index,
     * whether passive or finalized.
     */
    public static wf_att_userObject getLastUser(wf_att_jobObject wf_att_jobForWfDocument) {
        if(wf_att_jobForWfDocument.getDbkey() == null){
            return null;
        }
        return EntityService.getFirst(wf_att_userObject.class, "WF_ATT_JOB_ID = " + wf_att_jobForWfDocument.getWf_att_job_id() + " order by WF_ATT_USER_INDEX desc");
    }

}
