/*
 * Sends a publishing job's converted output as email over one of three routes, picked by a server
 * type from either the publisher recipe or the user's own email options. A Gmail or Microsoft 365
 * server type builds a service MailMessage through createEmailServiceMessage and hands it to a
 * REST email API. Any other value, including SMTP or null, builds a commons-email message and
 * sends it over SMTP. Subject and body come from the same two resolvers on every route. Failures
 * reach the caller only as EmailException, and send returns true once it finishes without one. A
 * static helper also builds the combo box that offers the three server types.
 */
package com.garrevex.olfi.modules.export.forsendelse.transporter;

import com.jgoodies.binding.value.ValueHolder;
import com.sun.mail.smtp.SMTPAddressFailedException;
import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.emailoptions.MyEmailOptionsPage;
import com.garrevex.core.emailoptions.SecurityType;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.MimeTypes;
import com.garrevex.core.util.Pair;
import com.garrevex.efaktura.TempStorageClient;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.email.EmailServiceApiErrorFormatter;
import com.garrevex.olfi.modules.email.EmailServiceUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.restclient.msmail.MSMailClient;
import com.garrevex.restclient.msmail.MsMailAuthModel;
import com.garrevex.restclient.msmail.api.EmailServiceApi;
import com.garrevex.restclient.msmail.invoker.ApiException;
import com.garrevex.restclient.msmail.models.EmailAttachment;
import com.garrevex.restclient.msmail.models.MailMessage;
import com.garrevex.restclient.msmail.models.PartyDetails;
import com.garrevex.restclient.msmail.models.SendEmailRequest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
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

/**
 * Transporter that publish() drives with one job and its converted attachments; it keeps no
 * instance state, so all work happens in static methods.
 */
public class EMail implements TransporterInterface{
    /**
     * Server type keys, matched case-insensitively in send; there is no separate SMTP branch, so
     * SMTP is simply whatever matches neither of the other two keys.
     */
    public final static String serverType_MICROSOFT365 = "MICROSOFT365";
    public final static String serverType_GMAIL = "GMAIL";
    public final static String serverType_SMTP = "SMTP";
    /**
     * For a Purre source, a non-blank subject on the job's publisher wins and is returned as is.
     * Otherwise the format group's subject is used: returned raw for Purre, or run through
     * BeanPropertyUtil.replaceText against the source bean for any other source.
     */
    private static String resolveEmailSubject(JobWrapper job, FormatGroup formatGroup) {
        String subject = null;

        if(job != null && job.getJob() != null && job.getJob().getPublisher() != null) {
            if(job.getSource() instanceof Purre) {
                //Pr bruker publiseringsegentskap
                subject = job.getJob().getPublisher().getEmail_subject();
                // The trim check means a whitespace-only publisher subject falls back to the
                // format group subject.
                if(subject != null && !subject.trim().isEmpty()) {
                    return subject;
                }
            }
        }
        // A null format group gives a null subject, which is passed on or returned rather than
        // rejected.
        subject = formatGroup == null ? null : formatGroup.getEmailsubject();
        if (job != null && job.getSource() instanceof Purre)
            return subject;// purring: ingen tekstfletting
        return BeanPropertyUtil.replaceText(
                job.getSource(),
                subject);
    }

    /**
     * Mirrors resolveEmailSubject for the body: a non-blank publisher body for Purre, otherwise
     * the group's email text, which is merged with the source bean only when the source is not
     * Purre.
     */
    private static String resolveEmailBody(JobWrapper job, FormatGroup formatGroup) {
        String body = null;

        if(job != null &&  job.getJob() != null &&  job.getJob().getPublisher() != null) {
            if(job.getSource() instanceof Purre) {
                //Pr bruker publiseringsegentskap
                body = job.getJob().getPublisher().getEmail_body();
                if(body != null && !body.trim().isEmpty()) {
                    return body;
                }
            }
        }

        body = formatGroup == null ? null : formatGroup.getEmailtext();
        if (job != null && job.getSource() instanceof Purre)
            return body;// purring: ingen tekstfletting
        return BeanPropertyUtil.replaceText(
                job.getSource(),
                body);
    }

    /**
     * Turns an API error from the email service into the text used for the EmailException raised
     * on the Gmail and Microsoft 365 routes.
     */
    private static String buildEmailServiceErrorMessage(ApiException ex) {
        return EmailServiceApiErrorFormatter.format(ex);
    }

    /**
     * Builds the service-side MailMessage shared by the Gmail and Microsoft 365 routes: sender,
     * trimmed subject, To/CC/BCC lists from the publisher, an HTML-ready body and attachments. It
     * throws EmailException when the publisher has no usable To address. Every recipient is also
     * offered to the address book, and a failure there is only printed so that it cannot stop the
     * send.
     */
    private static MailMessage createEmailServiceMessage(
            String fromEmail,
            String senderName,
            ConvertedData[] convertedData,
            JobWrapper job)
            throws EmailException, DataFormatException, UnsupportedEncodingException, IOException {
        System.err.println("createEmailServiceMessage START");
        FormatGroup formatGroup = job.getJob().getGroup();
        MailMessage mailMessage = new MailMessage();
        mailMessage.setFromAddress(fromEmail);
        mailMessage.setFromName(senderName);

        // The subject is trimmed only when it is present; a null subject is set as null.
        String subject = resolveEmailSubject(job, formatGroup);
        if (subject != null)
            mailMessage.setSubject(subject.trim());
        else mailMessage.setSubject(subject);

        List<String> to = new ArrayList<>();
        List<String> cc = new ArrayList<>();
        List<String> bcc = new ArrayList<>();
        // A null or zero-length To field is rejected before any list is built.
        if (job.getJob().getPublisher().getEmail_address() == null
                || job.getJob().getPublisher().getEmail_address().length() == 0)
            throw new EmailException("Du har ikke fylt ut til adresse på epost");

        // Every non-empty entry ends up in the To list, trimmed. For example ";a@x;;b@y" splits to
        // ["", "a@x", "", "b@y"]: the first loop skips index 0 and takes a@x, then the second loop
        // skips index 2 and adds b@y.
        if (job.getJob().getPublisher().getEmail_address().contains(";")) {
            String[] mailAddresses = job.getJob().getPublisher().getEmail_address().split(";");

            int firstMailAddress = 0;
            boolean found = false;

            // The index is kept after the loop so the second loop can resume just past the first
            // address that was found.
            for (firstMailAddress = 0; firstMailAddress < mailAddresses.length; firstMailAddress++) {
                if (mailAddresses[firstMailAddress].isEmpty())
                    continue;

                to.add(mailAddresses[firstMailAddress].trim());

                try {
                    AddressBookUtil.addEmail(mailAddresses[firstMailAddress].trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                found = true;
                break;
            }
            // found stays false when no entry is non-empty; ";;" splits to an empty array, for
            // instance, and ends here with the missing-address exception.
            if (!found)
                throw new EmailException("Du har ikke fylt ut til adresse på epost");
            //loop over the rest
            for (int i = firstMailAddress + 1; i < mailAddresses.length; i++) {

                if (mailAddresses[i].trim().isEmpty())
                    continue;

                if (!mailAddresses[i].isEmpty())
                    to.add(mailAddresses[i].trim());
                try {
                    AddressBookUtil.addEmail(mailAddresses[i].trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without a semicolon the whole field is taken as one trimmed address.
            to.add(job.getJob().getPublisher().getEmail_address().trim());
            try {
                AddressBookUtil.addEmail(job.getJob().getPublisher().getEmail_address().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // CC and BCC are optional and split on semicolons like To. Entries that are exactly empty
        // are skipped and the rest are trimmed, so "c@x;;d@y" gives [c@x, d@y].
        String email_CCAddress = job.getJob().getPublisher().getEmail_CCAddress();
        if (email_CCAddress != null && !email_CCAddress.isEmpty()) {
            String[] ccAddress4s = email_CCAddress.split(";");

            for (String ccaddress : ccAddress4s) {
                if (ccaddress != null && !ccaddress.isEmpty()) {
                    cc.add(ccaddress.trim());
                    try {
                        AddressBookUtil.addEmail(ccaddress.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String email_BCCAddress = job.getJob().getPublisher().getEmail_BCCAddress();
        if (email_BCCAddress != null && !email_BCCAddress.isEmpty()) {
            String[] bccAddress4s = email_BCCAddress.split(";");

            for (String bccaddress : bccAddress4s) {
                if (bccaddress != null && !bccaddress.isEmpty()) {
                    bcc.add(bccaddress.trim());
                    try {
                        AddressBookUtil.addEmail(bccaddress.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The lists are set even when empty, so CC and BCC are empty lists rather than null.
        mailMessage.setToAddress(to);
        mailMessage.setCcAddress(cc);
        mailMessage.setBccAddress(bcc);

        // A null body becomes empty. Each line break becomes "<br />"; the alternation lists \r\n
        // before \r, so "Hei\r\nTakk" gives "Hei<br />Takk" with a single break.
        String message =  resolveEmailBody(job, formatGroup);
        if (message == null)
            message = "";
        message = message.replaceAll("(\r\n|\n\r|\r|\n)", "<br />");
        mailMessage.setMessage(message);

        // Null items and items with null or zero-length bytes are skipped, so only real content
        // becomes an attachment.
        if (convertedData != null) {
            for (ConvertedData convertedItem : convertedData) {
                if (convertedItem == null || convertedItem.getBytes() == null || convertedItem.getBytes().length == 0)
                    continue;
                EmailAttachment emailAttachment = new EmailAttachment();
                emailAttachment.setFileName(convertedItem.getSuggestedFileName());

                // The MIME type is derived from the suggested file name, so the file extension
                // decides how the receiver treats the attachment.
                String mimeType = MimeTypes.getMimeType(emailAttachment.getFileName());
                emailAttachment.fileType(mimeType);
                // vedlegget lastes opp og sendes som nedlastingslenke
                boolean usingPresignedAttachment = true;
                if (usingPresignedAttachment) {
                    // Attachment bytes are not embedded. They are uploaded to temporary storage,
                    // and only the download URL goes into the message; the pair's first URL is for
                    // the upload and the second is for the download.
                    Pair<String, String> urls = TempStorageClient.generateUrls(convertedItem.getSuggestedFileName(), 1);

                    String uploadUrl = urls.getFirst();

                    // The upload happens before the link is attached, so the download URL refers
                    // to content that is already stored when the message is sent.
                    TempStorageClient.upload(uploadUrl, convertedItem.getBytes());

                    String downloadUrl = urls.getSecond();
                    System.out.println(downloadUrl);
                    emailAttachment.s3Url(downloadUrl);
                } else {
                    String encoding = JobUtil.getEncoding(job.getJob().getConverter());
                    String tempname = UUID.randomUUID().toString();
                    File byteArrayAttatchment = FileUtil.getTempFile(tempname);
                    if (convertedItem.getEncoding() != null) {
                        FileUtil.writeString(byteArrayAttatchment, encoding, new String(convertedItem.getBytes(), encoding));
                    } else {
                        FileUtil.writeBytes(byteArrayAttatchment, convertedItem.getBytes());
                    }
                    byteArrayAttatchment.deleteOnExit();
                    emailAttachment.setFileContent(Files.readAllBytes(byteArrayAttatchment.toPath()));
                }
                mailMessage.addAttachmentsItem(emailAttachment);
            }
        }
        // Developer mode logs the final recipients, subject and body for inspection.
        if (Workbench.isDeveloperMode()) {
            System.out.println("to : " + Arrays.toString(mailMessage.getToAddress().toArray()));
            System.out.println("cc : " + Arrays.toString(mailMessage.getCcAddress().toArray()));
            System.out.println("bcc : " + Arrays.toString(mailMessage.getBccAddress().toArray()));
            System.out.println("Subject : " + mailMessage.getSubject());
            System.out.println("Message : " + mailMessage.getMessage());
        }
        return mailMessage;
    }
    /**
     * Delegates to sendMail; the boolean is always true, and failures arrive only as exceptions.
     */
    @Override
    public boolean publish(JobWrapper job, ConvertedData... data) throws DataFormatException, EmailException, IOException {
        return sendMail(job, data);
    }

    /**
     * Looks up the publisher recipe from the job publisher's publish type, then sends with it. The
     * recipe supplies the sender and server settings unless the user's own options take over in
     * send.
     */
    private static boolean sendMail(JobWrapper job, ConvertedData... data) throws DataFormatException, EmailException, IOException {
        PublisherRecipe recipe = JobUtil.getPublisherRecipe(job.getJob().getPublisher().getPublishtype());
        send(recipe, data, job);
        return true;
    }

    /**
     * Standalone entry point that sends one fixed message with a file read from local disk
     * straight through MSMailClient, bypassing the job and recipe path. It reads the file with
     * Files.readAllBytes, so a missing file fails with IOException before anything is sent.
     */
    public static void main(String[] args) throws ApiException, IOException {
        String userEmail = "sender@customer.example";
        String clientId = "<CLIENT_ID>";
        String clientSecretId = "<CLIENT_SECRET>";
        String tenantId = "<TENANT_ID>";
        MsMailAuthModel auth = new MsMailAuthModel();
        auth.setClientId(clientId);
        auth.setClientSecretId(clientSecretId);
        auth.setTenantId(tenantId);

        auth.setUserEmail(userEmail);

        MailMessage mailMessage = new MailMessage();
        List<String> to = new ArrayList<>();
        to.add("recipient@fjordsoft.example");
        mailMessage.setSubject("TEST SEND");
        mailMessage.setToAddress(to);

        mailMessage.setMessage("Jallatest message body");
        mailMessage.setFromAddress(userEmail);

        mailMessage.setFromName("JALLATESTER");

        EmailAttachment emailAttachment = new EmailAttachment();
        File file = new File("c:\\RHDSetup.log");
        emailAttachment.setFileContent(Files.readAllBytes(file.toPath()));
        emailAttachment.setFileName("jallafile.txt");

        mailMessage.addAttachmentsItem(emailAttachment);

        MSMailClient.sendMail(auth, mailMessage);
    }

    /**
     * Chooses the settings source, then dispatches on the server type: Gmail goes to the email
     * service API, Microsoft 365 goes to MSMailClient, and anything else is sent over SMTP. The
     * SMTP route validates host, port and sender, then maps JavaMail causes to user-facing
     * EmailException messages.
     */
    private static boolean send(PublisherRecipe publisher, ConvertedData[] bytes, JobWrapper job) throws EmailException, IOException, DataFormatException {
        FormatGroup formatGroup = job.getJob().getGroup();
        boolean useOwnEmail;
        // The user's own email options apply only when the converter type is "MailUtil" and the
        // option is turned on; any other converter always uses the publisher recipe.
        if(!"MailUtil".equals(job.getJob().getConverter().getConvertType()))
        {
            useOwnEmail = false;// egne innstillinger gjelder kun MailUtil
        } else
            useOwnEmail = MyEmailOptionsPage.isUseOwnEmail();
        // Each setting is taken from the same source as useOwnEmail, so recipe and personal values
        // are never mixed in one send.
        String senderName = useOwnEmail ? MyEmailOptionsPage.getSenderName() : publisher.getEmail_sender();
        String senderAddress = useOwnEmail ? MyEmailOptionsPage.getSenderAddress() : publisher.getEmail_senderaddress();
        String smtpAddress =  useOwnEmail ? MyEmailOptionsPage.getSmtpAddress() : publisher.getAddress();
        int smtpPort = useOwnEmail ? MyEmailOptionsPage.getSmtpPort() : publisher.getPort();
        String smtpUser = useOwnEmail ? MyEmailOptionsPage.getSmtpUser() : publisher.getUser();
        String smtpPassword =  useOwnEmail ? MyEmailOptionsPage.getSmtpPassword() : publisher.getPassword();
        // Personal options store one security type, so ssl and tls can never both be true on that
        // path. The recipe keeps two separate flags that may both be set.
        boolean ssl = false,tls = false;
        String servertype = null;
        if(!useOwnEmail) {
            ssl = publisher.isSecureconnection();
            tls = publisher.isSecureconnectiontls();
            servertype = publisher.getEmail_ServerType();
        } else {
            SecurityType securityType = MyEmailOptionsPage.getSecurityType();
            ssl = securityType == SecurityType.SSL;
            tls = securityType == SecurityType.TLS;
            servertype = MyEmailOptionsPage.getServerType();
        }
        // On the Gmail route the SMTP user field carries the client secret id, and the sender
        // address doubles as the user email. Host, port and password are not used here.
        if(servertype != null && servertype.equalsIgnoreCase(serverType_GMAIL)) {
            String clientId = smtpUser;//misbruker feltene clientid som username
            System.err.println("GMAIL----- TEST clientIdSecret");
            String userEmail = senderAddress;
            MailMessage mailMessage = createEmailServiceMessage(
                    userEmail,
                    senderName,
                    bytes, job);
            try {
                // The request names Gmail as the provider and sends the message directly rather
                // than saving it as a draft.
                EmailServiceApi emailServiceApi = EmailServiceUtil.getEmailServiceApi();

                SendEmailRequest sendEmailRequest = new SendEmailRequest();
                sendEmailRequest.setMailMessage(mailMessage);
                sendEmailRequest.setEmailProvider(serverType_GMAIL);
                sendEmailRequest.setIsDraft(false);
                PartyDetails partyDetails = new PartyDetails();
                partyDetails.setClientSecretId(clientId);
                partyDetails.setUserEmail(userEmail);
                sendEmailRequest.setPartyDetails(partyDetails);
                System.out.println(sendEmailRequest);
                emailServiceApi.sendEmailMessage(sendEmailRequest);
            } catch (ApiException ex) {
                ex.printStackTrace();
                // ApiException is rewrapped as EmailException with a formatted message. The
                // original is kept as cause and its stack trace is copied, so callers only need to
                // handle EmailException.
                EmailException myException = new EmailException(buildEmailServiceErrorMessage(ex), ex);
                myException.setStackTrace(ex.getStackTrace());
                throw myException;
            }
            return true;
        }
        // The recipe fields are reused for Microsoft 365 credentials: user becomes client id,
        // password becomes client secret, SMTP address becomes tenant id, and the sender address
        // is the mailbox to send from.
        if(servertype != null && servertype.equalsIgnoreCase(serverType_MICROSOFT365)) {
            try {
                System.out.println("XXXXX    MICROSOFT365  sending mail");
                String userEmail = senderAddress;
                String clientId = smtpUser;//misbruker feltene clientid som username
                String clientSecretId = smtpPassword;
                String tenantId = smtpAddress;

                MsMailAuthModel auth = new MsMailAuthModel();
                auth.setClientId(clientId);
                auth.setClientSecretId(clientSecretId);
                auth.setTenantId(tenantId);

                auth.setUserEmail(userEmail);
                MailMessage mailMessage = createEmailServiceMessage(
                        userEmail,
                        senderName,
                        bytes, job);
                if (Workbench.isDeveloperMode()) {
                    System.out.println("to : " + Arrays.toString(mailMessage.getToAddress().toArray()));
                    System.out.println("cc : " + Arrays.toString(mailMessage.getCcAddress().toArray()));
                    System.out.println("bcc : " + Arrays.toString(mailMessage.getBccAddress().toArray()));
                    System.out.println("Message : " + mailMessage.getMessage());
                }
                MSMailClient.sendMail(auth, mailMessage);
            } catch (ApiException ex) {
                ex.printStackTrace();
                EmailException myException = new EmailException(buildEmailServiceErrorMessage(ex), ex);
                myException.setStackTrace(ex.getStackTrace());
                throw myException;
            }

            // Returning here keeps the Microsoft 365 send from also falling through to SMTP.
            return true;
        }
        try {

            MultiPartEmail email;
            boolean html;
            // An HTML email is chosen only when the format group's raw email text, lowercased and
            // trimmed, starts with "<html>". A publisher body used for Purre does not affect this
            // choice.
            if (formatGroup.getEmailtext() != null
                    && formatGroup.getEmailtext().toLowerCase().trim().startsWith("<html>")) {
                email = new HtmlEmail();
                html = true;
            } else {
                email = new MultiPartEmail();
                html = false;
            }
            try {
                // SMTP protocol debug output is on when the system property emailDebug is "true"
                // or in developer mode.
                if (Boolean.parseBoolean(System.getProperty("emailDebug")) || Workbench.isDeveloperMode()) email.setDebug(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (job.getJob().getPublisher().getEmail_address() == null
                    || job.getJob().getPublisher().getEmail_address().length() == 0)
                throw new EmailException("Du har ikke fylt ut til adresse på epost");

            // On SMTP only the first non-empty entry becomes To, passed untrimmed; later entries
            // are added as CC. "a@x;b@y" therefore sends To a@x and CC b@y, unlike the service
            // route, which puts both in To.
            if (job.getJob().getPublisher().getEmail_address().contains(";")) {
                String[] mailAddresses = job.getJob().getPublisher().getEmail_address().split(";");

                int firstMailAddress = 0;
                boolean found = false;

                for (firstMailAddress = 0; firstMailAddress < mailAddresses.length; firstMailAddress++) {
                    if (mailAddresses[firstMailAddress].isEmpty())
                        continue;

                    email.addTo(mailAddresses[firstMailAddress]);

                    try {
                        AddressBookUtil.addEmail(mailAddresses[firstMailAddress]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    found = true;
                    break;
                }
                if (!found)
                    throw new EmailException("Du har ikke fylt ut til adresse på epost");
                //loop over the rest
                for (int i = firstMailAddress + 1; i < mailAddresses.length; i++) {

                    if (mailAddresses[i].trim().isEmpty())
                        continue;

                    if (!mailAddresses[i].isEmpty())
                        email.addCc(mailAddresses[i]);
                    try {
                        AddressBookUtil.addEmail(mailAddresses[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A single address is used both as the address and as the display name.
                email.addTo(job.getJob().getPublisher().getEmail_address(), job.getJob().getPublisher().getEmail_address());
                try {
                    AddressBookUtil.addEmail(job.getJob().getPublisher().getEmail_address());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            String email_CCAddress = job.getJob().getPublisher().getEmail_CCAddress();
            if (email_CCAddress != null && !email_CCAddress.isEmpty()) {
                String[] ccAddress4s = email_CCAddress.split(";");

                for (String ccaddress : ccAddress4s) {
                    if (ccaddress != null && !ccaddress.isEmpty()) {
                        email.addCc(ccaddress);
                        try {
                            AddressBookUtil.addEmail(ccaddress);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            String email_BCCAddress = job.getJob().getPublisher().getEmail_BCCAddress();
            if (email_BCCAddress != null && !email_BCCAddress.isEmpty()) {
                String[] bccAddress4s = email_BCCAddress.split(";");

                for (String bccaddress : bccAddress4s) {
                    if (bccaddress != null && !bccaddress.isEmpty()) {
                        email.addBcc(bccaddress);
                        try {
                            AddressBookUtil.addEmail(bccaddress);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Host, port and sender checks run after the recipients are added. A message with no
            // To address therefore reports that first. Each message points either to the personal
            // email settings or to the publisher setup, depending on useOwnEmail.
            if (smtpAddress == null
                    || smtpAddress.length() == 0)
                throw new EmailException(useOwnEmail ? "Du har ikke fylt ut til smtp adresse i Epostsending innstillinger under Fil->Mine innstillinger-> Generelt -> Epostsending":"Du har ikke fylt ut til smtp adresse på epost forsendelse i ajourhold.");

            email.setHostName(smtpAddress);

            // Authentication is set when either the user or the password is non-empty, so a
            // password alone still triggers it, with a null or empty user.
            if ((smtpUser != null
                    && smtpUser.length() != 0
                    || (smtpPassword != null && smtpPassword.length() != 0)))
                email.setAuthentication(smtpUser, smtpPassword);

            email.setSmtpPort(smtpPort);

            // Port 0 is read as not filled in.
            if (smtpPort == 0)
                throw new EmailException(useOwnEmail ? "Du har ikke fylt ut til smtp port i Epostsending innstillinger under Fil->Mine innstillinger-> Generelt -> Epostsending":"Du har ikke fylt ut til smtp port (typisk verdi er 25) på epost forsendelse i ajourhold");

            email.setFrom(senderAddress, senderName);
            if (senderAddress == null || senderAddress.length() == 0)
                throw new EmailException(useOwnEmail ? "Du har ikke fylt ut avsender adresse  i Epostsending innstillinger under Fil->Mine innstillinger-> Generelt -> Epostsending":"Du har ikke fylt ut avsender adresse på epost forsendelse i ajourhold");

            // The sender address also becomes the bounce address, so delivery failures return to
            // the sender.
            email.setBounceAddress(senderAddress);
            email.setSSL(ssl);
            email.setTLS(tls);
            // Each non-empty attachment is written to a uniquely named temp file and attached by
            // path. The files are only marked deleteOnExit because email.send() reads them later;
            // they stay on disk until the JVM exits.
            if (bytes != null) {
                for (ConvertedData b : bytes) {
                    if (b == null || b.getBytes() == null || b.getBytes().length == 0)
                        continue;

                    org.apache.commons.mail.EmailAttachment attatchment = new org.apache.commons.mail.EmailAttachment();

                    String encoding = JobUtil.getEncoding(job.getJob().getConverter());
                    String tempname = UUID.randomUUID().toString();
                    File byteArrayAttatchment = FileUtil.getTempFile(tempname);
                    // When the item carries an encoding, its bytes are decoded and written back
                    // out using the converter's encoding from JobUtil, not the item's own value.
                    if (b.getEncoding() != null) {
                        FileUtil.writeString(byteArrayAttatchment, encoding, new String(b.getBytes(), encoding));
                    } else {
                        FileUtil.writeBytes(byteArrayAttatchment, b.getBytes());
                    }

                    attatchment.setPath(byteArrayAttatchment.getAbsolutePath());
                    attatchment.setDisposition("attachment");
                    // For converters other than MailUtil, the description comes from the resource
                    // key "format.<convertType>.description". A missing key throws
                    // MissingResourceException, which the EmailException handler below does not
                    // catch.
                    if (job.getJob().getConverter() != null && job.getJob().getConverter().getConvertType() != null && !job.getJob().getConverter().getConvertType().equals("MailUtil"))
                        attatchment.setDescription(JobHelper.getBundle().getString("format." + job.getJob().getConverter().getConvertType() + ".description"));
                    attatchment.setName(b.getSuggestedFileName());
                    email.attach(attatchment);

                    byteArrayAttatchment.deleteOnExit();
                }
            }


            // Subject and body are resolved again here with the same rules as the service route.
            // The body is not converted to <br /> on this route.
            email.setSubject(resolveEmailSubject(job, formatGroup));
            // HTML mode sets a plain-text alternative made of a notice plus the body, then an HTML
            // part with the body and an embedded remote logo. If building the URL or embedding
            // fails, the HTML part falls back to a single link paragraph.
            if (html) {
                ((HtmlEmail) email).setTextMsg("Din epost leser støtter ikke html oppgrader til en nyere epost leser!\r\n\r\n\r\n" + resolveEmailBody(job, formatGroup));

                try {

                    URL url = new URL("https://www.fjordsoft.example/wp-content/uploads/2020/02/fjordsoft-logo-transparent.png");
                    // embed the image and get the content id
                    String logoId = ((HtmlEmail) email).embed(url, "Fjordsoft logo");
                    ((HtmlEmail) email).setHtmlMsg("<html><p>" + resolveEmailBody(job, formatGroup) + "</p>"
                            + "<hr>"
                            + "<a href=\"http://www.fjordsoft.example\">"
                            + "<img src=\"cid:"
                            + logoId
                            + "\" border=\"0\">"
                            + "<br>Fjordsoft - vil du kan vi</a></html>");

                } catch (MalformedURLException | EmailException e) {
                    ((HtmlEmail) email).setHtmlMsg("<html><body><p>"
                            + " <a href=\"http://www.fjordsoft.example\">Fjordsoft - vil du kan vi</a></p><p>"
                            + "</body></html>");
                }
            } else if (formatGroup.getEmailtext() != null && formatGroup.getEmailtext().length() != 0) {
                // Plain-text mode appends a fixed signature line when the remembered checkbox
                // setting under "GarrevexMailSignatur" is on.
                String replaceText = resolveEmailBody(job, formatGroup);
                boolean useSIgnature = RememberingCheckBox.getValue(false, false, false, "GarrevexMailSignatur", true);
                System.out.println("Bruke fjordsoft signatur....: " + useSIgnature);
                if (useSIgnature)
                    replaceText += "\n\nSendt fra Fjordsoft ERP, www.fjordsoft.example";

                email.setMsg(replaceText);
            } else {
                // When the group has no email text, a fixed body is sent instead of an empty one.
                email.setMsg("Epost forsendelse");
            }
            email.send();

        } catch (EmailException ex) {
            ex.printStackTrace();
            EmailException myException;

            // Causes are tested from most to least specific. SendFailedException, AddressException
            // and AuthenticationFailedException all extend MessagingException, so moving the
            // generic MessagingException branch earlier would hide them. Any other cause is
            // rethrown unchanged.
            if (ex.getCause() instanceof SendFailedException) {
                if (ex.getCause().getCause() != null) {
                    if (ex.getCause().getCause() instanceof SMTPAddressFailedException) {
                        SMTPAddressFailedException smtpException = (SMTPAddressFailedException) ex.getCause().getCause();

                        myException = new EmailException("Kunne ikke kontakte smtp server: " + smtpException.getMessage());
                    } else {
                        myException = new EmailException("Kunne ikke sende mail. Sjekk innstillingene. " + ex.getCause().getCause().getMessage());
                        myException.setStackTrace(ex.getStackTrace());
                    }
                } else {
                    // With no nested cause, the message lists invalid and valid-but-unsent
                    // addresses. For example one bad address x gives "Ugyldige adresse(r): x, "
                    // followed by the JavaMail message and the original text.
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

                    myException = new EmailException("Kunne ikke sende mail: " + sfe.getMessage() + " " + buffer + "\r\n" + ex.getMessage());
                    myException.setStackTrace(ex.getStackTrace());
                }
            } else if (ex.getCause() instanceof AddressException) {
                myException = new EmailException("Avsender eller mottager av epost er ikke en gyldig epost adresse: \r\n" + ex.getMessage(),ex);
                myException.setStackTrace(ex.getStackTrace());

            } else if (ex.getCause() instanceof AuthenticationFailedException) {
                myException = new EmailException("Autentiserings feil mot SMTP server. Sjekk brukernavn/passord\r\n" + ex.getMessage(),ex);
                myException.setStackTrace(ex.getStackTrace());
            } else if (ex.getCause() instanceof MessagingException) {
                // The fallback messaging failure names the host and port used, such as
                // "smtp.host:25", so connection settings can be checked.
                myException = new EmailException("Kunne ikke koble til SMTP server: " + smtpAddress + ":" + smtpPort + "\r\n" + ex.getMessage(),ex);
                myException.setStackTrace(ex.getStackTrace());
            } else
                throw ex;

            throw myException;
        }

        return true;
    }
    /**
     * Builds a server type combo holding the three constants, with key and label equal, in the
     * order SMTP, Microsoft 365, Gmail. The initial value is given both to the backing ValueHolder
     * and to the combo's selection.
     */
    public static zCombo getOutgoingServerTypeCombo(String initValue) {
        ValueHolder serverTypeVh;
        zCombo serverType;
        serverTypeVh = new ValueHolder(initValue);
        serverType = new zCombo(serverTypeVh);
        serverType.addUnit(new comboUnit(serverType_SMTP, serverType_SMTP));
        serverType.addUnit(new comboUnit(serverType_MICROSOFT365, serverType_MICROSOFT365));
        serverType.addUnit(new comboUnit(serverType_GMAIL, serverType_GMAIL));
        serverType.setVerdi(initValue);
        return serverType;
    }
}
