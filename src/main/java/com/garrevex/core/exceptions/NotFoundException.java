/*
 * Collects missing items as (name, parent) pairs and builds its message from them. getMessage
 * sorts the list in place by parent, then by name, and writes each item as parent.name after a
 * header. When the list is empty it falls back to the plain exception message. Constructors either
 * start an empty list or take on the caller's list, which is then shared and reordered.
 */
package com.garrevex.core.exceptions;

import com.garrevex.core.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotFoundException extends Exception {
	private List<Pair<String,String>> missingValues;
	/**
	 * Set by the String constructor and by setMessage. When it is not null it replaces the default
	 * header in getMessage, but only while missing values exist.
	 */
	private String customMessage = null;
	
	@SuppressWarnings("unchecked")
	public NotFoundException(Throwable cause) {
		super(cause);
		this.missingValues = new ArrayList<Pair<String,String>>();
	}

	@SuppressWarnings("unchecked")
	public NotFoundException(String message) {
		super(message);
		this.customMessage = message;
		this.missingValues = new ArrayList<Pair<String,String>>();
	}

	@SuppressWarnings("unchecked")
	public NotFoundException() {
		super();
		this.missingValues = new ArrayList<Pair<String,String>>();
	}
	
	/**
	 * The passed list is stored as the missing values.
	 */
	@SuppressWarnings("unchecked")
	public NotFoundException(Throwable cause, List<Pair<String,String>> missingValues) {
		super(cause);
		// The list must not be null, since getMessage reads its size, and later sorting reorders
		// the caller's own list.
		this.missingValues = missingValues;
	}

	@SuppressWarnings("unchecked")
	public NotFoundException(List<Pair<String,String>> missingValues) {
		super();
		this.missingValues = missingValues;
	}
	
	@SuppressWarnings("unchecked")
	public NotFoundException(String name, String parent) {
		super();
		this.missingValues = new ArrayList<Pair<String,String>>();
		this.addMissingValue(name, parent);
	}
	
	public void setMessage(String message) {
		this.customMessage = message;
	}

	@Override
	public String getMessage() {
		if (this.missingValues.size() == 0)
			return super.getMessage();
		sortMissingValues();
		StringBuffer buffer = new StringBuffer();
		buffer.append(customMessage != null ? customMessage : "Fant ikke følgende elementer:\n");
		for (Pair<String,String> element : this.missingValues){
			// Entries are appended with no separator. For example, pairs (b, Kunde) and (a, Kunde)
			// sort to a then b and give the header followed by Kunde.aKunde.b.
			buffer.append(element.getSecond() + ".");
			buffer.append(element.getFirst());
		}
		return buffer.toString();
	}
	
	public void addMissingValue(String name, String parent) {
		missingValues.add(new Pair<String,String>(name, parent));
	}
	
	public List<Pair<String,String>> getMissingValues() {
		return missingValues;
	}
	
	public void sortMissingValues() {
		Collections.sort(missingValues, new NotFoundComparator());
	}
	
	public void setMissingValues(List<Pair<String,String>> list) {
		this.missingValues = list;
	}
	
	/**
	 * Orders by parent, then by name. A null parent sorts first, and so does a null name among
	 * entries with equal parents.
	 */
	private class NotFoundComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			Pair<String,String> a = (Pair<String, String>) o1;
			Pair<String,String> b = (Pair<String, String>) o2;
			
			if (a.getSecond() != null && b.getSecond() != null){
				if (a.getSecond().equals(b.getSecond())) {
					if (a.getFirst() == null)
						return -1;
					if (b.getFirst() == null)
						return 1;
					return a.getFirst().compareTo(b.getFirst());
				} else {
					return a.getSecond().compareTo(b.getSecond());
				}
			} else {
				if (a.getSecond() == null)
					return -1;
				if (b.getSecond() == null)
					return 1;
				if (a.getFirst() == null)
					return -1;
				if (b.getFirst() == null)
					return 1;
				return a.getFirst().compareTo(b.getFirst());
				
			}
		}
	}
}
