/*
 * Builds a read-only status panel for one approval task. The task's voucher users are split by
 * their finished flag into two lists placed in the view's split pane. Completion comments from the
 * first user group are gathered into one text area. All of this work happens in the constructor,
 * and getViewer then returns the filled view.
 */
package com.garrevex.olfi.modules.voucherapproval.controller;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.voucherapproval.exceptions.CorruptTaskException;
import com.garrevex.olfi.modules.voucherapproval.model.VoucherUser;
import com.garrevex.olfi.modules.voucherapproval.model.VoucherUtil;
import com.garrevex.olfi.modules.voucherapproval.ui.VoucherUserRenderer;
import com.garrevex.olfi.modules.voucherapproval.ui.view.DocApproveSelectedView;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * Shows the state of a voucher approval task: the users still to answer on the left, those who
 * have answered on the right, and the comments given below.
 */
public class DocApproveSelectedController {

	private final DocApproveSelectedView view = new DocApproveSelectedView();

	/**
	 * @param task the approval task
	 * @param document the voucher the task belongs to
	 */
	public DocApproveSelectedController(Task task, rep_nodeObject document) throws CorruptTaskException {
		DefaultListModel<VoucherUser> waiting = new DefaultListModel<>();
		DefaultListModel<VoucherUser> finished = new DefaultListModel<>();
		// Each user goes to exactly one list: finished users to the right side, all others to the
		// left.
		for (VoucherUser user : VoucherUtil.getVoucherUsersFromTask(task)) {
			if (user.isFinished()) {
				finished.addElement(user);
			} else {
				waiting.addElement(user);
			}
		}
		// The split pane is looked up by name, so this string must match the name set in the view,
		// and the cast assumes a JSplitPane sits there.
		JSplitPane userSplitPane = (JSplitPane) GroupUtil.getComponentByName(view, "userSplitPane");
		userSplitPane.setLeftComponent(new JScrollPane(createList(waiting)));
		userSplitPane.setRightComponent(new JScrollPane(createList(finished)));

		StringBuilder comments = new StringBuilder();
		// Only the first user group is read. A task with a null or empty group list gives no
		// comments and an empty text area.
		List<TaskUser> users = task.getUserGroup() != null && !task.getUserGroup().isEmpty() ? task.getUserGroup().get(0).getUser() : null;
		if (users != null) {
			for (TaskUser user : users) {
				if (user.getCompletionComment() != null && !user.getCompletionComment().isEmpty()) {
					// Each comment is written as "name: comment", one per line, and users with a
					// null or empty comment are skipped. The name comes from the system user
					// lookup when a system user id is set; otherwise the plain user id is used.
					String name = user.getGarrevexUserId() != null ? RecordNameUtil.getSelgerNavn(user.getGarrevexUserId()) : user.getUserId();
					comments.append(name).append(": ").append(user.getCompletionComment()).append('\n');
				}
			}
		}
		JTextArea commentArea = new JTextArea(comments.toString());
		commentArea.setEditable(false);
		commentArea.setLineWrap(true);
		commentArea.setWrapStyleWord(true);
		((JScrollPane) GroupUtil.getComponentByName(view, "commentScrollPane")).setViewportView(commentArea);
	}

	private static JList<VoucherUser> createList(DefaultListModel<VoucherUser> model) {
		JList<VoucherUser> list = new JList<>(model);
		list.setCellRenderer(new VoucherUserRenderer());
		return list;
	}

	public JComponent getViewer() {
		return view;
	}
}
