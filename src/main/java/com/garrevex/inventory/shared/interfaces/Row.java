/*
 * Contract for any object that carries a long row number.
 */
package com.garrevex.inventory.shared.interfaces;

public interface Row {
	public long getRow();

	public void setRow(long row);
}
