/*
 * Shows a borderless progress window with no buttons. The constructor already builds the progress
 * panel and strips the window frame. showDialog then hides the button panel, centres the window on
 * its parent and starts the work from a windowOpened listener, so the worker only begins once the
 * window is on screen.
 */
package com.garrevex.gui.dialog.progress;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;

/**
 * Undecorated progress dialog without buttons that starts its work
 * as soon as the window has been opened.
 * @see ProgressDialog
 */
public class ProgressBar extends ProgressDialog {

	public ProgressBar() {
		this( SystemProperties.getMainFrame() );
	}

	public ProgressBar(Component parentFrame) {
		this( parentFrame, null );
	}

	public ProgressBar(String identifier) {
		this( SystemProperties.getMainFrame(), identifier );
	}

	public ProgressBar(Component parentFrame, String identifier) {
		super( parentFrame, identifier );
		initializeContent();
	}

	private void initializeContent(){
		setMinimumSize(new Dimension(384, 128));
		setDialogCategory(DialogCategory.PROGRESSBAR);
		DialogUtil.setDialogHeaderLook(this, DialogCategory.PROGRESSBAR);

		addProgressPanel();
		// the dialog must not be displayable to change its decoration
		removeNotify();
		// removeNotify has just made the window non-displayable, and setUndecorated throws
		// IllegalComponentStateException on a displayable window, hence this check. The gray matte
		// border marks the edge that the frame would otherwise draw.
		if (!this.isDisplayable()) {
			setUndecorated(true);
			getBodyPanel().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.GRAY));
			// With no close button and DO_NOTHING_ON_CLOSE, the Escape binding in ProgressDialog
			// and the finished action are what close this window.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		}
	}

	public int showDialog(){

		hideButtonPanel();
		pack();
		setLocationRelativeTo(getParent());
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				run();
			}
		});
		setVisible(true);
		// If the dialog is modal, setVisible blocks until it is disposed, so getResult then holds
		// the code set by the finished or cancel actions.
		return getResult();
	}
}
