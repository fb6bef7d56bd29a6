/*
 * Adds a readable and writable show flag to a persisting node.
 */
package com.garrevex.olfi.modules.lager.status.options;

public interface StorageStatusOptionsNode extends StorageStatusConfigurationPersistance {
	
	public boolean isShow();
	
	public void setShow(boolean show);
	
}
