/*
 * Lets the user pick documents from a CMS location and turns each picked document into an email
 * attachment that holds the document's name and binary content. The name given at construction
 * labels both the category and the dialog title, and the path sets where the dialog opens. The
 * icon is optional and falls back to a cabinet image.
 */
package com.garrevex.olfi.modules.emailcomposer.attachments.adders;

import com.garrevex.cms.PathDialog;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.emailcomposer.attachments.AttachmentAdder;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.swing.ImageIcon;

/**
 * Attachment adder that picks files from the CMS
 */
public class CmsAttachmentAdder implements AttachmentAdder {
	
	private String name;
	private String path;
	private ImageIcon icon;
	
	private boolean enabled = true;
	
	public CmsAttachmentAdder(String name, String path){
		this.name = name;
		this.path = path;
	}

	public CmsAttachmentAdder(String name, String path, ImageIcon icon) {
		this.name = name;
		this.path = path;
		this.icon = icon;
	}

	@Override
	public String getAttachmentCategoryName() {
		return "Fra " + name;
	}
	
	@Override
	public List<EmailAttachment> getAttachments() {
		
		// Declared final so the anonymous dialog can append to it. Whatever acceptDocument has
		// added by the time showDialog returns is what the caller gets, and that may be an empty
		// list.
		final List<EmailAttachment> arrayList = new ArrayList<EmailAttachment>();
		
		PathDialog d = new PathDialog("Velg fil fra " + name, path){
			@Override
			public void acceptDocument(rep_nodeObject rep) {
				// A document whose content cannot be decoded is skipped and its stack trace
				// printed, so the returned list can be shorter than the selection.
				try {
					arrayList.add(new EmailAttachment(rep.getName(), CmsDbTools.getBinaryFromDocument(rep)));
				} catch (DataFormatException e) {
					e.printStackTrace();
				}
			}
		};
		
		d.showDialog();
		
		return arrayList;
	}

	@Override
	public ImageIcon getAttachmentAdderIcon() {
		if(icon != null)
			return icon;
		return GarrevexIcons.getIcon("images/16/cabinet.png");
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
}
