/*
 * Exports table data to legacy binary spreadsheet files with Apache POI's HSSF model. The two
 * exportToExcel2003 overloads pass a JIDE table or table scroll pane to JIDE's HSSF exporter. They
 * supply a converter that picks number formats by value type, then launch the written file and
 * mark it for deletion when the JVM exits. start builds a workbook directly from an array of
 * beans: it wraps them as DynaBeans, takes the column list from a filter or from the first bean,
 * writes a header block, a title row and one row per object, and saves through writeFile.
 */
package com.garrevex.olfi.modules.grid;

import com.jidesoft.grid.TableScrollPane;
import com.garrevex.core.Workbench;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JTable;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.WrapDynaBean;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

public class NewExcelGrid {
	/**
	 * Exports through HssfTableScrollPaneUtils, then opens the file with FileUtil.executeFile. An
	 * IOException from the export propagates before the file is opened or marked for deletion.
	 */
	public static void exportToExcel2003(TableScrollPane tableScrollPane,String tittel,File file)throws IOException {
		com.jidesoft.hssf.HssfTableScrollPaneUtils.export(tableScrollPane,file.getAbsolutePath(),tittel,true, new com.jidesoft.hssf.HssfTableUtils.DefaultCellValueConverter() {
			public int getDataFormat(JTable table, Object value, int rowIndex, int colIndex) {
				// Formats are created in the workbook stored on the table under this client
				// property key, the same one the overridden converter is working against.
				HSSFWorkbook wb=(HSSFWorkbook)table.getClientProperty("HssfTableUtils.HSSFWorkbook");
				HSSFDataFormat df = wb.createDataFormat();
				System.out.println("value: "+value);
				// BigDecimal and Double share the pattern "# ##0.00"; getFormat hands back the
				// existing index when that pattern is already registered, so repeated calls do not
				// add formats.
				if (value instanceof BigDecimal) {
					System.out.println("its big decimal");
					return df.getFormat("# ##0.00");
				}else if(value instanceof Double){
					System.out.println("its double");
					return df.getFormat("# ##0.00");
				} else if (value instanceof Date) {
					return 14;
				}
				// Every other type keeps whatever format the default converter chooses.
				return super.getDataFormat(table, value, rowIndex, colIndex);
			}
		});
		com.garrevex.core.util.FileUtil.executeFile(file.getAbsolutePath());
		file.deleteOnExit();
	}

	/**
	 * Same converter and same open-then-delete-on-exit sequence as the scroll pane overload, but
	 * for a plain JTable via HssfTableUtils.export.
	 */
	public static void exportToExcel2003(JTable table,String tittel,File file)throws IOException {
		com.jidesoft.hssf.HssfTableUtils.export(table,file.getAbsolutePath(),tittel,true,true, new com.jidesoft.hssf.HssfTableUtils.DefaultCellValueConverter() {
			@Override
			public int getDataFormat(JTable table, Object value, int rowIndex, int colIndex) {
				HSSFWorkbook wb=(HSSFWorkbook)table.getClientProperty("HssfTableUtils.HSSFWorkbook");
				HSSFDataFormat df = wb.createDataFormat();
				System.out.println("value: "+value);
				if (value instanceof BigDecimal) {
					System.out.println("its big decimal");
					return df.getFormat("# ##0.00");
				}else if(value instanceof Double){
					System.out.println("its double");
					return df.getFormat("# ##0.00");
				} else if (value instanceof Date) {
					return 14;
				}
				return super.getDataFormat(table, value, rowIndex, colIndex);
			}
		});
		com.garrevex.core.util.FileUtil.executeFile(file.getAbsolutePath());
		file.deleteOnExit();
	}
	/**
	 * Skriver objektene til et regneark; objekter som ikke er BasicDynaBean pakkes inn i WrapDynaBean.
	 * @param obj objektene som skal skrives
	 */
	public static HSSFWorkbook start(Object[] obj,String tittel,File file,String[] filter){
		String tittel2="";
		// A null or empty title becomes the fixed report name; tittel2 is used both as the sheet
		// name and in the "Register:" header row.
		if(tittel==null || tittel.length()==0){
			tittel2="Garrevex Report";
		}else{
			tittel2=tittel;
		}
		
		// obj must hold at least one element, since obj[0] is read without a length check. When
		// the first element is not a BasicDynaBean, every element is wrapped in a WrapDynaBean, so
		// each is read through DynaBean.get afterwards.
		if(obj[0].getClass().isAssignableFrom(BasicDynaBean.class)){
			
		}else{
			Object[] vg = new Object[obj.length];
			for(int g=0;g<obj.length;g++){
				vg[g]= new WrapDynaBean(obj[g]);
			}
			obj=vg;
		}
		// The first bean alone defines the available columns; the other beans are read by the same
		// property names.
		DynaBean firstBean= (DynaBean) obj[0];
		int antfelter=firstBean.getDynaClass().getDynaProperties().length;

		// Without a usable filter, columns are derived in two passes: count the properties whose
		// type is neither Class nor ArrayList, then fill a filter array of that size with their
		// names. For example, properties typed Class, String, ArrayList and BigDecimal give a
		// two-entry filter, with antfelter = 2.
		if(filter==null || filter.length==0 || filter[0].length()==0){
			int x=0;
			for(int g=0;g<antfelter;g++){
				if(firstBean.getDynaClass().getDynaProperties()[g]==null){
					
				}else{
					Class clazz=firstBean.getDynaClass().getDynaProperties()[g].getType();
					if(clazz==Class.class ){

					}else if(clazz==ArrayList.class){

					}else{
						x++;
					}
				}
			}
			filter = new String[x];
			int ic=0;
			for(int g=0;g<antfelter;g++){
				String column=firstBean.getDynaClass().getDynaProperties()[g].getName();
				Class clazz=firstBean.getDynaClass().getDynaProperties()[g].getType();
				if(clazz==Class.class ){

				}else if(clazz==ArrayList.class){

				}else{
					filter[ic]=column;
					ic++;
				}
			}
			antfelter=x;
		}else{
			// With an explicit filter, its entries are the column names in order. A filter whose
			// first entry is empty is treated as no filter.
			antfelter=filter.length;
		}

		// Any exception while building or writing is printed and swallowed, and the workbook is
		// still returned, possibly only partly filled.
		org.apache.poi.hssf.usermodel.HSSFWorkbook wb = new org.apache.poi.hssf.usermodel.HSSFWorkbook();
		try {

			// The sheet is named after the title, falling back to "Garrevex Report" when the title
			// is null or empty.
			org.apache.poi.hssf.usermodel.HSSFSheet s = wb.createSheet(tittel2);
			org.apache.poi.hssf.usermodel.HSSFPrintSetup ps = s.getPrintSetup();
			ps.setPaperSize(HSSFPrintSetup.A4_PAPERSIZE);
			org.apache.poi.hssf.usermodel.HSSFRow r = null;
			org.apache.poi.hssf.usermodel.HSSFCell c = null;

			org.apache.poi.hssf.usermodel.HSSFDataFormat df = wb.createDataFormat();
			// Styles are created once and shared by all cells. bigDecimal is for BigDecimal
			// values, cellStyleDate for the date types, cs2 for the small header text and cs for
			// the bold, filled column titles.
			org.apache.poi.hssf.usermodel.HSSFCellStyle bigDecimal = wb.createCellStyle();
			bigDecimal.setDataFormat(df.getFormat("# ##0.00"));

			org.apache.poi.hssf.usermodel.HSSFCellStyle cellStyleDate = wb.createCellStyle();
			cellStyleDate.setDataFormat(org.apache.poi.hssf.usermodel.HSSFDataFormat.getBuiltinFormat("m/d/yy"));

			org.apache.poi.hssf.usermodel.HSSFFont f= wb.createFont();
			f.setFontHeightInPoints((short) 10);
			f.setColor((short) 9);
			f.setBold(true);

			org.apache.poi.hssf.usermodel.HSSFFont f2= wb.createFont();
			f2.setFontHeightInPoints((short) 9);
			f2.setColor((short) 8);

			org.apache.poi.hssf.usermodel.HSSFCellStyle cs2 = wb.createCellStyle();
			cs2.setFont(f2);

			org.apache.poi.hssf.usermodel.HSSFCellStyle cs = wb.createCellStyle();
			cs.setFillPattern(org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND);
			cs.setFillBackgroundColor((short) 8);
			cs.setFillForegroundColor((short) 8);
			cs.setFont(f);
			cs.setDataFormat(df.getFormat("# ##0.00"));

			// The title in row 0 spans columns 0–6. In rows 1–3, columns 1–6 are merged so each
			// value beside its label has room.
			s.addMergedRegion(new CellRangeAddress(0,0,0,6));
			s.addMergedRegion(new CellRangeAddress(1,1,1,6));
			s.addMergedRegion(new CellRangeAddress(2,2,1,6));
			s.addMergedRegion(new CellRangeAddress(3,3,1,6));
			r = s.createRow(0);
			c = r.createCell((short) 0);
			c.setCellStyle(cs2);
			SimpleDateFormat outputDate = new SimpleDateFormat("dd.MM.yyyy");
			c.setCellValue("Garrevex liste rapport");

			r = s.createRow(1);
			c = r.createCell((short) 0);
			c.setCellStyle(cs2);
			c.setCellValue("Klient:");
			c = r.createCell((short) 1);
			c.setCellStyle(cs2);
			c.setCellValue(Workbench.getFirma().getNavn());

			r = s.createRow(2);
			c = r.createCell((short) 0);
			c.setCellStyle(cs2);
			c.setCellValue("Register:");
			c = r.createCell((short) 1);
			c.setCellStyle(cs2);
			c.setCellValue(tittel2);

			r = s.createRow(3);
			c = r.createCell((short) 0);
			c.setCellStyle(cs2);
			c.setCellValue("Dato:");
			c = r.createCell((short) 1);
			c.setCellStyle(cs2);
			c.setCellValue(outputDate.format(new Date()));

			// Row 4 stays empty and column titles go in row 5. Autosizing here only measures the
			// title text; it is repeated after the data.
			r = s.createRow(5);
			for(int i=0;i<antfelter;i++){
				c = r.createCell((short) i);
				c.setCellValue(filter[i]);
				c.setCellStyle(cs);
				s.autoSizeColumn((short) i);
			}
			// count starts at 5 and is incremented before each createRow, so the first object
			// lands in row 6, the second in row 7, and so on.
			int count=5;
			int x=0;
			int y=obj.length;
			for(int i=0;i<y;i++){
				x=i;
				count++;
				r = s.createRow(count);
				DynaBean V =(DynaBean) obj[x];
				for(int g=0;g<antfelter;g++){

					String column=filter[g];

					c = r.createCell((short) g);
					Object ox=null;
					// A property that cannot be read leaves ox null, and the cell is created but
					// left blank.
					try {
						ox=V.get(column);
					} catch (Exception e) {
					}
					if(ox==null){

					}else{
						// Dispatch compares exact classes, so a subclass of a listed type matches
						// no branch and leaves the cell blank apart from the console message.
						// Integer, Long and BigDecimal are stored as doubles; only BigDecimal
						// cells get the "# ##0.00" style.
						Class clas=ox.getClass();
						if(clas==Boolean.class){
							c.setCellValue(((Boolean) ox).booleanValue());
						}else if(clas==BigDecimal.class){
							System.out.println("class er bigDecimal: "+ox);
							c.setCellValue(((BigDecimal) ox).doubleValue());
							c.setCellStyle(bigDecimal);
						}else if(clas==Integer.class){
							c.setCellValue(((Integer) ox).doubleValue());
						}else if(clas==Long.class){
							c.setCellValue(((Long) ox).doubleValue());
						}else if(clas==Date.class){
							try {
								c.setCellValue((Date) ox);
								c.setCellStyle(cellStyleDate);
							} catch (Exception e) {
							}
						}else if(clas==java.sql.Date.class){
							try {
								c.setCellValue((Date) ox);
								c.setCellStyle(cellStyleDate);
							} catch (Exception e) {
							}
						}else if(clas==Timestamp.class){
							try {
								c.setCellValue((java.sql.Timestamp) ox);
								c.setCellStyle(cellStyleDate);
							} catch (Exception e) {
							}
						}else if(clas==String.class){
							c.setCellValue((String) ox);
						}else if(clas==Double.class){
							c.setCellValue((Double) ox);
						}else{
							System.err.println("Finner ikke denna typen: "+clas.getName());
						}

					}
				}

			}

			// The second autosize pass runs after all data rows exist, so column widths fit the
			// contents as well as the titles.
			for(int i=0;i<antfelter;i++){
				s.autoSizeColumn((short) i);
			}

			writeFile(wb,file,0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return wb;
	}

	/**
	 * Overwrites the target file with the workbook. Exceptions are printed, not rethrown, so
	 * start's caller cannot tell whether the file was written.
	 */
	private static void writeFile(org.apache.poi.hssf.usermodel.HSSFWorkbook wb,File file,int count) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			wb.write(out);
			out.close();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
		}
	}

}
