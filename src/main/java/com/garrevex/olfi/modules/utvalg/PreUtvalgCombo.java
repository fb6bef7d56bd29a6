/*
 * Combo box that lists the saved selections UtvalgUtil returns for one table and keeps that
 * table's name.
 */
package com.garrevex.olfi.modules.utvalg;

import com.jidesoft.combobox.ListComboBox;

public class PreUtvalgCombo extends ListComboBox
{
	private String table;

	public PreUtvalgCombo(String table)
	{
		super(UtvalgUtil.getUtvalgListForTable(table));
		this.table=table;
	}

	

	/**
	 * @return the table
	 */
	public String getTable()
	{
		return table;
	}
}
