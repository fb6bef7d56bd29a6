/*
 * One-time maintenance that refreshes the country register through BasisDataImporter on non-cloud
 * installations. It returns true even when skipped or when the import throws, so it is never
 * retried.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.modules.commonroutines.systemroutines.basisdata.BasisDataImporter;

public class CountryCodeMaintenance extends OneTimeMaintenance {

	@Override
	public String getId() {
		return "CountryCodeMaintenance";
	}

	@Override
	public boolean executeMaintenance() {
		try {
			if (!Workbench.isCloud()) {
				BasisDataImporter.updateCountryRegister();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

}
