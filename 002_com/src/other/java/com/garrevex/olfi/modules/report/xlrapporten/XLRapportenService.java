/*
 * Moves the report's data workbook between the CMS store, the local disk and Excel. The stored
 * workbook lives in one CMS node keyed by SHEET_NODE_ID: exportDatabase reads it, or a bundled
 * default, optionally fills it with a year's data and writes it to a per-company file;
 * importDataFileToDatabase saves a file back into that node; deleteDatabaseWorkbook removes it.
 * getExportFileForFolder fixes the data file's path, and exportArgsFile and exportProgramWorkbook
 * place the start config and the macro workbook in the export folder.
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
import java.io.OutputStream;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class XLRapportenService {
    /**
     * Suffix added after the company's org number to name the data workbook; exportArgsFile strips
     * it again to get the client name.
     */
    private static final String DATABASE_SHEET_FILE_NAME = "XLRapportData.xlsx";
    /**
     * CMS node id, and node name, under which the data workbook is stored.
     */
    public static final String SHEET_NODE_ID = "XLRapportenDB.xlsx";

    public static File getExportFileForFolder(File exportFolder) {
        String orgnr = Workbench.getFirma().getOrgnr();
        if (orgnr == null) {
            orgnr = "";
        }
        // Keeps only digits. For example, "987 654 321" becomes 987654321, giving
        // 987654321XLRapportData.xlsx. A null org number, or one with no digits, falls back to
        // UKJENTORGNR.
        orgnr = orgnr.replaceAll("[^0-9]", "");
        if (orgnr.isEmpty()) {
            orgnr = "UKJENTORGNR";
        }

        // If the folder's parent is named datafiler in any case, the folder is used as it is. Any
        // other folder gets a Datafiler subfolder.
        if (!exportFolder.getParentFile().getName().toLowerCase().equals("datafiler")) {
            exportFolder = new File(exportFolder, "Datafiler");
        }
        return new File(exportFolder, orgnr + DATABASE_SHEET_FILE_NAME);
    }

    public static void deleteDatabaseWorkbook() {
        rep_nodeObject nodebyUUID = CmsUtil.getCmsNodeByUUID(SHEET_NODE_ID);
        if (nodebyUUID != null) {
            CmsUtil.deleteDocument(nodebyUUID);
        }
    }

    public static File exportDatabase(File exportFolder, int year) throws IOException {
        byte[] allBinaryDocumentData = getDataFileFromDatabase();
        // A null result, including the DataFormatException case in getDataFileFromDatabase, falls
        // back to the workbook bundled next to this class.
        if (allBinaryDocumentData == null) {
            allBinaryDocumentData = IOUtils.inputStreamToByteArray(XLRapportenService.class.getResourceAsStream("workbooks/data.xlsx"));
        }
        File dbFile = getExportFileForFolder(exportFolder);
        // Creates the Datafiler folder and any missing parents, so the FileOutputStream below can
        // open the file.
        dbFile.getParentFile().mkdirs();
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(allBinaryDocumentData);
        XSSFWorkbook wb = new XSSFWorkbook(byteArrayInputStream);
        // Year 0 writes the workbook unchanged, for templates. writeDepartmentData must run first
        // because the map it returns is passed to the account and budget writers.
        if (year != 0) {
            Map<String, Integer> writeDepartmentData = XLRapportenAccountDataUtil.writeDepartmentData(wb);
            XLRapportenAccountDataUtil.writeAccountData(wb, writeDepartmentData, year);
            XLRapportenAccountDataUtil.writeBudgetData(wb, year, writeDepartmentData);
            XLRapportenAccountDataUtil.writeCompanySettings(wb, year);
            XLRapportenAccountDataUtil.writeSettings(wb, year);
        }
        try (FileOutputStream out = new FileOutputStream(dbFile)) {
            wb.write(out);
        }
        return dbFile;
    }

    public static File exportArgsFile(File exportFolder) throws IOException {
        File exportFileForFolder = getExportFileForFolder(exportFolder);
        StringBuilder sb = new StringBuilder();
        // Takes the file name without the suffix. For example, 987654321XLRapportData.xlsx gives
        // clientName=987654321. Entries are separated by CRLF.
        sb.append("clientName=").append(exportFileForFolder.getName().substring(0, exportFileForFolder.getName().length() - DATABASE_SHEET_FILE_NAME.length()));
        sb.append("\r\nfullPath=").append(exportFileForFolder.getAbsolutePath());
        System.out.println("conf: " + (new File(exportFolder, "XLRapportenStart.conf")).getAbsolutePath());
        // The config goes directly into the given folder, not into its Datafiler subfolder.
        File createTempFile = new File(exportFolder, "XLRapportenStart.conf");
        FileUtil.writeBytes(createTempFile, sb.toString().getBytes("UTF-8"));
        return createTempFile;
    }

    public static void importDataFileToDatabase(File file) throws IOException {
        byte[] readBytes = FileUtil.readBytes(file);
        rep_nodeObject cmsNodeByUUID = CmsDbTools.getNodeFromId(SHEET_NODE_ID);
        // The first import creates the node under /xlrapporten/db with SHEET_NODE_ID as both its
        // id and name; later imports reuse the node that was found.
        if (cmsNodeByUUID == null) {
            cmsNodeByUUID = new rep_nodeObject();
            cmsNodeByUUID.setPath("/xlrapporten/db/" + SHEET_NODE_ID);
            cmsNodeByUUID.setName(SHEET_NODE_ID);
            cmsNodeByUUID.setParentpath("/xlrapporten/db");
            cmsNodeByUUID.setNode_id(SHEET_NODE_ID);
        }
        CmsUtil.saveCmsNode(cmsNodeByUUID, readBytes);
    }

    public static byte[] getDataFileFromDatabase() {
        try {
            return CmsDbTools.getBinaryFromDocument(XLRapportenService.SHEET_NODE_ID);
        } catch (DataFormatException ex) {
            // The error is only logged. The method then returns null, which exportDatabase treats
            // the same as nothing stored.
            Logger.getLogger(XLRapportenService.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    public static File exportProgramWorkbook(File exportFolder) throws IOException {
        // Mirrors the rule in getExportFileForFolder: when the folder's parent is named datafiler,
        // the workbook goes into that parent instead.
        if (exportFolder.getParentFile().getName().toLowerCase().equals("datafiler")) {
            exportFolder = exportFolder.getParentFile();
        }
        File f = new File(exportFolder, "XLrapporten.xlsm");
        // A read-only copy from an earlier run would block the FileOutputStream, so write access
        // is restored first. The file is made read-only again after writing.
        if (f.exists() && !f.canWrite()) {
            f.setWritable(true);
        }
        // When the xlrapportenxlsmpath system property is set, the file it names is copied instead
        // of the bundled workbooks/XLrapporten.xlsm.
        String property = System.getProperty("xlrapportenxlsmpath");
        if (property != null) {
            System.out.println("spesialpath for excelrapporten: " + property);
            try (OutputStream os = new BufferedOutputStream(new FileOutputStream(f));) {
                try (FileInputStream is = new FileInputStream(new File(property))) {
                    os.write(IOUtils.inputStreamToByteArray(is));
                }
            }
        } else {

            try (OutputStream os = new BufferedOutputStream(new FileOutputStream(f));) {
                os.write(IOUtils.inputStreamToByteArray(XLRapportenService.class.getResourceAsStream("workbooks/XLrapporten.xlsm")));
            }
        }
        f.setWritable(false);
        return f;
    }

}
