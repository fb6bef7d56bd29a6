package com.garrevex.olfi.modules.report;

import java.io.InputStream;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

/**
 * Report viewer panel for a filled report, or for a saved report read from a stream
 * (jrpxml when isXML is true, jrprint otherwise).
 */
public class ZJRViewer extends JRViewer {

    /**
     * Shows an already filled report.
     */
    public ZJRViewer(JasperPrint jrPrint) {
        super(jrPrint);
    }

    /**
     * Throws JRException when the stream cannot be read as the chosen format.
     */
    public ZJRViewer(InputStream is, boolean isXML) throws JRException {
        super(is, isXML);
    }
}
