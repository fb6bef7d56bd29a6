/*
 * Callback given a license and whether its change succeeded.
 */
package com.garrevex.core.license;

import com.garrevex.license.GarrevexLicense;

public interface LicenseListener {
    public void licenseChanged(GarrevexLicense license, boolean success);
}
