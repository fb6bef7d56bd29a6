package com.garrevex.server.developernotifier.objects;

import java.io.Serializable;

/**
 * A file sent with a developer notification: its name and bytes. Sent serialized.
 */
public class Attachment implements Serializable {

	/**
	 * Change this only together with the receiving side, or deserialization fails.
	 */
	private static final long serialVersionUID = 1L;
	private final String fileName;
	private final byte[] data;

	public Attachment(String fileName, byte[] data) {
		this.fileName = fileName;
		this.data = data;
	}
}
