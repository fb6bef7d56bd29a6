/*
 * Wires up an import view by finding its parts through component names. The browse button opens a
 * directory chooser, and an approved choice is written into the folder field. The folder field
 * gets path-completion hints limited to folders, and the help area becomes a read-only,
 * word-wrapping text block. All binding happens once from the constructor, and callers read the
 * chosen path back through getFolder.
 */
package com.garrevex.cms.invoiceimporter.ui;

import com.jidesoft.hints.FileIntelliHints;
import com.garrevex.cms.invoiceimporter.ui.view.ImportInvoiceDocumentView;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.utilities.GroupUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ImportInvoiceDocumentController {
	private final ImportInvoiceDocumentView view;
	private final String BROWSE_BUTTON_ID = "browse";
	private final String FOLDER_FIELD_ID = "folder";
	private final String HELP_AREA_ID = "info";
	private final String helpText = "";
	/**
	 * Assigned in bindFields after the chooser action is built; the action reads it only when
	 * clicked, so it is set by then.
	 */
	private JTextField folder;

	public ImportInvoiceDocumentController(ImportInvoiceDocumentView view) {
		this.view = view;
		bindFields();
	}

	private void bindFields() {
		final JTextArea helpTextArea = (JTextArea) GroupUtil.getComponentByName(view, HELP_AREA_ID);
		FileChooserAction fileChooserAction = new FileChooserAction("archive_document_import") {
			@Override
			public void actionPerformed(ActionEvent e) {
				super.actionPerformed(e);
				if (getResult() == JFileChooser.APPROVE_OPTION) {
					folder.setText(getSelectedFile().getAbsolutePath());
				}
			}
		};
		fileChooserAction.setSaveDialog(false);
		fileChooserAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		folder = (JTextField) GroupUtil.getComponentByName(view, FOLDER_FIELD_ID);
		((AbstractButton) GroupUtil.getComponentByName(view, BROWSE_BUTTON_ID)).setAction(fileChooserAction);
		// Pre-fills the field with the chooser's default path, so getFolder returns a value even
		// if the user never browses.
		folder.setText(fileChooserAction.getDefaultPath());
		FileIntelliHints fileIntelliHints = new FileIntelliHints(folder);
		fileIntelliHints.setFolderOnly(true);
		fileIntelliHints.setFollowCaret(true);
		fileIntelliHints.setShowFullPath(true);

		helpTextArea.setEditable(false);
		helpTextArea.setFocusable(false);
		helpTextArea.setBackground(Color.white);
		helpTextArea.setLineWrap(true);
		helpTextArea.setWrapStyleWord(true);
		helpTextArea.setText(helpText);
	}

	/**
	 * Returns the field text as it stands, typed or chosen; nothing here checks that the folder
	 * exists.
	 */
	public String getFolder() {
		return folder.getText();
	}
}
