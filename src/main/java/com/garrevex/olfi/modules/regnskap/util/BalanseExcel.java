/*
 * Builds an Excel (HSSF .xls) balance report. openFile adds one sheet per resultatObject to a new
 * workbook, writes it to a temporary file and passes its path to FileUtil.executeFile. getWorkBook
 * fills each sheet from the balanse.sql template: one detail row per account record, plus subtotal
 * rows from addGruppering whenever the nested group keys change. Those subtotal rows hold SUBTOTAL
 * formulas and form collapsible outline groups. The static styles are set by each getWorkBook call
 * and read by addGruppering and addCellHeader, so those helpers depend on getWorkBook having
 * created them first.
 */
package com.garrevex.olfi.modules.regnskap.util;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.customObjects.resultatObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.passwordGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.ss.usermodel.FillPatternType;

public class BalanseExcel {


    private SimpleDateFormat outputDate = new SimpleDateFormat("dd.MM.yyyy");
    private SimpleDateFormat griddate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Shared by all calls and reassigned on every getWorkBook call, so they always refer to styles
     * of the workbook most recently passed to getWorkBook.
     */
    public static HSSFCellStyle cs, header, groupStyle_level2, groupStyle_level1, groupStyle_level3, groupStyle_level4, groupStyle_small, groupStyle_BigDecimal;

    /**
     * Wraps the single object in a one-element array so it goes through the same path as a
     * multi-sheet export.
     */
    public static void openFile(resultatObject rr) {
        resultatObject x[] = new resultatObject[1];
        x[0] = rr;
        openFile(x);
    }

    /**
     * Each element adds its own sheet, in array order. Any exception is printed and not rethrown,
     * so the caller gets no signal that the export failed.
     */
    public static void openFile(resultatObject[] x) {
        try {
            HSSFWorkbook wb = new HSSFWorkbook();
            for (int i = 0; i < x.length; i++) {
                resultatObject rr = x[i];
                getWorkBook(rr, wb);
            }
            // The random text only extends the prefix; createTempFile adds its own unique part and
            // the .xls suffix, and deleteOnExit removes the file when the JVM exits.
            File ff = File.createTempFile("balanse" + passwordGenerator.getRandomPassword(), ".xls");
            ff.deleteOnExit();
            FileOutputStream out = new FileOutputStream(ff);
            wb.write(out);
            out.close();
            FileUtil.executeFile(ff.getAbsolutePath());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one sheet for rr to wb. XAARX, XPFRAX and XPTILX take getAarfra, getPeriodefra and
     * getPeriodetil, and ZAVDX becomes a department filter or nothing. XRESKONTOX takes the
     * account from regnskapUtil.getFirmaKonto(6). Query errors are printed, not rethrown, and
     * jdata is closed in the finally block. The sheet is created before the query, so it stays in
     * the workbook even when the query fails.
     */
    public static void getWorkBook(resultatObject rr, HSSFWorkbook wb) {
        String b = ResourceManager.readTextFromFile("resources/datasql/balanse.sql");
        b = b.replaceAll("XAARX", "" + rr.getAarfra());
        b = b.replaceAll("XPFRAX", "" + rr.getPeriodefra());
        b = b.replaceAll("XPTILX", "" + rr.getPeriodetil());
        if (rr.getAvdeling() != null && rr.getAvdeling().length() != 0) {
            // Single quotes in the department are doubled, the SQL way to write a quote inside a
            // string literal, so a value such as A'B stays one literal.
            b = b.replaceAll("ZAVDX", " and kontoposter.AVDELING ='" + rr.getAvdeling().replace("'", "''") + "' ");

        } else {
            b = b.replaceAll("ZAVDX", "");
        }

        // The same number is compared with each record's KONTOID below, but only to print a marker
        // line.
        int resultatkonto = regnskapUtil.getFirmaKonto(6);
        b = b.replaceAll("XRESKONTOX", "" + resultatkonto);


        // A null department ends up in the sheet name as the text "null", and two objects with the
        // same year and department would give a duplicate sheet name, so the later sheet gets its
        // sheet number in front. Names are cut to Excel's 31 characters before they are compared.
        String sheetName = WorkbookUtil.createSafeSheetName("Balanse " + rr.getAarfra() + " " + rr.getAvdeling());
        if (wb.getSheetIndex(sheetName) >= 0) {
            sheetName = WorkbookUtil.createSafeSheetName((wb.getNumberOfSheets() + 1) + " " + sheetName);
        }
        HSSFSheet s = wb.createSheet(sheetName);
        HSSFPrintSetup ps = s.getPrintSetup();
        ps.setPaperSize((short) 9); // A4 paper size

        HSSFRow r = null;
        HSSFCell c = null;

        HSSFDataFormat df = wb.createDataFormat();

        // Amount cells use the custom format '### ### ##0': whole numbers with spaces between
        // thousands, so 1234567 shows as 1 234 567 and decimals are rounded away in display.
        groupStyle_BigDecimal = wb.createCellStyle();
        groupStyle_BigDecimal.setDataFormat(df.getFormat("### ### ##0"));

        HSSFCellStyle cellStyleDate = wb.createCellStyle();  // mmddyy
        cellStyleDate.setDataFormat(HSSFDataFormat.getBuiltinFormat("m/d/yy"));

        HSSFFont f = wb.createFont();
        f.setFontHeightInPoints((short) 10);
        f.setColor((short) 0x9);
        f.setBold(true);

        HSSFFont headerfont = wb.createFont();
        headerfont.setFontHeightInPoints((short) 18);
        headerfont.setColor((short) 0x8);
        headerfont.setBold(true);

        HSSFFont liten_1 = wb.createFont();
        liten_1.setFontHeightInPoints((short) 8);
        liten_1.setColor((short) 0x8);


        HSSFFont f2 = wb.createFont();
        f2.setFontHeightInPoints((short) 9);
        f2.setColor((short) 0x8);

        HSSFCellStyle cs2 = wb.createCellStyle();
        cs2.setFont(f2);

        header = wb.createCellStyle();
        header.setFont(headerfont);

        HSSFFont tf = wb.createFont();
        tf.setFontHeightInPoints((short) 11);
        tf.setColor((short) 0x0009);

        groupStyle_level1 = wb.createCellStyle();
        groupStyle_level1.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        groupStyle_level1.setFillForegroundColor((short) 63);
        groupStyle_level1.setFont(tf);
        groupStyle_level1.setDataFormat(df.getFormat("### ### ##0"));

        HSSFFont mf = wb.createFont();
        mf.setFontHeightInPoints((short) 10);
        mf.setColor((short) 0x0008);

        groupStyle_level2 = wb.createCellStyle();
        groupStyle_level2.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        groupStyle_level2.setFillForegroundColor((short) 0x16);
        groupStyle_level2.setFont(mf);
        groupStyle_level2.setDataFormat(df.getFormat("### ### ##0"));


        HSSFFont sf = wb.createFont();
        sf.setFontHeightInPoints((short) 10);
        sf.setColor((short) 0x8);
        sf.setItalic(true);

        groupStyle_level3 = wb.createCellStyle();
        groupStyle_level3.setFont(sf);
        groupStyle_level3.setDataFormat(df.getFormat("### ### ##0"));


        HSSFFont lf = wb.createFont();
        lf.setFontHeightInPoints((short) 9);
        lf.setColor((short) 0x8);
        groupStyle_level4 = wb.createCellStyle();
        groupStyle_level4.setFont(lf);
        groupStyle_level4.setDataFormat(df.getFormat("### ### ##0"));

        // Used for the column headings through addCellHeader, with its own two-decimal format '#
        // ##0.00'.
        cs = wb.createCellStyle();
        cs.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        cs.setFillBackgroundColor((short) 0x8);
        cs.setFont(f);
        cs.setDataFormat(df.getFormat("# ##0.00"));

        groupStyle_small = wb.createCellStyle();
        groupStyle_small.setFont(liten_1);
        groupStyle_small.setDataFormat(df.getFormat("### ### ##0"));

        // Indexes are zero-based, so this merges A1:D1 for the title in the first row.
        s.addMergedRegion(new CellRangeAddress(0, (short) 0, 0, (short) 3));
        r = s.createRow((short) 0); //header
        c = r.createCell((short) 0);
        c.setCellStyle(header);
        c.setCellValue("Balanse");

        c = r.createCell((short) 4);
        c.setCellValue("Firma:");
        c = r.createCell((short) 5);
        c.setCellValue(Workbench.getFirma().getNavn());
        r = s.createRow((short) 1);
        c = r.createCell((short) 4);

        c.setCellValue("Orgnr:");
        c = r.createCell((short) 5);

        c.setCellValue(Workbench.getFirma().getOrgnr());


        //************************************************************************************ Periode
        r = s.createRow((short) 2);
        c = r.createCell((short) 4);
        c.setCellValue("Periode:");
        c = r.createCell((short) 5);

        c.setCellValue(rr.getPeriodefra() + " - " + rr.getPeriodetil() + ", " + rr.getAarfra());



        // Row index 3 is left empty and the headings go in index 4.
        r = s.createRow((short) 4);

        // The Konto heading spans columns B and C: subtotal labels go in B and account ids in C.
        s.addMergedRegion(new CellRangeAddress(4, (short) 4, 1, (short) 2));


        addCellHeader("", r, 0);
        addCellHeader("Konto", r, 1);
        addCellHeader("Navn", r, 3);
        addCellHeader("Inng. saldo", r, 4);
        addCellHeader("Saldo i perioden", r, 5);
        addCellHeader("Saldo", r, 6);
        int periodefra = rr.getPeriodefra();
        int periodetil = rr.getPeriodetil();
        // Index of the last row used. Every step adds 1 before writing, so the first detail row is
        // index 6 and index 5 stays blank.
        int row = 5;

        jData jdata = new jData();
        try {
            System.out.println(b);
            jdata.query(b);
            String konto = null;
            int kontoFra = 6;
            // The From markers hold where each open group starts. kontoFra is the index of the
            // account's first detail row, while the groupGr values hold the index just before
            // their first row.
            int groupGr0From = 0, groupGr1From = 0, groupGr2From = 0;
            String kontonavn = "";
            // Current RAPPORTGRUPPEID, HOVEDGRUPPE and OVERGRUPPE keys; 0 means no group has been
            // opened yet.
            int grl2 = 0, grl1 = 0, grl0 = 0;
            String grl2name = "", grl1name = "", gr0name = "";
            // With an empty result gotoFirst is false, and the sheet keeps only the title and
            // headings.
            if (jdata.gotoFirst()) {
                do {
                    String ID = jdata.getPropertyString("KONTOID");
                    // Only prints a marker to standard error; it does not change what is written.
                    if (ID.equals(resultatkonto + "")) {
                        System.err.println("Her er resultatkontoen!!!!!!");
                    }
                    // Only records with RESULTATBALANSE equal to 1 are written. Others are skipped
                    // but still advance the loop.
                    int resbal = jdata.getPropertyint("RESULTATBALANSE");
                    if (resbal == 1) {
                        // The first record sets konto and kontoFra = row + 1 = 6. A later record
                        // with a different KONTOID (case ignored) first closes the previous
                        // account with a subtotal at row + 1. Example: details at 6 and 7 give a
                        // subtotal at 8 over E7:E8, and kontoFra becomes 9, where the next detail
                        // row goes.
                        if (konto == null) {
                            konto = ID;
                            kontoFra = row + 1;
                        } else if (!konto.equalsIgnoreCase(ID)) {
                            try {
                                row = row + 1;
                                addGruppering(1, 1, row, konto, kontonavn, kontoFra, s, r, c);
                                kontoFra = row + 1;
                            } catch (Exception e) {

                            }
                            konto = ID;
                        }
                        // The first written record opens the report group. Its marker is the row
                        // before the group's first detail row, which is why addGruppering gets
                        // groupGr1From + 1.
                        if (grl2 == 0) {
                            grl2 = jdata.getPropertyint("RAPPORTGRUPPEID");
                            grl2name = jdata.getPropertyString("KONTOSORTNAVN");
                            groupGr1From = row;
                        }


                        // On a RAPPORTGRUPPEID change the previous group's subtotal goes one row
                        // down, then one more row is skipped as a blank spacer. kontoFra moves
                        // down by the same two rows so the open account still starts at its next
                        // detail row, and the new group begins at the current row.
                        if (jdata.getPropertyint("RAPPORTGRUPPEID") != grl2) {
                            row = row + 1;
                            kontoFra = kontoFra + 1;
                            addGruppering(2, 0, row, grl2name, "", groupGr1From + 1, s, r, c);
                            row = row + 1;
                            kontoFra = kontoFra + 1;
                            groupGr1From = row;
                            grl2 = jdata.getPropertyint("RAPPORTGRUPPEID");
                            grl2name = jdata.getPropertyString("KONTOSORTNAVN");
                        }

                        if (grl1 == 0) {
                            grl1 = jdata.getPropertyint("HOVEDGRUPPE");
                            grl1name = jdata.getPropertyString("HOVEDGRUPPENAVN");
                            groupGr2From = row;
                        }

                        // Same pattern one level up. The HOVEDGRUPPE subtotal and its spacer are
                        // inserted, and each lower-level marker moves down by the two inserted
                        // rows.
                        if (jdata.getPropertyint("HOVEDGRUPPE") != grl1) {
                            row = row + 1;
                            groupGr2From = groupGr2From + 1;
                            kontoFra = kontoFra + 1;
                            groupGr1From = groupGr1From + 1;
                            addGruppering(0, 0, row, grl1name, "", groupGr2From, s, r, c);
                            row = row + 1;
                            groupGr2From = groupGr2From + 1;
                            kontoFra = kontoFra + 1;
                            groupGr1From = groupGr1From + 1;
                            groupGr2From = row;
                            grl1 = jdata.getPropertyint("HOVEDGRUPPE");
                            grl1name = jdata.getPropertyString("HOVEDGRUPPENAVN");

                        }


                        if (grl0 == 0) {
                            grl0 = jdata.getPropertyint("OVERGRUPPE");
                            gr0name = jdata.getPropertyString("OVERGRUPPENAVN");
                            groupGr0From = row;
                        }
                        // Top level: an OVERGRUPPE change writes a type 9 subtotal and shifts all
                        // lower markers the same way. The checks run from the account level
                        // upward, so when several keys change on one record the subtotals appear
                        // innermost first.
                        if (jdata.getPropertyint("OVERGRUPPE") != grl0) {
                            row = row + 1;
                            groupGr2From = groupGr2From + 1;
                            kontoFra = kontoFra + 1;
                            groupGr1From = groupGr1From + 1;
                            groupGr0From = groupGr0From + 1;
                            addGruppering(9, 0, row, gr0name, "", groupGr0From, s, r, c);
                            row = row + 1;
                            groupGr2From = groupGr2From + 1;
                            kontoFra = kontoFra + 1;
                            groupGr1From = groupGr1From + 1;
                            groupGr0From = row;
                            grl0 = jdata.getPropertyint("OVERGRUPPE");
                            gr0name = jdata.getPropertyString("OVERGRUPPENAVN");

                        }


                        // Detail row: account id in C and name in D, then the amounts in E
                        // (ingsaldo), F (perioden) and G (saldo), matching the headings.
                        row = row + 1;
                        r = s.createRow(row);
                        c = r.createCell((short) 2);
                        c.setCellValue(ID);
                        c.setCellStyle(groupStyle_small);
                        c = r.createCell((short) 3);
                        c.setCellValue(jdata.getPropertyString("KONTONAVN"));
                        // Kept so the account subtotal, written only when the next account starts,
                        // can show this name.
                        kontonavn = jdata.getPropertyString("KONTONAVN");
                        c.setCellStyle(groupStyle_small);
                        c = r.createCell((short) 5);
                        BigDecimal p = jdata.getPropertyBigDecimalNotNull("perioden");
                        // When getSnufortegn() is true every amount is negated, so 1500 is written
                        // as -1500. Amounts are stored as double.
                        if (rr.getSnufortegn()) {
                            p = p.negate();
                        }
                        c.setCellValue(p.doubleValue());
                        c.setCellStyle(groupStyle_small);

                        c = r.createCell((short) 6);
                        p = jdata.getPropertyBigDecimalNotNull("saldo");
                        if (rr.getSnufortegn()) {
                            p = p.negate();
                        }
                        c.setCellValue(p.doubleValue());
                        c.setCellStyle(groupStyle_small);
                        c = r.createCell((short) 4);
                        p = jdata.getPropertyBigDecimalNotNull("ingsaldo");
                        if (rr.getSnufortegn()) {
                            p = p.negate();
                        }
                        c.setCellValue(p.doubleValue());

                        c.setCellStyle(groupStyle_small);

                    }
                } while (jdata.gotoNext());
                // After the last record each open level is closed, innermost first, two rows apart
                // so a blank row separates them. Type 10 uses the same style as type 9 but leaves
                // its outline group expanded.
                addGruppering(1, 1, row + 1, konto, kontonavn, kontoFra, s, r, c);
                addGruppering(2, 0, row + 3, grl2name, "", groupGr1From + 1, s, r, c);
                addGruppering(0, 0, row + 5, grl1name, "", groupGr2From + 1, s, r, c);
                addGruppering(10, 0, row + 7, gr0name, "", groupGr0From, s, r, c);

            }

            // POI widths are in 1/256 of a character. 512 is about 2 characters for the indent
            // columns A and B, 7 * 1024 about 28 for names in D, and 3 * 1024 about 12 for amounts
            // in E to G; column C keeps the default width.
            s.setColumnWidth((short) 0, (short) 512);
            s.setColumnWidth((short) 1, (short) 512);

            s.setColumnWidth((short) 3, (short) (7 * 1024));
            s.setColumnWidth((short) 4, (short) (3 * 1024));
            s.setColumnWidth((short) 5, (short) (3 * 1024));
            s.setColumnWidth((short) 6, (short) (3 * 1024));
        } catch (Exception eff) {
            eff.printStackTrace();
        } finally {
            jdata.close();
        }


    }

    /**
     * Writes one subtotal row at index row and outlines rows fra to row - 1 above it. type picks
     * the style: 0 uses level2, 2 uses level3, 1 uses level4, and 9 and 10 use level1. The label
     * goes in LabelColumn and kontonavn two columns to the right. r and c are only reassigned
     * locally; Java passes them by value, so the caller's variables are untouched.
     */
    private static void addGruppering(int type, int LabelColumn, int row, String konto, String kontonavn, int fra, HSSFSheet s, HSSFRow r, HSSFCell c) {
        HSSFCellStyle tt = null;
        if (type == 0) {
            tt = groupStyle_level2;
        }
        if (type == 2) {
            tt = groupStyle_level3;
        }
        if (type == 1) {
            tt = groupStyle_level4;
        }
        if (type == 9) {
            tt = groupStyle_level1;
        }
        if (type == 10) {
            tt = groupStyle_level1;
        }
        r = s.createRow(row);
        c = r.createCell((short) LabelColumn);
        c.setCellStyle(tt);
        c.setCellValue(konto);

        c = r.createCell((short) (LabelColumn + 2));
        c.setCellStyle(tt);
        c.setCellValue(kontonavn);

        c = r.createCell((short) 4);
        c.setCellStyle(tt);
        // fra is a zero-based index but formulas use one-based Excel rows, so E(fra+1) is row fra
        // itself and E(row) is the row just above this one. Example: fra 6 and row 9 give
        // SUBTOTAL(9,E7:E9), the sum of indices 6 to 8. Function 9 sums while skipping other
        // SUBTOTAL cells, so nested subtotals are not counted twice.
        c.setCellFormula("SUBTOTAL(9,E" + (fra + 1) + ":E" + row + ")");

        c = r.createCell((short) 5);
        c.setCellStyle(tt);
        c.setCellFormula("SUBTOTAL(9,F" + (fra + 1) + ":F" + row + ")");

        c = r.createCell((short) 6);
        c.setCellStyle(tt);
        c.setCellFormula("SUBTOTAL(9,G" + (fra + 1) + ":G" + row + ")");


        // Account subtotals (label in column 1) merge B:C. Rows with no name merge A:D for the
        // label, and the next row is created as the blank spacer.
        if ( LabelColumn == 1) {
            s.addMergedRegion(new CellRangeAddress(row, row, 1, (short) 2));
        }
        if (kontonavn == null || kontonavn.length() == 0) {
            s.addMergedRegion(new CellRangeAddress(row, row, (short) 0, (short) 3));
            r = s.createRow(row + 1);
        }
        // Outlines exactly the rows the formulas sum. Every type collapses the group except 10,
        // whose later call with false leaves the top-level group open.
        s.groupRow(fra, row - 1);
        s.setRowGroupCollapsed(fra, true);
        if (type == 0) {
            s.setRowGroupCollapsed(fra, true);
        }
        if (type == 2) {
            s.setRowGroupCollapsed(fra, true);
        }
        if (type == 1) {
            s.setRowGroupCollapsed(fra, true);
        }
        if (type == 9) {
            s.setRowGroupCollapsed(fra, true);
        }

        if (type == 10) {
            s.setRowGroupCollapsed(fra, false);
        }
    }

    private static void addCellHeader(String name, HSSFRow r, int id) {
        HSSFCell c = r.createCell((short) id);
        c.setCellValue(name);
        c.setCellStyle(cs);
    }

}
