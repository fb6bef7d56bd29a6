/*
 * Builds an Excel (.xls) workbook from a grid's table view. Rows 0–3 hold a title block, row 5
 * holds the column headers, and data rows start at row 6. It walks the grid's data source one page
 * at a time until the paging toolbar's next button is disabled, then puts the grid back on its
 * first unfiltered page. The ObjectData overload first builds and formats a dataGrid and then
 * delegates to the grid overload. Exceptions are printed, not thrown, so the caller always gets
 * the workbook back, even if it is only partly filled.
 */
package com.garrevex.olfi.modules.grid;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBTools;
import com.garrevex.db.metaData.metaDataUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Eksporterer hele listen til Excel
 */
public class ExcelGrid {


    /**
     * Only the view's format string is taken from the view argument. The export itself reads the
     * new grid's own view, which getTable and formatGrid fill before the call.
     */
    public static HSSFWorkbook start(tableView view, ObjectData d,
	    File file) {
	dataGrid dg = new dataGrid(d);
	dg.setFormat(view.formatString);
	dg.getTable(false);
	dg.formatGrid();
	return ExcelGrid.start(dg, file);
    }
    
    /**
     * When file is null the workbook is only returned and nothing is written to disk.
     */
    public static HSSFWorkbook start(dataGrid grid, File file) {

	tableView view = grid.t;

	HSSFWorkbook wb = null;
	wb = new HSSFWorkbook();

	try {

	    // The sheet is named after the table of the view's first object, so the view must hold at
	    // least one row.
	    HSSFSheet sheet = wb.createSheet(((ObjectDataKey)view.getObject(0)).getTable());

	    HSSFPrintSetup ps = sheet.getPrintSetup();
	    ps.setPaperSize(HSSFPrintSetup.A4_PAPERSIZE);

	    HSSFRow row = null;
	    HSSFCell cell = null;

	    HSSFDataFormat df = wb.createDataFormat();

	    // This style is applied to BigDecimal cells only: space grouping and two decimals.
	    HSSFCellStyle bigDecimal = wb.createCellStyle();
	    bigDecimal.setDataFormat(df.getFormat("# ##0.00"));

	    HSSFCellStyle cellStyleDate = wb.createCellStyle();
	    cellStyleDate.setDataFormat(HSSFDataFormat.getBuiltinFormat("m/d/yy"));

	    HSSFFont f = wb.createFont();
	    f.setFontHeightInPoints((short) 10);
	    f.setColor(IndexedColors.WHITE.getIndex());
	    f.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);

	    HSSFFont f2 = wb.createFont();
	    f2.setFontHeightInPoints((short) 9);
	    f2.setColor(IndexedColors.BLACK.getIndex());

	    HSSFCellStyle cs2 = wb.createCellStyle();
	    cs2.setFont(f2);

	    // This header style is used for the column-name row: bold 10 pt white font with a solid
	    // fill pattern.
	    HSSFCellStyle cs = wb.createCellStyle();
	    cs.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
	    cs.setFillBackgroundColor(IndexedColors.BLACK.getIndex());
	    cs.setFont(f);
	    cs.setDataFormat(df.getFormat("# ##0.00"));

	    metaDataUtil md = new metaDataUtil();

	    md.getTableMetaData(((ObjectDataKey)view.getObject(0)).getTable());
	    // The title row merges columns 0–6. The next three merges join columns 1–6 in rows 1–3, so
	    // each value beside a label spans the rest of the width.
	    sheet.addMergedRegion(new CellRangeAddress(0, // first
		    // row
		    // (0-based)
		    0, // last row (0-based)
		    0, // first column (0-based)
		    6 // last column (0-based)
		    ));

	    sheet.addMergedRegion(new CellRangeAddress(1, // first
		    // row
		    // (0-based)
		    1, // last row (0-based)
		    1, // first column (0-based)
		    6 // last column (0-based)
		    ));

	    sheet.addMergedRegion(new CellRangeAddress(2, // first
		    // row
		    // (0-based)
		    2, // last row (0-based)
		    1, // first column (0-based)
		    6 // last column (0-based)
		    ));

	    sheet.addMergedRegion(new CellRangeAddress(3, // first
		    // row
		    // (0-based)
		    3, // last row (0-based)
		    1, // first column (0-based)
		    6 // last column (0-based)
		    ));

	    row = sheet.createRow(0);
	    cell = row.createCell((short) 0);
	    cell.setCellStyle(cs2);
	    SimpleDateFormat outputDate = new SimpleDateFormat("dd.MM.yyyy");

	    SimpleDateFormat dateOfReport = new SimpleDateFormat("yyyy-MM-dd");

	    cell.setCellValue("Garrevex liste rapport");

	    row = sheet.createRow(1);
	    cell = row.createCell((short) 0);
	    cell.setCellStyle(cs2);
	    cell.setCellValue("Klient:");
	    cell = row.createCell((short) 1);
	    cell.setCellStyle(cs2);
	    cell.setCellValue(Workbench.getFirma().getNavn());

	    row = sheet.createRow(2);
	    cell = row.createCell((short) 0);
	    cell.setCellStyle(cs2);
	    cell.setCellValue("Register:");
	    cell = row.createCell((short) 1);
	    cell.setCellStyle(cs2);
	    cell.setCellValue(((ObjectDataKey)view.getObject(0)).getTable());

	    row = sheet.createRow(3);
	    cell = row.createCell((short) 0);
	    cell.setCellStyle(cs2);
	    cell.setCellValue("Dato:");
	    cell = row.createCell((short) 1);
	    cell.setCellStyle(cs2);

	    // The date is written as dd.MM.yyyy text, not as an Excel date value.
	    cell.setCellValue(outputDate.format(new Date()));

	    // u comes from the filtered model but is also used as the column count when reading from
	    // view.getModel(), so both models must have the same number of columns.
	    int u = view.filteredModel.getColumnCount();

	    // Row 4 is left empty as a gap between the title block and the headers.
	    row = sheet.createRow(5);

	    for (int i = 0; i < u; i++) {
		cell = row.createCell((short) i);
		cell.setCellValue(view.filteredModel.getColumnName(i));
		cell.setCellStyle(cs);
		sheet.autoSizeColumn((short) i);
	    }

	    // Paging is reset to offset 0 and the where clause is cleared, so the export starts from
	    // the first row whatever page the user is on.
	    if (grid.d != null) {
		grid.d.setFrom(0);
		grid.d.clearWhere();
		grid.UpdateGrid();
	    }

	    // count is the index of the last row written. It is incremented before each createRow, so
	    // the first data row is row 6.
	    int count = 5;

	    boolean next = true;

	    // Page through all data, writing one page of rows per pass
	    do {
		// Whether another pass follows is decided before the current page is written. The loop
		// only continues when a toolbar exists, its neste button is enabled and a data source
		// exists, and the current page is written in every case.
		if (grid != null && grid.top != null) {
		    if (!grid.top.neste.isEnabled())
			next = false;
		} else {
		    next = false;
		}

		int y = view.getModel().getRowCount();

		if (grid.d == null) {
		    next = false;
		}

		System.out.println("Antall: " + y);

		for (int i = 0; i < y; i++) {

		    count++;
		    int g;
		    row = sheet.createRow(count);

		    for (g = 0; g < u; g++) {

			cell = row.createCell((short) g);
			Class clazz = view.getModel().getColumnClass(g);

			// Null values leave the cell empty. Values of unlisted classes are only logged to
			// stderr and also leave the cell empty.
			if (view.getModel().getValueAt(i, g) != null) {

			    if (clazz == Boolean.class) {
				cell.setCellValue(((Boolean) view.getModel()
					.getValueAt(i, g)).booleanValue());
			    } else if (clazz == BigDecimal.class) {

				BigDecimal value = (BigDecimal) view
					.getModel().getValueAt(i, g);

				cell.setCellValue(value.doubleValue());
				cell.setCellStyle(bigDecimal);

			    } else if (clazz == Integer.class) {

				cell.setCellValue(((Integer) view.getModel()
					.getValueAt(i, g)).doubleValue());
			    } else if (clazz == Long.class) {

				cell.setCellValue(((Long) view.getModel()
					.getValueAt(i, g)).doubleValue());
			    } else if (clazz == Date.class) {
				// Dates get the built-in m/d/yy format. A failure is printed and the cell may stay
				// unset.
				try {
				    cell.setCellValue((Date) view.getModel()
					    .getValueAt(i, g));
				    cell.setCellStyle(cellStyleDate);
				} catch (Exception e) {
				    e.printStackTrace();
				}
			    } else if (clazz == Timestamp.class) {
				try {
				    cell.setCellValue((Timestamp) view
					    .getModel().getValueAt(i, g));
				    cell.setCellStyle(cellStyleDate);
				} catch (Exception e) {
				    e.printStackTrace();
				}
			    } else if (clazz == String.class) {
				cell.setCellValue((String) view.getModel()
					.getValueAt(i, g));
			    } else {
				System.err.println("Finner ikke denna typen: "
					+ clazz.getName());
			    }
			}
		    }
		}

		// The offset moves forward by ModelObject.limit and the grid reloads, so the next pass
		// reads the following page. With a limit of 100, for example, the offsets go 0, 100, 200
		// and so on.
		if (grid.d != null) {
		    grid.d.setFrom(grid.d.getFrom() + ModelObject.limit);
		    DBTools.page(2, ((ModelObject) grid.d).getWhereObject());
		    grid.UpdateGrid();
		}

		// The toolbar is refreshed after the page change, and the next pass reads neste's enabled
		// state again.
		if (grid != null && grid.top != null) {
		    grid.top.setLabel();
		}

	    } while (next);

	    // After the export the grid goes back to the first unfiltered page.
	    if (grid.d != null) {
		grid.d.setFrom(0);
		grid.d.clearWhere();
		grid.UpdateGrid();
	    }

	    if (grid != null && grid.top != null) {
		grid.top.setLabel();
	    }

	    // Columns are auto-sized again now that data rows exist, so widths fit the values as well
	    // as the headers.
	    int ux = view.filteredModel.getColumnCount();
	    for (int i = 0; i < ux; i++) {
		sheet.autoSizeColumn((short) i);
	    }
	    if (file != null) {
		ExcelGrid.writeFile(wb, file, 0);
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	}
	return wb;
    }

    /**
     * Writes the workbook to the file, replacing its content. Errors are printed to stderr and
     * never thrown to the caller.
     */
    public static void writeFile(HSSFWorkbook wb, File file, int count) {

	try {
	    FileOutputStream out = new FileOutputStream(file);
	    wb.write(out);
	    out.close();

	    System.gc();
	} catch (Exception e) {

	    System.err.println("Detta er feiilen: " + e);

	    e.printStackTrace();

	}

    }
}
