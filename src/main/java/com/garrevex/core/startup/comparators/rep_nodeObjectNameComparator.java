package com.garrevex.core.startup.comparators;

import com.garrevex.core.util.AlphanumComparator;
import com.garrevex.dataObjects.rep_nodeObject;

import java.util.Comparator;

/**
 * Orders archive nodes by name the way people read it ("scan2" before "scan10").
 */
public class rep_nodeObjectNameComparator implements Comparator<rep_nodeObject> {

	private final AlphanumComparator comparator = new AlphanumComparator();

	@Override
	public int compare(rep_nodeObject o1, rep_nodeObject o2) {
		// A node with a null name sorts first, as AlphanumComparator puts null before any value.
		// Null nodes throw.
		return comparator.compare(o1.getName(), o2.getName());
	}
}
