/*
 * Static helpers that create, fill, advance and query approval jobs for incoming-invoice workflow
 * documents, with most storage work delegated to InvoiceApprovalDbUtil. Approvers on a job are
 * ordered by a numeric user index, normally spaced DEFAULT_USER_INDEX_GAP apart, and the insertion
 * helpers renumber or squeeze indexes to place new approvers. startApprovalForDocument creates or
 * reuses the job, makes earlier users passive, copies the template users in and then starts the
 * job, which moves the document to system step 50 and notifies approvers. giveApprovalAnswer saves
 * an answer, then either moves the document to the step matching the job result or notifies the
 * next waiting users. Users of approval type 1 go through OnlineApprovalHelper, while the others
 * get an email sent on a background thread.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval;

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
import com.garrevex.workflow.flows.incominginvoice.options.approval.ApprovalOptionsController;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.online.OnlineApprovalHelper;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;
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

	/**
	 * Body of the mail that sendNotification sends, with a fixed subject.
	 */
	private static final String EMAIL_MESSAGE = "En attestasjonsjobb venter på deg i Garrevex!";
	/**
	 * Spacing between consecutive user indexes, so later approvers can be inserted between two
	 * users without renumbering; for example, users at 1000 and 2000 leave 999 free slots.
	 */
	public static final int DEFAULT_USER_INDEX_GAP = 1000;

	/**
	 * Returns a new, unsaved approval user that holds only the id and name of the logged-in
	 * Workbench user.
	 */
	public static wf_att_userObject getCurrentUserAsVoucherApprovalUser() {
		selgerObject s = Workbench.getUser();
		wf_att_userObject wf_voucherapprovaluserObject = new wf_att_userObject();
		wf_voucherapprovaluserObject.setSelgerid(s.getSelgerid());
		wf_voucherapprovaluserObject.setNavn(s.getNavn());
		return wf_voucherapprovaluserObject;
	}

	/**
	 * Maps each internal approval user to an unsaved approval user with id and name only, so the
	 * approval type keeps the object's default.
	 */
	public static List<wf_att_userObject> getInternalApprovalUsersAsVoucherApprovalUser() {
		List<selgerObject> internalApprovalUsers = InvoiceApprovalDbUtil.getInternalApprovalUsers();
		ArrayList<wf_att_userObject> arrayList = new ArrayList<>(internalApprovalUsers.size());
		for (selgerObject s : internalApprovalUsers) {
			wf_att_userObject wf_voucherapprovaluserObject = new wf_att_userObject();
			wf_voucherapprovaluserObject.setSelgerid(s.getSelgerid());
			wf_voucherapprovaluserObject.setNavn(s.getNavn());
			arrayList.add(wf_voucherapprovaluserObject);
		}
		return arrayList;
	}

	/**
	 * Keeps only users whose email passes AddressBookUtil.isEmail, and marks them as approval type
	 * 1, which startJob and notifyUser route to OnlineApprovalHelper instead of plain email.
	 */
	public static List<wf_att_userObject> getOnlineApprovalUsersAsVoucherApprovalUser() {
		List<selgerObject> onlineUsers = InvoiceApprovalDbUtil.getOnlineApprovalUsers();
		ArrayList<wf_att_userObject> arrayList = new ArrayList<>(onlineUsers.size());
		for (selgerObject s : onlineUsers) {
			if (AddressBookUtil.isEmail(s.getEmail())) {
				wf_att_userObject wf_voucherapprovaluserObject = new wf_att_userObject();
				wf_voucherapprovaluserObject.setSelgerid(s.getSelgerid());
				wf_voucherapprovaluserObject.setNavn(s.getNavn());
				wf_voucherapprovaluserObject.setEmail(s.getEmail());
				wf_voucherapprovaluserObject.setApprovaltype(1);
				arrayList.add(wf_voucherapprovaluserObject);
			}
		}
		return arrayList;
	}

	public static void startApprovalForDocument(Workflow workflow, wf_documentObject document,
	        wf_invoiceObject invoice, List<wf_att_userObject> userTemplate, boolean sendToAll, boolean allRequired)
	                throws ApprovalJobCreationException {

		// When no job exists yet, a prefilled admin model is saved first so that the job gets a
		// database id before the users below reference it.
		wf_att_jobObject job = getApprovalJobForDocument(document.getWf_document_id());
		if (job == null) {
			UserApprovalModel approvalJobInputModelForAdminUser = LineUtil
			        .gePrefilledUserApprovalModel(invoice, true, "Start av attestasjon");
			saveAnswerWithoutFlowmovement(approvalJobInputModelForAdminUser);
			job = approvalJobInputModelForAdminUser.getJob();
		}

		// Earlier users are made passive so that only the new template users take part; if this
		// fails, an error dialog is shown and the method returns without throwing and without
		// touching the job fields.
		if (!setAllVoucherUsersPassive(job)) {
			MessageBox.createErrorMessageBox("Feil", "Dokumentet har brukere som ikke kan settes passive!")
			        .showDialog();
			return;
		}
		// The job is reset to waiting and unfinalized, with the current user as creator, and it is
		// saved before the users so that its id is valid for them.
		job.setCreated_by(Workbench.getUser().getSelgerid());
		job.setCreated_date(new Date());
		job.setAll_at_once(sendToAll);
		job.setAll_req(allRequired);

		job.setWf_document_id(document.getWf_document_id());
		job.setFinalized(false);
		job.setResult(ApprovalResult.WAITING.getDbStatus());
		InvoiceApprovalDbUtil.saveJob(job);
		List<wf_att_userObject> users = new ArrayList<>();
		// Each template user is copied into a new object so the template list itself is never
		// saved or changed; a copy failure is only logged, and the user is still saved with
		// whatever was copied.
		for (wf_att_userObject userSource : userTemplate) {
			wf_att_userObject user = new wf_att_userObject();
			try {
				PropertyUtils.copyProperties(user, userSource);
			} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
				Logger.getLogger(InvoiceApprovalUtil.class.getName()).log(Level.SEVERE, null, ex);
			}
			user.setWf_att_job_id(job.getWf_att_job_id());
			// The last index is re-read for each user because every save raises it; with a last
			// index of 3000, two users get 4000 and then 5000.
			int lastUsedUserIndex = InvoiceApprovalDbUtil.getLastUsedUserIndex(job.getWf_att_job_id());
			user.setWf_att_user_index(lastUsedUserIndex + DEFAULT_USER_INDEX_GAP);
			users.add(user);
			InvoiceApprovalDbUtil.saveUserObject(user);
		}
		// If starting fails, the users saved above are deleted before the exception is rethrown,
		// but the job keeps the fields saved earlier.
		try {
			startJob(workflow, document, job, users);
		} catch (ApprovalJobCreationException ex) {
			for (wf_att_userObject userSource : users) {
				InvoiceApprovalDbUtil.deleteUserFromJob(userSource);
			}
			throw ex;
		}
	}

	/**
	 * Uploads the job at most once, for the first type 1 user, and only when the voucher approval
	 * module is disabled; upload errors are logged and do not stop the start. creationOfJob is
	 * true here, so all-at-once jobs notify every waiting user.
	 */
	private static void startJob(Workflow workflow, wf_documentObject document, wf_att_jobObject job,
	        List<wf_att_userObject> users) throws ApprovalJobCreationException {

		for (wf_att_userObject u : new ArrayList<>(users)) {
			if (FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
				// skip upload
			} else {
				if (u.getApprovaltype() == 1) {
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
		}
		moveDocumentToSystemStep(workflow, 50, document);
		notifyApprovalUsers(job, true);
	}

	public static void moveDocumentToSystemStep(Workflow workflow, int systemStepId, wf_documentObject document) {
		// Looks up the step of the given system step type in the workflow model and lets the
		// workflow controller move the document there.
		wf_stepObject stepForStepType = workflow.getWorkflowModel().getStepForStepType(systemStepId);
		workflow.getController().moveDocument(document, stepForStepType);
	}

	/**
	 * Builds a default workflow manager with the "disableEngines" property set, and returns the
	 * workflow with id "incomingInvoice".
	 */
	public static Workflow createWorkflow() {
		WorkflowManager workflowManager = FlowService.createDefaultWorkflowManager();
		workflowManager.getProperties().put("disableEngines", true);
		WorkflowController workflow = workflowManager
		        .getWorkflow(workflowManager.getWorkflowById("incomingInvoice"));
		return workflow.getWorkflow();
	}

	public static List<AttachmentObject> getNodesForDocument(int documentId) {
		return WorkflowDatabaseUtil.getAttachmentsForDocument(documentId);
	}

	public static UserApprovalModel getApprovalJobInputModelForAdminUser(int documentId, String garrevexUser,
	        boolean createJobIfNonExistant) {
		// With no job and creation allowed, an unsaved job bound to the document is used; it gets
		// saved later, for example by saveAnswerWithoutFlowmovement.
		wf_att_jobObject wf_att_jobForWfDocument = InvoiceApprovalDbUtil.getWf_att_jobForWfDocument(documentId);
		if (wf_att_jobForWfDocument == null) {
			if (!createJobIfNonExistant) {
				throw new IllegalArgumentException("No job available for document: " + documentId);
			} else {
				wf_att_jobForWfDocument = new wf_att_jobObject();
				wf_att_jobForWfDocument.setWf_document_id(documentId);
			}
		}
		UserApprovalModel m = new UserApprovalModel();
		wf_att_userObject att_user = InvoiceApprovalDbUtil.getLastUser(wf_att_jobForWfDocument);
		try {
			// When SystemProperties holds no user, a user with a fixed seller id is installed
			// first, so the comparison below has a value to compare against.
			if (SystemProperties.getUser() == null) {
				selgerObject se = new selgerObject();
				se.setSelgerid("69");
				SystemProperties.setUser(se);
			}
			// The last user is reused only when it is the current system user, and its stored
			// result is kept only if that result was an admin response; otherwise the result
			// starts blank.
			if (att_user != null && att_user.getSelgerid() != null && att_user.getSelgerid()
			        .equals(SystemProperties.getUser().getSelgerid())) {
				wf_att_user_resultObject resultForUser = InvoiceApprovalDbUtil
				        .getResultForUser(att_user.getWf_att_user_id());
				if (resultForUser != null && resultForUser.getAdmin_response()) {
					m.setUser_result(resultForUser);
				} else {
					m.setUser_result(new wf_att_user_resultObject());
				}
			} else {
				// Otherwise a new, unsaved approver is built from the Workbench user, placed 100
				// above the job's last index instead of a full DEFAULT_USER_INDEX_GAP.
				att_user = new wf_att_userObject();
				att_user.setEmail(Workbench.getUser().getEmail());
				att_user.setFinalized(false);
				att_user.setNavn(Workbench.getUser().getNavn());
				att_user.setSelgerid(Workbench.getUser().getSelgerid());
				att_user.setWf_att_job_id(wf_att_jobForWfDocument.getWf_att_job_id());
				att_user.setWf_att_user_index(
				        InvoiceApprovalDbUtil.getLastIndexForUserJob(wf_att_jobForWfDocument.getWf_att_job_id()) + 100);
				m.setUser_result(new wf_att_user_resultObject());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		m.setJob(wf_att_jobForWfDocument);
		m.setUser(att_user);
		// Every model built here is flagged as an admin response, and its lines start from the
		// job's last saved result.
		m.getUser_result().setAdmin_response(true);
		m.setLines(InvoiceApprovalDbUtil.getLastResult(wf_att_jobForWfDocument));
		return m;
	}

	/**
	 * Unlike the admin variant, this requires both an existing job and a known user, and throws
	 * IllegalArgumentException otherwise; the result always starts empty.
	 */
	public static UserApprovalModel getApprovalJobInputModelForUser(int documentId, int user) {
		wf_att_jobObject wf_att_jobForWfDocument = InvoiceApprovalDbUtil.getWf_att_jobForWfDocument(documentId);
		if (wf_att_jobForWfDocument == null) {
			throw new IllegalArgumentException("No job available for document: " + documentId);
		}
		wf_att_userObject att_user = InvoiceApprovalDbUtil.getWf_att_userForJob(wf_att_jobForWfDocument, user);
		if (att_user == null) {
			throw new IllegalArgumentException(
			        "Unkown user " + user + " for document: " + documentId + " job: " + wf_att_jobForWfDocument
			                .getWf_att_job_id());
		}
		UserApprovalModel m = new UserApprovalModel();
		m.setJob(wf_att_jobForWfDocument);
		m.setUser(att_user);
		m.setUser_result(new wf_att_user_resultObject());
		m.setLines(InvoiceApprovalDbUtil.getLastResult(wf_att_jobForWfDocument));
		return m;
	}

	/**
	 * Builds one model per user of the job, without line details, sorted by
	 * ApprovalUserComparator; a document without a job yields an empty list.
	 */
	public static List<UserApprovalModel> getSavedApprovalsForDocument(int documentId) {
		wf_att_jobObject wf_att_jobForWfDocument = InvoiceApprovalDbUtil.getWf_att_jobForWfDocument(documentId);
		List<Integer> allUsersForApproval;
		if (wf_att_jobForWfDocument != null) {
			allUsersForApproval = InvoiceApprovalDbUtil
			        .getAllUsersForApproval(wf_att_jobForWfDocument.getWf_att_job_id());
		} else {
			allUsersForApproval = new ArrayList<>();
		}
		List<UserApprovalModel> answers = new ArrayList<>(allUsersForApproval.size());
		for (int i : allUsersForApproval) {
			answers.add(getSavedAnswerForUser(wf_att_jobForWfDocument, i, false));
		}
		Collections.sort(answers, new ApprovalUserComparator());
		return answers;
	}

	/**
	 * Loads the user and the user's stored result; lines are loaded only when includeLineDetails
	 * is set and a result exists, so otherwise getLines is left as the model's default.
	 */
	public static UserApprovalModel getSavedAnswerForUser(wf_att_jobObject wf_att_jobForWfDocument, int user,
	        boolean includeLineDetails) {
		wf_att_userObject att_user = InvoiceApprovalDbUtil.getWf_att_user(user);
		InvoiceApprovalDbUtil.getResultForUser(att_user.getWf_att_user_id());
		UserApprovalModel m = new UserApprovalModel();
		m.setJob(wf_att_jobForWfDocument);
		m.setUser(att_user);
		m.setUser_result(InvoiceApprovalDbUtil.getResultForUser(user));
		if (includeLineDetails && m.getUser_result() != null) {
			m.setLines(InvoiceApprovalDbUtil.getSavedLinesForAnswer(m.getUser_result().getWf_att_user_result_id()));
		}
		return m;
	}

	public static void saveAnswerWithoutFlowmovement(UserApprovalModel model) {
		wf_att_jobObject job = model.getJob();
		// A job without a dbkey is saved first, so its id exists before the user is linked to it.
		if (job.getDbkey() == null) {
			InvoiceApprovalDbUtil.saveJob(job);
		}
		wf_att_userObject user = model.getUser();
		// A user not yet stored gets an index one gap after the job's last index, for example 2000
		// → 3000.
		if (user.getDbkey() == null) {
			int lastIndexForUserJob = InvoiceApprovalDbUtil.getLastIndexForUserJob(job.getWf_att_job_id());
			user.setWf_att_user_index(lastIndexForUserJob + DEFAULT_USER_INDEX_GAP);
		}
		model.getUser().setWf_att_job_id(job.getWf_att_job_id());
		InvoiceApprovalDbUtil.saveUserAnswer(model);
	}

	/**
	 * @return true if the answer was the last answer on the job, and the
	 * document have been moved in the flow.
	 */
	public static boolean giveApprovalAnswer(Workflow workflow, UserApprovalModel model,
	        wf_documentObject document) {
		if (document == null) {
			throw new IllegalArgumentException("No document specified!");
		}
		if (workflow == null) {
			throw new IllegalArgumentException("No workflow specified!");
		}
		if (model == null) {
			throw new IllegalArgumentException("No model specified!");
		}
		if (model.getUser() == null) {
			throw new IllegalArgumentException("No user specified!");
		}
		if (model.getUser_result() == null) {
			throw new IllegalArgumentException("No result specified!");
		}
		// saveUserAnswer returns the job result after this answer; any result other than WAITING
		// finishes the flow step, while WAITING passes the turn on through notification with
		// creationOfJob false.
		ApprovalResult saveUserAnswer = InvoiceApprovalDbUtil.saveUserAnswer(model);
		if (saveUserAnswer != ApprovalResult.WAITING) {
			moveDocumentToCorrectStepInFlow(workflow, document, saveUserAnswer);
			return true;
		} else {
			notifyApprovalUsers(model.getJob(), false);
			return false;
		}
	}

	public static ApprovalResult getJobResult(wf_documentObject document) {
		return InvoiceApprovalDbUtil.getApprovalResultForDocument(document);
	}

	/**
	 * Reads the current job result from the database before moving the document.
	 */
	public static void moveDocumentToCorrectStepInFlow(Workflow workflow, wf_documentObject document) {
		ApprovalResult result = getJobResult(document);
		moveDocumentToCorrectStepInFlow(workflow, document, result);

	}

	public static void moveDocumentToCorrectStepInFlow(Workflow workflow, wf_documentObject document,
	        ApprovalResult result) {
		// APPROVED goes to system step 100, RJECTED to 60, and any other result, WAITING included,
		// goes to 50.
		if (result == ApprovalResult.APPROVED) {
			moveDocumentToSystemStep(workflow, 100, document);
		} else if (result == ApprovalResult.RJECTED) {
			moveDocumentToSystemStep(workflow, 60, document);
		} else {
			moveDocumentToSystemStep(workflow, 50, document);
		}
	}

	/**
	 * Sends notifications only while the job is WAITING; rejected and approved jobs get none.
	 */
	public static void notifyApprovalUsers(wf_att_jobObject job, boolean creationOfJob) {
		ApprovalResult approvalResultForDocument = getApprovalResultForDocument(job.getWf_document_id());
		if (ApprovalResult.RJECTED == approvalResultForDocument) {
			// No notification, job is done
		} else if (ApprovalResult.WAITING == approvalResultForDocument) {
			// Sequential jobs notify on every call, while all-at-once jobs notify only at
			// creation, when every user gets the notice at once; for example, all_at_once true
			// with creationOfJob false sends nothing.
			if (job.getAll_at_once() && creationOfJob || !job.getAll_at_once()) {
				List<wf_att_userObject> nextUserForJob = getActiveUsersForJob(job);
				for (wf_att_userObject user : nextUserForJob) {
					notifyUser(job, user);
				}
			}
		} else if (ApprovalResult.APPROVED == approvalResultForDocument) {
			// No notification, job is done
		}
	}

	/**
	 * Passive or finalized users are skipped; type 1 users are added to the online job with errors
	 * only logged, and all others get an email.
	 */
	private static void notifyUser(wf_att_jobObject job, wf_att_userObject user) {
		if (!user.getPassiv() && !user.getFinalized()) {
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
	}

	/**
	 * Inserts the given users, in list order, right after the model's user by choosing indexes
	 * between that user and the next one; an empty list changes nothing.
	 */
	public static void addUsersToApprovalAfter(UserApprovalModel approvalModel, List<wf_att_userObject> voucherUsers,
	        boolean admin) {
		if (voucherUsers.isEmpty()) {
			return;
		}
		int usersToInsert = voucherUsers.size();
		int wf_att_user_index = approvalModel.getUser().getWf_att_user_index();
		int wf_att_job_id = approvalModel.getJob().getWf_att_job_id();

		// index of the user following the current one, -1 if there is none
		int nextUserIndex = InvoiceApprovalDbUtil.getNextUserIndex(wf_att_job_id, wf_att_user_index);

		int indexIncreasePerUser = 0;
		if (nextUserIndex == -1) {
			indexIncreasePerUser = DEFAULT_USER_INDEX_GAP;
		} else {

			// Indexes strictly between the two users are shared evenly; for example, current 1000,
			// next 2000 and two users give 998 / 3 = 332, so the new users get 1332 and 1664.
			int availableIndexes = nextUserIndex - 1 - (wf_att_user_index + 1);
			indexIncreasePerUser = availableIndexes / (usersToInsert + 1);
		}
		// When there is no room, for example current 1000, next 1001 and two users, which gives -2
		// / 3 = 0, the full gap is used instead, and users from nextUserIndex on are moved so they
		// start at lastUserIndex plus one gap, here 3000 + 1000 = 4000.
		if (indexIncreasePerUser <= 0) {
			indexIncreasePerUser = DEFAULT_USER_INDEX_GAP;
			int lastUserIndex = indexIncreasePerUser * usersToInsert + wf_att_user_index;
			InvoiceApprovalDbUtil
			        .moveAllSubsequentUserIndexesForJob(wf_att_job_id, nextUserIndex, lastUserIndex + indexIncreasePerUser);
		}
		int indexOfUser = wf_att_user_index;
		for (wf_att_userObject user : voucherUsers) {
			indexOfUser = indexOfUser + indexIncreasePerUser;
			// added_by_user is recorded only for non-admin insertions.
			if (!admin) {
				user.setAdded_by_user(approvalModel.getUser().getSelgerid());
			}
			user.setWf_att_job_id(wf_att_job_id);
			user.setWf_att_user_index(indexOfUser);
		}
		InvoiceApprovalDbUtil.saveUserObject(voucherUsers.toArray(new wf_att_userObject[voucherUsers.size()]));
		// Only inserted users that are now among the waiting users get notified, matched by user
		// id.
		List<wf_att_userObject> nextUserForJob = getActiveUsersForJob(approvalModel.getJob());
		for (wf_att_userObject next : nextUserForJob) {
			for (wf_att_userObject u : voucherUsers) {
				if (next.getWf_att_user_id() == u.getWf_att_user_id()) {
					notifyUser(approvalModel.getJob(), u);
					break;
				}
			}
		}

	}

	public static List<VoucherApprovalJobHolder> getWaitingVoucherApprovalJobIdsForUser(String garrevexUser) {
		return InvoiceApprovalDbUtil.getWaitingVoucherApprovalJobIdsForUser(garrevexUser);
	}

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

	/**
	 * Returns false when some user cannot be made passive, which startApprovalForDocument reports
	 * as an error.
	 */
	public static boolean setAllVoucherUsersPassive(wf_att_jobObject job) {
		return InvoiceApprovalDbUtil.setAllVoucherUsersPassive(job);
	}

	public static void deleteAllVoucherApprovalDataForDocument(wf_documentObject document) {
		InvoiceApprovalDbUtil.deleteAllVoucherApprovalDataForDocument(document);
	}

	/**
	 * The "active" users are those that InvoiceApprovalDbUtil reports as waiting on the job.
	 */
	public static List<wf_att_userObject> getActiveUsersForJob(wf_att_jobObject job) {
		return InvoiceApprovalDbUtil.getWaitingUsersForJob(job);
	}

	/**
	 * The address is read from the selger table by seller id, with single quotes in the id doubled
	 * inside the literal, rather than from the user's own email field; nothing is sent for an
	 * empty id or an empty address.
	 */
	public static void sendEmailNotification(wf_att_jobObject job, wf_att_userObject user) {
		if (user.getSelgerid() != null && !user.getSelgerid().isEmpty()) {
			jData sql = new jData();
			try {
				sql.query("select email from selger where selgerid ='" + user.getSelgerid().replace("'", "''") + "'");
				if (sql.gotoFirst()) {
					String propertyString = sql.getPropertyString("email");
					if (propertyString != null && !propertyString.isEmpty()) {
						sendNotification(propertyString, user.getSelgerid());
					}
				}
			} finally {
				sql.close();
			}
		}
	}

	/**
	 * Mails only when the user's send-me-email option is on and developer mode is off; the send
	 * runs on a new thread, so the caller never waits, and failures are only logged.
	 */
	public static void sendNotification(final String emailAddress, String userId) {
		if (ApprovalOptionsController.isSendMeEmailForUser(userId) && !SystemProperties.isDeveloperMode()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						MailUtil.sendMail(emailAddress, "Attestasjon i garrevex", EMAIL_MESSAGE);
					} catch (Exception ex) {
						Logger.getLogger(InvoiceApprovalUtil.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			}).start();

		}
	}

	public static List<String> getWaitingUsersAsHumanReadableString(int jobId) {
		// A negative job id returns an empty list without a database call.
		if (jobId > -1) {
			return InvoiceApprovalDbUtil.getHumanReadableWaitingUsers(jobId);
		}
		return new ArrayList<String>();
	}

	public static SetMap<Integer, String> getWaitingUsersAsHumanReadableString(List<Integer> jobs) {
		// An empty job list returns an empty SetMap without a database call.
		if (jobs.isEmpty()) {
			return new SetMap<>();
		}
		return InvoiceApprovalDbUtil.getHumanReadableWaitingUsers(jobs);
	}

	public static List<String> getWaitingUsersAsHumanReadableString(wf_invoiceObject row) {
		return getWaitingUsersAsHumanReadableString(
		        InvoiceApprovalDbUtil.getJobIdForDocument(row.getWf_document_id()));
	}

	/**
	 * Returns jobs mapped to their users of approval type 1.
	 */
	public static SetMap<wf_att_jobObject, wf_att_userObject> getOnlineApprovalJobs() {
		return InvoiceApprovalDbUtil.getApprovalJobByApprovalType(1);
	}

	public static List<wf_att_user_dataObject> getLastResultForDocument(int wf_document_id) {
		return getLastResultForDocument(wf_document_id, null, null);
	}

	public static List<wf_att_user_dataObject> getLastResultForDocument(int wf_document_id,
	        List<wf_att_jobObject> result, List<wf_att_user_resultObject> user_result) {
		wf_att_jobObject wf_att_jobForWfDocument = null;
		// With a preloaded job list, only that list is searched, and a miss gives an empty result
		// without a database lookup; the labelled break stops at the first job of the document.
		search: {
			if (result != null && !result.isEmpty()) {
				for (wf_att_jobObject object : result) {
					if (object.getWf_document_id() == wf_document_id) {
						wf_att_jobForWfDocument = object;
						break search;
					}
				}
			} else {
				wf_att_jobForWfDocument = InvoiceApprovalDbUtil.getWf_att_jobForWfDocument(wf_document_id);
			}
		}
		if (wf_att_jobForWfDocument == null) {
			return new ArrayList<>();
		}
		return InvoiceApprovalDbUtil.getLastResult(wf_att_jobForWfDocument, user_result);
	}

	/**
	 * Renumbers every user of the job to 1000, 2000 and so on in the order returned, skips one
	 * extra slot at the first active user, and gives that user's former slot to the new user. For
	 * example, with A finalized and B and C active, A gets 1000, B 3000, C 4000 and the new user
	 * 2000. With no active user, the new user gets index 0.
	 */
	public static void addUserFirstInWaitingApprovalChain(wf_att_jobObject job, wf_att_userObject user) {
		List<wf_att_userObject> allUsersForJob = InvoiceApprovalDbUtil.getAllUsersForJob(job);
		int i = 1;
		int firstActiveIndex = 0;
		for (wf_att_userObject u : allUsersForJob) {
			u.setWf_att_user_index(i++ * 1000);
			if (!u.getFinalized() && !u.getPassiv()) {
				if (firstActiveIndex == 0) {
					firstActiveIndex = u.getWf_att_user_index();
					u.setWf_att_user_index(i++ * 1000);
				}
			}
			InvoiceApprovalDbUtil.saveUserObject(u);
		}
		user.setWf_att_user_index(firstActiveIndex);
		InvoiceApprovalDbUtil.saveUserObject(user);
		List<wf_att_userObject> activeUsersForJobAfterModification = getActiveUsersForJob(job);
		for (wf_att_userObject next : activeUsersForJobAfterModification) {
			// Only the user just added is notified, and only when that user is now among the
			// waiting users. Users who were already waiting have been notified before.
			for (wf_att_userObject u : Collections.singletonList(user)) {
				if (next.getWf_att_user_id() == u.getWf_att_user_id()) {
					notifyUser(job, u);
					break;
				}
			}
		}
	}

	/**
	 * Returns the last model of the sorted saved approvals, or null when the document has none.
	 */
	public static UserApprovalModel getLastResultForDocumentAsApprovalModel(int wf_document_id) {
		List<UserApprovalModel> savedApprovalsForDocument = getSavedApprovalsForDocument(wf_document_id);
		if (savedApprovalsForDocument == null || savedApprovalsForDocument.isEmpty()) {
			return null;
		}
		return savedApprovalsForDocument.get(savedApprovalsForDocument.size() - 1);
	}

}
