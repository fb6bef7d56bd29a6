package com.garrevex.olfi.modules.voucherapproval.controller;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskFactory;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.voucherapproval.model.VoucherUser;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ProgressRunnable} used to create a voucher group used for
 * approval by users to specify the voucher. Group is created in the Task module
 */
public class CreateVoucherApprovalGroupTask extends ProgressRunnable {

	private UserListController ulc = null;
	private final DocApproveSelectController controller;
	private final Task model;

	public CreateVoucherApprovalGroupTask(DocApproveSelectController controller, Task model, ZProgressDialog... dialog) {
		super("Lager Bilagsgodkjenning mal", dialog);
		this.controller = controller;
		this.model = model;

	}

	@Override
	public void run() {
		setProgressText("Oppretter bilagsgodkjenning....");
		ulc = controller.getUlc();
		ArrayList<TaskUser> usersDeleted = new ArrayList<TaskUser>();
		List<VoucherUser> currentUsers = ulc.getVoucherUsers();

		// Only the first user group is touched. The constructor of DocApproveSelectController
		// guarantees it exists and has a non-null user list.
		for (TaskUser user : model.getUserGroup().get(0).getUser()) {

			boolean found = false;
			for (VoucherUser usr : currentUsers) {
				// A stored user is kept if either the Garrevex user id or, for web users, the email
				// address (stored as the task user id) matches a list entry.
				if ((usr.getUserId() != null) && usr.getUserId().equals(user.getGarrevexUserId())) {
					found = true;
					break;
				} else if ((usr.getEmailAddress() != null) && usr.getEmailAddress().equals(user.getUserId())) {
					found = true;
					break;
				}
			}
			if (!found) {
				usersDeleted.add(user);
			}
		}

		// Only entries flagged as new are added, so users already in the group are not duplicated.
		// Web users are keyed by email, Garrevex users by their user id.
		for (VoucherUser user : currentUsers) {

			if (user.isNewUser()) {

				if (user.getEmailAddress() != null) {
					model.getUserGroup().get(0).addUser(
							TaskFactory.createUser(user.getEmailAddress(), "Webgodkjenning", "WEB", user.getEmailAddress()));
				} else {
					model.getUserGroup().get(0).addUser(
							TaskFactory.createUser(user.getUserName(), "Garrevex bruker", "GARREVEX", null, user.getUserId()));

				}
			}
		}
		// Removal runs after the loop over stored users so that list is not modified while it is
		// being iterated.
		for (TaskUser user : usersDeleted) {
			model.getUserGroup().get(0).getUser().remove(user);
		}
	}

}
