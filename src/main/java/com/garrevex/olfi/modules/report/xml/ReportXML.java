/*
 * Holds a dom4j document that subclasses fill, handed out as a W3C DOM, or null if conversion
 * fails.
 */
package com.garrevex.olfi.modules.report.xml;

import org.dom4j.Document;
import org.dom4j.io.DOMWriter;

public class ReportXML {
	protected Document document;

	public ReportXML() {

	}

	/**
	 * @return the document
	 */
	public org.w3c.dom.Document getDocument() {
		try {
			DOMWriter dom = new DOMWriter();
			return dom.write(document);
		} catch (Exception e) {
			return null;
		}
	}

}
