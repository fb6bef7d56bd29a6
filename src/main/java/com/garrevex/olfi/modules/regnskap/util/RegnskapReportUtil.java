/*
 * Builds a Jasper report of the given dagbok entries by joining their ids into an SQL in-list
 * filter, queuing it with reportQue and returning the result.
 */
package com.garrevex.olfi.modules.regnskap.util;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

public class RegnskapReportUtil {

	public static JasperPrint createDagboksLogg(List<dagbokObject> dagbokObjects) {
		String where = "";
		
		String seperator = "";
		// The separator is empty only before the first id, so ids 4 and 9 give "4,9"; an empty
		// list leaves the in-list empty.
		for(dagbokObject object : dagbokObjects){
			where += seperator + object.getDagbokid();
			seperator = ",";
		}
		
		reportQue reportQueue = new reportQue();
		reportQueue.addReport(reportUtil.dagbok,"where dagbok.dagbokid in("+where+") ",3);
		return reportQueue.getReport();
	}

}
