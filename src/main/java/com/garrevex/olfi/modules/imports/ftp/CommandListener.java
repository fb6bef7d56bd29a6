package com.garrevex.olfi.modules.imports.ftp;

import com.garrevex.core.progress.ProgressRunnable;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;

public class CommandListener implements ProtocolCommandListener {
	
	ProgressRunnable progress = null;
	
	public CommandListener(ProgressRunnable progress) { this.progress = progress; }

	/**
	 * Kalles av FTP-klienten når en kommando er sendt
	 */
	public void protocolCommandSent(ProtocolCommandEvent event) {
		// Every command sent to the FTP server is shown as the progress text.
		progress.setProgressText(event.getMessage());
	}

	/**
	 * Kalles av FTP-klienten når den har mottatt en melding
	 */

	public void protocolReplyReceived(ProtocolCommandEvent event) {		
		// Server replies overwrite the progress text the same way.
		progress.setProgressText(event.getMessage());
	}

}
