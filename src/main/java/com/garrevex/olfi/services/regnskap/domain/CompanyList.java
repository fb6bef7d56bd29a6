/*
 * Collects Company objects in insertion order; the getter returns the live list.
 */
package com.garrevex.olfi.services.regnskap.domain;

import java.util.ArrayList;
import java.util.Collection;

public class CompanyList {

	private Collection  companyList = new ArrayList();
	
	public void addCompany(Company company) {
		companyList.add(company);
	}
	
	public Collection getCompanyList() {
		return companyList;
	}
}
