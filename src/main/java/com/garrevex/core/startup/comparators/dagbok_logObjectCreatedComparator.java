/*
 * Orders dagbok_logObject entries by creation timestamp, oldest first, for use under its own
 * comparator context.
 */
package com.garrevex.core.startup.comparators;

import com.jidesoft.comparator.ComparatorContext;
import com.garrevex.dataObjects.dagbok_logObject;

import java.sql.Timestamp;
import java.util.Comparator;

public class dagbok_logObjectCreatedComparator implements Comparator<dagbok_logObject>
{
	public static ComparatorContext dagbok_logObject_Opprettetdato = new ComparatorContext("dagbok_logObject_Opprettetdato");

	@Override	
	public int compare(dagbok_logObject o1, dagbok_logObject o2) 
	{
		Timestamp o1Name = o1.getOpprettetdato();
		Timestamp o2Name = o2.getOpprettetdato();
		// A null creation timestamp on the first object causes a NullPointerException here.
		return o1Name.compareTo(o2Name);
	}
}
