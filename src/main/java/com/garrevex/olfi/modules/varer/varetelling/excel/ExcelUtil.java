/*
 * Writes an item count to an .xls workbook and reads counted quantities back from such a sheet. On
 * export, CreateExcelTelleliste asks for a file and runs ExportToExcel inside a progress dialog.
 * ExportToExcel chains addTopHeader, addFieldHeader and addRows, each taking the next free row
 * index and returning the one after what it wrote. setStyles must run first because the shared
 * static head style is created per workbook. On import, ImportFromExcel finds the header row, then
 * readExcelRecords turns each row with numeric values in columns A and G into a count record
 * matched against the given units.
 */
package com.garrevex.olfi.modules.varer.varetelling.excel;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.itemcountrecordObject;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.filefilters.GarrevexFileFilter;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.varetelling.VaretellingUtil;
import com.garrevex.olfi.modules.varer.varetelling.grid.runnables.GenerateNullRecord;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;
import com.garrevex.olfi.modules.varer.varetelling.objects.Warehouse;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.FillPatternType;

public class ExcelUtil {

	/**
	 * Cell styles belong to the workbook that created them, so this is rebuilt by setStyles for
	 * every export before addFieldHeader applies it.
	 */
	private static HSSFCellStyle head;


	/**
	 * A null warehouse list exports units from every warehouse; onlylager additionally drops units
	 * whose system count is zero. Write errors are shown in a message box and not rethrown.
	 */
	public static void ExportToExcel(ItemCount i, List<ItemCountUnit> items, File x, List<Warehouse> lagere, boolean onlylager) {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("Garrevex varetelling");
		HSSFPrintSetup ps = sheet.getPrintSetup();
		ps.setPaperSize((short) 9); // A4
		sheet.setAutobreaks(true);
		// Scales the printout to one page wide and one page high instead of splitting it across
		// pages.
		ps.setFitHeight((short) 1);
		ps.setFitWidth((short) 1);



		setStyles(wb);

		// With start 0 the top header fills rows 0–3, the field header row 4, and data begins at
		// row 5.
		int start = 0;
		start = addTopHeader(sheet, i, items, start);
		start = addFieldHeader(sheet, items, start);
		start = addRows(sheet, items, start, lagere, onlylager);

		try {
			// Write the output to a file
			FileOutputStream fileOut = new FileOutputStream(x);
			wb.write(fileOut);
			fileOut.close();
		} catch (IOException ex) {
			MessageBox.createErrorMessageBox("Feil", "Kunne ikke eksportere data grunnet feil", ex, false);
		}

	}

	private static void setStyles(HSSFWorkbook wb) {
		HSSFFont f = wb.createFont();
		f.setFontHeightInPoints((short) 10);
		f.setColor(HSSFColor.WHITE.index);

		f.setBold(true);
		head = wb.createCellStyle();
		head.setLocked(true);
		head.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		head.setFillBackgroundColor(HSSFColor.BLACK.index);
		head.setFillForegroundColor(HSSFColor.BLACK.index);

		head.setFont(f);
	}

	private static int addTopHeader(HSSFSheet sheet, ItemCount i, List<ItemCountUnit> items, int start) {
		// Column A holds the labels and column B the values; getRow after createRow returns the
		// row just created, so both cells land on the same row.
		HSSFRow row = sheet.createRow((short) start);
		row.createCell((short) 0).setCellValue("Garrevex varetelling");

		row = sheet.createRow((short) start + 1);
		row.createCell((short) 0).setCellValue("Klient:");

		row = sheet.getRow((short) start + 1);
		row.createCell((short) 1).setCellValue(Workbench.getFirma().getNavn());

		row = sheet.createRow((short) start + 2);
		row.createCell((short) 1).setCellValue(i.getName());
		row = sheet.getRow((short) start + 2);
		row.createCell((short) 0).setCellValue("Navn");

		row = sheet.createRow((short) start + 3);
		row.createCell((short) 1).setCellValue(i.getDescription());
		row = sheet.getRow((short) start + 3);
		row.createCell((short) 0).setCellValue("Beskrivelse");

		return start + 4;
	}

	private static int addFieldHeader(HSSFSheet sheet, List<ItemCountUnit> items, int start) {
		HSSFRow row = sheet.createRow((short) start);
		row.createCell((short) 0).setCellValue("Lagerid");
		row.createCell((short) 1).setCellValue("Lagernavn");
		row.createCell((short) 2).setCellValue("Varegruppenr");
		row.createCell((short) 3).setCellValue("Varenummer");
		row.createCell((short) 4).setCellValue("Varenavn");
		row.createCell((short) 5).setCellValue("System antall");
		row.createCell((short) 6).setCellValue("Talt antall");
		row.createCell((short) 7).setCellValue("Diff");
		row.createCell((short) 9).setCellValue("Enhet");
		row.createCell((short) 11).setCellValue("Lokasjonid");
		row.createCell((short) 12).setCellValue("Lokasjonnavn");

		// Only the created cells get the style; getCell on the empty columns would return null.
		row.getCell((short) 0).setCellStyle(head);
		row.getCell((short) 1).setCellStyle(head);
		row.getCell((short) 2).setCellStyle(head);
		row.getCell((short) 3).setCellStyle(head);
		row.getCell((short) 4).setCellStyle(head);
		row.getCell((short) 5).setCellStyle(head);
		row.getCell((short) 6).setCellStyle(head);
		row.getCell((short) 7).setCellStyle(head);
		row.getCell((short) 9).setCellStyle(head);


		row.getCell((short) 11).setCellStyle(head);
		row.getCell((short) 12).setCellStyle(head);

		return start + 1;
	}

	/**
	 * z counts rows actually written, so skipped units leave no gaps. teller holds the last
	 * written row index. With start 5 and three units where the second is filtered out, rows 5 and
	 * 6 are written and 7 is returned; with nothing written, start + 1 is returned.
	 */
	private static int addRows(HSSFSheet sheet, List<ItemCountUnit> items, int start, List<Warehouse> lagere, boolean onlylager) {
		int teller = start;
		int z = 0;
		final int columns = 10;
		for (int i = 0; i < items.size(); i++) {
			final ItemCountUnit countRecord = items.get(i);
			final int id = countRecord.getWarehouseId();
			// The warehouse list is copied and filtered down to entries with this unit's id; a
			// non-empty result means the unit's warehouse was selected.
			Set set = null;
			if (lagere != null) {
				set = new HashSet<Warehouse>(lagere);
				Predicate<Warehouse> p = new Predicate<Warehouse>() {
					@Override
					public boolean evaluate(Warehouse t) {
						return t.getId() == id;
					}
				};
				CollectionUtils.filter(set, p);
			}

			// compareTo ignores scale, so 0 and 0.00 both give 0 here.
			int xr = countRecord.getPreStockCount().compareTo(BigDecimal.ZERO);
			boolean ok = false;
			if (set == null || set.size() != 0) {
				ok = true;
			}
			if (onlylager == true && xr == 0) {
				ok = false;
			}



			if (ok) {
				HSSFRow row = sheet.createRow((short) z + start);
				row.createCell((short) 0).setCellValue(countRecord.getWarehouseId());
				row.createCell((short) 1).setCellValue(countRecord.getWareHouseName());

				row.createCell((short) 2).setCellValue(countRecord.getStockGroupId());
				row.createCell((short) 3).setCellValue(countRecord.getStockId());
				row.createCell((short) 4).setCellValue(countRecord.getStockName());
				row.createCell((short) 5).setCellValue(countRecord.getPreStockCount().doubleValue());
				// Excel rows are 1-based, so row index 5 gets the formula G6-F6: counted minus
				// system.
				row.createCell((short) 7).setCellFormula("G" + (z + start + 1) + "-F" + (z + start + 1));
				row.createCell((short) 9).setCellValue(countRecord.getUnit());
				// Locations start at column L, two cells each (id, then name). Any location after
				// the first extends to the right beyond the two header columns.
				int j = 11;

				// One database query is made for each exported row.
				List<Pair<String, String>> lokasjoner = getLocationsForMerchandiseAtStorage(countRecord.getStockId(), countRecord.getWarehouseId());
				Iterator<Pair<String, String>> iterator = lokasjoner.iterator();
				while (iterator.hasNext()) {
					Pair<String, String> pair = iterator.next();
					row.createCell((short) j++).setCellValue(pair.getFirst());
					row.createCell((short) j++).setCellValue(pair.getSecond());
				}

				teller = z + start;
				z++;
			}
		}
		// Only columns A–J are auto-sized; the location columns keep the default width.
		for (int k = 0; k < columns; k++) {
			sheet.autoSizeColumn((short) k);
		}
		return teller + 1;
	}


	/**
	 * Searches the first 1000 rows of the first sheet for a column A value equal to "Lagerid" in
	 * any case. Returns null if no header is found or any exception occurs, and a possibly empty
	 * list otherwise.
	 */
	public static List<itemcountrecordObject> ImportFromExcel(ItemCount ic, List<ItemCountUnit> items, File f) {
		try {
			POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(f));
			HSSFWorkbook wb = new HSSFWorkbook(fs);
			HSSFSheet sheet = wb.getSheetAt(0);
			for (int i = 0; i < 1000; i++) {
				HSSFRow row = sheet.getRow(i);
				if (row != null) {
					if (row.getCell(0) != null) {
						if (row.getCell(0).getCellType() == Cell.CELL_TYPE_STRING) {
							String b = row.getCell(0).getStringCellValue();
							if (b != null) {
								if (b.equalsIgnoreCase("Lagerid")) {
									return readExcelRecords(ic, items, sheet, i);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Scanning starts at the header row itself, which is skipped because its column A holds text,
	 * and stops before row 45000.
	 */
	private static List<itemcountrecordObject> readExcelRecords(ItemCount ic, List<ItemCountUnit> items, HSSFSheet sheet, int i) {
		List<itemcountrecordObject> itemlist = new ArrayList<itemcountrecordObject>();

		for (int u = i; u < 45000; u++) {
			HSSFRow row = sheet.getRow(u);
			boolean goodrecord = false;
			if (row != null) {
				if (row.getCell(0) != null) {
					if (row.getCell(0).getCellType() == Cell.CELL_TYPE_NUMERIC) {
						if (row.getCell(6) != null) {
							if (row.getCell(6).getCellType() == Cell.CELL_TYPE_NUMERIC) {
								goodrecord = true;
							}
						}
					}
				}
			}
			if (goodrecord) {
				ItemCountUnit c = null;
				// The item number in column D may come back from the sheet as a number instead of
				// text. In that case the string read throws, and the number is retried as its
				// plain text without a trailing decimal part.
				try {
					c = VaretellingUtil.findStockObject(items, row.getCell(3).getStringCellValue(), (int) row.getCell(0).getNumericCellValue());
				} catch (Exception e) {
					System.out.println("Fikk numeric i String");
					// A numeric 1234.0 becomes "1234.0", then 1.234E+3 after stripping zeros, and
					// "1234" as plain text.
					c = VaretellingUtil.findStockObject(items, BigDecimal.valueOf(row.getCell(3).getNumericCellValue()).stripTrailingZeros().toPlainString(), (int) row.getCell(0).getNumericCellValue());
				}
				// Rows whose item and warehouse match no unit are logged and dropped.
				if (c != null) {
					itemcountrecordObject v = new itemcountrecordObject();
					// Every imported record is stamped with the import time and the current user,
					// not with anything from the sheet.
					v.setDatetime(new Timestamp(new Date().getTime()));
					v.setItemcount(new BigDecimal(row.getCell(6).getNumericCellValue()));
					v.setItemcountid(ic.getId());
					v.setItemid(c.getStockId());
					v.setItemname(GenerateNullRecord.clean(c.getStockName()));
					v.setKildeid(VaretellingUtil.source_excel);
					v.setUserid(Workbench.getUser().getSelgerid());
					v.setUsername(Workbench.getUser().getNavn());
					// The warehouse id comes from the matched unit rather than from column A.
					v.setWarhouseid(Integer.valueOf(c.getWarehouseId()));
					itemlist.add(v);
				} else {
					System.err.println("Klarer ikke å lese row");
				}

			}
		}
		return itemlist;
	}


	/**
	 * @param merchandiseID Vareid.
	 * @param warehouseID Lagerid.
	 * @return List with Pair (LocationID and title).
	 */
	public static List<Pair<String, String>> getLocationsForMerchandiseAtStorage(String merchandiseID, int warehouseID) {
		// Returns an empty list when the item has no locations in the warehouse. Rows with a
		// higher STANDARD value come first, then rows ordered by location id.
		List<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
		jData sql = new jData();
		try {
			StringBuffer query = new StringBuffer(200);
			query.append("SELECT LOKASJONID FROM varelokasjon WHERE LAGERID = '");
			query.append(warehouseID);
			query.append("'");
			query.append("AND VAREID='");
			// escape quotes so the item id cannot break out of the literal
			query.append(String.valueOf(merchandiseID).replace("'", "''"));
			query.append("' order by STANDARD desc , LOKASJONID");
			sql.query(query.toString());

			if (sql.gotoFirst()) {
				do {
					// The display name is looked up separately for each location id.
					list.add(new Pair<String, String>(sql.getPropertyString("LOKASJONID"), RecordNameUtil.getLokasjonsNavn(sql.getPropertyString("LOKASJONID"))));
				} while (sql.gotoNext());
			}
		} finally {
			// The connection is closed even when the query throws.
			sql.close();
		}

		return list;
	}



	/**
	 * Does nothing if the file dialog is not approved. FileUtil.ensureExtension makes sure the
	 * chosen file gets the xls extension.
	 */
	public static void CreateExcelTelleliste(final ItemCount itemcount, final List<Warehouse> lagere, final boolean onlylager) {
		FileChooserAction fca = new FileChooserAction("lagertelling");
		fca.setSaveDialog(true);
		fca.getJFileChooser().setFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexExcel));
		fca.actionPerformed(null);

		if (fca.isResultApproved()) {
			final File outputFile = FileUtil.ensureExtension(fca.getSelectedFile(), "xls");

			final ZProgressDialog progress = MessageBox.createProgressBar("Eksporter data");
			progress.addTask(new Runnable() {
				@Override
				public void run() {
					progress.setProgressText("Eksporter lagertelling til '" + outputFile.getAbsolutePath() + "'");
					// All units of the count are passed; warehouse and zero-stock filtering happen
					// in addRows.
					ExportToExcel(itemcount, itemcount.getItemCountUnitList(), outputFile, lagere, onlylager);
				}
			});
			progress.showDialog();

			// The open question is asked after showDialog returns.
			if (QuestionDialogHelper.showQuestionMessageBox("Åpne fil", "Ønsker du å åpne filen ")) {
				FileUtil.executeFile(outputFile);
			}
		}
	}
}
