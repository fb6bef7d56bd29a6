package com.garrevex.olfi.modules.emailcomposer.attachments;

import java.util.List;

import javax.swing.ImageIcon;

/**
 * Klasse som kan slenge på vedlegg til eposten man skal sende.
 */
public interface AttachmentAdder {
	
	public String getAttachmentCategoryName();
	
	public ImageIcon getAttachmentAdderIcon();
	
	public boolean isEnabled();
	
	/**
	 * Implementations here block on a modal dialog and return the picked attachments; an empty
	 * list means nothing was chosen.
	 */
	public List<EmailAttachment> getAttachments();

}
