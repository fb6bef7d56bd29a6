/*
 * Gathers SalaryCodeRegistration objects in an ArrayList in insertion order; the field is public,
 * so callers can read or replace the list directly as well as through the methods.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class SalaryCodeRegistrationList {
	public Collection salaryCodeRegistrationList;
	
	public SalaryCodeRegistrationList() {
		salaryCodeRegistrationList = new ArrayList();
	}
	
	public void addSalaryCodeRegistration(SalaryCodeRegistration salaryCodeRegistration) {
		salaryCodeRegistrationList.add(salaryCodeRegistration);
	}

	public Collection getSalaryCodeRegistrations() {
		return salaryCodeRegistrationList;
	}
}
