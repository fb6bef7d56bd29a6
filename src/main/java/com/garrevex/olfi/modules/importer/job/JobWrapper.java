/*
 * Pairs an ImportJob with a rep_nodeObject. Both fields are final and set once in the constructor,
 * with no null check, so a wrapper never changes which job or node it holds.
 */
package com.garrevex.olfi.modules.importer.job;

import com.garrevex.dataObjects.rep_nodeObject;

/**
 * Wrapper for a Job and the corresponding rep_node.
 */
public class JobWrapper {
	private final ImportJob job;
	private final rep_nodeObject rep_node;
	
	public JobWrapper(ImportJob job, rep_nodeObject rep_node) {
		this.job = job;
		this.rep_node = rep_node;
	}

	public ImportJob getJob() {
		return job;
	}

	public rep_nodeObject getRep_node() {
		return rep_node;
	}


}
