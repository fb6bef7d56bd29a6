/*
 * Shows an HTML document in an embedded browser panel by writing its content to a temporary .html
 * file and passing that file's URL to the panel. openObject turns a byte array, String or char
 * array into the shared byteSource and stringToView fields. executeCommand later reads those
 * fields to email, export with a comment, open externally or print the same content. The
 * constructor registers the viewer with the controller's viewer bus, and dispose removes that
 * registration and uninstalls the panel's guard.
 */
package com.garrevex.cms.viewers.viewers;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.util.PrinterUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.olfi.modules.browser.BrowserPanel;
import com.garrevex.olfi.services.fakturaweb.FakturawebDocumentService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JScrollPane;

import org.apache.commons.lang.ArrayUtils;

public class HtmlViewerNew extends AbstractViewer implements ViewerBusListener {

	private static final String[] supportedCommands = { "emailDocument", "exportToFakturaweb", "openExternally", "printDocument", "pageUp", "pageDown",
			"floatViewer", "attachViewer", };

	static {
		Arrays.sort(supportedCommands);
	}

	private byte[] byteSource;
	private String stringToView;
	private String openName;

	JScrollPane scrollPane;
	private final String source = "HtmlViewerNew";
	private BrowserPanel browserPanel;

	public interface ViewerBusEvents {
		public static final String ENCODING_CHANGED = "encodingChanged";
	}

	public interface ViewerBusCommands {
		public static final String SET_ENCODING = "setEncoding";
	}

	public HtmlViewerNew(IViewer controller) {
		super(controller);
		controller.addViewerBusListener(this);
	}

	@Override
	public void openDocument(String documentName, byte[] documentBinary) {
		this.openObject(documentName, documentBinary);
	}

	@Override
	public void openObject(String documentName, Object object) {

		// Both fields are cleared first, so content from an earlier document never mixes with the
		// new one.
		byteSource = null;
		stringToView = null;

		if (object instanceof byte[]) {
			byteSource = (byte[]) object;
			// Decoded as UTF-8 for printing, while the temp file gets the
			// raw bytes unchanged.
			stringToView = new String(byteSource, StandardCharsets.UTF_8);

		} else if (object instanceof String) {
			stringToView = (String) object;

		} else if (object instanceof char[]) {
			stringToView = new String((char[]) object);

		} else {
			// Other types are rejected after the fields were cleared, so later commands find no
			// document and do nothing.
			throw new RuntimeException("Ukjent datatype: " + object.getClass());
		}

		if (stringToView != null) {

			try {
				openName = documentName;
				canvas.removeAll();

				// String and char input is encoded back to UTF-8, so the temp file always receives
				// bytes; byte input is written unchanged.
				File tempFile = createTempFileFromByteArray(byteSource != null ? byteSource : stringToView.getBytes("UTF-8"));
				// A null file means creation or writing failed; the canvas then stays empty
				// because removeAll has already run.
				if (tempFile != null) {
					
					String fileUrl = "file://" + tempFile.getAbsolutePath();
					browserPanel = new BrowserPanel(documentName,fileUrl);
					canvas.add(browserPanel);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.getLogger(HtmlViewerNew.class.getName()).log(Level.SEVERE, null, e);
			}
		}
	}

	/**
	 * Creates a uniquely named file with a tempHtml prefix and .html suffix in the default temp
	 * directory. The try-with-resources block closes the stream, which flushes the buffer before
	 * the file is returned. On IOException it prints the stack trace and returns null instead of
	 * throwing.
	 */
	public static File createTempFileFromByteArray(byte[] byteArray) {
		try {
			// Create a temporary file
			File tempFile = File.createTempFile("tempHtml", ".html");
			// Write byte array to the file
			try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(tempFile))) {
				out.write(byteArray);
			}
			return tempFile;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean isCommandSupported(String commandId, Object commandData, Object source) {
		// Support is decided only by membership of commandId in the list; commandData and source
		// are ignored.
		return ArrayUtils.contains(supportedCommands, commandId);
	}

	@Override
	public void dispose() {
		controller.removeViewerBusListener(this);
		// browserPanel is set only after a file was written successfully, so disposing before that
		// skips uninstall.
		if(browserPanel!=null) {
			browserPanel.getJcefGuard().uninstall();
		}
		
	}

	@Override
	public void executeCommand(ViewerController viewer, String commandId, Object commandData, Object source) {

		// Email, export and open-externally all pick raw bytes when present and otherwise the
		// UTF-8 encoding of the string.
		if ("emailDocument".equals(commandId)) {
			if (byteSource != null || stringToView != null) {
				try {
					emailDocument(openName, byteSource != null ? byteSource : stringToView.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
				}
			}

		} else if ("exportToFakturaweb".equals(commandId)) {
			if (byteSource != null || stringToView != null) {

				String comment = InputBox.showTextInputBoxSingleLine(canvas, "Kommentar", "Fyll inn notat til rapporten", null, "");
				// A null comment skips the export; any failure during export is shown to the user
				// in an error dialog.
				if (comment != null) {
					try {
						FakturawebDocumentService.exportFakturawebDocument(openName, comment,
								(byteSource != null ? byteSource : stringToView.getBytes("UTF-8")));
					} catch (Exception ex) {
						MessageBox.createErrorMessageBox(UiUtils.findWindow(this), "Feil", "Det oppstod en feil: " + ex.getMessage(), ex)
								.showDialog();
					}
				}
			}

		} else if ("openExternally".equals(commandId)) {
			if (byteSource != null || stringToView != null) {
				try {
					openDocumentExternally(openName, (byteSource != null ? byteSource : stringToView.getBytes("UTF-8")));
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
				}
			}

		} else if ("printDocument".equals(commandId)) {
			// Printing always uses the decoded string, never the raw bytes.
			if (stringToView != null) {
				PrinterUtil.print(SystemProperties.getMainFrame(), stringToView);
			}
		}
	}

	@Override
	public void eventOccured(ViewerController viewer, String eventId, Object eventData, Object source) {
	}

	@Override
	public JScrollPane getScrollPane() {
		return scrollPane;
	}

}
