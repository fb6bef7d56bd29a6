/*
 * Converts an XML document given as bytes into HTML bytes by applying the XSLT stylesheet bundled
 * on the classpath under /resources/ehf/3. The input is parsed from memory and the output is
 * gathered in a growable in-memory buffer. Stylesheet references are resolved through
 * CustomURLResolver.
 */
package com.garrevex.olfi.services.xslt;

import com.garrevex.olfi.services.ehf.Utils.CustomURLResolver;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XmlToHtmlService {
	public static byte[] getHTMLFromEhfXML(byte[] xml) throws TransformerConfigurationException, TransformerException, IOException{
		// The 12 KB figure is only the starting capacity; the buffer grows as the transformer
		// writes more.
		ByteArrayOutputStream out = new ByteArrayOutputStream(12 * 1024);
		BufferedOutputStream bufferedOut = new BufferedOutputStream(out);
		try {
			TransformerFactory tFactory = TransformerFactory.newInstance();
			// Keep the input document from loading external DTDs and entities
			try {
				tFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			} catch (IllegalArgumentException e) {
				// attribute not supported by this implementation
			}

			//XSLT Source
			InputStream xslStream = XmlToHtmlService.class.getResourceAsStream("/resources/ehf/3/Stylesheet_Full.xsl");
			Source xslDoc = new StreamSource(xslStream);

			// Passing raw bytes rather than a String lets the parser detect the document's
			// encoding from its XML declaration.
			Source xmlDoc = new StreamSource(new ByteArrayInputStream(xml));

			// The output goes straight to the byte buffer, not through the buffered wrapper.
			Result result = new StreamResult(out);

			//Enabling CustomURLResolver
			CustomURLResolver customURLResolver = new CustomURLResolver();

			// Set before newTransformer, so that imports and includes are resolved through it
			// while the stylesheet compiles.
			tFactory.setURIResolver(customURLResolver);

			// transformation
			Transformer transformer = tFactory.newTransformer(xslDoc);
			transformer.transform(xmlDoc, result);

		} finally {
			out.close();
		}
		bufferedOut.flush();
		out.flush();
		// Closing a ByteArrayOutputStream has no effect, so its bytes can still be read here.
		return out.toByteArray();
	}

}
