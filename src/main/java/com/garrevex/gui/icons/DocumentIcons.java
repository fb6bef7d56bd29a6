/*
 * Lists relative paths to document images, mostly in the 16-pixel folder; DOCUMENTINTO_MEDIUM and
 * DOCUMENTOK_MEDIUM come from the 24-pixel folder.
 */
package com.garrevex.gui.icons;

/**
 * Mappet med ikoner for dokumenter
 * 
 *
 */
public interface DocumentIcons extends IconPath {
	public static final String DOCUMENT = IMAGE16PXFOLDER + "document.png";
	public static final String DOCUMENTINTO_MEDIUM = IMAGE24PXFOLDER + "document_into.png";
	public static final String DOCUMENTOK_MEDIUM = IMAGE24PXFOLDER + "document_ok.png";
	public static final String DOCUMENTCONNECTION = IMAGE16PXFOLDER + "document_connection.png";
	public static final String DOCUMENTADD = IMAGE16PXFOLDER + "document_add.png";
	public static final String DOCUMENTNEW = IMAGE16PXFOLDER + "document_new.png";
	/**
	 * DOCUMENTCOPY points at documents.png, not at a document_copy file name.
	 */
	public static final String DOCUMENTCOPY = IMAGE16PXFOLDER + "documents.png";
	public static final String DOCUMENTATTACHMENT = IMAGE16PXFOLDER + "document_attachment.png";
}
