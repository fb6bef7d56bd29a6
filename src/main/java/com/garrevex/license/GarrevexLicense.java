package com.garrevex.license;

import com.garrevex.license.models.LicenseDetails;
import com.garrevex.license.models.LicenseHolder;

/**
 * A licence as the licence server issues it: who holds it and what it covers. It is stored
 * encrypted with the product's secret key.
 */
public class GarrevexLicense {

	private LicenseHolder licenseHolder;
	private LicenseDetails licenseDetails;
	/**
	 * The dealer that sold the licence and gives support.
	 */
	private LicenseHolder licenseDealer;

	public LicenseHolder getLicenseHolder() {
		return licenseHolder;
	}

	public void setLicenseHolder(LicenseHolder licenseHolder) {
		this.licenseHolder = licenseHolder;
	}

	public LicenseDetails getLicenseDetails() {
		return licenseDetails;
	}

	public void setLicenseDetails(LicenseDetails licenseDetails) {
		this.licenseDetails = licenseDetails;
	}

	public LicenseHolder getLicenseDealer() {
		return licenseDealer;
	}

	public void setLicenseDealer(LicenseHolder licenseDealer) {
		this.licenseDealer = licenseDealer;
	}
}
