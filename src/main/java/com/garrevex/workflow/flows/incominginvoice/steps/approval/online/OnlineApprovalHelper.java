/*
 * Links workflow approval jobs to a remote approval service through one shared client. Jobs are
 * uploaded with their invoice data and attachments, users are added to or removed from them, and
 * each user's answer is fetched. A job's exported flag records whether it is on the server:
 * uploadJob sets it, removeOnlineApprovalTraces clears it, and addUserToJob calls uploadJob before
 * registering a user. Every remote call runs under a resource lock on the job or user, released in
 * a finally block, so a worker that cannot claim the lock skips the work. Requests carry a company
 * id that is generated and stored on first use.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.online;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.simplevoucherapproval.httpclient.ApprovalErrorCodes;
import com.garrevex.simplevoucherapproval.httpclient.SimpleApprovalClient;
import com.garrevex.simplevoucherapproval.httpclient.SimpleVoucherRequestException;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.addusertojob.AddUserToJobRequest;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.getjobanswerforuser.GetJobAnswerForUserReply;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.getjobanswerforuser.GetJobAnswerForUserRequest;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.getjobanswerforuser.UserJobAnswer;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.removeuserfromjob.RemoveUserFromJobRequest;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.uploadjob.AttachmentDTO;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.uploadjob.UploadJobDTO;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

public class OnlineApprovalHelper {

    /**
     * Shared by every static method here; setClient replaces it for all callers at once.
     */
    private static SimpleApprovalClient client = new SimpleApprovalClient("https://approval-service.example");

    public static SimpleApprovalClient getApprovalClient() {
        return client;
    }

    public static void setClient(SimpleApprovalClient client) {
        OnlineApprovalHelper.client = client;
    }

    /**
     * Returns the stored company UUID. If it is null or empty, generates a random one, sets it on
     * the given firma and writes it to the firma table so later requests reuse the same id.
     */
    private static String getCompanyId(firmaObject firma) {
        String company_uuid = firma.getCompany_uuid();

        if (company_uuid == null || company_uuid.isEmpty()) {
            company_uuid = UUID.randomUUID().toString();
            firma.setCompany_uuid(company_uuid);

            jData sql = new jData();
            try {
                sql.queryUpdateInt("update firma set COMPANY_UUID = '" + company_uuid + "'");
            } finally {
                sql.close();
            }
        }
        return company_uuid;
    }

    /**
     * The job's exported flag is what uploadJob and removeOnlineApprovalTraces use to decide
     * whether the job is on the server.
     */
    public static boolean isJobUploaded(wf_att_jobObject job) {
        return job.getExported();

    }

    public static void setJobUploaded(wf_att_jobObject job, boolean value) {
        job.setExported(value);
    }

    /**
     * Reads the upload state from the property store instead, under the key "exported_" plus the
     * job id in the "onlineApproval" group; a missing value or one other than "true" gives false.
     */
    public static boolean isJobUploadedOld(wf_att_jobObject job) {
        String value = ConfigManager.getPropertyStore().getValue(false, false, "exported_" + job.getWf_att_job_id(), "onlineApproval");
        return Boolean.parseBoolean(value);
    }

    public static final String jobResourceLockId = "wf_job";

    /**
     * Returns true only if the claim on this job id succeeded; callers in this class call
     * releaseJob only after a true result.
     */
    public static boolean lockJob(wf_att_jobObject job) {
        return ResourceLockerUtil.claimResource(jobResourceLockId, Integer.toString(job.getWf_att_job_id()), 3L);
    }

    public static void releaseJob(wf_att_jobObject job) {
        ResourceLockerUtil.freeResource(jobResourceLockId, Integer.toString(job.getWf_att_job_id()));
    }

    public static final String userResourceLockId = "wf_job_user";

    /**
     * Same pattern as lockJob, but keyed under a separate lock name so a job and a user with the
     * same numeric id do not share a lock.
     */
    public static boolean lockUser(wf_att_userObject user) {
        return ResourceLockerUtil.claimResource(userResourceLockId, Integer.toString(user.getWf_att_user_id()), 3L);

    }

    public static void releaseUser(wf_att_userObject user) {
        ResourceLockerUtil.freeResource(userResourceLockId, Integer.toString(user.getWf_att_user_id()));

    }

    /**
     * Returns true when the job is already exported, or when an upload was attempted under the
     * lock even if the server refused it. Returns false only when the job lock could not be
     * claimed.
     */
    public static boolean uploadJob(wf_att_jobObject job) throws IOException, SimpleVoucherRequestException {
        if (!isJobUploaded(job)) {
            if (lockJob(job)) {
                try {

                    // Each attachment's node content is sent with its file extension. One that
                    // throws DataFormatException is logged and left out, and the upload goes ahead
                    // with the rest.
                    List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(job.getWf_document_id());
                    List<AttachmentDTO> attachments = new ArrayList<>(attachmentsForDocument.size());
                    for (AttachmentObject attachment : attachmentsForDocument) {
                        try {
                            System.err.println("Legger til dokument for attestatsjon  : " + attachment.getNode().getPath());
                            attachments.add(new AttachmentDTO(FileUtil.getFileExtension(attachment.getNode().getName()), CmsDbTools.getBinaryFromDocument(attachment.getNode())));
                        } catch (DataFormatException ex) {
                            Logger.getLogger(OnlineApprovalHelper.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    }

                    wf_invoiceObject invoiceDataForDocument = InvoiceFlowDbUtil.getInvoiceDataForDocument(job.getWf_document_id());
                    selgerObject user = Workbench.getUser();
                    firmaObject firma = Workbench.getFirma();
                    // On the first upload this may generate and persist the company id.
                    String company_uuid = getCompanyId(firma);
                    UploadJobDTO uploadJobDTO = new UploadJobDTO(job.getWf_att_job_id(),
                            user.getSelgerid(),
                            user.getNavn(),
                            user.getEmail(),
                            company_uuid,
                            firma.getNavn(),
                            firma.getWebadresse(),
                            firma.getEmail(),
                            invoiceDataForDocument.getNotat(),
                            null,
                            invoiceDataForDocument.getReklamasjon_notat(),
                            invoiceDataForDocument.getReklamasjon_belop(),
                            false,
                            invoiceDataForDocument.getWf_document_id(),
                            attachments);

                    // The flag is saved only when the server accepts the job, so a refused upload
                    // leaves it unset and the next call tries again.
                    if (client.uploadJob(uploadJobDTO)) {
                        setJobUploaded(job, true);
                        EntityService.save(job);
                    }
                    return true;
                } finally {
                    releaseJob(job);
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Makes sure the job is on the server first, ignoring whether that succeeded, then registers
     * the user. If the user lock is held elsewhere, nothing happens and no error is raised.
     */
    public static void addUserToJob(wf_att_jobObject job, wf_att_userObject user) throws IOException, SimpleVoucherRequestException {
        uploadJob(job);
        if (lockUser(user)) {
            try {
                firmaObject firma = Workbench.getFirma();
                if (client.addUserToJob(new AddUserToJobRequest(getCompanyId(firma), job.getWf_att_job_id(), user.getWf_att_user_id(), user.getNavn(), user.getEmail()))) {
                    // External id "true" marks the user as registered online. It is set in memory
                    // and written straight to the row with SQL, not saved through EntityService.
                    user.setExternal_id("true");

                    jData sql = new jData();

                    try {
                        sql.queryUpdateInt("update wf_att_user set EXTERNAL_ID ='true' where wf_att_user_id = " + user.getWf_att_user_id());

                    } finally {
                        sql.close();
                    }

                }
            } finally {
                releaseUser(user);
            }
        }

    }

    /**
     * When the user lock cannot be claimed, returns a NO_ANSWER_GIVEN reply with null data instead
     * of waiting, so the caller sees the same reply as for a pending answer.
     */
    public static GetJobAnswerForUserReply getApprovalResultForUser(wf_att_jobObject o, wf_att_userObject u) throws IOException, SimpleVoucherRequestException {
        if (lockUser(u)) {
            try {
                firmaObject firma = Workbench.getFirma();
                return client.getUserAnswer(new GetJobAnswerForUserRequest(getCompanyId(firma), o.getWf_att_job_id(), u.getWf_att_user_id()));
            } finally {
                releaseUser(u);
            }
        }

        return new GetJobAnswerForUserReply(UserJobAnswer.NO_ANSWER_GIVEN, null);
    }

    /**
     * Removes online approval users from a job that is marked uploaded, then clears the exported
     * flag so a later uploadJob sends the job again. Only users with approvaltype 1 are handled;
     * null entries and other types are skipped.
     */
    public static void removeOnlineApprovalTraces(wf_att_jobObject job, List<wf_att_userObject> users) {
        if (job == null || users == null || users.isEmpty() || !isJobUploaded(job)) {
            return;
        }

        // The flag is cleared only if every removal succeeded or the server no longer knows the
        // job. Example: with two users, if the first is removed and the second is rejected with
        // NO_SUCH_USER, cleanupCompleted stays true and the flag is reset. A lock miss or IO error
        // on either user keeps the flag set, so the cleanup can run again later.
        boolean cleanupCompleted = true;
        boolean jobMissingOnServer = false;
        for (wf_att_userObject user : users) {
            if (user == null || user.getApprovaltype() != 1) {
                continue;
            }

            try {
                if (!removeUserFromJob(job, user)) {
                    cleanupCompleted = false;
                    Logger.getLogger(OnlineApprovalHelper.class.getName()).log(Level.WARNING, "Could not lock online approval user for cleanup");
                }
            } catch (SimpleVoucherRequestException ex) {
                // A missing job leaves nothing on the server for any user, so the loop stops and
                // cleanup counts as done.
                if (ex.getErrorCode() == ApprovalErrorCodes.NO_SUCH_JOB) {
                    jobMissingOnServer = true;
                    break;
                }
                // A user already absent from the job is treated as removed.
                if (ex.getErrorCode() != ApprovalErrorCodes.NO_SUCH_USER) {
                    cleanupCompleted = false;
                    Logger.getLogger(OnlineApprovalHelper.class.getName()).log(Level.WARNING, "Could not remove online approval user from job", ex);
                }
            } catch (IOException ex) {
                cleanupCompleted = false;
                Logger.getLogger(OnlineApprovalHelper.class.getName()).log(Level.WARNING, "Could not clean up online approval job", ex);
            }
        }

        if (cleanupCompleted || jobMissingOnServer) {
            setJobUploaded(job, false);
            EntityService.save(job);
        }
    }

    /**
     * Returns false only when the user lock is taken; otherwise returns true after the request.
     * The client call's return value is not inspected, so failures reach the caller only as
     * exceptions.
     */
    private static boolean removeUserFromJob(wf_att_jobObject job, wf_att_userObject user) throws IOException, SimpleVoucherRequestException {
        if (lockUser(user)) {
            try {
                firmaObject firma = Workbench.getFirma();
                client.removeUserFromJob(new RemoveUserFromJobRequest(getCompanyId(firma), job.getWf_att_job_id(), user.getWf_att_user_id()));
                return true;
            } finally {
                releaseUser(user);
            }
        }
        return false;
    }
}
