/*
 * Keeps Address objects in add order in an ArrayList made per instance; the list field is public,
 * and getAddresses returns that same list.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class AddressList {

	public Collection addressList;

	public AddressList(){
		addressList = new ArrayList();
	}
	
	public Collection getAddresses() {
		return addressList;
	}
	
	public void addAddress(Address address){
		addressList.add(address);
	}
	
}
