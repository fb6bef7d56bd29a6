/*
 * Styles the cells of a LocalVare table by adjusting the base style from GarrevexTableCellStyler
 * according to the row's isGarrevex flag.
 */
package com.garrevex.olfi.services.tokens.gui;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.style.GarrevexTableCellStyler;
import com.garrevex.olfi.services.tokens.gui.model.LocalVare;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;

/**
 * Rows marked Garrevex are shown in bold. All other rows get a pale red background with white lines
 * above and below.
 */
public class LocalVarerStyleProvider extends GarrevexTableCellStyler<LocalVare> {

	public LocalVarerStyleProvider(GarrevexTable<LocalVare> table) {
		super(table);
	}

	@Override
	public CellStyle getCellStyleAt(JTable jtable, int row, int column) {
		CellStyle cellStyleAt = super.getCellStyleAt(jtable, row, column);
		// Maps the view row through any sorting or filtering wrappers, so the style follows the
		// row object actually shown at that position.
		int actualRowAt = TableModelWrapperUtils.getActualRowAt(jtable.getModel(), row);
		LocalVare rowAt = getTable().getRowManager().getRowAt(actualRowAt);
		// When no row object is found, the base style is returned unchanged.
		if (rowAt != null) {
			if (rowAt.isGarrevex()) {
				cellStyleAt.setFontStyle(Font.BOLD);
			} else {
				cellStyleAt.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.white));
				cellStyleAt.setBackground(new Color(255, 233, 236));
			}
		}
		return cellStyleAt;
	}
}
