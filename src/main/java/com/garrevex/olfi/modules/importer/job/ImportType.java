package com.garrevex.olfi.modules.importer.job;

/**
 * Shared naming contract, implemented by ImportJob.
 */
public interface ImportType {
	/**
	 * Name of the format
	 */
	public abstract String getName();

	/**
	 * Description of the input format.
	 */
	public abstract String getDescription();

}
