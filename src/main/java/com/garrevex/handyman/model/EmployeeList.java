/*
 * Holds Employee objects in add order; getEmployees returns the same ArrayList, so adding through
 * either the holder or the returned list changes both views.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class EmployeeList {

	private Collection employeeList;

	public EmployeeList() {
		employeeList = new ArrayList();
	}

	public void addEmployee(Employee employee) {
		employeeList.add(employee);
	}

	public Collection getEmployees() {
		return employeeList;
	}

}
