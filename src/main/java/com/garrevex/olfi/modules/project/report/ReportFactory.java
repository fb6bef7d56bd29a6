/*
 * Builds the project report bean tree from four SQL queries and compiles it with a stored report
 * template. createProjectReport loads the template record, serialises the tree from createReport
 * to XML, parses it to DOM and hands it to ReportView. createReport fills the header, then runs
 * each query through getData. getData sorts every non-zero row into a main group, second group and
 * detail, and adds its amount to the matching totals at all three levels. Blank ids and names at
 * the two upper levels are replaced afterwards.
 */
package com.garrevex.olfi.modules.project.report;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DecimalObjectStringConverter;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.betwixt.io.BeanWriter;

public class ReportFactory {

    /**
     * Id of the rapporter record whose rapporterid names the report template.
     */
    public static String projectReportId = "Prosjekt II";
    /**
     * Record path for the XML data source. It follows the bean nesting, so each ReportDetail
     * element is one report row.
     */
    public static String xmlpath = "/ProjectReport/ProjectMainGroup/ReportSecondGroup/ReportDetail";

    /**
     * Bygger prosjektrapporten som XML og kompilerer den med rapportmalen.
     */
    public JasperPrint createProjectReport(String prosjektid, int fromyear, int tooyear, int fromperiod, int tooperiod) throws JRException {
        DBService s = new DBService(rapporterObject.class);
        rapporterObject ro = (rapporterObject) s.getObjectbyId(projectReportId);

        ReportQueryObject rqo = new ReportQueryObject();
        rqo.setXml(true);
        rqo.setTemplatename(ro.getRapporterid());

        rqo.setXmlPath(xmlpath);

        // The bean writer is given a converter with the pattern #####0.00 for turning values into
        // strings in the written XML.
        CleanXMLBeanMapper x = new CleanXMLBeanMapper() {
            public void initCustomConverter(BeanWriter writer) {
                writer.getBindingConfiguration().setObjectStringConverter(new DecimalObjectStringConverter("#####0.00"));
            }

            @Override
            public String writeXML(Object object) {
                return super.writeXML(object);
            }
        };
        String u = x.writeXML(createReport(prosjektid, fromyear, tooyear, fromperiod, tooperiod));
        // A parse failure is only logged, and the report is still compiled without an XML
        // document.
        try {
            rqo.setXmldocument(XMLUtils.parseXMLToDOM(u));
        } catch (Exception ex) {
            Logger.getLogger(ProjectReport.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ReportView.CompileReport(rqo);
    }

    public static ProjectReport createReport(String prosjektid, int fromyear, int tooyear, int fromperiod, int tooperiod) {
        ProjectReport r = new ProjectReport();
        r.setFromperiod(fromperiod);
        r.setToperiod(tooperiod);
        r.setFromyear(fromyear);
        r.setToyear(tooyear);
        r.setProjectid(prosjektid);
        r.setProjectname(RecordNameUtil.getProsjektNavn(prosjektid));
        // Each SQL file has a zZz placeholder that is replaced by a project filter. In timer.sql
        // the filter has no leading and, so there the placeholder must sit where a bare condition
        // fits.
        String newsql = ResourceManager.readTextFromFile("com/garrevex/olfi/modules/project/report/sql/Invoice.sql");

        newsql = newsql.replace("zZz", " and statlinje.PROSJEKTID='" + quote(prosjektid) + "'");
        // All four queries feed the same tree, so amounts for the same group and detail from the
        // four sources are summed together.
        getData(r, newsql);

        newsql = ResourceManager.readTextFromFile("com/garrevex/olfi/modules/project/report/sql/hovedbok.sql");
        newsql = newsql.replace("zZz", " and kontoposter.PROSJEKT='" + quote(prosjektid) + "'");
        getData(r, newsql);

        newsql = ResourceManager.readTextFromFile("com/garrevex/olfi/modules/project/report/sql/prosjektordre.sql");
        newsql = newsql.replace("zZz", " and linje.PROSJEKTID='" + quote(prosjektid) + "'");
        getData(r, newsql);

        newsql = ResourceManager.readTextFromFile("com/garrevex/olfi/modules/project/report/sql/timer.sql");
        newsql = newsql.replace("zZz", "timer.PROSJEKTID='" + quote(prosjektid) + "'");
        getData(r, newsql);

        // Runs after all queries, so lookups during accumulation see the raw values. An empty id
        // and a literal 0 stay separate groups but both end up with id 0. Detail ids and names are
        // not replaced.
        for (ProjectMainGroup object : r.getProjectMainGroupList()) {
            if (object.getNavn() == null || object.getNavn().length() == 0) {
                object.setNavn("0");
            }
            if (object.getId() == null || object.getId().length() == 0) {
                object.setId("0");
            }
            for (ReportSecondGroup rs : object.getReportSecondGroupList()) {
                if (rs.getNavn() == null || rs.getNavn().length() == 0) {
                    rs.setNavn("0");
                }
                if (rs.getId() == null || rs.getId().length() == 0) {
                    rs.setId("0");
                }
            }
        }
        return r;
    }

    // Dobler enkle anførselstegn slik at verdien kan stå i en SQL-streng
    private static String quote(String value) {
        // Null passes through, and the concatenation at the call site then writes the text null
        // into the filter.
        return value == null ? null : value.replace("'", "''");
    }

    private static void getData(ProjectReport r, String sql) {
        jData data = new jData();
        try {
            data.query(sql);

            if (data.gotoFirst()) {
                do {
                    // Rows with a zero amount are skipped entirely, so groups and details exist
                    // only for non-zero amounts.
                    if (data.getPropertyBigDecimalNotNull("belop").compareTo(BigDecimal.ZERO) != 0) {
                        // Each level is looked up first and created only when missing, so repeated
                        // rows across all four queries share the same objects.
                        ProjectMainGroup pm = getHovedgruppe(r, data.getPropertyNotNull("D1OVER"));
                        if (pm == null) {
                            pm = new ProjectMainGroup();
                            pm.setId(data.getPropertyNotNull("D1OVER"));
                            pm.setNavn(data.getPropertyNotNull("D1OVERNAVN"));
                            r.addProjectMainGroup(pm);
                        }
                        ReportSecondGroup ps = getGruppe(pm, data.getPropertyNotNull("D1HOVED"));
                        if (ps == null) {
                            ps = new ReportSecondGroup();
                            ps.setId(data.getPropertyNotNull("D1HOVED"));
                            ps.setNavn(data.getPropertyNotNull("D1HOVEDNAVN"));
                            pm.addReportSecondGroup(ps);
                        }
                        ReportDetail rd = getDetail(ps, data.getPropertyNotNull("ID"), data.getPropertyNotNull("NAVN"));
                        if (rd == null) {
                            rd = new ReportDetail();
                            rd.setId(data.getPropertyNotNull("ID"));
                            rd.setNavn(data.getPropertyNotNull("NAVN"));
                            ps.addReportDetail(rd);
                        }

                        int type = -1;

                        // Calendar months are zero-based and lenient by default. Record and bounds
                        // are set the same way on clones with the same day and time, so only their
                        // order matters. For example, range 2012/3 to 2012/6 gives 2012/2 type 0,
                        // 2012/5 type 1 and 2012/7 type 2.
                        int aar = data.getPropertyint("REGNSKAPSAAR");
                        int period = data.getPropertyint("REGNSKAPSPERIODE");

                        Calendar recordDate = Calendar.getInstance();
                        recordDate.set(Calendar.YEAR, aar);
                        recordDate.set(Calendar.MONTH, period);

                        Calendar fromDate = (Calendar) recordDate.clone();
                        fromDate.set(Calendar.YEAR, r.getFromyear());
                        fromDate.set(Calendar.MONTH, r.getFromperiod());

                        Calendar toDate = (Calendar) recordDate.clone();
                        toDate.set(Calendar.YEAR, r.getToyear());
                        toDate.set(Calendar.MONTH, r.getToperiod());

                        if (recordDate.before(fromDate)) {
                            type = 0;
                        } else if (recordDate.after(toDate)) {
                            type = 2;
                        } else {
                            type = 1;
                        }

                        // The year checks run after the calendar result and override it. If
                        // fromyear exceeds toyear, a year below fromyear and above toyear ends as
                        // type 2 because that check runs last.
                        if (r.getFromyear() > aar) {
                            type = 0;
                        }
                        if (r.getToyear() < aar) {
                            type = 2;
                        }

                        if (type == 0) {
                            pm.setIbBelop(pm.getIbBelop().add(data.getPropertyBigDecimalNotNull("belop")));
                            ps.setIbBelop(ps.getIbBelop().add(data.getPropertyBigDecimalNotNull("belop")));
                            rd.setIbBelop(rd.getIbBelop().add(data.getPropertyBigDecimalNotNull("belop")));
                        }

                        if (type == 1) {
                            pm.setPerBelop(pm.getPerBelop().add(data.getPropertyBigDecimalNotNull("belop")));
                            ps.setPerBelop(ps.getPerBelop().add(data.getPropertyBigDecimalNotNull("belop")));
                            rd.setPerBelop(rd.getPerBelop().add(data.getPropertyBigDecimalNotNull("belop")));
                        }

                        // The closing amount is recomputed from the opening and period totals
                        // after each row up to the range end. Rows after the range leave it
                        // unchanged.
                        if (type == 1 || type == 0) {
                            pm.setUbBelop(pm.getIbBelop().add(pm.getPerBelop()));
                            ps.setUbBelop(ps.getIbBelop().add(ps.getPerBelop()));
                            rd.setUbBelop(rd.getIbBelop().add(rd.getPerBelop()));
                        }

                        // The running total takes every non-zero row, including rows after the
                        // range, so it can exceed ubBelop.
                        pm.setHittilBelop(pm.getHittilBelop().add(data.getPropertyBigDecimalNotNull("belop")));
                        ps.setHittilBelop(ps.getHittilBelop().add(data.getPropertyBigDecimalNotNull("belop")));
                        rd.setHittilBelop(rd.getHittilBelop().add(data.getPropertyBigDecimalNotNull("belop")));

                    }
                } while (data.gotoNext());
            }
        } finally {
            data.close();
        }
    }

    /**
     * Linear search ignoring case, returning the first match, or null so that getData creates a
     * new group.
     */
    private static ProjectMainGroup getHovedgruppe(ProjectReport r, String id) {
        List<ProjectMainGroup> x = r.getProjectMainGroupList();
        for (ProjectMainGroup projectMainGroup : x) {
            if (projectMainGroup.getId().equalsIgnoreCase(id)) {
                return projectMainGroup;
            }
        }
        return null;
    }

    /**
     * Reads the package-private list directly, and returns null when no second group has the id.
     */
    private static ReportSecondGroup getGruppe(ProjectMainGroup r, String id) {
        List<ReportSecondGroup> x = r.reportSecondGroupList;
        for (ReportSecondGroup y : x) {
            if (y.getId().equalsIgnoreCase(id)) {
                return y;
            }
        }
        return null;
    }

    /**
     * A detail matches only when both id and name agree ignoring case, so one id with two names
     * gives two details.
     */
    private static ReportDetail getDetail(ReportSecondGroup r, String id, String name) {
        List<ReportDetail> x = r.getReportDetailList();
        for (ReportDetail y : x) {
            if (y.getId().equalsIgnoreCase(id)) {
                if (y.getNavn().equalsIgnoreCase(name)) {
                    return y;
                }
            }
        }
        return null;
    }
}
