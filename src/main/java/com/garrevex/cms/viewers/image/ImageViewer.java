/*
 * Swing panel that shows one document at a time, choosing a viewer component from the file name's
 * extension. Stored nodes are loaded through CmsDbTools and passed to openBinary, which wraps the
 * bytes in a stream for openBinaryStream. Each open first calls closeViewer. It then adds the
 * chosen DocumentViewer and, if the viewer supports a toolbar and the flag allows it, adds a
 * toolbar at the north edge. Extensions without a viewer get a help panel whose button writes the
 * data to a temp file and opens it externally.
 */
package com.garrevex.cms.viewers.image;

import com.cyberio.FxProbe;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.viewer.ZPDFViewer;
import com.garrevex.cms.viewers.image.viewers.ImageIOViewer;
import com.garrevex.cms.viewers.image.viewers.TiffViewer;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.documentviewer.DocumentViewer;
import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbar;
import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarSupport;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.javafx.browser.JavaFXBrowserController;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

import org.apache.commons.io.IOUtils;

public class ImageViewer extends JPanel{
	
	
	/**
	 * Toolbar of the current viewer; it is registered as that viewer's listener and unregistered
	 * again in closeViewer.
	 */
	private DocumentViewerToolbar toolbar;

	
	public ImageViewer()
	{
		super(new BorderLayout());
	}

	
	/**
	 * A null binary is turned into a DataFormatException, so it follows the same path as a read
	 * failure: an error alert, a stack trace, and the viewer is closed.
	 */
	public void openRepNode(rep_nodeObject node)
	{
		
		try {
			byte[] binary = CmsDbTools.getBinaryFromDocument(node);
			if (binary == null)
				throw new DataFormatException("No binary data for " + node.getName());
			openBinary(binary, node.getName());
		} catch (DataFormatException ex) {
			AlertHandler.showError("Bildevisning","Kunne ikke vise bilde grunnet lesningsfeil ",ex);
			ex.printStackTrace();
			closeViewer();
		}
		
	
		
	}
	
	
	/**
	 * The viewer currently shown, or null before any supported document has been opened.
	 */
	private DocumentViewer currentViewer;
	
	public void openBinaryStream(InputStream stream, String name)
	{
		
		// Clearing first ensures the panel holds only one viewer or help panel at a time.
		closeViewer();
		
		String extension = FileUtil.getFileExtension(name).toLowerCase();
		Component c = null;
		
		// Matching uses the lowercased extension, so "Photo.JPG" opens in ImageIOViewer. "htm" and
		// "html" match only when JavaFX is available; otherwise they fall through to the
		// unknown-type panel.
		if (extension.equals("tiff") || extension.equals("tif"))
			c = new TiffViewer();
		else if (extension.equals("png"))
			c = new ImageIOViewer();
		else if (extension.equals("jpg") || extension.equals("jpeg"))
			c = new ImageIOViewer();
		else if (extension.equals("bmp"))
			c = new ImageIOViewer();
		else if (extension.equals("gif"))
			c = new ImageIOViewer();
		else if (extension.equals("pdf"))
			c = new ZPDFViewer();
		else if (FxProbe.isJavaFxAvailable() && (extension.equals("htm") || extension.equals("html")))
			c = new DocumentViewerImpl();

		if (c != null)
		{
			try {
			
			// The cast relies on every component chosen above implementing DocumentViewer.
			currentViewer = (DocumentViewer) c;
			currentViewer.openDocument(stream, name);
			add(c);
			
			if (c instanceof DocumentViewerToolbarSupport && showToolbarIfSupported)
			{
				toolbar = new DocumentViewerToolbar((DocumentViewerToolbarSupport) c);
				((DocumentViewerToolbarSupport) c).addDocumentViewerToolbarListener(toolbar);
				add(toolbar,BorderLayout.NORTH);
			}
			

			}  catch (IOException ex) {
				AlertHandler.showError("Bildevisning","Kunne ikke vise bilde grunnet lesningsfeil ",ex);
				ex.printStackTrace();
				closeViewer();
			} 
			
		}
		else
		{
			
			
			HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
			helpComponentBuilder.addShortcutBlock("Ukjent filtype", "Tavlo kan ikke vise denne filtypen.",new Action[]{
					new AbstractAction("Åpne eksternt", GarrevexIcons.getIcon("images/16/view.png")){

						// Bytes read from the stream on the first click and reused on later
						// clicks, because the stream can be consumed only once.
						private byte[] data;

						@Override
						public void actionPerformed(ActionEvent e) {
							// A random UUID prefix gives each click its own temp file while
							// keeping the original name, including its extension.
							File tempFile = FileUtil.getTempFile(UUID.randomUUID().toString() + "-" + name);
							
						
							try {
								// The stream is read only when the button is clicked, so it has to
								// stay open until then; the bytes are kept for later clicks.
								if (data == null)
									data = IOUtils.toByteArray(stream);
								FileUtil.writeBytes(tempFile, data);
								FileUtil.executeFile(tempFile);
								// The temp file is removed when the JVM exits, not when the
								// external program closes it.
								tempFile.deleteOnExit();
							} catch (IOException ex) {
								MessageBox.createErrorMessageBox("Feil", "Kunne ikke vise dokumentet i operativsystemet grunnet feil: "+ex.getMessage(), ex, false).showDialog();
							}
							
							
						}
						
					}
				});
			
			add(helpComponentBuilder.buildPanel("Kan ikke vise fil",name, GarrevexIcons.getIcon("images/32/unknown.png"),true));
		}
			
	}
	public void openBinary(byte[] binary, String name)
	{
		openBinaryStream(new ByteArrayInputStream(binary), name);
	}
	
	/**
	 * Removes every child component. A viewer that supports the toolbar is also closed and
	 * detached from the toolbar, and both references are cleared.
	 */
	public void closeViewer()
	{
		removeAll();
		if (currentViewer != null)
		{
			if (currentViewer instanceof DocumentViewerToolbarSupport)
			{
				currentViewer.closeDocument();
				((DocumentViewerToolbarSupport) currentViewer).removeDocumentViewerToolbarListener(toolbar);
				currentViewer = null;
				toolbar = null;
			}
		}
	}
	
	/**
	 * Read only when a document is opened, so changing it affects later opens, not the viewer
	 * already shown.
	 */
	private boolean showToolbarIfSupported = true;

	/**
	 * Kontroller om toolbar skal vises (default er true)
	 */
	public boolean isShowToolbarIfSupported() {
		return showToolbarIfSupported;
	}


	public void setShowToolbarIfSupported(boolean showToolbarIfSupported) {
		this.showToolbarIfSupported = showToolbarIfSupported;
	}
	
	public DocumentViewer getCurrentViewer() {
		return currentViewer;
	}
	

	
	
	/**
	 * HTML viewer backed by a JavaFX browser. Documents are read into a string and shown as
	 * content, and closing replaces the content with an empty HTML page.
	 */
	private class DocumentViewerImpl extends ZPanel implements DocumentViewer{

		JavaFXBrowserController javaFXHTMLViewer = new JavaFXBrowserController();
		
		
		public DocumentViewerImpl()
		{
			add(javaFXHTMLViewer.getView());
		}
		
		@Override
		public void openDocument(InputStream stream, String name) throws IOException {
			// IOUtils.toString without a charset decodes the stream using the platform default
			// charset.
			javaFXHTMLViewer.openContent(IOUtils.toString(stream));
			
			
		}

		public void openDocument(InputStream stream) throws IOException {
			javaFXHTMLViewer.openContent(IOUtils.toString(stream));
		}

		@Override
		public void closeDocument() {
			javaFXHTMLViewer.openContent("<html></html>");
		}
		
	}
	
	
}
