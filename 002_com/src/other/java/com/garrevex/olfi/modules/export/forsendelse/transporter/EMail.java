/*
 * Delivers a publishing job's converted output by email, either through a Microsoft 365 mail REST
 * client or over SMTP with Apache Commons Email. publish looks up the job's publisher recipe and
 * passes it to send. send first picks the connection settings, then branches on the server type.
 * Both branches split the publisher's semicolon-separated To/CC/BCC strings, record each address
 * in the address book, build subject and body from the job source, attach every non-empty
 * converted item and send. Failures reach the caller as EmailException, and the SMTP branch
 * rewrites them into Norwegian user messages.
 */
package com.garrevex.olfi.modules.export.forsendelse.transporter;

import com.jgoodies.binding.value.ValueHolder;
import com.sun.mail.smtp.SMTPAddressFailedException;
import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.emailoptions.MyEmailOptionsPage;
import com.garrevex.core.emailoptions.SecurityType;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.efaktura.TempStorageClient;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.restclient.msmail.MSMailClient;
import com.garrevex.restclient.msmail.MsMailAuthModel;
import com.garrevex.restclient.msmail.invoker.ApiException;
import com.garrevex.restclient.msmail.models.EmailAttachment;
import com.garrevex.restclient.msmail.models.MailMessage;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.zip.DataFormatException;

import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.internet.AddressException;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.apache.commons.mail.MultiPartEmail;

public class EMail implements TransporterInterface {
	/**
	 * Server-type values. send compares them ignoring case, and any other value, including null,
	 * selects SMTP. getOutgoingServerTypeCombo offers both as choices.
	 */
	public static final String serverType_MICROSOFT365 = "MICROSOFT365";
	public static final String serverType_SMTP = "SMTP";

	/**
	 * Returns true whenever it returns at all; every failure reaches the caller as one of the
	 * declared exceptions.
	 */
	@Override
	public boolean publish(JobWrapper job, ConvertedData... cd) throws DataFormatException, EmailException, IOException {
		return sendMail(job, cd);
	}

	/**
	 * Resolves the recipe from the publisher's publish type through JobUtil. send's result is not
	 * checked because send only returns true or throws.
	 */
	private static boolean sendMail(JobWrapper job, ConvertedData... cd)
			throws DataFormatException, EmailException, IOException {
		PublisherRecipe system = JobUtil.getPublisherRecipe(job.getJob().getPublisher().getPublishtype());
		send(system, cd, job);
		return true;
	}

	/**
	 * Standalone manual send through the same MSMailClient call the Microsoft 365 branch uses,
	 * with fixed addresses and an attachment read from a fixed local path. Files.readAllBytes
	 * throws IOException if that file does not exist.
	 */
	public static void main(String[] args) throws ApiException, IOException {
		String userEmail = "sender@customer.example";
		String clientId = "YOUR_CLIENT_ID";
		String clientSecretId = "YOUR_CLIENT_SECRET";
		String tenantId = "YOUR_TENANT_ID";

		MsMailAuthModel auth = new MsMailAuthModel();
		auth.setClientId(clientId);
		auth.setClientSecretId(clientSecretId);
		auth.setTenantId(tenantId);
		auth.setUserEmail(userEmail);

		MailMessage m = new MailMessage();
		List<String> to = new ArrayList<String>();
		to.add("recipient@company.example");

		m.setSubject("TEST SEND");
		m.setToAddress(to);
		m.setMessage("Jallatest message body");
		m.setFromAddress(userEmail);
		m.setFromName("JALLATESTER");

		EmailAttachment emailAttachment = new EmailAttachment();
		File file = new File("c:\\RHDSetup.log");
		emailAttachment.setFileContent(Files.readAllBytes(file.toPath()));
		emailAttachment.setFileName("jallafile.txt");
		m.addAttachmentsItem(emailAttachment);

		MSMailClient.sendMail(auth, m);
	}

	/**
	 * Precondition: the publisher must have a non-empty To string. The SMTP branch also needs a
	 * host, a non-zero port and a sender address. Each of these is checked before sending and
	 * fails with an EmailException that has no cause.
	 */
	private static boolean send(PublisherRecipe publisher, ConvertedData[] cd, JobWrapper job)
			throws EmailException, IOException, DataFormatException {
		FormatGroup formatGroup = job.getJob().getGroup();
		String senderName;
		String senderAddress;
		boolean useOwnEmail;
		// The user's own mail options are consulted only for MailUtil conversions; every other
		// converter always uses the recipe's settings. Putting the constant first makes a null
		// convert type compare false.
		if ("MailUtil".equals(job.getJob().getConverter().getConvertType())) {
			useOwnEmail = MyEmailOptionsPage.isUseOwnEmail();
		} else {
			useOwnEmail = false;
		}

		String smtpAddress;
		int smtpPort;
		String smtpUser;
		String smtpPassword;
		boolean ssl;
		boolean tls;
		String servertype; // MICROSOFT365/SMTP

		if (useOwnEmail) {
			senderName = MyEmailOptionsPage.getSenderName();
			senderAddress = MyEmailOptionsPage.getSenderAddress();
			smtpAddress = MyEmailOptionsPage.getSmtpAddress();
			smtpPort = MyEmailOptionsPage.getSmtpPort();
			smtpUser = MyEmailOptionsPage.getSmtpUser();
			smtpPassword = MyEmailOptionsPage.getSmtpPassword();
			SecurityType securityType = MyEmailOptionsPage.getSecurityType();
			// At most one of ssl and tls ends up true; any other security type leaves both false.
			ssl = securityType == SecurityType.SSL;
			tls = securityType == SecurityType.TLS;
			servertype = MyEmailOptionsPage.getServerType();
		} else {
			senderName = publisher.getEmail_sender();
			senderAddress = publisher.getEmail_senderaddress();
			smtpAddress = publisher.getAddress();
			smtpPort = publisher.getPort();
			smtpUser = publisher.getUser();
			smtpPassword = publisher.getPassword();
			ssl = publisher.isSecureconnection();
			tls = publisher.isSecureconnectiontls();
			servertype = publisher.getEmail_ServerType(); // MICROSOFT365/SMTP
		}

		// The same seven settings are reused with different meanings in this branch, as the
		// assignments below show.
		if (servertype != null && servertype.equalsIgnoreCase(serverType_MICROSOFT365)) {
			// send with microsoft365
			System.out.println("XXXXX    MICROSOFT365  sending mail");
			String userEmail = senderAddress;           // sender address
			String clientId = smtpUser;                 // client id is stored as the user
			String clientSecretId = smtpPassword;       // client secret is stored as the password
			String tenantId = smtpAddress;              // tenant id is stored as the server address

			MsMailAuthModel auth = new MsMailAuthModel();
			auth.setClientId(clientId);
			auth.setClientSecretId(clientSecretId);
			auth.setTenantId(tenantId);
			auth.setUserEmail(userEmail);

			MailMessage mailMessage = new MailMessage();
			mailMessage.setFromAddress(userEmail);
			mailMessage.setFromName(senderName);

			// Placeholders in the subject template are filled from the job's source object; the
			// SMTP branch does the same.
			String subject = BeanPropertyUtil.replaceText(job.getSource(), formatGroup.getEmailsubject());
			mailMessage.setSubject(subject);

			List<String> to = new ArrayList<String>();
			List<String> cc = new ArrayList<String>();
			List<String> bcc = new ArrayList<String>();
			// Only a null or zero-length To string is rejected here. Blank entries inside a
			// semicolon list are handled below.
			if (job.getJob().getPublisher().getEmail_address() == null
					|| job.getJob().getPublisher().getEmail_address().length() == 0) {
				throw new EmailException("Du har ikke fylt ut til adresse på epost");
			}
			// Example: "a@x;;b@x" splits to ["a@x", "", "b@x"]. The first loop takes "a@x" and the
			// second loop skips "" and adds "b@x". String.split drops trailing empty pieces, so
			// ";;" yields an empty array, nothing is found, and the exception below is thrown.
			if (job.getJob().getPublisher().getEmail_address().contains(";")) {
				String[] mailAddresses = job.getJob().getPublisher().getEmail_address().split(";");
				int firstMailAddress = 0;
				boolean found = false;
				// Finds the first entry that is not exactly empty, adds it trimmed to To, and
				// leaves firstMailAddress at its index so the next loop can continue after it.
				while (firstMailAddress < mailAddresses.length) {
					if (mailAddresses[firstMailAddress].isEmpty()) {
						firstMailAddress++;
						continue;
					} else {
						to.add(mailAddresses[firstMailAddress].trim());
						try {
							AddressBookUtil.addEmail(mailAddresses[firstMailAddress].trim());
						} catch (Exception e) {
							e.printStackTrace();
						}
						found = true;
						break;
					}
				}
				if (!found) {
					throw new EmailException("Du har ikke fylt ut til adresse på epost");
				}
				// In this branch all remaining addresses also go to To, trimmed, and each is
				// recorded in the address book.
				for (int i = firstMailAddress + 1; i < mailAddresses.length; i++) {
					// Entries that are empty or contain only spaces are skipped.
					if (mailAddresses[i].isEmpty() || mailAddresses[i].trim().isEmpty()) {
						continue;
					}
					to.add(mailAddresses[i].trim());
					try {
						AddressBookUtil.addEmail(mailAddresses[i].trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				to.add(job.getJob().getPublisher().getEmail_address().trim());
				try {
					AddressBookUtil.addEmail(job.getJob().getPublisher().getEmail_address().trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each non-empty CC piece is trimmed and stored. Address-book failures are only
			// printed, so they never stop the send; BCC below follows the same rule.
			String email_CCAddress = job.getJob().getPublisher().getEmail_CCAddress();
			if (email_CCAddress != null && !email_CCAddress.isEmpty()) {
				String[] split = email_CCAddress.split(";");

				for (String adress : split) {
					if (adress != null && !adress.isEmpty()) {
						cc.add(adress.trim());
						try {
							AddressBookUtil.addEmail(adress.trim());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			String email_BCCAddress = job.getJob().getPublisher().getEmail_BCCAddress();
			if (email_BCCAddress != null && !email_BCCAddress.isEmpty()) {
				String[] split = email_BCCAddress.split(";");

				for (String adress : split) {
					if (adress != null && !adress.isEmpty()) {
						bcc.add(adress.trim());
						try {
							AddressBookUtil.addEmail(adress.trim());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			mailMessage.setToAddress(to);
			mailMessage.setCcAddress(cc);
			mailMessage.setBccAddress(bcc);

			String message = BeanPropertyUtil.replaceText(job.getSource(), formatGroup.getEmailtext());
			// Turns each line break into an HTML break. The two-character pairs are listed first
			// so "a\r\nb" becomes "a<br />b" with one break instead of two.
			message = message.replaceAll("(\r\n|\n\r|\r|\n)", "<br />");
			mailMessage.setMessage(message);

			// Null items and items with null or zero-length bytes are skipped, so an empty export
			// produces a mail without that attachment.
			if (cd != null) {
				for (ConvertedData convertedData : cd) {
					if (convertedData != null && convertedData.getBytes() != null && convertedData.getBytes().length != 0) {
						EmailAttachment emailAttachment = new EmailAttachment();
						emailAttachment.setFileName(convertedData.getSuggestedFileName());

						boolean usingPresignedAttachment = true;
						if (usingPresignedAttachment) {
							// upload the file to temp storage and attach the download link
							Pair<String, String> urls = TempStorageClient.generateUrls(convertedData.getSuggestedFileName(), 1);
							String uploadUrl = urls.getFirst();
							TempStorageClient.upload(uploadUrl, convertedData.getBytes());

							String downloadUrl = urls.getSecond();
							System.out.println(downloadUrl);
							emailAttachment.s3Url(downloadUrl);
						} else {
							// file content is embedded in the message
							String encoding = JobUtil.getEncoding(job.getJob().getConverter());  // get encoding from recipe

							String tempname = UUID.randomUUID().toString();
							File byteArrayAttatchment = FileUtil.getTempFile(tempname);

							if (convertedData.getEncoding() != null) {
								FileUtil.writeString(byteArrayAttatchment, encoding, new String(convertedData.getBytes(), encoding));
							} else {
								FileUtil.writeBytes(byteArrayAttatchment, convertedData.getBytes());
							}
							byteArrayAttatchment.deleteOnExit();

							emailAttachment.setFileContent(Files.readAllBytes(byteArrayAttatchment.toPath()));
						}
						mailMessage.addAttachmentsItem(emailAttachment);
					}
				}
			}

			try {
				if (Workbench.isDeveloperMode()) {
					System.out.println("to : " + Arrays.toString(to.toArray()));
					System.out.println("cc : " + Arrays.toString(cc.toArray()));
					System.out.println("bcc : " + Arrays.toString(bcc.toArray()));
					System.out.println("Subject : " + subject);
					System.out.println("Message : " + message);
					if (mailMessage != null && mailMessage.getAttachments() != null && !mailMessage.getAttachments().isEmpty()) {
						System.out.println("Attachments : " + mailMessage.getAttachments().size());
					}
				}

				// Any ApiException from the client is caught below; a successful call returns
				// true.
				MSMailClient.sendMail(auth, mailMessage);
				return true;
			} catch (ApiException ex) {
				ex.printStackTrace();
				EmailException myException = new EmailException();
				myException.setStackTrace(ex.getStackTrace());
				throw myException;

			}
		} else {
			// send with SMTP
			try {
				HtmlEmail htmlEmail = null;
				MultiPartEmail email;
				boolean html;
				// Text is treated as HTML when its trimmed, lower-cased form starts with "<html>";
				// for example "  <HTML><p>Hei" qualifies. htmlEmail stays null unless html is
				// true, and only the html path below dereferences it.
				if (formatGroup.getEmailtext() != null && formatGroup.getEmailtext().toLowerCase().trim().startsWith("<html>")) {
					htmlEmail = new HtmlEmail();
					email = htmlEmail;
					html = true;
				} else {
					email = new MultiPartEmail();
					html = false;
				}

				try {
					// Protocol debug output is enabled by the system property emailDebug=true or
					// by developer mode. Failures while setting it are printed and ignored.
					if (Boolean.parseBoolean(System.getProperty("emailDebug")) || Workbench.isDeveloperMode()) {
						email.setDebug(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// To address
				if (job.getJob().getPublisher().getEmail_address() == null
						|| job.getJob().getPublisher().getEmail_address().length() == 0) {
					throw new EmailException("Du har ikke fylt ut til adresse på epost");
				}
				// Here the first non-empty entry becomes the To recipient and each later non-blank
				// entry is added as CC. Entries are passed untrimmed.
				if (job.getJob().getPublisher().getEmail_address().contains(";")) {
					String[] mailAddresses = job.getJob().getPublisher().getEmail_address().split(";");
					int firstMailAddress = 0;
					boolean found = false;
					while (firstMailAddress < mailAddresses.length) {
						if (mailAddresses[firstMailAddress].isEmpty()) {
							firstMailAddress++;
							continue;
						} else {
							email.addTo(mailAddresses[firstMailAddress]);
							try {
								AddressBookUtil.addEmail(mailAddresses[firstMailAddress]);
							} catch (Exception e) {
								e.printStackTrace();
							}
							found = true;
							break;
						}
					}
					if (!found) {
						throw new EmailException("Du har ikke fylt ut til adresse på epost");
					}
					for (int i = firstMailAddress + 1; i < mailAddresses.length; i++) {
						if (mailAddresses[i].isEmpty() || mailAddresses[i].trim().isEmpty()) {
							continue;
						}
						email.addCc(mailAddresses[i]);
						try {
							AddressBookUtil.addEmail(mailAddresses[i]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// A single address is passed as both the address and its display name.
					email.addTo(job.getJob().getPublisher().getEmail_address(),
							job.getJob().getPublisher().getEmail_address());
					try {
						AddressBookUtil.addEmail(job.getJob().getPublisher().getEmail_address());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// CC address
				String email_CCAddress = job.getJob().getPublisher().getEmail_CCAddress();
				if (email_CCAddress != null && !email_CCAddress.isEmpty()) {
					String[] split = email_CCAddress.split(";");

					for (String adress : split) {
						if (adress != null && !adress.isEmpty()) {
							email.addCc(adress);
							try {
								AddressBookUtil.addEmail(adress);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

				// BCC address
				String email_BCCAddress = job.getJob().getPublisher().getEmail_BCCAddress();
				if (email_BCCAddress != null && !email_BCCAddress.isEmpty()) {
					String[] split = email_BCCAddress.split(";");

					for (String adress : split) {
						if (adress != null && !adress.isEmpty()) {
							email.addBcc(adress);
							try {
								AddressBookUtil.addEmail(adress);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

				// Host
				if (smtpAddress == null || smtpAddress.length() == 0) {
					if (useOwnEmail) {
						throw new EmailException(
								"Du har ikke fylt ut til smtp adresse i Epostsending innstillinger under Fil->Mine innstillinger-> Generelt -> Epostsending");
					} else {
						throw new EmailException(
								"Du har ikke fylt ut til smtp adresse på epost forsendelse i ajourhold.");
					}
				}
				email.setHostName(smtpAddress);

				// Password
				if ((smtpUser != null && smtpUser.length() != 0) || (smtpPassword != null && smtpPassword.length() != 0)) {
					email.setAuthentication(smtpUser, smtpPassword);
				}

				// Port
				email.setSmtpPort(smtpPort);
				if (smtpPort == 0) {
					if (useOwnEmail) {
						throw new EmailException(
								"Du har ikke fylt ut til smtp port i Epostsending innstillinger under Fil->Mine innstillinger-> Generelt -> Epostsending");
					} else {
						throw new EmailException(
								"Du har ikke fylt ut til smtp port (typisk verdi er 25) på epost forsendelse i ajourhold");
					}
				}

				// Fra
				email.setFrom(senderAddress, senderName);
				if (senderAddress == null || senderAddress.length() == 0) {
					if (useOwnEmail) {
						throw new EmailException(
								"Du har ikke fylt ut avsender adresse  i Epostsending innstillinger under Fil->Mine innstillinger-> Generelt -> Epostsending");
					} else {
						throw new EmailException(
								"Du har ikke fylt ut avsender adresse på epost forsendelse i ajourhold");
					}
				}
				// Bounces go back to the sender address.
				email.setBounceAddress(senderAddress);
				email.setSSL(ssl);
				email.setTLS(tls);

				// Vedlegg
				if (cd != null) {
					for (ConvertedData convertedData : cd) {
						if (convertedData != null && convertedData.getBytes() != null && convertedData.getBytes().length != 0) {
							// Commons Email attaches from a file path, so each converted item is
							// first written to a temp file with a random UUID name.
							org.apache.commons.mail.EmailAttachment attatchment = new org.apache.commons.mail.EmailAttachment();
							String encoding = JobUtil.getEncoding(job.getJob().getConverter());  // get encoding from recipe

							String tempname = UUID.randomUUID().toString();
							File byteArrayAttatchment = FileUtil.getTempFile(tempname);

							// When the converted data reports an encoding, the bytes are decoded
							// and written back using the encoding configured on the job's
							// converter. Otherwise the raw bytes are copied unchanged.
							if (convertedData.getEncoding() != null) {
								FileUtil.writeString(byteArrayAttatchment, encoding, new String(convertedData.getBytes(), encoding));
							} else {
								FileUtil.writeBytes(byteArrayAttatchment, convertedData.getBytes());
							}

							// Add a file from the file system
							attatchment.setPath(byteArrayAttatchment.getAbsolutePath());
							attatchment.setDisposition(org.apache.commons.mail.EmailAttachment.ATTACHMENT);
							// Non-MailUtil converters get a description looked up under
							// "format.<convertType>.description". ResourceBundle.getString throws
							// an unchecked MissingResourceException if that key is absent, and the
							// EmailException handler below does not catch it.
							if (job.getJob().getConverter() != null
									&& job.getJob().getConverter().getConvertType() != null
									&& !job.getJob().getConverter().getConvertType().equals("MailUtil")) {
								attatchment.setDescription(JobHelper.getBundle()
										.getString("format." + job.getJob().getConverter().getConvertType() + ".description"));
							}

							attatchment.setName(convertedData.getSuggestedFileName());
							email.attach(attatchment);
							// The temp file must still exist when email.send reads it, so it is
							// removed only at JVM exit rather than right away.
							byteArrayAttatchment.deleteOnExit();
						}
					}
				}

				email.setSubject(BeanPropertyUtil.replaceText(job.getSource(), formatGroup.getEmailsubject()));

				if (html) {
					// HTML mails also carry a plain-text alternative: a notice that the reader
					// lacks HTML support, followed by the filled template.
					htmlEmail.setTextMsg("Din epost leser støtter ikke html oppgrader til en nyere epost leser!\r\n\r\n\r\n"
							+ BeanPropertyUtil.replaceText(job.getSource(), formatGroup.getEmailtext()));
					try {
						URL url = new URL("https://www.acme.example/wp-content/uploads/2020/02/acme-logo-transparent.png");
						// embed attaches the image from the URL and returns the content id that
						// the cid: reference in the HTML body points to.
						String logoId = htmlEmail.embed(url, "Acme logo");
						htmlEmail.setHtmlMsg(
								"<html><p>" + BeanPropertyUtil.replaceText(job.getSource(), formatGroup.getEmailtext())
										+ "</p><hr><a href=\"http://www.acme.example\">" + "<img src=\"cid:" + logoId
										+ "\" border=\"0\"><br>Acme - vil du kan vi</a></html>");
					} catch (MalformedURLException e) {
						// Only a malformed logo URL falls back to this simpler body. Other embed
						// failures throw EmailException and go through the handler below.
						htmlEmail.setHtmlMsg(
								"<html><body><p> <a href=\"http://www.acme.example\">Acme - vil du kan vi</a></p><p></body></html>");
					}
				} else {
					// A null or empty template sends the fixed body "Epost forsendelse" instead.
					if (formatGroup.getEmailtext() != null && formatGroup.getEmailtext().length() != 0) {
						// Text message
						String replaceText = BeanPropertyUtil.replaceText(job.getSource(), formatGroup.getEmailtext());
						// The signature line is added only to plain-text mails with a non-empty
						// template, and only when the remembered "GarrevexMailSignatur" checkbox
						// value is true.
						boolean value = RememberingCheckBox.getValue(false, false, false,
								"GarrevexMailSignatur", true);
						System.out.println("Bruke acme signatur....: " + value);
						if (value) {
							replaceText += "\n\nSendt fra Acme ERP, www.acme.example";
						}
						email.setMsg(replaceText);
					} else {
						email.setMsg("Epost forsendelse");

					}
				}
				email.send();
				return true;
			} catch (EmailException ex) {
				ex.printStackTrace();
				// translate the cause into a readable message
				EmailException myException;
				if (ex.getCause() instanceof SendFailedException) {
					// A nested SMTPAddressFailedException is reported as a contact failure with
					// its message. Any other nested cause is reported as a settings problem.
					if (ex.getCause().getCause() != null) {
						if (ex.getCause().getCause() instanceof SMTPAddressFailedException) {
							SMTPAddressFailedException smtpException = (SMTPAddressFailedException) ex.getCause().getCause();
							myException = new EmailException("Kunne ikke kontakte smtp server: "
									+ smtpException.getMessage());
						} else {
							myException = new EmailException("Kunne ikke sende mail. Sjekk innstillingene. "
									+ ex.getCause().getCause().getMessage());
							myException.setStackTrace(ex.getStackTrace());
						}
					} else {
						// With no nested cause, the message lists the invalid addresses and the
						// valid but unsent addresses. For example, one bad recipient gives
						// "Ugyldige adresse(r): bad@x, ".
						SendFailedException sfe = (SendFailedException) ex.getCause();
						StringBuffer buffer = new StringBuffer();
						if (sfe.getInvalidAddresses() != null) {
							buffer.append("Ugyldige adresse(r): ");
							for (Address address : sfe.getInvalidAddresses()) {
								buffer.append(address.toString() + ", ");
							}
						}
						if (sfe.getValidUnsentAddresses() != null) {
							buffer.append("Ikke sendte adresse(r): ");
							for (Address address : sfe.getValidUnsentAddresses()) {
								buffer.append(address.toString() + ",");
							}
						}
						myException = new EmailException("Kunne ikke sende mail: " + sfe.getMessage() + " " + buffer
								+ "\r\n" + ex.getMessage());
						myException.setStackTrace(ex.getStackTrace());
					}
				} else if (ex.getCause() instanceof AddressException) {
					myException = new EmailException("Avsender eller mottager av epost er ikke en gyldig epost adresse: \r\n"
							+ ex.getMessage(), ex);
					myException.setStackTrace(ex.getStackTrace());
				} else if (ex.getCause() instanceof AuthenticationFailedException) {
					myException = new EmailException("Autentiserings feil mot SMTP server. Sjekk brukernavn/passord\r\n"
							+ ex.getMessage(), ex);
					myException.setStackTrace(ex.getStackTrace());
				} else {
					// Causes that are not MessagingException, including null, propagate as the
					// original exception. Remaining messaging errors are reported as a connection
					// failure naming host:port.
					if (!(ex.getCause() instanceof MessagingException)) {
						throw ex;
					}
					myException = new EmailException("Kunne ikke koble til SMTP server: " + smtpAddress + ":"
							+ smtpPort + "\r\n" + ex.getMessage(), ex);
					myException.setStackTrace(ex.getStackTrace());
				}
				throw myException;
			}
		}

	}

	/**
	 * Builds a two-entry selector, SMTP first and then MICROSOFT365, bound to a ValueHolder that
	 * starts with initValue. The value is set again after the units exist so the initial choice is
	 * shown.
	 */
	public static zCombo getOutgoingServerTypeCombo(String initValue) {
		ValueHolder serverTypeVh = new ValueHolder(initValue);
		zCombo serverType = new zCombo(serverTypeVh);
		serverType.addUnit(new comboUnit(EMail.serverType_SMTP, EMail.serverType_SMTP));
		serverType.addUnit(new comboUnit(EMail.serverType_MICROSOFT365, EMail.serverType_MICROSOFT365));
		serverType.setVerdi(initValue);
		return serverType;
	}
}
