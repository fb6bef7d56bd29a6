package com.garrevex.db.cloud;

/**
 * A file read from the cloud server: its name, its bytes and whether the bytes are zipped.
 */
public class BinaryDataFile {

	private String name;
	private byte[] data;
	/**
	 * Tells whether data holds zipped bytes rather than the file's plain content.
	 */
	private boolean zipped;

	public void setName(String name) {
		this.name = name;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setZipped(boolean zipped) {
		this.zipped = zipped;
	}
}
