package com.garrevex.license.models;

/**
 * The company that holds a licence.
 */
public class LicenseHolder {

	private Company company;

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}
}
