package com.garrevex.core.client.converter;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.olfi.modules.export.forsendelse.XmlSanitizer;
import com.garrevex.olfi.modules.export.forsendelse.exceptions.ServerCommunicationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

public class Messenger
{

	public static final String URL="/";
	/**
	 * Endpoint names are joined directly onto the server address, so a configured address must end
	 * with its own slash.
	 */
	public static final String EXPORTER="exportorder";
	public static final String E2BIMPORT="e2bimport";
	public static final String IMPORTER="importorder";
	public static final String LISTCONVERTERS = "listconverters";

	/**
	 * Kaller konvereringsservletten og beder den om å importere en ordre.
	 * @param cr
	 * @return
	 * @throws ServerCommunicationException 
	 */
	public static MessageWrapper importOrders(ConvertRequest cr) throws ServerCommunicationException
	{
		// A null request, or one with no converter id, returns null without any network call. The
		// overload taking a url behaves the same way.
		if (cr!=null)
		{
			if (cr.getConvereterId()!=null)
			{
				return sendMessage(IMPORTER,ConverterUtil.getConvertRequestXML(cr),ConverterUtil.getUrl());
			}
		}

		return null;    	
	}
	
	
	/**
	 * Kaller konvereringsservletten og beder den om å importere en ordre.
	 * @param cr
	 * @param url
	 * @return
	 * @throws ServerCommunicationException 
	 */
	public static MessageWrapper importOrders(ConvertRequest cr,String url) throws ServerCommunicationException
	{
		if (cr!=null)
		{
			if (cr.getConvereterId()!=null)
			{
				return sendMessage(IMPORTER,ConverterUtil.getConvertRequestXML(cr),url);
			}
		}

		return null;    	
	}


	/**
	 * Kaller konvereringsservletten for å eksportere en ordre
	 * @param d
	 * @return
	 * @throws ServerCommunicationException 
	 */
	public static MessageWrapper exportOrder(BasicOrderData d) throws ServerCommunicationException
	{
		// Same guard as importOrders: no data or no converter id means null and no request.
		if (d!=null)
		{
			if (d.getConverterID()!=null)
			{
				return sendMessage(EXPORTER,ConverterUtil.getBodXML(d),ConverterUtil.getUrl());
			}
		}
		return null;    	
	}

	/**
	 * Kaller konvereringsservletten for å eksportere en ordre
	 * @param d
	 * @param url
	 * @return
	 * @throws ServerCommunicationException 
	 */
	public static MessageWrapper exportOrder(BasicOrderData d,String url) throws ServerCommunicationException
	{
		if (d!=null)
		{
			if (d.getConverterID()!=null)
			{
				return sendMessage(EXPORTER,ConverterUtil.getBodXML(d),url);
			}
		}
		return null;    	
	}

	public static MessageWrapper e2bToInkjop(String invoiceSource) throws ServerCommunicationException
	{
		if(invoiceSource != null) {
			// The invoice text is sent as it is, trimmed, and not wrapped in an XML bean first.
			invoiceSource = invoiceSource.trim();
			return sendMessage(E2BIMPORT, invoiceSource, ConverterUtil.getUrl());
		}
		return null;
	}

	public static MessageWrapper listConvereters() throws Exception {
		String url = ConverterUtil.getUrl();
		// The single space is trimmed away in sendMessage, so the server receives an empty string.
		return sendMessage(Messenger.LISTCONVERTERS, " ", url);
	}



	/**
	 * Sender innholdet til konverterings-serveren
	 * 
	 * @param endpoint
	 * @param content
	 * @param server
	 * @return
	 * @throws ServerCommunicationException 
	 */
	public static MessageWrapper sendMessage(String endpoint,String content,String server) throws ServerCommunicationException
	{
		return sendMessage(endpoint, content, server, false);
	}

	public static MessageWrapper sendPlainMessage(String endpoint,String content,String server) throws ServerCommunicationException
	{
		return sendMessage(endpoint, content, server, true);
	}

	private static MessageWrapper sendMessage(String endpoint,String content,String server, boolean plainRequest) throws ServerCommunicationException
	{
		try
		{
			ObjectOutputStream out = null;
			ObjectInputStream in = null;

			try{
				boolean lamda = false;
				if(server.startsWith("https://api.")) {
					lamda = true;
				}
				String url = server;
				// Make a normal servlet connection with the serlvet container


				URL servletURL = new URL(url+endpoint);
				URLConnection servletConnection = servletURL.openConnection();


				// Make the connection, for both send & receive
				servletConnection.setDoOutput(true);
				servletConnection.setUseCaches(false);
				// Allows 4 seconds to connect and 180 seconds for the server to reply.
				servletConnection.setConnectTimeout(4000);
				servletConnection.setReadTimeout(180000);

				// A null content throws NullPointerException here, which the outer catch reports
				// as an unknown error.
				String sourceXml = ConverterUtil.enCode(content.trim()).trim();
				
				if(Workbench.isDeveloperMode()) {
				}
				
				// Closing the gzip stream writes its trailer before the reply is read. Without
				// that, the server would receive a truncated gzip body.
				try (GZIPOutputStream requestStream = new GZIPOutputStream(servletConnection.getOutputStream())) {
					if (plainRequest) {
						// Sends the bytes without a Java serialization header, for endpoints that
						// expect bare text.
						requestStream.write(sourceXml.getBytes(StandardCharsets.UTF_8));
					} else {
						out = new ObjectOutputStream(requestStream);

						out.writeObject(sourceXml);
						out.flush();
					}
				}

				if (lamda) {
					// The whole reply is read, then decoded from Base64 and un-gzipped by
					// decompress before mapping. The wrapper's payload is then decoded from Base64
					// a second time and sanitized.
					byte[] toByteArray = IOUtils.toByteArray(servletConnection.getInputStream());
					String decompress = Messenger.decompress(toByteArray);

					String deCodedResult = ConverterUtil.deCode(decompress);
					if(Workbench.isDeveloperMode()) {
					}

					MessageWrapper m = ConverterUtil.getMessageWrapperFromXML(deCodedResult);
					byte[] decode = Base64.getDecoder().decode(m.getPayload());

					String payload = XmlSanitizer.sanitizeTransportText(new String(decode, StandardCharsets.UTF_8));
					m.setPayload(payload);
					return m;
				} else {
					in = openStringInputStream(new GZIPInputStream(servletConnection.getInputStream()));
					// wait for the response from server-side servlet
					Object data = (in.readObject());


					// The input filter lets only String through, so the object read above can only
					// be a String.
					String mydata = data.toString();
					MessageWrapper m = ConverterUtil.getMessageWrapperFromXML(ConverterUtil.deCode(mydata));

					in.close();
					return m;
				}
			} finally {try {if (in !=null) in .close();} catch (Exception ignore) {}}
		}
		catch (IOException e)
		{
			e.printStackTrace();			
			// Connection and read timeouts, HTTP error replies and rejected classes all arrive
			// here as IOException.
			throw new ServerCommunicationException("Kan ikke kontakte koverterings server: "+e);
		}
		catch (Exception ignore)
		{
			ignore.printStackTrace();			
			throw new ServerCommunicationException("UKJENT FEIL: Forsendelse feilet under kontakt med koverterings server: "+ignore);
		}

	}


	public static Ping ping(String url)
	{
		try
		{
			ObjectOutputStream out = null;
			ObjectInputStream in = null;

			try{

				// Make a normal servlet connection with the serlvet container
				if (!(url.trim().toLowerCase().startsWith("http://")))
				{
					url="http://"+url;
				}
				if (!url.contains("pong"))
				{
					if (!url.endsWith("/"))
					{
						url=url+"/";
					}
					url=url+"pong";
				}
				URL servletURL = new URL(url);
				URLConnection servletConnection = servletURL.openConnection();

				// Make the connection, for both send & receive
				servletConnection.setDoOutput(true);
				servletConnection.setUseCaches(false);

				// The request is gzipped but the reply is read without un-gzipping, unlike
				// sendMessage's serialized-object path.
				out = new ObjectOutputStream(new GZIPOutputStream(servletConnection.getOutputStream()));
				out.writeObject("ping");
				out.flush();
				out.close();
				
				in = openStringInputStream(servletConnection.getInputStream ());
				XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
				return (Ping)xml2bean.createObject((String)in.readObject(),Ping.class);
			}
			finally {try {in.close();} catch (Exception ignore) {}}
		}
		catch (Exception ignore)
		{
			ignore.printStackTrace();
		}
		return null;

	}

	private static ObjectInputStream openStringInputStream(InputStream stream) throws IOException
	{
		ObjectInputStream ois = new ObjectInputStream(stream);
		// The pattern admits java.lang.String and rejects every other class. A rejected class
		// makes readObject throw InvalidClassException, which is an IOException.
		ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;!*"));
		return ois;
	}

	/**
	 * The MIME decoder tolerates line breaks in the Base64 text. Input that is not valid Base64
	 * throws IllegalArgumentException, which the IOException catch here does not handle.
	 */
	public static String decompress(byte[] b1) {
		try {
			// Decode
			byte[] b =Base64.getMimeDecoder().decode(b1);
			// Decompress
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			// falls back to the raw bytes when the response is not gzipped
			try
			{
				ByteArrayInputStream in = new ByteArrayInputStream(b);
				GZIPInputStream gunzip = new GZIPInputStream(in);
				byte[] buffer = new byte[256];
				int n;
				while ((n = gunzip.read(buffer)) >= 0)
				{
					out.write(buffer, 0, n);
				}
			}
			catch (Exception e)
			{
				// Reached when GZIPInputStream finds no gzip header. The decoded bytes are then
				// copied over unchanged.
				System.err.println("Not GZIP response trying  failover NOT ZIPED");
				ByteArrayInputStream in = new ByteArrayInputStream(b);
				byte[] buffer = new byte[256];
				int n;
				while ((n = in.read(buffer)) >= 0)
				{
					out.write(buffer, 0, n);
				}
			}
			return XmlSanitizer.sanitizeTransportText(new String(out.toByteArray(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Null and empty input are returned unchanged. The string is encoded with the platform default
	 * charset, and the gzip bytes are returned as Base64 text, the form decompress reads.
	 */
	public static String compress(String str) {
		if (str == null || str.length() == 0) {
			return str;
		}
		try {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip;
			gzip = new GZIPOutputStream(out);
			gzip.write(str.getBytes());
			// close must come before toByteArray, because it finishes the gzip data and writes its
			// trailer.
			gzip.close();
			return Base64.getEncoder().encodeToString(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
