/*
 * Moves the report's data set between the application's CMS store, workbooks in export folders and
 * bundled resources. exportDatabase loads the stored workbook bytes, or the bundled data.xlsx when
 * none are stored, fills accounting sheets through Apache POI and writes the result;
 * exportProgramWorkbook and exportArgsFile place the macro workbook and a conf file in the folder
 * around it. importDataFileToDatabase saves edited bytes back under one fixed node id and
 * deleteDatabaseWorkbook removes that node. getExportFileForFolder derives the data file path that
 * export and import both use.
 */
package com.garrevex.olfi.modules.report.xlrapporten;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.nobbcache.client.IOUtils;
import com.garrevex.olfi.modules.report.xlrapporten.workbooks.XLRapportenAccountDataUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 *
 * Service methods to read XLRapportData from and to the GARREVEX database
 *
 *
 */
public class XLRapportenService {

    /**
     * Suffix of each exported data file name; exportArgsFile strips it off again to recover the
     * client name.
     */
    private static final String DATABASE_SHEET_FILE_NAME = "XLRapportData.xlsx";
    /**
     * Fixed id of the stored data workbook in the CMS, used as node id, node name and last path
     * segment.
     */
    public static final String SHEET_NODE_ID = "XLRapportenDB.xlsx";

    /**
     * Returns a file pointing to excel sheet located within the given path
     */
    public static File getExportFileForFolder(File exportFolder) {
        // Only the digits of the organisation number are kept, so "987 654 321" gives
        // 987654321XLRapportData.xlsx; a null or digit-free value falls back to UKJENTORGNR.
        String orgnr = Workbench.getFirma().getOrgnr();
        if (orgnr == null) {
            orgnr = "";
        }
        orgnr = orgnr.replaceAll("[^0-9]", "");
        if (orgnr.isEmpty()) {
            orgnr = "UKJENTORGNR";
        }
        // The test is on the parent's name, case-insensitive: /tmp/abc gives
        // /tmp/abc/Datafiler/<orgnr>XLRapportData.xlsx, while for a folder whose parent is named
        // Datafiler no extra level is added. exportFolder must have a parent here.
        if (!exportFolder.getParentFile().getName().toLowerCase().equals("datafiler")) {
            exportFolder = new File(exportFolder, "Datafiler");
        }
        return new File(exportFolder, orgnr + DATABASE_SHEET_FILE_NAME);
    }

    public static void deleteDatabaseWorkbook() {
        // Clear XLrapporten from db

        rep_nodeObject cmsNodeByUUID = CmsUtil.getCmsNodeByUUID(SHEET_NODE_ID);

        // With no stored node there is nothing to delete and the call returns quietly.
        if (cmsNodeByUUID != null) {
            CmsUtil.deleteDocument(cmsNodeByUUID);
        }
    }

    /**
     * Exports the GARREVEX accounting data to the excel sheet for the given
     * folder. A year of 0 exports the stored data set only.
     */
    public static File exportDatabase(File exportFolder, int year) throws IOException {
        // Stored data comes first; a null result, which includes a logged DataFormatException,
        // falls back to the blank workbook bundled beside this class.
        byte[] databaseSheetData = getDataFileFromDatabase();
        if (databaseSheetData == null) {
            databaseSheetData = IOUtils.inputStreamToByteArray(XLRapportenService.class.getResourceAsStream("workbooks/data.xlsx"));
        }
        File databaseWorkbookFile = getExportFileForFolder(exportFolder);
        // Creates the data file's folder and every missing folder above it, which the program
        // workbook and conf file written later depend on.
        databaseWorkbookFile.getParentFile().mkdirs();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(databaseSheetData);
        XSSFWorkbook wb = new XSSFWorkbook(byteArrayInputStream);

        // Year 0 writes the loaded workbook unchanged. Department data goes first because it
        // returns the department map that the account and budget writers take.
        if (year != 0) {
            Map<String, Integer> departmentMap = XLRapportenAccountDataUtil.writeDepartmentData(wb);
            XLRapportenAccountDataUtil.writeAccountData(wb, departmentMap, year);
            XLRapportenAccountDataUtil.writeBudgetData(wb, year, departmentMap);
            XLRapportenAccountDataUtil.writeCompanySettings(wb, year);
            XLRapportenAccountDataUtil.writeSettings(wb, year);
        }

        try (FileOutputStream fileOutputStream = new FileOutputStream(databaseWorkbookFile)) {
            wb.write(fileOutputStream);
        }

        return databaseWorkbookFile;
    }

    /**
     * Creates a configuration file containing information about the client that
     * the program will use to read data from
     */
    public static File exportArgsFile(File exportFolder) throws IOException {
        // Uses the same path derivation as exportDatabase: for orgnr 987654321 the name
        // 987654321XLRapportData.xlsx yields clientName=987654321, and fullPath points at that
        // file. Lines are separated by CR LF.
        File excelSheetFile = getExportFileForFolder(exportFolder);
        StringBuilder sb = new StringBuilder();
        sb.append("clientName=").append(excelSheetFile.getName().substring(0, excelSheetFile.getName().length() - DATABASE_SHEET_FILE_NAME.length()));
        sb.append("\r\nfullPath=").append(excelSheetFile.getAbsolutePath());

        // Oppdaterer config_path
        System.out.println("conf: " + new File(exportFolder, "XLRapportenStart.conf").getAbsolutePath());
        // The conf file goes into exportFolder itself, not into its Datafiler subfolder, and its
        // text is encoded as UTF-8.
        File confFile = new File(exportFolder, "XLRapportenStart.conf");
        FileUtil.writeBytes(confFile, sb.toString().getBytes("UTF-8"));

        return confFile;
    }

    public static void importDataFileToDatabase(File xlsxFile) throws Exception {
        byte[] readBytes = FileUtil.readBytes(xlsxFile);
        // An existing node is reused; otherwise a new one is built under /xlrapporten/db with the
        // fixed id as its path segment, name and node id.
        rep_nodeObject node = CmsDbTools.getNodeFromId(SHEET_NODE_ID);
        if (node == null) {
            node = new rep_nodeObject();
            node.setPath("/xlrapporten/db/" + SHEET_NODE_ID);
            node.setName(SHEET_NODE_ID);
            node.setParentpath("/xlrapporten/db");
            node.setNode_id(SHEET_NODE_ID);
        }
        // The file's bytes are stored as they are; exportDatabase parses them as a workbook only
        // on its next run.
        CmsUtil.saveCmsNode(node, readBytes);
    }

    /**
     * Returns an accounting sheet from GARREVEX data base
     */
    public static byte[] getDataFileFromDatabase() {
        try {
            // Returns whatever the store holds for the fixed id; a DataFormatException is logged
            // and turned into null.
            return CmsDbTools.getBinaryFromDocument(SHEET_NODE_ID);
        } catch (DataFormatException ex) {
            Logger.getLogger(XLRapportenService.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Gets the program executable workbook for working with accounting data
     */
    public static File exportProgramWorkbook(File selectedFile) throws IOException {
        // A path inside a folder named Datafiler is replaced by that folder; otherwise the
        // argument itself is the target folder, so from Start <temp>/<uuid> gives
        // <temp>/<uuid>/XLrapporten.xlsm.
        if (selectedFile.getParentFile().getName().toLowerCase().equals("datafiler")) {
            selectedFile = selectedFile.getParentFile();
        }
        File exportFile = new File(selectedFile, "XLrapporten.xlsm");
        if (exportFile.exists()) {
            // Each export leaves the workbook read-only, so it is made writable first for the
            // FileOutputStream below to overwrite it.
            if (!exportFile.canWrite()) {
                exportFile.setWritable(true);
            }
        }
        // When the xlrapportenxlsmpath system property is set, the file it names is copied in
        // place of the bundled workbook.
        String spesialPath = System.getProperty("xlrapportenxlsmpath");
        if (spesialPath != null) {
            System.out.println("spesialpath for excelrapporten: " + spesialPath);
            try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(exportFile))) {
                try (FileInputStream fileInputStream = new FileInputStream(new File(spesialPath))) {
                    byte[] inputStreamToByteArray = IOUtils.inputStreamToByteArray(fileInputStream);
                    outputStream.write(inputStreamToByteArray);
                }
            }
        } else {
            try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(exportFile))) {
                byte[] inputStreamToByteArray = IOUtils.inputStreamToByteArray(XLRapportenService.class.getResourceAsStream("workbooks/XLrapporten.xlsm"));
                outputStream.write(inputStreamToByteArray);
            }
        }
        // Marks the freshly copied workbook read-only; the next export undoes this before writing.
        exportFile.setWritable(false);

        return exportFile;
    }

}
