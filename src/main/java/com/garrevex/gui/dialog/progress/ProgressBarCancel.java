/*
 * Runs a progress job in a dialog with finish and cancel buttons, and starts the work from a
 * windowOpened listener. The buttons and the progress panel are built in showDialog rather than in
 * the constructor, so the progress view does not exist before showDialog is called. Finish stays
 * disabled until progressBarFinished enables it at the end of the job.
 */
package com.garrevex.gui.dialog.progress;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Progress dialog with a finish and a cancel button that starts its work
 * as soon as the window has been opened.
 * @see ProgressDialog
 */
public class ProgressBarCancel extends ProgressDialog {

	/**
	 * When true, showDialog registers cancel as a default button as well, instead of as a plain
	 * one.
	 */
	private boolean cancelDefaultButton = false;

	public ProgressBarCancel() {
		this( SystemProperties.getMainFrame() );
	}

	public ProgressBarCancel(Component parentFrame) {
		this( parentFrame, null );
	}

	public ProgressBarCancel(String identifier) {
		this( SystemProperties.getMainFrame(), identifier );
	}

	public ProgressBarCancel(Component parentFrame, String identifier) {
		super( parentFrame, identifier );
		initializeContent();
	}

	private void initializeContent(){
		setMinimumSize(new Dimension(384, 128));
		setDialogCategory(DialogCategory.PROGRESS);
		DialogUtil.setDialogHeaderLook(this, DialogCategory.PROGRESS);
	}

	public boolean isCancelDefaultButton() {
		return cancelDefaultButton;
	}

	public void setCancelDefaultButton(boolean isCancelDefaultButton) {
		this.cancelDefaultButton = isCancelDefaultButton;
	}

	public int showDialog(){

		addDefaultButton(getFinished(), "AFFIRMATIVE");
		// Finish stays greyed out while the job runs; progressBarFinished turns it back on.
		getFinished().setEnabled(false);
		if (isCancelDefaultButton()) {
			addDefaultButton( getCancel(), "CANCEL");
		} else {
			addButton( getCancel(), "CANCEL");
		}
		// The panel has to exist before run() fires from the listener below, because run() starts
		// the progress display through the controller that addProgressPanel creates.
		addProgressPanel();
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				run();
			}
		});
		return super.showDialog();
	}
}
