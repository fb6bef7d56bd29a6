/*
 * Collects a year and a month range on a Swing form, checks them, and exports ledger data for that
 * period as a zip of eight single-sheet Excel workbooks. The export button's action parses and
 * validates the three fields, then queues the export on the Swing event thread, where a save
 * dialog picks the target file. Each add helper fills one fresh workbook, either by handing SQL to
 * ExcelReportUtil or by writing rows itself from data objects. saveWorkbooksToZip then writes
 * every workbook as one zip entry named after its first sheet. Period bounds reach the SQL as year
 * times 100 plus month.
 */
package com.garrevex.olfi.modules.regnskap.ledgerExport;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.customObjects.saldoregnskapData;
import com.garrevex.customObjects.saldoregnskapObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.JTextFieldLimit;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.BanneredDataForm;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.AldersFordeltUtil;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.saldoMasterObject;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.report.excel.ExcelReportUtil;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;

/**
 * The export helpers take the parsed period as arguments rather than rereading the text fields;
 * after construction, only searchButton is used again, as the parent of every dialog.
 */
public class LedgerExportView extends BanneredDataForm {
    /**
     * Year input, capped at four digits and prefilled with the current year in init.
     */
    private JTextField year = new JTextField();
    /**
     * First month of the range, capped at two digits and prefilled with 1; only the GL transaction
     * sheets use it as a lower bound.
     */
    private JTextField fromM = new JTextField();
    /**
     * Last month of the range, prefilled with 12; it also sets the end point for the balance and
     * aging sheets.
     */
    private JTextField toM = new JTextField();
    /**
     * Export button; it gets its SearchAction in the constructor and is the parent component for
     * the save, result and error dialogs.
     */
    private JButton searchButton = new JButton();
    /**
     * Layout panel that GroupUtil works on together with this form before setView shows it.
     */
    private LedgerExportLayout view = new LedgerExportLayout();

    public LedgerExportView(){
        super("LedgerExport", "Eksporter regnskap", "Eksporter regnskap", GarrevexIcons.getIcon("images/32/address_book.png"));
        // The action gives the button its label and icon and runs validation and export when the
        // button is pressed.
        searchButton.setAction(new SearchAction());

        // init configures the fields before replaceComponents hands this form to GroupUtil, and
        // setView comes last, so the view is shown only after both steps.
        this.init();
        this.replaceComponents();

        setView(view);
    }

    private void replaceComponents()
    {
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    }

    private void init() {
        // Limits are applied before the default texts below are set. setDocument installs a new,
        // empty document, so text set earlier would be lost.
        applyLookAndFeel(year, 4);
        applyLookAndFeel(fromM, 2);
        applyLookAndFeel(toM, 2);

        UiUtils.enterNextFocus(new Component[]{year, fromM, toM});
        UiUtils.selectAllText(new Component[]{year, fromM, toM});

        UiUtils.enterPressesWhenFocused(searchButton);
        // The current calendar year and the full range 1 to 12 are prefilled, so pressing export
        // straight away exports the whole current year.
        year.setText(Integer.toString(Calendar.getInstance().get(Calendar.YEAR)));
        fromM.setText("1");
        toM.setText("12");
    }

    /**
     * Replaces the field's document with a JTextFieldLimit capped at limit characters, set for
     * integers only with negatives disallowed, and right-aligns the text. A limit of 4 fits every
     * year that passes validation, and 2 fits months up to 12.
     */
    private void applyLookAndFeel(JTextField textField, int limit) {
        JTextFieldLimit jTextFieldLimit = new JTextFieldLimit(limit);
        jTextFieldLimit.setIntegerOnly(true);
        jTextFieldLimit.setNegativeNumberAllowed(false);
        textField.setHorizontalAlignment(SwingConstants.RIGHT);
        textField.setDocument(jTextFieldLimit);
    }

    /**
     * Action behind the export button: its constructor sets the label and icon, and
     * actionPerformed validates the input before calling ExportLedger.
     */
    private class SearchAction extends AbstractAction
    {
        public SearchAction()
        {
            super("Eksporter", GarrevexIcons.getIcon("images/24/export.png"));
        }

        @Override
        public void actionPerformed(ActionEvent event)
        {
            // Each field is parsed on its own. Empty or non-numeric text becomes 0, which then
            // fails the range checks below, so bad input ends in an alert rather than an
            // exception; an empty month field, for example, gives fromInt 0, which is below 1.
            int yearInt = 0;
            int fromInt = 0;
            int toTnt = 0;

            try
            {
                yearInt = Integer.parseInt(year.getText());
            } catch(NumberFormatException nfe) {
                yearInt = 0;
            }

            try
            {
                fromInt = Integer.parseInt(fromM.getText());
            } catch(NumberFormatException nfe) {
                fromInt = 0;
            }
            try
            {
                toTnt = Integer.parseInt(toM.getText());
            } catch(NumberFormatException nfe) {
                toTnt = 0;
            }

            // Checks run in field order and stop at the first failure, each alert anchored to the
            // field it concerns. Years 2000 to 2050 inclusive pass, so 1999 or 2051 stop here.
            if ((yearInt < 2000) || (yearInt > 2050))
            {
                SimpleAlert.showAlert("Du må skrive inn et gyldig år", year);
                return;
            }

            if((fromInt < 1) || (fromInt > 12))
            {
                SimpleAlert.showAlert("Du må skrive inn et tall mellom 1-12", fromM);
                return;
            }

            if((toTnt < 1) || (toTnt > 12))
            {
                SimpleAlert.showAlert("Du må skrive inn et tall mellom 1-12", toM);
                return;
            }
            // Reached only when all three values are in range.
            ExportLedger(yearInt,fromInt, toTnt);
        }
    }

    /**
     * Queues the whole export with invokeLater, so the save dialog, the database queries and the
     * zip writing all run on the Swing event thread after actionPerformed has returned. Nothing is
     * exported if the dialog is cancelled.
     */
    private void ExportLedger(int year, int fromMonth, int toMonth){

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);


                // The default file name joins the company name from Workbench, the fixed word
                // regnskap and a timestamp to the second, giving a name shaped like
                // Firm_regnskap_yyyyMMdd_HHmmss.zip.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                fileChooser.setSelectedFile(new File(Workbench.getFirma().getNavn()+"_"+"regnskap"+"_"+timeStamp+".zip"));

                int result = fileChooser.showSaveDialog(searchButton);

                // Only APPROVE_OPTION continues; cancelling or closing the dialog ends the
                // runnable with no file written.
                if (result == JFileChooser.APPROVE_OPTION) {
                    File selectedFile = fileChooser.getSelectedFile();
                    String zipFilePath = selectedFile.getAbsolutePath();

                    // Workbooks are collected in this order, and the zip entries follow the same
                    // order. Nothing is written to disk until all eight are built, so a failure
                    // while building leaves no zip behind.
                    List<HSSFWorkbook> workbooks = new ArrayList<>();

                    // Any exception from the steps below aborts the export and is shown to the
                    // user. The customer and vendor sheet helpers, however, catch their own query
                    // errors, so a failed query there can still produce a zip holding an empty sheet.
                    try {
                        // Add Trial Balance worksheet
                        HSSFWorkbook wb = new HSSFWorkbook();
                        // Each workbook gets its styles initialised before its helper fills it; in
                        // POI a cell style belongs to one workbook and cannot be applied to cells
                        // of another.
                        ExcelReportUtil.initializeStyles(wb);
                        addTrialBalance(wb, year, fromMonth, toMonth);
                        workbooks.add(wb);

                        //Add customer worksheet
                        HSSFWorkbook wbGL = new HSSFWorkbook();
                        ExcelReportUtil.initializeStyles(wbGL);
                        addCustomers(wbGL, year, fromMonth, toMonth);
                        workbooks.add(wbGL);

                        //Add vendor worksheet
                        HSSFWorkbook wbv = new HSSFWorkbook();
                        ExcelReportUtil.initializeStyles(wbv);
                        // The vendor list takes no period arguments and exports every row its
                        // query returns.
                        addVendors(wbv);
                        workbooks.add(wbv);

                        //Add vendor balance worksheet
                        HSSFWorkbook wbvb = new HSSFWorkbook();
                        ExcelReportUtil.initializeStyles(wbvb);
                        // The two balance helpers and the GL transaction helpers rethrow failures
                        // as RuntimeException, which the catch below turns into the error dialog.
                        addVendorsBalance(wbvb, year, fromMonth, toMonth);
                        workbooks.add(wbvb);

                        //Add customer balance worksheet
                        HSSFWorkbook wbcb = new HSSFWorkbook();
                        ExcelReportUtil.initializeStyles(wbcb);
                        addCustomerBanace(wbcb, year, fromMonth, toMonth);
                        workbooks.add(wbcb);

                        //Add aging worksheet
                        HSSFWorkbook wbagingCus = new HSSFWorkbook();
                        ExcelReportUtil.initializeStyles(wbagingCus);
                        // The aging sheet uses only year and toMonth, through the last day of that
                        // month.
                        addAgingCustomers(wbagingCus, year, fromMonth, toMonth);
                        workbooks.add(wbagingCus);

                        //Add GL transactions worksheet
                        HSSFWorkbook wbgl_transaction = new HSSFWorkbook();
                        ExcelReportUtil.initializeStyles(wbgl_transaction);
                        addGL_transactions(wbgl_transaction, year, fromMonth, toMonth);
                        workbooks.add(wbgl_transaction);

                        //Add GL transactions with accruals worksheet
                        HSSFWorkbook wbgl_transaction_fix = new HSSFWorkbook();
                        ExcelReportUtil.initializeStyles(wbgl_transaction_fix);
                        addGL_transactions_period_fix(wbgl_transaction_fix, year, fromMonth, toMonth);
                        workbooks.add(wbgl_transaction_fix);

                        // Save the workbooks as Excel files and zip them
                        saveWorkbooksToZip(workbooks, zipFilePath);

                        // Show success message and prompt to open the folder
                        int option = JOptionPane.showOptionDialog(searchButton,
                                "Eksport fil er lagret her: " + zipFilePath,
                                "Eksport fullført.",
                                JOptionPane.DEFAULT_OPTION,
                                JOptionPane.INFORMATION_MESSAGE,
                                null,
                                new Object[]{"OK", "Åpne mappe"},
                                "OK"
                        );

                        // showOptionDialog returns the index of the chosen button, so 1 means the
                        // second button. 0, or -1 from closing the dialog, leaves the folder
                        // unopened.
                        if (option == 1) {  // Open folder was clicked
                            Desktop desktop = Desktop.getDesktop();
                            // Opens the directory holding the zip in the platform's file manager
                            // through Desktop.
                            desktop.open(selectedFile.getParentFile());
                        }

                    } catch (Exception e) {
                        // Any exception, whether a RuntimeException from a helper or an
                        // IOException from writing the zip or opening the folder, ends here. Its
                        // message is shown, its trace printed, and the workbooks built so far are
                        // dropped.
                        JOptionPane.showMessageDialog(searchButton, "Eksport av regnskap feilet: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Writes each workbook as one entry of a new zip at zipFilePath, replacing any file already
     * there. The entry name is the first sheet's name plus .xls, so sheet Trial_balance becomes
     * Trial_balance.xls. Every workbook therefore needs at least one sheet, and first-sheet names
     * must differ, because ZipOutputStream rejects a duplicate entry name with a ZipException. The
     * eight workbooks built in ExportLedger have distinct names.
     */
    public static void saveWorkbooksToZip(List<HSSFWorkbook> workbooks, String zipFilePath) throws IOException {
        // Resources close in reverse order, zos before fos, and closing the ZipOutputStream writes
        // the zip's central directory, without which the archive cannot be read.
        try (FileOutputStream fos = new FileOutputStream(zipFilePath);
             ZipOutputStream zos = new ZipOutputStream(fos)) {

            int count = 1;
            for (HSSFWorkbook workbook : workbooks) {

                String fileName =workbook.getSheetAt(0).getSheetName()+".xls";

                ZipEntry zipEntry = new ZipEntry(fileName);
                zos.putNextEntry(zipEntry);

                // Each workbook is serialised completely into memory, and the bytes are then
                // copied into the open entry, so the entry holds the whole .xls content before
                // closeEntry.
                try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                    workbook.write(baos);
                    baos.writeTo(zos);
                }
                zos.closeEntry();
                count++;
            }
        }
    }

    /**
     * The trial balance comes from saldoregnskapData rather than SQL: the period is set on the
     * data object and insertTrialBalance reads its list. What the three boolean flags select is
     * decided inside saldoregnskapData.
     */
    private void addTrialBalance(HSSFWorkbook wb, int year, int fromMonth, int toMonth) {
        HSSFSheet currentSheet = wb.createSheet("Trial_balance");
        saldoregnskapData data = new saldoregnskapData();

        data.setParameters(true, true,false);

        data.setPeriod(year, fromMonth, toMonth);

        insertTrialBalance(data, currentSheet, wb);
    }

    /**
     * The query is fixed text with no period condition, so every row of kunde is exported with
     * three renamed columns.
     */
    private void addCustomers(HSSFWorkbook wb, int year, int fromMonth, int toMonth) {
        HSSFSheet currentSheet = wb.createSheet("Customers");

        try {
            int foring = year * 100;
            foring += toMonth;
            String sql = """
                    select kundeid as 'Customer number from ERP', navn as 'Company name', ORGNR as 'Organization number' from kunde""";

            ExcelReportUtil.addSheet(wb, currentSheet, sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same pattern as addCustomers, applied to leverandor.
     */
    private void addVendors(HSSFWorkbook wb) {
        HSSFSheet currentSheet = wb.createSheet("Vendors");

        try {
            String sql = """
                    select leverandorid as 'Vendor number from ERP', navn as 'Company name', ORGNR as 'Organization number' from leverandor""";


            ExcelReportUtil.addSheet(wb, currentSheet, sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sums reskontroposter.BELOP per RESKONTRONR for rows with RESKONTROTYPE 1 up to and including
     * the period code of toMonth, and joins leverandor for the name. The HAVING clause drops rows
     * whose sum is zero, and the rest are sorted by name.
     */
    private void addVendorsBalance(HSSFWorkbook wb, int year, int fromMonth, int toMonth) {
        HSSFSheet currentSheet = wb.createSheet("Vendors balance");
        try {
            // The period code is year times 100 plus month, so year 2023 with toMonth 6 gives
            // 202306. Because codes compare as plain numbers, 202212 is below 202301, so year
            // boundaries stay in order and FORING<=202306 also takes every earlier year.
            int foring = year * 100;
            foring += toMonth;
            // The same sum fills both amount columns, and Currency is the fixed text NOK for every
            // row.
            String sql = """
                    SELECT\s
                      reskontroposter.KONTOID as 'Account number',
                      reskontroposter.RESKONTRONR as 'Vendor number from ERP',
                     leverandor.NAVN as 'Company name',\s
                     'NOK' as Currency,
                     SUM(reskontroposter.BELOP) AS 'Currency amount',
                      SUM(reskontroposter.BELOP) AS 'Amount'
                
                    FROM
                      reskontroposter
                      INNER JOIN leverandor ON (reskontroposter.RESKONTRONR = leverandor.LEVERANDORID)
                
                    and reskontroposter.RESKONTROTYPE=1 and reskontroposter.FORING<=""" + foring + "\n" +
                    """
                            GROUP BY
                              reskontroposter.RESKONTRONR
                            having Amount <> 0
                            ORDER BY leverandor.NAVN""";

            ExcelReportUtil.addSheet(wb, currentSheet, sql);
        } catch (Exception ex) {
            // A query or write failure is wrapped in RuntimeException and reaches the error dialog
            // in ExportLedger, which stops the export.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Mirror of addVendorsBalance for RESKONTROTYPE 0, joined to kunde instead of leverandor.
     */
    private void addCustomerBanace(HSSFWorkbook wb, int year, int fromMonth, int toMonth) {
        HSSFSheet currentSheet = wb.createSheet("Customers balance");
        try {
            int foring = year * 100;
            foring += toMonth;
            String sql = """
                    SELECT\s
                      reskontroposter.KONTOID as 'Account number',
                      reskontroposter.RESKONTRONR as 'Customer number from ERP',
                     kunde.NAVN as 'Company name',\s
                     'NOK' as Currency,
                     SUM(reskontroposter.BELOP) AS 'Currency amount',
                      SUM(reskontroposter.BELOP) AS 'Amount'
                
                    FROM
                      reskontroposter
                      INNER JOIN kunde ON (reskontroposter.RESKONTRONR = kunde.KUNDEID)
                
                    and reskontroposter.RESKONTROTYPE=0 and reskontroposter.FORING<=""" + foring + "\n" +
                    """
                            GROUP BY
                              reskontroposter.RESKONTRONR
                            having Amount <> 0
                            ORDER BY kunde.NAVN""";
            ExcelReportUtil.addSheet(wb, currentSheet, sql);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Aging data comes from AldersFordeltUtil.getGroupedList, which receives the last day of
     * toMonth as its date argument along with 30, true, true and null. The grouping happens there,
     * and insertAgedCustomer only lays out the result.
     */
    private void addAgingCustomers(HSSFWorkbook wb, int year, int fromMonth, int toMonth) {
        HSSFSheet currentSheet = wb.createSheet("Aging_Customers");

        List<saldoMasterObject> result = AldersFordeltUtil.getGroupedList(getLastDateOfMonth(year,toMonth), true, 30, true, null);

        insertAgedCustomer(result,currentSheet, wb);
    }

    /**
     * Same query as addGL_transactions, plus the kontoposter.AVVIKENDE_FORING column labelled
     * Ledger period.
     */
    private void addGL_transactions_period_fix(HSSFWorkbook wb, int year, int fromMonth, int toMonth) {
        // Year 2023 with fromMonth 1 and toMonth 3 gives FORING BETWEEN 202301 AND 202303,
        // inclusive at both ends.
        int foringFrom = year * 100;
        foringFrom += fromMonth;
        int foringToo = year * 100;
        foringToo += toMonth;
        HSSFSheet currentSheet = wb.createSheet("GL_transactions_with_accurals");
        // Each kontoposter row is left-joined to reskontroposter on account, posting date, update
        // number and amount, so unmatched rows keep nulls there. The CASE columns then fall back
        // to NOK and kontoposter.BELOP, and place RESKONTRONR and the name under customer for type
        // 0 and under vendor for type 1, with 0 and empty text otherwise. DISTINCT removes rows
        // that end up identical.
        String SQL = """
                SELECT distinct\s
                	reskontroposter.REFERANSENR AS 'Invoice no.',
                	kontoposter.BILAGSNR AS 'Voucher no.',
                	kontoposter.FORINGSDATO AS 'Posting date',
                	kontoposter.AVVIKENDE_FORING AS 'Ledger period',
                	kontoposter.KONTOID AS 'AccountNumber',
                	konto.NAVN AS 'Accountname',
                	kontoposter.TEKST AS 'Description',
                \t
                	CASE
                		WHEN reskontroposter.VALUTAKODE  is null THEN
                		'NOK' ELSE reskontroposter.VALUTAKODE
                	END AS  'Currency',
                \t
                
                		CASE
                		WHEN reskontroposter.VALUTABELOP  is null THEN
                		kontoposter.BELOP ELSE reskontroposter.VALUTABELOP
                	END AS  'Currency amount',
                \t
                \t
                \t
                	kontoposter.BELOP,
                CASE
                		WHEN reskontroposter.RESKONTROTYPE = 0 THEN
                		reskontroposter.RESKONTRONR ELSE 0\s
                	END AS  'Customer Number',
                	CASE
                		WHEN reskontroposter.RESKONTROTYPE = 0 THEN
                		kunde.NAVN ELSE ''\s
                	END AS  'Customer name',
                \t
                CASE
                		WHEN reskontroposter.RESKONTROTYPE = 1 THEN
                		reskontroposter.RESKONTRONR ELSE 0\s
                	END AS  'Vendor Number',
                	CASE
                		WHEN reskontroposter.RESKONTROTYPE = 1 THEN
                		leverandor.NAVN ELSE ''\s
                	END AS  'Vendor Name'
                FROM
                	kontoposter
                	LEFT OUTER JOIN reskontroposter ON (
                		reskontroposter.KONTOID = kontoposter.KONTOID\s
                		AND reskontroposter.FORINGSDATO = kontoposter.FORINGSDATO\s
                		AND reskontroposter.OPPDATERINGSNR = kontoposter.OPPDATERINGSNR\s
                		AND reskontroposter.BELOP = kontoposter.BELOP\s
                	)
                	LEFT OUTER JOIN konto ON ( konto.kontoid = kontoposter.KONTOID )\s
                	LEFT OUTER JOIN kunde ON ( kunde.kundeid= reskontroposter.RESKONTRONR and reskontroposter.RESKONTROTYPE=0 )\s
                	LEFT OUTER JOIN leverandor ON ( leverandor.leverandorid= reskontroposter.RESKONTRONR and reskontroposter.RESKONTROTYPE=1 )\s
                WHERE
                	kontoposter.FORING BETWEEN """ + foringFrom+" \n"+
                "\tAND "+foringToo+";\n"+
                "\t";
        // Prints the complete SQL text to standard output before it runs.
        System.out.println(SQL);
        try {
            ExcelReportUtil.addSheet(wb,currentSheet,SQL);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Builds the GL_transactions sheet with the same joins, CASE fallbacks and inclusive FORING
     * range as the accruals variant above, but without its Ledger period column.
     */
    private void addGL_transactions(HSSFWorkbook wb, int year, int fromMonth, int toMonth) {
        int foringFrom = year * 100;
        foringFrom += fromMonth;
        int foringToo = year * 100;
        foringToo += toMonth;
        HSSFSheet currentSheet = wb.createSheet("GL_transactions");
        String SQL = """
                SELECT distinct\s
                	reskontroposter.REFERANSENR AS 'Invoice no.',
                	kontoposter.BILAGSNR AS 'Voucher no.',
                	kontoposter.FORINGSDATO AS 'Posting date',
                	kontoposter.KONTOID AS 'AccountNumber',
                	konto.NAVN AS 'Accountname',
                	kontoposter.TEKST AS 'Description',
                \t
                	CASE
                		WHEN reskontroposter.VALUTAKODE  is null THEN
                		'NOK' ELSE reskontroposter.VALUTAKODE
                	END AS  'Currency',
                \t
                
                		CASE
                		WHEN reskontroposter.VALUTABELOP  is null THEN
                		kontoposter.BELOP ELSE reskontroposter.VALUTABELOP
                	END AS  'Currency amount',
                \t
                \t
                \t
                	kontoposter.BELOP,
                CASE
                		WHEN reskontroposter.RESKONTROTYPE = 0 THEN
                		reskontroposter.RESKONTRONR ELSE 0\s
                	END AS  'Customer Number',
                	CASE
                		WHEN reskontroposter.RESKONTROTYPE = 0 THEN
                		kunde.NAVN ELSE ''\s
                	END AS  'Customer name',
                \t
                CASE
                		WHEN reskontroposter.RESKONTROTYPE = 1 THEN
                		reskontroposter.RESKONTRONR ELSE 0\s
                	END AS  'Vendor Number',
                	CASE
                		WHEN reskontroposter.RESKONTROTYPE = 1 THEN
                		leverandor.NAVN ELSE ''\s
                	END AS  'Vendor Name'
                FROM
                	kontoposter
                	LEFT OUTER JOIN reskontroposter ON (
                		reskontroposter.KONTOID = kontoposter.KONTOID\s
                		AND reskontroposter.FORINGSDATO = kontoposter.FORINGSDATO\s
                		AND reskontroposter.OPPDATERINGSNR = kontoposter.OPPDATERINGSNR\s
                		AND reskontroposter.BELOP = kontoposter.BELOP\s
                	)
                	LEFT OUTER JOIN konto ON ( konto.kontoid = kontoposter.KONTOID )\s
                	LEFT OUTER JOIN kunde ON ( kunde.kundeid= reskontroposter.RESKONTRONR and reskontroposter.RESKONTROTYPE=0 )\s
                	LEFT OUTER JOIN leverandor ON ( leverandor.leverandorid= reskontroposter.RESKONTRONR and reskontroposter.RESKONTROTYPE=1 )\s
                WHERE
                	kontoposter.FORING BETWEEN """ + foringFrom+" \n"+
                "\tAND "+foringToo+";\n"+
                "\t";
        System.out.println(SQL);
        try {
            ExcelReportUtil.addSheet(wb,currentSheet,SQL);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Writes the aging sheet by hand: a bold header row of nine labels, then one row per list
     * entry with a nonzero getKundenr, in list order.
     */
    private void insertAgedCustomer(List<saldoMasterObject> result, HSSFSheet sheet, HSSFWorkbook wb)
    {

        // A single bold style is created here and shared by all nine header cells of this sheet.
        HSSFCellStyle dataFields = wb.createCellStyle();
        HSSFFont f = wb.createFont();
        f.setBold(true);
        dataFields.setFont(f);

        // Must equal the number of header cells and the col branches 1 to 9 below.
        int columns = 9;

        int rownum = 0;

        short column = 0;
        column = 0;



        HSSFRow row = sheet.getRow(rownum);
        if (row == null) {
            row = sheet.createRow(rownum);
        }
        HSSFCell cell = row.createCell(column++);
        cell.setCellStyle(dataFields);
        String name = "Account number";
        cell.setCellValue(new HSSFRichTextString(name));

        cell = row.createCell(column++);
        cell.setCellStyle(dataFields);
        name = "Customer Nomber from ERP";
        cell.setCellValue(new HSSFRichTextString(name));

        cell = row.createCell(column++);
        cell.setCellStyle(dataFields);
        name = "Company name";
        cell.setCellValue(new HSSFRichTextString(name));

        cell = row.createCell(column++);
        cell.setCellStyle(dataFields);
        name = "Not due";
        cell.setCellValue(new HSSFRichTextString(name));

        cell = row.createCell(column++);
        cell.setCellStyle(dataFields);
        name = "0 - 30 days";
        cell.setCellValue(new HSSFRichTextString(name));

        cell = row.createCell(column++);
        cell.setCellStyle(dataFields);
        name = "31 - 60 days";
        cell.setCellValue(new HSSFRichTextString(name));

        cell = row.createCell(column++);
        cell.setCellStyle(dataFields);
        name = "61 - 90 days";
        cell.setCellValue(new HSSFRichTextString(name));

        cell = row.createCell(column++);
        cell.setCellStyle(dataFields);
        name = "> 90 days";
        cell.setCellValue(new HSSFRichTextString(name));

        cell = row.createCell(column++);
        cell.setCellStyle(dataFields);
        name = "In Total";
        cell.setCellValue(new HSSFRichTextString(name));

        rownum++;
        // Fallback account, looked up once before the loop through regnskapUtil with argument 1.
        // It is used when the column 1 query finds no row.
        int konto = regnskapUtil.getKontoFromKontokode(1);
        for (saldoMasterObject m : result) {
            // Entries with getKundenr 0 are skipped and leave no gap, since rownum advances only
            // when a row is written.
            if(m.getKundenr()!=0) {

                column = 0;
                row = sheet.getRow(rownum);
                if (row == null) {
                    row = sheet.createRow(rownum);
                }
                rownum++;

                // col runs from 1 to 9 while column is POI's zero-based index, so col 1 writes
                // cell 0.
                for (int col = 1; col < columns + 1; col++) {

                    HSSFCell cellnew = row.createCell(column++);
                    Object value = null;
                    if (col == 1) {
                        // Column 1 runs a query for every row: it takes the hovedbok of the first
                        // kunde row with a nonzero hovedbok, which is the same for every row, or
                        // the fallback konto when there is none. The jData is closed in finally
                        // even if the query throws.
                        jData data = new jData();
                        try {
                            data.query("select hovedbok from kunde where hovedbok!=0");
                            if (data.gotoFirst()) {
                                value = data.getPropertyint("HOVEDBOK");
                            } else {
                                value = konto;
                            }
                        } finally {
                            data.close();
                        }
                    } else if (col == 2) {
                        value = m.getKundenr();
                    } else if (col == 3) {
                        value = m.getNavn();
                    } else if (col == 4) {
                        value = value = m.getIkkeforfalt();
                    } else if (col == 5) {
                        value = m.getForfalt1_30();
                    } else if (col == 6) {
                        value = m.getForfalt31_60();
                    } else if (col == 7) {
                        value = m.getForfalt61_90();
                    } else if (col == 8) {
                        value = m.getEldre();
                    } else if (col == 9) {
                        value = m.getSaldo();
                    }

                    // A null value leaves the cell blank. BigDecimal is written as a double,
                    // Integer and Long are written as numbers with the integer style (Long through
                    // intValue), and any other type is written as text.
                    if (value != null) {

                        if (value instanceof BigDecimal) {
                            cellnew.setCellValue(((BigDecimal) value).doubleValue());
                            cellnew.setCellStyle( ExcelReportUtil.getBigDecimalStyle(wb));

                        } else if (value instanceof java.util.Date) {
                            cellnew.setCellValue(((java.util.Date) value));
                            cellnew.setCellStyle( ExcelReportUtil.getDateStyle(wb));
                        } else if (value instanceof Integer) {
                            cellnew.setCellValue(((Integer) value));
                            cellnew.setCellStyle( ExcelReportUtil.getIntegerStyle(wb));
                        } else if (value instanceof Long) {
                            cellnew.setCellValue(((Long) value).intValue());
                            cellnew.setCellStyle( ExcelReportUtil.getIntegerStyle(wb));
                        }else {
                            cellnew.setCellValue(new HSSFRichTextString(value.toString()));
                        }
                    }
                }
            }
        }

        // The column count is read from the header row, which always exists, so all nine columns
        // are autosized after the data is in place and fit the widest value as well as the label.
        int count = sheet.getRow(0).getPhysicalNumberOfCells();

        for (int i = 0; i < count; i++) {
            sheet.autoSizeColumn(i);
        }
    }

    /**
     * Writes the trial balance sheet: five bold header labels, then one row per model with a
     * nonzero id and at least one nonzero amount.
     */
    private void insertTrialBalance(saldoregnskapData data, HSSFSheet sheet, HSSFWorkbook wb)
    {
        // The pattern ###,##0.00 shows two decimals with thousands grouping, so 1234.5 appears as
        // 1,234.50. One style built on it is created for the sheet and reused for every BigDecimal
        // cell.
        short doubleCell = wb.createDataFormat().getFormat("###,##0.00");
        short integerCell = wb.createDataFormat().getFormat("0");
        HSSFCellStyle dataFields = wb.createCellStyle();
        CellStyle bigDecimalStyle = wb.createCellStyle();
        bigDecimalStyle.setDataFormat(doubleCell);

        HSSFFont f = wb.createFont();
        f.setBold(true);
        dataFields.setFont(f);

        int columns = 5;

        int rownum = 0;

        short column = 0;
        column = 0;



        HSSFRow row = sheet.getRow(rownum);
        if (row == null) {
            row = sheet.createRow(rownum);
        }
        HSSFCell cell = row.createCell(column++);
        cell.setCellStyle(dataFields);
        String name = "Account number";
        cell.setCellValue(new HSSFRichTextString(name));

        cell = row.createCell(column++);
        cell.setCellStyle(dataFields);
        name = "Account Name";
        cell.setCellValue(new HSSFRichTextString(name));

        cell = row.createCell(column++);
        cell.setCellStyle(dataFields);
        name = "Opening balance";
        cell.setCellValue(new HSSFRichTextString(name));

        cell = row.createCell(column++);
        cell.setCellStyle(dataFields);
        name = "Movement in the period";
        cell.setCellValue(new HSSFRichTextString(name));

        cell = row.createCell(column++);
        cell.setCellStyle(dataFields);
        name = "Closing balance";
        cell.setCellValue(new HSSFRichTextString(name));

        rownum++;

        for (Model model : data.getListFromModel()) {
            // Each list element is cast to saldoregnskapObject; any other Model subtype would
            // raise ClassCastException and abort the export through the error dialog.
            saldoregnskapObject m = (saldoregnskapObject)model;

            if(m.getId()!=0) {
                // compareTo ignores scale, so 0.00 counts as zero. A row with opening 0, movement
                // 0 and closing 0.00 is left out, while any single nonzero amount keeps it.
                if ((m.getIb().compareTo(BigDecimal.ZERO)!=0) || (m.getSaldo().compareTo(BigDecimal.ZERO)!=0) || (m.getUtgaaende().compareTo(BigDecimal.ZERO)!=0)) {


                    column = 0;
                    row = sheet.getRow(rownum);
                    if (row == null) {
                        row = sheet.createRow(rownum);
                    }
                    rownum++;

                    for (int col = 1; col < columns + 1; col++) {

                        HSSFCell cellnew = row.createCell(column++);
                        Object value = null;
                        // col 1 to 5 map to getId, getNavn, getIb, getSaldo and getUtgaaende, in
                        // the same order as the header labels above.
                        if (col == 1) {
                            value = m.getId();
                        } else if (col == 2) {
                            value = m.getNavn();
                        } else if (col == 3) {
                            value = m.getIb();
                        } else if (col == 4) {
                            value = value = m.getSaldo();
                        } else if (col == 5) {
                            value = m.getUtgaaende();
                        }

                        if (value != null) {

                            // Same type dispatch as the aging sheet, except that BigDecimal cells
                            // use this sheet's own two-decimal style.
                            if (value instanceof BigDecimal) {
                                cellnew.setCellValue(((BigDecimal) value).doubleValue());
                                cellnew.setCellStyle(bigDecimalStyle);

                            } else if (value instanceof java.util.Date) {
                                cellnew.setCellValue(((java.util.Date) value));
                                cellnew.setCellStyle( ExcelReportUtil.getDateStyle(wb));
                            } else if (value instanceof Integer) {
                                cellnew.setCellValue(((Integer) value));
                                cellnew.setCellStyle( ExcelReportUtil.getIntegerStyle(wb));
                            } else if (value instanceof Long) {
                                cellnew.setCellValue(((Long) value).intValue());
                                cellnew.setCellStyle( ExcelReportUtil.getIntegerStyle(wb));
                            }else {
                                cellnew.setCellValue(new HSSFRichTextString(value.toString()));
                            }
                        }
                    }
                }
            }
        }

        // Sizing runs over the header row's five cells once all data rows exist.
        int count = sheet.getRow(0).getPhysicalNumberOfCells();

        for (int i = 0; i < count; i++) {
            sheet.autoSizeColumn(i);
        }
    }


    /**
     * Returns the last day of month (1 to 12) in year. Hour, minute, second and millisecond keep
     * their current values, because set(year, month, day) leaves them as getInstance filled them.
     * Calendar months are zero-based, hence month - 1, and setting day 1 first keeps today's day
     * number, such as 31, from rolling into the next month when month 4 is requested.
     * getActualMaximum then gives, for example, 29 for month 2 in a leap year, 28 otherwise, and
     * 30 for month 4.
     */
    public static Date getLastDateOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1); // Set to the first day of the given month and year
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, lastDay);
        return calendar.getTime();
    }
}
