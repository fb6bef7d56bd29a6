package com.garrevex.olfi.modules.voucherapproval.controller;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.tasks.storage.TaskRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.VoucherTaskModule;
import com.garrevex.olfi.modules.voucherapproval.suppliergroup.ApprovalGroupUtil;
import com.garrevex.olfi.modules.voucherapproval.web.engine.VoucherOnlineUtil;

/**
 * {@link ProgressRunnable} that sends documents to approval: the users chosen in the dialog are
 * written into the approval task, and each document gets its own copy of the task, saved in the
 * task module and related to the document. When web users are chosen, the online approval is
 * created and its id is kept as the task type. The document is then moved to pending approval.
 */
public class SaveDocApproveTask extends ProgressRunnable {

	private final DocApproveSelectController controller;
	private final Task model;
	private final rep_nodeObject[] documents;

	public SaveDocApproveTask(DocApproveSelectController controller, Task model, rep_nodeObject[] documents, ZProgressDialog... dialog) {
		super("Sender bilag til godkjenning", dialog);
		this.controller = controller;
		this.model = model;
		this.documents = documents;
	}

	@Override
	public void run() {
		// Puts the chosen users into the task the same way a template is saved.
		new CreateVoucherApprovalGroupTask(controller, model).run();

		// One progress step per document, taken after each one even when sending it fails.
		setMaximumProgress(documents.length);
		// Serialized once before the loop, so every document gets a fresh copy of the same
		// filled-in task.
		byte[] template = ApprovalGroupUtil.getBytesFromObject(model);
		for (rep_nodeObject document : documents) {
			setProgressText("Sender " + document.getName() + " til godkjenning");
			// A single document uses the model itself. With several, each gets its own copy, so
			// every task is saved and related on its own.
			Task task = documents.length == 1 ? model : ApprovalGroupUtil.getObjectFromBytes(template);
			try {
				if (hasWebUsers(task)) {
					// Created before saving, so the stored task already holds the online approval
					// id as its type.
					task.setType(VoucherOnlineUtil.createOnlineApproval(task, document));
				}
				TaskRepositoryUtil.saveTask(task);
				VoucherRepositoryUtil.relateDocumentToTask(task, document);
				VoucherRepositoryUtil.moveRelatedDocumentToPendingApproval(task);
			} catch (Exception ex) {
				addErrorMessage("Kunne ikke sende " + document.getName() + " til godkjenning", ex.toString());
			}
			addProgress();
		}
	}

	/**
	 * True if any user in any group has the web user type.
	 */
	private static boolean hasWebUsers(Task task) {
		for (Object group : task.getUserGroup()) {
			for (TaskUser user : ((TaskUserGroup) group).getUser()) {
				if (VoucherTaskModule.WEB_USER_TYPE.equals(user.getType())) {
					return true;
				}
			}
		}
		return false;
	}
}
