/*
 * Downloads e-mail from the configured accounts into the CMS inbox path and manages the accounts
 * themselves, which are stored as XML in CMS nodes. getAllMail wraps the per-account work in a
 * ProgressRunnable. getMail dispatches on the account type. IMAP and POP3 results come back as
 * arrays of MessageWrapper that getMail stores through saveMail. The Microsoft 365 and Gmail
 * readers write the summary and attachment nodes themselves and then mark the message read
 * remotely. Account persistence rests on the internalId field: 0 means "create a new node", and 1
 * means "update the node found by uuid".
 */
package com.garrevex.olfi.modules.email.tools;

import com.sun.mail.pop3.POP3SSLStore;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.cms.options.ArchiveGeneralOptions;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.ClassAttributeXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.TextUtil;
import com.garrevex.olfi.modules.email.EmailServiceUtil;
import com.garrevex.olfi.modules.email.MSMailClient;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.olfi.modules.email.MessageWrapper;
import com.garrevex.olfi.modules.email.SMTPAuthenticator;
import com.garrevex.restclient.msmail.MsMailAuthModel;
import com.garrevex.restclient.msmail.api.EmailServiceApi;
import com.garrevex.restclient.msmail.models.EmailAttachment;
import com.garrevex.restclient.msmail.models.GmailAuth;
import com.garrevex.restclient.msmail.models.MailMessage;
import com.garrevex.restclient.msmail.models.UpdateMessageRequest;

import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
	 * Returns the task unstarted; the caller runs it, and each optional worker passed in receives
	 * the progress and error calls.
	 */
	public static ProgressRunnable getAllMail(final JcrTree treePanel, ProgressWorker... dialog) {
		return new ProgressRunnable("Henter epost", dialog) {

			@Override
			public void run() {

				// Passing false leaves out the "Ny konto" placeholder, so only stored accounts are
				// polled.
				List<MailAccount> accounts = getAccounts(false);
				int result = 0;
				for (MailAccount mailAccount : accounts) {
					// Cancellation is checked only between accounts; an account already being read
					// finishes first.
					if (isStop()) return;
					try {
						setProgressText("Kobler til " + mailAccount.getName() + "...");
						result = getMail(mailAccount, this);

					} catch (Exception e) {
						e.printStackTrace();
						addErrorMessage("Det oppstod en feil under nedlasting av mail.", e);
					}
				}
			}
		};
	}


	/**
	 * Returns how many non-null wrappers were stored; for example, an IMAP folder of 5 messages
	 * with 2 unread yields an array of 5 holding 3 nulls, and 2 is returned. Any exception from
	 * the type-specific reader is reported on the dialog and gives 0.
	 */
	public static int getMail(MailAccount ac, ProgressRunnable dialog) {
		MessageWrapper[] messages = null;
		int result = 0;
		try {

			// The type match ignores case, so "imap", "Imap" and "IMAP" all take this branch.
			if (ac.getType().equalsIgnoreCase("IMAP")) {
				messages = getIMAPMailContent(ac, dialog);
			}
			else if (ac.getType().equalsIgnoreCase("MICROSOFT365")) {
				// The array this returns is not assigned, so messages stays null and the method
				// returns 0 after this branch; storing happens inside the call.
				getMicrosoft365MailContent(ac, dialog);
			}
			else if (ac.getType().equalsIgnoreCase("GMAIL")) {
				getGMailContent(ac, dialog);
			}
			else //Andre må håndteres som POP3
			{
				// Every type not matched above, including an empty one, is read as POP3.
				messages = getPOPMailContent(ac, dialog);
			}

		} catch (Exception e) {
			e.printStackTrace();
			dialog.addErrorMessage("Feil: " + e.getMessage() + "", e);
			return 0;
		}

		// Both null (cloud types) and empty arrays end here before the progress bar is reset.
		if (messages == null || messages.length == 0) return result;
		dialog.setProgressText("Laster inn mail...");
		dialog.resetProgress();
		dialog.setMaximumProgress(messages.length);
		// Progress advances for null slots too, so the bar reaches its maximum equal to the array
		// length.
		for (int msgNum = 0; msgNum < messages.length; msgNum++) {
			MessageWrapper w = messages[msgNum];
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
			if (w != null) {
				result++;
			}
			if (w != null) {
				saveMail(w);
			}
			dialog.addProgress();
		}

		return result;

	}

	/**
	 * The node name is taken from the subject. A failure to read the subject or to save is only
	 * printed, and the caller still counts the message.
	 */
	private static void saveMail(MessageWrapper w) {
		rep_nodeObject document = new rep_nodeObject();

		String subject = "Ingen";
		try {
			subject = w.getMailMessage().getSubject();
		} catch (MessagingException ex) {
			ex.printStackTrace();
		}
		// A null or empty subject becomes "Ingen", so the node always gets a non-empty name.
		if (subject == null || subject.isEmpty()) {
			subject = "Ingen";
		}
		if (subject.length() != 0) {
			// Colons become spaces before JCR escaping, e.g. "Re: Faktura" turns into "Re
			// Faktura".
			subject = subject.replace(":", " ");
		}
		document.setName(TextUtil.escapeIllegalJcrChars(subject));
		document.setMimetype("Mail Wrapper");

		try {
			document.setParentpath("/garrevexRoot/garrevexClient/garrevexInbox");
			document.setPath("/garrevexRoot/garrevexClient/garrevexInbox/" + document.getName());
			// The stored content is the wrapper's getMessage() bytes, with the mimetype "Mail
			// Wrapper".
			CmsDbTools.saveCmsNode(document, w.getMessage().getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Fully qualified name of the JSSE default SSL socket factory; the IMAP and POP3 SSL
	 * properties refer to it.
	 */
	private static String SSL_FACTORY = "javax.net.ssl.SSLSocketFactory";


	/**
	 * Returns an array the same length as the folder's message list in which only unread messages
	 * have a wrapper; read ones stay null. Reading marks each wrapped message SEEN on the server,
	 * so a second run skips it.
	 */
	public static MessageWrapper[] getIMAPMailContent(MailAccount ac, ProgressRunnable dialog) throws Exception {

		Folder folder = null;
		Store store = null;

		MessageWrapper[] result = null;


		try {


			// This is a copy of the JVM-wide system properties, so the SSL settings below stay
			// with this account's session.
			Properties props = new Properties();
			props.putAll(System.getProperties());

			if (ac.isSsl()) {
				Security.addProvider(Security.getProvider("SunJSSE")); // JDK 17: the JSSE provider that com.sun.net.ssl.internal.ssl.Provider was
				props.setProperty("mail.imap.socketFactory.class", SSL_FACTORY);
				// With fallback true, JavaMail opens a plain socket if the SSL factory cannot
				// create one.
				props.setProperty("mail.imap.socketFactory.fallback", "true");
			}
			// getInstance builds a new session from this account's properties.
			Session session = Session.getInstance(props, null);


			String type = "";
			store = session.getStore("imap");
			type = "IMAP";

			dialog.setProgressText("Kobler til som " + ac.getUsername() + "...");

			try {
				if (ac.getPort() != 0) {

					// A port of 0 means "not set", and the overload without a port lets the store
					// use the protocol's default port.
					store.connect(ac.getAddress(), ac.getPort(), ac.getUsername(), ac.getPassword());
				}
				else {
					store.connect(ac.getAddress(), ac.getUsername(), ac.getPassword());
				}

			} catch (MessagingException ex) {
				ex.printStackTrace();
				dialog.addErrorMessage("Klarte ikke å koble til " + type + " mail server, " + ex.getMessage() + "\n" + ac.getAddress() + ", " + ac.getUsername());

			}
			folder = store.getDefaultFolder();
			// The root folder holds no messages, so INBOX is read when no folder is configured.
			if (ac.getFolder() == null || ac.getFolder().length() == 0)
				folder = store.getFolder("INBOX");


			// The subfolder lookup applies only to IMAP accounts. A configured folder name is
			// resolved under the root folder from getDefaultFolder().
			if (ac.getType().equalsIgnoreCase("IMAP")) {


				if (ac.getFolder() != null && ac.getFolder().length() != 0) {

					if (folder == null) {
						dialog.addErrorMessage("ingen standard mappe valgt");
					}

					try {
						if (ac.getFolder() != null && ac.getFolder().length() != 0) {
							Folder subFolder = folder.getFolder(ac.getFolder());
							if (folder != null) {
								folder = subFolder;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			try {
				dialog.setProgressText("Laster ned mails...");

				// READ_WRITE is needed so that setting the SEEN flag below is allowed.
				folder.open(Folder.READ_WRITE);
				Message[] messages = folder.getMessages();
				result = new MessageWrapper[messages.length];
				for (int msgNum = 0; msgNum < result.length; msgNum++) {
					Message message = messages[msgNum];
					// Already-read messages leave their slot null, and getMail skips null slots.
					if (!message.isSet(Flags.Flag.SEEN)) {
						MessageWrapper mw = new MessageWrapper();
						mw.putMessage(message);
						result[msgNum] = mw;
						// SEEN is set only after putMessage has captured the message into the
						// wrapper.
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
						// Closing with false does not expunge, so messages stay on the server and
						// only their SEEN flag changes.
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

		return result;

	}

	/**
	 * Reads unread messages through MSMailClient and stores, for each one, an HTML summary node
	 * plus one node per attachment. The returned wrappers are empty; their count equals the number
	 * of messages processed.
	 */
	private static MessageWrapper[] getMicrosoft365MailContent(MailAccount ac, ProgressRunnable dialog) throws MessagingException {

		List<MessageWrapper> returList = new ArrayList<>();
		
		
		int messagesHandled = 0;
		dialog.setProgressText("Microsoft365 Kobler til som bruker :" + ac.getAddress());
		
		String email = ac.getAddress();
		// Account fields map onto the Graph-style credentials: address is the mailbox, senderemail
		// the tenant, username the client id, password the client secret, and folder the folder
		// id.
		String tenant = ac.getSenderemail();
		String folder2 = ac.getFolder();
		String clientId = ac.getUsername();
		String clientSecret = ac.getPassword();

		MsMailAuthModel auth = new MsMailAuthModel();
		auth.setClientId(clientId);
		auth.setClientSecretId(clientSecret);
		auth.setTenantId(tenant);
		auth.setUserEmail(email);
		auth.setFolderId(folder2);

		String host = ac.getName();
		try {
			// The call is made with 50 and two true flags; the list it returns drives the loop
			// below.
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

				// The summary is a plain "label: value" header block followed by a blank line and
				// the message body. The received time is the local clock at download, and the sent
				// time is written as unavailable.
				StringBuilder summary = new StringBuilder();
				String htmlPart = null;
				boolean saved = true;


				try {
					summary.append("Fra: " + msMessage.getFromAddress()).append("\n");
					summary.append("Til: " + Arrays.toString(msMessage.getToAddress().toArray())).append("\n");
					summary.append("Sendt: ").append("Ikke tilgjengelig").append("\n");
					summary.append("Tittel: " + msMessage.getSubject()).append("\n");
					summary.append("Motatt: ").append(FormatHelper.getDefaultDateTimeFormatter().format(new Date())).append("\n");

					try {
						String body = msMessage.getMessage();
						htmlPart = body;
						summary.append("\n");
						summary.append(body);
						try {
							// The summary node is named subject + ".html", e.g. "Faktura.html"
							// after JCR escaping.
							String attachmentName = msMessage.getSubject() + ".html";
							// getBytes() with no argument encodes with the platform default
							// charset.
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
				if (attachments != null) {
					Multipart multipart = new MimeMultipart();

					for (EmailAttachment attachment : attachments) {
						hasAttachment = true;
						try {
							// decodeText turns RFC 2047 encoded words in the file name back into
							// plain text.
							String attachmentName = MimeUtility.decodeText(attachment.getFileName());
							System.out.println("attachment.getS3Url()  :" + attachment.getS3Url());
							byte[] toByteArray = MSMailClient.getBinaryForS3Attachment(attachment.getS3Url());

							rep_nodeObject document = new rep_nodeObject();
							// Attachment nodes are named subject + "_" + file name, e.g.
							// "Faktura_scan.pdf", under the same inbox path as the summary.
							document.setName(TextUtil.escapeIllegalJcrChars(messageSubject + "_" + attachmentName));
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
				// An empty wrapper is added for every message, saved or not, so the array length
				// is the number of messages processed.
				MessageWrapper mw = new MessageWrapper();
				returList.add(mw);

				//Markerer meldingen som lest, bare når alt ble lagret
				if (saved)
					MSMailClient.updateEmailAsRead(auth, msMessage);

				messagesHandled++;

			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new MessagingException(e.getMessage());
		}

		return returList.toArray(new MessageWrapper[returList.size()]);

	}
	
	/**
	 * Follows the same summary-and-attachment steps as the Microsoft 365 reader, but fetches
	 * through EmailServiceApi. Marking read happens by sending the message back with isRead set.
	 */
	private static MessageWrapper[] getGMailContent(MailAccount ac, ProgressRunnable dialog) throws MessagingException {

		List<MessageWrapper> returList = new ArrayList<>();
		
		
		int messagesHandled = 0;
		dialog.setProgressText("Microsoft365 Kobler til som bruker :" + ac.getAddress());
		
		String email = ac.getAddress();
		String tenant = ac.getSenderemail();
		String folder2 = ac.getFolder();
		String clientId = ac.getUsername();
		String clientSecret = ac.getPassword();

		GmailAuth auth = new GmailAuth();
		auth.setAuthUrl(clientId);
		auth.setCientSecretId(clientSecret);

		String host = ac.getName();
		try {
			
			EmailServiceApi emailServiceApi = EmailServiceUtil.getEmailServiceApi();
			int limit = 10;
			// The account fields go straight to the service in the order folder, client id,
			// tenant, secret and mailbox, with a limit of 10 and the provider name "GMAIL".
			List<MailMessage> unreadMessages = emailServiceApi.getMailFolderMessages(folder2, clientId, tenant, clientSecret, email, limit, Boolean.TRUE, Boolean.TRUE, "GMAIL");
			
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

				StringBuilder summary = new StringBuilder();
				String htmlPart = null;
				boolean saved = true;


				try {
					summary.append("Fra: " + msMessage.getFromAddress()).append("\n");
					summary.append("Til: " + Arrays.toString(msMessage.getToAddress().toArray())).append("\n");
					summary.append("Sendt: ").append("Ikke tilgjengelig").append("\n");
					summary.append("Tittel: " + msMessage.getSubject()).append("\n");
					summary.append("Motatt: ").append(FormatHelper.getDefaultDateTimeFormatter().format(new Date())).append("\n");

					try {
						String body = msMessage.getMessage();
						htmlPart = body;
						summary.append("\n");
						summary.append(body);
						try {
							String attachmentName = msMessage.getSubject() + ".html";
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
				if (attachments != null) {
					Multipart multipart = new MimeMultipart();

					for (EmailAttachment attachment : attachments) {
						hasAttachment = true;
						try {
							String attachmentName = MimeUtility.decodeText(attachment.getFileName());
							System.out.println("attachment.getS3Url()  :" + attachment.getS3Url());
							byte[] toByteArray = MSMailClient.getBinaryForS3Attachment(attachment.getS3Url());

							rep_nodeObject document = new rep_nodeObject();
							document.setName(TextUtil.escapeIllegalJcrChars(messageSubject + "_" + attachmentName));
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
				MessageWrapper mw = new MessageWrapper();
				returList.add(mw);

				//Markerer meldingen som lest, bare når alt ble lagret
				if (saved) {
				// The fetched message object itself is changed and sent back inside an
				// UpdateMessageRequest keyed by its message id.
				MailMessage readYes = msMessage;
				readYes.setIsRead(Boolean.TRUE);
				
				UpdateMessageRequest mmm = new UpdateMessageRequest();
				mmm.setMailMessage(readYes);
				emailServiceApi.updateEmailMessage(readYes.getMessageId() , mmm);
				}
				

				messagesHandled++;

			}

		} catch (Exception e) {
			// Any failure here, including one in the update call, ends the whole run for this
			// account; messages already stored keep their nodes.
			e.printStackTrace();
			throw new MessagingException(e.getMessage());
		}

		return returList.toArray(new MessageWrapper[returList.size()]);

	}




	/**
	 * Reads INBOX over POP3. Every unread message is wrapped and flagged DELETED, and the folder
	 * is closed with expunge, so downloaded messages are removed from the server.
	 */
	public static MessageWrapper[] getPOPMailContent(MailAccount ac, ProgressRunnable dialog) throws Exception {
		Folder folder = null;
		Store store = null;


		MessageWrapper[] result = null;


		try {

			Properties props = System.getProperties();

			// getDefaultInstance returns the JVM-wide default session; once that exists, the
			// properties passed here are not applied to it.
			Session session = Session.getDefaultInstance(props, null);

			String type = "";
			type = "POP3";


			store = session.getStore("pop3");

			dialog.setProgressText("Kobler til som " + ac.getUsername() + "...");


			// For SSL, a separate session is built from only the pop3 properties, and a
			// POP3SSLStore is opened from a URLName holding host, port and credentials.
			if (ac.isSsl()) {
				try {
					Properties pop3Props = new Properties();
					pop3Props.setProperty("mail.pop3.socketFactory.class", SSL_FACTORY);
					// With fallback false, no plain-socket connection is tried if SSL fails.
					pop3Props.setProperty("mail.pop3.socketFactory.fallback", "false");
					pop3Props.setProperty("mail.pop3.port", ac.getPort() + "");
					// Both timeouts are in milliseconds, so 10000 means 10 seconds for connecting
					// and for each read.
					pop3Props.setProperty("mail.pop3.connectiontimeout", "10000");
					pop3Props.setProperty("mail.pop3.timeout", "10000");
					pop3Props.setProperty("mail.pop3.socketFactory.port", ac.getPort() + "");
					URLName url = new URLName("pop3", ac.getAddress(), ac.getPort(), "", ac.getUsername(), ac.getPassword());
					session = Session.getInstance(pop3Props, null);
					store = new POP3SSLStore(session, url);
					store.connect();
				} catch (MessagingException ex) {
					ex.printStackTrace();
					dialog.addErrorMessage("Klarte ikke å koble til " + type + " mail server, " + ex.getMessage() + "\n" + ac.getAddress() + ", " + ac.getUsername(), ex);

				}
			}
			else //Na vanlig connection
			{
				try {
					if (ac.getPort() != 0) {

						store.connect(ac.getAddress(), ac.getPort(), ac.getUsername(), ac.getPassword());
					}
					else {
						store.connect(ac.getAddress(), ac.getUsername(), ac.getPassword());
					}

				} catch (MessagingException ex) {
					ex.printStackTrace();
					dialog.addErrorMessage("Klarte ikke å koble til " + type + " mail server, " + ex.getMessage() + "\n" + ac.getAddress() + ", " + ac.getUsername());

				}
			}
			folder = store.getDefaultFolder();
			//Default alltid åpne inbox
			folder = store.getFolder("INBOX");
			try {
				dialog.setProgressText("Laster ned mails...");

				folder.open(Folder.READ_WRITE);
				Message[] messages = folder.getMessages();
				// As in the IMAP reader, skipped messages leave null slots that getMail ignores.
				result = new MessageWrapper[messages.length];
				for (int msgNum = 0; msgNum < result.length; msgNum++) {
					Message message = messages[msgNum];
					if (!message.getFlags().contains(Flags.Flag.SEEN)) {

						Flags flags = message.getFlags();
						Flags.Flag[] sf = flags.getSystemFlags();
						for (int i = 0; i < sf.length; i++) {
						}
						if (!message.isSet(Flags.Flag.SEEN)) {

							MessageWrapper mw = new MessageWrapper();
							mw.putMessage(message);
							result[msgNum] = mw;
							// The DELETED flag only takes effect when the folder is closed with
							// expunge below.
							message.setFlag(Flags.Flag.DELETED, true);
						}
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
						// Closing with true expunges, which removes every message flagged DELETED
						// above.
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

		return result;

	}



	/**
	 * An exception while walking the tree is logged, and the parts collected before it are still
	 * returned. A message with no qualifying parts gives an empty array, not null.
	 */
	public static MimeBodyPart[] getAttachments(Part part) {
		List list = new ArrayList();
		try {
			dumpPart(part, list);
		} catch (Exception ex) {
			ex.printStackTrace();
		}


		MimeBodyPart[] attachments = new MimeBodyPart[list.size()];
		if (list.size() == 0) return attachments;

		for (int i = 0; i < list.size(); i++) {
			attachments[i] = (MimeBodyPart) list.get(i);
		}

		return attachments;
	}

	/**
	 * Walks the part tree depth-first and appends qualifying leaf parts to list in document order.
	 * The inline-image option is read again on every recursive call.
	 */
	private static void dumpPart(Part part, List list) throws Exception {
		boolean readInlinedImagesFromEmail = ArchiveGeneralOptions.isReadInlinedImagesFromEmail();

		String filename = part.getFileName();

		// Multipart containers are only descended into; they are never added themselves.
		if (part.isMimeType("multipart/*")) {
			Multipart mp = (Multipart) part.getContent();
			int count = mp.getCount();
			for (int i = 0; i < count; i++)
				dumpPart(mp.getBodyPart(i), list);
		} else if (part.isMimeType("message/rfc822"))
			dumpPart((Part) part.getContent(), list);

		// An attached message/rfc822 part is not multipart, so it is checked here too after its
		// contents have been walked.
		if (!part.isMimeType("multipart/*")) {
			String disp = part.getDisposition();
			// Only parts with no disposition, "attachment" or "inline" are considered; any other
			// disposition is skipped.
			if (disp == null || disp.equalsIgnoreCase("attachment") || disp.equalsIgnoreCase("inline")) {
				// Parts without a file name, such as plain body text, are never collected.
				if (filename != null) {
					try {
						filename = MimeUtility.decodeText(filename);
						String ext = FilenameUtils.getExtension(filename);

						// isAssignableFrom is true only when the part's class is MimeMessage
						// itself or a supertype of it; a MimeMessage subclass passes through to
						// the checks below.
						if (part.getClass().isAssignableFrom(MimeMessage.class)) {
							System.err.println("MimeMessage! kan ikke håndtere javax.mail.internet.MimeMessage.class");
						}
						else {
							//Inline-vedlegg tas bare med hvis innstillingen tillater det, ellers bare pdf/tif/tiff
							if (disp != null && disp.equalsIgnoreCase("inline")) {
								if (readInlinedImagesFromEmail) {
									list.add(part);
								}
								else {
									if (ext != null) {
										// The extension is lower-cased and trimmed, so an inline
										// "scan.PDF" is kept while an inline "logo.png" is dropped
										// unless the option allows inline images.
										String extLCase = ext.toLowerCase().trim();
										if (extLCase.equals("pdf") || extLCase.equals("tif") || extLCase.equals("tiff")) {
											list.add(part);
										}
									}
								}
							}
							else {
								list.add(part);
							}
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}


	/**
	 * Stores the account as XML in a CMS node under /garrevexRoot/email. A new node is made when
	 * none is found for the uuid or when internalId is 0.
	 */
	public static void saveMailAccount(MailAccount account) {
		// The XML is written once for the first save and again after uuid and internalId change,
		// so the stored copy holds the node id.
		XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
		String xml = beanMapper.writeXML(account);
		String uuid = account.getUuid();
		System.out.println("uuid : " + uuid + " internid = " + account.getInternalId());
		rep_nodeObject cmsNodeByUUID = CmsUtil.getCmsNodeByUUID(uuid);
		if (cmsNodeByUUID == null || account.getInternalId() == 0) {
			System.err.println("Inter == 0 || Finner ikke node : " + uuid);

			System.out.println("Lager ny emailkonto : " + account.getName());
			cmsNodeByUUID = new rep_nodeObject();
			cmsNodeByUUID.setMimetype("email");
			cmsNodeByUUID.setName(account.getName());
			cmsNodeByUUID.setPath("/garrevexRoot/email/" + account.getName());
			cmsNodeByUUID.setParentpath("/garrevexRoot/email");
			cmsNodeByUUID.setDescription(account.getName());
			try {
				CmsUtil.saveCmsNode(cmsNodeByUUID, xml.getBytes());
			} catch (Exception ex) {
				ex.printStackTrace();
				// On a failed first save the account keeps internalId 0; convert reads that as
				// failure and stops.
				return;
			}
			// The new node's id becomes the account uuid, and internalId 1 marks it as persisted
			// for later saves.
			account.setUuid(cmsNodeByUUID.getNode_id());
			account.setInternalId(1);
		}
		System.out.println("-->oppdaterer konto");

		xml = beanMapper.writeXML(account);
		try {
			// The account XML always ends in this write, for both new and existing nodes.
			CmsDbTools.insertUpdateBinaryData(cmsNodeByUUID, xml.getBytes());
		} catch (Exception exx) {
			exx.printStackTrace();
		}


	}

	/**
	 * The account is removed by deleting the CMS file with its uuid.
	 */
	public static void deleteMailAccount(MailAccount account) {
		String uuid = account.getUuid();
		CmsDbTools.deleteFile(uuid);
	}


	/**
	 * Moves accounts from the vedlegg table into CMS nodes and then deletes the old rows.
	 */
	public static void convert() {
		List<MailAccount> accountsOld = getAccountsOld();
		for (MailAccount mailAccount : accountsOld) {
			// Zeroing internalId makes saveMailAccount create a new node instead of looking for an
			// existing one.
			mailAccount.setInternalId(0);
			saveMailAccount(mailAccount);
			// Returning here skips the delete below, so the old rows stay when any account fails
			// to save.
			if (mailAccount.getInternalId() == 0) return;
		}
		//cleanup
		jData jdata = new jData();
		try {
			// The delete runs even if some accounts failed to load, so those rows are
			// lost.
			jdata.queryUpdateInt("delete from vedlegg where register='email' and mimetype = 'email'");
		} finally {
			jdata.close();
		}

	}

	private static List<MailAccount> getAccountsOld() {

		List<MailAccount> mailList = new ArrayList<MailAccount>();

		jData jdata = new jData();
		try {
			// Only ids are read here; each account's XML is then loaded by its own query in
			// getAccountOld.
			jdata.query("SELECT vedleggid  from vedlegg where register='email' and mimetype = 'email'");
			if (jdata.gotoFirst()) {
				do {
					try {
						// A row whose load throws is logged and left out of the list.
						MailAccount account = getAccountOld(jdata.getPropertyint("vedleggid"));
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


	/**
	 * With ny true, the list starts with an unsaved "Ny konto" entry that has a null uuid. Then it
	 * holds one account per readable node under /garrevexRoot/email; nodes that cannot be parsed
	 * are skipped.
	 */
	public static List<MailAccount> getAccounts(boolean ny) {

		List<MailAccount> mailList = new ArrayList<MailAccount>();

		if (ny) {
			MailAccount newAccount = new MailAccount();
			newAccount.setName("Ny konto");
			newAccount.setUuid(null);
			mailList.add(newAccount);
		}

		List<rep_nodeObject> childDocumentsFromPath = CmsDbTools.getChildDocumentsFromPath("/garrevexRoot/email");
		for (rep_nodeObject object : childDocumentsFromPath) {
			MailAccount account = getAccount(object.getNode_id());
			// Loaded accounts get internalId 1 so a later saveMailAccount updates their node
			// instead of creating a duplicate.
			if (account != null && account.getInternalId() == 0) {
				account.setInternalId(1);
			}
			if (account != null) {
				mailList.add(account);
			}
		}


		return mailList;

	}


	/**
	 * Returns null when no row has this id; otherwise the XML in the data column is parsed and
	 * internalId is set to the row id.
	 */
	private static MailAccount getAccountOld(int DbId) {
		String result = null;
		jData jdata = new jData();
		try {
			jdata.query("SELECT data, filnavn from vedlegg where vedleggid=" + DbId + "");
			if (jdata.gotoFirst()) {
				// new String(bytes) decodes with the platform default charset.
				result = new String(jdata.getPropertyBinary("data"));
			}
		} finally {
			jdata.close();
		}
		if (result != null) {


			XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
			MailAccount account = (MailAccount) beanMapper.createObject(result, MailAccount.class);
			account.setInternalId(DbId);
			return account;
		}
		return null;
	}

	/**
	 * Returns null when the node has no content or the XML cannot be parsed.
	 */
	private static MailAccount getAccount(String uuid) {
		try {

			byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(uuid);
			if (binaryFromDocument == null) return null;
			XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
			MailAccount account = (MailAccount) beanMapper.createObject(new String(binaryFromDocument), MailAccount.class);
			// The node id overrides any uuid carried inside the stored XML.
			account.setUuid(uuid);
			return account;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Builds an SMTP session and a test message from the account's SMTP settings, addressed from
	 * and to the sender address. It returns true once the message is built; a malformed sender
	 * address throws an AddressException, which is a MessagingException, to the caller.
	 */
	public static boolean testAccount(MailAccount account) throws MessagingException {
		SMTPAuthenticator aut = null;


		Properties props = new Properties();
		props.put("mail.smtp.host", account.getSmtpaddress());   //SMTP Host


		props.put("mail.smtp.port", account.getSmtpport());

		if (account.isUsesmtppassword()) {
			props.put("mail.smtp.auth", "true");  //enable authentication
			aut = new SMTPAuthenticator(account);
			// The SSL socket factory on port 465 is set only when getSmtpssl() returns 3 and SMTP
			// authentication is on.
			if (account.getSmtpssl() == 3) {
				props.put("mail.smtp.socketFactory.port", "465");
				props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
				props.put("mail.smtp.socketFactory.fallback", "false");
				// quitwait false lets JavaMail close the connection without waiting for the
				// server's reply to QUIT.
				props.setProperty("mail.smtp.quitwait", "false");
			}
		}


		// As with POP3, getDefaultInstance returns the JVM-wide default session; these properties
		// and the authenticator apply only if none exists yet.
		Session session = Session.getDefaultInstance(props, aut);

		Message msg = new MimeMessage(session);


		InternetAddress addressFrom = new InternetAddress(account.getSenderemail());
		msg.setFrom(addressFrom);
		msg.addRecipient(Message.RecipientType.TO, addressFrom);

		msg.setSubject("Examplesoft Test Message");
		msg.setContent("Dette er en test melding for å verifisere oppsett på EPost konto.\n" +
				"Får du denne meldingen fungerer utgående server oppsett.", "text/plain");

		return true;
	}

}
