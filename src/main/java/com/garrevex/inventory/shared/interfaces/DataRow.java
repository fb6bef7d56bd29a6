/*
 * Adds a name to rows that also carry row and session numbers.
 */
package com.garrevex.inventory.shared.interfaces;

public interface DataRow extends Row, SessionRow{
	public String getName();
	public void setName(String name);
}
