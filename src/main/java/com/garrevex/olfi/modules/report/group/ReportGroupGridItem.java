/*
 * Pairs a report, a selection and the group entry they came from for one row of the group viewer's
 * list; the viewer reads r, u and gi directly.
 */
package com.garrevex.olfi.modules.report.group;

import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;

public class ReportGroupGridItem {

	private String reportname;
	private String selectname;
	public rapporterObject r;
	public UtvalgObject u;
	public ReportGroupItem gi;
	public ReportGroupGridItem(rapporterObject r, UtvalgObject u,
			ReportGroupItem gi) {
		this.r = r;
		this.u = u;
		this.gi = gi;
	}

	public void setReportname(String reportname) {
		this.reportname = reportname;
	}

	public void setSelectname(String selectname) {
		this.selectname = selectname;
	}

	/**
	 * Reads the name from r, not from the reportname field, so r must be non-null.
	 */
	public String getReportname() {
		return r.getNavn();
	}

	/**
	 * Reads the name from u, not from the selectname field, so u must be non-null.
	 */
	public String getSelectname() {
		return u.getName();
	}

}
