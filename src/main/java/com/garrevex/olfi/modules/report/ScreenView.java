/*
 * Shows a filled JasperPrint on screen by handing it unchanged to the ZJRViewer constructor.
 */
package com.garrevex.olfi.modules.report;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class ScreenView extends ZJRViewer {
    public ScreenView(JasperPrint jrPrint) throws JRException {
        super(jrPrint);
    }
}
