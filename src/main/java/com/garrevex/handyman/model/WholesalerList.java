/*
 * Collects Wholesaler objects in an ArrayList in insertion order; getWholesalers returns the
 * backing list itself, so callers can change its contents.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class WholesalerList {
	private Collection wholesalerList;
	
	public WholesalerList() {
		wholesalerList = new ArrayList();
	}
	
	public void addWholesaler(Wholesaler wholesaler) {
		wholesalerList.add(wholesaler);
	}

	public Collection getWholesalers() {
		return wholesalerList;
	}
}
