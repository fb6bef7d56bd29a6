/*
 * Collects Shareholder objects in insertion order; the getter returns the live list itself.
 */
package com.garrevex.olfi.services.regnskap.domain;

import java.util.ArrayList;
import java.util.Collection;

public class ShareholderList {
	
	private Collection  shareholders = new ArrayList();
	
	
	public void addShareholder(Shareholder shareholder) {
		shareholders.add(shareholder);
	}
	
	public Collection getShareholders() {
		return shareholders;
	}

}
