/*
 * Wraps the report texts and one `ReportXmlData` in the alternate `ReportXmlRoot` and serialises
 * it to bytes with `CleanXMLBeanMapper`.
 */
package com.garrevex.olfi.modules.report.statistics.reports.xml.alternate;

import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;

public class ReportXmlService {

	public static byte[] getReportXML(String reportName, String reportDescription, String formula, ReportXmlData data) {
		ReportXmlRoot reportXmlRoot = new ReportXmlRoot(reportName, reportDescription, formula, data);
		return getByteFromObject(reportXmlRoot);
	}

	private static byte[] getByteFromObject(Object o) {
		XML2BeanMapper map = new CleanXMLBeanMapper();
		// `getBytes()` without a charset argument uses the platform default encoding.
		return map.writeXML(o).getBytes();
	}
}
