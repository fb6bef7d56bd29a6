/*
 * Turns a report group name into report XML. The two matching groups are compared without regard
 * to case against constants in reportUtil, and both go to PlukklisteXmlFactory as type 1 or type
 * 2. Any other group yields null. reportGroup must not be null, because equalsIgnoreCase is called
 * on it.
 */
package com.garrevex.olfi.modules.report.xmldatasource;

import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.report.xmldatasource.plukkliste.PlukklisteXmlFactory;
import com.garrevex.olfi.modules.utvalg.parameters;

public class XmlFactory
{
	public static String getXml(String reportGroup, parameters p)
	{
		if (reportGroup.equalsIgnoreCase(reportUtil.plukkliste))
			return getPlukklisteXml(p, 1);
		else if (reportGroup.equalsIgnoreCase(reportUtil.folgeseddel))
			return getPlukklisteXml(p, 2);
		return null;
	}

	public static String getPlukklisteXml(parameters p, int type)
	{
		return PlukklisteXmlFactory.getPlukklisteXml(p, type);
	}

}
