/*
 * Exports the rows of a table view into an XSSF workbook (the .xlsx format of Apache POI) through
 * the format-neutral Workbook interfaces, and can save it to a file. The three-argument start
 * wraps ObjectData in a formatted dataGrid and passes it to the grid-based start. That method
 * writes a title block, a row of column names and one sheet row per model row, tracked by a single
 * running row index r. With a database source, the grid is rewound, paged through by
 * ModelObject.limit and rewound again, with a reload each time. A failure in a data row is caught
 * for that row alone, so later rows still export; writeFile saves the result.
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

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;

/**
 * Static helpers only; styles and fonts are created per export inside start.
 */
public class ExcelXGrid {

    /**
     * The view passed here supplies only its formatString; the rows come from a new grid built on
     * data and formatted before delegation.
     */
    public static Workbook start(tableView table, ObjectData data, File file) {
        dataGrid dg = new dataGrid(data);
        dg.setFormat(table.formatString);
        dg.getTable(false);
        dg.formatGrid();
        return start(dg, file);
    }

    /**
     * Returns the workbook even when file is null, so callers can save it elsewhere. An exception
     * outside the per-row handler stops filling, and what was written so far is returned.
     */
    public static Workbook start(dataGrid grid, File file) {
        tableView table = grid.t;
        Workbook wb = null;
        
        // Declared as Workbook, so every later call goes through the shared ss.usermodel API; only
        // this constructor ties the output to .xlsx.
        wb = new XSSFWorkbook();        
        
        
        try {
            
            // Logs the current where condition before it is cleared further down.
            if(grid.d!=null)
                System.err.println("XLSX   b.d get where "+grid.d.getWhere());
            
            // The sheet is named after the table of the ObjectDataKey at index 0 of the view; the
            // same value fills the register row.
            Sheet sheet = wb.createSheet(((ObjectDataKey)table.getObject(0)).getTable());
            
            
            PrintSetup ps = sheet.getPrintSetup();  
            ps.setPaperSize(PrintSetup.A4_PAPERSIZE);
            
            // Styles are created once and shared by all cells of a kind, rather than one per cell.
            DataFormat dataFormat = wb.createDataFormat();
            CellStyle decimalStyle = wb.createCellStyle();
            // Space as thousands separator with two decimals: 1234.5 shows as 1 234.50.
            decimalStyle.setDataFormat(dataFormat.getFormat("# ##0.00"));
            
            CellStyle cellStyleDate = wb.createCellStyle();
            // The date format is looked up through the creation helper; Date and Timestamp cells
            // share this style.
            cellStyleDate.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("m/d/yy"));
            
            
            // White bold 10-point text for the column-name row.
            Font headerFont = wb.createFont();
            headerFont.setFontHeightInPoints((short) 10);
            headerFont.setColor(IndexedColors.WHITE.getIndex());
            headerFont.setBold(true);

            Font labelFont = wb.createFont();
            labelFont.setFontHeightInPoints((short) 9);
            labelFont.setColor(IndexedColors.BLACK.getIndex());
            

            CellStyle labelStyle = wb.createCellStyle();
            labelStyle.setFont(labelFont);

            // Style for each column-name cell, combining a solid fill pattern with the header
            // font.
            CellStyle headerStyle = wb.createCellStyle();
            headerStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            headerStyle.setFillBackgroundColor(IndexedColors.BLACK.getIndex());
            headerStyle.setFont(headerFont);
            headerStyle.setDataFormat(dataFormat.getFormat("# ##0.00"));
            
            
            
           // Fetches metadata for the table that names the sheet.
           metaDataUtil metaData = new metaDataUtil();
           metaData.getTableMetaData(((ObjectDataKey)table.getObject(0)).getTable());
            
        
            
   
            
            //Her spesifiseres hvor mange rader informasjonsteksten skal ligga på.
            
            sheet.addMergedRegion(new CellRangeAddress(
                        0, //first row (0-based)
                        0, //last row (0-based)
                        0, //first column (0-based)
                        6  //last column  (0-based)
                        ));
            
            // Rows 1 to 3 merge columns 1 to 6 for the value and keep column 0 for its label; row
            // 0 merges columns 0 to 6 for the title.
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
                        
                 
                        
            // Today's date is written as text in day.month.year form, not as a date cell.
            SimpleDateFormat outputDate = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat databaseFormat = new SimpleDateFormat("yyyy-MM-dd");

    
            // r is the index of the next row to fill; each info row advances it, so after the four
            // info rows it is 4.
            int r = 0;            
            //Skriver litt informasjon helt øverst i excel arket.
            
                        Row rowTop = sheet.createRow(r);
                        Cell titleTopCell = rowTop.createCell(0);       
                        titleTopCell.setCellStyle(labelStyle);
                        
                       
                        titleTopCell.setCellValue("Garrevex liste rapport");
                        
                        // Move to row 1 for the client line.
                        r++;
                        rowTop = sheet.createRow(r);
                        titleTopCell = rowTop.createCell(0);       
                        titleTopCell.setCellStyle(labelStyle);
                        titleTopCell.setCellValue("Klient:");
                        titleTopCell = rowTop.createCell(1);
                        titleTopCell.setCellStyle(labelStyle);
                        // The client name is read from Workbench.getFirma().
                        titleTopCell.setCellValue(Workbench.getFirma().getNavn());
                        r++;
                        rowTop = null;
                        titleTopCell = null;
                        
                        rowTop = sheet.createRow(r);
                        titleTopCell = rowTop.createCell(0);       
                        titleTopCell.setCellStyle(labelStyle);
                        titleTopCell.setCellValue("Register:");
                        titleTopCell = rowTop.createCell(1);
                        titleTopCell.setCellStyle(labelStyle);
                        // The same table name as the sheet tab.
                        titleTopCell.setCellValue(((ObjectDataKey)table.getObject(0)).getTable());
                        
                        r++;
                        rowTop = null;
                        titleTopCell = null;
                        
                        rowTop = sheet.createRow(r);
                        titleTopCell = rowTop.createCell(0);       
                        titleTopCell.setCellStyle(labelStyle);
                        titleTopCell.setCellValue("Dato:");
                        titleTopCell = rowTop.createCell(1);
                        titleTopCell.setCellStyle(labelStyle);
                        titleTopCell.setCellValue(outputDate.format(new Date()));
                        // r is now 4, so the column-name row sits directly under the info block,
                        // with no empty row between.
                        r++;
                      
        
            
            //Teller antall synlige kolonner
            
            int columnCount = table.filteredModel.getColumnCount();
            
                    //Raden med kolonnenavnene
            
                    Row rowName = sheet.createRow(r);
            
            //Setter inn kolonnenavnene
            for(int colIndex=0;colIndex<columnCount;colIndex++) {
                // Names come from filteredModel while values below come from getModel(), so both
                // must share column order and count for headers to match data.
                short cellIndex = (short)colIndex;
                
                String th = table.filteredModel.getColumnName(colIndex);
                
                Cell theCell = rowName.createCell(cellIndex);
                theCell.setCellStyle(headerStyle);
                theCell.setCellValue(th);
               
                

                
                // Sized to the header text for now; every column is resized after all data is in.
                sheet.autoSizeColumn((short)colIndex);
                
                
            }

            
      
            //Formaterer å skriver ut selv rapporten
            //og legger inn de ulike radene
                
           //Hvis vi bruker databse med limit 
                    if(grid.d!=null) {
                        // Rewind a database source to offset 0, clear its where condition and
                        // reload synchronously, so the first page is in the model before reading.
                        grid.d.setFrom(0);
                        grid.d.clearWhere();
                        grid.UpdateGridNonThread();
                      
                    }  
                    
            //Setter denne til trur først
                    boolean next = true; 
                    
            // One pass per page: the current page is written, then the next is loaded. next is
            // settled at the top, so the page present when grid.top.neste is disabled still gets
            // written before the loop ends.
            do {
                
                // No toolbar means no paging signal, so only one pass runs.
                if(grid!=null&&grid.top!=null) {
                    if(!grid.top.neste.isEnabled()) 
                        next = false;
                }
                else
                    next = false;
                
                // Reread on each pass, since each reload changes the model's contents.
                int rowCount = table.getModel().getRowCount();
                
                // Without a database source the model already holds every row, so one pass is
                // enough.
                if(grid.d==null)
                    next = false;
                
                System.err.println("Antall linjersynlig i grid: "+rowCount);
                
                for(int rowIndex=0;rowIndex<rowCount;rowIndex++) {
                    // r is incremented before createRow, so the first data row is 5 and numbering
                    // continues across pages with no gaps or overlaps.
                    r++;
                    Row rowObj = sheet.createRow(r);

                    // An error in any cell abandons the rest of that row only; the row keeps the
                    // cells made so far, and the next row proceeds.
                    try {
                    for(int col=0;col<columnCount;col++) {
                        short colIndex = (short) col;
                        Cell theObjCell = rowObj.createCell(colIndex);
                        
                        // Dispatch follows the declared column class; a value of another class
                        // fails its cast and is caught by the per-row handler.
                        Class columnClass = table.getModel().getColumnClass(col);
                      
                        
                        if(table.getModel().getValueAt(rowIndex, col)!=null) {

                            // Booleans become spreadsheet boolean cells.
                            if(columnClass == java.lang.Boolean.class) {
                                theObjCell.setCellValue(((Boolean)table.getModel().getValueAt(rowIndex, col)).booleanValue());
                            }
                            else if(columnClass == java.math.BigDecimal.class) {
                                // Converted to a double and shown with the space-grouped decimal
                                // style.
                                BigDecimal value = ((BigDecimal)table.getModel().getValueAt(rowIndex, col));
                                if(value==null)
                                    value = new BigDecimal(0.00);
                                
                                theObjCell.setCellValue(value.doubleValue());
                                theObjCell.setCellStyle(decimalStyle);
                            }


                            else if(columnClass == java.lang.Integer.class) {
                                // Integer and Long values become plain numeric cells with the
                                // default format.
                                Integer i = ((Integer)table.getModel().getValueAt(rowIndex, col));
                                if(i==null)
                                    i = new Integer("0");

                                theObjCell.setCellValue(i.doubleValue());
                            }
                            else if(columnClass == java.lang.Long.class) {
                                theObjCell.setCellValue(((Long)table.getModel().getValueAt(rowIndex, col)).doubleValue());
                            }
                            else if(columnClass == Date.class) {
                                // Date failures are caught here, so only this cell stays empty and
                                // the row goes on.
                                try {
                                Date d = (Date)table.getModel().getValueAt(rowIndex, col);
                                    theObjCell.setCellValue(d);
                                    
                                    theObjCell.setCellStyle(cellStyleDate);
                                }
                                catch(Exception e) {

                                    e.printStackTrace();


                                } 


                            }
                            else if(columnClass == Timestamp.class) {
                                try {
                                // Timestamp extends Date, so the full date-time is stored, but the
                                // m/d/yy style shows only the date part.
                                Timestamp sd = (Timestamp)table.getModel().getValueAt(rowIndex, col);
                                    theObjCell.setCellValue(sd);
                                    
                                    theObjCell.setCellStyle(cellStyleDate);
                                }
                                catch(Exception e) {
                                    System.err.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
                                    e.printStackTrace();


                                } 


                            }
                            else if(columnClass == java.lang.String.class) {
                                // Strings go in as text cells.
                                theObjCell.setCellValue((String)table.getModel().getValueAt(rowIndex, col));
                            }
                            else {
                                // Unknown classes are written as their toString text, so the value
                                // is kept as a string while the class is logged.
                                theObjCell.setCellValue(""+table.getModel().getValueAt(rowIndex, col).toString());
                                System.err.println("YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY"+"  Finner ikke denna typen: "+columnClass.getName()+" value :"+table.getModel().getValueAt(rowIndex, col)+"   clazz : "+columnClass.getCanonicalName());
                            }
                        }
                        else {
                            // A null value leaves the cell empty and logs a line.
                            System.err.println("Value of table cell == null");
                            
                            
                        }

                    }
                    }
                    catch(Exception e) {
                        
                               // Printing the trace and moving on keeps one bad row from ending
                               // the export.
                               e.printStackTrace(); 
                            }

                }

                    //Hvis vi bruker databse med limit 
                    if(grid.d!=null) {
                        // The next page offset: from grows by ModelObject.limit on each pass, for
                        // example 0, 100, 200 if the limit were 100.
                        grid.d.setFrom(grid.d.getFrom()+ModelObject.limit);
                        // Passes the current where object to DBTools.page before the reload.
                        DBTools.page(2,((ModelObject)grid.d).getWhereObject());
                        grid.UpdateGridNonThread();
                        
                        
                    }   

                    // The toolbar label is refreshed after each load, before the loop condition is
                    // checked.
                    if(grid!=null&&grid.top!=null) {
                        grid.top.setLabel();
                    }                
                
            } while(next);
         
                    
                    
            //Hvis vi bruker databse med limit 
                    if(grid.d!=null) {
                        
                        //Setter tilbake til 0
                        grid.d.setFrom(0);
                        //Fjerner where
                        grid.d.clearWhere();
                        // Reload, so the grid shows the first page with no where condition again
                        // after the export moved it past the end.
                        grid.UpdateGridNonThread();
                      
                    }   

                    if(grid!=null&&grid.top!=null) {
                        grid.top.setLabel();
                    }

  
            // A final pass sizes every column over both header and data.
            int noCols = table.filteredModel.getColumnCount();
            for(int i=0;i<noCols;i++)
                sheet.autoSizeColumn((short)i);
            
            // Saved only when a file is given; writeFile handles its own errors.
            if(file!=null)
                ExcelXGrid.writeFile(wb, file,0);
            
            
        }
        catch(Exception e) {
            
            // Errors reaching here are printed, and the partly filled workbook is still returned.
            e.printStackTrace();
        }
        return wb;
    }
    
    
    
   /**
    * Writes the workbook to file, truncating any existing content; errors are printed and not
    * rethrown, so callers get no exception on failure.
    */
   public static void writeFile(Workbook wb, File file, int antall) {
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
