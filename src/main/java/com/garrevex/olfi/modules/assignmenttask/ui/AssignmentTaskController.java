/*
 * Builds the panel for answering one assigned task. It sets up a read-only description area and an
 * editable comment area, and puts them into the view by name. It then stacks a banner, the view
 * and a button row inside the dataForm that getView returns. The constructor must run init,
 * replace and build in that order: the areas are configured before they are placed, and the
 * buttons get the same comment area that sits in the view.
 */
package com.garrevex.olfi.modules.assignmenttask.ui;

import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.assignmenttask.actions.CompleteTask;
import com.garrevex.olfi.modules.assignmenttask.actions.OpenTaskObject;
import com.garrevex.olfi.modules.assignmenttask.ui.view.AssignmentTaskView;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class AssignmentTaskController {
	private AssignmentTaskView view = new AssignmentTaskView();
	private JTextArea jobDescription = new JTextArea();
	/**
	 * Shared with both CompleteTask actions, which read its text at click time.
	 */
	private JTextArea myComment = new JTextArea();
	private final Task task;
	private ZButtonPanel buttonPanel = new ZButtonPanel();
        private final JPanel contentPane = new JPanel();
	private final dataForm wrapper = new dataForm();

	public AssignmentTaskController(Task task) {
		this.task = task;
		this.init();
		this.replace();
		this.build();
	}

	private void init() {
		jobDescription.setText(task.getDescription());
		// Display only: the user cannot edit the description, and it cannot take keyboard focus.
		jobDescription.setEditable(false);
		jobDescription.setFocusable(false);
		jobDescription.setWrapStyleWord(true);
		jobDescription.setLineWrap(true);
		myComment.setWrapStyleWord(true);
		myComment.setLineWrap(true);
		contentPane.setLayout(new BorderLayout());
		contentPane.setBackground(Color.white);
	}

	private void replace() {
		// The names passed here tie each text area to a slot in AssignmentTaskView.
		GroupUtil.replaceComponent(this.view, "myComment", myComment);
		GroupUtil.replaceComponent(this.view, "jobDescription", jobDescription);
		GroupUtil.replaceComponent(this.view, "jobDescription", jobDescription);
	}

	private void build() {
		// The string keys choose each button's slot in the button panel; both completion actions
		// share myComment.
		this.buttonPanel.add(new JButton(new CompleteTask(true, this.myComment, task)), "AFFIRMATIVE");
		this.buttonPanel.add(new JButton(new CompleteTask(false, this.myComment, task)), "CANCEL");
		this.buttonPanel.add(new JButton(new OpenTaskObject(task)), "HELP");
		// The banner subtitle names who assigned the task, looked up from the task's owner id.
		contentPane.add(new ZBanner(task.getName(), "Tildelt av " + RecordNameUtil.getSelgerNavn(task.getOwnerId())), BorderLayout.NORTH);
		// Added with no constraint, so BorderLayout puts the view in the center region between the
		// banner and the buttons.
		contentPane.add(view);
		contentPane.add(this.buttonPanel, BorderLayout.SOUTH);
		this.wrapper.add(contentPane);
	}

        public dataForm getView() {
            return wrapper;
        }
}
