/*
 * A Property subclass that keeps its value in a plain field: setValue stores it and getValue
 * returns it.
 */
package com.garrevex.gui.components.propertypane;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.Property;

/**
 * En celle i en PropertyTable som selv holder verdien sin.
 */
public class CellProperty extends Property {

	/**
	 * Null until setValue is called.
	 */
	private Object value;

	public CellProperty(String name, String description, Class type, String category) {
		super(name, description, type, category);
	}

	public CellProperty(String name, String description, Class type, String category, ConverterContext context) {
		super(name, description, type, category, context);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
