/*
 * Reads customer rows from the "Excel report" sheet of an .xlsx file, turns each row into a new
 * order with one order line, and builds a fixed-width text report of the same rows. importXlsx
 * walks rows from index 6 until column B holds no usable id, checking the customer id, item id,
 * period and price as it goes and throwing on the first bad row. Orders are calculated and saved
 * only after the whole sheet has been read, and each one gets the same PDF, rendered from the
 * report by StringToPdf, as an attachment. The double and int cell helpers return -1 for cell
 * types they cannot read.
 */
package com.garrevex.olfi.modules.klargjoring.imports.kjeoy;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class KjeoyXlsxImporter {

    /**
     * Column widths in characters for the padded report. A report line is 8 × 12 + 40 + 25 = 161
     * characters wide.
     */
    private static final int DEFAULT_WIDTH = 12;
    private static final int PERIODE_WIDTH = 25;
    private static final int OPERATOR_NAME_WIDTH = 40;

    public static void importXlsx(File source) throws IOException, InvalidFormatException,  NotFoundException {

        // Orders are collected here and saved only after every row has passed its checks, so an
        // exception thrown in any row leaves nothing saved.
        List<OrdreDAO> daos = new ArrayList<OrdreDAO>();
        StringBuilder sb = new StringBuilder();

        try (FileInputStream fis = new FileInputStream(source)) {
            sb.append(StringUtils.leftPad("" + "BIN", DEFAULT_WIDTH, " "));
            sb.append(StringUtils.leftPad("" + "KundeID", DEFAULT_WIDTH, " "));
            sb.append(StringUtils.rightPad("" + "Navn", OPERATOR_NAME_WIDTH, " "));
            sb.append(StringUtils.rightPad("" + "Periode", PERIODE_WIDTH, " "));
            sb.append(StringUtils.rightPad("" + "Vareid", DEFAULT_WIDTH, " "));
            sb.append(StringUtils.leftPad("" + "Transer", DEFAULT_WIDTH, " "));
            sb.append(StringUtils.leftPad("" + "Beløp", DEFAULT_WIDTH, " "));
            sb.append(StringUtils.leftPad("" + "Endringer", DEFAULT_WIDTH, " "));
            sb.append(StringUtils.leftPad("" + "Gebyr", DEFAULT_WIDTH, " "));
            sb.append(StringUtils.leftPad("" + "SUM", DEFAULT_WIDTH, " ") + "\n");

            sb.append("-----------------------------------------------------");
            sb.append("-----------------------------------------------------");
            sb.append("----------------------------------------------------" + "\n");

            // If no sheet has this exact name, getSheet returns null and the first getRow throws
            // NullPointerException.
            XSSFWorkbook wb = new XSSFWorkbook(fis);
            XSSFSheet ws = wb.getSheet("Excel report");

            // Row indexes are zero-based, so index 6 is spreadsheet row 7. currentRow is
            // incremented as soon as the row is fetched, so it is 7 while the first row is
            // processed.
            int startRow = 6;
            int currentRow = 6;

            do {
                XSSFRow row = ws.getRow(currentRow++);
                int customerId = row == null || row.getCell(1) == null ? -1 : poiGetCellIntValue(row.getCell(1));

                if (customerId == -1) {
                    // currentRow is 7 only on the first pass, so an empty first data row is an
                    // error rather than an empty import.
                    if (currentRow == 7) {
                        throw new InvalidFormatException("[B1] should contain an customerId");
                    }
                    // The first row whose column B is not numeric or text ends the import, so
                    // customer rows must be contiguous from index 6. A row or cell that does not
                    // exist ends it as well.
                    break;
                }

                if (!EntityService.exist(kundeObject.class, customerId)) {
                    throw new NotFoundException("kunde " + customerId + " finnes ikke!");
                }

                // The DAO joins the list before the row's other checks run, but a later throw ends
                // importXlsx before any DAO is saved.
                OrdreDAO dao = new OrdreDAO();
                dao.ny();
                daos.add(dao);

                int operatorBIN = poiGetCellIntValue(row.getCell(0));
                String operatorName = poiGetCellTextValue(row.getCell(2));

                sb.append(StringUtils.leftPad("" + operatorBIN + "", DEFAULT_WIDTH, " "));
                // The two trailing spaces inside the 12-character field keep the right-aligned id
                // from touching the left-aligned name that follows.
                sb.append(StringUtils.leftPad("" + customerId + "  ", DEFAULT_WIDTH, " "));
                sb.append(StringUtils.rightPad("" + operatorName, OPERATOR_NAME_WIDTH, " "));

                hodeObject head = dao.getHodeModel();
                head.setOrdretypeid(200);
                head.setKundeid(customerId);
                // For example, BIN 4711 and the name "Nord" give the reference "4711-Nord".
                head.setVaaresref(operatorBIN + "-" + operatorName);
                linjeObject line = dao.getNewOrdreLinje();
                dao.addLinjeObject(line);

                String vareid = poiGetCellTextValue(row.getCell(4));
                if (!EntityService.exist(varerObject.class, vareid)) {
                    throw new NotFoundException("Vare " + vareid + " finnes ikke!");
                }
                line.setVareid(vareid);
                System.out.println("KJEØY XSLX IMPORT VAREID : " + vareid + " kundeid : " + customerId);
                try {
                    // Column D must hold two dd.MM.yyyy dates joined by " - "; for example,
                    // "01.01.2015 - 31.12.2015" gives the start and end on the order head. A
                    // missing separator makes split[1] throw, and any failure here, including a
                    // null cell, becomes InvalidFormatException. SimpleDateFormat is lenient by
                    // default, so "32.01.2015" is read as 01.02.2015. The period text is appended
                    // to the report before parsing.
                    String periode = poiGetCellTextValue(row.getCell(3));
                    sb.append(StringUtils.rightPad("" + periode, PERIODE_WIDTH, " "));
                    String[] split = periode.split(" - ");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
                    Date fromDate = simpleDateFormat.parse(split[0]);
                    Date toDate = simpleDateFormat.parse(split[1]);
                    line.setVarenavn(periode);
                    head.setAbofra(fromDate);
                    head.setAbotil(toDate);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new InvalidFormatException("[D3] should contain two dates, ie: '01.01.2015 - 31.12.2015': " + ex.getMessage());
                }

                sb.append(StringUtils.rightPad("" + vareid, DEFAULT_WIDTH, " "));

                sb.append(StringUtils.leftPad("" + poiGetCellBigdecimalValue(row.getCell(5)) + "", DEFAULT_WIDTH, " "));
                sb.append(StringUtils.leftPad("" + poiGetCellBigdecimalValue(row.getCell(6)) + "", DEFAULT_WIDTH, " "));
                sb.append(StringUtils.leftPad("" + poiGetCellBigdecimalValue(row.getCell(7)) + "", DEFAULT_WIDTH, " "));
                sb.append(StringUtils.leftPad("" + poiGetCellBigdecimalValue(row.getCell(8)) + "", DEFAULT_WIDTH, " "));

                try {
                    // Column J becomes the line's unit price and ends the report line. A null cell
                    // throws NullPointerException, and a cell that is neither numeric, text nor
                    // formula reads as -1. Both cases, and a stored value of exactly -1, end as
                    // InvalidFormatException, because the catch below also rewraps the
                    // empty-message exception thrown here.
                    BigDecimal linjebelop = poiGetCellBigdecimalValue(row.getCell(9));
                    line.setEnhetspris(linjebelop);
                    sb.append(StringUtils.leftPad("" + linjebelop + "", DEFAULT_WIDTH, " ") + "\n");
                    if (poiGetCellDoubleValue(row.getCell(9)) == -1) {
                        throw new InvalidFormatException("");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new InvalidFormatException("[J9] should contain a double: " + ex.getMessage());
                }

            } while (true);

        }

        // One PDF is built from the whole report, and the same bytes are attached to every created
        // order. If StringToPdf fails it returns null, and toByteArray then throws before any
        // order is saved.
        String filename = "kjeoyimport_.pdf";

        ByteArrayOutputStream pdfSource = StringToPdf(sb, filename);
        byte[] toByteArray = pdfSource.toByteArray();
        // Each order is calculated before it is saved, and the attachment is keyed by getHodeid(),
        // which is read after lagre. A failure partway through this loop leaves the earlier orders
        // saved.
        for (OrdreDAO dao : daos) {
            dao.calculateOrdre();
            dao.lagre(dao.getHodeModel());
            AttachmentUtil.addAttachment(toByteArray, filename, dao.getHodeModel().getHodeid(), Workbench.getUser().getSelgerid());
        }

        System.out.println(sb.toString());

    }

    /**
     * Formula cells return their cached numeric result through getNumericCellValue. Text is parsed
     * with Double.parseDouble, which throws NumberFormatException on non-numeric text. Blank,
     * boolean and error cells give -1, and a null cell throws NullPointerException.
     */
    private static double poiGetCellDoubleValue(XSSFCell cell) {
        System.out.println("type: " + cell.getCellType());
        if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
            return cell.getNumericCellValue();
        }
        if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
            return Double.parseDouble(cell.getStringCellValue());
        }
        if (cell.getCellType() == Cell.CELL_TYPE_FORMULA) {
            return cell.getNumericCellValue();
        }
        return -1;
    }

    /**
     * Going through Double.toString keeps the short decimal form: 2.345 becomes "2.345" and rounds
     * HALF_UP to 2.35, whereas new BigDecimal(2.345) would hold the exact binary value just below
     * it and round to 2.34. A -1 from poiGetCellDoubleValue comes back as -1.00.
     */
    private static BigDecimal poiGetCellBigdecimalValue(XSSFCell cell) {
        double value = poiGetCellDoubleValue(cell);
        BigDecimal bigDecimal = new BigDecimal(Double.toString(value));
        return bigDecimal.setScale(2, RoundingMode.HALF_UP);
    }

    private static int poiGetCellIntValue(XSSFCell cell) { //return -1 = empty cell
        // The cast truncates toward zero, so 1234.9 gives 1234. Text must parse as an int,
        // otherwise NumberFormatException escapes to importXlsx, so non-numeric text in column B
        // aborts the import instead of ending it.
        if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC || cell.getCellType() == Cell.CELL_TYPE_FORMULA) {
            return (int) cell.getNumericCellValue();
        }
        if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
            return Integer.parseInt(cell.getStringCellValue());
        }
        return -1;
    }

    /**
     * Numeric cells are truncated to int text, so an id stored as 1001.0 becomes "1001". All other
     * types rely on getStringCellValue.
     */
    private static String poiGetCellTextValue(XSSFCell cell) {
        if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
            return Integer.toString((int) cell.getNumericCellValue());
        }
        return cell.getStringCellValue();
    }

    /**
     * Reads the first sheet and copies only text cells into a two-column PDF table. Consecutive
     * text cells fill the table's rows two at a time, whatever source row they came from. The PDF
     * is then written to a fixed file path. DocumentException is logged and not rethrown.
     */
    private static void xlxsToPdf(File source) throws FileNotFoundException, IOException {
        try {
            try (FileInputStream fis = new FileInputStream(source)) {
                XSSFWorkbook my_xls_workbook = new XSSFWorkbook(fis);          //creating Workbook instance that refers to .xlsx file  

                XSSFSheet my_worksheet = my_xls_workbook.getSheetAt(0);          //creating a Sheet object to retrieve object  

                Iterator<Row> rowIterator = my_worksheet.iterator();

                com.lowagie.text.Document iText_xls_2_pdf = new com.lowagie.text.Document();

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                // The writer must be attached before open(), so that everything added afterwards
                // lands in the byte buffer.
                PdfWriter.getInstance(iText_xls_2_pdf, byteArrayOutputStream);

                iText_xls_2_pdf.open();

                PdfPTable my_table = new PdfPTable(2);
                PdfPCell table_cell;

                while (rowIterator.hasNext()) {
                    Row row = rowIterator.next();
                    System.out.println("eksporter");
                    Iterator<Cell> cellIterator = row.cellIterator();              //Fetching the cells, so iterating the cells.  

                    while (cellIterator.hasNext()) {
                        Cell cell = cellIterator.next();
                        switch (cell.getCellType()) {
                            case Cell.CELL_TYPE_STRING:                                         //if cell contents text data  
                                table_cell = new PdfPCell(new Phrase(cell.getStringCellValue()));
                                my_table.addCell(table_cell);
                                break;
                        }

                    }
                }

                iText_xls_2_pdf.add(my_table);

                // close() finishes the PDF, and the buffer is written out only after that.
                iText_xls_2_pdf.close();

                try (FileOutputStream f = new FileOutputStream(new File("c:\\BrileVel\\jalla.pdf"))) {
                    f.write(byteArrayOutputStream.toByteArray());
                }
            }
        } catch (DocumentException ex) {
            Logger.getLogger(KjeoyXlsxImporter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Renders each line of the text as its own paragraph in 6pt Courier with 10pt leading, on A4
     * with 5pt margins, and returns null on any exception. Courier's fixed width of 0.6 em keeps
     * the padded columns aligned: a 161-character line takes 161 × 3.6 = 579.6pt, inside the
     * roughly 585pt between the margins.
     */
    public static ByteArrayOutputStream StringToPdf(StringBuilder sb, String filename) {
        BufferedReader input = null;
        Document output = null;
        System.out.println("Convert text file to pdf");
        try {
            // getBytes() and InputStreamReader both use the platform default charset, so the text,
            // including the ø in the header, round-trips wherever that charset can encode it.
            InputStream is = new ByteArrayInputStream(sb.toString().getBytes());
            input = new BufferedReader(new InputStreamReader(is));
            output = new Document(PageSize.A4, 5, 5, 5, 5);

            ByteArrayOutputStream source = new ByteArrayOutputStream(10000);
            PdfWriter.getInstance(output, source);
            output.open();
            output.addAuthor("Garrevex ERP");
            output.addSubject("");
            output.addTitle("");
            float fntSize, lineSpacing;
            fntSize = (float) 6;
            lineSpacing = (float) 10;
            String line = "";
            while (null != (line = input.readLine())) {
                System.out.println(line);
                Paragraph p = new Paragraph(lineSpacing, line, FontFactory.getFont(FontFactory.COURIER, fntSize));
                p.setAlignment(Paragraph.ALIGN_JUSTIFIED);
                output.add(p);
            }
            // The document must be closed before the buffer holds a complete PDF, so close comes
            // before the return.
            output.close();
            input.close();
            return source;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
