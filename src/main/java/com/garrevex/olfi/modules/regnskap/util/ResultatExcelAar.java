/*
 * Builds an Excel (.xls) income statement with Apache POI and opens it. openFile puts one or more
 * result selections into a single workbook: getWorkBook always adds a plain sheet, and adds a
 * budget sheet when a default budget can be fetched. The workbook is then written to a temporary
 * file and launched. getWorkBook fills an SQL template with the year and an optional department,
 * writes the header rows, and walks the query result one account at a time. For each account it
 * writes per-month current-year, previous-year and change cells, and it calls addGruppering to
 * insert outlined SUBTOTAL rows whenever a report, main or top group id changes. Column positions
 * and cell styles are static fields that getWorkBook resets on every call and the helpers read, so
 * two workbooks built at once would overwrite each other's settings.
 */
package com.garrevex.olfi.modules.regnskap.util;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.customObjects.resultatObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;
import com.garrevex.olfi.tool.passwordGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellReference;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.usermodel.FillPatternType;

public class ResultatExcelAar {
	/**
	 * Header-cell style read by addCellHeader; like every static style here it is recreated by
	 * each getWorkBook call, so it always belongs to the workbook built most recently.
	 */
	public static HSSFCellStyle	cs;
	public static HSSFCellStyle	header;
	public static HSSFCellStyle	groupStyle_level2;
	public static HSSFCellStyle	groupStyle_level1;
	public static HSSFCellStyle	groupStyle_level3;
	public static HSSFCellStyle	groupStyle_level4;

	public static HSSFCellStyle	groupStyle_small;
	public static HSSFCellStyle	groupStyle_small_percent; 
	public static HSSFCellStyle	groupStyle_BigDecimal;
	/**
	 * Columns per month block (Periode, Bud.diff, Budsjett, F. år diff, Forrige år); the data
	 * loops step by antallceller - 1 plus one per period, a stride of 5, the same stride getHeader
	 * and getSubHeader hard-code.
	 */
	private static int			antallceller	= 5;
	private static String[]		monthName		= { "Januar", "Februar",
														"Mars", "April",
														"Mai", "Juni", "Juli",
														"August", "September",
														"Oktober", "November",
														"Desember" };

	/**
	 * Wraps the single selection in a one-element array, giving a workbook of one or two sheets.
	 */
	public static void openFile(resultatObject rr) {
		resultatObject[] x = { rr };
		openFile(x);
	}

	public static void openFile(resultatObject[] x) {

		try { 
			HSSFWorkbook wb = new HSSFWorkbook();
			for (int i = 0; i < x.length; i++) {
				resultatObject rr = x[i];

				// The plain sheet is always added first, so sheets appear as plain/budget pairs
				// per selection.
				getWorkBook(rr, wb, false);
				try {
					// only add the budget sheet when a default budget exists
					BudgetUtil.getDefaultBudget(rr.getAarfra());
					// Reached only when getDefaultBudget returns normally; the empty catch also
					// swallows any exception thrown while building the budget sheet, dropping just
					// that sheet.
					getWorkBook(rr, wb, true);
				} catch (Exception iErr) {
				}
			}

			// The random suffix keeps file names distinct between exports; deleteOnExit removes
			// the file when the JVM exits.
			File ff = File.createTempFile("resultat"
					+ passwordGenerator.getRandomPassword(), ".xls");
			ff.deleteOnExit();
			FileOutputStream out = new FileOutputStream(ff);
			wb.write(out);
			out.close();
			// Launched only after the stream is closed, so the file on disk is complete.
			FileUtil.executeFile(ff.getAbsolutePath());
		} catch (Exception e) {
			// Any failure before this point, including the plain sheet's build, only prints a
			// trace and nothing is opened.
			e.printStackTrace();
		}

	}

	/**
	 * Column indices shared with the helpers; getWorkBook reassigns them at the start of every
	 * call.
	 */
	private static int kontoColumn = 1;
	private static int nameColumn = 3;
	private static int periodColumn = 4;
	private static int budgetperiod = 5;
	private static int periodlyColumn = 6;
	private static int sofar = 7;
	private static int budgetsofar = 8;
	private static int sofarly = 9;

	/**
	 * Appends one sheet to wb for the selection rr. Rows 0-2 hold the title and firm details, row
	 * 4 holds month headers and row 5 holds sub-headers. Account rows, group subtotals and a final
	 * "Resultat" total follow. isBudget selects the column layout and the sheet name.
	 */
	public static void getWorkBook(resultatObject rr, HSSFWorkbook wb,
			boolean isBudget) {


		// Without a budget: period 4, period-last-year 5, so-far 6, so-far-last-year 7. With a
		// budget these become 4, 6, 7 and 9. Here they only decide which columns get widths.
		if (isBudget == false) {
			kontoColumn = 1;
			nameColumn = 3;
			periodColumn = 4;
			periodlyColumn = 5;
			sofar = 6;
			sofarly = 7;
		} else {
			kontoColumn = 1;
			nameColumn = 3;
			periodColumn = 4;
			budgetperiod = 5;
			periodlyColumn = 6;
			sofar = 7;
			budgetsofar = 8;
			sofarly = 9;
		}
		// Closed in the finally block whether the sheet is filled or an exception escapes.
		jData jdata = new jData();

		try {
			String b = ResourceManager
					.readTextFromFile("resources/datasql/resultat.sql");
			b = b.replaceAll("XAARX", rr.getAarfra() + "");

			// the department code is escaped before it is put into the SQL text
			if (rr.getAvdeling() != null && rr.getAvdeling().length() != 0)
				b = b.replaceAll("ZAVDX", Matcher.quoteReplacement(
						" and kontoposter.AVDELING ='"
						+ rr.getAvdeling().replace("\\", "\\\\").replace("'", "''")
						+ "' "));
			else
				b = b.replaceAll("ZAVDX", "");

			HSSFSheet currentSheet = null;
			// A null department shows up as "null" in the sheet name; POI rejects a second sheet
			// with the same name, and for a plain sheet that aborts the whole export in openFile.
			if (isBudget)
				currentSheet = wb.createSheet("Resultat " + rr.getAarfra()
						+ " " + rr.getAvdeling() + " med budsjett");
			else
				currentSheet = wb.createSheet("Resultat " + rr.getAarfra()
						+ " " + rr.getAvdeling());
			HSSFPrintSetup ps = currentSheet.getPrintSetup();
			ps.setPaperSize(HSSFPrintSetup.A4_PAPERSIZE);
			HSSFRow currentRow = null;
			HSSFCell currentCell = null;
			HSSFCell bu = null;

			// Styles and fonts are created anew in wb on every call, then published through the
			// static fields that addGruppering and addCellHeader use.
			HSSFDataFormat df = wb.createDataFormat();

			groupStyle_BigDecimal = wb.createCellStyle();

			groupStyle_BigDecimal.setDataFormat(df.getFormat("### ### ##0"));

			HSSFCellStyle cellStyleDate = wb.createCellStyle();
			cellStyleDate.setDataFormat(HSSFDataFormat
					.getBuiltinFormat("m/d/yy"));
			HSSFFont f = wb.createFont();
			f.setFontHeightInPoints((short) 10);
			f.setColor((short) 9);
			f.setBold(true);

			HSSFFont headerfont = wb.createFont();
			headerfont.setFontHeightInPoints((short) 18);
			headerfont.setColor((short) 8);
			headerfont.setBold(true);

			HSSFFont liten_1 = wb.createFont();
			liten_1.setFontHeightInPoints((short) 8);
			liten_1.setColor((short) 8);

			HSSFFont f2 = wb.createFont();
			f2.setFontHeightInPoints((short) 9);
			f2.setColor((short) 8);

			HSSFCellStyle cs2 = wb.createCellStyle();
			cs2.setFont(f2);

			ResultatExcelAar.header = wb.createCellStyle();
			header.setFont(headerfont);
			HSSFFont tf = wb.createFont();
			tf.setFontHeightInPoints((short) 11);
			tf.setColor((short) 9);
			ResultatExcelAar.groupStyle_level1 = wb.createCellStyle();
			groupStyle_level1.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			groupStyle_level1.setFillForegroundColor((short) 63);
			groupStyle_level1.setFont(tf);
			groupStyle_level1.setDataFormat(df.getFormat("### ### ##0"));
			HSSFFont mf = wb.createFont();
			mf.setFontHeightInPoints((short) 10);
			mf.setColor((short) 8);
			ResultatExcelAar.groupStyle_level2 = wb.createCellStyle();
			groupStyle_level2.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			groupStyle_level2.setFillForegroundColor((short) 22);
			groupStyle_level2.setFont(mf);
			groupStyle_level2.setDataFormat(df.getFormat("### ### ##0"));

			HSSFFont sf = wb.createFont();
			sf.setFontHeightInPoints((short) 10);
			sf.setColor((short) 8);
			sf.setItalic(true);
			ResultatExcelAar.groupStyle_level3 = wb.createCellStyle();
			groupStyle_level3.setFont(sf);
			groupStyle_level3.setDataFormat(df.getFormat("### ### ##0"));

			HSSFFont lf = wb.createFont();
			lf.setFontHeightInPoints((short) 9);
			lf.setColor((short) 8);
			ResultatExcelAar.groupStyle_level4 = wb.createCellStyle();
			groupStyle_level4.setFont(lf);
			groupStyle_level4.setDataFormat(df.getFormat("### ### ##0"));

			ResultatExcelAar.cs = wb.createCellStyle();
			cs.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			cs.setFillBackgroundColor((short) 8);
			cs.setFont(f);
			cs.setDataFormat(df.getFormat("# ##0.00"));

			ResultatExcelAar.groupStyle_small = wb.createCellStyle();
			groupStyle_small.setFont(liten_1);
			groupStyle_small.setDataFormat(df.getFormat("### ### ##0"));

			ResultatExcelAar.groupStyle_small_percent = wb.createCellStyle();
			groupStyle_small_percent.setFont(liten_1);
			// Built-in format 10 is "0.00%", so a stored 0.25 displays as 25.00%.
			groupStyle_small_percent.setDataFormat((short) 10);

			currentSheet.addMergedRegion(new CellRangeAddress(0, 0, 1, 3));

			currentRow = currentSheet.createRow(0);
			currentCell = currentRow.createCell((short) 0);
			currentCell.setCellStyle(header);

			currentCell.setCellValue("Resultatregnskap");

			currentCell = currentRow.createCell((short) 4);
			currentCell.setCellValue("Firma:");
			currentCell = currentRow.createCell((short) 5);
			currentCell.setCellValue(Workbench.getFirma().getNavn());

			currentRow = currentSheet.createRow(1);
			currentCell = currentRow.createCell((short) 4);
			currentCell.setCellValue("Orgnr:");
			currentCell = currentRow.createCell((short) 5);
			currentCell.setCellValue(Workbench.getFirma().getOrgnr());

			currentRow = currentSheet.createRow(2);
			currentCell = currentRow.createCell((short) 4);
			currentCell.setCellValue("Periode:");
			currentCell = currentRow.createCell((short) 5);
			currentCell.setCellValue(rr.getPeriodefra() + " - "
					+ rr.getPeriodetil() + ", " + rr.getAarfra());

			// Row 4 gets the column and month headers; row 5 gets the five sub-labels per month.
			currentRow = currentSheet.createRow(4);

			ResultatExcelAar.addCellHeader("", currentRow, 0);
			ResultatExcelAar.addCellHeader("Konto", currentRow,
					ResultatExcelAar.kontoColumn);
			ResultatExcelAar.addCellHeader("Navn", currentRow,
					ResultatExcelAar.nameColumn);
			HSSFRow SubHeaderRow = currentSheet.createRow(5);
			int month = 0;
			// With periodColumn 4, January spans columns 4-8 and December spans 59-63.
			do {
				ResultatExcelAar.getHeader(currentRow, currentSheet, month,
						ResultatExcelAar.periodColumn);
				ResultatExcelAar.getSubHeader(SubHeaderRow, currentSheet,
						month, ResultatExcelAar.periodColumn);
			} while (++month < 12);

			rr.getPeriodefra();
			rr.getPeriodetil();
			// row is always the index of the last row written; accounts are written at row + 1, so
			// the first one lands on row 7 and row 6 stays blank.
			int row = 6;

			try {

				List<BudgetUnitObject> budget = new ArrayList<BudgetUnitObject>();

				// The department-specific budget list is used when a department is set.
				if (isBudget) {
					if (rr.getAvdeling() == null
							|| rr.getAvdeling().length() == 0)
						budget = BudgetUnitUtil.getBudgetList(rr.getAarfra());
					else
						budget = BudgetUnitUtil.getBudgetList(rr.getAarfra(),
								rr.getAvdeling());

				}
				System.out.println(b);

				jdata.query(b);

				// An id of 0 means "no group open yet", so a real group id of 0 would reopen the
				// group on every account. The *From fields hold the row where each open group
				// starts.
				String groupKonto = null;
				int groupKontoFrom = 6;
				int groupGr0From = 0;
				int groupGr1From = 0;
				int groupGr2From = 0;

				String kontonavn = "";
				int rapportgruppeid = 0;
				String rapportgruppe = "";
				int hovedgruppeid = 0;
				String hovedgruppe = "";
				int overgruppeid = 0;
				String overgruppe = "";

				if (jdata.gotoFirst()) {
					int konto = 0;
					boolean bud = true;
					do {
						String ID = jdata.getPropertyString("KONTOID");
						int id = jdata.getPropertyint("KONTOID");
						if (id == konto) {
							bud = false;
						} else {
							bud = true;
							konto = id;
						}

						// only result accounts are listed
						int resbal = jdata.getPropertyint("RESULTATBALANSE");
						if (resbal == 2) {

							if (groupKonto == null) {
								groupKonto = ID;
								groupKontoFrom = row + 1;
							} else if (!groupKonto.equalsIgnoreCase(ID)) {
								groupKonto = ID;
							}

							// rapportgruppe
							if (rapportgruppeid == 0) {
								// The first listed account opens the report group at the current
								// row index.
								rapportgruppeid = jdata
										.getPropertyint("RAPPORTGRUPPEID");
								rapportgruppe = jdata
										.getPropertyString("KONTOSORTNAVN");
								groupGr1From = row;
							}
							// The report group changed. Its subtotal goes on the next row, then a
							// blank row follows and the new group opens there. Example: the group
							// opened at row 6 and its accounts sit on rows 7-10. The subtotal
							// lands on row 11 with fra 7, giving SUBTOTAL(9,E8:E11). The next
							// group opens at 12.
							if (jdata.getPropertyint("RAPPORTGRUPPEID") != rapportgruppeid) {
								row++;
								groupKontoFrom++;
								ResultatExcelAar.addGruppering(2, 0, row,
										rapportgruppe, "", groupGr1From + 1,
										currentSheet, currentRow, currentCell,
										isBudget);

								row++;
								groupKontoFrom++;
								groupGr1From = row;

								rapportgruppeid = jdata
										.getPropertyint("RAPPORTGRUPPEID");
								rapportgruppe = jdata
										.getPropertyString("KONTOSORTNAVN");
							}
							// HOVEDGRUPPE
							if (hovedgruppeid == 0) {
								hovedgruppeid = jdata
										.getPropertyint("HOVEDGRUPPE");
								hovedgruppe = jdata
										.getPropertyString("HOVEDGRUPPENAVN");
								groupGr2From = row;
							}
							// Same pattern for the main group. The open report group's start also
							// moves down by the two inserted rows. fra here is groupGr2From after
							// the first increment, i.e. the first row below where the group
							// opened.
							if (jdata.getPropertyint("HOVEDGRUPPE") != hovedgruppeid) {
								row++;
								groupGr2From++;
								groupKontoFrom++;
								groupGr1From++;

								ResultatExcelAar.addGruppering(0, 0, row,
										hovedgruppe, "", groupGr2From,
										currentSheet, currentRow, currentCell,
										isBudget);

								row++;
								groupGr2From++;
								groupKontoFrom++;
								groupGr1From++;

								groupGr2From = row;

								hovedgruppeid = jdata
										.getPropertyint("HOVEDGRUPPE");
								hovedgruppe = jdata
										.getPropertyString("HOVEDGRUPPENAVN");
							}
							// OVERGRUPPE
							if (overgruppeid == 0) {
								overgruppeid = jdata
										.getPropertyint("OVERGRUPPE");
								overgruppe = jdata
										.getPropertyString("OVERGRUPPENAVN");
								groupGr0From = row;
							}
							// Same pattern for the top group. Every inner group start is shifted
							// past the subtotal row and the blank row.
							if (jdata.getPropertyint("OVERGRUPPE") != overgruppeid) {
								row++;
								groupGr2From++;
								groupKontoFrom++;
								groupGr1From++;
								groupGr0From++;

								ResultatExcelAar.addGruppering(9, 0, row,
										overgruppe, "", groupGr0From,
										currentSheet, currentRow, currentCell,
										isBudget);

								row++;
								groupGr2From++;
								groupKontoFrom++;
								groupGr1From++;

								groupGr0From = row;

								overgruppeid = jdata
										.getPropertyint("OVERGRUPPE");
								overgruppe = jdata
										.getPropertyString("OVERGRUPPENAVN");
							}

							row++;
							boolean isnull = true;
							currentRow = currentSheet.createRow(row);
							// The account id goes in column 2, between the Konto header column and
							// the name column.
							currentCell = currentRow.createCell((short) 2);
							currentCell.setCellValue(ID);
							currentCell.setCellStyle(groupStyle_small);

							currentCell = currentRow
									.createCell((short) ResultatExcelAar.nameColumn);
							currentCell.setCellValue(jdata
									.getPropertyString("KONTONAVN"));
							kontonavn = jdata.getPropertyString("KONTONAVN");
							currentCell.setCellStyle(groupStyle_small);

							// current year balance per month
							int period = 0;
							// adjust grows by 4 per period, so the column is periodColumn + 5 *
							// period: period 0 goes to 4 and period 11 goes to 59, under
							// "Periode".
							int adjust = 0;
							do {
								currentCell = currentRow
										.createCell((short) ResultatExcelAar.periodColumn
												+ period + adjust);
								int u = period + 1;
								// Pads the month to two digits, so the field names run SALDO01 to
								// SALDO12.
								String periodS = u + "";
								if (periodS.length() == 1)
									periodS = "0" + periodS;
								BigDecimal value = jdata
										.getPropertyBigDecimalNotNull("SALDO"
												+ periodS);
								// Flips the sign for display when the selection asks for it.
								if (rr.getSnufortegn())
									value = value.negate();
								if (value.compareTo(BigDecimal.ZERO) != 0)
									isnull = false;
								currentCell.setCellValue(value.doubleValue());

								currentCell
										.setCellStyle(groupStyle_small);
								period++;
								adjust += ResultatExcelAar.antallceller - 1;
							} while (period < 12);

							// previous year balance per month
							int startindex = ResultatExcelAar.periodColumn
									+ ResultatExcelAar.antallceller - 1;
							period = 0;
							adjust = 0;
							do {

								currentCell = currentRow
										.createCell((short) startindex + period
												+ adjust);
								int u = period + 1;
								String periodS = u + "";
								if (periodS.length() == 1)
									periodS = "0" + periodS;

								BigDecimal value = jdata
										.getPropertyBigDecimalNotNull("FJSALDO"
												+ periodS);
								if (rr.getSnufortegn())
									value = value.negate();
								if (value.compareTo(BigDecimal.ZERO) != 0)
									isnull = false;
								currentCell.setCellValue(value.doubleValue());
								currentCell
										.setCellStyle(groupStyle_small);
								period++;
								adjust += ResultatExcelAar.antallceller - 1;
							} while (period < 12);

							// relative change from previous year per month
							startindex = ResultatExcelAar.periodColumn
									+ ResultatExcelAar.antallceller - 2;
							period = 0;
							adjust = 0;
							do {

								currentCell = currentRow
										.createCell((short) startindex + period
												+ adjust);
								int u = period + 1;
								String periodS = u + "";
								if (periodS.length() == 1)
									periodS = "0" + periodS;

								BigDecimal value = jdata
										.getPropertyBigDecimalNotNull("FJSALDO"
												+ periodS);
								BigDecimal value2 = jdata
										.getPropertyBigDecimalNotNull("SALDO"
												+ periodS);
								// The change is relative to the previous year (value). A nonzero
								// previous year with a current of zero gives -1 (-100%). A
								// previous year of zero with a nonzero current gives +infinity.
								// Equal values, including both zero, give 0.
								BigDecimal endring = BigDecimal.ZERO;
								boolean ininity = false;
								if (value2.compareTo(BigDecimal.ZERO) == 0
										&& value.compareTo(BigDecimal.ZERO) != 0) {
									endring = new BigDecimal(-1);
								} else if (value.compareTo(BigDecimal.ZERO) == 0
										&& value2.compareTo(BigDecimal.ZERO) != 0) {
									endring = new BigDecimal(1);
									ininity = true;
								} else if (value.compareTo(value2) == 0) {
									endring = BigDecimal.ZERO;
								} else {
									try {
										// Division by zero cannot occur here, because a zero
										// previous year was handled by the earlier branches.
										// Example: previous 200, current 150 gives (150 - 200) /
										// 200 = -0.2500, shown as -25.00%.
										endring = value2
												.subtract(value)
												.divide(value, 4, BigDecimal.ROUND_HALF_UP);
									} catch (Exception e) {
										System.err.println(value.toString()
												+ " " + value2.toString());
										e.printStackTrace();
									}
								}
								// Negating here only feeds the zero check; the ratio was computed
								// before the sign flip and would be the same with both values
								// negated.
								if (rr.getSnufortegn())
									value = value.negate();
								if (value.compareTo(BigDecimal.ZERO) != 0)
									isnull = false;

								if (!ininity)
									currentCell.setCellValue(endring
											.doubleValue());
								else {
									currentCell
											.setCellValue(Double.POSITIVE_INFINITY);
								}
								currentCell
										.setCellStyle(groupStyle_small_percent);
								period++;
								adjust += ResultatExcelAar.antallceller - 1;
							} while (period < 12);

							// When all 24 balances are zero and getKontomnull is false, the row is
							// removed and its index is reused by the next account.
							if (isnull && !rr.getKontomnull()) {
								currentSheet.removeRow(currentRow);
								row--;
							}

						}

					} while (jdata.gotoNext());

					// After the last account, the open groups are closed from inner to outer, two
					// rows apart. Example: with the last account on row 40, the subtotals go on
					// rows 43, 45 and 47 and "Resultat" on row 49.
					ResultatExcelAar.addGruppering(2, 0, row + 3,
							rapportgruppe, "", groupGr1From + 1, currentSheet,
							currentRow, currentCell, isBudget);
					ResultatExcelAar.addGruppering(0, 0, row + 5,
							hovedgruppe, "", groupGr2From + 1, currentSheet,
							currentRow, currentCell, isBudget);
					ResultatExcelAar.addGruppering(9, 0, row + 7,
							overgruppe, "", groupGr0From, currentSheet,
							currentRow, currentCell, isBudget);
					// fra 5 starts the total at the sub-header row, whose text cells SUM ignores.
					// SUBTOTAL also skips the nested SUBTOTAL cells in its range, so group totals
					// are not counted twice.
					ResultatExcelAar.addGruppering(10, 0, row + 9,
							"Resultat", "", 5, currentSheet, currentRow,
							currentCell, isBudget);

				}
				int ux = 4;
				// Widths are in 1/256 of a character: 512 is 2 characters, 7168 is 28 and 3072 is
				// 12.
				currentSheet.setColumnWidth((short) 0, (short) 512);

				currentSheet.setColumnWidth((short) 1, (short) 512);
				currentSheet.setColumnWidth(
						(short) ResultatExcelAar.nameColumn, (short) 7168);
				currentSheet
						.setColumnWidth(
								(short) ResultatExcelAar.periodColumn,
								(short) 3072);
				currentSheet.setColumnWidth(
						(short) ResultatExcelAar.periodlyColumn, (short) 3072);
				currentSheet.setColumnWidth((short) ResultatExcelAar.sofar,
						(short) 3072);
				currentSheet.setColumnWidth(
						(short) ResultatExcelAar.sofarly, (short) 3072);

			} catch (Exception eff) {
				// A failure while filling the sheet only prints a trace; the sheet keeps the rows
				// written so far.
				eff.printStackTrace();
			}

		} finally {
			jdata.close();
		}
	}

	/**
	 * Writes a subtotal row at index row, with the label in LabelColumn and kontonavn two columns
	 * to the right. It then outlines rows fra through row - 1 beneath it. The style comes from
	 * type: 0 gives level 2, 2 gives level 3, 1 gives level 4, and 9 or 10 give level 1.
	 */
	private static void addGruppering(int type, int LabelColumn, int row,
			String groupKonto, String kontonavn, int fra, HSSFSheet s,
			HSSFRow r, HSSFCell c, boolean budgets) {
		// Excel rows are 1-based, so fra + 1 is POI row fra. For an empty report group (row ==
		// fra) the start is kept at fra so it does not pass the end row.
		int level2number = fra + 1;
		if (type == 2 && row == fra)
			level2number = fra;
		HSSFCellStyle tt = null;
		if (type == 0)
			tt = ResultatExcelAar.groupStyle_level2;
		if (type == 2)
			tt = ResultatExcelAar.groupStyle_level3;
		if (type == 1)
			tt = ResultatExcelAar.groupStyle_level4;
		if (type == 9)
			tt = ResultatExcelAar.groupStyle_level1;
		if (type == 10)
			tt = ResultatExcelAar.groupStyle_level1;
		// Any other type leaves tt null, so the cells get no explicit style.
		r = s.createRow(row);
		c = r.createCell((short) LabelColumn);
		c.setCellStyle(tt);
		c.setCellValue(groupKonto);
		LabelColumn += 2;
		c = r.createCell((short) LabelColumn);
		c.setCellStyle(tt);
		c.setCellValue(kontonavn);
		int periode = 0;
		// subtotal formula over the grouped rows for every value column
		do {
			// Covers 12 * 5 = 60 columns from periodColumn (E through BL when it is 4). Example:
			// fra 7, row 12 gives SUBTOTAL(9,E8:E12), summing POI rows 7-11.
			c = r.createCell((short) ResultatExcelAar.periodColumn + periode);
			c.setCellStyle(tt);
			c.setCellFormula("SUBTOTAL(9,"
					+ getColumnChar(ResultatExcelAar.periodColumn + periode)
					+ level2number + ":"
					+ getColumnChar(ResultatExcelAar.periodColumn + periode)
					+ row + ")");
			periode++;
		} while (periode < 12 * ResultatExcelAar.antallceller);

		// Every shown caller passes "", so a row is always created after the subtotal.
		if (kontonavn == null || kontonavn.length() == 0)
			r = s.createRow(row + 1);

		// Outlines the detail rows; every type collapses them except type 10, the overall result,
		// which is left expanded.
		s.groupRow(fra, row - 1);
		s.setRowGroupCollapsed(fra, true);
		if (type == 0)
			s.setRowGroupCollapsed(fra, true);
		if (type == 2)
			s.setRowGroupCollapsed(fra, true);
		if (type == 1)
			s.setRowGroupCollapsed(fra, true);
		if (type == 9)
			s.setRowGroupCollapsed(fra, true);
		if (type == 10)
			s.setRowGroupCollapsed(fra, false);

	}

	/**
	 * Depends on cs having been set by getWorkBook for the same workbook.
	 */
	private static void addCellHeader(String name, HSSFRow r, int id) {
		HSSFCell c = r.createCell((short) id);
		c.setCellValue(name);
		c.setCellStyle(ResultatExcelAar.cs);
	}

	private static String getColumnChar(int i) {
		// Zero-based: 0 gives "A", 4 gives "E" and 26 gives "AA".
		return CellReference.convertNumToColString(i);
	}

	public static void getHeader(HSSFRow currentRow, HSSFSheet currentSheet,
			int month, int start) {
		// Example: month 2 with start 4 gives "Mars" in column 14, merged across 14-18.
		int startCell = start + (month * 5);
		String monthname = monthName[month];
		System.out.println("startCell: " + monthname + ": " + startCell);
		currentSheet.addMergedRegion(new CellRangeAddress(4, 4, startCell,
				startCell + (ResultatExcelAar.antallceller - 1)));

		ResultatExcelAar.addCellHeader(monthname, currentRow, startCell);

	}

	public static void getSubHeader(HSSFRow currentRow, HSSFSheet currentSheet,
			int month, int start) {
		// Labels offsets 0-4 of the month block, matching where the data loops write the current,
		// previous and change values.
		int startCell = start + (month * 5);
		ResultatExcelAar.addCellHeader("Periode", currentRow, startCell);
		ResultatExcelAar.addCellHeader("Bud.diff", currentRow, startCell + 1);
		ResultatExcelAar.addCellHeader("Budsjett", currentRow, startCell + 2);
		ResultatExcelAar.addCellHeader("F. \u00e5r diff", currentRow, startCell + 3);
		ResultatExcelAar.addCellHeader("Forrige \u00e5r", currentRow, startCell + 4);

	}
}
