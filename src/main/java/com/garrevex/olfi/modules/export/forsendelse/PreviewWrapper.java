package com.garrevex.olfi.modules.export.forsendelse;

/**
 * One converted document shown in a job preview: its bytes and file name.
 */
public class PreviewWrapper {

	private final byte[] data;
	private final String fileName;

	public PreviewWrapper(byte[] data, String fileName) {
		// The array is kept as given, not copied.
		this.data = data;
		this.fileName = fileName;
	}

	public byte[] getData() {
		return data;
	}

	public String getFileName() {
		return fileName;
	}
}
