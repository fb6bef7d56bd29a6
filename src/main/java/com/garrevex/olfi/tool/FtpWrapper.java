package com.garrevex.olfi.tool;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * An FTP client with the few steps the program uses: connect and log in in one call, switch to
 * binary or passive mode, and copy a whole file up or down. The calls answer false where the
 * server refuses; a lost connection throws IOException.
 */
public class FtpWrapper extends FTPClient {

	public boolean connectAndLogin(String host, String user, String password) throws IOException {
		return connectAndLogin(host, FTP.DEFAULT_PORT, user, password);
	}

	/**
	 * False, with the connection closed again, when the server or the login is refused.
	 */
	public boolean connectAndLogin(String host, int port, String user, String password) throws IOException {
		connect(host, port);
		// connect returns even when the server's greeting is a refusal, so the reply code is
		// checked.
		if (!FTPReply.isPositiveCompletion(getReplyCode())) {
			disconnect();
			return false;
		}
		if (!login(user, password)) {
			disconnect();
			return false;
		}
		return true;
	}

	/**
	 * Data mode resets to active on each connect, so call this after connecting.
	 */
	public void setPassiveMode(boolean passive) {
		if (passive) {
			enterLocalPassiveMode();
		} else {
			enterLocalActiveMode();
		}
	}

	/**
	 * The type reverts to ASCII on each connect; call this after connecting for byte-exact copies.
	 */
	public boolean binary() throws IOException {
		return setFileType(FTP.BINARY_FILE_TYPE);
	}

	public boolean uploadFile(String localFile, String serverFile) throws IOException {
		try (InputStream in = new FileInputStream(localFile)) {
			return storeFile(serverFile, in);
		}
	}

	public boolean downloadFile(String serverFile, String localFile) throws IOException {
		// The local file is emptied before transfer, so a failed download can leave it empty or
		// partial.
		try (OutputStream out = new FileOutputStream(localFile)) {
			return retrieveFile(serverFile, out);
		}
	}

	@Override
	public void disconnect() throws IOException {
		if (isConnected()) {
			super.disconnect();
		}
	}
}
