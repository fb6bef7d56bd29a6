/*
 * Static helpers that send an incoming-invoice approval job and its approvers to a remote
 * voucher-approval service and read back each approver's answer, all through one shared
 * SimpleApprovalClient. uploadJob gathers the document's attachments, the invoice notes, the
 * current user and the company into an UploadJobDTO, and marks the job exported once the service
 * accepts it. addUserToJob calls uploadJob before it registers a user, and
 * getApprovalResultForUser polls one user's answer. Each remote call is guarded by a database
 * resource lock on the job or user id, which is claimed before the call and freed in a finally
 * block, so a caller that cannot get the lock skips the call instead of repeating it. The company
 * id sent with each request is generated on first use when the firma record has none, and is
 * written back to the database.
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

public class OnlineApprovalHelper {

  /**
   * Every method here uses this field, so replacing it through setClient changes the service that
   * all later calls talk to.
   */
  private static SimpleApprovalClient client = new SimpleApprovalClient("http://approval.example/SimpleVoucherApproval");

  /**
   * Lock namespace for jobs. It is kept apart from userResourceLockId so that a job and a user
   * with the same numeric id do not block each other.
   */
  public static final String jobResourceLockId = "wf_job";

  public static final String userResourceLockId = "wf_job_user";

  public static SimpleApprovalClient getApprovalClient() {
    return client;
  }

  public static void setClient(SimpleApprovalClient client) {
    OnlineApprovalHelper.client = client;
  }

  /**
   * Returns the firma's company UUID. When it is null or empty, a random one is generated, set on
   * the object and stored in the firma table, so later requests send the same id.
   */
  private static String getCompanyId(firmaObject firma) {
    String company_uuid = firma.getCompany_uuid();
    if (company_uuid == null || company_uuid.isEmpty()) {
      company_uuid = UUID.randomUUID().toString();
      firma.setCompany_uuid(company_uuid);
      //save the id
      jData sql = new jData();
      try{
        sql.queryUpdateInt("update firma set COMPANY_UUID = '" + company_uuid + "'");
      }finally{
        sql.close();
      }
    }
    return company_uuid;
  }

  /**
   * The exported flag on the job record serves as the uploaded marker; it reaches the database
   * only when uploadJob saves the job.
   */
  public static boolean isJobUploaded(wf_att_jobObject job) {
    return job.getExported();
  }

  public static void setJobUploaded(wf_att_jobObject job, boolean value) {
    job.setExported(value);
  }

  /**
   * Reads the marker kept in the onlineApproval property store under "exported_" plus the job id.
   * Boolean.parseBoolean gives false when the value is missing or is anything other than "true",
   * ignoring case.
   */
  public static boolean isJobUploadedOld(wf_att_jobObject job) {
    
    return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "exported_" + job.getWf_att_job_id(), "onlineApproval"));
  }

  public static boolean lockJob(wf_att_jobObject job) {
    // Passes 3 to claimResource and returns false when the lock for this job id cannot be claimed;
    // callers then skip their remote call.
    return ResourceLockerUtil.claimResource(OnlineApprovalHelper.jobResourceLockId, Integer.toString(job.getWf_att_job_id()), 3);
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

  /**
   * Returns false only when the job lock could not be claimed. It returns true when the job was
   * already exported or when an upload was attempted under the lock. If the service replies false,
   * the exported flag stays unset and the next call uploads again, but this call still returns
   * true.
   */
  public static boolean uploadJob(wf_att_jobObject job) throws IOException, SimpleVoucherRequestException {
    if (!isJobUploaded(job)) {
      if (lockJob(job)) {
        try {
          List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(job.getWf_document_id());
          List<AttachmentDTO> attachments = new ArrayList<>(attachmentsForDocument.size());

          for (AttachmentObject a : attachmentsForDocument) {
            // An attachment whose binary cannot be read is logged and left out, so the job is
            // still uploaded with the remaining attachments.
            try {
              attachments.add(new AttachmentDTO(FileUtil.getFileExtension(a.getNode().getName()), CmsDbTools.getBinaryFromDocument(a.getNode())));
            } catch (DataFormatException ex) {
              Logger.getLogger(OnlineApprovalHelper.class.getName()).log(Level.SEVERE, null, ex);
            }
          }

          wf_invoiceObject invoiceDataForDocument = InvoiceFlowDbUtil.getInvoiceDataForDocument(job.getWf_document_id());

          selgerObject user = Workbench.getUser();
          firmaObject firma = Workbench.getFirma();
          // On first use this may write a new company id to the database.
          String companyId = getCompanyId(firma);

          UploadJobDTO uploadJobDTO = new UploadJobDTO(
                  job.getWf_att_job_id(),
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

          // Only a successful upload marks and saves the job, and that is what makes later calls
          // return early.
          if (client.uploadJob(uploadJobDTO)) {
            setJobUploaded(job, true);
            //save job state
            EntityService.save(job);
          }

          return true;

        } finally {
          // Freed in finally so that an exception from the client does not leave the job locked.
          releaseJob(job);
        }
      } else {
        return false;
      }
    } else {
      return true;
    }

  }

  /**
   * Makes sure the job exists remotely first, ignoring whether that upload was skipped because the
   * lock was held. If the user lock is held elsewhere, the method returns without registering the
   * user and without an error.
   */
  public static void addUserToJob(wf_att_jobObject job, wf_att_userObject user) throws IOException, SimpleVoucherRequestException {
    uploadJob(job);
    if (lockUser(user)) {
      try {
        firmaObject firma = Workbench.getFirma();
        if (client.addUserToJob(new AddUserToJobRequest(getCompanyId(firma), job.getWf_att_job_id(), user.getWf_att_user_id(), user.getNavn(), user.getEmail()))) {
          //update exported state
          user.setExternal_id("true");
          //save the id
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
   * A held user lock yields a NO_ANSWER_GIVEN reply with a null second argument instead of
   * blocking, so the caller can poll again later.
   */
  public static GetJobAnswerForUserReply getApprovalResultForUser(wf_att_jobObject o, wf_att_userObject u) throws IOException, SimpleVoucherRequestException {
    if (lockUser(u)) {
      try {
        firmaObject firma = Workbench.getFirma();
        GetJobAnswerForUserReply reply = client.getUserAnswer(new GetJobAnswerForUserRequest(getCompanyId(firma), o.getWf_att_job_id(), u.getWf_att_user_id()));
        return reply;
      } finally {
        releaseUser(u);
      }
    } else {
      return new GetJobAnswerForUserReply(UserJobAnswer.NO_ANSWER_GIVEN, null);
    }
  }

}
