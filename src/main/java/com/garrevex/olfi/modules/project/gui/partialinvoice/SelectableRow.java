package com.garrevex.olfi.modules.project.gui.partialinvoice;

/**
 * Row in a selection table whose checked state can be read and set.
 */
public interface SelectableRow {

	/**
	 * @return <code>true</code> if this row is selected <code>false</code> otherwise
	 */
	public boolean isSelected();

	/**
	 * Sets whether this row is selected
	 */
	public void setSelected(boolean selected);
}
