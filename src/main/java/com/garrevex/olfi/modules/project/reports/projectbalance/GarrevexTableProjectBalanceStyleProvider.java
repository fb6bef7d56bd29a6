/*
 * Picks a JIDE cell style for each cell of the project balance report table. Each view row is
 * mapped to its model row, and the matching ProjectBalanceBean is read from the wrapped table's
 * root model. The first matching rule wins, in this order: isDbDgRow, then sum row, then editable
 * cell, then the name cell of a section row, then plain. Addition rows swap in the additionColor
 * background. The translated name-column title is fetched on first use and kept in nameName.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableStyleProvider;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.table.api.GarrevexTable;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.border.MatteBorder;

public class GarrevexTableProjectBalanceStyleProvider implements TableStyleProvider {

	public static final Color nameRow = Color.WHITE;
	public static final Color editableBackground = new Color(222, 238, 255);
	public static final Color nonEditableBackground = Color.WHITE;
	public static final Color sumColor = ColorConstants.SUM_BACKGROUND_COLOR;
	public static final Color additionColor = new Color(225, 225, 255);
	
	/**
	 * Each style is built once and the same instance is returned for every matching cell, so
	 * changing a returned style changes every cell that uses it.
	 */
	private final CellStyle regularStyle = new CellStyle() {
		{
			setFontStyle(Font.PLAIN);
			setBackground(nonEditableBackground);
		}
	};

	private final CellStyle regularStyleAdditon = new CellStyle() {
		{
            setFontStyle(Font.PLAIN);
			setBackground(additionColor);
		}
	};

	private final CellStyle editableStyle = new CellStyle() {
		{
			setBackground(editableBackground);
			setFontStyle(Font.BOLD);
			// The 1-pixel line is drawn on the left edge only.
			setBorder(new MatteBorder(0, 1, 0, 0, Color.black));
		}
	};
	private final CellStyle sumStyle = new CellStyle() {
		{
			setBackground(sumColor);
			setForeground(Color.DARK_GRAY);
			// Draws 1-pixel lines above and below, framing sum cells.
			setBorder(new MatteBorder(1, 0, 1, 0, Color.black));
			setFontStyle(Font.BOLD);
		}
	};
	private final CellStyle editableAndSumStyle = new CellStyle() {
		{
			setBackground(sumColor);
			setForeground(Color.DARK_GRAY);
			setBorder(new MatteBorder(1, 0, 1, 0, Color.black));
			setFontStyle(Font.BOLD);
		}
	};

	private final CellStyle sectionStyle = new CellStyle() {
		{
			setBackground(Color.WHITE);
			setFontStyle(Font.BOLD | Font.ITALIC);
		}
	};
	private final CellStyle sectionStyleAddition = new CellStyle() {
		{
			setBackground(additionColor);
			setFontStyle(Font.BOLD | Font.ITALIC);
		}
	};

	/**
	 * This table's root model holds the beans looked up by model row.
	 */
	private GarrevexTable table;
	private String nameName; 
	public GarrevexTableProjectBalanceStyleProvider(GarrevexTable table) {
		this.table = table;
	}

	@Override
	public CellStyle getCellStyleAt(JTable jtable, int row, int column) {
		// -1 means the view row has no model row, such as a grouping row; it gets the section
		// style.
		int actualRowAt = TableModelWrapperUtils.getActualRowAt(jtable.getModel(), row);
		if (actualRowAt == -1) {
			return sectionStyle;
		}
		// Assumes every root model object is a ProjectBalanceBean, or the cast throws.
		ProjectBalanceBean rowAt = (ProjectBalanceBean) table.getRootModel().getObject(actualRowAt);
		// Rows marked with isDbDgRow keep the plain style even where the cell can be edited.
		if (rowAt.isDbDgRow()) {
			if (rowAt.isAdditionRow()) {
				return regularStyleAdditon;
			}
			return regularStyle;
		}
		// Sum rows are tested before editability, so an editable sum cell gets editableAndSumStyle
		// rather than editableStyle.
		if (rowAt.isSumRow()) {
			if (jtable.isCellEditable(row, column)) {
				return editableAndSumStyle;
			}
			return sumStyle;
		}
		// Editability is asked with the view row and column, not actualRowAt.
		if (jtable.isCellEditable(row, column)) {
			return editableStyle;
		} else {
			if (rowAt.isSectionRow()) {
				String columnName = jtable.getColumnName(column);
				// Only the name column of a section row gets the bold italic section style.
				if (columnName.equals(getNameName())) {
					if (rowAt.isAdditionRow()) {
						return sectionStyleAddition;
					}
					return sectionStyle;
				}
			}
			// A non-editable addition row outside the section name cell lands here, for example a
			// value column of a section row.
			if (rowAt.isAdditionRow()) {
				return regularStyleAdditon;
			}
			return regularStyle;
		}
	}
	
	/**
	 * The translated column name is looked up once and kept.
	 */
	private String getNameName() {
		// If the config returns null, the lookup is repeated on every call.
		if (nameName == null) {
			nameName = ConfigManager.getTableProperties().getTranslatedName("projectreporttable", "name");
		}
		return nameName;
	}
}
