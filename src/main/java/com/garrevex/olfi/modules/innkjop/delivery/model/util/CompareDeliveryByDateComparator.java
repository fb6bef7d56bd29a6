package com.garrevex.olfi.modules.innkjop.delivery.model.util;

import com.garrevex.olfi.modules.innkjop.delivery.model.Delivery;

import java.util.Comparator;
import java.util.Date;

/**
 * Compares to deliveries based on their delivery date. A null date is considered
 * to be less than a non-null date.
 * 
 * Used when sorting deliveries by date.
 * 
 *
 */
public class CompareDeliveryByDateComparator implements Comparator<Delivery>{

	/**
	 * @return A null date is considered to be < than a non-null date; two null dates are equal
	 */
	@Override
	public int compare(Delivery o1, Delivery o2) {
		Date confirmedDeliveryDate = o1.getConfirmedDeliveryDate();
		Date confirmedDeliveryDate2 = o2.getConfirmedDeliveryDate();
		if(confirmedDeliveryDate == null && confirmedDeliveryDate2 != null)
		{
			return -1;
		}
		else
		if(confirmedDeliveryDate != null && confirmedDeliveryDate2 == null){
			return 1;
		}
		else
		if(confirmedDeliveryDate == null){
			return 0;
		}
		else
			return confirmedDeliveryDate.compareTo(confirmedDeliveryDate2);
	}
	
	
}
