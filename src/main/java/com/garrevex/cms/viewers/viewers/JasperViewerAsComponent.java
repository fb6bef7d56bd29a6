/*
 * Shows a filled report in a JRViewer panel on the canvas. The report comes either from stored
 * bytes, read as XML when the name ends in jrpxml and otherwise as a serialized object, or
 * directly as a JasperPrint. openDocument keeps the raw bytes after openObject has cleared them,
 * so "toFile" can write the original file back, while a report handed over as an object is
 * exported as PDF. Email, open externally and save as PDF always convert to PDF under a pdf file
 * name.
 */
package com.garrevex.cms.viewers.viewers;

import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.swing.JScrollPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;
import net.sf.jasperreports.swing.JRViewer;

import org.apache.commons.lang.ArrayUtils;

/**
 * Viewer for a filled report: a JasperPrint, or its stored form (jrpxml as XML, otherwise a
 * serialized print). The report is shown in the JasperReports viewer panel.
 */
public class JasperViewerAsComponent extends AbstractViewer implements ViewerBusListener {

    /**
     * The command ids isCommandSupported answers to; executeCommand matches each one against the
     * same strings.
     */
    private static final String[] supportedCommands = new String[]{"emailDocument", "openExternally", "printDocument", "toFile", "saveAsPDF"};

    static {
        Arrays.sort(supportedCommands);
    }

    private JasperPrint jasperPrint;
    private String openName;
    /**
     * The bytes the report was read from; null when the report came in through openObject
     * directly.
     */
    private byte[] openBytes;

    public JasperViewerAsComponent(IViewer controller) {
        super(controller);
        controller.addViewerBusListener(this);
    }

    /**
     * Exports the report to PDF bytes.
     */
    public static byte[] convertReportToPDF(JasperPrint jasperPrint) throws JRException {
        return JasperExportManager.exportReportToPdf(jasperPrint);
    }

    public JasperPrint getJasperPrint() {
        return jasperPrint;
    }

    @Override
    public void openDocument(String documentName, byte[] documentBinary) {
        try {
            JasperPrint print;
            // Picks the loader by the name's extension in lower case. For example, "report.JRPXML"
            // goes to the XML loader, and "report.jrprint" goes to the serialized-object loader.
            if (FileUtil.getFileExtension(documentName).toLowerCase().endsWith("jrpxml")) {
                print = JRPrintXmlLoader.load(new ByteArrayInputStream(documentBinary));
            } else {
                // If the stream holds some other kind of object, the cast throws
                // ClassCastException, which the catch below does not handle.
                print = (JasperPrint) JRLoader.loadObject(new ByteArrayInputStream(documentBinary));
            }
            openObject(documentName, print);
            // Set only after openObject, because openObject resets openBytes to null.
            openBytes = documentBinary;
        } catch (JRException ex) {
            // A report that cannot be read reaches the caller as an unchecked exception that
            // carries the document name.
            throw new RuntimeException("Kunne ikke lese rapporten " + documentName, ex);
        }
    }

    @Override
    public void openObject(String documentName, Object object) {
        // Only a JasperPrint is accepted. A null object fails here with a NullPointerException
        // from getClass.
        if (!(object instanceof JasperPrint)) {
            throw new UnsupportedOperationException(object.getClass().toString() + " er ikke st\u00f8ttet");
        }
        jasperPrint = (JasperPrint) object;
        openName = documentName;
        openBytes = null;
        canvas.removeAll();
        canvas.add(new JRViewer(jasperPrint));
        // Revalidate and repaint so the newly added viewer panel is laid out and drawn in place of
        // the old content.
        canvas.revalidate();
        canvas.repaint();
    }

    /**
     * The stored bytes when the report was opened from a file, otherwise the report as PDF.
     */
    private byte[] getBytes() throws JRException {
        // A report opened from "a.jrpxml" exports its original XML bytes; a report passed in as an
        // object exports a fresh PDF.
        return openBytes != null ? openBytes : convertReportToPDF(jasperPrint);
    }

    private String getPdfName() {
        return FileUtil.ensureFileNameExtension(openName, "pdf");
    }

    @Override
    public boolean isCommandSupported(String commandId, Object commandData, Object source) {
        return ArrayUtils.contains(supportedCommands, commandId);
    }

    @Override
    public void executeCommand(ViewerController viewer, String commandId, Object commandData, Object source) {
        // With no report open, every command is ignored.
        if (jasperPrint == null) {
            return;
        }
        try {
            if ("emailDocument".equals(commandId)) {
                emailDocument(getPdfName(), convertReportToPDF(jasperPrint));
            } else if ("openExternally".equals(commandId)) {
                openDocumentExternally(getPdfName(), convertReportToPDF(jasperPrint));
            } else if ("printDocument".equals(commandId)) {
                // The true flag shows the print dialog before printing.
                JasperPrintManager.printReport(jasperPrint, true);
            } else if ("toFile".equals(commandId)) {
                exportDocument(openName, getBytes());
            } else if ("saveAsPDF".equals(commandId)) {
                exportDocument(getPdfName(), convertReportToPDF(jasperPrint));
            }
        } catch (JRException ex) {
            // Report errors from any command are shown in an error dialog on the window that holds
            // this viewer, instead of being thrown.
            MessageBox.createErrorMessageBox(UiUtils.findWindow(this), "Feil", "Det oppstod en feil med rapporten: " + ex.getMessage(), ex).showDialog();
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
        return null;
    }
}
