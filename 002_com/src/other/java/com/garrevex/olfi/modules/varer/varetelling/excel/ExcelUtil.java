/*
 * Writes a stock count to an Excel .xls workbook and reads counted quantities back from one, using
 * Apache POI's HSSF classes. Export builds a title block, a styled column header and one row per
 * count unit. Each row carries a formula for the difference between counted and system quantity,
 * followed by the unit's location names looked up in the database. Import finds the header row by
 * its "Lagerid" label and turns every later row with a numeric warehouse id and a numeric counted
 * quantity into a count record for the matching unit. CreateExcelTelleliste links the export to a
 * save dialog, a progress dialog and an offer to open the file.
 */
package com.garrevex.olfi.modules.varer.varetelling.excel;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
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

public class ExcelUtil {
  /**
   * Header cell style, shared by every export. setStyles replaces it with a style from the current
   * workbook, so it must run before addFieldHeader on each export.
   */
  private static HSSFCellStyle head;

  /**
   * eksporterer lista til en excel fil
   *
   * @param x
   */
  public static void ExportToExcel(ItemCount i, List<ItemCountUnit> items, File x, List<Warehouse> lagere, boolean onlylager) {
    // Builds the whole workbook in memory and writes it to the file in one step, so nothing is
    // written if building fails.
    HSSFWorkbook wb = new HSSFWorkbook();
    HSSFSheet sheet = wb.createSheet("Garrevex varetelling");

    // The sheet is scaled to fit one A4 page in height and width when printed.
    HSSFPrintSetup ps = sheet.getPrintSetup();
    ps.setPaperSize((short) HSSFPrintSetup.A4_PAPERSIZE);
    sheet.setAutobreaks(true);
    ps.setFitHeight((short) 1);
    ps.setFitWidth((short) 1);

    // Creates the header style first, because addFieldHeader applies it.
    setStyles(wb);
    // Each writer returns the next free row. The title block fills rows 0–3, the column header is
    // row 4, and data starts at row 5.
    int start = 0;
    start = addTopHeader(sheet, i, items, start);
    start = addFieldHeader(sheet, items, start);
    start = addRows(sheet, items, start, lagere,onlylager); 	// start er rad... men vi krever å vite kolonne for løsning
    // A write failure is shown in an error box and not rethrown, so the caller cannot tell whether
    // the export succeeded.
    try {
      // Write the output to a file
      FileOutputStream fileOut = new FileOutputStream(x);
      wb.write(fileOut);
      fileOut.close();
    } catch (IOException ex) {
      MessageBox.createErrorMessageBox("Feil", "Kunne ikke eksportere data grunnet feil", ex, false);
    }
  }

  /**
   * Header style: bold 10-point white text on a solid black fill, marked as locked.
   */
  private static void setStyles(HSSFWorkbook wb) {
    HSSFFont f = wb.createFont();
    f.setFontHeightInPoints((short) 10);
    f.setColor(HSSFColor.WHITE.index);
    f.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
    head = wb.createCellStyle();
    head.setLocked(true); // skrur på lås
    head.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
    head.setFillBackgroundColor(HSSFColor.BLACK.index);
    head.setFillForegroundColor(HSSFColor.BLACK.index);
    head.setFont(f);
  }

  /**
   * @param sheet is the sheet from the workbook
   * @param i     is the itemcount to export
   * @param start is the line to start on
   * @return next free row as int
   */
  private static int addTopHeader(HSSFSheet sheet, ItemCount i, List<ItemCountUnit> items, int start) {
    // Column 0 holds the labels and column 1 holds the company name, the count's name and the
    // count's description. It always uses four rows.
    HSSFRow row = sheet.createRow((short) start);
    row.createCell((short) 0).setCellValue("Garrevex varetelling");
    row = sheet.createRow((short) start + 1);
    row.createCell((short) 0).setCellValue("Klient:");
    row.createCell((short) 1).setCellValue(Workbench.getFirma().getNavn());
    row = sheet.createRow((short) start + 2);
    row.createCell((short) 1).setCellValue(i.getName());
    row.createCell((short) 0).setCellValue("Navn");
    row = sheet.createRow((short) start + 3);
    row.createCell((short) 1).setCellValue(i.getDescription());
    row.createCell((short) 0).setCellValue("Beskrivelse");
    return start + 4;
  }

  /**
   * Column 8 gets no header, and addRows writes nothing there either. Column 6, "Talt antall", is
   * filled in by the user and read back by readExcelRecords.
   */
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
    row.createCell((short) 10).setCellValue("Lokasjoner");
    // styling
    row.getCell((short) 0).setCellStyle(head);
    row.getCell((short) 1).setCellStyle(head);
    row.getCell((short) 2).setCellStyle(head);
    row.getCell((short) 3).setCellStyle(head);
    row.getCell((short) 4).setCellStyle(head);
    row.getCell((short) 5).setCellStyle(head);
    row.getCell((short) 6).setCellStyle(head);
    row.getCell((short) 7).setCellStyle(head);
    row.getCell((short) 9).setCellStyle(head);
    row.getCell((short) 10).setCellStyle(head);
    return start + 1;
  }

  /**
   * @param sheet
   * @param items
   * @param start
   * @param lagere settes kun hvis f.eks at vi skal plukke ut en gruppe, rent grafisk, ikke håndtering av lagerfilter. Dog må lagerene være åpne.
   * @return neste rad å bruke
   */
  private static int addRows(HSSFSheet sheet, List<ItemCountUnit> items, int start, List<Warehouse> lagere, boolean onlylager) {
    // z counts written rows, and teller holds the index of the last one written. columns is the
    // highest column index reached, starting at 10, the first location column.
    int teller = start;
    int z = 0;
    int columns = 10;


    for (int i = 0; i < items.size(); i++) {
      ItemCountUnit countRecord = items.get(i);
      final int id = countRecord.getWarehouseId();
      // filtrering er hermed skrudd på
      Set set = null;
      // When a warehouse list is given, it is copied and filtered to the warehouses whose id
      // equals this unit's warehouse id. If none match, the row is skipped. A null list means no
      // warehouse filtering.
      if (lagere != null) {
        set = new HashSet(lagere);
        Predicate<Warehouse> p = new Predicate<Warehouse>() {
          @Override
          public boolean evaluate(Warehouse t) {

            return t.getId() == id;
          }
        };
        CollectionUtils.filter(set, p);
      }
      // compareTo ignores scale, so a system quantity of 0.00 also counts as zero.
      int xr = countRecord.getPreStockCount().compareTo(BigDecimal.ZERO);

      boolean ok = false;
      // With onlylager set, units whose system quantity is zero are skipped even if their
      // warehouse matches.
      if (set == null || set.size() != 0)
        ok = true;

      // Her har vi skrudd på at kun varer med beholdning skal vises.
      if (onlylager) {
        if (xr == 0)
          ok = false;
      }

      if (ok) {
        // Written rows are packed together without gaps, so skipped units leave no empty rows.
        HSSFRow row = sheet.createRow((short) z + start);
        row.createCell((short) 0).setCellValue(countRecord.getWarehouseId());
        row.createCell((short) 1).setCellValue(countRecord.getWareHouseName());
        row.createCell((short) 2).setCellValue(countRecord.getStockGroupId());
        row.createCell((short) 3).setCellValue(countRecord.getStockId());
        row.createCell((short) 4).setCellValue(countRecord.getStockName());
        row.createCell((short) 5).setCellValue(countRecord.getPreStockCount().doubleValue());
        // Excel row numbers start at 1, hence the +1. The first data row, at index 5, gets the
        // formula "G6-F6", the counted quantity minus the system quantity.
        row.createCell((short) 7).setCellFormula("G" + (z + start + 1) + "-F" + (z + start + 1));
        row.createCell((short) 9).setCellValue(countRecord.getUnit());
        int j = 10;
        // Each location name gets its own column, from column 10 onward. This costs one database
        // query per written row.
        for (String locationName : getLocationsForMerchandiseAtStorage(countRecord.getStockId(), countRecord.getWarehouseId())) {
          if (columns < j)
            columns = j; // lagre hvor mange kolonner med lokasjoner vi har.
          row.createCell((short) j).setCellValue(locationName);
          j++; // pluss en kolonne hver gang
        }
        teller = z + start;
        z++;

      }

    }
    // Widens columns 0 up to, but not including, the highest location column reached.
    for (int k = 0; k < columns; k++) {
      sheet.autoSizeColumn((short) k); // juster bredden på kolonnene
    }

    // Returns the index after the last written row. If no row was written, teller is still start,
    // so the result is start + 1.
    return teller + 1;
  }

  public static List<itemcountrecordObject> ImportFromExcel(ItemCount ic, List<ItemCountUnit> items, File f) {
    try {
      // Reads only the first sheet. Any exception is printed and the method returns null. It also
      // returns null if no header is found.
      POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(f));
      HSSFWorkbook wb = new HSSFWorkbook(fs);
      HSSFSheet sheet = wb.getSheetAt(0);

      // Searches the first 1000 rows for a text cell in column 0 equal to "Lagerid" in any case,
      // the header that ExportToExcel writes.
      for (int i = 0; i < 1000; i++) {

        HSSFRow row = sheet.getRow(i);

        if (row != null)
          if (row.getCell(0) != null)
            if (row.getCell(0).getCellType() == row.getCell(0).CELL_TYPE_STRING) {
              String b = row.getCell(0).getStringCellValue();
              if (b != null) {
                if (b.equalsIgnoreCase("Lagerid")) // vi har funnet start
                {
                  // Reading starts at the header row itself. That row is skipped because its
                  // column 0 holds text, not a number.
                  return readExcelRecords(ic, items, sheet, i);
                }
              }
            }

      }
    } catch (Exception e) {
      e.printStackTrace();

    }

    return null;

  }

  private static List<itemcountrecordObject> readExcelRecords(ItemCount ic, List<ItemCountUnit> items, HSSFSheet sheet, int i) {
    List<itemcountrecordObject> itemlist = new ArrayList<itemcountrecordObject>();

    // Scans rows up to index 44999. A row counts only if column 0, the warehouse id, and column 6,
    // the counted quantity, are both numeric. Rows with an empty count cell are skipped.
    for (int u = i; u < 45000; u++) {
      HSSFRow row = sheet.getRow(u);

      if (row != null)
        if (row.getCell(0) != null)
          if (row.getCell(0).getCellType() == row.getCell(0).CELL_TYPE_NUMERIC)
            if (row.getCell(6) != null)
              if (row.getCell(6).getCellType() == row.getCell(6).CELL_TYPE_NUMERIC) {

                // vi har en rad med data trulig.

                ItemCountUnit c = null;
                try {
                  // The item number in column 3 is read as text first. If the cell is numeric, it
                  // is read as a double and turned into text, so 1234 becomes "1234.0" and may
                  // match no unit.
                  c = VaretellingUtil.findStockObject(items, row.getCell(3).getStringCellValue(), (int) row.getCell(0).getNumericCellValue());
                } catch (Exception e) {
                  System.out.println("Fikk numeric i String");
                  c = VaretellingUtil.findStockObject(items, row.getCell(3).getNumericCellValue() + "", (int) row.getCell(0).getNumericCellValue());
                }

                if (c != null) {
                  itemcountrecordObject v = new itemcountrecordObject();
                  v.setDatetime(new Timestamp(new Date().getTime()));
                  // The counted quantity is the cell's double value converted exactly to
                  // BigDecimal. The timestamp is the import time, and the user comes from the
                  // logged-in session.
                  v.setItemcount(new BigDecimal(row.getCell(6).getNumericCellValue()));
                  v.setItemcountid(ic.getId());
                  v.setItemid(c.getStockId());
                  // The item id and name come from the matched unit rather than the sheet, so
                  // edits to those cells are ignored.
                  v.setItemname(GenerateNullRecord.clean(c.getStockName()));
                  v.setKildeid(VaretellingUtil.source_excel);
                  v.setUserid(Workbench.getUser().getSelgerid());
                  v.setUsername(Workbench.getUser().getNavn());
                  v.setWarhouseid(Integer.valueOf(c.getWarehouseId()));
                  itemlist.add(v);
                } else
                  System.err.println("Klarer ikke \u00e5 lese row");
              }

    }
    return itemlist;
  }

  public static List<String> getLocationsForMerchandiseAtStorage(String merchandiseID, int warehouseID) {
    // Returns the location names that varelokasjon links to this item in this warehouse. The list
    // is empty when there are none.
    List<String> list = new ArrayList<String>();
    jData sql = new jData();
    try {
      StringBuffer query = new StringBuffer(200);
      query.append("SELECT LOKASJONID FROM varelokasjon WHERE LAGERID = '");
      query.append(warehouseID);
      query.append("'");
      query.append("AND VAREID='");
      // doble apostrofer slik at varenummeret ikke kan bryte ut av strengen
      query.append(merchandiseID == null ? null : merchandiseID.replace("'", "''"));
      query.append("'");

      sql.query(query.toString());
      if (sql.gotoFirst()) {
        do {
          // Each LOKASJONID is translated to its display name through RecordNameUtil.
          list.add(RecordNameUtil.getLokasjonsNavn(sql.getPropertyString("LOKASJONID")));
        } while (sql.gotoNext());
      }
    } finally {
      // The database handle is closed even if the query throws.
      sql.close();
    }

    return list;
  }


  public static void CreateExcelTelleliste(final ItemCount itemcount, final List<Warehouse> lagere, final boolean onlylager) {
    // Opens a save dialog filtered to Excel files. Nothing happens if the user cancels.
    FileChooserAction fca = new FileChooserAction("lagertelling");
    fca.setSaveDialog(true);
    fca.getJFileChooser().setFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexExcel));
    fca.actionPerformed(null);
    if (fca.isResultApproved()) {
      // Adds the .xls extension to the chosen file name when it lacks one.
      final File outputFile = FileUtil.ensureExtension(fca.getSelectedFile(), "xls");
      final ZProgressDialog progress = MessageBox.createProgressBar("Eksporter data");
      // The export runs as a progress-dialog task and always exports the count's own unit list.
      progress.addTask(new Runnable() {
        @Override
        public void run() {
          progress.setProgressText("Eksporter lagertelling til '" + outputFile.getAbsolutePath() + "'");
          ExportToExcel(itemcount, itemcount.getItemCountUnitList(), outputFile, lagere, onlylager);
        }
      });
      progress.showDialog();
      // After showDialog returns, the user is asked whether to open the written file with the
      // system's default program.
      if (QuestionDialogHelper.showQuestionMessageBox("\u00c5pne fil", "\u00d8nsker du \u00e5 \u00e5pne filen ")) {
        FileUtil.executeFile(outputFile);
      }
    }
  }
}
