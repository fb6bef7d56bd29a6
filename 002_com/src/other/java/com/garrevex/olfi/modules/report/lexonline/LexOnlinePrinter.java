/*
 * Turns an order head into label-printer text and sends it to the printer named in the shipment
 * options. printPackageLabels picks one of three label layouts from the customer's label type. It
 * builds one LexOnlinePrintJob per package, taken either from the package count or from SSCC rows
 * in the database, and concatenates their records. For types 1 and 2 the whole batch is repeated
 * to the configured copy count. print then finds the print service by exact name and streams the
 * text as raw bytes, waiting until the job finishes. main sends a fixed file to a fixed printer
 * name through the same steps.
 */
package com.garrevex.olfi.modules.report.lexonline;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.options.ShipmentMessageOptionsPage;

import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;

import org.icepdf.ri.common.PrintJobWatcher;

public class LexOnlinePrinter {

    /**
     * Type 0 throws, and types 1 to 3 each append one record per package to sb. Any other type
     * value builds no records, and print receives an empty string.
     */
    public static void printPackageLabels(hodeObject head) throws NotFoundException, PrintException {
        int packageLabelType = KundeUtils.getPackageLabelType(head.getKundeid());

        if (packageLabelType == 0) {
            throw new IllegalArgumentException("Kunden '" + head.getKundeid() + "' har benytter ikke pakkeetikket!");
        }

        StringBuilder sb = new StringBuilder();

        // One label per package in the head's count, numbered from 1: with 3 packages the labels
        // read "1 AV 3", "2 AV 3" and "3 AV 3". A count of 0 builds nothing.
        if (packageLabelType == 1) {
            for (int i = 0; i < head.getAntall_pakker(); i++) {
                // The type line is the label type with a leading zero, so type 1 gives "01".
                LexOnlinePrintJob lop = new LexOnlinePrintJob("0" + packageLabelType);

                lop.addData(head.getOrdrenr());
                lop.addData(head.getKundeid());
                lop.addData(head.getNavn());
                lop.addData(head.getAdresse1());
                lop.addData(head.getPostnrid());
                lop.addData(head.getPoststed());
                // The PO number is written twice: here as is, where null becomes a blank line, and
                // on the next line with "0" in place of a null or empty value.
                lop.addData(head.getPonumber());

                lop.addData(head.getPonumber() == null || head.getPonumber().isEmpty() ? "0" : head.getPonumber());
                lop.addData(head.getHentenavn());
                lop.addData(head.getLevertnavn());
                lop.addData(head.getLevertadresse1());
                lop.addData(head.getLevertpostnrid());
                lop.addData(head.getLevertpoststed());

                lop.addData((i + 1) + " AV " + head.getAntall_pakker());

                sb.append(lop.getPrintString());
            }
        } else if (packageLabelType == 2) {
            // One label per SSCC row stored for this head. The numerator counts rows but the total
            // is the head's package count, so 2 rows with a count of 3 print "1 AV 3" and "2 AV
            // 3".
            jData sql = new jData();
            try {
                sql.query("select SSCC from frakt_sscc where hodeid = " + head.getHodeid());
                int currentCount = 1;

                // No SSCC rows means no records for type 2, and close still runs in finally.
                if (sql.gotoFirst()) {
                    do {
                        LexOnlinePrintJob lop = new LexOnlinePrintJob("0" + packageLabelType);

                        lop.addData(head.getOrdrenr());
                        lop.addData((currentCount++) + " AV " + head.getAntall_pakker());

                        lop.addData(head.getHentenavn());
                        lop.addData(head.getHentetedilokasjon());

                        lop.addData(head.getVaaresref());
                        String property = sql.getPropertyString("SSCC");
                        // A present SSCC is printed with the "(00)" prefix, and a null one as "0".
                        lop.addData(property != null ? ("(00)" + property) : "0");

                        lop.addData(head.getPonumber() == null || head.getPonumber().isEmpty() ? "0" : head.getPonumber());
                        sb.append(lop.getPrintString());
                    } while (sql.gotoNext());
                }
            } finally {
                sql.close();
            }
        } else if (packageLabelType == 3) {
            jData sql = new jData();
            // Reads each distinct SSCC and its id that has varefifo rows for this head, so a
            // package without such rows gets no label.
            try {sql.query("SELECT distinct SSCC, frakt_sscc.FRAKT_SSCC_ID  FROM `frakt_sscc`, varefifo"
                        + " where varefifo.hodeid = frakt_sscc.HODEID and varefifo.FRAKT_SSCC_ID=frakt_sscc.FRAKT_SSCC_ID and varefifo.hodeid = " + head.getHodeid());
                int currentCount = 1;
                // Unlike type 2, the total on each label is the number of SSCC rows found, not the
                // head's package count.
                int antPakker = 0;
                // Kept outside the loop: when the per-package query finds no row or throws, the
                // previous package's values are printed again, and the first package then gets
                // empty strings.
                String varenr = "";
                String varenavn = "";
                String pakkenr = "";
                if (sql.gotoFirst()) {
                    // Count the packages first so each label can show its total
                    do {
                        antPakker++;
                    } while (sql.gotoNext());
                    // Rewinds to the first row after counting; without it the label loop would
                    // start at the end of the result.
                    sql.gotoFirst();
                    do {
                        
                        jData sql2 = new jData();
                        try{
                            // For this package's FRAKT_SSCC_ID, fetches an item number, an item
                            // name and the comma-joined serial numbers of its varefifo rows; only
                            // the first result row is read.
                            String qq="SELECT\n" +
        "	linje.vareid AS VARERNR,\n" +
        "	linje.varenavn  AS VARENAVNCONCAT, \n" +
        "	GROUP_CONCAT( varefifo.SERIENRID ) AS PAKKENUMMERCONCAT \n" +
        "FROM\n" +
        "	linje,\n" +
        "	varefifo \n" +
        "WHERE\n" +
        "	linje.hodeid = varefifo.HODEID \n" +
        "	AND varefifo.LINJEID = linje.LINJEID \n" +
        "	AND varefifo.frakt_sscc_id =" + sql.getPropertyString("FRAKT_SSCC_ID")+" \n"
                                        + "	AND varefifo.hodeid="+head.getHodeid();
                            sql2.query(qq);
                            if (sql2.gotoFirst()){
                                varenr = sql2.getPropertyNotNull("VARERNR");
                                varenavn =sql2.getPropertyNotNull("VARENAVNCONCAT");
                                pakkenr = sql2.getPropertyNotNull("PAKKENUMMERCONCAT");
                            }
                        }catch (Exception eee){
                            
                        }finally{
                            sql2.close();
                        }
                        System.out.println("SSCC for type 3 : "+sql.getPropertyString("SSCC")); 
                        LexOnlinePrintJob lop = new LexOnlinePrintJob("0" + packageLabelType);
                       
                        lop.addData(head.getOrdrenr());
                        lop.addData((currentCount++) + " AV " + antPakker);

                        // Picks the address block source: pickup fields when the pickup name is
                        // longer than 3 characters, else delivery fields when a delivery name is
                        // set, else the customer's own. Each branch writes eight lines in the same
                        // order, so later fields keep their positions. A pickup name of "ABC"
                        // falls through to the delivery check.
                        if (head.getHentenavn()!=null && head.getHentenavn().length()>3){
                            lop.addData(head.getHentetedilokasjon());
                            lop.addData(head.getHentenavn());
                            lop.addData(head.getHenteadresse1());
                            lop.addData(head.getHenteadresse2());
                            lop.addData(head.getHentepostnrid());
                            lop.addData(head.getHentepoststed());
                            lop.addData(head.getHentetland_kode());
                            lop.addData(head.getHentetland());
                        }else if (head.getLevertnavn()!=null && head.getLevertnavn().length()>0){
                            lop.addData(head.getLevertedilokasjon());
                            lop.addData(head.getLevertnavn());
                            lop.addData(head.getLevertadresse1());
                            lop.addData(head.getLevertadresse2());
                            lop.addData(head.getLevertpostnrid());
                            lop.addData(head.getLevertpoststed());
                            lop.addData(head.getLevertland_kode());
                            lop.addData(head.getLevertland());
                        }else{
                            lop.addData(head.getEdilokasjon());
                            lop.addData(head.getNavn());
                            lop.addData(head.getAdresse1());
                            lop.addData(head.getAdresse2());
                            lop.addData(head.getPostnrid());
                            lop.addData(head.getPoststed());
                            lop.addData(head.getLand_kode());
                            lop.addData(head.getLand());  
                        }

                        lop.addData(head.getVaaresref());

                        String property = sql.getPropertyString("SSCC");
                        lop.addData(property != null ? ("(00)" + property) : "0");

                        lop.addData(head.getPonumber() == null || head.getPonumber().isEmpty() ? "0" : head.getPonumber());
                        
                        // Trailing lines are the item number, serial numbers, item name, two fixed
                        // weight and volume texts, and the order date.
                        lop.addData(varenr);
                        lop.addData(pakkenr);
                        lop.addData(varenavn);
                        lop.addData("Vekt : IKKE I BRUK ENDA");
                        lop.addData("Volum : IKKE I BRUK ENDA");
                        lop.addData(head.getOrdredato());
                        sb.append(lop.getPrintString());
                    } while (sql.gotoNext());
                }
            } finally {
                sql.close();
            }
        }

        // The snapshot is taken before the loops, so each pass appends one original batch rather
        // than the growing buffer. The loops start at 1, so a copy count of 3 yields three batches
        // and a count of 0 or 1 yields one. Type 3 is never repeated.
        String oneCopyText = sb.toString();
        
        if (packageLabelType == 1) {
            for (int i = 1; i < ShipmentMessageOptionsPage.getNumberOfCopiesOrder(); i++) {
                sb.append(oneCopyText);
            }
        } else if (packageLabelType == 2) {
            for (int i = 1; i < ShipmentMessageOptionsPage.getNumberOfCopiesSSCC(); i++) {
                sb.append(oneCopyText);
            }
        }
        System.err.println(sb.toString());
        print(sb.toString());
    }

    /**
     * Returns the first service whose name equals printerName exactly, case-sensitively; when none
     * matches, NotFoundException names the printer.
     */
    private static PrintService getPrinterService(String printerName) throws NotFoundException {
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        aset.add(MediaSizeName.ISO_A4);

        PrintService[] services = PrinterJob.lookupPrintServices();
        for (int i = 0; i < services.length; i++) {
            if (services[i].getName().equals(printerName)) {
                return services[i];
            }
        }

        throw new NotFoundException("Printer '" + printerName + "' ble ikke funnet på datamaskinen");
    }

    public static void print(String printString) throws NotFoundException, PrintException {

        PrintService printService = getPrinterService(ShipmentMessageOptionsPage.getPrinterName());

        // getBytes uses the platform default charset, so non-ASCII characters in names are encoded
        // by that charset.
        ByteArrayInputStream is = new ByteArrayInputStream(printString.getBytes());
        DocFlavor docFlavor =  DocFlavor.INPUT_STREAM.AUTOSENSE;
        Doc myDocument = new SimpleDoc(is, docFlavor, null);
        DocPrintJob printJob = printService.createPrintJob();
        // The watcher is attached before print is called, and waitForDone then blocks this thread
        // until the job reports completion.
        PrintJobWatcher pjDone = new PrintJobWatcher(printJob);

        PrintRequestAttributeSet attr_set =
                new HashPrintRequestAttributeSet();

        printJob.print(myDocument, attr_set);

        pjDone.waitForDone();
    }

    /**
     * Sends a file's contents unchanged to a fixed printer name, using the same autosense stream
     * and wait as print.
     */
    public static void main(String[] args) throws NotFoundException, PrintException, FileNotFoundException, IOException {
        PrintService printService = getPrinterService("DATAMAXIP");

        File f  = new File("C:/DATAMAX/DPO059U1505290_1.txt");

        byte[] buf = new byte[8192];
        InputStream is = new FileInputStream(f); 
        DocFlavor docFlavor =  DocFlavor.INPUT_STREAM.AUTOSENSE;
        Doc myDocument = new SimpleDoc(is, docFlavor, null);
        DocPrintJob printJob = printService.createPrintJob();
        PrintJobWatcher pjDone = new PrintJobWatcher(printJob);

        PrintRequestAttributeSet attr_set =
                new HashPrintRequestAttributeSet();

        printJob.print(myDocument, attr_set);

        pjDone.waitForDone();
        // The file stream is closed only after the job is done, since the job reads from it while
        // printing.
        is.close();
    }
}
