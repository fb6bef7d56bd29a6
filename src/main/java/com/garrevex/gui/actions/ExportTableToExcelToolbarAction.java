/*
 * Exports a JTable to an .xls workbook, writes it to a temporary file and hands that file to the
 * operating system to open. Callers set the table, and optionally a document title, through the
 * setters before the action fires; actionPerformed reads both. The sheet name comes from the
 * document title first. If that is missing, it falls back to the table's own export title, then to
 * a fixed text. Any illegal characters are then replaced with spaces before the workbook is built.
 */
package com.garrevex.gui.actions;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.components.ExcelNameExportSupport;
import com.garrevex.gui.components.ztable.ExportTableToXLS;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.apache.poi.ss.usermodel.Workbook;

public class ExportTableToExcelToolbarAction extends AbstractAction {
    private static final String TITLE = "";
    private static final String TOOLTIP = "";

    /**
     * Each action value is stored only when it is non-null. TITLE and TOOLTIP are empty strings,
     * so NAME and SHORT_DESCRIPTION are set to "". ACCELERATOR is null, so no key binding is
     * installed. ICON is declared below, but it is static, so it is initialised when the class
     * loads, before any constructor runs.
     */
    public ExportTableToExcelToolbarAction() {
        if (TITLE != null) {
            putValue(AbstractAction.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(AbstractAction.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(AbstractAction.ACCELERATOR_KEY, ACCELERATOR);
        }
    }

    private static final Icon ICON = GarrevexIcons.getIcon("images/13/xls.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;
    private String documentTitle;
    private JTable tableToExport;

    public String getDocumentTitle() {
        return documentTitle;
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    public JTable getTableToExport() {
        return tableToExport;
    }

    public void setTableToExport(JTable tableToExport) {
        this.tableToExport = tableToExport;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final JTable tableToExport = getTableToExport();
        if (tableToExport == null) {
            MessageBox.createErrorMessageBox("Eksport til excel",
                                             "Ingen data å eksportere").showDialog();
        } else {

            // Fallback order, for example: a null title on a table that implements
            // ExcelNameExportSupport uses getExportTitle(). If that is also null or empty, the
            // sheet becomes "Garrevex dataeksport".
            String sheetName = getDocumentTitle();
            if (sheetName == null || sheetName.isEmpty()) {
                System.out.println("SheetName er null");
                System.out.println("tableToExport.geClass: " + tableToExport.getClass());
                if (tableToExport instanceof ExcelNameExportSupport) {
                    System.out.println("har ExcelNameExportSupport");
                    sheetName = ((ExcelNameExportSupport)tableToExport).getExportTitle();
                }
            }
            if (sheetName == null || sheetName.isEmpty()) {
                sheetName = "Garrevex dataeksport";
            }
            sheetName = FileUtil.removeIllegalChars(sheetName, " ");
            try {
                Workbook wb =
                    ExportTableToXLS.exportTableToXLS(sheetName, SystemProperties.getCompanyInformation().getName(),
                                                      getTableToExport());
                // A random UUID file name keeps repeated exports from overwriting each other's
                // temporary files.
                File file = FileUtil.getTempFile(UUID.randomUUID().toString() + ".xls");
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // The stream is closed in finally, even when write throws, so the file is released
                // before executeFile opens it.
                try {
                    wb.write(fileOutputStream);
                } finally {
                    fileOutputStream.close();
                }
                FileUtil.executeFile(file);

            } catch (Throwable ex) {
                MessageBox.createErrorMessageBox("Eksport til excel",
                                                 "Det oppstod en feil under eksport til excel",
                                                 ex, false).showDialog();
            }
        }
    }
}
