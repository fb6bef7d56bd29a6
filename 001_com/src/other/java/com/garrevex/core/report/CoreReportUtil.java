/*
 * Fills JasperReports templates into named JasperPrint objects. Both CompileReport overloads first
 * write company, user, report-text and logo values into the query object's parameter map. They
 * then put a ZConnection under "data2" and, for a non-blank sub-report id, may add that template
 * under "subrapp". The first overload builds its data source from SQL or an XML document; the
 * second takes one from the caller. Both clear the thread's context class loader for the fill and
 * restore the saved loader in a finally block.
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

public class CoreReportUtil {

	/**
	 * A null parameter map is replaced by a new HashMap set on rt, so afterwards rt holds the
	 * defaults and fill parameters; any failure surfaces as JRException.
	 */
	@SuppressWarnings("unchecked")
	public static JasperPrint CompileReport(ReportQueryObject rt) throws JRException {
		JasperPrint report = null;

		// Saved so the finally block can restore it after Jasper ran with a null loader.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();

		if (rt.getParameters() == null) {
			rt.setParameters(new HashMap());
		}

		setDefaultValues(rt.getParameters());

		jData jData = new jData();
		try {
			if (rt.getSubforid() != null) {
				// Trimmed first, so an id of only spaces, e.g. "  " becoming "", counts as empty
				// and skips the sub-report lookup.
				rt.setSubforid(rt.getSubforid().trim());
			}
			jData jData2 = new jData();
			try {
				try {
					if (rt.getSubforid() != null) {
						if (rt.getSubforid().length() != 0) {
							JasperReport r = reportUtil.getReportTemplate(rt.getSubforid());
							// subrapp is set only when the lookup finds a template; data2 is set
							// on every branch.
							if (r != null) {
								rt.getParameters().put("subrapp", reportUtil.getReportTemplate(rt.getSubforid()));
							}
							rt.getParameters().put("data2", new ZConnection());
						} else {
							rt.getParameters().put("data2", new ZConnection());
						}
					} else {
						rt.getParameters().put("data2", new ZConnection());
					}

					JRDataSource r = null;

					// With SQL present the query always runs; for an XML query object its result
					// stays unread and the XML document feeds the fill.
					if (rt.getSql() != null && rt.getSql().length() != 0) {
						jData.query(rt.getSql());
						Object o;

						if (rt.isXml()) {
							if (rt.getXmlPath() == null) {
								o = new JRXmlDataSource(rt.getXmldocument());
							} else {
								o = new JRXmlDataSource(rt.getXmldocument(), rt.getXmlPath());
							}

						} else {
							o = new JRResultSetDataSource(jData.getResult());
						}
						try {
							// Jasper must run without the application's context class loader
							Thread.currentThread().setContextClassLoader(null);
							report = JasperFillManager.fillReport(reportUtil.getReportTemplate(rt.getTemplatename()), rt.getParameters(), (JRDataSource) o);

							// The name falls back to "garrevex" when the template name is null.
							report.setName(NotNull.notNull(rt.getTemplatename(), "garrevex"));
						} catch (JRException ex1) {
							ex1.printStackTrace();
							throw new JRException("Rapporten ble avbrutt", ex1);
						}

					} else {
						// Without SQL, an XML query object fills from its document; otherwise the
						// template's own query runs on a ZConnection.
						if (rt.isXml()) {
							JRXmlDataSource source;
							if (rt.getXmlPath() != null) {
								source = new JRXmlDataSource(rt.getXmldocument(), rt.getXmlPath());
							} else {
								source = new JRXmlDataSource(rt.getXmldocument());
							}
							Thread.currentThread().setContextClassLoader(null);
							report = JasperFillManager.fillReport(reportUtil.getReportTemplate(rt.getTemplatename()), rt.getParameters(), (JRDataSource)source);
							report.setName(NotNull.notNull(rt.getTemplatename(), "garrevex"));
						} else {
							Thread.currentThread().setContextClassLoader(null);
							report = JasperFillManager.fillReport(reportUtil.getReportTemplate(rt.getTemplatename()), rt.getParameters(), new ZConnection());
							report.setName(NotNull.notNull(rt.getTemplatename(), "garrevex"));
						}

					}

				} catch (Throwable ex) {

					// Also catches the JRException thrown above, wrapping it a second time with
					// the same message.
					ex.printStackTrace();

					throw new JRException("Rapporten ble avbrutt", ex);

				}

			} finally {
				jData2.close();
				Thread.currentThread().setContextClassLoader(cl);
			}
		} finally {
			jData.close();
		}

		return report;

	}

	/**
	 * A null parameter map is not replaced here: setDefaultValues throws before the try and that
	 * exception reaches the caller, while failures inside the try are printed and yield null.
	 */
	public static JasperPrint CompileReport(JRDataSource r, ReportQueryObject rt) {
		JasperPrint report = null;

		ClassLoader cl = Thread.currentThread().getContextClassLoader();

		setDefaultValues(rt.getParameters());

		jData jData2 = new jData();

		try {

			try {
				rt.getParameters().put("data2", new ZConnection());
			} catch (Exception e) {
			}

			if (rt.getSubforid() != null) {
				rt.setSubforid(rt.getSubforid().trim());
				if (rt.getSubforid().length() != 0) {
					try {
						// subrapp is put even when the lookup returns null; a lookup exception is
						// swallowed and the fill runs without it.
						rt.getParameters().put("subrapp", reportUtil.getReportTemplate(rt.getSubforid()));

						rt.getParameters().put("data2", new ZConnection());
					} catch (Exception e) {
					}
				}

			}

			try {
				Thread.currentThread().setContextClassLoader(null);
				report = JasperFillManager.fillReport(reportUtil.getReportTemplate(rt.getTemplatename()), rt.getParameters(), r);

				report.setName(NotNull.notNull(rt.getTemplatename(), "garrevex"));
			} catch (JRException ex) {
				ex.printStackTrace();

				return null;
			}
		} catch (Exception ex1) {

			ex1.printStackTrace();

			return null;

		} finally {
			jData2.close();
			Thread.currentThread().setContextClassLoader(cl);
		}

		return report;

	}

	/**
	 * Runs before other parameters are added, so these keys overwrite any caller values of the
	 * same name.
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
