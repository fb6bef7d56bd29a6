/*
 * Builds a status record for the current login, sends it as XML to a configured welcome-message
 * URL and shows the text that comes back. createMessage fills a LoginMessage from the current
 * server, company, user, licence, stored message id and program version, and loginMessageToXML
 * turns it into XML. getLoginMessage posts that XML and reads the XML reply, which
 * parseLoginMessage decodes. parseLoginMessage stores the reply's message id in the user
 * preference "loginMessageId", and the next createMessage sends that id back. loginMessageEvent
 * runs the whole exchange and, when text comes back, puts it in a LoginMessagePanel as the current
 * view.
 */
package com.garrevex.olfi.modules.login;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.welcomemessage.WelcomeMessage;
import com.garrevex.olfi.tool.ConnectionUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Utility for getting the login data, converting it to xml and showing
 */
public class LoginMessageUtil {

	/**
	 * Creates the login message object which can be converted to a xml string
	 *
	 * @return the login message
	 */
	public static LoginMessage createMessage() {
		LoginMessage m = new LoginMessage();
		// Each missing piece of context gets a fixed placeholder instead of a null, so every field
		// of the message has a value.
		if ( Constants.currentserver != null )
			m.setClientName( Constants.currentserver.getClientName() );
		else
			m.setClientName( "Ukjent" );
		if ( Workbench.getFirma() != null )
			m.setOrgNo( Workbench.getFirma().getOrgnr() );
		else
			m.setOrgNo( "Ukjent" );
		if ( Workbench.getUser() != null ) {
			try {
				// Only an MD5 hash of the user id is sent, as lowercase hex. The bytes use the
				// platform default charset. A user id like "ole" always gives the same
				// 32-character string.
				m.setUserIdHash( hex( MessageDigest.getInstance( "md5" ).digest( Workbench.getUser().getSelgerid().getBytes() ) ) );
			} catch ( NoSuchAlgorithmException ex ) {
				// MessageDigest matches algorithm names without regard to case, so "md5" finds the
				// standard MD5 digest. This branch runs only if the runtime has no MD5 provider.
				m.setUserIdHash( "Feil i md5" );
			}
		} else
			m.setUserIdHash( "Ukjent" );
		m.setLicense( LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getLicenseNumber() );
		m.setLoginTime( System.currentTimeMillis()
		);

		// Sends the id of the last welcome message received. Before any reply has been stored, it
		// sends the default "firstLogin".
		m.setWelcomeMessageId( Workbench.userPreferences().get( "loginMessageId", //NON-NLS
		                                                        "firstLogin" )
		);
		m.setGarrevexVersion( Workbench.version );
		m.setGarrevexBuild( Workbench.getBuildNumber() );
		return m;
	}

	private static String hex( byte[] data ) {
		StringBuffer buffer = new StringBuffer();
		for ( int i = 0; i < data.length; i++ ) {
			// Masking with 0xff turns signed bytes into 0..255. Single-digit results get a leading
			// zero so every byte is two characters: byte 10 gives "a", which becomes "0a", and
			// byte -5 gives 251, which becomes "fb".
			buffer.append( Integer.toHexString( 0xff & data[i] ).length() < 2 ? "0" + Integer.toHexString( 0xff & data[i] ) :
			               Integer.toHexString( 0xff & data[i] ) );
		}
		return buffer.toString();
	}

	/**
	 * Fetches the login message from the server and shows it in a panel, if there is one.
	 *
	 * @param getOld resets the stored message id so the message is fetched again
	 */
	public static void loginMessageEvent(boolean getOld) {
		// Overwrites the stored id with "blank" before the request, so createMessage sends that
		// value instead of the last id received.
		if (getOld) Workbench.userPreferences().put("loginMessageId", "blank");
		String loginMessage = getLoginMessage();
		if ( loginMessage != null ) {
			WelcomeMessage m = new WelcomeMessage( loginMessage );

			LoginMessagePanel lmp =new LoginMessagePanel( m );
			UpdateManager.INSTANCE.setCurrentView( lmp );
		}
	}

	public static String parseLoginMessage(String xml) {

		LoginMessage l = loginMessageFromXML( xml );
		// Returns null, and stores nothing, when there are no preferences, when the XML does not
		// parse, or when the reply has no message id. In each of these cases loginMessageEvent
		// shows no panel.
		if ( Workbench.userPreferences() != null && l != null && l.getWelcomeMessageId() != null ) {

			Workbench.userPreferences().put( "loginMessageId", //NON-NLS
			                                 l.getWelcomeMessageId() );

			return l.getWelcomeMessage();
		}
		return null;
	}

	public static String loginMessageToXML( LoginMessage message ) {
		XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
		return xml2bean.writeXML( message );
	}

	public static LoginMessage loginMessageFromXML( String message ) {
		XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
		return ( LoginMessage ) xml2bean.createObject( message, LoginMessage.class );
	}

	/**
	 * Sends the login message to the garrevex server and returns the welcome message it replies with.
	 */
	public static String getLoginMessage() {
		// FIRST validate connectivity

		String url = ResourceManager.getString( "welcomemessage.url" ).trim();

		// A quick reachability check first, so an offline client returns null at once instead of
		// waiting for the socket timeouts.
		if ( !ConnectionUtil.testConnection( url ) ) {
			return null;
		}
		ObjectOutputStream out = null;
		ObjectInputStream in = null;
		try {
			URL servletURL = new URL( url );
			URLConnection servletConnection = servletURL.openConnection();
			// Connect must succeed within 2 seconds. After that the server has up to 30 seconds to
			// send its reply.
			servletConnection.setConnectTimeout( 2000 );
			servletConnection.setReadTimeout( 30000 );
			servletConnection.setDoOutput( true );
			servletConnection.setUseCaches( false );

			// The request is one writeUTF record inside GZIP. The reply is read the same way, so
			// both ends must use this framing. writeUTF fails with an IOException if the encoded
			// XML exceeds 65535 bytes.
			out = new ObjectOutputStream(
					new GZIPOutputStream( servletConnection.getOutputStream() ) );
			String s = loginMessageToXML( LoginMessageUtil.createMessage() ).trim();
			out.writeUTF( s );
			out.flush();
			// Closing here finishes the GZIP stream and writes its trailer before the reply is
			// read. Without it, the server may never see a complete request.
			out.close();

			in = new ObjectInputStream( new GZIPInputStream( servletConnection.getInputStream() ) );
			String welcomemessage = parseLoginMessage( in.readUTF() );
			return welcomemessage;

		} catch ( IOException ex ) {

			// Any I/O failure is logged to stderr and the method returns null, so a login still
			// goes on without the message.
			System.err.println( "Fikk ikke tak i Garrevex nyhetsblogg fra garrevex server: " + ex );

		} finally {
			try {
				// The broad catch also covers the case where the request failed before in was
				// assigned and it is still null.
				in.close();
			} catch ( Exception ignore ) {
			}
		}
		return null;
	}

}
