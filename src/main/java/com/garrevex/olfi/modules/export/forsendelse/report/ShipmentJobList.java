/*
 * Bean holding shipment jobs; addJobs appends to whichever list setJobs last installed, starting
 * from an empty one.
 */
package com.garrevex.olfi.modules.export.forsendelse.report;

import java.util.ArrayList;
import java.util.List;

public class ShipmentJobList {

	private List<ShipmentJob> jobs = new ArrayList<>();

	public List<ShipmentJob> getJobs() {
		return jobs;
	}

	public void setJobs(List<ShipmentJob> jobs) {
		this.jobs = jobs;
	}

	public boolean addJobs(ShipmentJob e) {
		return jobs.add(e);
	}
}
