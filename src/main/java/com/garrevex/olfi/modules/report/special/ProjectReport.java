/*
 * Produces the project report for one project over a year and period range. It reads the project
 * id from the main selection and the bounds from the first subselection. It builds the report data
 * through ReportFactory, writes it as XML with two-decimal numbers, parses that into a DOM, and
 * compiles it against the template named by the report record.
 */
package com.garrevex.olfi.modules.report.special;

import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DecimalObjectStringConverter;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.olfi.modules.project.report.ReportFactory;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.betwixt.io.BeanWriter;
import org.xml.sax.SAXException;

/**
 * Utskriftsklasse for prosjektrapport
 */
public class ProjectReport {

    /**
     * Selve utskriftsmetoden
     */
    public static JasperPrint getReport(rapporterObject ro, UtvalgObject uo) throws JRException {

        // Defaults span every year from 1900 to 2999 and periods 1 to 12; each bound is replaced
        // only when the subselection gives a non-zero value, so 0 leaves it open.
        int fromyear = 1900;
        int tooyear = 2999;

        int fromp = 1;
        int toop = 12;

        String strx;
        String sql = UtvalgUtil.getDataSqlWhere(uo, ro.getRapporterid());

        strx = sql.replaceAll("Prosjekt.prosjektid", "ZprosjektidZ");
        sql = strx.replaceAll("kontoposter.foringsaar", "ZforingsaarZ");
        strx = sql.replaceAll("kontoposter.foringsperiode", "ZforingsperiodeZ");

        // Null when the main selection names no project; it is handed on to ReportFactory as it
        // is.
        String prosjekt = (String) uo.getValues().getFromValue("prosjektid");

        // Only the first subselection is read; any further ones are ignored.
        if (uo.getUtvalgObjectList() != null && uo.getUtvalgObjectList().size() != 0) {

            UtvalgObject ux = uo.getUtvalgObjectList().get(0);

            if (ux.getValues().getFromValue("foringsaar") != null) {

                // The value is turned into text and parsed, so a non-numeric entry throws
                // NumberFormatException out of getReport.
                int i = Integer.parseInt("" + ux.getValues().getFromValue("foringsaar"));

                if (i != 0)
                    fromyear = i;
            }

            if (ux.getValues().getTooValue("foringsaar") != null) {

                int i = Integer.parseInt("" + ux.getValues().getTooValue("foringsaar"));

                if (i != 0)
                    tooyear = i;
            }

            if (ux.getValues().getFromValue("foringsperiode") != null) {

                int i = Integer.parseInt("" + ux.getValues().getFromValue("foringsperiode"));

                if (i != 0)
                    fromp = i;
            }

            if (ux.getValues().getTooValue("foringsperiode") != null) {

                int i = Integer.parseInt("" + ux.getValues().getTooValue("foringsperiode"));

                if (i != 0)
                    toop = i;
            }
        }

        ReportQueryObject rqo = new ReportQueryObject();
        rqo.setXml(true);
        rqo.setTemplatename(ro.getRapporterid());
        rqo.setXmlPath(ReportFactory.xmlpath);

        CleanXMLBeanMapper x = new CleanXMLBeanMapper() {
            public void initCustomConverter(BeanWriter b) {
                // The pattern "#####0.00" writes numbers with at least one integer digit, no
                // grouping and exactly two decimals, so 1234.5 gets two decimal places.
                b.getBindingConfiguration().setObjectStringConverter(new DecimalObjectStringConverter("#####0.00"));
            }

            @Override
            public String writeXML(Object object) {

                return super.writeXML(object);
            }
        };

        String u = x.writeXML(ReportFactory.createReport(prosjekt, fromyear, tooyear, fromp, toop));

        // A parse failure is only logged; the report is still compiled, with no document set on
        // the query object.
        try {
            rqo.setXmldocument(XMLUtils.parseXMLToDOM(u));
        } catch (SAXException ex) {
            Logger.getLogger(ProjectReport.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ProjectReport.class.getName()).log(Level.SEVERE, null, ex);
        }

        return ReportView.CompileReport(rqo);
    }

    public static void setParameters(UtvalgObject u) {

    }
}
