package com.garrevex.core.util;

import java.util.Comparator;

/**
 * Compares a given Object in a smart way. 1 comes f.ex. before 2 etc.
 *
 * @param <T>
 *
 */
public abstract class AlphaNumObjectComparator<T> implements Comparator{
	/**
	 * Order comes from AlphanumComparator, so "file2" sorts before "file10" rather than after it
	 * as plain string order would have it.
	 */
	private final AlphanumComparator comp = new AlphanumComparator();
	private boolean sortDesc;
	

	/**
	 * Convert this object of T to a String that will be used to compare this object to another object.
	 * The conversion should be done in the same way for all objects to be inserted to this sorted list
	 * but hashCode and equals does not need to be the same as for T
	 *
	 * @param object
	 * @return
	 */
	public abstract String convertToString(T object);

	public AlphaNumObjectComparator() {
		this(false);
	}
	
	public AlphaNumObjectComparator(boolean sortDesc) {
		this.sortDesc = sortDesc;
	}

	@Override
	@SuppressWarnings("unchecked")
	public int compare(Object o1, Object o2) {
		// Both casts are unchecked, so an object that is not a T fails inside convertToString with
		// a ClassCastException.
		String s1 = convertToString((T) o1);
		String s2 = convertToString((T) o2);

		// Descending order swaps the arguments instead of negating the result, which stays correct
		// even when the result is Integer.MIN_VALUE.
		return comp.compare(sortDesc ? s2 : s1, sortDesc ? s1 : s2);
	}
}
