/*
 * Wraps a list of CustomerInformation so toEhfCustomerTableXML can write the whole list to XML as
 * one object.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.creation.ehfshipmentsfromcustomers;

import java.util.ArrayList;
import java.util.List;

public class CustomerInformationList {
	private List<CustomerInformation> list = new ArrayList<CustomerInformation>();

	public List<CustomerInformation> getList() {
		return list;
	}

	public void setList(List<CustomerInformation> list) {
		this.list = list;
	}

	public void addList(CustomerInformation c) {
		list.add(c);
	}

	public CustomerInformationList() {
		super();
	}

	/**
	 * Keeps the given list itself, not a copy. Passing null throws at the size printout.
	 */
	public CustomerInformationList(List<CustomerInformation> list) {
		super();
		System.out.println("CustomerInformationList : " + list.size());
		this.list = list;
	}


}
