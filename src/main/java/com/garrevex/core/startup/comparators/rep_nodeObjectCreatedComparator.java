/*
 * Orders rep_nodeObject values by created timestamp, earliest first; the static ComparatorContext
 * names this ordering.
 */
package com.garrevex.core.startup.comparators;

import com.jidesoft.comparator.ComparatorContext;
import com.garrevex.dataObjects.rep_nodeObject;

import java.sql.Timestamp;
import java.util.Comparator;

public class rep_nodeObjectCreatedComparator implements Comparator<rep_nodeObject>{

	public static ComparatorContext rep_nodeObject_Created = new ComparatorContext("rep_nodeObject_Created");
	
	@Override
	public int compare(rep_nodeObject o1, rep_nodeObject o2) {
		Timestamp o1Name = o1.getCreated();
		Timestamp o2Name = o2.getCreated();
		// Timestamp.compareTo includes nanoseconds, so two values within the same millisecond
		// still have a fixed order.
		return o1Name.compareTo(o2Name);
	}
	

}
