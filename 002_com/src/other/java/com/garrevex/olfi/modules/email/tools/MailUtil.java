/*
 * Downloads mail for the stored accounts and files it as nodes under the garrevexInbox path, and
 * keeps those accounts as XML rows in the vedlegg table. getAllMail builds a progress task that
 * loops over getAccounts(false) and calls getMail for each account, which picks the IMAP, POP3 or
 * Microsoft 365 reader from the account type. The IMAP and POP3 readers return arrays of
 * MessageWrapper with null slots for skipped messages, and getMail saves each non-null slot
 * through saveMail; the Microsoft 365 reader saves bodies and attachments itself. getAttachments
 * walks a MIME part tree to collect file parts, and saveMailAccount, getAccounts, getAccount and
 * deleteMailAccount read and write the account rows, linked by the generated vedleggid kept as the
 * account's internal id.
 */
package com.garrevex.olfi.modules.email.tools;

import com.sun.mail.pop3.POP3SSLStore;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.cms.options.ArchiveGeneralOptions;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.ClassAttributeXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.TextUtil;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.olfi.modules.email.MessageWrapper;
import com.garrevex.olfi.modules.email.SMTPAuthenticator;
import com.garrevex.restclient.msmail.MSMailClient;
import com.garrevex.restclient.msmail.MsMailAuthModel;
import com.garrevex.restclient.msmail.models.EmailAttachment;
import com.garrevex.restclient.msmail.models.MailMessage;

import java.security.Security;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.apache.commons.io.FilenameUtils;

public class MailUtil {

	/**
	 * Returns a task that is not yet running; the caller starts it with its ProgressWorker.
	 * getAccounts(false) leaves out the "Ny konto" entry, so only stored accounts are fetched.
	 */
	public static ProgressRunnable getAllMail(JcrTree treePanel, ProgressWorker... dialog) {

		ProgressRunnable runnable = new ProgressRunnable("Henter epost", dialog) {

			@Override
			public void run() {

				List<MailAccount> accounts = MailUtil.getAccounts(false);

				int result = 0;

				for (MailAccount mailAccount : accounts) {

					// Stop is checked only between accounts, so an account already being fetched
					// runs to its end.
					if (isStop()) {
						return;
					}

					// Errors are caught per account, so one failing server is reported and the
					// loop moves on to the next account.
					try {

						setProgressText("Kobler til " + mailAccount.getName() + "...");
						result = MailUtil.getMail(mailAccount, this);

					} catch (Exception e) {
						e.printStackTrace();
						this.addErrorMessage("Det oppstod en feil under nedlasting av mail.", e);
					}
				}
				
			}
		};

		return runnable;
	}

	/**
	 * Returns how many messages were saved for the account; the Microsoft 365 path yields 0 here
	 * because it returns no wrappers to count. A failure in any reader is reported to dialog and
	 * also gives 0.
	 */
	public static int getMail(MailAccount ac, ProgressRunnable dialog) {

		MessageWrapper wrapper[];
		int result = 0;
		try {
			// The type is compared case-insensitively; any value other than IMAP or MICROSOFT365,
			// including an empty one, goes to the POP3 reader.
			if (ac.getType().equalsIgnoreCase("IMAP"))
				wrapper = getIMAPMailContent(ac, dialog);
			else if (ac.getType().equalsIgnoreCase("MICROSOFT365") ) {

				// Microsoft 365 messages are stored directly while fetching
				wrapper = null;
				MailUtil.getMicrosoft365MailContent(ac, dialog);

			} else {
				wrapper = getPOPMailContent(ac, dialog);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialog.addErrorMessage("Feil: " + e.getMessage() + "", e);
			return 0;
		}

		if (wrapper == null || wrapper.length == 0)
			return result;

		dialog.setProgressText("Laster inn mail...");
		dialog.resetProgress();
		// The maximum is the array length, not the count of new messages, because progress
		// advances once per slot, including the null slots of messages that were already read.
		dialog.setMaximumProgress(wrapper.length);

		for (int msgNum = 0; msgNum < wrapper.length; msgNum++) {
			MessageWrapper w = wrapper[msgNum];

			// Only used for the progress text; a subject that cannot be read leaves "Ingen" and
			// the message is still saved below.
			String subject = "Ingen";

			try {
				if (w != null) {
					MimeMessage mimeMessage = w.getMailMessage();
					if (mimeMessage != null) {
						subject = mimeMessage.getSubject();
						dialog.setProgressText("Laster inn " + subject + "...");
					}
				}
			} catch (MessagingException ex) {
				dialog.addErrorMessage("kunne ikke laste inn mail!");
			}

			// Null slots stand for messages the reader skipped as already seen, so they are
			// neither counted nor saved.
			if (w != null) {

				result++;

				saveMail(w);
			}

			dialog.addProgress();
		}
		return result;
	}

	/**
	 * Stores one wrapped message as a "Mail Wrapper" node directly under the inbox path, named
	 * after its subject. Errors in reading the subject or in saving are only printed, so the
	 * caller counts the message either way.
	 */
	private static void saveMail(MessageWrapper w) {

		rep_nodeObject document = new rep_nodeObject();

		String subject = "Ingen";
		try {
			subject = w.getMailMessage().getSubject();
		} catch (MessagingException ex) {
			ex.printStackTrace();
		}

		// A null or empty subject, or one that could not be read, becomes "Ingen".
		if (subject == null || subject.isEmpty()) {
			subject = "Ingen";
		}

		if (subject.length() != 0) {
			// Colons become spaces before the JCR escaping, so "Re: Faktura" turns into "Re
			// Faktura" with two spaces.
			subject = subject.replace(":", " ");
		}

		document.setName(TextUtil.escapeIllegalJcrChars(subject));
		document.setMimetype("Mail Wrapper");

		try {

			document.setParentpath("/garrevexRoot/garrevexClient/garrevexInbox");
			// The node path is the inbox path plus the escaped name, so two messages with the same
			// subject get the same path.
			document.setPath("/garrevexRoot/garrevexClient/garrevexInbox/" + document.getName());
			CmsDbTools.saveCmsNode(document, w.getMessage().getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Class name of the JDK SSL socket factory, set as the socket factory by the POP3 SSL
	 * connection.
	 */
	private static String SSL_FACTORY = "javax.net.ssl.SSLSocketFactory";

	/**
	 * Opens the account's IMAP store, reads the configured folder or INBOX, and returns one slot
	 * per message in that folder, holding a wrapper for each unseen message and null for the rest.
	 * Each wrapped message is flagged SEEN on the server, which keeps the next run from fetching
	 * it again.
	 */
	public static MessageWrapper[] getIMAPMailContent(MailAccount ac, ProgressRunnable dialog) throws Exception {

		MessageWrapper retur[] = null;

		Store store = null;

		Folder folder = null;

		try {
			// A copy of the system properties, so the SSL settings stay with this session only.
			Properties props = new Properties(System.getProperties());

			// With SSL the IMAP socket is made by the JDK SSL factory with no plain fallback, and
			// the server's certificate name is checked against the host.
			if (ac.isSsl()) {
				Security.addProvider(Security.getProvider("SunJSSE")); // JDK 17: the JSSE provider that com.sun.net.ssl.internal.ssl.Provider was
				props.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
				props.setProperty("mail.imap.socketFactory.fallback", "false");
				props.setProperty("mail.imap.ssl.checkserveridentity", "true");
			}

			// A session of its own, so these properties do not reach the process-wide default
			// session.
			Session session = Session.getInstance(props, null);

			String type = "";

			store = session.getStore("imap");
			type = "IMAP";
			dialog.setProgressText("Kobler til som " + ac.getUsername() + "...");
			try {

				// A port of 0 means none was configured, so the protocol's default port is used.
				if (ac.getPort() != 0)
					store.connect(ac.getAddress(), ac.getPort(), ac.getUsername(), ac.getPassword());
				else
					store.connect(ac.getAddress(), ac.getUsername(), ac.getPassword());

			} catch (MessagingException ex) {
				// A failed login is reported to the dialog and not rethrown, so the method goes on
				// to the folder steps.
				ex.printStackTrace();

				dialog.addErrorMessage("Klarte ikke å koble til " + type + " mail server, " + ex.getMessage() + "\n"
						+ ac.getAddress() + ", " + ac.getUsername());
			}

			folder = store.getDefaultFolder();

			// The root folder holds no messages, so INBOX is read when no folder is configured.
			if (ac.getFolder() == null || ac.getFolder().length() == 0)
				folder = store.getFolder("INBOX");

			if (ac.getType().equalsIgnoreCase("IMAP")) {

				// A configured folder is resolved by name under the store's default folder rather
				// than under INBOX.
				if (ac.getFolder() != null && ac.getFolder().length() != 0) {

					if (folder == null) {
						dialog.addErrorMessage("ingen standard mappe valgt");
					}

					try {

						if (ac.getFolder() != null && ac.getFolder().length() != 0) {
							Folder subFolder = folder.getFolder(ac.getFolder());

							if (folder != null)
								folder = subFolder;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			try {

				dialog.setProgressText("Laster ned mails...");

				// The folder is opened for writing because the SEEN flag is set on each message
				// taken.
				folder.open(Folder.READ_WRITE);

				Message[] messages = folder.getMessages();

				// The array has one slot per message in the folder, so its length is the folder's
				// message count even when few are new; 10 messages with 3 unseen give 10 slots, 7
				// of them null.
				retur = new MessageWrapper[messages.length];

				for (int msgNum = 0; msgNum < retur.length; msgNum++) {

					Message message = messages[msgNum];

					if (!message.isSet(Flags.Flag.SEEN)) {
						MessageWrapper mw = new MessageWrapper();
						mw.putMessage(message);

						retur[msgNum] = mw;
						// Setting SEEN after wrapping means the next call skips this message.
						message.setFlag(Flags.Flag.SEEN, true);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				dialog.addErrorMessage("Feil i lesing av meldinger");
			}

		} finally {
			try {

				if (folder != null) {
					try {
						// Closing with false does not expunge, so IMAP messages stay on the server
						// with only their SEEN flag changed.
						folder.close(false);
					} catch (MessagingException ex) {
						ex.printStackTrace();
					}
				}

				if (store != null) {
					try {
						store.close();
					} catch (MessagingException ex) {
						ex.printStackTrace();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return retur;
	}

	/**
	 * Reads the POP3 INBOX and returns one slot per message, holding a wrapper for each message
	 * not flagged SEEN and null otherwise. Each wrapped message is flagged DELETED before the
	 * folder is closed.
	 */
	public static MessageWrapper[] getPOPMailContent(MailAccount ac, ProgressRunnable dialog) throws Exception {

		MessageWrapper retur[] = null;
		Store store = null;

		Folder folder = null;

		try {
			// The non-SSL path uses the process-wide default session built on the system
			// properties.
			Properties props = System.getProperties();

			Session session = Session.getDefaultInstance(props, null);

			String type = "";
			type = "POP3";

			store = session.getStore("pop3");

			dialog.setProgressText("Kobler til som " + ac.getUsername() + "...");

			// With SSL a separate session and a POP3SSLStore replace the store from above; the
			// connection uses the SSL factory on the account's port with 10000 ms connect and read
			// timeouts, and the credentials travel in the URLName.
			if (ac.isSsl()) {
				try {
					Properties pop3Props = new Properties();

					pop3Props.setProperty("mail.pop3.socketFactory.class", SSL_FACTORY);
					pop3Props.setProperty("mail.pop3.socketFactory.fallback", "false");
					pop3Props.setProperty("mail.pop3.ssl.checkserveridentity", "true");
					pop3Props.setProperty("mail.pop3.port", ac.getPort() + "");
					pop3Props.setProperty("mail.pop3.connectiontimeout", "10000");
					pop3Props.setProperty("mail.pop3.timeout", "10000");
					pop3Props.setProperty("mail.pop3.socketFactory.port", ac.getPort() + "");

					URLName url = new URLName("pop3", ac.getAddress(), ac.getPort(), "", ac.getUsername(),
							ac.getPassword());

					session = Session.getInstance(pop3Props, null);

					store = new POP3SSLStore(session, url);

					store.connect();

				} catch (MessagingException ex) {
					ex.printStackTrace();
					dialog.addErrorMessage("Klarte ikke å koble til " + type + " mail server, " + ex.getMessage()
							+ "\n" + ac.getAddress() + ", " + ac.getUsername(), ex);
				}
			} else {
				try {

					if (ac.getPort() != 0)
						store.connect(ac.getAddress(), ac.getPort(), ac.getUsername(), ac.getPassword());
					else
						store.connect(ac.getAddress(), ac.getUsername(), ac.getPassword());

				} catch (MessagingException ex) {
					ex.printStackTrace();
					dialog.addErrorMessage("Klarte ikke å koble til " + type + " mail server, " + ex.getMessage()
							+ "\n" + ac.getAddress() + ", " + ac.getUsername());
				}
			}

			// POP3 offers only INBOX, so the account's configured folder is not used here.
			folder = store.getDefaultFolder();

			folder = store.getFolder("INBOX");

			try {

				dialog.setProgressText("Laster ned mails...");

				folder.open(Folder.READ_WRITE);

				Message[] messages = folder.getMessages();

				retur = new MessageWrapper[messages.length];

				for (int msgNum = 0; msgNum < retur.length; msgNum++) {

					Message message = messages[msgNum];

					// Messages flagged SEEN are skipped and keep a null slot.
					if (message.getFlags().contains(Flags.Flag.SEEN))
						continue;

					Flags flags = message.getFlags();

					Flags.Flag[] systemFlags = flags.getSystemFlags();

					for (int i = 0; i < systemFlags.length; i++) {
					}

					// fetched POP3 messages are removed from the server when the folder is closed
					if (!message.isSet(Flags.Flag.SEEN)) {
						MessageWrapper mw = new MessageWrapper();
						mw.putMessage(message);
						retur[msgNum] = mw;
						message.setFlag(Flags.Flag.DELETED, true);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				dialog.addErrorMessage("Feil i lesing av meldinger");
			}

		} finally {
			try {

				if (folder != null) {
					try {
						// Unlike the IMAP reader, which closes with false, this close expunges the
						// messages marked DELETED in the loop.
						folder.close(true);
					} catch (MessagingException ex) {
						ex.printStackTrace();
					}
				}

				if (store != null) {
					try {
						store.close();
					} catch (MessagingException ex) {
						ex.printStackTrace();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return retur;
	}

	/**
	 * Fetches unread messages through MSMailClient and saves each message's text and attachments
	 * as inbox nodes itself. The account fields are reused as client credentials: address is the
	 * mailbox, sender email the tenant, user name the client id, password the client secret and
	 * folder the folder id. Any failure of the fetch loop is rethrown as a MessagingException
	 * carrying only the message text.
	 */
	private static MessageWrapper[] getMicrosoft365MailContent(MailAccount ac, ProgressRunnable dialog)
			throws MessagingException {

		List<MessageWrapper> returList = new ArrayList<MessageWrapper>();

		int messagesHandled = 0;

		dialog.setProgressText("Microsoft365 Kobler til som bruker :" + ac.getAddress());

		String email = ac.getAddress();
		String tenant = ac.getSenderemail();

		String folder = ac.getFolder();

		String clientId = ac.getUsername();
		String clientSecret = ac.getPassword();

		MsMailAuthModel auth = new MsMailAuthModel();
		auth.setClientId(clientId);
		auth.setClientSecretId(clientSecret);
		auth.setTenantId(tenant);
		auth.setUserEmail(email);
		auth.setFolderId(folder);

		ac.getName();

		try {

			List<MailMessage> unreadMessages = MSMailClient.getUnreadMessages(auth, 50, true, true);

			for (MailMessage msMessage : unreadMessages) {

				Properties props = new Properties();

				String messageSubject = "";
				try {
					messageSubject = msMessage.getSubject() + "";

					System.out.println("messageSubject: " + messageSubject);

				} catch (Exception e) {
					e.printStackTrace();
				}

				dialog.setProgressText("Henter via office365 epost: " + messageSubject);

				List<EmailAttachment> attachments = msMessage.getAttachments();

				// The HTML node holds a plain header of From, To and Title lines, a blank line and
				// then the message body.
				StringBuilder summary = new StringBuilder();

				String htmlPart = null;

				// saved turns false when any node of this message fails to store, and then the
				// message is left unread on the server, so it is fetched again on the next run.
				boolean saved = true;

				try {
					summary.append("Fra: " + msMessage.getFromAddress()).append("\n");
					summary.append("Til: " + Arrays.toString(msMessage.getToAddress().toArray())).append("\n");
					summary.append("Tittel: " + msMessage.getSubject()).append("\n");

					try {
						String body = msMessage.getMessage();
						htmlPart = body;
						summary.append("\n");
						summary.append(body);

						try {
							// The body node is named after the subject with .html added; a null
							// subject gives the name "null.html".
							String attachmentName = msMessage.getSubject() + ".html";

							// getBytes here uses the platform default charset.
							byte[] toByteArray = summary.toString().getBytes();

							rep_nodeObject document = new rep_nodeObject();

							document.setName(TextUtil.escapeIllegalJcrChars(attachmentName));
							document.setMimetype("text/html");

							try {
								document.setParentpath("/garrevexRoot/garrevexClient/garrevexInbox");
								document.setPath("/garrevexRoot/garrevexClient/garrevexInbox/" + document.getName());
								CmsDbTools.saveCmsNode(document, toByteArray);

							} catch (Exception e) {
								saved = false;
								e.printStackTrace();
							}

						} catch (Exception ex) {
							saved = false;
							ex.printStackTrace();
						}

					} catch (Exception e) {
						System.err.println("could not extract body");
						e.printStackTrace();
					}
				} catch (Exception e) {
					System.err.println("could not generate summary log");
					e.printStackTrace();
				}

				boolean hasAttachment = false;

				// A null attachment list is treated like an empty one, so the message can still be
				// marked read once its text node is stored.
				if (attachments != null) {

					MimeMultipart attachmentsMultipart = new MimeMultipart();

					for (EmailAttachment attachment : attachments) {

						hasAttachment = true;
						try {

							String attachmentName = MimeUtility.decodeText(attachment.getFileName());

							System.out.println("attachment.getS3Url()  :" + attachment.getS3Url());
							// The bytes are downloaded from the attachment's S3 URL; a failed
							// download skips this attachment and leaves the message unread.
							byte[] toByteArray = MSMailClient.getBinaryForS3Attachment(attachment.getS3Url());

							rep_nodeObject document = new rep_nodeObject();

							document.setName(
									TextUtil.escapeIllegalJcrChars(messageSubject + "_" + attachmentName));
							document.setMimetype(attachment.getFileType());

							try {
								document.setParentpath("/garrevexRoot/garrevexClient/garrevexInbox");
								document.setPath("/garrevexRoot/garrevexClient/garrevexInbox/" + document.getName());
								CmsDbTools.saveCmsNode(document, toByteArray);

							} catch (Exception e) {
								saved = false;
								e.printStackTrace();
							}

						} catch (Exception ex) {
							saved = false;
							ex.printStackTrace();
						}
					}
				}

				// The wrapper is left empty; getMail ignores the returned array, so only its
				// length reflects the messages handled.
				MessageWrapper mw = new MessageWrapper();

				returList.add(mw);

				// now mark as read, only when everything was saved
				if (saved)
					MSMailClient.updateEmailAsRead(auth, msMessage);
				messagesHandled++;

			}

		} catch (Exception e) {
			e.printStackTrace();

			throw new MessagingException(e.getMessage());
		}

		MessageWrapper[] retur = returList.toArray(new MessageWrapper[returList.size()]);

		return retur;

	}

	/**
	 * Returns the file parts found in the part tree, in the order dumpPart meets them, as an array
	 * that is empty when none are found. If the walk throws partway, the parts collected until
	 * then are returned.
	 */
	public static MimeBodyPart[] getAttachments(Part p) {
		List parts = new ArrayList();
		try {
			dumpPart(p, parts);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		MimeBodyPart[] result = new MimeBodyPart[parts.size()];

		if (parts.size() != 0)
			for (int i = 0; i < parts.size(); i++) {
				result[i] = (MimeBodyPart) parts.get(i);
			}

		return result;
	}

	/**
	 * Walks the part tree depth first: multipart containers are entered and their children
	 * visited, and an attached message/rfc822 is entered through its content. Each non-multipart
	 * part, including an attached message itself, is then kept when it has a file name and a
	 * disposition of attachment, inline or none.
	 */
	private static void dumpPart(Part p, List parts) throws Exception {
		// The option is read again on every call, including each recursive one.
		boolean readInlinedImagesFromEmail = ArchiveGeneralOptions.isReadInlinedImagesFromEmail();

		String filename = p.getFileName();

		if (p.isMimeType("multipart/*")) {

			Multipart mp = (Multipart) p.getContent();

			int count = mp.getCount();

			for (int i = 0; i < count; i++)
				dumpPart(mp.getBodyPart(i), parts);

		} else if (p.isMimeType("message/rfc822")) {

			dumpPart((Part) p.getContent(), parts);

		}

		if (!p.isMimeType("multipart/*")) {

			String disp = p.getDisposition();

			// A missing disposition counts like attachment, so a named part without one is kept.
			if (disp == null || disp.equalsIgnoreCase(Part.ATTACHMENT) || disp.equalsIgnoreCase(Part.INLINE)) {

				if (filename != null) {

					try {

						filename = MimeUtility.decodeText(filename);

						String ext = FilenameUtils.getExtension(filename);

						// Holds when the part's class is MimeMessage itself or one of its
						// supertypes, not a subclass; such a part is logged and left out.
						if (p.getClass().isAssignableFrom(MimeMessage.class)) {

							System.err.println("MimeMessage! kan ikke håndtere javax.mail.internet.MimeMessage.class");

						} else {

							// Unless the option allows every inline part, only inline pdf, tif and
							// tiff files are kept; inline "logo.png" is dropped, while inline
							// "scan.PDF" is kept because the extension is lower-cased before the
							// test.
							if (disp != null && disp.equalsIgnoreCase(Part.INLINE)) {

								if (readInlinedImagesFromEmail) {
									parts.add(p);
								} else if (ext != null) {

									String extLCase = ext.toLowerCase().trim();

									if (extLCase.equals("pdf") || extLCase.equals("tif") || extLCase.equals("tiff")) {
										parts.add(p);
									}
								}

							} else {
								parts.add(p);
							}
						}

					} catch (Exception ex) {
						// A name that fails to decode drops only this part; the walk continues
						// with the next one.
						ex.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Stores the account as XML in the vedlegg table. An account with internal id 0 is first
	 * inserted to get a generated vedleggid, which is written back to the account; the second
	 * block then runs for it too and writes the same XML by update. If the insert yields no key,
	 * the id stays 0 and nothing more is written.
	 */
	public static void saveMailAccount(MailAccount account) {

		XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
		String xml = beanMapper.writeXML(account);

		if (account.getInternalId() == 0) {
			jData jdata = new jData();

			try {

				PreparedStatement pstmt = jdata.conn.prepareStatement(
						"insert into vedlegg(vedleggid, beskrivelse, filnavn, mimetype, register, id, data) values (?,?,?,?,?,?,?)",
						Statement.RETURN_GENERATED_KEYS);

				// A null vedleggid lets the database assign the key that is read back below.
				pstmt.setString(1, null);
				pstmt.setString(2, account.getName() + "");

				pstmt.setString(3, account.getName() + "");

				// The mimetype and register values "email" are the ones getAccounts filters on, so
				// the row is found again.
				pstmt.setString(4, "email");
				pstmt.setString(5, "email");
				pstmt.setString(6, "888");
				pstmt.setString(7, xml);

				pstmt.executeUpdate();

				ResultSet rs = pstmt.getGeneratedKeys();

				int id = 0;
				if (rs.next()) {
					id = rs.getInt(1);
					account.setInternalId(id);
				}

			} catch (SQLException exx) {
				exx.printStackTrace();
			} finally {
				jdata.close();
			}
		}

		if (account.getInternalId() != 0) {
			jData jdata = new jData();

			try {

				// The id is joined into the SQL text; it is an int, so only digits reach the
				// query.
				PreparedStatement pstmt = jdata
						.conn.prepareStatement("UPDATE vedlegg SET data=? where vedleggid =" + account.getInternalId());

				pstmt.setString(1, xml);

				pstmt.executeUpdate();

			} catch (SQLException exx) {
				exx.printStackTrace();
			} finally {
				jdata.close();
			}
		}

	}

	/**
	 * Removes the account's row, matched by its internal id as vedleggid.
	 */
	public static void deleteMailAccount(MailAccount account) {
		jData jdata = new jData();
		try {
			jdata.queryUpdateIntNoWarning(
					"DELETE FROM `vedlegg` WHERE (`VEDLEGGID`='" + account.getInternalId() + "')");
		} finally {
			jdata.close();
		}
	}

	/**
	 * Returns every stored account, each loaded through getAccount by its vedleggid, preceded by
	 * an unsaved "Ny konto" entry when ny is true. A row that fails to load is printed and left
	 * out.
	 */
	public static List<MailAccount> getAccounts(boolean ny) {

		List<MailAccount> mailList = new ArrayList<MailAccount>();

		if (ny) {
			MailAccount newAccount = new MailAccount();
			newAccount.setName("Ny konto");
			mailList.add(newAccount);
		}

		jData jdata = new jData();
		try {

			jdata.query("SELECT vedleggid  from vedlegg where register='email' and mimetype = 'email'");

			if (jdata.gotoFirst()) {
				do {

					try {
						MailAccount account = getAccount(jdata.getPropertyint("vedleggid"));

						mailList.add(account);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}

		return mailList;
	}

	public static MailAccount getAccount(int DbId) {

		String retur = null;

		jData jdata = new jData();
		try {

			jdata.query("SELECT data, filnavn from vedlegg where vedleggid=" + DbId);

			if (jdata.gotoFirst()) {
				// The XML is read as bytes and turned into text with the platform default charset.
				retur = new String(jdata.getPropertyBinary("data"));

			}
		} finally {
			jdata.close();
		}

		if (retur != null) {

			XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();

			// The internal id is set from the row key rather than taken from the XML, so a later
			// saveMailAccount updates this same row.
			MailAccount account = (MailAccount) beanMapper.createObject(retur, MailAccount.class);
			account.setInternalId(DbId);

			return account;

		}

		return null;
	}

	/**
	 * Checks that a test message can be built with the account's SMTP settings; it returns true
	 * whenever no exception is thrown, and a malformed sender address surfaces as a
	 * MessagingException.
	 */
	public static boolean testAccount(MailAccount account) throws MessagingException {

		SMTPAuthenticator authenticator = null;

		Properties props = new Properties();
		props.put("mail.smtp.host", account.getSmtpaddress());
		props.put("mail.smtp.port", account.getSmtpport());
		if (account.isUsesmtppassword()) {
			props.put("mail.smtp.auth", "true");

			authenticator = new SMTPAuthenticator(account);

			// An smtpssl value of 3 selects implicit SSL: the JDK SSL factory on port 465, no
			// plain fallback, and quitwait off so closing does not wait for the QUIT reply.
			if (account.getSmtpssl() == 3) {
				props.put("mail.smtp.socketFactory.port", "465");
				props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
				props.put("mail.smtp.socketFactory.fallback", "false");
				props.setProperty("mail.smtp.quitwait", "false");
			}

		}

		// getDefaultInstance returns the process-wide session, so these properties take effect
		// only if that session was not created earlier.
		Session session = Session.getDefaultInstance(props, authenticator);

		// the test message is only built, never sent
		Message msg = new MimeMessage(session);

		InternetAddress addressFrom = new InternetAddress(account.getSenderemail());
		msg.setFrom(addressFrom);

		// The sender address is also the only recipient.
		msg.addRecipient(Message.RecipientType.TO, addressFrom);

		msg.setSubject("Garrevex Test Message");
		msg.setContent(
				"Dette er en test melding for å verifisere oppsett på EPost konto.\nFår du denne meldingen fungerer utgående server oppsett.",
				"text/plain");

		return true;

	}

}
