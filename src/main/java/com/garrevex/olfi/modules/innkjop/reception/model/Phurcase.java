/*
 * Holds one purchase head together with its purchase lines as a plain mutable holder: the line
 * list starts empty, the head starts null, and both setters replace the stored reference outright.
 */
package com.garrevex.olfi.modules.innkjop.reception.model;

import com.garrevex.dataObjects.hodeObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A phurcase is a purchase head with its purchase lines.
 * 
 * */

public class Phurcase {

	private List<PurchaseLinje> purchaseLinje = new ArrayList<PurchaseLinje>();
	private hodeObject hode = null;
	
	public Phurcase(){};

	public List<PurchaseLinje> getPurchaseLinje() {
		return purchaseLinje;
	}
	public void setPurchaseLinje(List<PurchaseLinje> purchaseLinje) {
		this.purchaseLinje = purchaseLinje;
	}
	public hodeObject getHode() {
		return hode;
	}
	public void setHode(hodeObject hode) {
		this.hode = hode;
	}
	
	
}
