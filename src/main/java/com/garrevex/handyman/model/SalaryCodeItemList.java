/*
 * Collects SalaryCodeItem objects in an ArrayList in insertion order; getSalaryCodeItems hands
 * back the backing list itself rather than a copy.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class SalaryCodeItemList {
	private Collection salaryCodeItemList;
	
	public SalaryCodeItemList() {
		salaryCodeItemList = new ArrayList();
	}
	
	public void addSalaryCodeItem(SalaryCodeItem salaryCodeItem) {
		salaryCodeItemList.add(salaryCodeItem);
	}

	public Collection getSalaryCodeItems() {
		return salaryCodeItemList;
	}
}
