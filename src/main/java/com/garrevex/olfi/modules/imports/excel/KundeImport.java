/*
 * Reads the first sheet of a binary Excel workbook into beans of the class given at construction,
 * then saves each bean through DBService. ImportFromExcel finds the header row. readExcelRecords
 * turns each following row into one bean, using lower-cased header texts as property names and
 * cutting string values to the database column size. importKunde chains the two steps and persists
 * the result. The class must have a no-argument constructor and be castable to both ObjectDataKey
 * and Model.
 */
package com.garrevex.olfi.modules.imports.excel;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.UpdateManager;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.ddlutils.model.Column;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class KundeImport
{

    /**
     * Bean class that is created for each row; it also picks the DBService and the database table
     * used for column sizes.
     */
    private Class type = null;

    public KundeImport(Class type)
    {
        this.type = type;
    }

    /**
     * Returns "" when the workbook could not be read or no header row was found, and "OK"
     * otherwise, even when there were no data rows to save.
     */
    public String importKunde(File excelFile)
    {
        List<Model> l = ImportFromExcel(excelFile);
        // The read error has already been reported to the user
        if (l == null) {
            return "";
        }
        DBService s = new DBService(type);
        for (int i = 0; i < l.size(); i++) {
            // Beans are saved one at a time in sheet row order.
            s.lagre(l.get(i));
        }
        return "OK";
    }

    /**
     * Returns null on any read failure, after showing an error box, and also returns null with no
     * message when none of the first 1000 rows has a header.
     */
    public List<Model> ImportFromExcel(File f)
    {
        try {
            // POIFSFileSystem reads only the binary OLE2 workbook format, so any other file format
            // fails here and ends in the error box.
            POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(f));
            HSSFWorkbook wb = new HSSFWorkbook(fs);
            HSSFSheet sheet = wb.getSheetAt(0);
            // Scans only the first 1000 rows for the first one whose first cell holds a string,
            // the header row; the records start on the row after it.
            for (int i = 0; i < 1000; i++) {
                HSSFRow row = sheet.getRow(i);
                if (row != null && row.getCell((short) 0) != null) {
                    // Type 1 is the POI string cell type, so rows whose first cell is numeric or
                    // blank are skipped. For example, with rows 0 and 1 empty and cell A3 holding
                    // text, records are read from index 3.
                    if (row.getCell((short) 0).getCellType() == 1) {
                        return readExcelRecords(sheet, i + 1);
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            MessageBox.createErrorMessageBox("Feil!", "Feil ved lesing av fil", e).showDialog();
            return null;
        }

    }

    /**
     * Builds one bean per row from row i until the first missing row, capped at 45000. The row
     * just above row i supplies the property names.
     */
    private List<Model> readExcelRecords(HSSFSheet sheet, int i) throws Exception
    {
        List<Model> itemlist = new ArrayList<Model>();
        // Header row; its cell texts become the property names for every data row.
        HSSFRow rowu = sheet.getRow(i - 1);
        int feil = 0;
        // This instance is only used to get the table name for column-size lookups; the cast fails
        // for any class that does not implement ObjectDataKey.
        ObjectDataKey z = (ObjectDataKey) type.newInstance();
        // Reading stops at the first missing row, so an entirely empty row ends the import even if
        // more data follows it.
        for (int u = i; u < 45000; u++) {
            // A new bean is made for every row, and it is added to the list even if none of its
            // cells could be set.
            Object k = type.newInstance();
            HSSFRow row = sheet.getRow(u);
            if (row == null) {
                break;
            }
            // Column index that advances with each header cell, pairing the header name with the
            // data cell beneath it.
            int iss = 0;
            Iterator is = rowu.cellIterator();
            while (is.hasNext()) {
                HSSFCell c = (HSSFCell) is.next();
                // Header texts are lower-cased to form property names, so a header "Name" sets
                // property "name".
                String cellenavn = c.getRichStringCellValue().toString().toLowerCase();
                try {

                    if (row.getCell((short) iss) != null) {

                        int typex = row.getCell((short) iss).getCellType();
                        // Numeric cells are only applied to int, boolean and String properties;
                        // for example 12.7 becomes 12 for an int, and 4711.0 becomes "4711" for a
                        // String, without the ".0". Other property types are skipped.
                        if (typex == HSSFCell.CELL_TYPE_NUMERIC) {
                            Double d = new Double(row.getCell((short) iss).getNumericCellValue());
                            PropertyDescriptor p = PropertyUtils.getPropertyDescriptor(k, cellenavn);
                            if (p != null) {
                                if (p.getPropertyType().getName().equalsIgnoreCase("int")) {
                                    BeanUtils.setProperty(k, cellenavn, d.intValue());
                                } else if (p.getPropertyType().getName().equalsIgnoreCase("boolean")) {
                                    BeanUtils.setProperty(k, cellenavn, d.intValue());
                                } else if (p.getPropertyType().getName().equalsIgnoreCase("java.lang.String")) {
                                    BeanUtils.setProperty(k, cellenavn, d.longValue() + "");
                                }
                            } else {
                                System.out.println("Finner ikke felt: " + cellenavn);
                            }

                        } else if (typex == HSSFCell.CELL_TYPE_STRING) {
                            String value = row.getCell((short) iss).getStringCellValue();
                            if (value != null) {
                                value = value.trim();
                            }
                            // The column is looked up by the lower-cased header name in the bean's
                            // table; when no such column exists, the value is stored untruncated.
                            Column col = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(z.getTable()).findColumn(cellenavn);
                            if (col != null) {
                                int yu = col.getSizeAsInt();

                                if (value != null && value.length() > yu) {
                                    // Cuts the value to the column size, for example a
                                    // 12-character value becomes its first 10 characters when the
                                    // column size is 10.
                                    value = value.substring(0, yu);
                                }
                            }
                            BeanUtils.setProperty(k, cellenavn, value);
                        }
                    }
                } catch (Exception e) {
                    // A failing cell is logged and skipped; the remaining cells of the row are
                    // still processed.
                    System.out.println(cellenavn);
                    e.printStackTrace();
                }
                iss++;
            }
            itemlist.add((Model) k);
        }
        System.out.println("Import Size: " + itemlist.size());
        return itemlist;
    }
}
