/*
 * Imports hour registrations from the first sheet of a binary .xls workbook into timer records.
 * processSource skips the first row the iterator returns and turns each later row into a
 * StasTimerModel through parseLine and the poiGet* cell readers. Parse errors and validation
 * errors go into one shared StringBuilder. validateModel may create a missing project as a side
 * effect, and it rejects rows already imported, unknown wage types (lønnsart) and unknown sellers.
 * Valid models become timers through parseStasTimerToGarrevexTimer, but nothing is saved unless no
 * error text was gathered for the whole file. Projects created during validation are saved before
 * that check.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;

public class StasTimer extends AbstractSourceProcessor {

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Day.month.two-digit-year hours:minutes pattern read by parseTimestamp; it is an instance
     * field, so calls on one processor instance share it.
     */
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yy HH:mm");

    /**
     * Parses every row first and then validates every model, so one ProcessingException can report
     * all problems in the file together; timers are saved only after the whole file passed.
     */
    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        InputStream is = new ByteArrayInputStream(source);

        List<timerObject> timer = new ArrayList<>();
        try {

            // Reading the bytes as HSSF can raise IOException, which the outer catch turns into a
            // ProcessingException with the same message prefix as row errors.
            HSSFWorkbook wb = new HSSFWorkbook(is);
            HSSFSheet ws = wb.getSheetAt(0);

            final int startRow = 1;
            // Counts the rows handed out by the iterator, starting at 1, so the `currentRow > 1`
            // test skips the first one (the header). rowIterator yields only rows that exist in
            // the sheet, so this skips the first existing row even when the sheet's top row is
            // empty.
            int currentRow = 1;

            Iterator rows = ws.rowIterator();
            List<StasTimerModel> list = new ArrayList();
            StringBuilder exceptions = new StringBuilder();
            while (rows.hasNext()) {
                System.out.println(currentRow);
                HSSFRow row = (HSSFRow) rows.next();
                if (row != null && currentRow > 1) {
                    // Any ParseException or RuntimeException from one row is logged and appended,
                    // and the loop goes on. Examples are a NumberFormatException from a
                    // non-numeric text cell, the IllegalArgumentException from
                    // poiGetCellDoubleValue, or a NullPointerException from a missing cell.
                    try {
                        list.add(parseLine(row));
                    } catch (ParseException | RuntimeException ex) {
                        Logger.getLogger(StasTimer.class.getName()).log(Level.SEVERE, null, ex);
                        //feil i linje..
                        exceptions.append("\nFeil ved innlesing av fil :" + ex.getMessage());
                    }
                }
                currentRow++;
            }
            //model parsed, now validate
            for (StasTimerModel model : list) {
                // validateModel appends its own messages to the same builder, so a rejected model
                // also blocks saving through the check below.
                if (validateModel(model, exceptions)) {
                    //parse
                    timerObject time = parseStasTimerToGarrevexTimer(model);
                    timer.add(time);
                }
            }
            // One parse or validation error anywhere aborts the import before any timer is saved;
            // each message starts with a newline.
            if (exceptions.length() > 0) {
                throw new ProcessingException(elementId, exceptions.toString());
            }

            for (StasTimerModel model : list) {
                validateModel(model, exceptions);
            }

            // Runs only after all rows passed, and before any save.
            for (timerObject time : timer) {
                TimerUtil.setTimeTo(time);
            }

            // Timers are saved one at a time in file order.
            DBService<timerObject> db = new DBService<>(timerObject.class);
            for (timerObject time : timer) {
                db.lagre(time);
            }
        } catch (IOException ex) {
            Logger.getLogger(StasTimer.class.getName()).log(Level.SEVERE, null, ex);
            throw new ProcessingException(elementId, "\nFeil ved innlesing av fil :" + ex.getMessage());
        }

        // The result is built from the same list that was saved.
        return createImportResultWrapper(timer, job, timerObject.class.getCanonicalName());
    }

    /**
     * Reads a fixed 14-column layout by zero-based index. Columns 0, 3, 4, 5 and 10 are read by
     * helpers that dereference the cell, so a missing cell there throws NullPointerException,
     * while missing text columns become "". new BigDecimal(double) keeps the exact binary value:
     * 7.5 stays 7.5, but 0.1 becomes 0.1000000000000000055511151231257827021181583404541015625.
     */
    private StasTimerModel parseLine(HSSFRow row) throws ParseException {
        //projid, projname, empid, date, hour, paytotal, contname, prodId, proddescr, seddelid, timelid, descr, status, status2

        StasTimerModel stasTime = new StasTimerModel(poiGetCellIntValue(row.getCell(0)) + "", //projid (Kundeprosjekt)
                poiGetCellTextValue(row.getCell(1)), //projname
                poiGetCellTextValue(row.getCell(2)), //empid (selgerid)
                poiGetCellDateValue(row.getCell(3)), //Dato
                new BigDecimal(poiGetCellDoubleValue(row.getCell(4))), //Timer
                new BigDecimal(poiGetCellDoubleValue(row.getCell(5))), //Fakturert beløp
                poiGetCellTextValue(row.getCell(6)), //contname (Kundenavn)
                poiGetCellTextValue(row.getCell(7)), //prodid (Lønnsart)
                poiGetCellTextValue(row.getCell(8)), //Lønnsart besk.
                poiGetCellTextValue(row.getCell(9)), //Seddelid
                poiGetCellIntValue(row.getCell(10)), //timelid
                poiGetCellTextValue(row.getCell(11)), //descr
                poiGetCellTextValue(row.getCell(12)), //status
                poiGetCellTextValue(row.getCell(13)) //status2
        );
        System.out.println("fakturert : " + stasTime.getPaytotal());
        return stasTime;
    }

    /**
     * Fills a new timer from one validated model. timelid goes to fremmedref and seddelid to
     * fremmedref2, the pair validateModel searches for to detect re-imports.
     */
    private timerObject parseStasTimerToGarrevexTimer(StasTimerModel model) {
        DBService<timerObject> dbs = new DBService<>(timerObject.class);
        //selgerid / tidbrukt / tidfakturert / regdato / prosjekt / salgspris /lonnsartid
        timerObject timer = dbs.ny();
        timer.setProsjektid(model.getProjid());
        System.out.println("parseStasTimerToGarrevexTimer empid/selgerid: " + model.getEmpid() + " hour: " + model.getHour() + " fakturert : " + model.getPaytotal());
        timer.setSelgerid(model.getEmpid());
        timer.setLonnsartid(model.getProdid());
        timer.setRegdato(model.getDate());
        // Hours are stored as both time used and time invoiced.
        timer.setTidbrukt(model.getHour());
        timer.setTidfakturert(model.getHour());

        // The unit price is the invoiced amount divided by hours, kept at 4 decimals with half-up
        // rounding: 1250 / 7.5 gives 166.6667. Null or zero hours leave salgspris unset, which
        // avoids dividing by zero.
        if (model.getHour() != null && model.getHour().compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal unitprice = model.getPaytotal().divide(model.getHour(), 4, RoundingMode.HALF_UP);
            timer.setSalgspris(unitprice);
        }

        timer.setFremmedref2(model.getSeddelid());
        timer.setFremmedref(model.getTimelid()); //trenger egentlig bare bruke dette og kontrollere mot import spesifikt.
        //Kundenavn
        String info = "Kundenavn: " + model.getContname() + " prosdesc: " + model.getProddesc() + " descr: " + model.getDescr() + " status: " + model.getStatus() + " status2: " + model.getStatus2();
        // Null model fields appear as the text "null" through string concatenation.
        timer.setInfo(info);
        return timer;
    }

    /**
     * Returns the cell's date, derived by POI from the numeric value; a null cell throws
     * NullPointerException on the logging line.
     */
    private static Date poiGetCellDateValue(HSSFCell cell) throws ParseException {
        System.out.println("parseDate element : " + cell.getDateCellValue());
        return cell.getDateCellValue();
    }

    /**
     * Null or empty input gives null; other text is trimmed and parsed with dateTimeFormat, and a
     * mismatch raises ParseException.
     */
    private Timestamp parseTimestamp(String element) throws ParseException {
        if (element != null && element.length() > 0) {
            System.out.println("parseTimestamp element : " + element);
            return new Timestamp(dateTimeFormat.parse(element.trim()).getTime());
        }
        return null;
    }

    /**
     * A numeric cell gives its value, a string cell is parsed (non-numeric text throws
     * NumberFormatException), and a formula cell gives its cached numeric result. Any other type
     * throws with 1-based positions: zero-based column 4 of row 9 reports "kolonne 5, rad 10".
     */
    private static double poiGetCellDoubleValue(HSSFCell cell) {
        double v = -1;
        System.out.println("type: " + cell.getCellType() + " value: " + cell);
        if (cell.getCellType() == (Cell.CELL_TYPE_NUMERIC)) {
            v = cell.getNumericCellValue();
            return v;
        } else if (cell.getCellType() == (Cell.CELL_TYPE_STRING)) {
            return Double.parseDouble(cell.getStringCellValue());
        } else if (cell.getCellType() == (Cell.CELL_TYPE_FORMULA)) {
            return cell.getNumericCellValue();
        }
        throw new IllegalArgumentException("Mangler tallverdi i kolonne " + (cell.getColumnIndex() + 1) + ", rad " + (cell.getRowIndex() + 1));

    }

    /**
     * Numeric and formula values are truncated toward zero by the cast, so 12.9 gives 12. String
     * cells must hold a plain integer, because "12.0" throws NumberFormatException. Every other
     * cell type yields -1.
     */
    private static int poiGetCellIntValue(HSSFCell cell) {
        if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC || cell.getCellType() == Cell.CELL_TYPE_FORMULA) { //allowing for formulas..
            return (int) cell.getNumericCellValue();
        } else if (cell.getCellType() == (Cell.CELL_TYPE_STRING)) {
            return Integer.parseInt(cell.getStringCellValue());
        }
        return -1;
    }

    /**
     * A null cell gives "", and a numeric cell is truncated to integer text (1001.0 gives "1001").
     * Other types go to getStringCellValue.
     */
    private static String poiGetCellTextValue(HSSFCell cell) {
        if (cell != null) {
            if (cell.getCellType() == (Cell.CELL_TYPE_NUMERIC)) {
                return Integer.toString((int) cell.getNumericCellValue());
            }
            return cell.getStringCellValue();
        }
        return "";
    }

    //returnerer true hvis modellen er ok..
    private boolean validateModel(StasTimerModel model, StringBuilder exceptions) {
        boolean valid = true;

        System.out.println("prosjektsjekk.. : " + model.getProjid());
        // A missing project is created with the row's id and name instead of rejecting the row;
        // only a failed save makes the model invalid.
        if (!EntityService.exist(prosjektObject.class, model.getProjid())) {
            System.out.println("Prosjekt " + model.getProjid() + " finnes ikke!");

            DBService<prosjektObject> dbProj = new DBService<>(prosjektObject.class);
            prosjektObject ny = dbProj.ny();
            ny.setProsjektid(model.getProjid());
            ny.setNavn(model.getProjname());

            boolean lagre = dbProj.lagre(ny);
            if (!lagre) {
                exceptions.append("\nKlarte ikke å opprette Prosjektid: " + model.getProjid() + " Prosjektnavn: " + model.getProjname());
                valid = false;
            } else {
                System.out.println("Prosjekt lagret : " + ny.getProsjektid());
            }
        }

        System.out.println("->Timelisteid sjekk..." + model.getTimelid() + " seddelid : " + model.getSeddelid());
        // try-with-resources closes the query object even when the query throws.
        try (jData timeCheck = new jData()) {
            // single quotes doubled so the value stays inside the SQL literal
            String seddelid = model.getSeddelid() != null ? model.getSeddelid().replace("'", "''") : null;
            // timelid is an int and goes in unquoted, while seddelid is compared as a quoted
            // literal.
            String qry = "select timerid from timer where fremmedref=" + model.getTimelid() + " and fremmedref2='" + seddelid + "'";
            System.out.println("qry : " + qry);
            timeCheck.query(qry);
            // Any matching timer row means this timelid/seddelid pair was imported before.
            if (timeCheck.gotoFirst()) {
                exceptions.append("\nTime er importert fra før. Seddelid: " + model.getSeddelid() + " timelisteid: " + model.getTimelid());
                valid = false;
            }
        }

        //lønnsart
        System.out.println("Lønnsart sjekk..." + model.getProdid());
        // Because poiGetCellTextValue turns a missing cell into "", the empty test also catches an
        // absent wage-type column.
        if (model.getProdid() != null && model.getProdid().length() > 0) {
            if (!ExistUtils.doLonnsartExist(model.getProdid())) {
                exceptions.append("\nLønnsartid '" + model.getProdid() + "' eksisterer ikke");
                valid = false;
            }
        } else {
            exceptions.append("\nLønnsartid mangler i import data");
            valid = false;
        }

        //selger
        System.out.println("\nXXXXXselger sjekk..." + model.getEmpid());
        // Same rule for the seller id from column 2.
        if (model.getEmpid() != null && model.getEmpid().length() > 0) {
            if (!ExistUtils.doSelgerExist(model.getEmpid())) {
                exceptions.append("\nSelger '" + model.getEmpid() + "' eksisterer ikke");
                valid = false;
            }
        } else {
            exceptions.append("\nSelgerid mangler i import data");
            valid = false;
        }

        return valid;
    }

    /**
     * Holds one sheet row's raw values in column order, before they are validated and converted.
     */
    private class StasTimerModel {

        String projid;
        String projname;
        String empid;
        Date date;
        BigDecimal hour;
        BigDecimal paytotal;
        String contname;
        String prodid;
        String proddesc;
        String seddelid;
        int timelid;
        String descr;
        String status;
        String status2;

        /**
         * Argument order follows the column order used by parseLine.
         */
        public StasTimerModel(String projid, String projname, String empid, Date date, BigDecimal hour, BigDecimal paytotal, String contname, String prodid, String proddesc, String seddelid, int timelid, String descr, String status, String status2) {
            this.projid = projid;
            this.projname = projname;
            this.empid = empid;
            this.date = date;
            this.hour = hour;
            this.paytotal = paytotal;
            this.contname = contname;
            this.prodid = prodid;
            this.proddesc = proddesc;
            this.seddelid = seddelid;
            this.timelid = timelid;
            this.descr = descr;
            this.status = status;
            this.status2 = status2;
        }

        public String getProjid() {
            return projid;
        }

        public void setProjid(String projid) {
            this.projid = projid;
        }

        public String getProjname() {
            return projname;
        }

        public void setProjname(String projname) {
            this.projname = projname;
        }

        public String getEmpid() {
            return empid;
        }

        public void setEmpid(String empid) {
            this.empid = empid;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public BigDecimal getHour() {
            return hour;
        }

        public void setHour(BigDecimal hour) {
            this.hour = hour;
        }

        public BigDecimal getPaytotal() {
            return paytotal;
        }

        public void setPaytotal(BigDecimal paytotal) {
            this.paytotal = paytotal;
        }

        public String getContname() {
            return contname;
        }

        public void setContname(String contname) {
            this.contname = contname;
        }

        public String getProdid() {
            return prodid;
        }

        public void setProdid(String prodid) {
            this.prodid = prodid;
        }

        public String getProddesc() {
            return proddesc;
        }

        public void setProddesc(String proddesc) {
            this.proddesc = proddesc;
        }

        public String getSeddelid() {
            return seddelid;
        }

        public void setSeddelid(String seddelid) {
            this.seddelid = seddelid;
        }

        public int getTimelid() {
            return timelid;
        }

        public void setTimelid(int timelid) {
            this.timelid = timelid;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus2() {
            return status2;
        }

        public void setStatus2(String status2) {
            this.status2 = status2;
        }

    }

}
