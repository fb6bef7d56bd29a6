package com.garrevex.olfi.modules.relationsmanager;

/**
 * Factory to create {@link Source} instances for a source id and
 * {@link Target} instances for a target id.
 */
public interface SourceTargetFactory {

	/**
	 * Builds the Target shown for a stored target id.
	 */
	Target createTarget(String accessRightId);
	
	/**
	 * Builds the Source shown for a stored source id.
	 */
	Source createSource(String accessRightId);
	

}
