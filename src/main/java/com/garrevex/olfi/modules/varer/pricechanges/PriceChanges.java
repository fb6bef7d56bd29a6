/*
 * Holds the PriceChange entries passed on to XML and printing. addPriceChange appends the same
 * object count times and treats a count of 0 as 1, so a count of 3 stores three references to one
 * instance.
 */
package com.garrevex.olfi.modules.varer.pricechanges;

import java.util.ArrayList;
import java.util.List;

public class PriceChanges {

	public List<PriceChange> priceChanges = new ArrayList<>();

	public List<PriceChange> getPriceChanges() {
		return priceChanges;
	}

	public void setPriceChanges(List<PriceChange> priceChanges) {
		this.priceChanges = priceChanges;
	}
	
	public void addPriceChange(PriceChange priceChange) {

		int count = priceChange.getCount();

		if(count == 0)
			count = 1;
		System.out.println("count er = " + count);
		for(int i = 0; i < count; i++) {
			priceChanges.add(priceChange);
		}		
	}
}
