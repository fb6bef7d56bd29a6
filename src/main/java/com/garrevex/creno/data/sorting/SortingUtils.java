package com.garrevex.creno.data.sorting;

import java.util.Comparator;

/** Have a collection of useful constant comparators
 */
public class SortingUtils {
	
	/*KONSTANTE COMPARATORS FOR CRENOSAKER
	 */
	/**CrenoEntities etter timestamp, standardrekkefølge
	 */
	public static final Comparator crenoEntityTimestampComparator = new CrenoEntityTimestampComparator();
	/**Desc-versjon
	 */
	public static final Comparator crenoEntityTimestampComparatorDesc = new CrenoEntityTimestampComparator(){{
		// The instance initializer runs after the constructor, so this copy keeps Date.compareTo
		// order, earliest first.
		setCompareAscending(false);
	}};
	
	/**CrenoCases sorteres etter timestamp.
	 */
	public static final Comparator crenoCaseStatusCodeComparator = new CrenoCaseStatusCodeComparator();
	/**Desc-versjon, med statusCompareAscending satt til false
	 */
	public static final Comparator crenoCaseStatusCodeComparatorDesc = new CrenoCaseStatusCodeComparator(){{
		// Only statusCompareAscending changes, which compare never reads, so this sorts like
		// crenoCaseStatusCodeComparator.
		setStatusCompareAscending(false);
	}};
}
