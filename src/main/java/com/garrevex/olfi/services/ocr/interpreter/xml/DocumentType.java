/*
 * Kinds an interpreted document can be, each carrying a display label.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml;

import java.io.Serializable;

public enum DocumentType implements Serializable
{
	INVOICE ("Faktura"), PAYMENT ("Innbetaling"), OTHER ("Annet (Ingen tolking)");
	
	public static final long serialVersionUID = 1L;

	private final String visualText;
	
	DocumentType(String visualText)
	{
		this.visualText = visualText;
	}
	
	/**
	 * Returns the label rather than the constant name, so use name() where valueOf must read the
	 * value back.
	 */
	@Override
	public String toString()
	{
		return visualText;
	}
}
