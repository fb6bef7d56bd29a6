package com.garrevex.client.util;

import com.garrevex.client.security.ConnectionInformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

/**
 * Puts the caller's credentials, company and session into the header of each SOAP message sent
 * to the portal, and writes every message sent and received to {@link #outputFolder} when that is
 * set.
 */
public class HeaderHandler {

    private static final String NS = "http://ws.security.zerp.garrevex.com/";

    /** Folder the messages are written to; null writes none. */
    public static File outputFolder;
    /** Session of the running synchronisation, sent along when set. */
    public static String session;

    /**
     * Creates the header when the message has none. Each call adds another authentication block,
     * so calling it twice on one message gives two blocks.
     */
    public static void addHeader(SOAPMessage message, ConnectionInformation ci) throws SOAPException {
        SOAPHeader header = message.getSOAPHeader();
        if (header == null) {
            header = message.getSOAPPart().getEnvelope().addHeader();
        }
        SOAPElement auth = header.addChildElement(new QName(NS, "authentication", "sec"));
        add(auth, "username", ci.getUsername());
        add(auth, "password", ci.getPassword());
        // The ids are sent as decimal text, so 42 becomes "42".
        add(auth, "companyId", String.valueOf(ci.getCompanyId()));
        add(auth, "applicationId", String.valueOf(ci.getApplicationId()));
        // The static session is read when the message is built, so the value set most recently
        // goes into every message after that.
        if (session != null) {
            add(auth, "session", session);
        }
        // Commits the added header to the message, so it is part of what gets written and sent.
        message.saveChanges();
    }

    private static void add(SOAPElement parent, String name, String value) throws SOAPException {
        // A null value leaves its element out instead of sending an empty one.
        if (value != null) {
            parent.addChildElement(new QName(NS, name, "sec")).addTextNode(value);
        }
    }

    public static void log(SOAPMessage message, String operation, boolean outbound) {
        // The folder is read once, so the null check and the write use the same folder even if the
        // field changes meanwhile.
        File folder = outputFolder;
        if (folder == null) {
            return;
        }
        // The name starts with a millisecond timestamp, so the files sort in order of sending. Two
        // messages with the same operation and direction in the same millisecond go to one name,
        // and the later one overwrites the earlier.
        String name = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + "-" + operation + (outbound ? "-request" : "-response") + ".xml";
        try (OutputStream out = new FileOutputStream(new File(folder, name))) {
            message.writeTo(out);
        } catch (Exception ex) {
            Logger.getLogger(HeaderHandler.class.getName()).log(Level.WARNING, "Could not write " + name, ex);
        }
    }
}
