/*
 * Exports the rows of a table view into an HSSF workbook (the binary .xls format of Apache POI)
 * and can also save it to a file. The three-argument start wraps an ObjectData in a new formatted
 * dataGrid and hands it to the grid-based start. That method writes a four-row information block,
 * then a row of column names, then one sheet row per model row. When the grid has a database
 * source, it is rewound to offset zero, paged through by ModelObject.limit with each loaded page
 * written, and rewound again, so the grid is reloaded several times during one export. writeFile
 * streams a finished workbook to disk.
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
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.usermodel.FillPatternType;

/**
 * Holds only static methods and keeps no instance state, so every style and font is created fresh
 * on each call to start.
 */
public class ExcelGrid {

    /**
     * The passed view supplies only its formatString here; the rows come from a new grid built on
     * data, which is fetched and formatted before delegating.
     */
    public static HSSFWorkbook start(tableView table, ObjectData data, File file) {
        dataGrid dg = new dataGrid(data);
        dg.setFormat(table.formatString);
        dg.getTable(false);
        dg.formatGrid();
        return start(dg, file);
    }

    /**
     * Fills a sheet from grid.t and returns the workbook; when file is null nothing is saved and
     * the caller only gets the in-memory workbook. An exception anywhere in the body is printed,
     * and the workbook is returned with whatever was written up to that point.
     */
    public static HSSFWorkbook start(dataGrid grid, File file) {
        tableView table = grid.t;
        HSSFWorkbook wb = null;
        
        wb = new HSSFWorkbook();        
        
        
        try {
            // The sheet is named after the table of the ObjectDataKey at index 0 of the view, so
            // the view must hold such a key at position 0 before export.
            HSSFSheet sheet = wb.createSheet(((ObjectDataKey)table.getObject(0)).getTable());
            
            
            // A4 paper affects printing only, not cell contents.
            HSSFPrintSetup ps = sheet.getPrintSetup();  
            ps.setPaperSize(HSSFPrintSetup.A4_PAPERSIZE);
            HSSFRow sheetRow = null;
            HSSFCell cell = null;
            
            // One format and one style per kind are created up front and shared by every cell of
            // that kind, rather than a style per cell.
            HSSFDataFormat dataFormat = wb.createDataFormat();
            // Groups thousands with a space and shows two decimals, so 1234.5 displays as 1
            // 234.50.
            HSSFCellStyle decimalStyle = wb.createCellStyle();
            decimalStyle.setDataFormat(dataFormat.getFormat("# ##0.00"));
            
            // A built-in format, shared by both Date and Timestamp cells.
            HSSFCellStyle cellStyleDate = wb.createCellStyle();
            cellStyleDate.setDataFormat(HSSFDataFormat.getBuiltinFormat("m/d/yy"));
            
            
            // Bold 10-point font for the column-name row; the color is given as an indexed palette
            // number.
            HSSFFont headerFont = wb.createFont();
            headerFont.setFontHeightInPoints((short) 10);
            headerFont.setColor((short) 9);
            headerFont.setBold(true);

            // Smaller 9-point font for the four information rows at the top.
            HSSFFont labelFont = wb.createFont();
            labelFont.setFontHeightInPoints((short) 9);
            labelFont.setColor((short) 8);
            

            HSSFCellStyle labelStyle = wb.createCellStyle();
            labelStyle.setFont(labelFont);

            // Style applied to each column-name cell, combining a solid fill pattern with the bold
            // header font.
            HSSFCellStyle headerStyle = wb.createCellStyle();
            headerStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            headerStyle.setFillBackgroundColor((short) 8);
            headerStyle.setFont(headerFont);
            headerStyle.setDataFormat(dataFormat.getFormat("# ##0.00"));
            
            
            
           // Fetches metadata for the same table that names the sheet.
           metaDataUtil metaData = new metaDataUtil();
           metaData.getTableMetaData(((ObjectDataKey)table.getObject(0)).getTable());
            
        
            
   
            
            //Her spesifiseres hvor mange rader informasjonsteksten skal ligga på.
            
            sheet.addMergedRegion(new CellRangeAddress(
                        0, //first row (0-based)
                        0, //last row (0-based)
                        0, //first column (0-based)
                        6  //last column  (0-based)
                        ));
            
            // Rows 1 to 3 merge only columns 1 to 6, leaving column 0 free for the label (Klient,
            // Register, Dato) while the value spans the rest; row 0 merges columns 0 to 6 for the
            // title.
            sheet.addMergedRegion(new CellRangeAddress(
                        1, //first row (0-based)
                        1, //last row (0-based)
                        1, //first column (0-based)
                        6  //last column  (0-based)
                        ));

            sheet.addMergedRegion(new CellRangeAddress(
                        2, //first row (0-based)
                        2, //last row (0-based)
                        1, //first column (0-based)
                        6  //last column  (0-based)
                        ));
            sheet.addMergedRegion(new CellRangeAddress(
                        3, //first row (0-based)
                        3, //last row (0-based)
                        1, //first column (0-based)
                        6  //last column  (0-based)
                        ));
                        
                     
            //Dataradene starter etter kolonnenavnene på rad 5
            int count = 5;
            
            //Skriver litt informasjon helt øverst i excel arket.
            
                        sheetRow = sheet.createRow(0);
                        // Row 0 holds only the report title, in the merged area.
                        cell = sheetRow.createCell((short) 0);       
                        cell.setCellStyle(labelStyle);
                        // outputDate renders today's date as day.month.year for row 3.
                        SimpleDateFormat outputDate = new SimpleDateFormat("dd.MM.yyyy");
                        SimpleDateFormat databaseFormat = new SimpleDateFormat("yyyy-MM-dd");
                        
                        cell.setCellValue("Garrevex liste rapport");
                        
                        sheetRow = sheet.createRow(1);
                        cell = sheetRow.createCell((short) 0);       
                        cell.setCellStyle(labelStyle);
                        cell.setCellValue("Klient:");
                        cell = sheetRow.createCell((short) 1);
                        cell.setCellStyle(labelStyle);
                        cell.setCellValue(Workbench.getFirma().getNavn());
                        
                        sheetRow = sheet.createRow(2);
                        cell = sheetRow.createCell((short) 0);       
                        cell.setCellStyle(labelStyle);
                        cell.setCellValue("Register:");
                        cell = sheetRow.createCell((short) 1);
                        cell.setCellStyle(labelStyle);
                        // Repeats the sheet-name lookup, so the register row shows the same table
                        // name as the sheet tab.
                        cell.setCellValue(((ObjectDataKey)table.getObject(0)).getTable());
                        
 
                        
                        
                        sheetRow = sheet.createRow(3);
                        cell = sheetRow.createCell((short) 0);       
                        cell.setCellStyle(labelStyle);
                        cell.setCellValue("Dato:");
                        cell = sheetRow.createCell((short) 1);
                        cell.setCellStyle(labelStyle);
                        // Written as text, not as a date cell, so the sheet shows exactly the
                        // dd.MM.yyyy string.
                        cell.setCellValue(outputDate.format(new Date()));
                        
                      
        
            
            //Teller antall synlige kolonner
            
            int columnCount = table.filteredModel.getColumnCount();
            
                    //Raden med kolonnenavnene
            
                    sheetRow = sheet.createRow(5);
            
            
            //Setter inn kolonnenavnene
            for(int colIndex=0;colIndex<columnCount;colIndex++) {
                // Column names come from filteredModel while data values below come from
                // getModel(), so both models must agree on column order and count for names to
                // line up with values.
                cell = sheetRow.createCell((short) colIndex);
                cell.setCellValue(table.filteredModel.getColumnName(colIndex));
               
                cell.setCellStyle(headerStyle);

                
                // This sizing fits the header text only; every column is sized again after all
                // data rows are in.
                sheet.autoSizeColumn((short)colIndex);
                
                
            }
                       
            
      
            //Formaterer å skriver ut selv rapporten
            //og legger inn de ulike radene
                
           //Hvis vi bruker databse med limit 
                    if(grid.d!=null) {
                        // With a database source, rewind to offset 0 and clear the where
                        // condition, then reload synchronously so the model holds the first page
                        // before any row is read.
                        grid.d.setFrom(0);
                        grid.d.clearWhere();
                        grid.UpdateGridNonThread();
                      
                    }  
                    
            //Setter denne til trur først
                    boolean next = true; 
                    
            // Each pass writes the page currently in the model and then loads the next. next is
            // settled at the top of the pass, so the page present when grid.top.neste turns
            // disabled is still written before the loop stops.
            do {
                
                // Without a toolbar there is no paging signal, so only one pass runs.
                if(grid!=null&&grid.top!=null) {
                    if(!grid.top.neste.isEnabled()) 
                        next = false;
                }
                else
                    next = false;
                
                // Reread on each pass because UpdateGridNonThread changes the model contents
                // between pages.
                int rowCount = table.getModel().getRowCount();
                
                // A grid without a database source already holds all its rows, so a single pass
                // covers them.
                if(grid.d==null)
                    next = false;
                
                for(int rowIndex=0;rowIndex<rowCount;rowIndex++) {
                    // count starts at 5, the column-name row, and is incremented before use, so
                    // the first data row lands at row 6 and numbering continues across pages; row
                    // 4 stays empty.
                    count++;
                    sheetRow = sheet.createRow(count);

                    for(int col=0;col<columnCount;col++) {
                        cell = sheetRow.createCell((short) col);

                        // The branch is chosen by the declared column class, not the value's
                        // runtime class; a value of another class fails its cast and ends the
                        // export through the outer catch.
                        Class columnClass = table.getModel().getColumnClass(col);

                        // A null value leaves the created cell empty.
                        if(table.getModel().getValueAt(rowIndex, col)!=null) {

                            if(columnClass == java.lang.Boolean.class) {
                                cell.setCellValue(((Boolean)table.getModel().getValueAt(rowIndex, col)).booleanValue());
                            }
                            else if(columnClass == java.math.BigDecimal.class) {
                                // BigDecimal is converted to a double for the cell and shown with
                                // the space-grouped two-decimal style.
                                BigDecimal value = ((BigDecimal)table.getModel().getValueAt(rowIndex, col));
                                if(value==null)
                                    value = new BigDecimal(0.00);
                                
                                cell.setCellValue(value.doubleValue());
                                cell.setCellStyle(decimalStyle);
                            }


                            else if(columnClass == java.lang.Integer.class) {
                                // Integer and Long values become plain numeric cells with the
                                // default format, unlike BigDecimal.
                                Integer i = ((Integer)table.getModel().getValueAt(rowIndex, col));
                                if(i==null)
                                    i = new Integer("0");

                                cell.setCellValue(i.doubleValue());
                            }
                            else if(columnClass == java.lang.Long.class) {
                                cell.setCellValue(((Long)table.getModel().getValueAt(rowIndex, col)).doubleValue());
                            }
                            else if(columnClass == Date.class) {
                                // A failure on a date cell is printed and that cell is left empty,
                                // while the rest of the row continues.
                                try {
                                    cell.setCellValue(((Date)table.getModel().getValueAt(rowIndex, col)));
                                    cell.setCellStyle(cellStyleDate);
                                }
                                catch(Exception e) {

                                    e.printStackTrace();


                                } 


                            }
                            else if(columnClass == Timestamp.class) {
                                // Timestamp extends Date, so the full date-time is stored, but the
                                // m/d/yy style shows only the date part.
                                try {
                                    Timestamp sd = (Timestamp) table.getModel().getValueAt(rowIndex, col);
                                    cell.setCellValue(sd);
                                    cell.setCellStyle(cellStyleDate);                                    
                                    
                                    
                                }
                                catch(Exception e) {

                                    e.printStackTrace();


                                } 


                            }
                            
                            
                            
                            else if(columnClass == java.lang.String.class) {
                                // Strings go in as text cells.
                                cell.setCellValue((String)table.getModel().getValueAt(rowIndex, col));
                            }
                            else {
                                // Any other column class leaves the cell empty and only logs the
                                // class name.
                                System.err.println("Finner ikke denna typen: "+columnClass.getName());
                            }
                        }

                    }

                }

                    //Hvis vi bruker databse med limit 
                    if(grid.d!=null) {
                        // Advance the offset by one page size; with a limit of 100 the offsets
                        // would run 0, 100, 200 across passes.
                        grid.d.setFrom(grid.d.getFrom()+ModelObject.limit);
                        // Passes the current where object to DBTools.page before the next page is
                        // reloaded.
                        DBTools.page(2,((ModelObject)grid.d).getWhereObject());
                        grid.UpdateGridNonThread();
                    }   

                    // The toolbar label is refreshed after each page load, before the loop
                    // condition is checked again.
                    if(grid!=null&&grid.top!=null) {
                        grid.top.setLabel();
                    }                
                
            } while(next);
         
                    
                    
            //Hvis vi bruker databse med limit 
                    if(grid.d!=null) {
                        // After the last pass the source sits past the final page, so it is
                        // rewound to 0, its where condition is cleared and the grid is reloaded.
                        grid.d.setFrom(0);
                        grid.d.clearWhere();
                        grid.UpdateGridNonThread();
                      
                    }   

                    if(grid!=null&&grid.top!=null) {
                        grid.top.setLabel();
                    }

  
            // Final sizing covers header and data together, now that every row exists.
            int noCols = table.filteredModel.getColumnCount();
            for(int i=0;i<noCols;i++)
                sheet.autoSizeColumn((short)i);
            
            // Saving happens only after the whole sheet is built; errors inside writeFile are
            // handled there and do not reach this method's catch.
            if(file!=null)
                ExcelGrid.writeFile(wb, file,0);
            
            
        }
        catch(Exception e) {
            
            // The workbook is still returned below with the rows written before the failure.
            e.printStackTrace();
        }
        return wb;
    }
    
    
    
   /**
    * Writes wb to file, truncating any existing content; a failure is printed and not rethrown, so
    * the caller gets no exception.
    */
   public static void writeFile(HSSFWorkbook wb, File file, int antall) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            wb.write(out);
            out.close();
            System.gc();
        }
        catch(Exception e) {
            System.err.println("Detta er feiilen: "+e);
            e.printStackTrace();
        }
   }  
    
    
}
