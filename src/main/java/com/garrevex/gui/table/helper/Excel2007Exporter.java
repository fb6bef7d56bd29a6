/*
 * Builds a spreadsheet report from a Garrevex table. A title block goes at the top of the sheet:
 * the export title, any selection descriptions and, when the shown rows differ from the source
 * rows, a filter note. The sheet footer is set at the same time. The table's scroll pane is then
 * exported below that block, A4 landscape and fit to page width, through the JIDE HSSF utilities.
 * Afterwards each title-block row is merged across the table's width, and the sheet is frozen just
 * below the column headers.
 */
package com.garrevex.gui.table.helper;

import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.GroupTable;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.Node;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.hssf.HssfTableFormat;
import com.jidesoft.hssf.HssfTableScrollPaneUtils;
import com.jidesoft.hssf.HssfTableUtils;
import com.garrevex.core.SystemProperties;
import com.garrevex.gui.table.api.GarrevexTable;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HeaderFooter;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Footer;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Writes a titled header block and a Garrevex table into a POI sheet, then sets print layout, a
 * footer and a freeze pane below the column headers.
 */
public class Excel2007Exporter {

	/**
	 * Read once when the class loads, from the xlsNumberFormat system property. A missing or empty
	 * value falls back to a two-section pattern whose second section shows negatives in red.
	 */
	private static String numberFormat;

	static {
		numberFormat = System.getProperty("xlsNumberFormat");
		if (numberFormat == null || numberFormat.isEmpty()) {
			numberFormat = "#,##0.00;[RED]-#,##0.00";
		}
	}

	/**
	 * The header block has to be written first, because the number of rows it returns sets where
	 * the table export starts, which rows get merged and where the freeze pane goes.
	 */
	public static void exportTable(Workbook workbook, Sheet sheet, GarrevexTable table) {

		 // Stays 0, so merging starts at the title row.
		 int titleStartRow = 0;

		int startRow = 0;

		// With a title alone (no selections, no filter note) this returns 2: the title row plus
		// one blank spacer row.
		startRow = startRow + exportTableHeader(workbook, sheet, 0, table);

		PrintSetup printSetup = sheet.getPrintSetup();
		// Fit width 1 with fit height 0 squeezes all columns onto one page width while the rows
		// run over as many pages as they need.
		printSetup.setFitWidth((short) 1);
		printSetup.setFitHeight((short) 0);
		sheet.setAutobreaks(true);

		printSetup.setLandscape(true);
		printSetup.setPaperSize(PrintSetup.A4_PAPERSIZE);
		/**
		 * required for FitWidth and FitHeight to work. Override any default
		 * paper size setting
		 */
		printSetup.setValidSettings(true);

		HssfTableFormat hssfTableFormat = new HssfTableFormat();

		// The table starts one row after the header block. The header rows and the freeze row
		// below are counted from this same offset.
		hssfTableFormat.setStartRow(startRow + 1);
		hssfTableFormat.setPrintLandscape(true);
		hssfTableFormat.setPrintFitToPage(true);
		hssfTableFormat.setTopBorder((short) 5);

		final CellStyle headerStyle = workbook.createCellStyle();
		Font font1 = workbook.createFont();
		font1.setBold(true);
		headerStyle.setFont(font1);
		// Values pass through unchanged. Only the cell number format is chosen per value type.
		hssfTableFormat.setCellValueConverter(new HssfTableUtils.ContextSensitiveCellValueConverter() {

			@Override
			public Object convert(JTable table, Object value, int rowType, int vColIndex) {
				return value;
			}

			// builtin formats: 22 = "m/d/yy h:mm", 1 = "0", 4 = "#,##0.00"
			@Override
			public int getDataFormat(JTable table, Object value, int rowType, int vColIndex) {

				if (value instanceof java.util.Date) {
					// Timestamp is tested inside the Date branch because it is a subclass of Date.
					// A Timestamp gets date and time, any other Date gets the date only.
					if (value instanceof Timestamp) {
						return 22;
					}
					return HSSFDataFormat.getBuiltinFormat("m/d/yy");
				} else if (value instanceof Number) {
					if (value instanceof Integer) {
						return 1;
					} else {
						// Any non-Integer Number, such as a Long 5, gets two decimals and shows as
						// 5.00.
						return 4;
					}
				}
				return super.getDataFormat(table, value, rowType, vColIndex);
			}
		});
		hssfTableFormat.setPOICustomizer(new HssfTableUtils.POICustomizer() {

			final Map<CellStyle, CellStyle> negativeCellStyles = new HashMap<CellStyle, CellStyle>();

			public void customizeTableCell(Cell poiCell, JTable table, int vRalRow, int modelColumn) {

			}

			// Every header cell reuses the one bold style made above, so no new style is created
			// for each cell.
			public void customizeHeaderCell(Cell poiCell, JTableHeader header, int row, int column) {

				// change font
				poiCell.setCellStyle(headerStyle);
			}

			public void customizeSheet(Sheet sheet, JTable table) {

			}
		});
		TableScrollPane tableScrollPane = table.getTableScrollPane();
		// The previous client property value, possibly null, is saved. The property is forced to
		// "2007" only for this export and then restored, so other exports of the same pane keep
		// their setting.
		Object dataFormat = tableScrollPane.getClientProperty("ExcelOutputFormat:");
		tableScrollPane.putClientProperty("ExcelOutputFormat:", "2007");
		HssfTableScrollPaneUtils.exportToSheet(workbook, sheet.getSheetName(), tableScrollPane, hssfTableFormat);
		tableScrollPane.putClientProperty("ExcelOutputFormat:", dataFormat);

	        int noOfColumns = tableScrollPane.getColumnCount();
	        // Merges rows titleStartRow through startRow - 1, each across all table columns, so
	        // title and selection text span the table width.
	        spanRows(sheet, titleStartRow, startRow, noOfColumns);
	        SortableTable jtab = table.getMainTable();
	        // The first data row is startRow + 1 plus the header row count. For example, startRow
	        // 2 with a plain header gives 4; a nested header with 3 rows gives 6.
	        int data = startRow+1 ;
	        if (jtab.isNestedTableHeader()) {
	            NestedTableHeader nestedTableHeader = (NestedTableHeader) jtab.getTableHeader();
	            data = data + nestedTableHeader.getRowCount();
	        } else {
	        	data++;
	        }
	        // No columns are frozen; every row above data stays visible while scrolling.
	        sheet.createFreezePane(0,data);

	}

	/**
	 * count is both the offset of the next row to write and the number of rows used, which is what
	 * the method returns.
	 */
	private static int exportTableHeader(Workbook workbook, Sheet sheet, int startRow, GarrevexTable jtab) {

		int count = 0;

		final CellStyle headerStyle = workbook.createCellStyle();
		Font font1 = workbook.createFont();
		font1.setFontHeightInPoints((short) 18);
		font1.setBold(true);
		headerStyle.setFont(font1);

		final CellStyle utvalgStyle = workbook.createCellStyle();
		Font font2 = workbook.createFont();
		font2.setItalic(true);
		utvalgStyle.setFont(font2);

		Row rad = sheet.createRow(startRow + count++);
		Cell cell = rad.createCell(0);
		String exportTitle = jtab.getExportTitle();
		if (exportTitle != null && !exportTitle.isEmpty()) {
			cell.setCellValue(exportTitle);
		} else {
			cell.setCellValue("Dataeksport fra Garrevex ERP");
		}

		cell.setCellStyle(headerStyle);
		rad.setHeightInPoints(20);

		List<String> exportSelectionsDescriptions = jtab.getExportSelectionDescriptions();
		List<String> utvalg = new ArrayList<String>();
		// Null and blank descriptions are dropped. The list from getExportSelectionDescriptions
		// must not be null, or the loop throws.
		for (String s : exportSelectionsDescriptions) {
			if (s != null && s.trim().length() != 0) {
				utvalg.add(s);
			}
		}
		if (utvalg != null && !utvalg.isEmpty()) {

			// The "Utvalg: " label row is written only when at least one description is left. With
			// two descriptions, count goes from 1 to 4.
			rad = sheet.createRow(startRow + count++);
			cell = rad.createCell(0);
			cell.setCellValue("Utvalg: ");

			for (String s : utvalg) {
				rad = sheet.createRow(startRow + count++);
				cell = rad.createCell(0);
				cell.setCellValue(s);
				cell.setCellStyle(utvalgStyle);
			}
		}

		BasicTableModel looperoutModelILitenCoded = jtab.getRootModel();

		TableModel jidemodellen = jtab.getGroupTableModel().getActualModel();
		// A row count that differs between the root model and the group model's actual model is
		// treated as a user filter. The first count++ leaves a blank row before the note.
		if (looperoutModelILitenCoded.getRowCount() != jidemodellen.getRowCount()) {
			count++;
			rad = sheet.createRow(startRow + count++);
			cell = rad.createCell(0);
			cell.setCellStyle(utvalgStyle);
			cell.setCellValue("Egendefinert filter av data!");
		}

		Footer footer = sheet.getFooter();
		// If the company lookup throws, the stack trace is printed and the left footer is not set
		// by this call; the center and right footers are still set.
		try {
			footer.setLeft(SystemProperties.getCompanyInformation().getName() + " ("
					+ SystemProperties.getCompanyInformation().getOrganizationNumber() + ")");
		} catch (Exception e) {
			e.printStackTrace();
		}
		footer.setCenter("Utskriftsdato: " + (new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date())));
		// These are page field codes, so the spreadsheet fills in the page numbers at print time.
		footer.setRight("Side " + HeaderFooter.page() + " av " + HeaderFooter.numPages());

		// Reserves one more row as a gap between the header block and the table.
		count++;
		return count;
	}

	/**
	 * Merges each row from startRow inclusive to startMinusTableStart exclusive, across columns 0
	 * to columns - 1. Nothing is merged when the two row bounds are equal.
	 */
	private static void spanRows(Sheet sheet, int startRow, int startMinusTableStart, int columns) {

		for (int i = startRow; i < startMinusTableStart; i++) {
			sheet.addMergedRegion(new CellRangeAddress(i, i, 0, columns - 1));

		}
	}

	/**
	 * Recurses up through the parents and adds one per level. A grandchild of the root, called
	 * with in = 0, returns 2.
	 */
	private static int getDebth(Node node, int in) {

		if (node.getParent() != null) {
			return getDebth((Node) node.getParent(), in + 1);
		} else {
			return in;
		}
	}

	/**
	 * Four spaces per level, so a depth of 2 gives 8 spaces. Zero or a negative depth gives an
	 * empty string.
	 */
	private static String buildPrefix(int debth) {

		StringBuilder prefix = new StringBuilder();

		int debth1 = debth;
		while (debth1-- > 0) {
			prefix.append("    ");
		}
		return prefix.toString();
	}

	/**
	 * Removes all cells from columnStart to columnEnd of row row.
	 * 
	 * @param row
	 * @param columnStart
	 *            inclusive
	 * @param columnEnd
	 *            exclusive
	 */
	private static void deleteCells(Row row, int columnStart, int columnEnd) {

		// getCell returns null for cells that were never created; those are skipped.
		for (int i = columnStart; i < columnEnd; i++) {
			Cell cell = row.getCell(i);
			if (cell != null) {
				row.removeCell(cell);
			}
		}
	}

	/**
	 * Sets correct collapsed state for all expndable elements.
	 * 
	 * @param sheet
	 * @param startRow
	 *            of table
	 * @param table
	 * 
	 */
	@SuppressWarnings({"rawtypes"})
	private static void fixCollapsedState(Sheet sheet, int startRow, GarrevexTable table) {

		if (table.getMainTable() instanceof GroupTable) {
			DefaultGroupTableModel jmodel = table.getGroupTableModel();
			List rows = jmodel.getRows(true);
			for (int i = 0; i < rows.size(); i++) {
				// Assumes one header row directly above the first data row, so list index i maps
				// to sheet row startRow + i + 1.
				int excelRow = startRow + i + 1;
				Object rowAt = rows.get(i);
				if (rowAt instanceof Expandable) {
					System.err.println("rowAt " + i + ": " + rowAt + " expanded:" + ((Expandable) rowAt).isExpanded());

					try {
						System.err.println("\t\tVerdi:  excel rad: " + excelRow);
						// A failure on one row is printed and the loop moves on to the next row.
						sheet.setRowGroupCollapsed(excelRow, !((Expandable) rowAt).isExpanded());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}
	}
}
