/*
 * Turns an archived email into a panel. openDocument loads the node's bytes and parses them
 * through MessageWrapper into a MimeMessage. It then rebuilds the panel with a grid of header
 * labels at the top and a read-only editor pane holding the message text in the centre. addresses
 * formats the sender and receiver lists. findText walks the MIME tree depth-first for the body,
 * preferring HTML over plain text. Each call replaces what an earlier call showed.
 */
package com.garrevex.cms.viewers;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.email.MessageWrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.zip.DataFormatException;

import javax.mail.Address;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * Shows an email stored in the archive (a "Mail Wrapper" node): sender, receivers, subject, date,
 * the names of the attachments and the text of the message.
 */
public class MailViewer extends JPanel {

    /**
     * Day.month.year then hours:minutes on a 24-hour clock.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");

    public MailViewer() {
        super(new BorderLayout());
        setBackground(Color.WHITE);
    }

    public void openDocument(rep_nodeObject node) throws DataFormatException, MessagingException, IOException {
        byte[] bytes = CmsDbTools.getBinaryFromDocument(node);
        MessageWrapper wrapper = new MessageWrapper();
        // new String without a charset decodes with the platform default charset.
        wrapper.setMessage(new String(bytes));
        MimeMessage message = wrapper.getMailMessage();
        // Thrown before the panel is touched, so a failed open leaves the previous mail on screen.
        if (message == null) {
            throw new MessagingException("Kunne ikke lese eposten " + node.getName());
        }

        // Zero rows and one column lets the grid take any number of labels, each on its own row of
        // equal height.
        JPanel head = new JPanel(new GridLayout(0, 1));
        head.setOpaque(false);
        head.setBorder(new EmptyBorder(5, 5, 5, 5));
        head.add(new JLabel("Fra: " + addresses(message.getFrom())));
        head.add(new JLabel("Til: " + addresses(message.getAllRecipients())));
        // A missing subject or sent date shows as an empty value after the caption.
        head.add(new JLabel("Emne: " + (message.getSubject() != null ? message.getSubject() : "")));
        head.add(new JLabel("Dato: " + (message.getSentDate() != null ? dateFormat.format(message.getSentDate()) : "")));
        StringBuilder names = new StringBuilder();
        for (MimeBodyPart attachment : wrapper.getAttachments()) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(attachment.getFileName());
        }
        // The attachment row is added only when at least one attachment name was collected.
        if (names.length() > 0) {
            head.add(new JLabel("Vedlegg: " + names));
        }

        JEditorPane body = new JEditorPane();
        body.setEditable(false);
        // HTML is tried first; if neither type is found, the body stays empty.
        Part text = findText(message, "text/html");
        if (text == null) {
            text = findText(message, "text/plain");
        }
        if (text != null) {
            // The content type is set before setText, so the pane parses the text with the
            // matching editor kit.
            body.setContentType(text.isMimeType("text/html") ? "text/html" : "text/plain");
            body.setText(String.valueOf(text.getContent()));
            // Moving the caret to the start keeps the scroll pane at the top instead of the end of
            // the text.
            body.setCaretPosition(0);
        }

        // Clearing first keeps repeated calls from stacking old header and body panels; revalidate
        // and repaint then show the new ones.
        removeAll();
        add(head, BorderLayout.NORTH);
        add(new JScrollPane(body));
        revalidate();
        repaint();
    }

    /**
     * A null array, such as a message with no From header, gives an empty string; addresses are
     * joined with ", ".
     */
    private static String addresses(Address[] addresses) {
        if (addresses == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Address a : addresses) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            // toUnicodeString shows an encoded personal name in readable form.
            builder.append(a instanceof InternetAddress ? ((InternetAddress) a).toUnicodeString() : a.toString());
        }
        return builder.toString();
    }

    /**
     * The first part of the given text type that is not an attachment, searching nested parts.
     */
    private static Part findText(Part part, String mimeType) throws MessagingException, IOException {
        // A null disposition counts as not an attachment, because equalsIgnoreCase(null) is false.
        if (part.isMimeType(mimeType) && !Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
            return part;
        }
        // Children are searched in order and depth-first, and the first match wins. For example,
        // in a multipart/alternative holding text/plain and then text/html, the search for
        // "text/html" returns the second child.
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                Part found = findText(multipart.getBodyPart(i), mimeType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
