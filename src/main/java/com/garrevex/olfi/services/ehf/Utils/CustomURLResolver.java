/*
 * Resolves stylesheet imports and includes during an XSLT transformation by loading href as a
 * classpath resource relative to XmlToHtmlService's class and wrapping it in a StreamSource; base
 * is only printed.
 */
package com.garrevex.olfi.services.ehf.Utils;

import com.garrevex.olfi.services.xslt.XmlToHtmlService;

import java.io.InputStream;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

public class CustomURLResolver implements URIResolver{

		@Override
		/**
		 * Loads files imported or included by an XSLT from the classpath.
		 */
		public Source resolve(String href, String base) throws TransformerException {
			InputStream isxsl = XmlToHtmlService.class.getResourceAsStream(href);
			System.out.println(href+"  "+base);
			return new StreamSource(isxsl);
		}

}
