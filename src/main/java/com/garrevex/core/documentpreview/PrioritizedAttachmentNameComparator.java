/*
 * Orders document nodes so that .jrpxml files whose names start with one of the prioritized
 * prefixes come first. Other nodes keep their relative order under a stable sort.
 */
package com.garrevex.core.documentpreview;

import com.garrevex.dataObjects.rep_nodeObject;

import java.util.Comparator;

public class PrioritizedAttachmentNameComparator implements Comparator<rep_nodeObject> {

	private static final String[] prioritzedPrefixes = new String[] { "faktura_", "invoice_" };
	private static final String prioritizedExtension = ".jrpxml";

	@Override
	public int compare(rep_nodeObject o1, rep_nodeObject o2) {
		int o1Index = getNameIndex(o1.getName());
		int o2Index = getNameIndex(o2.getName());
		// A higher index sorts first. An "invoice_" report (1) comes before a "faktura_" report
		// (0), and that comes before everything else (-1).
		return o2Index - o1Index;
	}
	
	
	private int getNameIndex(String name) {
		if (name != null && name.toLowerCase().endsWith(prioritizedExtension)) {
			int i = 0;
			for (String s : prioritzedPrefixes) {
				// The prefix check ignores case, so "Invoice_x.JRPXML" gets index 1.
				if (name.length() >= s.length() && name.toLowerCase().startsWith(s.toLowerCase())) {
					return i;
				}
				i++;
			}
			return -1;
		} else {
			return -1;
		}
	}

}
