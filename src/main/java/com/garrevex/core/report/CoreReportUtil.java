/*
 * Fills JasperReports templates into JasperPrint objects for two kinds of caller: one that
 * describes its data through a ReportQueryObject and one that supplies its own JRDataSource. Both
 * add standard company, user and logo parameters, expose a database connection as "data2" and an
 * optional subreport template as "subrapp", and load the template. They then clear the thread's
 * context class loader for the fill and restore it in a finally block. Connections are opened per
 * call and closed before returning.
 */
package com.garrevex.core.report;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.NotNull;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.report.options.ReportSettingsOptionsPage;
import com.garrevex.olfi.modules.report.reportUtil;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

/**
 *
 * Util class for JasperReports
 *
 */
public class CoreReportUtil {

    /**
     * Non-empty SQL is run and feeds either the XML document (when isXml) or the result set; empty
     * SQL feeds the XML document or hands the connection to the template's own query. Failures
     * surface as JRException, and the caller's query is modified in place.
     */
    public static JasperPrint CompileReport(ReportQueryObject query) throws JRException {
	ClassLoader cl = Thread.currentThread().getContextClassLoader();
	// The new map is stored back into the query, so defaults and connections added below remain
	// visible to the caller afterwards.
	if (query.getParameters() == null) {
	    query.setParameters(new HashMap());
	}
	setDefaultValues(query.getParameters());
	jData jdata = new jData();
	try {
	    // Trimming first makes a whitespace-only id count as empty in the check below.
	    if (query.getSubforid() != null) {
		query.setSubforid(query.getSubforid().trim());
	    }
	    /*
	     Always provide a secondary database connection as data2.
	     */
	    jData jdata2 = new jData();
	    try {
		// Both branches put data2, so it is always set; "subrapp" is added only when a template
		// for the id is found.
		if (query.getSubforid() != null
			&& query.getSubforid().length() != 0) {
		    JasperReport subReport = reportUtil.
			    getReportTemplate(query.getSubforid());
		    if (subReport != null) {
			query.getParameters().
				put("subrapp", reportUtil.
					getReportTemplate(query.getSubforid()));
		    }
		    query.getParameters().
			    put("data2", jdata2.conn);
		} else {
		    query.getParameters().
			    put("data2", jdata2.conn);
		}

		/*
	     	* Get queryObject datasource. Can be either
	     	* parameters, query or xml.
		 */
		JRDataSource dataSource = null;
		// The template is read from the database before the context class loader is cleared:
		// jData's row sets cannot be made without one.
		JasperReport template = reportUtil.getReportTemplate(query.getTemplatename());

		if (query.getSql() != null
			&& query.getSql().length() != 0) {
		    // The query is executed even when isXml is true; in that case the XML document, not
		    // the result set, becomes the data source.
		    jdata.query(query.getSql());
		    if (query.isXml() == true) {
			if (query.getXmlPath() == null) {
			    dataSource = new JRXmlDataSource(query.
				    getXmldocument());
			} else {
			    dataSource = new JRXmlDataSource(query.
				    getXmldocument(),
				    query.getXmlPath());
			}
		    } else {
			dataSource = new JRResultSetDataSource(jdata.
				getResult());
		    }
		    JasperPrint report = null;
		    try {
			// Cleared only around the fill; the finally block below restores the saved loader on
			// every exit.
			Thread.currentThread().
				setContextClassLoader(null);
			report = JasperFillManager.
				fillReport(template,
					query.getParameters(),
					dataSource);
			report.setName(NotNull.notNull(
				query.getTemplatename(), "garrevex"));
		    } catch (JRException ex) {
			ex.printStackTrace();
			throw new JRException("Rapporten ble avbrutt", ex);
		    }
		    return report;
		} else {
		    if (query.isXml() == true) {
			if (query.getXmlPath() != null) {
			    dataSource = new JRXmlDataSource(query.
				    getXmldocument(),
				    query.getXmlPath());
			} else {
			    dataSource = new JRXmlDataSource(query.
				    getXmldocument());
			}
			Thread.currentThread().
				setContextClassLoader(null);
			JasperPrint report = JasperFillManager.
				fillReport(template,
					query.getParameters(),
					dataSource);
			report.setName(NotNull.
				notNull(query.
					getTemplatename(), "garrevex"));
			return report;
		    } else {
			Thread.currentThread().
				setContextClassLoader(null);
			// With neither SQL nor XML the connection itself is passed, so the template's embedded
			// query supplies the rows.
			JasperPrint report = JasperFillManager.
				fillReport(template,
					query.getParameters(),
					jdata.conn);
			report.setName(NotNull.notNull(
				query.getTemplatename(), "garrevex"));
			return report;
		    }
		}
	    } catch (Throwable ex) {
		ex.printStackTrace();
		throw new JRException("Rapporten ble avbrutt", ex);
	    } finally {
		// Runs before the outer finally closes jdata, so data2 is released first and the loader is
		// restored even when the fill fails.
		jdata2.close();
		Thread.currentThread().setContextClassLoader(cl);
	    }
	} finally {
	    jdata.close();
	}
    }

    /**
     * Create report with given (non standard) datasource.
     */
    public static JasperPrint CompileReport(JRDataSource dataSource, ReportQueryObject queryObj) {
	// Unlike the first overload, this one catches every Exception, prints it and returns null, so
	// callers must check the result.
	ClassLoader cl = Thread.currentThread().getContextClassLoader();
	if (queryObj.getParameters() == null) {
	    queryObj.setParameters(new HashMap());
	}
	setDefaultValues(queryObj.getParameters());
	jData jdata = new jData();
	try {
	    /**
	     * Provide a secondary database connection as data2 for subreports.
	     */
	    try {
		// Here data2 is the same connection as jdata rather than a second one.
		queryObj.getParameters().put("data2", jdata.conn);
	    } catch (Exception e) {
		// ignored
	    }
	    if (queryObj.getSubforid() != null) {
		queryObj.setSubforid(queryObj.getSubforid().trim());
		// A blank id after trimming skips the subreport; a failed template lookup is swallowed and
		// leaves "subrapp" unset.
		if (queryObj.getSubforid().length() != 0) {
		    try {
			queryObj.getParameters().put("subrapp", reportUtil.
				getReportTemplate(queryObj.getSubforid()));
			queryObj.getParameters().put("data2", jdata.conn);
		    } catch (Exception e) {
			// ignored
		    }
		}
	    }
	    JasperPrint jpr = null;
	    JasperReport template = reportUtil.getReportTemplate(queryObj.getTemplatename());
	    // The template is loaded on the line above while the caller's loader is still in place,
	    // then the loader is cleared for the fill.
	    Thread.currentThread().setContextClassLoader(null);
	    jpr = JasperFillManager.
		    fillReport(template,
			    queryObj.getParameters(),
			    dataSource);
	    jpr.setName(NotNull.notNull(
		    queryObj.getTemplatename(), "garrevex"));
	    return jpr;
	} catch (Exception ex) {
	    ex.printStackTrace();
	    return null;
	} finally {
	    jdata.close();
	    Thread.currentThread().setContextClassLoader(cl);
	}
    }

    /**
     * Runs after the caller's map is in place, so these keys overwrite any values the caller
     * supplied under the same names; "logo" is only written when a logo exists, otherwise any
     * existing value remains.
     */
    private static void setDefaultValues(Map parameters) {
	parameters.put("orgnr", Workbench.getFirma().getOrgnr());
	parameters.put("firmanavn", Workbench.getFirma().getNavn());
	parameters.put("brukerid", Workbench.getUser().getSelgerid());
	parameters.put("brukernavn", Workbench.getUser().getNavn());
	parameters.put("rapportTekst", ReportSettingsOptionsPage.getReportText());
	if (Workbench.getLogo() != null) {
	    parameters.put("logo", Workbench.getLogo().getImage());
	}
    }
}
