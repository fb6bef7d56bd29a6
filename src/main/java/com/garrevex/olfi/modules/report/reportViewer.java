/*
 * Produces filled JasperPrint reports and then shows them, prints them or returns them. getReport
 * hands XML reports to reportUtil. For any other report it generates the SQL, checks that a
 * rapporter row exists, and compiles through CoreReportUtil with the parameters and subreport id.
 * The six-argument vis picks the output by type code and turns every failure into a message box
 * and a null return. generateReport builds ReportView objects from the stored record.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.report.CoreReportUtil;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;
import com.garrevex.olfi.modules.utvalg.parameters;

import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.xml.sax.SAXException;

public class reportViewer {

  /**
   * These values match the type codes vis handles: 0 prints, 1 shows on screen.
   */
  public int skriver = 0;
  public int skjerm = 1;

  /**
   * Screen display with the report's default where clause applied.
   */
  public void vis(String reportID, String whereStatement, parameters p) {
    vis(reportID, whereStatement, 1, p, true,null);

  }

  public JasperPrint vis(String reportID, String whereStatement, int type, parameters p) {
    return vis(reportID, whereStatement, type, p, true,null);
  }

  public JasperPrint vis(rapporterObject ro, UtvalgObject uo) {

    // The SQL comes from the selection object, and the default where clause is switched off
    // because the selection supplies the filter. Type 3 hands the print back to the caller.
    String sql = UtvalgUtil.getDataSqlWhere(uo, ro.getRapporterid());
     return vis(ro.getRapporterid(), sql, 3, 
             reportUtil.getParametersFromUtvalgObject(uo), false, uo);
  }

  public JasperPrint getReport(String reportID, String whereStatement, parameters p, boolean usedefaultwhere, UtvalgObject ud) throws FileNotFoundException, JRException, ParserConfigurationException, SAXException, IOException {
    // XML reports skip the rapporter lookup and SQL generation entirely.
    if (reportUtil.isReportXML(reportID)) {
      return reportUtil.getXmlReport(reportID, whereStatement, p, usedefaultwhere, ud);
    }
    String sql = reportUtil.gererateReportSql(reportID, whereStatement, usedefaultwhere, ud);
    JasperPrint jp = null;
    DBService data = new DBService<rapporterObject>(rapporterObject.class);
    data.hente(ModelObject.DATA_EQUAL, reportID);
    // A null dbkey means no rapporter row matched the id. The exception becomes vis's "can't fetch
    // report" dialog.
    if (((ObjectDataKey)data.getModel()).getDbkey() == null)
    {
        throw new FileNotFoundException("Finner ikke rapport " + reportID);
    }
    ReportQueryObject rqo = new ReportQueryObject();
      rqo.setTemplatename(reportID);
    // Parameters are optional; with null the query object keeps whatever it holds by default.
    if (p != null)
    {
        rqo.setParameters(p);
    }
    String sub = ((rapporterObject)data.getModel()).getSubreport();
    rqo.setSubforid(sub);
    rqo.setSql(sql);
    jp = CoreReportUtil.CompileReport(rqo);
    return jp;
  }

  public JasperPrint vis(String reportID, String whereStatement, int type, parameters p, boolean usedefaultwhere, UtvalgObject ud) {
    try {
      JasperPrint jp = getReport(reportID, whereStatement, p, usedefaultwhere, ud);

      int pages = jp.getPages().size();
      // Type 3 only returns the report without showing it
      if (type == 3) {
        if (pages == 0) {
          return null;
        } else {
          return jp;
        }
      }
      // A type other than 0, 1 or 3 with pages produces no output and ends with null at the
      // bottom.
      if (pages != 0) {

        if (type == 1) {
          System.err.println("Henter opp her!!!!!");

          String navn = jp.getName();

          reportUtil.visRapportTilSkjerm(jp, navn);
        }
        if (type == 0) {
          try {
            reportQue.printReport(jp, true, jp.getName(), "noname");
          } catch (JRException ex) {
            ex.printStackTrace();
          }
        }
      } else {
        // Empty reports get a dialog for every type except 3.
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.report.title"), ResourceManager.getString("olfi.report.empty.message")).showDialog();
      }

    } catch (FileNotFoundException ex) {
      MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil i print", "Får ikke hentet rapport " + reportID + "\r\n\r\nKontroller Blankett oppsettet er riktig!", ex).showDialog();
    } catch (JRException ex) {
      // A cancelled run is recognised by its exact message and returns null with no dialog.
      if ("Rapporten ble avbrutt".equals(ex.getMessage())) {
        ex.printStackTrace();
        return null;
      }
      MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil i print", "Får ikke kompilert rapport " + reportID + "\r\n\r\nKontroller Blankett oppsettet er riktig!", ex).showDialog();
    } catch (Exception e) {
      MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil i print", "Får ikke kompilert rapport " + reportID + "\r\n\r\nKontroller Blankett oppsettet er riktig!", e).showDialog();
    }
    return null;
  }

  public ReportView generateReport(String field) {
    // Looks up the record by id and copies its id and subreport into a new ReportView; nothing is
    // compiled here.
    DBService data = new DBService<rapporterObject>(rapporterObject.class);
    data.hente(ModelObject.DATA_EQUAL, field);

    ReportView r = new ReportView(((rapporterObject) data.getModel()).getRapporterid());
    r.SubForm = ((rapporterObject) data.getModel()).getSubreport();
    return r;
  }

  public ReportView generateReport(String field, parameters p) {
    DBService data = new DBService<rapporterObject>(rapporterObject.class);
    data.hente(ModelObject.DATA_EQUAL, field);

    ReportView r = new ReportView(((rapporterObject) data.getModel()).getRapporterid());
    r.SubForm = ((rapporterObject) data.getModel()).getSubreport();
    // Parameters are set only when given, so a null keeps the ReportView's own defaults.
    if (p != null) {
      r.setParameters(p);
    }
    return r;
  }
}
