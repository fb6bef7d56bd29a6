/*
 * Gives cell styles to a JIDE table. A row with no underlying model row is drawn as a section row,
 * an editable cell is drawn bold italic on light blue, and every other cell is plain on white. The
 * table passed in is only used to look up its translated "name" column header, which is fetched
 * once and then kept.
 */
package com.garrevex.olfi.modules.varer.ordering;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableStyleProvider;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.olfi.modules.varer.productionsuggestion.ProductionSuggestionTable;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.border.MatteBorder;

public class OrderingTableStyleProvider implements TableStyleProvider {

	public static final Color nameRow = Color.WHITE;

	public static final Color editableBackground = new Color(222, 238, 255);
	public static final Color nonEditableBackground = Color.WHITE;
	public static final Color sumColor = new Color(207, 238, 245);
	private final CellStyle regularStyle = new CellStyle() {
		{
			setFontStyle(Font.PLAIN);
			setBackground(nonEditableBackground);
		}
	};
	
	private final CellStyle editableStyle = new CellStyle() {
		{
			setBackground(editableBackground);
			// The font constants are bit flags, so their sum here equals BOLD | ITALIC.
			setFontStyle(Font.ITALIC + Font.BOLD);
		}
	};
	private final CellStyle sumStyle = new CellStyle() {
		{
			setBackground(sumColor);
			setBorder(new MatteBorder(0, 0, 1, 0, Color.black));
			setFontStyle(Font.BOLD);
		}
	};
	private final CellStyle editableAndSumStyle = new CellStyle() {
		{
			setBackground(sumColor);
			// Unlike sumStyle, this border also draws a left edge, giving a one-pixel line on the
			// left and bottom.
			setBorder(new MatteBorder(0, 1, 1, 0, Color.black));
			setFontStyle(Font.BOLD);
		}
	};
	private final CellStyle sectionStyle = new CellStyle() {
		{
			setBackground(Color.WHITE);
			setFontStyle(Font.ITALIC + Font.BOLD);
		}
	};

	private ProductionSuggestionTable table;
	private String nameName;
	
	public OrderingTableStyleProvider(ProductionSuggestionTable table) {		
		this.table = table;
	}

	public CellStyle getCellStyleAt(JTable jtable, int row, int column) {
		// Maps the view row through any sorting or filtering wrappers to the model row. A result
		// of -1 means the row has no model row behind it.
		int actualRowAt = TableModelWrapperUtils.getActualRowAt(jtable.getModel(), row);
		// Rows without an underlying model row are section rows
		if (actualRowAt == -1) {
			return sectionStyle;
		} else if (jtable.isCellEditable(row, column)) {
			return editableStyle;
		} else {
			return regularStyle;
		}
	}

	/**
	 * The translated name is looked up on the first call and cached in nameName. A null lookup
	 * result is not cached and is looked up again on the next call.
	 */
	private String getNameName() {
		if (nameName == null) {
			nameName = ConfigManager.getTableProperties().getTranslatedName(table.getConfigId(), "name");
		}
		return nameName;
	}

}
