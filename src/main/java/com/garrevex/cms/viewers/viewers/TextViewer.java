/*
 * Shows a document as read-only, word-wrapped text in a JTextArea and answers viewer bus commands
 * for it. openObject accepts byte arrays, strings or char arrays; byte input is kept so that
 * setEncoding can decode it again with another charset and fire encodingChanged. The e-mail,
 * export and external-open commands send the original bytes when they exist and otherwise the text
 * encoded as UTF-8. Paging moves the scroll bar by the viewer's height.
 */
package com.garrevex.cms.viewers.viewers;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.util.PrinterUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.olfi.services.fakturaweb.FakturawebDocumentService;

import java.awt.Adjustable;
import java.awt.Color;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.lang.ArrayUtils;

public class TextViewer extends AbstractViewer implements ViewerBusListener {

    /**
     * Command id for decoding the stored bytes again; it equals the literal checked in
     * executeCommand.
     */
    public interface ViewerBusCommands {

        public  final String SET_ENCODING = "setEncoding";
    }

    /**
     * Event id fired after a successful new decoding, with the charset name as its data.
     */
    public interface ViewerBusEvents {

        public  final String ENCODING_CHANGED = "encodingChanged";
    }
    /**
     * Ids reported as supported by isCommandSupported.
     */
    private static final String[] supportedCommands = new String[]{
        "setEncoding",
        "emailDocument",
        "exportToFakturaweb",
        "openExternally",
        "printDocument",
        "pageUp",
        "pageDown",
        "floatViewer",
        "attachViewer",
    };

    static {
        Arrays.sort(supportedCommands);
    }
    /**
     * Raw bytes of the current document, or null when it was opened from a String or a char[];
     * setEncoding works only while this is set.
     */
    private byte[] byteSource;
    /**
     * The text currently shown: either the decoded bytes or the text that was passed in.
     */
    private String stringToView;
    private String openName;
    private JTextArea viewer;
    private JScrollPane scrollPane;
    private final String source = "TextViewer";

    public TextViewer(IViewer controller) {
        super(controller);
        controller.addViewerBusListener(this);
    }

    /**
     * Åpner et binærdokument.
     *
     * @param documentName
     * @param documentBinary
     */
    @Override
    public void openDocument(
        String documentName,
        byte[] documentBinary) {
        // Goes through openObject, so the bytes are first decoded with the platform default
        // charset.
        openObject(documentName, documentBinary);
    }

    /**
     * Clears both sources first so that nothing from the previous document remains. A null object
     * throws a NullPointerException while the error message is built, and any other unsupported
     * type throws a RuntimeException. Each call replaces the canvas contents with a new text area
     * and scroll pane.
     */
    @Override
    public void openObject(String documentName, Object object) {
        byteSource = null;
        stringToView = null;
        if (object instanceof byte[]) {
            byteSource = (byte[]) object;
            // Uses the platform default charset; a later setEncoding command can redo this
            // decoding.
            stringToView = new String(byteSource);
        } else if (object instanceof String) {
            stringToView = (String) object;
        } else if (object instanceof char[]) {
            stringToView = new String((char[]) object);
        } else {
            throw new RuntimeException("Ukjent datatype: " + object.getClass());
        }
        if (stringToView != null) {
            this.openName = documentName;
            viewer = new JTextArea(stringToView);
            viewer.setWrapStyleWord(true);
            viewer.setLineWrap(true);
            viewer.setEditable(false);
            viewer.setBackground(Color.WHITE);

            scrollPane = new JScrollPane(viewer);
            canvas.removeAll();
            canvas.add(scrollPane);
        }
    }

    @Override
    public void eventOccured(
        ViewerController viewer,
        String eventId,
        Object eventData,
        Object source) {
    }

    @Override
    public boolean isCommandSupported(String commandId, Object commandData, Object source) {
        return ArrayUtils.contains(supportedCommands, commandId);
    }

    /**
     * Only detaches from the bus; the text components stay in the canvas.
     */
    @Override
    public void dispose() {
        controller.removeViewerBusListener(this);
    }

    @Override
    public void executeCommand(ViewerController viewer, String commandId, Object commandData, Object source) {
        // commandData must be a charset name; a value that is not a String, or a charset name that
        // is unknown, is logged and leaves the shown text unchanged.
        if ("setEncoding".equals(commandId)) {
            if (byteSource != null) {
                try {
                    this.stringToView = new String(byteSource, (String) commandData);
                    this.viewer.setText(stringToView);
                    fireBusEvent(ViewerBusEvents.ENCODING_CHANGED, commandData, this.source);
                } catch (Exception ex) {
                    Logger.getLogger(TextViewer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } else if ("pageDown".equals(commandId)) {
            // Scrolls down by one viewer height, clamped to the maximum; there is no page change
            // as in the PDF viewer.
            if (scrollPane != null) {
                Adjustable adjustable = scrollPane.getVerticalScrollBar();
                int value = adjustable.getValue();
                int maximum = adjustable.getMaximum();
                int height = getHeight();
                adjustable.setValue(Math.min(maximum, value + height));
            }
        } else if ("pageUp".equals(commandId)) {
            if (scrollPane != null) {
                Adjustable adjustable = scrollPane.getVerticalScrollBar();
                int value = adjustable.getValue();
                int height = getHeight();
                adjustable.setValue(Math.max(0, value - height));
            }
        } else if ("emailDocument".equals(commandId)) {
            // Sends the original bytes when they exist, otherwise the text as UTF-8; it does
            // nothing when neither is set.
            if (byteSource != null || stringToView != null) {
                try {
                    emailDocument(openName, byteSource != null ? byteSource : stringToView.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
            }
        } else if ("exportToFakturaweb".equals(commandId)) {
            if (byteSource != null || stringToView != null) {
                // Exports only when the input box returns a non-null note; export errors are shown
                // in a message box.
                String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(canvas, "Kommentar", "Fyll inn notat til rapporten", null, "");
                if (showTextInputBoxSingleLine != null) {
                    try {
                        FakturawebDocumentService.exportFakturawebDocument(openName, showTextInputBoxSingleLine, byteSource != null ? byteSource : stringToView.getBytes("UTF-8"));
                    } catch (Exception ex) {
                        MessageBox.createErrorMessageBox(UiUtils.findWindow(this), "Feil", "Det oppstod en feil: " + ex.getMessage(), ex).showDialog();
                    }
                }
            }
        } else if ("openExternally".equals(commandId)) {
            if (byteSource != null || stringToView != null) {
                try {
                    openDocumentExternally(openName, byteSource != null ? byteSource : stringToView.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
            }
        } else if ("printDocument".equals(commandId)) {
            if (stringToView != null) {
                // Prints the decoded text as it is shown, not the raw bytes.
                PrinterUtil.print(SystemProperties.getMainFrame(), stringToView);
            }
        }
    }

    /**
     * Null until a document has been opened.
     */
    @Override
    public JScrollPane getScrollPane() {
        return scrollPane;
    }
}
