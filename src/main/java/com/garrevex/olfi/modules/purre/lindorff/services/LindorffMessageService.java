/*
 * Moves message files between this application and a remote SFTP server: one method uploads a
 * message, one downloads the regular files in the outgoing folder, and one disposes of a
 * downloaded message. Each call resolves the host from the options page and falls back to a
 * built-in default when that option is null or empty. Each call then opens its own session and
 * channel through SFTPClient and disconnects them in a finally block, even when a transfer fails.
 * The folder names depend on whether the resolved host is the default. No state is kept between
 * calls.
 */
package com.garrevex.olfi.modules.purre.lindorff.services;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.garrevex.olfi.modules.purre.lindorff.options.LindorffOptionsPage;
import com.garrevex.olfi.modules.purre.lindorff.protocol.LindorffMessageWrapper;
import com.garrevex.olfi.modules.purre.lindorff.protocol.sftp.SFTPClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class LindorffMessageService {

	/**
	 * Default host, used when no address is configured; comparing the resolved host to it also
	 * selects the fixed "inbox" and "outbox" folder names.
	 */
	private static final String lindorffSFTPAddress = "sftp.lindorff.no";

	public static void sendMessageToLindorff(String sftpUsername, String sftpPassword, LindorffMessageWrapper message) throws JSchException, SftpException{
		String address = LindorffOptionsPage.getLindorfSftpAdresse();

		if(address == null || address.length() == 0)
			address = lindorffSFTPAddress;

		long time = System.currentTimeMillis();
		String hostname = address;
		Session session = SFTPClient.createSession(sftpUsername, sftpPassword, hostname);

		ChannelSftp channelSftp = SFTPClient.connect(session);
		try{
			// Exact string comparison: a configured address equal to the default uses the fixed
			// folder names, while any other host string uses the folders set on the options page.
			if(address.equals(lindorffSFTPAddress))
				SFTPClient.setCurrentDir(channelSftp, "inbox");
			else
				SFTPClient.setCurrentDir(channelSftp, LindorffOptionsPage.getLindorfSftpAdresseInbox());
			SFTPClient.uploadFile(channelSftp, message.getRawMessage(), message.getMessageId());
		}finally{
			SFTPClient.disconnect(session, channelSftp);
		}

	}

	/**
	 * Returns one wrapper per regular file in the outgoing folder, built from the file's bytes
	 * with the file name as message id; an empty folder yields an empty list. This method deletes
	 * nothing itself, so the same files are returned again until removeMessageFromLindorff handles
	 * them.
	 */
	public static List<LindorffMessageWrapper> pullMessagesFromLindorff(String sftpUsername, String sftpPassword) throws JSchException, SftpException, IOException{
		String address = LindorffOptionsPage.getLindorfSftpAdresse();

		if(address == null || address.length() == 0)
			address = lindorffSFTPAddress;


		String hostname = address;
		Session session = SFTPClient.createSession(sftpUsername, sftpPassword, hostname);

		ChannelSftp channelSftp = SFTPClient.connect(session);

		List<LindorffMessageWrapper> messagesInOutbox = new ArrayList<>();

		try{
			if(address.equals(lindorffSFTPAddress))
				SFTPClient.setCurrentDir(channelSftp, "outbox");
			else
				SFTPClient.setCurrentDir(channelSftp, LindorffOptionsPage.getLindorfSftpAdresseOutbox());

			Vector<ChannelSftp.LsEntry> listEntires = SFTPClient.listEntires(channelSftp);
			// Directories and other non-file entries are dropped so that only files are
			// downloaded.
			List<ChannelSftp.LsEntry> fileEntries = SFTPClient.filterOutNonFiles(listEntires);

			for (ChannelSftp.LsEntry e : fileEntries) {
				// Read the raw content
				String messageId = e.getFilename();
				byte[] fileFromServerAsBytes = SFTPClient.getFileFromServerAsBytes(channelSftp, e.getFilename());
				messagesInOutbox.add(new LindorffMessageWrapper(fileFromServerAsBytes, messageId));
			}
		}finally{
			// On a failure midway, the partly filled list is lost with the exception, so the
			// caller gets either every file or nothing.
			SFTPClient.disconnect(session, channelSftp);
		}
		return messagesInOutbox;
	}

	/**
	 * Relies on the message id being the remote file name, as pullMessagesFromLindorff sets it,
	 * and always works in the outgoing folder.
	 */
	public static void removeMessageFromLindorff(String sftpUsername, String sftpPassword, LindorffMessageWrapper message, boolean incomingMessage) throws JSchException, SftpException{
		String address = LindorffOptionsPage.getLindorfSftpAdresse();

		if(address == null || address.length() == 0)
			address = lindorffSFTPAddress;

		String hostname = address;
		Session session = SFTPClient.createSession(sftpUsername, sftpPassword, hostname);

		ChannelSftp channelSftp = SFTPClient.connect(session);

		try{
			if(address.equals(lindorffSFTPAddress)){// We are using the lindorff address, just delete them.
				SFTPClient.setCurrentDir(channelSftp, "outbox");
				SFTPClient.deleteFileFromServer(channelSftp, message.getMessageId());
			}else{
				SFTPClient.setCurrentDir(channelSftp, LindorffOptionsPage.getLindorfSftpAdresseOutbox());
				// On a configured host the file is kept but moved by renaming to the processed
				// path plus the id, so that option must end with its own separator: "processed/"
				// with id "a.xml" gives "processed/a.xml".
				channelSftp.rename(message.getMessageId(), LindorffOptionsPage.getLindorfSftpAdresseOutboxProcessed() + message.getMessageId());
			}
		}finally{
			SFTPClient.disconnect(session, channelSftp);
		}
	}

}
