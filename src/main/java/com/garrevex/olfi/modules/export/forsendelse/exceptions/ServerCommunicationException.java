/*
 * Checked exception whose message ExportWorker reads line by line as a server trace.
 */
package com.garrevex.olfi.modules.export.forsendelse.exceptions;

public class ServerCommunicationException extends Exception {

	public ServerCommunicationException(String msg) {
		super(msg);
	}
}
