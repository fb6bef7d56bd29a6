/*
 * Builds a login report from the current server, company, hashed user id, license and version, and
 * sends it to a configured URL. The report goes out as XML, gzip-compressed, and the reply is read
 * back as an XML LoginMessage. getLoginMessage drives the round trip: createMessage, then
 * loginMessageToXML and the write, then readUTF and parseLoginMessage through loginMessageFromXML.
 * The reply's message id is kept in user preferences under "loginMessageId", and createMessage
 * sends that stored id with the next report. loginMessageEvent can overwrite it with "blank".
 */
package com.garrevex.olfi.modules.login;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.ConnectionUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class LoginMessageUtil {
    public LoginMessageUtil() {
        super();
    }

    /**
     * Each of server, company and user falls back to "Ukjent" when absent, while the license chain
     * is read without a null check.
     */
    public static LoginMessage createMessage() {
        LoginMessage m = new LoginMessage();
        if (Constants.currentserver != null)
            m.setClientName(Constants.currentserver.getClientName());
        else
            m.setClientName("Ukjent");
        if (Workbench.getFirma() != null)
            m.setOrgNo(Workbench.getFirma().getOrgnr());
        else
            m.setOrgNo("Ukjent");
        if (Workbench.getUser() != null) {
            try {
                // The seller id's bytes in the platform default charset are MD5-hashed and
                // hex-encoded, and if MD5 is unavailable the "Feil i md5" marker is sent instead.
                m.setUserIdHash(hex(MessageDigest.getInstance("md5").digest(Workbench.getUser().getSelgerid().getBytes())));
            } catch (NoSuchAlgorithmException ex) {
                m.setUserIdHash("Feil i md5");
            }
        } else
            m.setUserIdHash("Ukjent");
        m.setLicense(LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getLicenseNumber());
        m.setLoginTime(System.currentTimeMillis());
        // With no stored id yet, "firstLogin" is reported.
        m.setWelcomeMessageId(Workbench.userPreferences().get("loginMessageId", "firstLogin"));
        m.setGarrevexVersion(Workbench.version);
        m.setGarrevexBuild(Workbench.getBuildNumber());
        return m;
    }
    
    /**
     * Each byte is masked with 0xFF so negative bytes read as 0..255, then padded to two lowercase
     * digits: -1 becomes "ff" and 10 becomes "0a", so a 16-byte MD5 digest yields 32 characters.
     */
    private static String hex(byte[] array) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            buffer.append(Integer.toHexString(0xFF & array[i]).length() < 2 ? "0" + Integer.toHexString(0xFF & array[i]) : Integer.toHexString(0xFF & array[i]));
        }
        return buffer.toString();
    }

    public static void loginMessageEvent(boolean getOld) {
        // Storing "blank" makes the next createMessage report that instead of the last received
        // id.
        if (getOld)
            Workbench.userPreferences().put("loginMessageId", "blank");
    }

    public static String parseLoginMessage(String xml) {
        LoginMessage l = LoginMessageUtil.loginMessageFromXML(xml);

        // Returns null when preferences are missing, the XML gives no object, or the reply carries
        // no id; otherwise it remembers the id and returns the welcome text, which may itself be
        // null.
        if (Workbench.userPreferences() != null && l != null && l.getWelcomeMessageId() != null) {
            Workbench.userPreferences().put("loginMessageId", l.getWelcomeMessageId());
            return l.getWelcomeMessage();
        }

        return null;
    }

    public static String loginMessageToXML(LoginMessage message) {
        XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
        return xml2bean.writeXML(message);
    }

    public static LoginMessage loginMessageFromXML(String message) {
        XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
        return (LoginMessage)xml2bean.createObject(message, LoginMessage.class);
    }
    
    public static String getLoginMessage() {
        String url = ResourceManager.getString("welcomemessage.url").trim();
        // The exchange is attempted only if the trimmed URL passes the connection test.
        if (ConnectionUtil.testConnection(url)) {

            ObjectOutputStream out = null;
            ObjectInputStream in = null;
            try {
                // Create the URL to the servlet
                URL servletURL = new URL(url);

                // Create a URLConnection to the servlet
                URLConnection servletConnection = servletURL.openConnection();
                // Connecting may take at most 2 seconds and each read at most 30 seconds.
                servletConnection.setConnectTimeout(2000);
                servletConnection.setReadTimeout(30000);
                // Output must be enabled before getOutputStream can be used to send the request
                // body.
                servletConnection.setDoOutput(true);  // so that we can write to it
                servletConnection.setUseCaches(false);

                // Create a ObjectOutputStream on the connection's output stream.
                // This lets us serialize and transmit objects over the connection.
                out = new ObjectOutputStream(new GZIPOutputStream(servletConnection.getOutputStream()));
                
                // The whole XML goes out as one writeUTF string, and closing the stream writes the
                // gzip trailer before the reply is read.
                out.writeUTF(loginMessageToXML(createMessage()).trim());
                out.flush();
                out.close();

                in = new ObjectInputStream(new GZIPInputStream(servletConnection.getInputStream()));
                
                // Receive a message from the servlet
                return parseLoginMessage(in.readUTF());
            } catch (IOException ex) {
                // Any I/O failure is printed to stderr, and the method then returns null.
                System.err.println("Fikk ikke tak i Garrevex nyhetsblogg fra garrevex server: "+ex);
            } finally {
                // Closing is best-effort, and any exception here is ignored, including when the
                // input stream was never opened.
                try{in.close();}catch(Exception ignore){}
            }
        }
        // Reached when the URL is unreachable or the exchange failed.
        return null;
    }
}
