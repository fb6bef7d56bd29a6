/*
 * Contract for a component that shows a document read from a stream, optionally tagged with an id.
 */
package com.garrevex.gui.documentviewer;

import java.io.IOException;
import java.io.InputStream;

public interface DocumentViewer {

	public void openDocument(InputStream file, String id) throws IOException;

	public void openDocument(InputStream file) throws IOException;

	public void closeDocument();
}
