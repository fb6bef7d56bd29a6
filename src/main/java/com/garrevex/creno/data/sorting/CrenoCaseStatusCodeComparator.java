/*
 * Orders CrenoCase objects by timestamp by handing them to the shared timestamp comparator in
 * SortingUtils. The direction is set by swapping the argument order, not by changing that
 * comparator. The Object overload checks or casts the types, then routes to the typed overload.
 */
package com.garrevex.creno.data.sorting;

import com.garrevex.creno.data.CrenoCase;

import java.util.Comparator;

/** Sorterer CrenoCase-objekter etter timestamp via SortingUtils.crenoEntityTimestampComparator.
 * Rekkefølgen styres med timeCompareAscending.
 * Statuskodesortering (statusCodeSorting, statusCompareAscending) kan settes, men brukes ikke i sammenligningen.
 * Med ignoreCast satt til false kastes ClassCastException for objekter som ikke er CrenoCase;
 * ellers skrives en feilmelding og -1 returneres.
 */
public class CrenoCaseStatusCodeComparator implements Comparator {
	 /**
	  * With the default false, the cases reach the shared comparator swapped. That comparator
	  * negates Date.compareTo, so the net order is earliest first.
	  */
	 private boolean timeCompareAscending = false;
	 private boolean statusCompareAscending = true;
	 private int[] statusCodeSorting = null;
	 private boolean ignoreCast = true;
	 
	public boolean isTimeCompareAscending() {
		return timeCompareAscending;
	}
	public void setTimeCompareAscending(boolean timecompareASC) {
		this.timeCompareAscending = timecompareASC;
	}
	
	public boolean isStatusCompareAscending() {
		return statusCompareAscending;
	}
	public void setStatusCompareAscending(boolean statusCompareAscending) {
		this.statusCompareAscending = statusCompareAscending;
	}
	public int[] getStatusCodeSorting() {
		return statusCodeSorting;
	}
	public void setStatusCodeSorting(int[] statusCodeSorting) {
		this.statusCodeSorting = statusCodeSorting;
	}
	
	
	public boolean isIgnoreCast() {
		return ignoreCast;
	}
	public void setIgnoreCast(boolean ignoreCast) {
		this.ignoreCast = ignoreCast;
	}
	public int compare(CrenoCase o1, CrenoCase o2) {
		 int value = 0;
		 if(value == 0){
			 if(timeCompareAscending){
				 // Unswapped, the shared comparator's negation puts later timestamps first. A null
				 // timestamp makes Date.compareTo throw NullPointerException.
				 return SortingUtils.crenoEntityTimestampComparator.compare(o1, o2);
			 }
			 else{
				 // Example: o1 is stamped before o2, so o2's timestamp compareTo o1's gives 1. The
				 // shared comparator negates this to -1, so o1 sorts first.
				 return SortingUtils.crenoEntityTimestampComparator.compare(o2, o1);
			 }
		 }
		 else{
			 if(statusCompareAscending){
				 return value;	
			 }
			 else{
				 return value * -1;
			 }
		 }
	 }
	
	private static int getIndex(int statusCode, int[] statusCodeSorting){
		int pos = 0;
		for(int i : statusCodeSorting){			
			if(((Integer) i).intValue() == statusCode){
				return pos;
			}
			else{
				pos++;
			}
		}
		 System.err.println("TRYING TO SORT WITH AN INVALID CRENOCASE STATUSCODE");
		 return -1000;
	 }
	@Override
	public int compare(Object o1, Object o2) {
		if(!ignoreCast){
			return compare((CrenoCase) o1, (CrenoCase) o2);
		}
		else{
			// If either argument fails this check, the result is -1 whatever their order.
			if(o1 instanceof CrenoCase && o2 instanceof CrenoCase){
				return compare((CrenoCase) o1, (CrenoCase) o2);	
			}
			else{
				System.err.println("Trying to sort something as a CrenoCase which isn't a CrenoCase");
				return -1;
			}
		}
	}
	
}
