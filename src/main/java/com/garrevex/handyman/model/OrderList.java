/*
 * Keeps Order objects in an ArrayList in insertion order; getOrders returns that live list, not a
 * copy.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class OrderList {
	private Collection orderList;
	
	public OrderList() {
		orderList = new ArrayList();
	}
	
	public Collection getOrders() {
		return orderList;
	}
	
	public void addOrder(Order order) {
		orderList.add(order);
	}
}
