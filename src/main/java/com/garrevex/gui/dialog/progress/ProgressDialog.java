/*
 * Hosts a background job inside a dialog. addProgressPanel builds a ProgressTipLogViewController
 * view with a progress bar, step text and log, and run() starts a WorkThread that is given this
 * dialog. Code on the worker can report through setValue, addProgress, setProgressText and the
 * error methods. progressBarFinished then either disposes the dialog or, when there is a
 * completion message or a cancelled run left finished tasks, replaces the progress area with the
 * log plus print and finish buttons. addProgressPanel must come before run() and before any method
 * that touches the view, and run() must come before the error methods, which use the worker.
 */
package com.garrevex.gui.dialog.progress;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.progress.WorkThread;
import com.garrevex.core.util.PrinterUtil;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.dialog.progress.tiplogprogress.ProgressLogController;
import com.garrevex.gui.dialog.progress.tiplogprogress.ProgressTipLogViewController;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ProgressDialog extends Dialog implements ZProgressDialog {

	/**
	 * When true, run() disposes the dialog as soon as the worker has started, so the job goes on
	 * without a visible window.
	 */
	private boolean runSilent = false;
	/**
	 * Null until addProgressPanel runs, and replaced by each later call; every method that
	 * delegates to it needs that call first.
	 */
	private ProgressTipLogViewController progressTipLogViewController;
	/**
	 * Raw Vector filled by addTask; nothing in this class reads it except getTasks.
	 */
	private Vector tasks = new Vector();
	/**
	 * Set by each call to run(); null before the first one, so the try-again, error and cancel
	 * paths depend on run() having been called.
	 */
	private WorkThread worker;
	/**
	 * Snapshot taken by startingRunnable and restored when the user chooses to try again after an
	 * error.
	 */
	private int previousValue = 0;
	private boolean previousIndeterminateValue = false;

	public ProgressDialog(Component parentFrame, String identifier) {
		super( parentFrame, identifier );
		setMinimumSize(new Dimension(512, 128));
	}

	public ProgressDialog(String identifier) {
		this( SystemProperties.getMainFrame(), identifier );
	}

	public ProgressDialog(Component parentFrame) {
		this( parentFrame, null );
	}

	public ProgressDialog() {
		this(SystemProperties.getMainFrame());
	}

	public boolean isRunSilent() {
		return runSilent;
	}

	public void setRunSilent(boolean runSilent) {
		this.runSilent = runSilent;
	}

	public void hideTabArea(){
		progressTipLogViewController.hideTabArea();
	}

	public void showTabArea(){
		progressTipLogViewController.showTabArea();
	}

	public void hideProgressArea(){
		progressTipLogViewController.hideProgressArea();
	}

	public void showProgressArea(){
		progressTipLogViewController.showProgressArea();
	}

	protected JRootPane createRootPane() {
		// The binding uses WHEN_IN_FOCUSED_WINDOW, so Escape fires whichever child component has
		// focus.
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		JRootPane rootPane = new JRootPane();
		rootPane.registerKeyboardAction(new ActionListener() {

			public void actionPerformed(ActionEvent actionEvent) {
				DialogCategory dlgCat = getDialogCategory();
				WorkThread t = getThread();
				// Cancellable categories with a worker: once the worker has stopped, Escape acts
				// as finish; while it runs, Escape acts as cancel, which only asks it to stop.
				if (t != null && (dlgCat == DialogCategory.PROGRESS || dlgCat == DialogCategory.PROGRESSBARCANCEL)) {
					if (t.isStop()) {
						finished.getAction().actionPerformed(actionEvent);
					} else {
						cancel.getAction().actionPerformed(actionEvent);
					}
				} else if (dlgCat == DialogCategory.PROGRESSBAR) {
					if (t.isStop()) {
						finished.getAction().actionPerformed(actionEvent);
					} else {
						Toolkit.getDefaultToolkit().beep();
					}
				} else {
					// Any other category, and a cancellable dialog whose work has not started yet,
					// is simply disposed.
					dispose();
				}
			}
		}, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}

	private JButton finished =
		// new button to close ProgressBar
		new JButton(new AbstractAction("Ferdig") {

			public void actionPerformed(ActionEvent actionEvent) {
				// A CANCEL result is kept, so a run that was cancelled and then closed with this
				// button still reports CANCEL; every other result becomes FINISHED.
				if (getResult() != ZDialog.CANCEL) {
					setResult(ZDialog.FINISHED);
				}
				dispose();
			}
		});

	public JButton getFinished() {
		return finished;
	}

	public void setFinished(JButton finished) {
		this.finished = finished;
	}

	private JButton cancel =
		// new button to cancel or finished ProgressBar
		new JButton(new AbstractAction("Avbryt") {

			public void actionPerformed(ActionEvent actionEvent) {

				// The result is set to CANCEL before anything else, so the finished action later
				// keeps CANCEL.
				setResult(ZDialog.CANCEL);
				WorkThread t = getThread();

				// if an action is active:
				if (t != null && !t.isStop()) {

					// cancel action and wait till it is finished
					setEnabled(false);
					// While the worker runs, the dialog stays open and only the stop flag is
					// raised; setEnabled above disables this action, so its button is greyed out
					// meanwhile.
					getProgressPanel().setCurrentStepMessage("Avbryter...");
					t.setStop(true);
				} else {
					// and action has been interrupted or was not active, just dispose
					dispose();
				}

			}
		});

		public JButton getCancel() {
			return cancel;
		}

		public void setCancel(JButton cancel) {
			this.cancel = cancel;
		}

		public ProgressTipLogViewController getProgressTipLogViewController() {
			return progressTipLogViewController;
		}

		public void run() {
			// Each call creates and starts a fresh WorkThread and overwrites worker.
			progressTipLogViewController.startProgress();
			worker = new WorkThread(this);
			worker.start();
			if (isRunSilent()) {
				this.dispose();
			}
		}


		/**
		 * use this when action stops and the user must try action again.
		 * Pauses Thread and displays messagebox with the errormessage.
		 *
		 * @param tryAgainQuestion
		 */
		public void addTryAgainErrorMessage(String tryAgainQuestion) {
			// The (String) cast picks the String overload; a bare null would match both the String
			// and the Throwable overloads and fail to compile.
			addTryAgainErrorMessage(tryAgainQuestion, (String)null);
		}

		/**
		 * use this when action stops and the user must try action again.
		 * Pauses Thread and displays messagebox with the errormessage.
		 *
		 * @param tryAgainQuestion
		 * @param cause
		 */
		public void addTryAgainErrorMessage(String tryAgainQuestion, Throwable cause) {
			// cause must not be null; its trace goes to stderr, and its text form becomes the
			// error message shown in the log.
			cause.printStackTrace();
			addTryAgainErrorMessage(tryAgainQuestion, DialogUtil.exceptionToString(cause));
		}

		/**
		 * use this when action stops and the user must try action again.
		 * Pauses Thread and displays messagebox with the errormessage.
		 *
		 * @param tryAgainQuestion
		 * @param errorMessage
		 */
		public void addTryAgainErrorMessage(String tryAgainQuestion, String errorMessage) {

			// Pauses the view, writes the error and the question to the log and asks the user; the
			// reply is logged as "\tJa" or "\tNei" between separator lines.
			progressTipLogViewController.pause();
			ProgressLogController progressLogController =
				progressTipLogViewController.getLogController();
			progressLogController.giveFocus();
			progressLogController.appendLogSeparatorLine();

			progressTipLogViewController.setProgressText("Det har oppst\u00e5tt en feil!");
			progressLogController.appendLogMessage(errorMessage);
			progressLogController.appendLogMessage(tryAgainQuestion);
			progressLogController.scrollToBottom();
			if (tryAgainBox(tryAgainQuestion)) {

				// answer is yes
				worker.setTryAgain(true);
				// On yes, the worker gets both the try-again and the stop flags, and the bar gets
				// back the value and indeterminate state saved by startingRunnable before the view
				// is unpaused.
				worker.setStop(true);
				progressLogController.appendLogMessage("\tJa");
				setValue(previousValue);
				setIndeterminate(previousIndeterminateValue);
				progressTipLogViewController.unPause();
			} else {

				// answer is no
				progressLogController.appendLogMessage("\tNei");
				// On no, the worker is only told to stop and the view stays paused.
				worker.setStop(true);
			}
			progressLogController.appendLogSeparatorLine();
		}

		private boolean tryAgainBox(String errorMessage) {

			// The box gets no parent and an empty detail text; only a YES result counts as
			// agreement, and any other outcome, closing the box included, is read as no.
			Dialog msgBox = MessageBox.createWarningContinueMessageBox(null, "Det har oppst\u00e5tt en mulig feil!", errorMessage, "");
			if (msgBox.showDialog() == ZDialog.YES) {
				return true;
			}
			return false;
		}


		/**
		 * use this when action stops because of an error.
		 * Displays the error in the progressbar.
		 *
		 * @param errorMessage
		 */
		public void addErrorMessage(String errorMessage){
			// Same (String) cast as above to pick the String overload.
			addErrorMessage(errorMessage, (String)null );
		}

		/**
		 * use this when action can go on but error should be reported.
		 * Pauses Thread and displays messagebox with the errormessage.
		 *
		 * @param errorMessage
		 */
		public void addContinueErrorMessage(String errorMessage){
			addContinueErrorMessage(errorMessage, (String)null );
		}

		/**
		 * use this when action stops because of an error.
		 * Displays the error in the progressbar.
		 *
		 * @param errorMessage
		 * @param cause
		 */
		public void addErrorMessage(String errorMessage, Throwable cause){
			cause.printStackTrace();
			addErrorMessage(errorMessage, DialogUtil.exceptionToString(cause) );
		}

		/**
		 * use this when action can go on but error should be reported.
		 * Pauses Thread and displays messagebox with the errormessage.
		 *
		 * @param errorMessage
		 * @param cause
		 */
		public void addContinueErrorMessage(String errorMessage, Throwable cause){
			cause.printStackTrace();
			addContinueErrorMessage(errorMessage, DialogUtil.exceptionToString(cause) );
		}

		/**
		 * use this when action stops because of an error.
		 * Displays the error with details in the progressbar.
		 *
		 * @param errorMessage
		 * @param details
		 */
		public void addErrorMessage(String errorMessage, String details) {
			// The worker is stopped first; the header then switches to the ERROR look, and null
			// message or details are left out of the log.
			worker.setStop(true);
			DialogUtil.setDialogHeaderLook(this, DialogCategory.ERROR);
			ProgressLogController progressLogController = progressTipLogViewController.getLogController();
			progressLogController.appendLogSeparatorLine();
			progressTipLogViewController.setProgressText("Det har oppst\u00e5tt en feil!");
			if ( errorMessage != null ) {
				progressLogController.appendLogMessage(errorMessage);
			}
			if ( details != null ) {
				progressLogController.appendLogMessage(details);
			}
			// Reveals the finish button, the log tab and the button panel, so the user can close
			// the dialog after the failure.
			finished.setVisible(true);
			showTabArea();
			this.showButtonPanel();
		}

		/**
		 * use this when action can go on but error should be reported.
		 * Pauses Thread and displays messagebox with the errormessage.
		 *
		 * @param errorMessage
		 * @param details
		 */
		public void addContinueErrorMessage(String errorMessage, String details){
			// The log tab is shown and the window repacked before pausing, so the log is visible
			// behind the question.
			showTabArea();
			this.pack();
			progressTipLogViewController.pause();
			ProgressLogController progressLogController = progressTipLogViewController.getLogController();
			progressLogController.giveFocus();
			progressLogController.appendLogSeparatorLine();
			progressTipLogViewController.setProgressText("Det har oppst\u00e5tt en mulig feil!");
			progressLogController.appendLogMessage(errorMessage);
			progressLogController.appendLogMessage(details);
			progressLogController.appendLogSeparatorLine();
			// YES resumes the paused view; any other answer stops the worker.
			if ( continueBox(errorMessage, details) ) {
				progressTipLogViewController.unPause();
			} else {
				worker.setStop(true);
			}
		}

		private boolean continueBox(String errorMessage, String details) {

			// This dialog is hidden while the message box is up, so the two windows do not
			// overlap.
			this.setVisible(false);
			try {
				Dialog msgBox = MessageBox.createWarningContinueMessageBox(null, "Det har oppst\u00e5tt en mulig feil!", errorMessage, details);
				if (msgBox.showDialog() == ZDialog.YES) {
					return true;
				}
				return false;
			} finally {
				// The finally block brings this dialog back even when showDialog throws;
				// invokeLater runs it on the event thread after the current event.
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						setVisible(true);
					}
				});
			}
		}

		public void progressBarFinished(boolean canceled) {
			progressTipLogViewController.stopProgress();
			// Once the work is over, closing the window through its decoration is allowed again.
			this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			String completionMessage = getCompletionMessage();
			String tasksDone = getTasksDone().toString();
			// && binds tighter than ||, so the dialog stays open on a non-empty completion
			// message, or on a cancel after some tasks were done. Example: canceled true with
			// tasksDone "step 1" keeps it open; canceled false with an empty completion message
			// disposes it.
			if (completionMessage.length() > 0
					|| canceled && tasksDone.length() > 0) {
				ProgressLogController progressLogController = progressTipLogViewController.getLogController();
				progressLogController.giveFocus();
				if (completionMessage.length() > 0) {
					// The completion flag is set only when there really is a completion message; a
					// cancelled run with tasks done opens the log without it.
					progressLogController.setShowCompletionMessage(true);
				}
				finished.setEnabled(true);
				cancel.setEnabled(false);
				hideProgressArea();
				showTabArea();

				// The print action is added only on this path, with a new button each time the
				// method runs.
				final AbstractAction printAction = new AbstractAction("Skriv ut") {

					public void actionPerformed(ActionEvent e) {
						Component frame = getFrame();
						if (frame instanceof Frame) {
							PrinterUtil.print((Frame) getFrame(), progressLogController.getCurrentText());
							// PRINT is recorded only after printing was attempted, and the dialog
							// stays open.
							setResult(ZDialog.PRINT);
						}
					}

					// Enablement is recomputed each time it is queried: printing needs getFrame()
					// to be a java.awt.Frame, so a null or other parent disables it.
					public boolean isEnabled() {
						boolean enabled = true;
						if (getFrame() == null || ! (getFrame() instanceof Frame)) {
							enabled = false;
						}
						return enabled;
					}
				};

				JButton printButton = new JButton(printAction);
				DialogUtil.setCorrectButtonIconAndText(printButton);
				this.addButton(printButton, "HELP");

				this.addButton(getFinished(), "AFFIRMATIVE");
				this.showButtonPanel();
				this.pack();
				// The focus request is queued until after pack has laid out the new buttons, so
				// finish can actually take focus.
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						finished.requestFocusInWindow();
					}
				});
			} else{
				this.dispose();
			}
		}

		/**
		 * Creates a new ProgressPanel and adds it to the main panel
		 * at the given border layout position.
		 */
		public void addProgressPanel(final String borderLayoutPosition) {

			// Each call makes a new controller and adds its view to the main panel at the given
			// BorderLayout position; pack resizes the dialog to fit it.
			progressTipLogViewController = new ProgressTipLogViewController();
			progressTipLogViewController.setProgressText(" ");
			ZPanel mainPanel = new ZPanel();
			mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));
			mainPanel.add(progressTipLogViewController.getView());
			getMainPanel().add(mainPanel, borderLayoutPosition);
			this.invalidate();
			this.pack();
		}

		/**
		 * Creates a new ProgressPanel and adds it at the bottom of the main panel.
		 */
		public void addProgressPanel() {
			addProgressPanel(BorderLayout.SOUTH);
		}

		public void setProgressText(String text) {
			progressTipLogViewController.setProgressText(text);
		}

		public void setProgressTextWithoutLog(String text) {
			progressTipLogViewController.setProgressTextWithoutLog(text);
		}

		public void addProgress(){
			// Goes through setValue so the step message follows. Example: a bar at 4 with maximum
			// 10 moves to 5 and reads "Jobber med steg 5 av 10".
			int currentValue = progressTipLogViewController.getProgressBar().getModel().getValue() + 1;
			setValue(currentValue);
		}

		public void setIndeterminate(boolean isIndeterminate) {
			progressTipLogViewController.setIndeterminate(isIndeterminate);
		}

		public boolean isIndeterminate() {
			return progressTipLogViewController.isIndeterminate();
		}

		public void setValue(int value) {
			int currentStep = value;
			// The message uses the value as passed, not what the bar keeps, together with the
			// bar's current maximum.
			int maxValue = progressTipLogViewController.getProgressBar().getModel().getMaximum();
			progressTipLogViewController.getProgressBar().setValue(value);
			progressTipLogViewController.setCurrentStepMessage("Jobber med steg " + currentStep + " av "+ maxValue);
		}

		public int getValue() {
			return progressTipLogViewController.getProgressBar().getValue();
		}

		public WorkThread getThread(){
			return worker;
		}

		public void addTask(Runnable task){
			tasks.add(task);
		}

		public void setMaximumProgress(int value){
			progressTipLogViewController.getProgressBar().setMaximum(value);
		}

		public void setMaximumProgress(ResultSet rs) {
			try {
				// last() plus getRow() gives the row count, which becomes the maximum; beforeFirst
				// rewinds so the caller can iterate from the start. This needs a scrollable
				// ResultSet.
				rs.last();
				int size = rs. getRow();
				setMaximumProgress(size);
				rs.beforeFirst();
			} catch (SQLException ex) {//something went wrong
				// For an empty result set, last() returns false and getRow() returns 0, giving a
				// maximum of 0; any SQLException also falls back to 0, after a note on stderr.
				System.err.println("Det oppstod en feil under setting av progress. " + ex);
				setMaximumProgress(0);
			}
		}

		public Vector getTasks() {
			return tasks;
		}

		public void setTasks(Vector tasks) {
			this.tasks = tasks;
		}

		public void addCompletionMessage(String message){
			progressTipLogViewController.addCompletionMessage(message);
		}

		public String getCompletionMessage(){
			// progressBarFinished calls length() on this, so it relies on the controller's
			// completion message not being null.
			return progressTipLogViewController.getCompletionMessage().toString();
		}

		public StringBuffer getTasksDone() {
			return progressTipLogViewController.getTasksDone();
		}

		public void setTasksDone(StringBuffer tasksDone) {
			progressTipLogViewController.setTasksDone(tasksDone);
		}

		public void addTasksDone(String taskDoneMessage){
			progressTipLogViewController.addTasksDone(taskDoneMessage);
		}

		public ProgressTipLogViewController getProgressPanel() {
			return progressTipLogViewController;
		}

		public void setProgressPanel(ProgressTipLogViewController progressPanel) {
			this.progressTipLogViewController = progressPanel;
		}

		public void resetProgress() {
			// The order matters: setValue(0) writes its step message with the old maximum, so a
			// bar with maximum 8 shows "Jobber med steg 0 av 8" before the maximum drops to 0.
			setIndeterminate(false);
			setValue(0);
			setMaximumProgress(0);
		}

		public void startingRunnable(Runnable runnable) {
			// The runnable argument is not used; the call only saves the bar state that a
			// try-again restores.
			previousValue = getValue();
			previousIndeterminateValue = isIndeterminate();
		}

}
