package com.garrevex.olfi.modules.project.gui.partialinvoice;

import java.io.File;

/**
 * Attachment built from a local file, copying its name, path (as id) and size and keeping the
 * file itself. Two attachments of the same file are equal, so a file is attached only once.
 */
public class FileAttachmentObject extends AttachmentObject {

	public final File file;

	public FileAttachmentObject(File file) {
		this.file = file;
		this.setName(file.getName());
		this.setId(file.getAbsolutePath());
		this.setSize(file.length());
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof FileAttachmentObject && file.equals(((FileAttachmentObject) obj).file);
	}

	@Override
	public int hashCode() {
		return file.hashCode();
	}
}
