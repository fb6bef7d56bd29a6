/*
 * Holds OrderDescription objects in add order; the field is public, so besides
 * getOrderDescriptions callers can reach or replace the list directly.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class OrderDescriptionList {

	public Collection orderDescriptionList;
	
	public OrderDescriptionList(){
		orderDescriptionList = new ArrayList();
	}
	
	public void addOrderDescription(OrderDescription orderDescription){
		orderDescriptionList.add(orderDescription);
	}
	
	public Collection getOrderDescriptions(){
		return orderDescriptionList;
	}
	
	
}
