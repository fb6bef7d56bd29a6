/*
 * Groups the data for asking for a demo license: a Company object, a MachineInformation object,
 * the user's email, a contact wish and a business type. It is a plain holder with an implicit
 * no-argument constructor and one getter and one setter per field.
 */
package com.garrevex.license.client.http.requests;

import com.garrevex.core.client.MachineInformation;
import com.garrevex.license.models.Company;

public class CreateDemoLicenseRequestObject {
	private Company companyInformation;
	private MachineInformation machineInformation;
	private String userEmail;
	/**
	 * This is a primitive, so it reads false when it was never set, rather than null.
	 */
	private boolean contactMe;
	private String businessType;

	public Company getCompanyInformation() {
		return companyInformation;
	}

	public void setCompanyInformation(Company companyInformation) {
		this.companyInformation = companyInformation;
	}

	public MachineInformation getMachineInformation() {
		return machineInformation;
	}

	public void setMachineInformation(MachineInformation machineInformation) {
		this.machineInformation = machineInformation;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public boolean isContactMe() {
		return contactMe;
	}

	public void setContactMe(boolean contactMe) {
		this.contactMe = contactMe;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
}
