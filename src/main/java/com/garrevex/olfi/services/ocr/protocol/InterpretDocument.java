/*
 * Carries one document to be interpreted: its bytes, its file extension, a license descriptor and
 * whether synchronized mode is requested. Every field starts as null or false. The byte accessors
 * hand over the stored array itself, not a copy.
 */
package com.garrevex.olfi.services.ocr.protocol;

import com.garrevex.core.client.LicenseDescriptor;

public class InterpretDocument {

	private String extension = null;
	private LicenseDescriptor license = null;
	private boolean synchronizedMode = false;
	private byte[] documentSource = null;
	
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public LicenseDescriptor getLicense() {
		return license;
	}
	public void setLicense(LicenseDescriptor license) {
		this.license = license;
	}
	
	
	public boolean isSynchronizedMode() {
		return synchronizedMode;
	}
	public void setSynchronizedMode(boolean synchronizedMode) {
		this.synchronizedMode = synchronizedMode;
	}
	public byte[] getDocumentSource() {
		return documentSource;
	}
	public void setDocumentSource(byte[] documentSource) {
		this.documentSource = documentSource;
	}

	
}
