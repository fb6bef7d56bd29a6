/*
 * Sends converter requests to a remote server over HTTP and reads the converted result back as a
 * MessageWrapper. The import, export, E2B and list methods check their input and pass an endpoint
 * name plus a message text to sendMessage, which joins the endpoint to a base URL. sendMessage
 * writes the encoded message as one gzip-compressed serialized String, then reads the reply in one
 * of two formats chosen by the base URL. ping checks that a server answers, and decompress and
 * compress convert between plain text and Base64 gzip text.
 */
package com.garrevex.core.client.converter;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.olfi.modules.export.forsendelse.exceptions.ServerCommunicationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.net.URLConnection;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

public class Messenger {

	public static final String URL = "/";

	/**
	 * sendMessage appends these endpoint names straight onto the base server URL, so that base
	 * must end with a path separator.
	 */
	public static final String EXPORTER = "exportorder";

	public static final String E2BIMPORT = "e2bimport";

	public static final String IMPORTER = "importorder";

	public static final String LISTCONVERTERS = "listconverters";

	/**
	 *
	 * IMPORT ORDERS FROM A PARTNERNET.
	 *
	 * @param cr
	 * @return
	 * @throws ServerCommunicationException
	 */

	public static MessageWrapper importOrders(ConvertRequest cr) throws ServerCommunicationException {
		// A missing request or converter id returns null without any network call, so callers must
		// handle both null and the exception.
		if (cr == null || cr.getConvereterId() == null)
			return null;
		return sendMessage(Messenger.IMPORTER, ConverterUtil.getConvertRequestXML(cr), ConverterUtil.getUrl());
	}

	/**
	 *
	 * IMPORT ORDERS FROM A PARTNERNET OVERRIDING BASE URL FROM OLFI
	 *
	 * @param cr
	 * @param url
	 * @return
	 * @throws ServerCommunicationException
	 */

	public static MessageWrapper importOrders(ConvertRequest cr, String url) throws ServerCommunicationException {

		if (cr == null || cr.getConvereterId() == null)
			return null;
		// Works the same way as the method above, but the given url replaces the configured base
		// and is joined to the endpoint name as it stands.
		return sendMessage(Messenger.IMPORTER, ConverterUtil.getConvertRequestXML(cr), url);
	}

	/**
	 *
	 * EXPORTS A NEW MESSAGE TO THE PARTNERNET FROM A BOD
	 *
	 * @param bod
	 * @return
	 * @throws ServerCommunicationException
	 */

	public static MessageWrapper exportOrder(BasicOrderData bod) throws ServerCommunicationException {
		if (bod == null || bod.getConverterID() == null)
			return null;
		return sendMessage(Messenger.EXPORTER, ConverterUtil.getBodXML(bod), ConverterUtil.getUrl());
	}

	/**
	 *
	 * EXPORTS A NEW MESSAGE TO THE PARTNERNET FROM A BOD *** OVERRIDES THE OLFI BASE
	 * URL
	 *
	 * @param bod
	 * @param url
	 * @return
	 * @throws ServerCommunicationException
	 */

	public static MessageWrapper exportOrder(BasicOrderData bod, String url) throws ServerCommunicationException {
		if (bod == null || bod.getConverterID() == null)
			return null;
		return sendMessage(Messenger.EXPORTER, ConverterUtil.getBodXML(bod), url);
	}

	/**
	 *
	 * IMPORT E2B MESSAG TO A INKJOP ORDER
	 *
	 * @param invoiceSource
	 * @return
	 * @throws ServerCommunicationException
	 */

	public static MessageWrapper e2bToInkjop(String invoiceSource) throws ServerCommunicationException {

		// Whitespace is trimmed here and then again in sendMessage before encoding.
		if (invoiceSource == null)
			return null;
		return sendMessage(Messenger.E2BIMPORT, invoiceSource.trim(), ConverterUtil.getUrl());
	}

	/**
	 * LIST CONVERTERS (REMOTE) AVALIBLE ON THE PARTNERNET SERVER
	 */

	public static MessageWrapper listConvereters() throws Exception {

		// The body is a single space, which sendMessage trims before encoding; although this
		// declares Exception, sendMessage only throws ServerCommunicationException.
		return sendMessage(LISTCONVERTERS, " ", ConverterUtil.getUrl());
	}

	/**
	 * Do send a message to the Partnernet
	 *
	 * @param aTranslator
	 * @param aMessage
	 * @param SERVER
	 * @throws ServerCommunicationException
	 */

	public static MessageWrapper sendMessage(String aTranslator, String aMessage, String SERVER)
			throws ServerCommunicationException {

		ObjectOutputStream out = null;
		ObjectInputStream in = null;
		try {

			boolean lamda = SERVER.startsWith("https://api.");

			// Kobler til i doPost i servlet.
			URL servletURL = new URL(SERVER + aTranslator);
			URLConnection servletConnection = servletURL.openConnection();
			servletConnection.setDoOutput(true);
			servletConnection.setUseCaches(false);
			// Connecting gives up after 4 seconds, while a read may wait up to 180000 ms, or three
			// minutes, for the conversion result.
			servletConnection.setConnectTimeout(4000);
			servletConnection.setReadTimeout(180000);
			// The request body is a gzip stream holding one Java-serialized String, the encoded
			// message.
			out = new ObjectOutputStream(new GZIPOutputStream(servletConnection.getOutputStream()));
			String encodedContent = ConverterUtil.enCode(aMessage.trim()).trim();
			System.out.println("\nURL-->" + servletURL);
			if (Workbench.isDeveloperMode()) {
			}

			out.writeObject(encodedContent);
			out.flush();
			// Closing writes the gzip trailer and completes the request body; the reply is read
			// only after this.
			out.close();

			if (lamda) {
				byte[] byteArray = IOUtils.toByteArray(servletConnection.getInputStream());
				String rage = decompress(byteArray);
				String deCodedResult = ConverterUtil.deCode(rage);
				if (Workbench.isDeveloperMode()) {
				}
				MessageWrapper m = ConverterUtil.getMessageWrapperFromXML(deCodedResult);
				// The wrapper's payload is itself Base64, and it is replaced with its decoded
				// text, built with the platform default charset.
				byte[] decode = Base64.getDecoder().decode(m.getPayload());
				m.setPayload(new String(decode));
				return m;
			}

			in = openStringInput(new GZIPInputStream(servletConnection.getInputStream()));
			// In the other format the reply is gzip-compressed and must hold one serialized
			// String; openStringInput rejects any other class, which ends in the unknown-error
			// branch below.
			String mydata = in.readObject().toString();

			MessageWrapper m = ConverterUtil.getMessageWrapperFromXML(ConverterUtil.deCode(mydata));

			in.close();
			return m;
		} catch (IOException e) {
			e.printStackTrace();
			// Network and stream failures map to the cannot-contact message; any other exception,
			// such as invalid Base64, goes to the unknown-error message.
			throw new ServerCommunicationException("Kan ikke kontakte koverterings server: " + e);
		} catch (Exception ignore) {
			ignore.printStackTrace();
			throw new ServerCommunicationException(
					"UKJENT FEIL: Forsendelse feilet under kontakt med koverterings server: " + ignore);
		} finally {
			try {
				// If the connection fails before a reply stream is opened, in is still null; the
				// exception this close then throws is swallowed, like any other close failure.
				in.close();
			} catch (Exception ignore) {
			}
			;
		}
	}

	/**
	 * Returns null after printing the stack trace on any failure, so no exception reaches the
	 * caller.
	 */
	public static Ping ping(String aServer) {
		ObjectOutputStream out = null;
		ObjectInputStream in = null;
		try {

			String lowerServer = aServer.trim().toLowerCase();
			if (!lowerServer.startsWith("http://") && !lowerServer.startsWith("https://")) {
				aServer = "http://" + aServer;
			}

			if (!aServer.contains("pong")) {

				if (!aServer.endsWith("/")) {
					aServer += "/";
				}
				aServer += "pong";

			}

			// Kobler til i doPost i servlet.
			URL servletURL = new URL(aServer);
			URLConnection servletConnection = servletURL.openConnection();
			servletConnection.setDoOutput(true);
			servletConnection.setUseCaches(false);
			out = new ObjectOutputStream(new GZIPOutputStream(servletConnection.getOutputStream()));
			out.writeObject("ping");
			out.flush();
			out.close();
			in = openStringInput(servletConnection.getInputStream());
			XML2BeanMapper xml2bean = new CleanXMLBeanMapper();

			// Unlike sendMessage, this reads the reply without gunzipping it, and then maps the
			// string from XML into a Ping.
			return (Ping) xml2bean.createObject(((String) in.readObject()), Ping.class);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (Exception ignore) {
			}
		}
		return null;
	}

	/**
	 * Opens an object stream that only accepts String objects from the server.
	 */
	private static ObjectInputStream openStringInput(InputStream source) throws IOException {
		// Only java.lang.String may be resolved from this stream; any other class name or a
		// dynamic proxy stops deserialization with InvalidClassException.
		return new ObjectInputStream(source) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!String.class.getName().equals(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Unexpected class in server response");
				}
				return super.resolveClass(desc);
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				throw new InvalidClassException("Unexpected proxy class in server response");
			}
		};
	}

	/**
	 * Unzip result from server *
	 *
	 * @param b1
	 * @return
	 */

	public static String decompress(byte[] b1) {

		try {
			// The MIME decoder accepts line breaks in the Base64 text; invalid Base64 throws
			// IllegalArgumentException, which this method does not catch.
			byte[] b = Base64.getMimeDecoder().decode(b1);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ByteArrayInputStream in = new ByteArrayInputStream(b);

			try {
				GZIPInputStream gunzip = new GZIPInputStream(in);
				byte[] buffer = new byte[256];
				int n;
				while ((n = gunzip.read(buffer)) >= 0) {
					out.write(buffer, 0, n);
				}

			} catch (Exception e) {
				// not gzipped: start over and read the raw bytes
				System.err.println("Not GZIP response trying  failover NOT ZIPED");
				// Since no mark was set, the ByteArrayInputStream goes back to its start, and out
				// drops any partial gunzip output before the raw bytes are copied.
				in.reset();
				out.reset();
				byte[] buffer = new byte[256];
				int n;
				while ((n = in.read(buffer)) >= 0) {
					out.write(buffer, 0, n);
				}

			}

			// The bytes become text using the platform default charset.
			return out.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}

	public static String compress(String str) {

		// Sanity check
		if (str == null || str.length() == 0) {
			// Null and empty input come back unchanged; getBytes uses the platform default
			// charset, and an IOException makes the method return null.
			return str;
		}

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(str.getBytes());
			gzip.close();
			// The gzip bytes are returned as Base64 text, the form decompress reads.
			return Base64.getEncoder().encodeToString(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

}
