/*
 * Talks to a remote approval service through one shared client: it uploads an approval job with
 * its document's attachments and invoice notes, adds approvers to that job and fetches a single
 * approver's answer. Each remote step first claims a named resource lock, on the job or on the
 * user, and releases it in a finally block; when the claim fails the step is skipped. Every
 * request carries a company id that is created once and then reused. A user is added only after
 * uploadJob has run for that job.
 */
package com.garrevex.workflow.flows.other.steps.approval.online;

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
import com.garrevex.simplevoucherapproval.httpclient.SimpleApprovalClient;
import com.garrevex.simplevoucherapproval.httpclient.SimpleVoucherRequestException;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.addusertojob.AddUserToJobRequest;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.getjobanswerforuser.GetJobAnswerForUserReply;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.getjobanswerforuser.GetJobAnswerForUserRequest;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.getjobanswerforuser.UserJobAnswer;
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

/**
 * This class manages online approval communications.
 */
public class OnlineApprovalHelper {

    /**
     * Static and shared by all callers; setClient replaces it for every later call.
     */
    private static SimpleApprovalClient client = new SimpleApprovalClient("https://attestation.example");

    public static SimpleApprovalClient getApprovalClient() {
        return client;
    }

    public static void setClient(SimpleApprovalClient client) {
        OnlineApprovalHelper.client = client;
    }

    /**
     * Returns the stored company id, or creates a random UUID when it is null or empty and writes
     * it both to the firma object and to the firma table, so later calls return the same value.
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

    public static boolean isJobUploaded(wf_att_jobObject job) {
        return job.getExported();
    }

    public static void setJobUploaded(wf_att_jobObject job, boolean value) {
        job.setExported(value);
    }

    /**
     * Reads the property "exported_<job id>" from the "onlineApproval" store, so job 42 looks up
     * "exported_42"; parseBoolean gives false when the value is missing or is anything other than
     * "true".
     */
    public static boolean isJobUploadedOld(wf_att_jobObject job) {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "exported_" + job.getWf_att_job_id(), "onlineApproval"));
    }

    public static final String jobResourceLockId = "wf_job";
    public static final String userResourceLockId = "wf_job_user";

    /**
     * Locking job should only be necessary for remote operations
     */
    public static boolean lockJob(wf_att_jobObject job) {
        // The lock key is the job id as text under the "wf_job" resource type, so two jobs never
        // block each other.
        return ResourceLockerUtil.claimResource(jobResourceLockId, Integer.toString(job.getWf_att_job_id()), 3);
    }

    public static void releaseJob(wf_att_jobObject job) {
        ResourceLockerUtil.freeResource(jobResourceLockId, Integer.toString(job.getWf_att_job_id()));
    }

    /**
     * Locking user should only be necessary for remote operations
     */
    public static boolean lockUser(wf_att_userObject user) {
        // Same scheme as lockJob, keyed by the user id under "wf_job_user".
        return ResourceLockerUtil.claimResource(userResourceLockId, Integer.toString(user.getWf_att_user_id()), 3);
    }

    public static void releaseUser(wf_att_userObject user) {
        ResourceLockerUtil.freeResource(userResourceLockId, Integer.toString(user.getWf_att_user_id()));
    }

    /**
     * Returns true when the job was already uploaded or an upload was attempted, and false only
     * when the job lock could not be claimed.
     */
    public static boolean uploadJob(wf_att_jobObject job) throws IOException, SimpleVoucherRequestException {
        if (!isJobUploaded(job)) {
            if (lockJob(job)) {
                try {
                    List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(job.getWf_document_id());
                    List<AttachmentDTO> attachments = new ArrayList<AttachmentDTO>(attachmentsForDocument.size());
                    for (AttachmentObject attachment : attachmentsForDocument) {
                        // An attachment whose binary cannot be read is logged and left out, and
                        // the upload goes on with the rest.
                        try {
                            attachments.add(new AttachmentDTO(FileUtil.getFileExtension(attachment.getNode().getName()), CmsDbTools.getBinaryFromDocument(attachment.getNode())));
                        } catch (DataFormatException ex) {
                            Logger.getLogger(OnlineApprovalHelper.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    wf_invoiceObject invoiceDataForDocument = InvoiceFlowDbUtil.getInvoiceDataForDocument(job.getWf_document_id());

                    selgerObject user = Workbench.getUser();
                    firmaObject firma = Workbench.getFirma();
                    // Fetched before the DTO is built, because a company that has no id yet gets
                    // one here.
                    String companyId = getCompanyId(firma);
                    UploadJobDTO uploadJobDTO = new UploadJobDTO(job.getWf_att_job_id(), user.getSelgerid(), user.getNavn(), user.getEmail(), companyId, firma.getNavn(), firma.getWebadresse(), firma.getEmail(), invoiceDataForDocument.getNotat(), null, invoiceDataForDocument.getReklamasjon_notat(), invoiceDataForDocument.getReklamasjon_belop(), false, invoiceDataForDocument.getWf_document_id(), attachments);
                    // The exported flag is set and saved only when the service accepts the upload;
                    // a rejected upload still returns true but leaves the flag false, so the next
                    // call tries again.
                    if (client.uploadJob(uploadJobDTO)) {
                        setJobUploaded(job, true);
                        EntityService.save(job);
                    }
                    return true;
                } finally {
                    releaseJob(job);
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public static void addUserToJob(wf_att_jobObject job, wf_att_userObject user) throws IOException, SimpleVoucherRequestException {
        // Runs before the user lock is taken, so the upload path has been tried before the add
        // request goes out.
        uploadJob(job);
        // When the user lock is already held, the method returns without contacting the service.
        if (lockUser(user)) {
            try {
                firmaObject firma = Workbench.getFirma();
                if (client.addUserToJob(new AddUserToJobRequest(getCompanyId(firma), job.getWf_att_job_id(), user.getWf_att_user_id(), user.getNavn(), user.getEmail()))) {
                    // On success the user is marked with external id "true", both in memory and in
                    // the wf_att_user row.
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

    public static GetJobAnswerForUserReply getApprovalResultForUser(wf_att_jobObject job, wf_att_userObject user) throws IOException, SimpleVoucherRequestException {
        if (lockUser(user)) {
            try {
                firmaObject firma = Workbench.getFirma();
                return client.getUserAnswer(new GetJobAnswerForUserRequest(getCompanyId(firma), job.getWf_att_job_id(), user.getWf_att_user_id()));
            } finally {
                releaseUser(user);
            }
        } else {
            // When the user is locked by another operation, the reply is NO_ANSWER_GIVEN with a
            // null second argument instead of a remote call.
            return new GetJobAnswerForUserReply(UserJobAnswer.NO_ANSWER_GIVEN, null);
        }
    }

}
