/*
 * Computes the style of each cell in a grouped, sortable table. Each getCellStyleAt call looks up
 * the row's object and builds a fresh CellStyle: a base pass (modifyCellStyle) runs first, then
 * every registered CellStyleModifier in order, unless a SelfStylingRow takes over. The base pass
 * picks colors, font and text from the value's sign and type, the table look's per-column
 * settings, the grouping level and the row stripe, then applies footer-sum and info-row looks on
 * top. Selected-row sums come from a client property on the main table and are cached as an HTML
 * tooltip, rebuilt only when that map object changes.
 */
package com.garrevex.gui.table.api.style;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.Node;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableStyleProvider;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class GarrevexTableCellStyler<T> implements TableStyleProvider {
	
	/**
	 * The owning table; it supplies the main, group and footer tables, the row manager, header
	 * translation and the sum footer model used below.
	 */
	private GarrevexTable<T> table;

	private static final Color background1 = ColorConstants.TABLE_BACKGROUND_COLOR;
	private static final Color background2 = ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR;

	public static Color[] groupingLevelBackgroundOrange = new Color[] { new Color(255, 228, 173), new Color(255, 240, 211), new Color(255, 247, 230) };
	public static Color[] groupingLevelBackgroundGreen = new Color[] { new Color(180, 241, 164), new Color(216, 250, 207), new Color(233, 253, 228) };
	public static Color[] groupingLevelBackgroundBlue = new Color[] { new Color(157, 195, 224), new Color(197, 223, 243), new Color(215, 233, 247) };
	public static Color[] groupingLevelBackgroundTurquise = new Color[] { new Color(178, 163, 228), new Color(217, 208, 246), new Color(235, 229, 252) };
	
	/**
	 * Active grouping palette, indexed by level modulo its length; it starts as a separate copy of
	 * the blue set, so storing a color into it leaves groupingLevelBackgroundBlue unchanged.
	 */
	public static Color[] groupingLevelBackground = Arrays.copyOf(groupingLevelBackgroundBlue, groupingLevelBackgroundBlue.length);
	
	public static final Color GROUPING_SUM_POSITIVE_FOREGROUND = null;
	public static final Color GROUPING_SUM_NEGATIVE_FOREGROUND = new Color(80, 0, 0);
	
	private final Color sumBackground = ColorConstants.SUM_BACKGROUND_COLOR;
	/**
	 * Last selected-row sum map seen, compared by identity, so buildSumString runs only when a
	 * different map object is put on the main table.
	 */
	private Map<String, Number> sumMap = null;
	private String sumString = null;
	
	private final DecimalFormat format = new DecimalFormat("###,##0.00");
	private boolean paintRowStripe = true;
	
	private final DecimalFormat formatWithoutDecimals = new DecimalFormat("###,###");
	
	/**
	 * Copy-on-write, so modifiers can be added or removed while a paint pass is iterating the
	 * list.
	 */
	private final List<CellStyleModifier<T>> stylers = new CopyOnWriteArrayList<>();
	
	/**
	 * Implementations are called with the CellStyle before it is returned by
	 * {@link GarrevexTableCellStyler#getCellStyleAt(JTable, int, int)}.
	 */
	public static interface CellStyleModifier<T> {

		/**
		 * Receives the style built so far and returns the one passed to the next modifier;
		 * rowObject is null for grouping rows and for any table other than the main one.
		 */
		public CellStyle modifyCellStyle(GarrevexTable<T> table, GarrevexTableCellStyler<T> cellStyler,
				CellStyle getCellStyleAt, JTable jtable, int row, int col, boolean paintRowStripe, T rowObject,
				GarrevexTableLook recipe, int actualRow);
		
	}

	public GarrevexTableCellStyler(GarrevexTable<T> table) {
		this.table = table;
	}
	
	/**
	 * @see CellStyleModifier
	 */
	public boolean addCellStyleModifier(CellStyleModifier<T> modifier) {
		return stylers.add(modifier);
	}
	
	/**
	 * @see CellStyleModifier
	 */
	public boolean removeCellStyleModifier(Object modifier) {
		return stylers.remove(modifier);
	}
	
	/**
	 * @see CellStyleModifier
	 */
	public List<CellStyleModifier<T>> getCellStyleModifiers() {
		return Collections.unmodifiableList(stylers);
	}

	@Override
	public CellStyle getCellStyleAt(JTable jtable, int row, int column) {
		
		GarrevexTableLook recipe = table.getTableRecipe();
		// Maps the view row through the sorting and filtering wrappers to the row index in the
		// underlying model.
		int actualRowAt = TableModelWrapperUtils.getActualRowAt(jtable.getModel(), row);
		
		T rowAt = null;
		// Row objects are only fetched for the main table; other tables, such as the footer, get
		// null.
		if(jtable == table.getMainTable()) {
			rowAt = table.getRowManager().getRowAt(actualRowAt);
		} else {
			rowAt = null;
		}
		
		return getCellStyleAt(jtable, row, column, recipe, actualRowAt, rowAt);
	}	
	
	public CellStyle getCellStyleAt(JTable jtable, int row, int column, GarrevexTableLook recipe, int actualRowAt, T rowAt) {
				
		CellStyle cellStyle = null;

		// row: Is the row's actual index in the table
		// actualRowAt: GarrevexRowTableModel's row from the original list
		// rowObject: The actual object representing the row
		
		CellStyle style;
		// A SelfStylingRow either refines the result of the base pass and all modifiers, or starts
		// from an empty CellStyle and styles itself alone, skipping the modifiers.
		if(jtable == table.getMainTable() && rowAt != null && rowAt instanceof SelfStylingRow) {
			if(((SelfStylingRow) rowAt).applyDefaultStyleFrist()) {
				style = modifyCellStyle(new CellStyle(), jtable, row, column, paintRowStripe, rowAt, recipe, actualRowAt);
				for (CellStyleModifier<T> t : stylers) {
					// The last argument passed as actualRow is actualRowAt.
					style = t.modifyCellStyle(table, this, style, jtable, row, column, paintRowStripe, rowAt, recipe, actualRowAt);
				}

				// Converts the displayed (translated) header back to the real column name that the
				// look and the row are keyed by.
				String columnRealName = table.getTranslatedModel().getRealNameForTranslatedName(jtable.getColumnName(column));
				style = ((SelfStylingRow) rowAt).
						modifyCellStyle(style, jtable, row, column, columnRealName, paintRowStripe, rowAt, recipe, actualRowAt);
			} else {
				String columnRealName = table.getTranslatedModel().getRealNameForTranslatedName(jtable.getColumnName(column));
				style = ((SelfStylingRow) rowAt).
						modifyCellStyle(new CellStyle(), jtable, row, column, columnRealName, paintRowStripe, rowAt, recipe, actualRowAt);
			}
		} else {
			style = modifyCellStyle(new CellStyle(), jtable, row, column, paintRowStripe, rowAt, recipe, actualRowAt);
			for (CellStyleModifier<T> t : stylers) {
				style = t.modifyCellStyle(table, this, style, jtable, row, column, paintRowStripe, rowAt, recipe, actualRowAt);
			}
		}
		
		cellStyle = style;

		return cellStyle;
	}
	
	/**
	 * Only odd indices are tinted: rowIndex 3 gets background2, while rowIndex 4 keeps whatever
	 * background it had.
	 */
	public static void setRowStripeBackground(CellStyle style, int rowIndex) {
		if(rowIndex%2 != 0)
			style.setBackground(background2);
	}

	public CellStyle modifyCellStyle(
			CellStyle style,
			JTable jtable,
			int row,
			int column,
			boolean paintRowStripe,
			T rowObject,
			GarrevexTableLook recipe,
			int actualRowIndex
			) {
		
		boolean rowSelected = jtable.isRowSelected(row);
		Object val = jtable.getValueAt(row, column);

		// GROUPRING ROWS
		boolean groupingRow = rowObject == null;
		
		// Starts true when the look hides zeros; the branches below keep it only for an actual
		// zero value.
		boolean hideValue = !recipe.isVisualizeZero();
		
		// Grouping rows never get the editable border, even if the model reports the cell as
		// editable.
		if(!groupingRow && jtable.isCellEditable(row, column))
			style.setBorder(EDITABLE_LINE_BORDER);
		
		// 1) VALUE MAKES THE DECISIONS OF HOW TO DISPLAY THE CELL
		boolean valIsNegative = false;
		String columnRealName = table.getTranslatedModel().getRealNameForTranslatedName(jtable.getColumnName(column));
		if(val != null && val instanceof Number) {
			// Because the value's class must be a supertype of BigDecimal or Double and Number is
			// abstract, only exact BigDecimal or Double values enter here; Long or Float values
			// fall through to the last else.
			if(val.getClass().isAssignableFrom(BigDecimal.class) || val.getClass().isAssignableFrom(Double.class) || val.getClass().isAssignableFrom(double.class)) {

				// Show sum of selected rows.
				Object sumMapObject = table.getMainTable().getClientProperty("garrevexTableSumMap");
				// No map on the main table clears the tooltip text, but the cached map is kept, so
				// putting the same map back will not rebuild the string.
				if(sumMapObject != null) {
					Map<String, Number> _sumMap = (Map<String, Number>) sumMapObject;
					if(_sumMap != sumMap) {
						sumMap = _sumMap;
						buildSumString();
					}
				} else {
					sumString = null;
				}
				if(sumString != null && rowSelected)
					style.setToolTipText(sumString);
				
				valIsNegative = ((Number)val).doubleValue() < 0;
				// With zeros hidden, an unselected 0.00 gives true; the same value in a selected
				// row, or a value of -1, gives false.
				hideValue = hideValue && !valIsNegative && !rowSelected ? ((Number)val).doubleValue() == 0 : false;
				
				if(!hideValue) {
					// The cell shows the number without decimals, and the full two-decimal value
					// replaces the sum tooltip set above.
					if(recipe.isHideDecimalForColumn(columnRealName)) {
						style.setText(formatWithoutDecimals.format(val));
						style.setToolTipText(format.format(val));
					}
				}
			} else if(val instanceof Integer) {
				Integer i = (Integer) val;
				valIsNegative = i < 0;
				// Unlike decimals, an Integer zero is hidden even in a selected row.
				hideValue = hideValue && !valIsNegative ? i == 0 : false;
			} else {
				hideValue = false;
			}
		} else {
			hideValue = false;
		}
		
		// ... and some colorings based on row / value / number type.
		if(groupingRow && jtable == table.getMainTable()) { // ... jtable is checked in order to use same method also for footer table
			
			// Reads the group table at the same view row; Expandable rows are group headers, made
			// bold and shaded by nesting level.
			Row groupRow = table.getGroupTable().getRowAt(row);
			if(groupRow != null && groupRow instanceof Expandable) {
				style.setFontStyle(Font.BOLD);
				style.setForeground(GROUPING_SUM_POSITIVE_FOREGROUND);
				int level = ((Expandable) groupRow).getLevel();
				
				style.setBackground(getExpandableLevelBackgroundColor(level));
			}
				
		} else if(paintRowStripe) {
			// Non-grouping rows, and grouping rows outside the main table, take the stripe on odd
			// view rows.
			Row node = table.getGroupTable().getRowAt(row);
			if(node != null && shouldPaintRowStripe(node, row)) {
				style.setBackground(background2);
			} 
		}
		
		// Runs after the grouping and stripe colors, so a column color from the look overrides
		// them.
		if(!valIsNegative) {
			// Positive (or Zero) amount
			if(!groupingRow) {
				// Row is not a grouping row: Alter styling based on columnName.
				Color bg = recipe.getColumnBackground(columnRealName);
				if(bg != null)
					style.setBackground(bg);
				
				Color fg = recipe.getColumnForeground(columnRealName);
				if(fg != null)
					style.setForeground(fg);
				
				boolean bold = recipe.isColumnBold(columnRealName);
				boolean italic = recipe.isColumnItalic(columnRealName);
				
				if(italic && bold) {
					style.setFontStyle(Font.BOLD|Font.ITALIC);
				} else if(bold) {
					style.setFontStyle(Font.BOLD);
				} else if(italic) {
					style.setFontStyle(Font.ITALIC);
				} else {
					// The positive branch resets the font to plain when neither flag is set; the
					// negative branch leaves the font as it was.
					style.setFontStyle(Font.PLAIN);
				}
			} else {
				// Row is a grouping row: Just alter foreground
				style.setForeground(GROUPING_SUM_POSITIVE_FOREGROUND);
			}
			
		} else {
			// Negative amount
			if(!groupingRow) {
				// Row is not a grouping row: Alter styling based on columnName.
				Color bg = recipe.getColumnBackgroundNegativeAmount(columnRealName);
				if(bg != null)
					style.setBackground(bg);
				
				Color fg = recipe.getColumnForegroundNegativeAmount(columnRealName);
				if(fg != null) {
					style.setForeground(fg);
				} else {
					// Red is a default color for negative amounts in a table.
					style.setForeground(Color.RED);
				}
					
				boolean bold = recipe.isColumnBoldForNegativeAmount(columnRealName);
				boolean italic = recipe.isColumnItalicForNegativeAmount(columnRealName);
				
				if(italic && bold) {
					style.setFontStyle(Font.BOLD|Font.ITALIC);
				} else if(bold) {
					style.setFontStyle(Font.BOLD);
				} else if(italic) {
					style.setFontStyle(Font.ITALIC);
				}
			} else {
				// Row is a grouping row: Just alter foreground
				style.setForeground(GROUPING_SUM_NEGATIVE_FOREGROUND);
			}
		}
		
		// Blanking comes after coloring, so a hidden zero still shows its cell background.
		if(hideValue) {
			style.setText("");
		}

		// Is it the footer row containing sums?
		if(table.getTableScrollPane().getColumnFooterTable() == jtable) {

			// The footer sum table overrides the colors and font chosen above, and its tooltip
			// comes from the footer model for the model row.
			GarrevexTableSumFooterModel sumFooterModel = table.getSumFooterModel();

			// Apply sum footer style
			style.setBackground(sumBackground);
			style.setFontStyle(Font.BOLD);
			style.setToolTipText(sumFooterModel.getRowTooltipText(actualRowIndex));

			if(!valIsNegative) {
				style.setForeground(SUM_POSITIVE_BACKGROUND);
			} else {
				style.setForeground(SUM_NEGATIVE_FOREGROUND);				
			}
			style.setHorizontalAlignment(SwingConstants.RIGHT);

		} else if(rowObject instanceof GarrevexTableSumFooterModel.CustomizeableSumRow && !((GarrevexTableSumFooterModel.CustomizeableSumRow)rowObject).isSumThisRow()) {

			// Apply a sum/info row style
			style.setBackground(sumBackground);
			// Info rows that are not summed get the footer look with a line above and below, and
			// any value that is neither a Number nor a String is blanked.
			style.setFontStyle(Font.BOLD);
			style.setForeground(SUM_POSITIVE_BACKGROUND);
			style.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, SUM_POSITIVE_BACKGROUND));
			if(!valIsNegative) {
				style.setForeground(SUM_POSITIVE_BACKGROUND);
			} else {
				style.setForeground(SUM_NEGATIVE_FOREGROUND);				
			}
			if(!(val instanceof Number) && !(val instanceof String))
				style.setText(""); 
		}	

		style.setPriority(Integer.MAX_VALUE-1000);

		return style;
		
	}
	
	/**
	 * Border drawn on editable cells of non-grouping rows.
	 */
	public static final LineBorder EDITABLE_LINE_BORDER = new LineBorder(new Color(122, 138, 155), 1);

	public boolean isPaintRowStripe() {
		return paintRowStripe;
	}
	
	public void setPaintRowStripe(boolean paintRowStripe) {
		this.paintRowStripe = paintRowStripe;
	}
	
	public GarrevexTable<T> getTable() {
		return table;
	}
	
	/**
	 * Walks the main table's columns in view order and looks each header up in sumMap. Matches are
	 * listed one per line, alternating plain and italic. An empty map, or any exception, leaves
	 * the tooltip null.
	 */
	private void buildSumString() {
		try {
			if(sumMap.isEmpty()) {
				sumString = null;
				return;
			}
			StringBuilder sb = new StringBuilder();
			sb.append("<html><b><u>Sum valgte rader</b></u>");
			SortableTable mainTable = table.getMainTable();
			int c = 0;
			for(int i=0; i<mainTable.getColumnCount(); i++) {
				String colname = mainTable.getColumnName(i);
				Number num = sumMap.get(colname);
				if(num != null) {
					String o = c % 2 == 0 ? "" : "<i>";
					String e = c % 2 == 0 ? "" : "</i>";
					sb.append("<br>").append(o).append(colname).append(": ").append(format.format(num)).append(e);
					c++;
				}
			}
			sumString = sb.toString();
		} catch (Exception e) {
			System.err.println("GarrevexTableCellStyler.buildSumString exception: " + e.toString());
			sumString = null;
		}
	}

	public static final Color SUM_POSITIVE_BACKGROUND = Color.DARK_GRAY;
	public static final Color SUM_NEGATIVE_FOREGROUND = new Color(80, 0, 0);

	/**
	 * Lightens each channel by 44 once per level, at most three times and capped at 255; red 200
	 * at level 2 goes 244, then 255.
	 */
	private Color getExpandableLevelForegroundColor(Color color, int level) {
		int interval = 44;
		for(int i=0; i<Math.min(3, level); i++) {
			color = new Color(
					Math.min(255, color.getRed()+interval),
					Math.min(255, color.getGreen()+interval),
					Math.min(255, color.getBlue()+interval)
					);
		}
		return color;
	}
	
	public static Color getExpandableLevelBackgroundColor(int level) {
		// Wraps around the palette: with three colors, level 4 uses index 1.
		return groupingLevelBackground[level%groupingLevelBackground.length];
	}

	/**
	 * Decides by view-row parity alone, so rows 1, 3 and 5 are striped and node is not consulted.
	 */
	private boolean shouldPaintRowStripe(Row node, int rowInGroupTable) {
		
		int rowInTable = rowInGroupTable;
		return rowInTable % 2 == 1;
	}
	
	/**
	 * Counts previous siblings recursively, adding one per step to i; a node with two earlier
	 * siblings and i = 0 returns 2.
	 */
	private int countSiblingsBefore(Node node, int i) {
		Node sib = node.getPreviousSibling();
		if(sib != null) {
			return countSiblingsBefore(sib, i+1);
		}
		return i;
	}
	
}
