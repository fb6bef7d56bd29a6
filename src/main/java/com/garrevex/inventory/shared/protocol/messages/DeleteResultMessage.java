/*
 * Names the result ids to delete for one job and organization.
 */
package com.garrevex.inventory.shared.protocol.messages;

import java.util.HashSet;

public class DeleteResultMessage {
	/**
	 * Unlike CountResult, this set starts null, so getResultIds returns null until setResultIds or
	 * addResultIds runs.
	 */
	private HashSet<String> resultIds = null;
	private String organizationNumber = null;
	private String jobID = null;

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public String getOrganizationNumber() {
		return organizationNumber;
	}

	public void setOrganizationNumber(String organizationNumber) {
		this.organizationNumber = organizationNumber;
	}

	public HashSet<String> getResultIds() {
		return resultIds;
	}

	public void setResultIds(HashSet<String> resultIds) {
		this.resultIds = resultIds;
	}

	/**
	 * Creates the set on first use, then adds the id. Returns false when the id was already
	 * present, following HashSet.add.
	 */
	public boolean addResultIds(String resultId) {
		if (resultIds == null) {
			resultIds = new HashSet<String>();
		}
		return resultIds.add(resultId);
	}

}
