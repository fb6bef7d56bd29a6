/*
 * One-time maintenance task that does no work and reports success, so the first login records it
 * as executed.
 */
package com.garrevex.olfi.services.maintenance;

public class HandymanDelayUnsignedFix extends OneTimeMaintenance {

	@Override
	public String getId() {
		return "HandymanDelayUnsignedFix";
	}

	@Override
	public boolean executeMaintenance() {
		return true;
	}

}
