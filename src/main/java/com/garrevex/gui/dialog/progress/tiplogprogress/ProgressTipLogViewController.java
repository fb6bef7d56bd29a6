package com.garrevex.gui.dialog.progress.tiplogprogress;

import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.dialog.progress.ProgressViewController;
import com.garrevex.gui.utilities.GroupUtil;

import java.awt.Color;
import java.util.Date;

import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Controller/container component for controller the ProgressTipLogView and it's components
 *
 */
public class ProgressTipLogViewController implements ProgressListener, ChangeListener {


	/**
	 * Our custom widget that this class controls
	 */
	private ProgressTipLogView view;

	/**
	 * ID for progress area, where wrapping widget is inserted into the ProgressTipLogView
	 */
	private static final String PROGRESS_AREA_ID = "progressWrapper";

	/**
	 * ID for tab area, where wrapping widget is inserted into the ProgressTipLogView
	 */
	private static final String TAB_AREA_ID = "tabArea";

	/**
	 * Keeps track of tabs in tab area
	 */
	private JTabbedPane tabController;

	/**
	 * The controllers of the different components to the ProgressTipLogView
	 */
	protected ProgressTipController tipController;
	protected ProgressLogController logController;
	protected ProgressViewController progressController;

	/**
	 * initializes component and creates references before returning
	 *
	 */
	public ProgressTipLogViewController() {
		this.view = new ProgressTipLogView();
		initComponents();

	}

	/**
	 * Creates Swing based components and initializes them
	 */
	private void initComponents() {


		// The progress controller must exist first, because initTabArea passes it to the updater
		// and registers the timer and logger on it.
		initProgressArea();
		initTabArea();
		// Added after the tabs are created, so adding them does not trigger tip or log refreshes.
		this.tabController.addChangeListener(this);
	}

	/**
	 * Initiates the top part of the component that contains the progress bar
	 */
	private void initProgressArea() {
		this.progressController = new ProgressViewController();
		this.progressController.addProgressListener(this);
		GroupUtil.replaceComponent( this.view, PROGRESS_AREA_ID, this.progressController.getView());

	}

	/**
	 * Initiates the bottom part of the component that is inserted into the tab pane
	 */
	private void initTabArea() {
		this.tabController = new JTabbedPane();
		GroupUtil.replaceComponent(this.view, TAB_AREA_ID, this.tabController);
		// Creates the tip tab before the log tab, which fixes their indices at 0 and 1 as both
		// controllers' TAB_INDEX expect.
		this.tipController = new ProgressTipController(this.tabController);
		AutomaticDataUpdater dataUpdater = new AutomaticDataUpdater(this.tipController,
				this.progressController);
		this.tipController.getView().setBackground(Color.white);
		ProgressTimer timer = new ProgressTimer(dataUpdater);
		// The timer starts and stops with progress events; there is no separate start call.
		this.progressController.addProgressListener(timer);
		this.logController = new  ProgressLogController(this.tabController);
		this.progressController.addProgressLogger(this.logController);
		this.hideTabArea();
	}

	/*----Update view and data methods----*/

	@Override
	public void progressStarted() {
		this.logController.setEnabled(true);
	}

	@Override
	public void progressFinished() {
		// The log may have been hidden during the run, so it is rebuilt from the buffers before
		// focus moves to it.
		this.logController.writeLogToTextArea();
		this.logController.giveFocus();

	}

	public void restart() {
		this.progressController.restart();
	}

	/**
	 * Resumes a paused progress
	 */
	public void unPause() {
		this.progressController.unPause();
	}

	/**
	 * Pause this tip log progress until continue button is pressed
	 *
	 */
	public void pause() {
		this.progressController.pause();

	}


	public void hideTabArea() {
		this.tabController.setVisible(false);
		// invalidate only marks the layout; a later validate or revalidate lays it out again.
		this.view.invalidate();

	}

	public void showTabArea() {
		this.tabController.setVisible(true);
		this.view.invalidate();
	}

	public void hideProgressArea() {
		this.progressController.getView().setVisible(false);
		this.view.invalidate();
	}

	public void showProgressArea() {
		this.progressController.getView().setVisible(true);
		this.view.invalidate();
	}


	public ProgressTipLogView getView() {
		return this.view;
	}

	public ProgressLogController getLogController() {
		return this.logController;
	}

	public ProgressTipController getTipController() {
		return this.tipController;
	}

	public ProgressViewController getProgressController() {
		return this.progressController;
	}

	/*-------Methods that control progress bar-------*/

	/**
	 * Updates the current step message
	 */
	public void updateCurrentStepMessage() {
		this.progressController.updateCurrentStepMessage();
	}

	public void stopProgress() {
		this.progressController.stopProgress();
	}

	public void startProgress() {
		this.progressController.startProgress();
	}

	/**
	 * Replaces current start time with new start time
	 *
	 * @param date the start time to set
	 */
	public void setStartTime(final Date date) {
		this.progressController.setStartTime(date);
	}

	/**
	 * Replaces the text the user sees on top of the progress bar with new text
	 * and adds it to the log
	 *
	 * @param text the text to replace it with.
	 */
	public void setProgressText(final String text) {
		this.progressController.setProgressText(text);
		// Log text is appended with "\r\n" after the label is set. A null text is not logged, but
		// the text area may still refresh.
		this.logController.appendLogMessage(text);

	}

	/**
	 * Sets the text on the progress label without adding it to the log
	 *
	 * @param text the text to replace it with.
	 */
	public void setProgressTextWithoutLog(final String text) {
		this.progressController.setProgressTextWithoutLog(text);

	}

	/**
	 * Sets whether the progress bar is indeterminate
	 *
	 * @param isProgressIndeterminate true if the progress bar should be indeterminate
	 */
	public void setIndeterminate(final boolean isProgressIndeterminate) {
		this.progressController.setIndeterminate(isProgressIndeterminate);
	}

	/**
	 * @return true if the progress bar is indeterminate
	 */
	public boolean isIndeterminate() {
		return this.progressController.getProgressBar().isIndeterminate();
	}

	/**
	 * updates the label under the progress bar with new text
	 *
	 * @param currentStepMessage the currentStepMessage to set
	 */
	public void setCurrentStepMessage(final String currentStepMessage) {
		this.progressController.setCurrentStepMessage(currentStepMessage);
	}

	/**
	 * Should the current step message be appended with the elapsed time?
	 *
	 * @param autoAppendTotalTimeToCurrentStep true if this should happen
	 */
	public void setAutoAppendTotalTimeToCurrentStep(final boolean autoAppendTotalTimeToCurrentStep) {
		this.progressController.setAutoAppendTotalTimeToCurrentStep(autoAppendTotalTimeToCurrentStep);
	}

	/**
	 * @return true if current step message is auto appended with elapsed time
	 */
	public boolean isAutoAppendTotalTimeToCurrentStep() {
		return this.progressController.isAutoAppendTotalTimeToCurrentStep();
	}

	public JProgressBar getProgressBar() {
		return this.progressController.getProgressBar();
	}

	/*---log methods----*/

	/**
	 * Adds a finishing message to this dialog that is to be shown to the user when
	 * all tasks in this module are finished
	 *
	 * @param completionMessage the completionMessage to set
	 */
	public void addCompletionMessage(final String completionMessage) {
		this.logController.appendCompletionMessage(completionMessage);
	}

	/**
	 * @return the completionMessage
	 */
	public String getCompletionMessage() {
		// Returns a snapshot; later completion messages do not change the returned string.
		return this.logController.getCompletionMessage().toString();

	}

	/**
	 * @return the tasksDone
	 */
	public StringBuffer getTasksDone() {
		// Returns the live buffer, not a copy; appends to it change the log.
		return this.logController.getTasksDone();
	}

	/**
	 * @param tasksDone the tasksDone to set
	 */
	public void setTasksDone(final StringBuffer tasksDone) {
		this.logController.setTasksDone(tasksDone);
	}

	/**
	 * @param doneTask
	 */
	public void addTasksDone(final String doneTask) {
		this.logController.addTasksDone(doneTask);

	}

	@Override
	public void stateChanged(final ChangeEvent e) {
		// Indices 0 and 1 match ProgressTipController.TAB_INDEX and
		// ProgressLogController.TAB_INDEX.
		if (this.tabController.getSelectedIndex() == 0) {
			this.tipController.setNewTip();
		} else if  (this.tabController.getSelectedIndex() == 1) {
			this.logController.writeLogToTextArea();
		}

	}
}
