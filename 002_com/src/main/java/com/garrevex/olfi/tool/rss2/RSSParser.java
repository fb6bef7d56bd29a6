package com.garrevex.olfi.tool.rss2;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a feed from its address and hands it to a SAX handler.
 */
public class RSSParser {

	public static void parseXmlFile(URL url, DefaultHandler handler, boolean validating) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setValidating(validating);
		URLConnection connection = url.openConnection();
		// Without these limits a stalled server would block the caller; 15 s to connect, 30 s for
		// each read.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		try (InputStream in = connection.getInputStream()) {
			factory.newSAXParser().parse(in, handler);
		}
	}
}
