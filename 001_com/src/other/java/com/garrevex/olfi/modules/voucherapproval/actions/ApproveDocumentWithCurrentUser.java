/*
 * Approves one or more archive documents in the name of the logged-in user. actionPerformed
 * optionally asks for a comment, advances the tree if one was given, then runs
 * ApproveDocumentRunnable inside a progress dialog. The runnable builds one template task that is
 * already completed and approved by the current user. It clones that task per non-folder document,
 * saves it, relates the document, and moves the document by the updated task's result. isEnabled
 * restricts the action to documents under the inbox path.
 */
package com.garrevex.olfi.modules.voucherapproval.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskFactory;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.tasks.module.TaskUtil;
import com.garrevex.olfi.modules.tasks.storage.TaskRepositoryUtil;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.commons.beanutils.BeanUtils;

public class ApproveDocumentWithCurrentUser extends AbstractAction {
	/**
	 * Read by isEnabled and by the runnable at run time, so setDocuments changes what a later run
	 * approves.
	 */
	private rep_nodeObject[] documents;
	/**
	 * Reset at the start of every actionPerformed, and set by the runnable once a document reaches
	 * the end of its steps.
	 */
	private boolean lastResult=false;
	/**
	 * Only the tree constructor sets this; it stays null otherwise.
	 */
	private JcrTree tree;

	public boolean isLastResult() {
		return lastResult;
	}

	/**
	 * Two or more documents give the plural label, e.g. "Godkjenn bilagene"; one gives "Godkjenn
	 * bilag".
	 */
	public ApproveDocumentWithCurrentUser(rep_nodeObject ... documents) {
		this("Godkjenn bilag"+(documents.length>1?"ene":""), documents);
	}

	public ApproveDocumentWithCurrentUser(String name, rep_nodeObject ... documents) {
		this.documents = documents;
		putValue(AbstractAction.NAME, name);
		putValue(AbstractAction.SHORT_DESCRIPTION, "Godkjenn bilag"+(documents.length>1?"ene":"")+" (CTRL+G)");
		putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/voucher_ok.png"));
		putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_DOWN_MASK));
		putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_G);
	}

	/**
	 * This constructor always passes the singular label, whatever the number of documents.
	 */
	public ApproveDocumentWithCurrentUser(JcrTree tree, rep_nodeObject ... document) {
		this("Godkjenn bilag", document);
		this.tree = tree;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		lastResult=false;
		String comment = "Manuelt godkjent fra Arkiv";
		// Boolean.parseBoolean gives false for null or any text other than "true", so the comment
		// prompt shows unless the stored value is "true".
		if (!Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(true, false, "skipVoucherArchiveComment", "Archive"))) {
			InputDialog dialog = InputBox.createInputBox(Workbench.getMainFrame(), "Godkjenn bilag");
			dialog.setTopText("\u00d8nsker du \u00e5 godkjenne "+ (getDocuments().length>1?"disse bilagene":"dette bilaget") + " med din bruker?\r\n\r\nKommentar:");
			JTextField field = new JTextField();
			UiUtils.applyHelpFieldText(field, comment);
			dialog.addInputField("", field);
			JCheckBox jCheckBox = new JCheckBox("Aldri sp\u00f8r igjen");
			jCheckBox.setFocusable(false);
			dialog.getButtonPanel().addButton(jCheckBox, "HELP");
			// Any result other than 3 aborts, and lastResult stays false.
			if (dialog.showDialog() != 3)
				return;

			// An empty field gives an empty comment, which the runnable later replaces with the
			// default text.
			comment = field.getText();
			// A ticked box is stored as "true", so later runs skip the prompt and use the default
			// comment.
			ConfigManager.getPropertyStore().putValue(true, false, "skipVoucherArchiveComment", Boolean.toString(jCheckBox.isSelected()), "Archive");
		}
		
		
		// The tree moves on before the approval starts.
		if (tree != null)
			tree.showNextDocument();
		
		if (comment != null) {
			ZProgressDialog progress = MessageBox.createProgressBar("Godkjenner");
			progress.addTask(new ApproveDocumentRunnable(comment, progress));
			progress.showDialog();
		}
	}

	@Override
	public boolean isEnabled() {
		// Gives false for a null or empty array, for any null element, or for any parent path
		// outside the inbox prefix.
		rep_nodeObject[] src = getDocuments();
		if (src != null && src.length > 0) {
			for (rep_nodeObject o : src) {
				if (o == null) {
					return false;
				} else {
					if (!o.getParentpath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox")) {
						return false;
					}
				}
			}
		} else {
			return false;
		}
		return true;
	}
	
	private class ApproveDocumentRunnable extends ProgressRunnable {
		private String comment;

		public ApproveDocumentRunnable(String comment, ZProgressDialog ... dialog) {
			super("Godkjenn dokument med din bruker", dialog);
			this.comment = comment;
		}

		@Override
		public void run() {
			// Local array shadows the field but reads the same outer value.
			rep_nodeObject[] documents = getDocuments();
			setProgressText("Godkjenner dokumenter...");
			if (!isStop()) {
				Task model = TaskFactory.createNewTask(null, "Bilagsgodkjenningsoppgave opprettet av "+Workbench.getUser().getNavn(), Workbench.getUser().getSelgerid(), "b5b0b58e-8886-480b-9f11-84d6e101fcda", "com.garrevex.olfi.modules.voucherapproval.task.TaskUserReplyImplementation.class", new Date());
				TaskUserGroup userGroup = new TaskUserGroup();
				// The current user is recorded as completed with result true, so every cloned task
				// already carries a finished approval.
				TaskUser thisUser = TaskFactory.createUser(Workbench.getUser().getNavn(), "Garrevex bruker", "GARREVEX", null, Workbench.getUser().getSelgerid());
				thisUser.setResult(true);
				thisUser.setCompleted(true);
				thisUser.setCompletionComment(comment != null && comment.length() > 0 ? comment : "Manuelt godkjent fra Arkiv");
				thisUser.setCompletedDate(new Date());
				userGroup.addUser(thisUser);
				model.addUserGroup(userGroup);

				// The progress maximum is set only for more than three documents; smaller runs
				// keep the dialog's default range.
				if (documents.length>3) {
					resetProgress();
					setMaximumProgress(documents.length);
				}

				for (rep_nodeObject sourceDocument:documents) {
					// Folders are skipped entirely and add no progress.
					if (!CmsUtil.isFolder(sourceDocument)) {
						Task tempTask = new Task();
						try {
							try {
								// If cloning fails with instantiation or missing-method errors,
								// tempTask stays the empty Task created above and processing
								// continues with it.
								tempTask = (Task)BeanUtils.cloneBean(model);
								tempTask.setName("Bilagsgodkjenning av "+sourceDocument.getName());
							} catch (InstantiationException ex) {
								ex.printStackTrace();
							} catch (NoSuchMethodException ex) {
								ex.printStackTrace();
							}
							try {
								try {
									// Save failures are swallowed, so relating the document is
									// still attempted.
									TaskRepositoryUtil.saveTask(tempTask);
								} catch (Exception ex) {
								}
								VoucherRepositoryUtil.relateDocumentToTask(tempTask, sourceDocument);
							} catch (RepositoryNodeNotFoundException ex) {
								// continueFromError is true only for result 2; otherwise run
								// returns and the remaining documents are left untouched.
								if (!continueFromError("Det oppstod en feil under lagring"))
									return;
							}
							// A true result from updateTask sends the document to approved or not
							// approved by the task's result; a false result sends it to pending
							// approval.
							if (TaskUtil.updateTask(tempTask)) {
								if (tempTask.isResult()) {
									try {
										VoucherRepositoryUtil.moveRelatedDocumentToApproved(tempTask);
									} catch (MissingResourceException ex) {
										if (!continueFromError("Det oppstod en feil under flytting av dokument '"+sourceDocument.getName()+"' til 'Godkjente'"))
											return;
									}
								} else {
									try {
										VoucherRepositoryUtil.moveRelatedDocumentToNotApproved(tempTask);
									} catch (MissingResourceException ex) {
										if (!continueFromError("Det oppstod en feil under flytting av dokument '"+sourceDocument.getName()+"' til 'Ikke Godkjente'"))
											return;
									}
								}
							} else {
								try {
									VoucherRepositoryUtil.moveRelatedDocumentToPendingApproval(tempTask);
								} catch (MissingResourceException ex) {
									if (!continueFromError("Det oppstod en feil under flytting av dokument '"+sourceDocument.getName()+"' til 'Under arbeid'"))
										return;
								}
							}
							// Also reached after an error the user chose to continue past.
							lastResult = true;
						} catch (IllegalAccessException ex) {
							// Reflection errors from cloneBean skip lastResult but still fall
							// through to addProgress.
							ex.printStackTrace();
						} catch (InvocationTargetException ex) {
							ex.printStackTrace();
						}
						addProgress();
					}
				}
			}
		}
	}

	private boolean continueFromError(String text) {
		ZDialog fortsett = MessageBox.createQuestionMessageBox("Flytting av dokument", text+"\r\n\u00d8nsker du \u00e5 fortsette?");
		fortsett.showDialog();
		return fortsett.getResult() == 2;
	}

	public rep_nodeObject[] getDocuments() {
		return documents;
	}

	public void setDocuments(rep_nodeObject ... documents) {
		this.documents = documents;
	}
}
