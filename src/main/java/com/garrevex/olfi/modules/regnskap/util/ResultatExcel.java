/*
 * Builds a profit-and-loss report as an Excel (.xls) workbook with Apache POI, writes it to a
 * temporary file and opens it. openFile creates one workbook and calls getWorkBook for each
 * request to add a plain sheet. When a default budget can be loaded for the year, it adds a second
 * sheet with budget columns. getWorkBook loads account balances through an SQL text read from
 * resources and writes one row per account with period, year-to-date and last-year sums. When the
 * report group, main group or top group changes, it calls addGruppering to insert SUBTOTAL rows
 * and foldable row groups. Column indexes and cell styles are static fields that getWorkBook
 * overwrites on every call and that addGruppering and addCellHeader read, so sheets must be built
 * one at a time.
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

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellReference;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.ss.usermodel.FillPatternType;

public class ResultatExcel {
	
	/**
	 * Style of the column headings that addCellHeader writes. Like every style field here, it is
	 * replaced on each getWorkBook call, so it always belongs to the newest set of styles.
	 */
	public static HSSFCellStyle cs ;
	public static HSSFCellStyle header;
	/**
	 * Styles for the sum rows that addGruppering writes: level1 for types 9 and 10, level2 for
	 * type 0, level3 for type 2 and level4 for type 1.
	 */
	public static HSSFCellStyle groupStyle_level2;
	public static HSSFCellStyle groupStyle_level1;
	public static HSSFCellStyle groupStyle_level3;
	public static HSSFCellStyle groupStyle_level4;
	/**
	 * Small font with a whole-number format, applied to every value and label cell of an account
	 * row.
	 */
	public static HSSFCellStyle groupStyle_small;
	public static HSSFCellStyle groupStyle_small_percent;
	public static HSSFCellStyle groupStyle_BigDecimal;
	
	
	/**
	 * Wraps the single request in an array, so it goes through the same workbook, budget check and
	 * file handling as the array overload.
	 */
	public static void openFile(resultatObject resultat)
	{
		resultatObject []resultater = {resultat};
		openFile(resultater);
	}
	/**
	 * All requests end up as sheets of one workbook, which is written to disk once after the loop.
	 */
	public static void openFile(resultatObject []resultater)
	{
		try
		{
			HSSFWorkbook wb = new HSSFWorkbook();
			for(int i=0;i<resultater.length;i++)
			{
				
				resultatObject resultat = resultater[i];
				// The plain sheet is always added first, and its layout does not depend on any
				// budget.
				getWorkBook(resultat,wb,false);
				try
				{
					// Serves only as a check and the result is discarded. If getting the default
					// budget for the year throws, the empty catch skips the budget sheet and the
					// loop moves on to the next request.
					BudgetUtil.getDefaultBudget(resultat.getAarfra());
					getWorkBook(resultat,wb,true);
				}catch(Exception e){}
			}
			// The .xls suffix matches the binary format that HSSFWorkbook writes. deleteOnExit
			// removes the file when the JVM ends.
			File ff = File.createTempFile("resultat" + passwordGenerator.getRandomPassword(), ".xls");
			ff.deleteOnExit();
			FileOutputStream out;

			out = new FileOutputStream(ff);

			// The stream is closed before executeFile is called, so the whole workbook is on disk
			// when the path is handed on.
			wb.write(out);
			out.close();
			FileUtil.executeFile(ff.getAbsolutePath());
		}catch(Exception e)
		{
			// Failures while building or writing are only printed. The caller gets no signal, and
			// no file is opened if the failure comes before executeFile.
			e.printStackTrace();
		}
	}

	
	/**
	 * Zero-based column indexes shared between getWorkBook and addGruppering. getWorkBook sets
	 * them for the layout of the current sheet, and addGruppering builds its formula ranges from
	 * them, so it must run while the same layout is in force.
	 */
	private static int kontoColumn = 1;
	private static int nameColumn = 3;
	private static int periodColumn = 4;
	
	/**
	 * Used only on budget sheets. The plain layout leaves this field and budgetsofar as they were.
	 */
	private static int budgetperiod = 5;
	
	private static int periodlyColumn = 6;
	private static int sofar = 7;
	private static int budgetsofar = 8;
	private static int sofarly = 9;
	
	
	/**
	 * Adds one sheet to wb: a header block in rows 0 to 2, column headings in row 4, account rows
	 * from row 6 on with nested sum rows, and then the column widths. With isBudget the two budget
	 * columns are added, which moves the last-year and year-to-date columns to the right.
	 */
	public static void getWorkBook(resultatObject resultat,HSSFWorkbook wb,boolean isBudget)
	{
		
		// Plain layout: E holds the period, F the period last year, G the year to date and H the
		// year to date last year.
		if(!isBudget)
		{
			kontoColumn = 1;
			nameColumn = 3;
			periodColumn = 4;
			periodlyColumn = 5;
			sofar = 6;
			sofarly = 7;
		}else
		{
			kontoColumn = 1;
			nameColumn = 3;
			periodColumn = 4;
			budgetperiod = 5;
			periodlyColumn = 6;
			sofar = 7;
			budgetsofar = 8;
			sofarly = 9;
		}
		
		// Closed in the outer finally, so it is released however the method ends, even when an
		// exception passes on to openFile.
		jData jdata = new jData();
		try
		{
			// XAARX in the SQL text becomes the year. ZAVDX becomes either nothing or a filter on
			// kontoposter.AVDELING, with single quotes in the department doubled so they stay
			// inside the SQL string literal.
			String sql = ResourceManager.readTextFromFile("resources/datasql/resultat.sql");
			sql = sql.replaceAll("XAARX", resultat.getAarfra() + "");
			if(resultat.getAvdeling()==null || resultat.getAvdeling().length()==0)
				sql = sql.replaceAll("ZAVDX", "");
			else
				sql = sql.replaceAll("ZAVDX", " and kontoposter.AVDELING ='" + resultat.getAvdeling().replace("'", "''") + "' ");
			
			HSSFSheet currentSheet = null;
			
			// The sheet name includes the department text, which prints as "null" when there is no
			// department. A name already in the workbook (same year and department) gets the sheet
			// number in front; names are cut to Excel's 31 characters before they are compared.
			String sheetName = WorkbookUtil.createSafeSheetName("Resultat " + resultat.getAarfra() + " " + resultat.getAvdeling() + (isBudget ? " med budsjett" : ""));
			if(wb.getSheetIndex(sheetName) >= 0)
				sheetName = WorkbookUtil.createSafeSheetName((wb.getNumberOfSheets() + 1) + " " + sheetName);
			currentSheet = wb.createSheet(sheetName);
			HSSFPrintSetup ps = currentSheet.getPrintSetup();
			//set paper
			ps.setPaperSize(HSSFPrintSetup.A4_PAPERSIZE);
			
			
			HSSFRow currentRow = null;
			HSSFCell currentCell = null,bu = null;
			
			// A single data format table serves all the styles below, and getFormat adds a pattern
			// to the workbook only if it is not there yet.
			HSSFDataFormat df = wb.createDataFormat();
			
			// Each call creates a fresh set of fonts and styles in wb and stores them in the
			// static fields. A workbook with several sheets therefore holds one set per sheet, and
			// the fields point at the newest set.
			groupStyle_BigDecimal = wb.createCellStyle();
			groupStyle_BigDecimal.setDataFormat(df.getFormat("### ### ##0"));
			
			HSSFCellStyle cellStyleDate = wb.createCellStyle();
		    cellStyleDate.setDataFormat(
		        HSSFDataFormat.getBuiltinFormat("m/d/yy"));
		    
		    
			HSSFFont f = wb.createFont();
			
			f.setFontHeightInPoints((short)10);
			f.setColor(HSSFColor.WHITE.index);
			f.setBold(true);
			
			
			HSSFFont headerfont = wb.createFont();
			
			headerfont.setFontHeightInPoints((short)18);
			headerfont.setColor(HSSFColor.BLACK.index);
			headerfont.setBold(true);
			
			HSSFFont liten_1 = wb.createFont();				
			liten_1.setFontHeightInPoints((short)8);
			liten_1.setColor(HSSFColor.BLACK.index);
			
			
			HSSFFont f2 = wb.createFont();				
			f2.setFontHeightInPoints((short)9);
			f2.setColor(HSSFColor.BLACK.index);
			HSSFCellStyle cs2 = wb.createCellStyle();
			cs2.setFont(f2);
			
			header = wb.createCellStyle();
			header.setFont(headerfont);
			
			HSSFFont tf = wb.createFont();
			tf.setFontHeightInPoints((short)11);
			tf.setColor(HSSFColor.WHITE.index);
			
			// Top-level sum rows get a solid fill, white 11-point text and the whole-number
			// format.
			groupStyle_level1 = wb.createCellStyle();
			groupStyle_level1.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			groupStyle_level1.setFillForegroundColor((short)63);
			groupStyle_level1.setFont(tf);
			
			groupStyle_level1.setDataFormat(df.getFormat("### ### ##0"));
			
			
			HSSFFont mf = wb.createFont();
			mf.setFontHeightInPoints((short)10);
			mf.setColor(HSSFColor.BLACK.index);
			
			// Main-group sum rows (type 0) get a solid fill and black 10-point text.
			groupStyle_level2 = wb.createCellStyle();
			groupStyle_level2.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			groupStyle_level2.setFillForegroundColor((short)22);
			groupStyle_level2.setFont(mf);
			groupStyle_level2.setDataFormat(df.getFormat("### ### ##0"));
			
			HSSFFont sf = wb.createFont();
			sf.setFontHeightInPoints((short)10);
			sf.setColor(HSSFColor.BLACK.index);
			sf.setItalic(true);
			
			// Report-group sum rows (type 2) get italic 10-point text and no fill.
			groupStyle_level3 = wb.createCellStyle();
			groupStyle_level3.setFont(sf);
			groupStyle_level3.setDataFormat(df.getFormat("### ### ##0"));
			
			
			HSSFFont lf = wb.createFont();
			lf.setFontHeightInPoints((short)9);
			lf.setColor(HSSFColor.BLACK.index);
			
			groupStyle_level4 = wb.createCellStyle();
			groupStyle_level4.setFont(lf);
			groupStyle_level4.setDataFormat(df.getFormat("### ### ##0"));
			
			
			// Solid-fill header style with a white bold font and a two-decimal format.
			cs = wb.createCellStyle();
			cs.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			cs.setFillBackgroundColor(HSSFColor.BLACK.index);
			cs.setFont(f);
			cs.setDataFormat(df.getFormat("# ##0.00"));
			
			groupStyle_small = wb.createCellStyle();
			groupStyle_small.setFont(liten_1);
			groupStyle_small.setDataFormat(df.getFormat("### ### ##0"));
			
			groupStyle_small_percent = wb.createCellStyle();
			groupStyle_small_percent.setFont(liten_1);
			groupStyle_small_percent.setDataFormat(HSSFDataFormat.getBuiltinFormat("0.00%"));
			
			
			
			// Row 0 holds the title in column A, the "Firma:" label in E and the company name in
			// F, while columns B to D of that row are merged.
			currentSheet.addMergedRegion(new CellRangeAddress(0, 0, 1, 3));
			
			currentRow = currentSheet.createRow(0);
			currentCell = currentRow.createCell((short)0);
			currentCell.setCellStyle(header);
			currentCell.setCellValue("Resultatregnskap");
			
			
			currentCell = currentRow.createCell((short)4);
			currentCell.setCellValue("Firma:");
			
			currentCell = currentRow.createCell((short)5);
			currentCell.setCellValue(Workbench.getFirma().getNavn());
			
			
			// Firmaet
			currentRow = currentSheet.createRow(1);
			
			currentCell = currentRow.createCell((short)4);
			currentCell.setCellValue("Orgnr:");
			
			currentCell = currentRow.createCell((short)5);
			currentCell.setCellValue(Workbench.getFirma().getOrgnr());
			
			
			
			// Perioden
			currentRow = currentSheet.createRow(2);
			currentCell = currentRow.createCell((short)4);
			currentCell.setCellValue("Periode:");
			
			currentCell = currentRow.createCell((short)5);
			// The period text is the from-month, then the to-month, then the year, all taken from
			// the request.
			currentCell.setCellValue(resultat.getPeriodefra() + " - " + resultat.getPeriodetil() + ", " +resultat.getAarfra());
			
			
			
			// The Konto heading is merged over B and C because the account id itself is written in
			// column C, not in kontoColumn.
			currentRow = currentSheet.createRow(4);
			addCellHeader("",currentRow,0);
			addCellHeader("Konto",currentRow,kontoColumn);
			
			currentSheet.addMergedRegion(new CellRangeAddress(4, 4, 1, 2));
			addCellHeader("Navn",currentRow,nameColumn);
			
			addCellHeader("Periode",currentRow,periodColumn);
			
			if(isBudget)
				addCellHeader("Bud. i Periode", currentRow, budgetperiod);
			
			addCellHeader("Per. i fjor",currentRow,periodlyColumn);
			addCellHeader("Hittil i \u00e5r", currentRow,sofar);
			if(isBudget)
				addCellHeader("Bud. Hittil i \u00e5r", currentRow,budgetsofar);
			addCellHeader("Hittil i fjor", currentRow,sofarly);
			
			//Top banner stop
			
			
			
			int periodeFra = resultat.getPeriodefra();
			int periodeTil = resultat.getPeriodetil();
			
			// row is the zero-based index of the last row written. Each account row and sum row is
			// placed by first increasing it, so the first account lands in row 6 and row 5 stays
			// empty.
			int row = 5;
			try 
			{
				
				// Without isBudget the list stays empty. getBelop is still called with it for each
				// month, but the budget sums are only used when isBudget is true.
				List<BudgetUnitObject> budget = new ArrayList<BudgetUnitObject>();
						
				if(isBudget)
				{
					// A missing or empty department loads the budget for the whole year; otherwise
					// only that department's budget is loaded.
					if(resultat.getAvdeling()==null || resultat.getAvdeling().length()==0)
						budget = BudgetUnitUtil.getBudgetList(resultat.getAarfra());	
					else		
						budget = BudgetUnitUtil.getBudgetList(resultat.getAarfra(),resultat.getAvdeling());
				}
			
				jdata.query(sql);
				
				String groupKonto = null;
				
				int groupKontoFrom = 6;
				// Start rows of the open top group, main group and report group. The sum rows
				// inserted for a group move these starts down, so each range still begins at the
				// first row of its group.
				int groupGr0From = 0;
				int groupGr1From = 0;
				int groupGr2From = 0;
				
				String kontonavn = "";
				// An id of 0 means no group has been seen yet. The first written record sets the
				// id, name and start row of each level.
				int rapportgruppeid = 0;
				String rapportgruppe = "";
				int hovedgruppeid = 0;
				String hovedgruppe = "";
				int overgruppeid = 0;
				String overgruppe = "";
				// Records are handled in the order the SQL returns them. A group ends only when
				// its id differs from that of the previous record, so the query order decides
				// where the sum rows go.
				if(jdata.gotoFirst())
				{
					// Account id of the previous record, used to spot repeated rows for the same
					// account.
					int konto = 0;
					do
					{
						
						String ID = jdata.getPropertyString("KONTOID");
						int id = jdata.getPropertyint("KONTOID");
						
						// Budget amounts are only shown on the first row of each account
						boolean bud = true;
						// Only neighbouring records are compared, so an account id that comes back
						// after a different one counts as a first row again.
						if(id==konto)
							bud = false;
						else
						{
							bud = true;
							konto = id;
						}
							
						// Only records with RESULTATBALANSE 2 are written. Other records are
						// passed over, but they have already updated konto above.
						int resbal = jdata.getPropertyint("RESULTATBALANSE");
						if(resbal==2)
						{	
							
							
							//Add headers
							if(groupKonto==null)
							{
								groupKonto = ID;
								groupKontoFrom = row+1;
							}else
							{
								if(!groupKonto.equalsIgnoreCase(ID))
								{
									groupKonto = ID;
									
								}
							}
							// groupGr1From holds the row just before the group's first account
							// row, which is why addGruppering is given groupGr1From+1.
							if(rapportgruppeid==0)
							{
								rapportgruppeid = jdata.getPropertyint("RAPPORTGRUPPEID");
								rapportgruppe = jdata.getPropertyString("KONTOSORTNAVN");
								groupGr1From = row;
								
							
							}
							
							// When the report group changes, its sum row goes just below the last
							// account row, addGruppering also creates the empty row after it, and
							// the new group starts after that empty row. Example: accounts in rows
							// 6 to 9 give sum row 10 with SUBTOTAL(9,E7:E10), an empty row 11 and
							// the next account in row 12.
							if(jdata.getPropertyint("RAPPORTGRUPPEID")!=rapportgruppeid)
							{
								row++;
								
								groupKontoFrom++;
								
								
								//Add header
								addGruppering(2,0,row,rapportgruppe,"",groupGr1From+1,currentSheet,currentRow,currentCell,isBudget);
								row++;
								groupKontoFrom ++;
							
								
								groupGr1From = row;
								
								rapportgruppeid = jdata.getPropertyint("RAPPORTGRUPPEID");
								rapportgruppe = jdata.getPropertyString("KONTOSORTNAVN");
								
								
							}
							
							if(hovedgruppeid==0)
							{
								hovedgruppeid = jdata.getPropertyint("HOVEDGRUPPE");
								hovedgruppe = jdata.getPropertyString("HOVEDGRUPPENAVN");
								groupGr2From = row;
							}
							
							// Checked after the report-group change, so this sum row comes below
							// the report group's sum row and empty row. The increments move the
							// inner start rows past the two rows added here. Example: with the
							// report sum in row 10 and the empty row 11, the main sum goes in row
							// 12, covers E7:E12 and leaves row 13 empty.
							if(jdata.getPropertyint("HOVEDGRUPPE")!=hovedgruppeid)
							{
								row++;
								
								groupGr2From ++;
								groupKontoFrom ++;
								groupGr1From ++;
								//Add header
								addGruppering(0,0,row,hovedgruppe,"",groupGr2From,currentSheet,currentRow,currentCell,isBudget);
								row++;
								groupGr2From ++;
								groupKontoFrom ++;
								groupGr1From ++;
								
								groupGr2From = row;
								
								hovedgruppeid = jdata.getPropertyint("HOVEDGRUPPE");
								hovedgruppe = jdata.getPropertyString("HOVEDGRUPPENAVN");
								
								
							}
							
							if(overgruppeid==0)
							{
								overgruppeid = jdata.getPropertyint("OVERGRUPPE");
								overgruppe = jdata.getPropertyString("OVERGRUPPENAVN");
								
								groupGr0From = row;
							}
							
							// Top-group sums use type 9 and come after any report-group and
							// main-group sums that the same record closes.
							if(jdata.getPropertyint("OVERGRUPPE")!=overgruppeid)
							{
								row++;
								
								groupGr2From ++;
								groupKontoFrom ++;
								groupGr1From ++;
								groupGr0From ++;
								//Add header
								addGruppering(9,0,row,overgruppe,"",groupGr0From,currentSheet,currentRow,currentCell,isBudget);
								row++;
								groupGr2From ++;
								groupKontoFrom ++;
								groupGr1From ++;
								
								groupGr0From = row;
								
								
								overgruppeid = jdata.getPropertyint("OVERGRUPPE");
								overgruppe = jdata.getPropertyString("OVERGRUPPENAVN");
								
							}
							
							
							
							
							// Each account row goes one row below the previous row, or below the
							// empty row that follows a sum row.
							row++;
							boolean isnull = true;
							
							
							currentRow = currentSheet.createRow(row);
							currentCell = currentRow.createCell((short)2);
							currentCell.setCellValue(ID);
							currentCell.setCellStyle(groupStyle_small);
							
							currentCell = currentRow.createCell((short)nameColumn);
							currentCell.setCellValue(jdata.getPropertyString("KONTONAVN"));
							kontonavn = jdata.getPropertyString("KONTONAVN");
							currentCell.setCellStyle(groupStyle_small);
							
							currentCell = currentRow.createCell((short)periodColumn);
							BigDecimal p = BigDecimal.ZERO;
							
							
							BigDecimal budgetp = BigDecimal.ZERO;
							
							// The budget cell is created only on budget sheets; bu is written only
							// inside isBudget branches.
							if(isBudget)
							{
								
								bu = currentRow.createCell((short)budgetperiod);
							}
							
							// Month n is added when periodeFra ≤ n ≤ periodeTil, and the month 1
							// test checks only periodeFra. Example: periodeFra 3 and periodeTil 5
							// add SALDO03, SALDO04 and SALDO05, plus the budget for the same
							// months.
							if(periodeFra<=1)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO01"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(1,id,budget));
							}
							if(periodeFra<=2 && periodeTil>=2)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO02"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(2,id,budget));
							}
							if(periodeFra<=3 && periodeTil>=3)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO03"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(3,id,budget));
							}
							if(periodeFra<=4 && periodeTil>=4)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO04"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(4,id,budget));
							}
							if(periodeFra<=5 && periodeTil>=5)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO05"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(5,id,budget));
							}
							if(periodeFra<=6 && periodeTil>=6)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO06"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(6,id,budget));
							}
							if(periodeFra<=7 && periodeTil>=7)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO07"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(7,id,budget));
							}	
							if(periodeFra<=8 && periodeTil>=8)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO08"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(8,id,budget));
							}
							if(periodeFra<=9 && periodeTil>=9)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO09"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(9,id,budget));
							}
							if(periodeFra<=10 && periodeTil>=10)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO10"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(10,id,budget));
							}
							if(periodeFra<=11 && periodeTil>=11)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO11"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(11,id,budget));
							}
							if(periodeFra<=12 && periodeTil>=12)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO12"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(12,id,budget));
							}
							
							
							
							// With getSnufortegn every amount is negated before it is written. The
							// all-zero test is not affected, because negation keeps zero at zero.
							if(resultat.getSnufortegn())
								p = p.negate();
							
							
							currentCell.setCellValue(p.doubleValue());
							currentCell.setCellStyle(groupStyle_small);
							
							
							if(p.compareTo(BigDecimal.ZERO)!=0)
								isnull = false;
							
							if(isBudget)
							{
								if(budgetp.compareTo(BigDecimal.ZERO)!=0)
									isnull = false;
								
								// Repeated rows still get a budget cell holding 0.0, so the
								// SUBTOTAL ranges count each account's budget once.
								if(bud)
								{
									if(resultat.getSnufortegn())
										budgetp = budgetp.negate();
									
									
									bu.setCellValue(budgetp.doubleValue());
									
									
								}else
									bu.setCellValue(0.0);
									
								bu.setCellStyle(groupStyle_small);
								
								
								
							}
							currentCell = currentRow.createCell((short)sofar);
							
							if(isBudget)
								bu = currentRow.createCell((short)budgetsofar);
							
							// The year-to-date sums start again from zero and take months 1
							// through periodeTil, whatever periodeFra is. For example, periodeTil
							// 5 gives SALDO01 to SALDO05.
							p = BigDecimal.ZERO;
							budgetp = BigDecimal.ZERO;
							
							
							if(periodeTil>=1)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO01"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(1,id,budget));
							}
							
							if(periodeTil>=2)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO02"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(2,id,budget));
							}
							if(periodeTil>=3)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO03"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(3,id,budget));
							}
							if(periodeTil>=4)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO04"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(4,id,budget));
							}
							if(periodeTil>=5)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO05"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(5,id,budget));
							}
							if(periodeTil>=6)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO06"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(6,id,budget));
							}
							if(periodeTil>=7)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO07"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(7,id,budget));
							}
							if(periodeTil>=8)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO08"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(8,id,budget));
								
							}
							if(periodeTil>=9)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO09"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(9,id,budget));
							}
							if(periodeTil>=10)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO10"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(10,id,budget));
							}
							if(periodeTil>=11)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO11"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(11,id,budget));
							}
							if(periodeTil>=12)
							{
								p = p.add(jdata.getPropertyBigDecimalNotNull("SALDO12"));
								budgetp = budgetp.add(BudgetUnitUtil.getBelop(12,id,budget));
							}
							
							if(p.compareTo(BigDecimal.ZERO)!=0)
								isnull = false;
								
							
							if(resultat.getSnufortegn())
								p = p.negate();
							
							currentCell.setCellValue(p.doubleValue());
							currentCell.setCellStyle(groupStyle_small);
							
							if(isBudget)
							{
								if(budgetp.compareTo(BigDecimal.ZERO)!=0)
									isnull = false;
								
								if(bud)
								{
									if(resultat.getSnufortegn())
										budgetp = budgetp.negate();
									
									
									bu.setCellValue(budgetp.doubleValue());
									
									
								}else
									bu.setCellValue(0.0);
									
								bu.setCellStyle(groupStyle_small);
								
								
								
							}
							
							
							
							
							// Same months as the period column, read from the FJSALDOnn columns
							// and written under "Per. i fjor".
							currentCell = currentRow.createCell((short)periodlyColumn);
							
							p = BigDecimal.ZERO;
							if(periodeFra<=1)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO01"));
							if(periodeFra<=2 && periodeTil >= 2)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO02"));
							if(periodeFra<=3 && periodeTil >= 3)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO03"));
							if(periodeFra<=4 && periodeTil >= 4)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO04"));
							if(periodeFra<=5 && periodeTil >= 5)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO05"));
							if(periodeFra<=6 && periodeTil >= 6)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO06"));
							if(periodeFra<=7 && periodeTil >= 7)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO07"));
							if(periodeFra<=8 && periodeTil >= 8)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO08"));
							if(periodeFra<=9 && periodeTil >= 9)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO09"));
							if(periodeFra<=10 && periodeTil >= 10)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO10"));
							if(periodeFra<=11 && periodeTil >= 11)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO11"));
							if(periodeFra<=12 && periodeTil >= 12)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO12"));
							
							if(p.compareTo(BigDecimal.ZERO)!=0)
								isnull = false;
								
							
							if(resultat.getSnufortegn())
								p = p.negate();
							
							currentCell.setCellValue(p.doubleValue());
							currentCell.setCellStyle(groupStyle_small);
							
							// Months 1 through periodeTil from the FJSALDOnn columns, written
							// under "Hittil i fjor".
							currentCell = currentRow.createCell((short)sofarly);
							p = BigDecimal.ZERO;
							if(periodeTil>=1)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO01"));
							if(periodeTil>=2)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO02"));
							if(periodeTil>=3)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO03"));
							if(periodeTil>=4)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO04"));
							if(periodeTil>=5)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO05"));
							if(periodeTil>=6)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO06"));
							if(periodeTil>=7)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO07"));
							if(periodeTil>=8)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO08"));
							if(periodeTil>=9)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO09"));
							if(periodeTil>=10)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO10"));
							if(periodeTil>=11)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO11"));
							if(periodeTil>=12)
								p = p.add(jdata.getPropertyBigDecimalNotNull("FJSALDO12"));
								
							
							if(resultat.getSnufortegn())
								p = p.negate();
							
							currentCell.setCellValue(p.doubleValue());
							currentCell.setCellStyle(groupStyle_small);
							
							if(p.compareTo(BigDecimal.ZERO)!=0)
								isnull = false;
								
							// Drop all-zero account rows unless zero accounts are requested
							if(isnull && !resultat.getKontomnull())
							{
								// Decreasing row lets the next account reuse the same index, so a
								// dropped account leaves no gap.
								currentSheet.removeRow(currentRow);
								row--;
							}
						}
						
						
					}while(jdata.gotoNext());
					
				
					// Add last sub groups
					
					addGruppering(2,0,row + 3,rapportgruppe,"",groupGr1From+1,currentSheet,currentRow,currentCell,isBudget);
					
					// The closing sums go two rows apart below the last account: the report group
					// at row+3, the main group at row+5, the top group at row+7 and the total at
					// row+9. Each call also creates the row after its sum. The total starts at 5,
					// so its SUBTOTAL covers every account row while the nested SUBTOTAL cells
					// inside are left out.
					addGruppering(0,0,row + 5,hovedgruppe,"",groupGr2From+1,currentSheet,currentRow,currentCell,isBudget);
					addGruppering(9,0,row + 7,overgruppe,"",groupGr0From,currentSheet,currentRow,currentCell,isBudget);
					addGruppering(10,0,row + 9,"Resultat","",5,currentSheet,currentRow,currentCell,isBudget);
					
					
					
					
				}
				
				int ux = 4;
				// Widths are in 1/256 of a character, so 512 is two characters, 512*14 is 28 and
				// 512*6 is 12.
				currentSheet.setColumnWidth((short) 0, (short) 512);
				currentSheet.setColumnWidth((short) 1, (short) 512);
			
				currentSheet.setColumnWidth((short) nameColumn, (short) (512*14));
				currentSheet.setColumnWidth((short) periodColumn, (short) (512*6));
				currentSheet.setColumnWidth((short) periodlyColumn, (short) (512*6));
				currentSheet.setColumnWidth((short) sofar, (short) (512*6));
				currentSheet.setColumnWidth((short) sofarly, (short) (512*6));
				
			
			}catch(Exception eff) 
			{
				// An error in the data part is printed, and the partly built sheet stays in the
				// workbook, which openFile still writes and opens.
				eff.printStackTrace();
			}
		}finally
		{
			jdata.close();
		}
	}
	
	/**
	 * Writes a sum row at index row with the label groupKonto. Each value column gets a SUBTOTAL
	 * formula over rows fra to row-1, and those rows are then grouped so they fold under the sum.
	 * The r and c parameters are overwritten at once, so the values passed in are not used and the
	 * caller's variables do not change.
	 */
	private static void addGruppering(int type,int LabelColumn,int row,String groupKonto,String kontonavn,int fra,HSSFSheet s,HSSFRow r,HSSFCell c,boolean budgets)
	{
		// fra is a zero-based index, and adding 1 gives its one-based Excel row. The range end
		// uses row as it is, which as a one-based number is the row just above the sum. Example:
		// fra 6 and row 10 give E7:E10, which covers indices 6 to 9. For type 2 with row equal to
		// fra, the start stays at fra, so fra = row = 12 gives E12:E12.
		int level2number = fra + 1;
		if(type==2 && row==fra)
			level2number = fra;
		
		// Types other than 0, 1, 2, 9 and 10 leave tt as null.
		HSSFCellStyle tt = null;
		
		
		if(type==0)
			tt = groupStyle_level2;
		
		if(type==2)
			tt = groupStyle_level3;
		
		if(type==1)
			tt = groupStyle_level4;
		
		
		if(type==9)
			tt = groupStyle_level1;
		if(type==10)
			tt = groupStyle_level1;
		
		
		//Sum line for the group
		r = s.createRow(row);
		c = r.createCell((short)LabelColumn);
		c.setCellStyle(tt);
		c.setCellValue(groupKonto);
		
		
		c = r.createCell((short)(LabelColumn+2));
		c.setCellStyle(tt);
		c.setCellValue(kontonavn);
		
		
		// SUBTOTAL with function 9 sums the range but skips cells that themselves hold SUBTOTAL. A
		// main-group sum or the total can therefore span the sum rows of inner groups without
		// counting them twice.
		c = r.createCell((short)periodColumn);
		c.setCellStyle(tt);
		c.setCellFormula("SUBTOTAL(9," + getColumnChar(periodColumn) + level2number + ":" + getColumnChar(periodColumn) + row + ")");
		
		// Budget columns get formulas only when budgets is true, using the indexes set for the
		// budget layout.
		if(budgets)
		{	
			c = r.createCell((short)(budgetperiod));
			c.setCellStyle(tt);
	
			c.setCellFormula("SUBTOTAL(9," + getColumnChar(budgetperiod) + level2number 
					+ ":" + getColumnChar(budgetperiod) + row + ")");
		}
		
		
		c = r.createCell((short)periodlyColumn);
		c.setCellStyle(tt);
		c.setCellFormula("SUBTOTAL(9," + getColumnChar(periodlyColumn) + level2number + ":" + getColumnChar(periodlyColumn) + row + ")");
		
		
		if(budgets)
		{	
			c = r.createCell((short)(budgetsofar));
			c.setCellStyle(tt);
	
			c.setCellFormula("SUBTOTAL(9," + getColumnChar(budgetsofar) + level2number 
					+ ":" + getColumnChar(budgetsofar) + row + ")");
		}
		
		c = r.createCell((short)sofar);
		c.setCellStyle(tt);
		c.setCellFormula("SUBTOTAL(9," + getColumnChar(sofar) + level2number 
				+ ":" + getColumnChar(sofar) + row + ")");
		
	
		
		c = r.createCell((short)sofarly);
		c.setCellStyle(tt);
		c.setCellFormula("SUBTOTAL(9," + getColumnChar(sofarly) + level2number 
				+ ":" + getColumnChar(sofarly) + row + ")");

		
		
		// Every call here passes LabelColumn 0, so this merge is never made.
		if(LabelColumn==1)
			s.addMergedRegion(new CellRangeAddress(row, row, 1, 2));
		
		if(kontonavn == null || kontonavn.length()==0)
		{
			// Merges the label over columns A to D. addMergedRegionUnsafe skips the overlap check
			// that addMergedRegion performs. The next row is then created as the empty row under
			// the sum.
			s.addMergedRegionUnsafe(new CellRangeAddress(row, row, 0, 3));
			r = s.createRow(row+1);
		}
		
		
		// When there are no rows between fra and the sum row, there is nothing to group.
		if(fra > row-1)
			return;
		// Only the rows above the sum row are grouped, so folding them leaves the sum visible.
		// Types 0, 1, 2 and 9 start folded, while type 10, the total, is set open.
		s.groupRow(fra,row-1);
		s.setRowGroupCollapsed(fra, true);
		
		if(type==0)
			s.setRowGroupCollapsed(fra, true);
		
		
		if(type==2)
			s.setRowGroupCollapsed(fra, true);
		if(type==1)
			s.setRowGroupCollapsed(fra, true);
		if(type==9)
			s.setRowGroupCollapsed(fra, true);
		
		if(type==10)
			s.setRowGroupCollapsed(fra, false);
		
	}
	
	/**
	 * Writes a heading cell in the cs style from the latest getWorkBook call, so it must run after
	 * cs has been set.
	 */
	private static void addCellHeader(String name,HSSFRow r,int id)
	{
		HSSFCell c = r.createCell((short)id);
		c.setCellValue(name);
		c.setCellStyle(cs);
	}
	
	/**
	 * Turns a zero-based column index into its letters for the formula ranges, for example 4 into
	 * E and 9 into J.
	 */
	private static String getColumnChar(int i)
	{
		
		return CellReference.convertNumToColString(i);
	}
}
