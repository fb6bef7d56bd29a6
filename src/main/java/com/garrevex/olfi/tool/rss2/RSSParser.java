/*
 * Opens a connection to the URL with time limits and parses the stream with SAX, passing every
 * event to the given handler. The parser is set up so it does not load external entities or DTDs.
 * Any failure in connecting, reading or parsing is thrown to the caller, and try-with-resources
 * closes the stream either way.
 */
package com.garrevex.olfi.tool.rss2;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a feed from its address and hands it to a SAX handler.
 */
public class RSSParser {

	public static void parseXmlFile(URL url, DefaultHandler handler, boolean validating) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setValidating(validating);
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		// Turning off external entities and external DTD loading means parsing uses only the
		// feed's own bytes and never fetches files or addresses named in a DOCTYPE.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		URLConnection connection = url.openConnection();
		// The connection gets 15 seconds to open and 30 seconds between reads. When either limit
		// runs out, getInputStream or parse throws instead of blocking forever.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		try (InputStream in = connection.getInputStream()) {
			factory.newSAXParser().parse(in, handler);
		}
	}
}
