/*
 * Turns report metadata and a map of selection-to-value results into XML bytes. It builds a
 * `ReportXmlRoot`, adds one `ReportXmlPeriodeData` per map entry, and serialises the tree with
 * `CleanXMLBeanMapper`.
 */
package com.garrevex.olfi.modules.report.statistics.reports.xml;

import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.olfi.modules.report.statistics.reports.services.ReportSelection;

import java.util.Map;

public class ReportXmlService {

	public static byte[] getReportXML(String reportName, String reportDescription, String reportFormula, Map<ReportSelection, ? extends Object> dataSource) {
		ReportXmlRoot reportXmlRoot = new ReportXmlRoot(reportName, reportDescription, reportFormula);

		// Entries are added in the map's key iteration order, and a null value would throw at
		// `getClass()`.
		for (ReportSelection s : dataSource.keySet()) {
			Object value = dataSource.get(s);
			reportXmlRoot.getData().add(new ReportXmlPeriodeData(s, value, value.getClass().getSimpleName()));
		}

		return getByteFromObject(reportXmlRoot);
	}

	private static byte[] getByteFromObject(Object o) {
		XML2BeanMapper map = new CleanXMLBeanMapper();
		// `String.getBytes()` with no argument encodes with the platform default charset.
		return map.writeXML(o).getBytes();
	}
}
