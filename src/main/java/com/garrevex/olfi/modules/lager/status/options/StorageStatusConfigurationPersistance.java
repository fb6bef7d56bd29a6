package com.garrevex.olfi.modules.lager.status.options;

/**
 * Writes one checked state of the options tree into the storage status configuration.
 */
public interface StorageStatusConfigurationPersistance {

	/**
	 * showing is the checked state to write, true when checked.
	 */
	public void save(boolean showing);

}
