/*
 * Bean that pairs a display name with the shipment jobs of one converter format group for the XML
 * report.
 */
package com.garrevex.olfi.modules.export.forsendelse.report;

public class FormatGroup {

	private String groupName = null;
	private ShipmentJobList jobs = new ShipmentJobList();

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public ShipmentJobList getJobs() {
		return jobs;
	}

	public void setJobs(ShipmentJobList jobs) {
		this.jobs = jobs;
	}
}
