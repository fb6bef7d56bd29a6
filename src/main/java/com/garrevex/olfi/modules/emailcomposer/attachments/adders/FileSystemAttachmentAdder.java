/*
 * Lets the user choose one or more files through a file chooser, and reads each chosen file fully
 * into memory as an email attachment named after the file.
 */
package com.garrevex.olfi.modules.emailcomposer.attachments.adders;

import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.emailcomposer.attachments.AttachmentAdder;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

/**
 * Henter attachments fra le filsystemet
 */
public class FileSystemAttachmentAdder implements AttachmentAdder {
	
	private boolean enabled = true;

	@Override
	public String getAttachmentCategoryName() {
		return "Fra filsystemet";
	}

	@Override
	public List<EmailAttachment> getAttachments() {
		
		FileChooserAction fileChooserAction = new FileChooserAction("FileSystemAttachmentAdder");
		fileChooserAction.setSaveDialog(false);
		// Directories can be selected, but the loop below keeps only existing regular files, so a
		// chosen folder adds nothing, not even its contents.
		fileChooserAction.setSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fileChooserAction.setTitle("Legg til vedlegg");
		JFileChooser fc = fileChooserAction.getJFileChooser();
		fc.setMultiSelectionEnabled(true);

		// Opens the chooser by invoking the action directly with a null event. The outcome is read
		// back from the action object afterwards.
		fileChooserAction.actionPerformed(null);
		
		ArrayList<EmailAttachment> arrayList = new ArrayList<EmailAttachment>();
		
		// If the chooser is cancelled or not approved, nothing is read and an empty list is
		// returned.
		if(fileChooserAction.isResultApproved()){
			for (File f : fileChooserAction.getSelectedFiles()) {
				if(f.exists() && f.isFile()){
					// A file that fails to read is skipped and its stack trace printed, so the
					// returned list can be shorter than the selection.
					try {
						arrayList.add(new EmailAttachment(f.getName(), FileUtil.readBytes(f)));
					} catch (FileNotFoundException ex) {
						ex.printStackTrace();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}

		return arrayList;
	}

	@Override
	public ImageIcon getAttachmentAdderIcon() {
		return GarrevexIcons.getIcon("images/16/folder.png");
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	
}
