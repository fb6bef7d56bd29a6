/*
 * Bean wrapping the list of global shipment jobs placed in the report.
 */
package com.garrevex.olfi.modules.export.forsendelse.report;

public class GlobalJobs {
	private ShipmentJobList jobList = new ShipmentJobList();

	public ShipmentJobList getJobList() {
		return jobList;
	}

	public void setJobList(ShipmentJobList jobList) {
		this.jobList = jobList;
	}
}
