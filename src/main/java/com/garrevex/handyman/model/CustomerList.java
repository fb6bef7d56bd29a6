/*
 * Appends Customer objects to a per-instance ArrayList; getCustomers returns that list itself, so
 * callers see and can alter every added customer.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class CustomerList {
	
	private Collection customerList;
	
	public CustomerList(){
		customerList = new ArrayList();
	}
	
	public void addCustomer(Customer customer){
		customerList.add(customer);
	}
	
	public Collection getCustomers(){
		return customerList;
	}

}
