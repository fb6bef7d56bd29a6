package com.garrevex.workflow.flows.other.steps.approval;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_att_user_resultObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.export.MailUtil;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.simplevoucherapproval.httpclient.SimpleVoucherRequestException;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowController;
import com.garrevex.workflow.core.WorkflowManager;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flows.FlowService;
import com.garrevex.workflow.flows.other.options.approval.ApprovalOptionsController;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.other.steps.approval.online.OnlineApprovalHelper;
import com.garrevex.workflow.flows.other.util.LineUtil;
import com.garrevex.workflow.ui.approval.VoucherApprovalJobHolder;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class InvoiceApprovalUtil {

    private final static String EMAIL_MESSAGE = "En attestasjonsjobb venter på deg i Garrevex!";
    public static final int DEFAULT_USER_INDEX_GAP = 1000;

    /**
     * Returns the current user as a voucher approval user
     *
     * @return The current user as a voucher approval user
     */
    public static wf_att_userObject getCurrentUserAsVoucherApprovalUser() {
        selgerObject s = Workbench.getUser();

        wf_att_userObject approvalUser = new wf_att_userObject();
        approvalUser.setSelgerid(s.getSelgerid());
        approvalUser.setNavn(s.getNavn());
        return approvalUser;
    }

    /**
     * Returns all the internal users converted to a simple approval user.
     * @return All the internal users converted to a simple approval user.
     */
    public static List<wf_att_userObject> getInternalApprovalUsersAsVoucherApprovalUser() {
        List<selgerObject> internalApprovalUsers = InvoiceApprovalDbUtil.getInternalApprovalUsers();

        List<wf_att_userObject> arrayList = new ArrayList<>(internalApprovalUsers.size());

        for (selgerObject s : internalApprovalUsers) {
            wf_att_userObject approvalUser = new wf_att_userObject();
            approvalUser.setSelgerid(s.getSelgerid());
            approvalUser.setNavn(s.getNavn());
            arrayList.add(approvalUser);
        }
        return arrayList;
    }

    /**
     * Returns all the externally approval users converted to a simple approval user
     * with the online approval type set.
     *
     * @return All the externally approval users converted to a simple approval user.
     */
    public static List<wf_att_userObject> getOnlineApprovalUsersAsVoucherApprovalUser() {
        List<selgerObject> onlineUsers = InvoiceApprovalDbUtil.getOnlineApprovalUsers();
        List<wf_att_userObject> arrayList = new ArrayList<>(onlineUsers.size());

        for (selgerObject s : onlineUsers) {
            // Users without a valid email address are left out, since online approval needs one.
            if (AddressBookUtil.isEmail(s.getEmail())) {
                wf_att_userObject approvalUser = new wf_att_userObject();
                approvalUser.setSelgerid(s.getSelgerid());
                approvalUser.setNavn(s.getNavn());
                approvalUser.setEmail(s.getEmail());
                // Online approval type
                approvalUser.setApprovaltype(1);
                arrayList.add(approvalUser);
            }
        }
        return arrayList;
    }

    /**
     * Starts an approval process for the given document and invoice, created by
     * the current user.
     *
     * @param document The document to start a voucher approval job for
     * @param invoice The invoice to fetch information such as amount
     * @param userTemplate All users that want to participate in the process.
     * @param sendToAll If users should be notified all at once or
     * one by one.
     * @param allRequired If all users are required to approve
     * @throws ApprovalJobCreationException If something is wrong with the job.
     */
    public static void startApprovalForDocument(Workflow workflow, wf_documentObject document, wf_invoiceObject invoice, List<wf_att_userObject> userTemplate, boolean sendToAll, boolean allRequired) throws ApprovalJobCreationException {

        wf_att_jobObject job = getApprovalJobForDocument(document.getWf_document_id());

        // Create a job if the document has none
        if (job == null) {
            // A job created here is saved through an admin answer for the current user, so the job
            // exists before its fields are set below.
            UserApprovalModel approvalJobInputModelForAdminUser = LineUtil.gePrefilledUserApprovalModel(invoice, true, "Start av attestasjon");
            saveAnswerWithoutFlowmovement(approvalJobInputModelForAdminUser);
            job = approvalJobInputModelForAdminUser.getJob();
        }

        // Disables all voucher users who are part of this document
        if (!setAllVoucherUsersPassive(job)) {
            MessageBox.createErrorMessageBox("Feil", "Dokumentet har brukere som ikke kan settes passive!").showDialog();
            return;
        }

        job.setCreated_by(Workbench.getUser().getSelgerid());
        job.setCreated_date(new Date());
        job.setAll_at_once(sendToAll);
        job.setAll_req(allRequired);
        job.setWf_document_id(document.getWf_document_id());
        job.setFinalized(false);
        job.setResult(ApprovalResult.WAITING.getDbStatus());
        InvoiceApprovalDbUtil.saveJob(job);

        {
            List<wf_att_userObject> users = new ArrayList<>();
            for (wf_att_userObject userSource : userTemplate) {
                wf_att_userObject user = new wf_att_userObject();
                try {
                    // If the copy fails, only a log entry is written. The user is still saved,
                    // with whatever properties were copied.
                    PropertyUtils.copyProperties(user, userSource);
                } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
                    Logger.getLogger(InvoiceApprovalUtil.class.getName()).log(Level.SEVERE, null, ex);
                }

                user.setWf_att_job_id(job.getWf_att_job_id());
                // The index is read from the database on every pass. Each user is saved right
                // after, so each one lands 1000 after the previous one.
                int lastUsedUserIndex = InvoiceApprovalDbUtil.getLastUsedUserIndex(job.getWf_att_job_id());
                user.setWf_att_user_index(lastUsedUserIndex + DEFAULT_USER_INDEX_GAP);
                users.add(user);
                InvoiceApprovalDbUtil.saveUserObject(user);
            }
            try {
                startJob(workflow, document, job, users);
            } catch (ApprovalJobCreationException ex) {
                for (wf_att_userObject userSource : users) {
                    InvoiceApprovalDbUtil.deleteUserFromJob(userSource);
                }
                throw ex;
            }
        }
    }

    private static void startJob(Workflow workflow, wf_documentObject document, wf_att_jobObject job, List<wf_att_userObject> users) throws ApprovalJobCreationException {
        // Check if one of the users are online
        for (wf_att_userObject u : new ArrayList<>(users)) {
            // An upload happens at most once per job, and only when the voucher approval module is
            // disabled and at least one user has approval type 1. Upload failures are only logged,
            // so the job still starts.
            if (!FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance()) && u.getApprovaltype() == 1) {
                try {
                    OnlineApprovalHelper.uploadJob(job);
                } catch (IOException ex) {
                    Logger.getLogger(InvoiceApprovalUtil.class.getName()).log(Level.SEVERE, null, ex);
                } catch (SimpleVoucherRequestException ex) {
                    Logger.getLogger(InvoiceApprovalUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
                break;
            }
        }
        // Waiting step
        moveDocumentToSystemStep(workflow, 50, document);
        // Passing true lets all-at-once jobs notify every waiting user this one time.
        notifyApprovalUsers(job, true);
    }

    public static void moveDocumentToSystemStep(Workflow workflow, int systemStepId, wf_documentObject document) {
        wf_stepObject stepForStepType = workflow.getWorkflowModel().getStepForStepType(systemStepId);
        workflow.getController().moveDocument(document, stepForStepType);
    }

    public static Workflow createWorkflow(String workflowId) {
        WorkflowManager workflowManager = FlowService.createDefaultWorkflowManager();
        // Engines are disabled for this manager, so the workflow can be used to move documents
        // without its engines running.
        workflowManager.getProperties().put("disableEngines", true);
        WorkflowController controller = workflowManager.getWorkflow(workflowManager.getWorkflowById(workflowId));
        return controller.getWorkflow();
    }

    public static List<AttachmentObject> getNodesForDocument(int documentId) {
        return WorkflowDatabaseUtil.getAttachmentsForDocument(documentId);
    }

    /**
     * Returns an approval input model for the current user. If the last user on
     * the job is the current user, that user is used, keeping its saved result if
     * it was an admin response. Otherwise a new user for the current user is
     * created after the last index of the job.
     *
     * @param documentId The document id for the document
     * @param garrevexUser Not used; the current user is used
     * @param createJobIfNonExistant If a new job should be created when the document has none
     * @return an approval job input model for the current user
     */
    public static UserApprovalModel getApprovalJobInputModelForAdminUser(int documentId, String garrevexUser, boolean createJobIfNonExistant) {
        wf_att_jobObject wf_att_jobForWfDocument = InvoiceApprovalDbUtil.getWf_att_jobForWfDocument(documentId);
        if (wf_att_jobForWfDocument == null) {
            if (!createJobIfNonExistant) {
                throw new IllegalArgumentException("No job available for document: " + documentId);
            } else {
                // The new job is not saved here; it gets saved when the model is saved.
                wf_att_jobForWfDocument = new wf_att_jobObject();
                wf_att_jobForWfDocument.setWf_document_id(documentId);
            }
        }

        UserApprovalModel model = new UserApprovalModel();
        wf_att_userObject att_user = InvoiceApprovalDbUtil.getLastUser(wf_att_jobForWfDocument);
        // The current user's existing row is reused only when it is the last one on the job. Its
        // saved result is kept only if it was an admin response, and a fresh result is used
        // otherwise.
        if (att_user != null && att_user.getSelgerid().equals(SystemProperties.getUser().getSelgerid())) {
            wf_att_user_resultObject resultForUser = InvoiceApprovalDbUtil.getResultForUser(att_user.getWf_att_user_id());
            if (resultForUser != null && resultForUser.getAdmin_response()) {
                model.setUser_result(resultForUser);
            } else {
                model.setUser_result(new wf_att_user_resultObject());
            }
        } else {
            att_user = new wf_att_userObject();
            att_user.setEmail(Workbench.getUser().getEmail());
            att_user.setFinalized(false);
            att_user.setNavn(Workbench.getUser().getNavn());
            att_user.setSelgerid(Workbench.getUser().getSelgerid());
            att_user.setWf_att_job_id(wf_att_jobForWfDocument.getWf_att_job_id());
            // This index is 100 after the last user. If the model is later saved through
            // saveAnswerWithoutFlowmovement while the user has no dbkey, the index is replaced
            // there.
            att_user.setWf_att_user_index(InvoiceApprovalDbUtil.getLastIndexForUserJob(wf_att_jobForWfDocument.getWf_att_job_id()) + 100);
            model.setUser_result(new wf_att_user_resultObject());
        }

        model.setJob(wf_att_jobForWfDocument);
        model.setUser(att_user);

        // Force admin response if we changed the user model
        model.getUser_result().setAdmin_response(true);

        model.setLines(InvoiceApprovalDbUtil.getLastResult(wf_att_jobForWfDocument));
        return model;
    }

    public static UserApprovalModel getApprovalJobInputModelForUser(int documentId, int user) {
        wf_att_jobObject wf_att_jobForWfDocument = InvoiceApprovalDbUtil.getWf_att_jobForWfDocument(documentId);
        if (wf_att_jobForWfDocument == null) {
            throw new IllegalArgumentException("No job available for document: " + documentId);
        }

        wf_att_userObject att_user = InvoiceApprovalDbUtil.getWf_att_userForJob(wf_att_jobForWfDocument, user);
        if (att_user == null) {
            throw new IllegalArgumentException("Unkown user " + user + " for document: " + documentId + " job: " + wf_att_jobForWfDocument.getWf_att_job_id());
        }

        UserApprovalModel model = new UserApprovalModel();
        model.setJob(wf_att_jobForWfDocument);
        model.setUser(att_user);
        model.setUser_result(new wf_att_user_resultObject());

        model.setLines(InvoiceApprovalDbUtil.getLastResult(wf_att_jobForWfDocument));
        return model;
    }

    /**
     * Returns all saved jobs for a document, no matter where they are in the approval chain
     *
     * @param documentId The id of the document to query for
     * @return All saved jobs for that document with no line data.
     */
    public static List<UserApprovalModel> getSavedApprovalsForDocument(int documentId) {
        List<Integer> allUsersForApproval;
        wf_att_jobObject wf_att_jobForWfDocument = InvoiceApprovalDbUtil.getWf_att_jobForWfDocument(documentId);
        if (wf_att_jobForWfDocument != null) {
            allUsersForApproval = InvoiceApprovalDbUtil.getAllUsersForApproval(wf_att_jobForWfDocument.getWf_att_job_id());
        } else {
            // With no job, an empty list is returned.
            allUsersForApproval = new ArrayList<>();
        }

        List<UserApprovalModel> answers = new ArrayList<>(allUsersForApproval.size());
        for (int user : allUsersForApproval) {
            answers.add(getSavedAnswerForUser(wf_att_jobForWfDocument, user, false));
        }

        // The answers are ordered by ApprovalUserComparator, and
        // getLastResultForDocumentAsApprovalModel relies on this order to take the last one.
        Collections.sort(answers, new ApprovalUserComparator());

        return answers;
    }

    /**
     * Returns the saved answer of a user on the job.
     *
     * @param wf_att_jobForWfDocument The job of the answer
     * @param user The id of the approval user
     * @param includeLineDetails If the saved lines of the answer should be included
     * @return The saved answer of the user
     */
    public static UserApprovalModel getSavedAnswerForUser(wf_att_jobObject wf_att_jobForWfDocument, int user, boolean includeLineDetails) {

        wf_att_userObject att_user = InvoiceApprovalDbUtil.getWf_att_user(user);

        // The answer's lines are loaded only when asked for and when a result exists, because the
        // result id is needed to find them.
        wf_att_user_resultObject resultForUser = InvoiceApprovalDbUtil.getResultForUser(att_user.getWf_att_user_id());

        UserApprovalModel model = new UserApprovalModel();
        model.setJob(wf_att_jobForWfDocument);
        model.setUser(att_user);

        model.setUser_result(InvoiceApprovalDbUtil.getResultForUser(user));

        // Need to get line details if asked for and if needed
        if (includeLineDetails && model.getUser_result() != null) {
            // Get line details
            model.setLines(InvoiceApprovalDbUtil.getSavedLinesForAnswer(model.getUser_result().getWf_att_user_result_id()));
        }

        return model;
    }

    /**
     * Saves the input model in the database. NB: No control for if the document is on the correct
     * flow step. The model is just as is.
     *
     * @param model The model to save
     */
    public static void saveAnswerWithoutFlowmovement(UserApprovalModel model) {
        // Save the job
        wf_att_jobObject job = model.getJob();
        if (job.getDbkey() == null) {
            InvoiceApprovalDbUtil.saveJob(job);
        }

        wf_att_userObject user = model.getUser();
        // Only users without a dbkey get a new index, 1000 after the last one, so existing users
        // keep their place in the chain.
        if (user.getDbkey() == null) {
            int lastIndexForUserJob = InvoiceApprovalDbUtil.getLastIndexForUserJob(job.getWf_att_job_id());
            user.setWf_att_user_index(lastIndexForUserJob + DEFAULT_USER_INDEX_GAP);
        }
        //  Save the model. NB: User can not be null!
        model.getUser().setWf_att_job_id(job.getWf_att_job_id());
        InvoiceApprovalDbUtil.saveUserAnswer(model);
    }

    /**
     * Saves the answer in the model. Moves the document if the approval has
     * reached a result, otherwise notifies the next user(s) in the chain.
     *
     * @param workflow The workflow to move if we reach the end
     * @param model The model to save to the database.
     * @param document The document to potentially move
     * @return If the document approval process has reached a result.
     */
    public static boolean giveApprovalAnswer(Workflow workflow,
            UserApprovalModel model, wf_documentObject document) {

        if (document == null) {
            throw new IllegalArgumentException("No document specified!");
        }

        if (workflow == null) {
            throw new IllegalArgumentException("No workflow specified!");
        }

        if (model.getUser_result() == null) {
            throw new IllegalArgumentException("No model specified!");
        }

        if (model.getUser() == null) {
            throw new IllegalArgumentException("No user specified!");
        }

        if (model.getUser_result() == null) {
            throw new IllegalArgumentException("No result specified!");
        }

        // Save the answer and check the result
        ApprovalResult saveUserAnswer = InvoiceApprovalDbUtil.saveUserAnswer(model);

        // Any result other than WAITING moves the document and skips notification. Only WAITING
        // passes the turn to the next users.
        if (saveUserAnswer != ApprovalResult.WAITING) {
            // A result has been issued - this might not necessarily be a finalized result, but it will keep us from notifying next
            moveDocumentToCorrectStepInFlow(workflow, document, saveUserAnswer);
            return true;
        } else {
            // Notify next user(s)
            notifyApprovalUsers(model.getJob(), false);
            return false;
        }
    }

    public static ApprovalResult getJobResult(wf_documentObject document) {
        return InvoiceApprovalDbUtil.getApprovalResultForDocument(document);
    }

    /**
     * Looks up the job approval status, and then moves the document to the correct
     * step.
     *
     * @param workflow The workflow to move the document in.
     * @param document The document to move
     */
    public static void moveDocumentToCorrectStepInFlow(Workflow workflow, wf_documentObject document) {
        ApprovalResult result = getJobResult(document);
        moveDocumentToCorrectStepInFlow(workflow, document, result);
    }

    /**
     * Moves the document to the step indicated by the approval result.
     *
     * @param workflow The workflow containing the input step
     * @param document The document to move.
     * @param result The result of approval to base step movement on.
     */
    public static void moveDocumentToCorrectStepInFlow(Workflow workflow, wf_documentObject document, ApprovalResult result) {
        // System step types: 100 done, 60 rejected, 50 waiting
        if (result == ApprovalResult.APPROVED) {
            moveDocumentToSystemStep(workflow, 100, document);
        } else if (result == ApprovalResult.RJECTED) {
            moveDocumentToSystemStep(workflow, 60, document);
        } else {
            moveDocumentToSystemStep(workflow, 50, document);
        }
    }

    /**
     * Notifies the relevant users of the voucher approval once.
     *
     * @param job The job to notify the users of
     * @param creationOfJob If the job has just been created
     */
    public static void notifyApprovalUsers(wf_att_jobObject job, boolean creationOfJob) {
        ApprovalResult approvalResultForDocument = getApprovalResultForDocument(job.getWf_document_id());

        // Rejected and approved jobs notify no one.
        if (ApprovalResult.RJECTED == approvalResultForDocument) {
            // Do nothing here

        } else if (ApprovalResult.WAITING == approvalResultForDocument) {
            // For all-at-once jobs, users are notified only when the job is created, because they
            // were all notified then. Sequential jobs notify the current waiting users after every
            // answer.
            if ((job.getAll_at_once() && creationOfJob) || !job.getAll_at_once()) {
                List<wf_att_userObject> nextUserForJob = getActiveUsersForJob(job);
                for (wf_att_userObject user : nextUserForJob) {
                    notifyUser(job, user);
                }
            }

        } else if (ApprovalResult.APPROVED == approvalResultForDocument) {
            // Do nothing here
        }

    }

    private static void notifyUser(wf_att_jobObject job, wf_att_userObject user) {
        // Passive or finalized users are never notified, even if they are returned as waiting.
        if (user.getPassiv() || user.getFinalized()) {
            return;
        }
        // Online approval type
        boolean online = 1 == user.getApprovaltype();
        if (online) {
            try {
                OnlineApprovalHelper.addUserToJob(job, user);
            } catch (IOException ex) {
                Logger.getLogger(InvoiceApprovalUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SimpleVoucherRequestException ex) {
                Logger.getLogger(InvoiceApprovalUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            sendEmailNotification(job, user);
        }
    }

    /**
     * Adds the voucher users to the approval chain right after the user of the model.
     *
     * @param approvalModel The model the user is adding it to
     * @param voucherUsers The voucher users to add
     * @param admin if the user is admin and should not add added by anyone.
     */
    public static void addUsersToApprovalAfter(UserApprovalModel approvalModel, List<wf_att_userObject> voucherUsers, boolean admin) {
        // An empty list does nothing: no reindexing, no save and no notification.
        if (voucherUsers.isEmpty()) {
            return;
        }
        int usersToInsert = voucherUsers.size();
        int wf_att_user_index = approvalModel.getUser().getWf_att_user_index();

        // See where next activated user is:
        int wf_att_job_id = approvalModel.getJob().getWf_att_job_id();
        int nextUserIndex = InvoiceApprovalDbUtil.getNextUserIndex(wf_att_job_id, wf_att_user_index);

        int indexIncreasePerUser = 0;
        // -1 means no user follows the current one, so the new users are simply appended 1000
        // apart.
        if (nextUserIndex == -1) {
            indexIncreasePerUser = DEFAULT_USER_INDEX_GAP;
        } else {
            // User before and after next index
            int availableIndexes = nextUserIndex - 1 - (wf_att_user_index + 1);
            // Example: the current user has index 1000, the next has 2000, and three users are
            // inserted. The room is 2000 - 1 - 1001 = 998 indexes, and 998 / 4 = 249, so the new
            // users get 1249, 1498 and 1747. Dividing by usersToInsert + 1 leaves a gap after the
            // last new user as well.
            indexIncreasePerUser = availableIndexes / (usersToInsert + 1);
        }

        // No room between the users: move the subsequent users out of the way
        if (indexIncreasePerUser <= 0) {
            indexIncreasePerUser = DEFAULT_USER_INDEX_GAP;

            int lastUserIndex = indexIncreasePerUser * usersToInsert + wf_att_user_index;
            InvoiceApprovalDbUtil.moveAllSubsequentUserIndexesForJob(wf_att_job_id, nextUserIndex, lastUserIndex);
        }

        int indexOfUser = wf_att_user_index;
        for (wf_att_userObject user : voucherUsers) {
            indexOfUser += indexIncreasePerUser;

            // Admin inserts leave added_by_user unset, so the users do not look added by the
            // admin's own approval user.
            if (!admin) {
                user.setAdded_by_user(approvalModel.getUser().getSelgerid());
            }

            user.setWf_att_job_id(wf_att_job_id);
            user.setWf_att_user_index(indexOfUser);
        }

        // Insert new users
        InvoiceApprovalDbUtil.saveUserObject(voucherUsers.toArray(new wf_att_userObject[voucherUsers.size()]));

        // Determine who to notify:
        List<wf_att_userObject> nextUserForJob = getActiveUsersForJob(approvalModel.getJob());
        // Notify these users.
        for (wf_att_userObject next : nextUserForJob) {
            for (wf_att_userObject u : voucherUsers) {
                if (next.getWf_att_user_id() == u.getWf_att_user_id()) {
                    notifyUser(approvalModel.getJob(), u);
                    break;
                }
            }
        }
    }

    /**
     * Returns all the voucher approval jobs for the input user that needs
     * to be answered.
     *
     * @param garrevexUser The user to lookup
     * @return All the voucher approval jobs for the input user that needs
     * to be answered.
     */
    public static List<VoucherApprovalJobHolder> getWaitingVoucherApprovalJobIdsForUser(String garrevexUser) {
        return InvoiceApprovalDbUtil.getWaitingVoucherApprovalJobIdsForUser(garrevexUser);
    }

    /**
     * Fills in all the document IDs for the jobs.
     *
     * @param waitingVoucherApprovalJobIdsForUser The jobs to fill in
     */
    public static void populateDocumentIdsForJobHolders(List<VoucherApprovalJobHolder> waitingVoucherApprovalJobIdsForUser) {
        InvoiceApprovalDbUtil.populateDocumentIdsForJobHolders(waitingVoucherApprovalJobIdsForUser);
    }

    public static ApprovalResult getApprovalResultForDocument(int documentId) {
        return InvoiceApprovalDbUtil.getApprovalResultForDocument(documentId);
    }

    public static ApprovalResult getApprovalResultForDocument(wf_documentObject document) {
        return InvoiceApprovalDbUtil.getApprovalResultForDocument(document);
    }

    public static List<wf_att_user_dataObject> getSavedLinesForAnswer(int wf_att_user_result_id) {
        return InvoiceApprovalDbUtil.getSavedLinesForAnswer(wf_att_user_result_id);
    }

    public static wf_att_jobObject getApprovalJobForDocument(int wf_document_id) {
        return InvoiceApprovalDbUtil.getApprovalJobForDocumentId(wf_document_id);
    }

    public static boolean setAllVoucherUsersPassive(wf_att_jobObject job) {
        return InvoiceApprovalDbUtil.setAllVoucherUsersPassive(job);
    }

    public static void deleteAllVoucherApprovalDataForDocument(wf_documentObject document) {
        InvoiceApprovalDbUtil.deleteAllVoucherApprovalDataForDocument(document);
    }

    public static List<wf_att_userObject> getActiveUsersForJob(wf_att_jobObject job) {
        return InvoiceApprovalDbUtil.getWaitingUsersForJob(job);
    }

    public static void sendEmailNotification(wf_att_jobObject job, final wf_att_userObject user) {
        // Bare send hvis det finnes en bruker som vi faar tak i epost til
        if (user.getSelgerid() == null || user.getSelgerid().isEmpty()) {
            return;
        }

        // Find email
        jData sql = new jData();
        try {
            // Single quotes in the id are doubled so they stay inside the SQL string literal.
            sql.query("select email from selger where selgerid ='" + user.getSelgerid().replace("'", "''") + "'");
            if (sql.gotoFirst()) {
                final String propertyString = sql.getPropertyString("email");
                if (propertyString != null && !propertyString.isEmpty()) {

                    sendNotification(propertyString, user.getSelgerid());
                }
            }
        } finally {
            sql.close();
        }

    }

    public static void sendNotification(final String emailAddress, final String userId) {
        // Mail is sent only to users who enabled it in the approval options, and never in
        // developer mode.
        if (ApprovalOptionsController.isSendMeEmailForUser(userId) && !SystemProperties.isDeveloperMode()) {

            // Sending runs on its own thread, so the caller does not wait for the mail server.
            // Failures are only logged.
            Thread t = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        MailUtil.sendMail(emailAddress, "Attestasjon i garrevex", EMAIL_MESSAGE);
                    } catch (Exception ex) {
                        Logger.getLogger(InvoiceApprovalUtil.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });

            t.start();

        }
    }

    public static List<String> getWaitingUsersAsHumanReadableString(int jobId) {
        // A negative job id means the document has no job, so the result is an empty list.
        if (jobId > -1) {
            return InvoiceApprovalDbUtil.getHumanReadableWaitingUsers(jobId);
        } else {
            return new ArrayList<>();
        }
    }

    public static SetMap<Integer, String> getWaitingUsersAsHumanReadableString(List<Integer> jobs) {
        // An empty job list returns an empty map without querying.
        if (jobs.isEmpty()) {
            return new SetMap<>();
        } else {
            return InvoiceApprovalDbUtil.getHumanReadableWaitingUsers(jobs);
        }
    }

    public static List<String> getWaitingUsersAsHumanReadableString(wf_invoiceObject row) {
        return getWaitingUsersAsHumanReadableString(InvoiceApprovalDbUtil.getJobIdForDocument(row.getWf_document_id()));
    }

    public static SetMap<wf_att_jobObject, wf_att_userObject> getOnlineApprovalJobs() {
        // Online approval type
        return InvoiceApprovalDbUtil.getApprovalJobByApprovalType(1);
    }

    public static List<wf_att_user_dataObject> getLastResultForDocument(int wf_document_id) {
        wf_att_jobObject wf_att_jobForWfDocument = InvoiceApprovalDbUtil.getWf_att_jobForWfDocument(wf_document_id);
        if (wf_att_jobForWfDocument == null) {
            // A document without a job has no lines, so an empty list is returned.
            return new ArrayList<>();
        }
        return InvoiceApprovalDbUtil.getLastResult(wf_att_jobForWfDocument);
    }

    public static void addUserFirstInWaitingApprovalChain(wf_att_jobObject job, wf_att_userObject user) {

        // Get all users
        List<wf_att_userObject> allUsersForJob = InvoiceApprovalDbUtil.getAllUsersForJob(job);

        // Reindex all users, leaving a free index before the first active user for the new user
        int i = 1;

        // This is read before reindexing, so the loop below compares the waiting users after the
        // change against this earlier list.
        List<wf_att_userObject> activeUsersForJob = getActiveUsersForJob(job);
        // This stays 0 if no user is active, and then the new user is saved with index 0, ahead of
        // everyone.
        int firstActiveIndex = 0;
        for (wf_att_userObject u : allUsersForJob) {
            u.setWf_att_user_index(i++ * DEFAULT_USER_INDEX_GAP);
            if (!u.getFinalized() && !u.getPassiv() && firstActiveIndex == 0) {
                firstActiveIndex = u.getWf_att_user_index();
                u.setWf_att_user_index(i++ * DEFAULT_USER_INDEX_GAP);
            }
            InvoiceApprovalDbUtil.saveUserObject(u);

        }

        user.setWf_att_user_index(firstActiveIndex);
        InvoiceApprovalDbUtil.saveUserObject(user);

        // Notify new users
        List<wf_att_userObject> activeUsersForJobAfterModification = getActiveUsersForJob(job);
        for (wf_att_userObject next : activeUsersForJobAfterModification) {
            boolean alreadyWaiting = false;
            for (wf_att_userObject u : activeUsersForJob) {
                if (next.getWf_att_user_id() == u.getWf_att_user_id()) {
                    alreadyWaiting = true;
                    break;
                }
            }
            if (!alreadyWaiting) {
                notifyUser(job, next);
            }
        }
    }

    public static UserApprovalModel getLastResultForDocumentAsApprovalModel(int wf_document_id) {
        List<UserApprovalModel> allAnswers = getSavedApprovalsForDocument(wf_document_id);
        // Returns null when the document has no job or no users.
        if (allAnswers != null && !allAnswers.isEmpty()) {
            return allAnswers.get(allAnswers.size() - 1);

        }

        return null;
    }

}
