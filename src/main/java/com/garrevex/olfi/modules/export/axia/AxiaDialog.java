/*
 * Lets the user pick a folder for Axia export files: a read-only text field shows the path, and a
 * button next to it runs a folder chooser keyed by "AxiaPath". The chooser action is built when
 * the fields are initialized, starting from the stored "AxiaPath" preference. The constructor then
 * turns it into a save dialog limited to directories, before the view is built.
 */
package com.garrevex.olfi.modules.export.axia;

import com.garrevex.core.Workbench;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class AxiaDialog extends Dialog {

	private File folder;
	private JTextField textField = new JTextField();;
	/**
	 * The folder field and the text field change only when the chooser result is approved; a
	 * cancel leaves both as they were. An approved null selection clears the text.
	 */
	private FileChooserAction action = new FileChooserAction("AxiaPath", Workbench.userPreferences().get("AxiaPath", ""), textField) {

		@Override
		public void actionPerformed(ActionEvent event) {
			super.actionPerformed(event);
			if (isResultApproved()) {
				folder = getSelectedFile();
				if (folder != null)
					textField.setText(folder.getAbsolutePath());
				else
					textField.setText("");
			}
		}
	};

	public AxiaDialog() {
		super("AxiaPath");
		this.setTitle("Axia mappe");
		this.setSubTitle("Du må velge et område som Garrevex leser ut filer til Axia");
		this.setBannerIcon(GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
		action.setSaveDialog(true);
		action.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		setView(createContentPanel());

		addAffirmativeButton("Ok", ZDialog.OK);
		addDefaultCancelButton();

		setMinimumSize(new Dimension(490, 150));
	}

	public JComponent createContentPanel() {
		ZPanel dialogPanel = new ZPanel();
		JLabel label = new JLabel("Mappe: ");
		label.setHorizontalAlignment(SwingConstants.CENTER);
		// The field cannot be edited, so the path can only come from the chooser action.
		textField.setEditable(false);
		label.setLabelFor(textField);
		JPanel topPanel = new JPanel(new BorderLayout(6, 6));
		topPanel.add(label, BorderLayout.BEFORE_LINE_BEGINS);
		topPanel.add(textField, BorderLayout.CENTER);
		topPanel.add(new JButton(action), BorderLayout.AFTER_LINE_ENDS);
		dialogPanel.add(topPanel, BorderLayout.NORTH);
		return dialogPanel;
	}

	public static void main(String[] args) {
		AxiaDialog dlg = new AxiaDialog();
		dlg.showDialog();
	}

}
