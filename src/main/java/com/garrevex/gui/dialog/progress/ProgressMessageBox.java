/*
 * A start-button progress dialog that also shows a block of text. setDialogText builds a text area
 * from the message, wraps it in a BorderLayout panel and installs that panel as the dialog's view.
 */
package com.garrevex.gui.dialog.progress;

import com.garrevex.core.SystemProperties;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ProgressMessageBox extends ProgressCustomDialog {

	private String dialogText;

	public ProgressMessageBox() {
		this( SystemProperties.getMainFrame() );
	}

	public ProgressMessageBox(Component parentFrame) {
		this( parentFrame, null );
	}

	public ProgressMessageBox(String identifier) {
		this( SystemProperties.getMainFrame(), identifier );
	}

	public ProgressMessageBox(Component parentFrame, String identifier) {
		super( parentFrame, identifier );
	}

	public String getDialogText() {
		return dialogText;
	}

	public void setDialogText(String messageText) {
		// The raw text is kept for getDialogText, and every call builds a new text area and panel
		// that setView installs.
		this.dialogText = messageText;
		JTextArea textArea = DialogUtil.createTextArea(messageText);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(textArea);
		setView(panel);
	}
}
