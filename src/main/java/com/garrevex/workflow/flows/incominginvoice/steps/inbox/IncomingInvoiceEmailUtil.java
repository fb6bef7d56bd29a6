/*
 * Fetches unread mail from one configured account and turns each message's attachments into
 * workflow documents through the inbox DataAdder, or turns its body into a document when there are
 * none. readEmail picks a path from the account type. IMAP and POP3 connect a JavaMail Store and
 * share readFolder, which searches unseen messages, wraps each in a MessageWrapper and passes it
 * to handleMessage. The MICROSOFT365 type goes through MSMailClient and handles each message
 * inline. Every path saves one ziriuslogObject per message through EntityService and builds a text
 * summary of sender, recipients and subject, used as a note or an extra attachment. A message is
 * flagged read only after its data was added.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.inbox;

import com.sun.mail.pop3.POP3SSLStore;
import com.garrevex.cms.options.ArchiveGeneralOptions;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.ziriuslogObject;
import com.garrevex.db.old.EntityService;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.olfi.modules.email.MessageWrapper;
import com.garrevex.restclient.msmail.MSMailClient;
import com.garrevex.restclient.msmail.MsMailAuthModel;
import com.garrevex.restclient.msmail.models.EmailAttachment;
import com.garrevex.restclient.msmail.models.MailMessage;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.DataAdder;

import java.io.IOException;
import java.io.InputStream;
import java.security.Security;
import java.sql.Timestamp;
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
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;
import javax.mail.search.FlagTerm;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class IncomingInvoiceEmailUtil {

	/**
	 * Type matching ignores case, and any value other than IMAP or MICROSOFT365 goes to the POP3
	 * path. A MessagingException from any path is shown on the dialog and gives 0.
	 */
	public static int readEmail(MailAccount ac, ProgressRunnable dialog, DataAdder inboxComponent) {
		System.out.println("readEmail " + ac.getName());
		try {
			if (ac.getType().equalsIgnoreCase("IMAP")) {
				return getIMAPMailContent(ac, dialog, inboxComponent);
			} else if (ac.getType().equalsIgnoreCase("MICROSOFT365")) {
				return getMicrosoft365MailContent(ac, dialog, inboxComponent);
			} else {
				return getPOPMailContent(ac, dialog, inboxComponent);
			}
		} catch (MessagingException ex) {
			dialog.addErrorMessage("Det oppstod en feil under innhenting av data: " + ex, ex);
			return 0;
		}
	}

	/**
	 * @return returnerer antall epost kontoer hvor epost har blitt håndtert
	 */
	private static int getIMAPMailContent(MailAccount ac, ProgressRunnable dialog, DataAdder inboxComponent) throws MessagingException {
		// Incremented once after readFolder returns, so this yields 1 when the folder was read and
		// 0 when connecting failed; the message count from readFolder is not used here.
		int messagesHandled = 0;
		// This is a copy of the JVM-wide system properties, so the IMAP settings written below stay
		// with this account's session.
		Properties props = new Properties();
		props.putAll(System.getProperties());

		props.setProperty("mail.imap.connectiontimeout", "10000"); // 10 seconds
		props.setProperty("mail.imap.timeout", "60000"); // 60 seconds
		// SSL is checked first, so an account flagged for both uses SSL. With SSL the socket is
		// encrypted from the start and fallback true lets JavaMail use a plain socket if the
		// factory fails. With TLS the plain connection is upgraded by STARTTLS with auth on, and
		// fallback is false.
		if (ac.isSsl()) {
			// addProvider returns -1 and changes nothing when a provider with that name is already
			// installed.
			Security.addProvider(Security.getProvider("SunJSSE")); // JDK 17: the JSSE provider that com.sun.net.ssl.internal.ssl.Provider was
			props.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
			props.setProperty("mail.imap.socketFactory.fallback", "true");
		} else if (ac.isTls()) {
			props.setProperty("mail.imap.starttls.enable", "true");
			props.setProperty("mail.imap.auth", "true");
			props.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
			props.setProperty("mail.imap.socketFactory.fallback", "false");
		}
		// getInstance builds a new session from this account's properties.
		Session session = Session.getInstance(props, null);
		Store store = session.getStore("imap");
		dialog.setProgressText("Kobler til som " + ac.getUsername() + "...");
		try {
			// A port of 0 means none is configured, and the store then uses the protocol's default
			// port.
			if (ac.getPort() != 0) {
				store.connect(ac.getAddress(), ac.getPort(), ac.getUsername(), ac.getPassword());
			} else {
				store.connect(ac.getAddress(), ac.getUsername(), ac.getPassword());
			}
		} catch (MessagingException ex) {
			ex.printStackTrace();

			dialog.addErrorMessage("Klarte ikke \u00e5 koble til mot IMAP mail server, " + ex.getMessage() + "\n"
					+ ac.getAddress() + ", " + ac.getUsername());
			return messagesHandled;
		}
		Folder folder;
		// A non-blank configured folder name is opened as given; a null or blank name selects
		// INBOX.
		if (ac.getFolder() != null && !ac.getFolder().trim().isEmpty()) {
			System.out.println("henter default imap mappe");
			folder = store.getFolder(ac.getFolder());
		} else {
			System.out.println("henter mappe: " + ac.getFolder());
			folder = store.getFolder("INBOX");
		}
		// The store is closed in finally even when readFolder throws; readFolder closes the folder
		// itself before this runs.
		try {
			readFolder(ac, dialog, inboxComponent, folder, false);
			messagesHandled++;
		} finally {
			if (store != null) {
				try {
					store.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return messagesHandled;
	}

	/**
	 * @return returnerer antall epost som har blitt håndtert
	 */
	private static int getPOPMailContent(MailAccount ac, ProgressRunnable dialog, DataAdder inboxComponent) throws MessagingException {
		int messagesHandled = 0;
		// This is the live JVM-wide Properties object, not a copy. The plain path passes it to
		// getDefaultInstance, which creates the shared default session on its first call and
		// returns that same session afterwards.
		Properties props = System.getProperties();
		dialog.setProgressText("Kobler til som " + ac.getUsername() + "...");
		Store store;
		System.out.println("henter epost med TLS: " + ac.isTls() + " ssl: " + ac.isSsl());
		// The SSL path builds POP3SSLStore directly from a URLName that carries host, port, user
		// and password, so the no-argument connect uses those credentials.
		if (ac.isSsl()) {
			System.out.println("SSL: " + ac.isSsl());
			Properties pop3Props = new Properties();

			pop3Props.setProperty("mail.pop3.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
			pop3Props.setProperty("mail.pop3.socketFactory.fallback", "false");
			pop3Props.setProperty("mail.pop3.port", Integer.toString(ac.getPort()));
			pop3Props.setProperty("mail.pop3.connectiontimeout", "10000"); // 10 seconds
			pop3Props.setProperty("mail.pop3.timeout", "60000");
			pop3Props.setProperty("mail.pop3.socketFactory.port", ac.getPort() + "");
			URLName url = new URLName("pop3", ac.getAddress(), ac.getPort(), "", ac.getUsername(), ac.getPassword());
			Session session = Session.getInstance(pop3Props, null);
			store = new POP3SSLStore(session, url);
			store.connect();
		} else if (ac.isTls()) {
			System.out.println("TLS: " + ac.isTls());
			Properties pop3TLSProps = new Properties();

			pop3TLSProps.setProperty("mail.pop3.ssl.enable", "false");
			pop3TLSProps.setProperty("mail.pop3.starttls.enable", "true");
			pop3TLSProps.setProperty("mail.pop3.starttls.required", "true");
			pop3TLSProps.setProperty("mail.pop3.connectiontimeout", "10000"); // 10 seconds
			pop3TLSProps.setProperty("mail.pop3.timeout", "60000");
			URLName url = new URLName("pop3", ac.getAddress(), ac.getPort(), "", ac.getUsername(), ac.getPassword());
			Session session = Session.getInstance(pop3TLSProps, null);
			store = session.getStore(url);
			store.connect();
		} else {
			Session session = Session.getDefaultInstance(props, null);
			store = session.getStore("pop3");
			if (ac.getPort() != 0) {
				store.connect(ac.getAddress(), ac.getPort(), ac.getUsername(), ac.getPassword());
			} else {
				store.connect(ac.getAddress(), ac.getUsername(), ac.getPassword());
			}

		}

		// Only INBOX is read over POP3; the account's folder setting is not used on this path.
		Folder folder = store.getFolder("INBOX");
		try {
			// pop3 is true, so readFolder also flags each handled message DELETED and its
			// close(true) removes it from the server.
			messagesHandled += readFolder(ac, dialog, inboxComponent, folder, true);

		} finally {
			if (store != null) {
				try {
					store.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return messagesHandled;
	}

	/**
	 * Walks a part tree depth first and collects leaf parts that carry a filename. Children of a
	 * multipart and the message inside a message/rfc822 part are visited before the part itself is
	 * checked. Example: multipart/mixed holding a text/plain body without a filename and a PDF
	 * attachment gives one entry, the PDF.
	 */
	private static void dumpPart(Part part, List parts) throws Exception {
		// The option is read again at every level of the recursion.
		boolean readInlinedImagesFromEmail = ArchiveGeneralOptions.isReadInlinedImagesFromEmail();

		String filename = part.getFileName();
		if (part.isMimeType("multipart/*")) {
			Multipart mp = (Multipart) part.getContent();
			int count = mp.getCount();
			for (int i = 0; i < count; i++) {
				dumpPart(mp.getBodyPart(i), parts);
			}
		} else if (part.isMimeType("message/rfc822")) {
			Part p = (Part) part.getContent();
			dumpPart(p, parts);
		}

		// skip multiparts, these have already been handled
		if (!part.isMimeType("multipart/*")) {
			String disp = part.getDisposition();
			// A missing disposition counts like attachment; inline parts are taken only when the
			// inlined-images option is on.
			if (disp == null
					|| (disp.equalsIgnoreCase("attachment") || (readInlinedImagesFromEmail && disp.equalsIgnoreCase("inline")))) {

				if (filename != null) {
					try {

						// decodeText turns an RFC 2047 encoded filename into plain text;
						// getExtension returns an empty string when the name has no extension.
						filename = MimeUtility.decodeText(filename);
						String ext = FilenameUtils.getExtension(filename);
						// True when the part's class is MimeMessage or a superclass of it, so such
						// parts are not collected; every other part is cast to MimeBodyPart.
						if (!part.getClass().isAssignableFrom(MimeMessage.class)) {
							MimeBodyPart bm = (MimeBodyPart) part;
							String id = bm.getContentID();
							if (((MimeBodyPart) part).getContentID() != null) {
								if (ext.equalsIgnoreCase("bmp")) {
								}
							}
							parts.add(part);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}

	private static boolean handleMessage(MessageWrapper wrapper, String emailAccount, DataAdder inboxComponent) {
		return extractAttachmentsFromMail(wrapper, emailAccount, inboxComponent);
	}

	/**
	 * Returns true only when getAttachments gives a non-null array and every entry was stored. An
	 * empty array still gives true, and the body is stored instead. The IllegalStateException
	 * thrown on a failed attachment maps to false, so readFolder leaves that message unseen.
	 */
	private static boolean extractAttachmentsFromMail(MessageWrapper wrapper, String emailAccount, DataAdder inboxComponent) {
		MimeBodyPart[] attachments = wrapper.getAttachments();
		if (attachments != null) {
			try {
				readAndAddEmailInfoToWorkflow(emailAccount, wrapper, attachments, inboxComponent);
			} catch (IllegalStateException ex) {
				return false;
			}
			return true;
		}
		return false;
	}

	private static void readAndAddEmailInfoToWorkflow(String emailAccount, MessageWrapper wrapper,
			MimeBodyPart[] attachments, DataAdder inboxComponent) {

		// A failed log save is only printed and never stops the import of the message.
		try {
			ziriuslogObject logEntry = new ziriuslogObject();
			logEntry.setDatetime(new Timestamp(System.currentTimeMillis()));
			logEntry.setCode("readAndAddEmailInfoToWorkflow");
			logEntry.setMessage(wrapper.getMailMessage().getSubject());

			logEntry.setTargetid(emailAccount);
			logEntry.setTargettable("workflow");
			logEntry.setUserid(SystemProperties.getUser().getSelgerid());
			logEntry.setUsername(Arrays.toString(wrapper.getMailMessage().getFrom()));
			// The type field holds the attachment count as text, for example "2" for two
			// attachments.
			logEntry.setType(Integer.toString(attachments.length));

			EntityService.save(logEntry);

		} catch (Exception ex) {
			System.err.println("could not save log");
			ex.printStackTrace();
		}

		// The first value is the header text plus any plain-text body; the second is the HTML
		// body, or null when the body was not HTML.
		Pair<String, String> summaryData = generateSummary(wrapper);
		String summary = summaryData.getFirst();
		String htmlPart = summaryData.getSecond();

		boolean hasAttachment = false;
		for (MimeBodyPart attachment : attachments) {

			hasAttachment = true;
			try {

				String attachmentName = MimeUtility.decodeText(attachment.getFileName());

				InputStream is = attachment.getInputStream();

				byte[] toByteArray = IOUtils.toByteArray(is);

				// The returned document is the owner of the summary and HTML attachments added
				// below.
				wf_documentObject addData = inboxComponent.addData(attachmentName, toByteArray,
						"EPostkonto: " + emailAccount,
						ArchiveGeneralOptions.isAddNoteOnEmailedDocuments() ? summary.toString() : null);
				// When an HTML body exists the summary holds only the header, so it is named
				// EmailHead.txt; otherwise it holds the full text as Email.txt. Characters that
				// windows-1252 cannot encode become '?'.
				if (!summary.isEmpty()) {
					WorkflowDatabaseUtil.addAttachmentForDocument(addData, htmlPart != null ? "EmailHead.txt" : "Email.txt",
							summary.toString().getBytes("windows-1252"), false);
				}
				if (htmlPart != null) {
					WorkflowDatabaseUtil.addAttachmentForDocument(addData, "EmailBody.html",
							htmlPart.getBytes("windows-1252"), false);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				// Wrapping in IllegalStateException stops the loop at the first failed attachment;
				// documents already added for this message stay added.
				throw new IllegalStateException(ex);
			}
		}
		// Reached for an empty attachment array: the HTML body becomes the main document, or else
		// the summary is stored as Email.txt. Errors here are only printed, so the caller still
		// treats the message as handled.
		if (!hasAttachment) {
			try {
				if (htmlPart != null) {
					wf_documentObject addData = inboxComponent.addData("EmailBody.html",
							htmlPart.getBytes("windows-1252"), "EPostkonto: " + emailAccount,
							ArchiveGeneralOptions.isAddNoteOnEmailedDocuments() ? summary.toString() : null);
					if (!summary.isEmpty()) {
						WorkflowDatabaseUtil.addAttachmentForDocument(addData,
								htmlPart != null ? "EmailHead.txt" : "Email.txt", summary.toString().getBytes("windows-1252"),
								false);
					}
				} else {
					if (summary != null) {
						inboxComponent.addData("Email.txt", summary.getBytes("windows-1252"),
								"EPostkonto: " + emailAccount,
								ArchiveGeneralOptions.isAddNoteOnEmailedDocuments() ? summary.toString() : null);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Return the primary text content of the message.
	 * 
	 * @throws MessagingException
	 * @throws IOException
	 */
	private static Pair<Boolean, String> getText(Part p) throws MessagingException, IOException {
		// Returns whether the text is HTML, plus the text itself. In multipart/alternative the
		// first plain part is kept as a fallback, the first HTML part with text is returned at
		// once, and any part of another type is returned as soon as it is met. In any other
		// multipart the first child whose result has non-null text wins, so multipart/mixed
		// holding text/plain "Hi" then a PDF gives (false, "Hi").
		boolean textIsHtml = false;

		if (p.isMimeType("text/*")) {
			String s = (String) p.getContent();
			textIsHtml = p.isMimeType("text/html");
			return new Pair<>(textIsHtml, s);
		}
		if (p.isMimeType("multipart/alternative")) {
			// prefer html text over plain text
			Multipart mp = (Multipart) p.getContent();
			Pair<Boolean, String> text = null;
			for (int i = 0; i < mp.getCount(); i++) {
				Part bp = mp.getBodyPart(i);
				if (bp.isMimeType("text/plain")) {
					if (text == null)
						text = getText(bp);
					continue;
				} else if (bp.isMimeType("text/html")) {
					Pair<Boolean, String> s = getText(bp);
					if (s.getSecond() != null)
						return s;
				} else {
					return getText(bp);
				}
			}
			return text;
		} else if (p.isMimeType("multipart/*")) {
			Multipart mp = (Multipart) p.getContent();
			for (int i = 0; i < mp.getCount(); i++) {
				Pair<Boolean, String> s = getText(mp.getBodyPart(i));
				if (s.getSecond() != null)
					return s;
			}
		}

		// Non-text, non-multipart parts give an empty string rather than null.
		return new Pair<>(false, "");
	}

	/**
	 * The folder is opened read-write because flags are set on the messages. Only messages without
	 * SEEN are searched, and the progress maximum is their count. A message that failed stays
	 * unseen and is fetched again on the next run.
	 */
	private static int readFolder(MailAccount ac, ProgressRunnable dialog, DataAdder inboxComponent, Folder folder,
			boolean pop3) throws MessagingException {
		int messagesHandled = 0;

		dialog.setProgressText("Laster ned mails...");

		folder.open(Folder.READ_WRITE);
		try {
			Message[] messages = folder.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
			dialog.setMaximumProgress(messages.length);
			dialog.setIndeterminate(false);
			for (Message message : messages) {

				// A message already flagged seen when the loop reaches it is skipped but still
				// counts toward progress.
				if (message.getFlags().contains(Flags.Flag.SEEN)) {

					System.out.println("Hopper over epost, lest f\u00f8r: " + message.getSubject());
					dialog.setProgressText("Hopper over epost: " + message.getSubject());
				} else {
					String messageSubject = "";
					try {
						// Appending "" turns a null subject into the text "null".
						messageSubject = message.getSubject() + "";
						System.out.println("messageSubject: " + messageSubject);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					dialog.setProgressText("Henter epost: " + messageSubject);

					MessageWrapper wrapper = new MessageWrapper();
					wrapper.putMessage(message);

					if (handleMessage(wrapper, ac.getName(), inboxComponent)) {
						// POP3 messages are flagged SEEN and DELETED, so close(true) removes them
						// from the server; IMAP messages stay in the folder flagged as read.
						if (pop3) {
							message.setFlag(Flags.Flag.SEEN, true);
							message.setFlag(Flags.Flag.DELETED, true);
						} else {
							message.setFlag(Flags.Flag.SEEN, true);
						}
						messagesHandled++;
					}
				}
				dialog.addProgress();
			}
		} finally {
			// close(true) expunges messages flagged DELETED, and it runs even when handling throws
			// part way through.
			folder.close(true);
		}

		return messagesHandled;
	}

	/**
	 * Builds header lines such as "Fra: [a@b]", since address arrays are printed with
	 * Arrays.toString. A plain body is appended after a blank line; an HTML body goes to the
	 * second value instead. Any exception is printed and leaves the summary with the lines
	 * appended up to that point, so this method never throws.
	 */
	private static Pair<String, String> generateSummary(MessageWrapper wrapper) {
		StringBuilder summary = new StringBuilder();

		String htmlPart = null;
		try {
			summary.append("Fra: " + Arrays.toString(wrapper.getMailMessage().getFrom())).append("\n");
			summary.append("Til: " + Arrays.toString(wrapper.getMailMessage().getAllRecipients())).append("\n");
			summary.append("Sendt: ").append(FormatHelper.getDefaultDateTimeFormatter().format(wrapper.getMailMessage().getSentDate())).append("\n");
			summary.append("Tittel: " + wrapper.getMailMessage().getSubject()).append("\n");
			try {
				Pair<Boolean, String> text = getText(wrapper.getMailMessage());
				if (text.getFirst()) {
					htmlPart = text.getSecond();
				} else {
					summary.append("\n");
					summary.append(text.getSecond());
				}
			} catch (Exception ex) {
				System.err.println("could not extract body");
				ex.printStackTrace();
			}
		} catch (Exception ex) {
			System.err.println("could not generate summary log");
			ex.printStackTrace();
		}

		return new Pair<>(summary.toString(), htmlPart);
	}

	/**
	 * Account fields are reused: the address is the mailbox, senderemail the tenant, username the
	 * client id, password the client secret and folder the folder id. Each unread message is
	 * logged, summarised, and its attachments are downloaded. The body is stored when no
	 * attachment was added, and the message is then marked read.
	 */
	private static int getMicrosoft365MailContent(MailAccount ac, ProgressRunnable dialog, DataAdder inboxComponent)
			throws MessagingException {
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

		String emailAccount = ac.getName();

		try {
			List<MailMessage> unreadMessages = MSMailClient.getUnreadMessages(auth, 50, true, true);
			for (MailMessage msMessage : unreadMessages) {
				String messageSubject = "";
				try {
					messageSubject = msMessage.getSubject() + "";
					System.out.println("messageSubject: " + messageSubject);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				dialog.setProgressText("Henter epost: " + messageSubject);

				MessageWrapper wrapper = new MessageWrapper();

				List<EmailAttachment> attachments = msMessage.getAttachments();
				try {
					ziriuslogObject logEntry = new ziriuslogObject();
					logEntry.setDatetime(new Timestamp(System.currentTimeMillis()));
					logEntry.setCode("readAndAddEmailInfoToWorkflow");
					logEntry.setMessage(msMessage.getSubject());
					logEntry.setTargetid(emailAccount);
					logEntry.setTargettable("workflow");
					logEntry.setUserid(SystemProperties.getUser().getSelgerid());
					logEntry.setUsername(msMessage.getFromAddress());
					// Stays "0" when the message has no attachment list.
					String type = "0";
					if (attachments != null) {
						type = Integer.toString(attachments.size());
					}
					logEntry.setType(type);

					EntityService.save(logEntry);

				} catch (Exception ex) {
					System.err.println("could not save log");
					ex.printStackTrace();
				}

				StringBuilder summary = new StringBuilder();

				String htmlPart = null;
				try {
					summary.append("Fra: " + msMessage.getFromAddress()).append("\n");
					summary.append("Til: " + Arrays.toString(msMessage.getToAddress().toArray())).append("\n");
					summary.append("Tittel: " + msMessage.getSubject()).append("\n");
					try {
						// The body is kept both as the HTML document text and after the summary
						// header, whatever its actual format.
						String message = msMessage.getMessage();
						htmlPart = message;
						summary.append("\n");
						summary.append(message);
					} catch (Exception ex) {
						System.err.println("could not extract body");
						ex.printStackTrace();
					}
				} catch (Exception ex) {
					System.err.println("could not generate summary log");
					ex.printStackTrace();
				}

				boolean hasAttachment = false;
				boolean attachmentFailed = false;
				if (attachments != null) {
					for (EmailAttachment attachment : attachments) {
						try {
							boolean add = true;
							// Skipped inline items do not set hasAttachment, so a message with
							// only skipped inline items gets its body stored instead.
							if ("inline".equalsIgnoreCase(attachment.getFileType()) && !ArchiveGeneralOptions.isReadInlinedImagesFromEmail()) {
								add = false;
								System.out.println("Hopper  over inline vedlegg" + attachment.getFileName());
							}
							if (add) {
								hasAttachment = true;
								String attachmentName = MimeUtility.decodeText(attachment.getFileName());
								System.out.println(attachmentName + "  type: "+attachment.getFileType()+"    --> attachment.getS3Url()  :" + attachment.getS3Url());
								// The bytes are fetched through MSMailClient from the URL the
								// attachment carries.
								byte[] toByteArray = MSMailClient.getBinaryForS3Attachment(attachment.getS3Url());

								inboxComponent.addData(attachmentName, toByteArray, "EPostkonto: " + emailAccount,
										ArchiveGeneralOptions.isAddNoteOnEmailedDocuments() ? summary.toString() : null);

							}
						} catch (Exception ex) {
							ex.printStackTrace();
							// The loop continues with the remaining attachments; documents added
							// before the failure stay added.
							attachmentFailed = true;
						}
					}
				}
				try {
					// The body document is created only when no attachment was added for this
					// message.
					if (!hasAttachment) {
						if (htmlPart != null) {
							inboxComponent.addData("EmailBody.html", htmlPart.getBytes("windows-1252"),
									"EPostkonto: " + emailAccount,
									ArchiveGeneralOptions.isAddNoteOnEmailedDocuments() ? summary.toString() : null);

						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// A message with an attachment that failed stays unread, so it is read again on the
				// next run.
				if (!attachmentFailed) {
					MSMailClient.updateEmailAsRead(auth, msMessage);
					messagesHandled++;
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new MessagingException(ex.getMessage());
		}
		return messagesHandled;
	}

}
