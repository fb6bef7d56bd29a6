/*
 * Shows a KeyFigures object as a Jasper report inside a Swing panel. The constructor stores the
 * figures and builds the whole view at once. The object is written to XML with a two-decimal
 * number converter, that XML is filled into the report template at the given select expression,
 * and the resulting print is shown in a viewer. Any report, parser or I/O failure is only logged,
 * and the panel is left without a viewer.
 */
package com.garrevex.olfi.modules.ordre.keyfigures;

import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DecimalObjectStringConverter;
import com.garrevex.olfi.modules.report.ZJRViewer;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.betwixt.io.BeanWriter;
import org.xml.sax.SAXException;

public class KeyFiguresView extends JPanel {

    private final KeyFigures keyFigures;

    public KeyFiguresView(KeyFigures keyFigures) {
        this.keyFigures = keyFigures;
        init();
    }

    private void init() {
        try {
            // The layout is set before the viewer is added, so the plain add call places the
            // viewer in the centre region and it fills the panel.
            setLayout(new BorderLayout());
            CleanXMLBeanMapper xm = new CleanXMLBeanMapper() {
                public void initCustomConverter(BeanWriter b) {
                    // The decimal converter is set on the writer's binding configuration with
                    // pattern #####0.00, so the report receives figures in that fixed two-decimal
                    // form rather than the default string form.
                    b.getBindingConfiguration().setObjectStringConverter(new DecimalObjectStringConverter("#####0.00"));
                }

                @Override
                public String writeXML(Object object) {
                    return super.writeXML(object);
                }
            };
            // The same mapper both serializes and feeds the report. The select expression and the
            // template path are passed exactly as written.
            JasperPrint reportFromXml = reportUtil.getReportFromXml(xm.writeXML(keyFigures), " /KeyFigures/Hode", "faktura/KeyFigures.jrxml");
            add(new ZJRViewer(reportFromXml));
        } catch (JRException ex) {
            // Each of the four catch blocks only logs at SEVERE with no message. The caller gets a
            // panel that is empty rather than an exception.
            Logger.getLogger(KeyFiguresView.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParserConfigurationException ex) {
            Logger.getLogger(KeyFiguresView.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SAXException ex) {
            Logger.getLogger(KeyFiguresView.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(KeyFiguresView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
