package com.garrevex.beanproperty;

/**
 * One bean property offered as a text variable: its display name and the field it reads. Sorted
 * by display name.
 */
public class BeanPropertyWrapper implements Comparable<BeanPropertyWrapper> {

	private final String name;
	private final String field;

	public BeanPropertyWrapper(String name, String field) {
		this.name = name;
		this.field = field;
	}

	public String getName() {
		return name;
	}

	public String getField() {
		return field;
	}

	@Override
	public int compareTo(BeanPropertyWrapper o) {
		// String.valueOf makes a null name sort as the text "null" instead of throwing; names
		// differing only in case compare equal.
		return String.valueOf(name).compareToIgnoreCase(String.valueOf(o.name));
	}
}
