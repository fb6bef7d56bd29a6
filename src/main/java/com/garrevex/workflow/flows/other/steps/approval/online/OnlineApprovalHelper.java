/*
 * Static helpers that push a workflow approval job to an external approval service and read user
 * answers back, all through one shared SimpleApprovalClient. Jobs and users are guarded by named
 * resource locks, wf_job and wf_job_user, keyed by their ids, so work on one job or user runs only
 * while its lock is held. uploadJob sends the document's attachments, the invoice notes and the
 * company and user details, and marks the job exported once the service accepts it. addUserToJob
 * calls uploadJob first, then registers the user with the service and stores a marker on the user.
 * Every request carries a company id that is generated and saved on first use.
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
 * Helper-class for bibliotek for elektronisk attestasjon.
 */
public class OnlineApprovalHelper {

    /**
     * The client is static and can be replaced through setClient; each request method uses
     * whichever client is current when it runs.
     */
    private static SimpleApprovalClient client = new SimpleApprovalClient("https://attestasjon2.approval-host.example/SimpleVoucherApproval");
    public static final String jobResourceLockId = "wf_job";
    public static final String userResourceLockId = "wf_job_user";

    public static SimpleApprovalClient getApprovalClient() {
        return client;
    }

    public static void setClient(SimpleApprovalClient client) {
        OnlineApprovalHelper.client = client;
    }

    /**
     * Returns the company UUID. When it is null or empty, a random one is generated, set on the
     * firma object and written to the firma table, so later requests send the same id.
     */
    private static String getCompanyId(firmaObject firma) {
        String company_uuid = firma.getCompany_uuid();
        if (company_uuid == null || company_uuid.isEmpty()) {
            //create new uuid
            company_uuid = UUID.randomUUID().toString();
            firma.setCompany_uuid(company_uuid);
            //store the new uuid in the database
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
     * Reads the exported flag from the onlineApproval property store key "exported_" plus the job
     * id, not from the job entity. Boolean.parseBoolean gives true only for "true" in any letter
     * case, and false for any other value or a missing one.
     */
    public static boolean isJobUploadedOld(wf_att_jobObject job) {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "exported_" + job.getWf_att_job_id(), "onlineApproval"));
    }

    public static boolean lockJob(wf_att_jobObject job) {
        // The lock key is the job id as text under the wf_job resource, and the returned boolean
        // tells whether the claim succeeded.
        return ResourceLockerUtil.claimResource(jobResourceLockId, Integer.toString(job.getWf_att_job_id()), 3);
    }

    public static void releaseJob(wf_att_jobObject job) {
        ResourceLockerUtil.freeResource(jobResourceLockId, Integer.toString(job.getWf_att_job_id()));
    }

    public static boolean lockUser(wf_att_userObject user) {
        return ResourceLockerUtil.claimResource(userResourceLockId, Integer.toString(user.getWf_att_user_id()), 3);
    }

    public static void releaseUser(wf_att_userObject user) {
        ResourceLockerUtil.freeResource(userResourceLockId, Integer.toString(user.getWf_att_user_id()));
    }

    public static boolean uploadJob(wf_att_jobObject job) throws IOException, SimpleVoucherRequestException {

        if (isJobUploaded(job)) {//job already registered, no reason to upload it
            return true;
        }
        // When the job lock cannot be claimed, the method returns false without uploading
        // anything.
        if (lockJob(job)) {
            try {
                List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(job.getWf_document_id());

                List<AttachmentDTO> attachments = new ArrayList<>(attachmentsForDocument.size());
                for (AttachmentObject attachment : attachmentsForDocument) {
                    // An attachment whose content cannot be read is logged and left out, and the
                    // job is still uploaded with the remaining attachments.
                    try {
                        attachments.add(new AttachmentDTO(FileUtil.getFileExtension(attachment.getNode().getName()), CmsDbTools.getBinaryFromDocument(attachment.getNode())));
                    } catch (DataFormatException ex) {
                        Logger.getLogger(OnlineApprovalHelper.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                wf_invoiceObject invoiceDataForDocument = InvoiceFlowDbUtil.getInvoiceDataForDocument(job.getWf_document_id());
                selgerObject user = Workbench.getUser();
                firmaObject firma = Workbench.getFirma();
                String companyId = getCompanyId(firma);
                // The uploader is the current Workbench user. The notes and the claim note and
                // amount come from the invoice data of the job's document.
                UploadJobDTO uploadJobDTO = new UploadJobDTO(job.getWf_att_job_id(),
                        user.getSelgerid(),
                        user.getNavn(),
                        user.getEmail(),
                        companyId,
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

                // The job is marked exported and saved only when the service accepts it, but true
                // is returned either way. So true means the attempt ran under the lock, not that
                // the service accepted the job.
                if (client.uploadJob(uploadJobDTO)) {
                    setJobUploaded(job, true);
                    EntityService.save(job);
                }
                return true;
            } finally {
                // The lock is released even when reading attachments or the upload throws.
                releaseJob(job);
            }
        } else {
            return false;
        }
    }

    public static void addUserToJob(wf_att_jobObject job, wf_att_userObject user) throws IOException, SimpleVoucherRequestException {

        // The result of uploadJob is not checked, so the user request goes out whether or not this
        // call uploaded the job.
        uploadJob(job);

        // If the user lock cannot be claimed, the method returns without contacting the service.
        if (lockUser(user)) {
            try {
                firmaObject firma = Workbench.getFirma();
                boolean addUserToJob = client.addUserToJob(new AddUserToJobRequest(getCompanyId(firma), job.getWf_att_job_id(), user.getWf_att_user_id(), user.getNavn(), user.getEmail()));
                if (addUserToJob) {
                    // On success the marker "true" is set on the in-memory user and written to
                    // that user's wf_att_user row, so both stay in step.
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
        }
        // When the user lock is held elsewhere, callers get a NO_ANSWER_GIVEN reply with a null
        // second value, the same shape as an unanswered job, instead of an error.
        return new GetJobAnswerForUserReply(UserJobAnswer.NO_ANSWER_GIVEN, null);
    }

}
