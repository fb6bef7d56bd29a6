/*
 * Turns an exception, or any other object, into text and shows it in a read-only text area on a
 * white background, inside a new scroll pane on the viewer's canvas. Raw bytes are decoded as
 * UTF-8 and take the same path through openObject. The opened name and the text stay in fields, so
 * the "toFile" command can write that same text back as UTF-8 bytes under that name.
 */
package com.garrevex.cms.viewers.viewers;

import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.Color;
import java.nio.charset.StandardCharsets;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows an exception that stopped a document from opening: its stack trace as read-only text,
 * which can be saved to a file.
 */
public class ExceptionViewer extends AbstractViewer implements ViewerBusListener {

    private String openName;
    private String trace;
    private JScrollPane scrollPane;

    /**
     * Joins the controller's viewer bus on creation; dispose is where it leaves again.
     */
    public ExceptionViewer(IViewer controller) {
        super(controller);
        controller.addViewerBusListener(this);
    }

    @Override
    public void openDocument(String documentName, byte[] documentBinary) {
        openObject(documentName, new String(documentBinary, StandardCharsets.UTF_8));
    }

    @Override
    public void openObject(String documentName, Object object) {
        openName = documentName;
        // A Throwable is turned into its stack trace text; anything else goes through
        // String.valueOf, so a null object shows the text "null".
        if (object instanceof Throwable) {
            trace = DialogUtil.exceptionToString((Throwable) object);
        } else {
            trace = String.valueOf(object);
        }
        JTextArea text = new JTextArea(trace);
        text.setEditable(false);
        text.setBackground(Color.WHITE);
        scrollPane = new JScrollPane(text);
        // Clearing the canvas first means a second open replaces the earlier trace instead of
        // adding a second pane below it.
        canvas.removeAll();
        canvas.add(scrollPane);
    }

    @Override
    public boolean isCommandSupported(String commandId, Object commandData, Object source) {
        // "toFile" is the only command this viewer claims; executeCommand ignores every other id.
        return "toFile".equals(commandId);
    }

    @Override
    public void executeCommand(ViewerController viewer, String commandId, Object commandData, Object source) {
        // Before any document is opened the trace is null, so the command does nothing.
        if ("toFile".equals(commandId) && trace != null) {
            exportDocument(openName, trace.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    public void eventOccured(ViewerController viewer, String eventId, Object eventData, Object source) {
    }

    @Override
    public void dispose() {
        controller.removeViewerBusListener(this);
    }

    @Override
    public JScrollPane getScrollPane() {
        // Null until the first openObject call.
        return scrollPane;
    }
}
