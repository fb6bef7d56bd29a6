/*
 * Opens a popup of four table exports: to XLSX or CSV, each either with all rows or with the
 * current filters. The XLSX variants build a workbook through Excel2007Exporter, write it to a
 * temporary file and open it. The CSV variants ask for a target file through BrowseAction, write
 * it with CsvTableUtils and then open the containing folder. The "all" variants save the quick
 * filter text, the filter pane preference and the group expansion state, clear the filters and
 * expand every group, export, then put the saved state back.
 */
package com.garrevex.gui.table.api.actions;

import com.jidesoft.grid.CsvTableUtils;
import com.jidesoft.grid.TableUtils;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.filechooser.BrowseAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.helper.Excel2007Exporter;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExportTableToExcelScrollToolbarAction extends AbstractAction {

    private final static String TITLE = "";
    private final static String TOOLTIP = "Eksporter til XLSX";
    private final static Icon ICON = GarrevexIcons.getIcon("images/13/xls.png");
    private final static KeyStroke ACCELERATOR = null;
    private final static int MNEMONIC = KeyEvent.VK_UNDEFINED;

    private final GarrevexTable garrevexTable;

    public ExportTableToExcelScrollToolbarAction(GarrevexTable garrevexTable) {
        // Each property is set only when its constant differs from null or VK_UNDEFINED; with the
        // constants above, the name and tooltip are set, the icon is set when getIcon gave a
        // non-null icon, and the mnemonic and accelerator are skipped.
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (MNEMONIC != KeyEvent.VK_UNDEFINED) {
            putValue(MNEMONIC_KEY, MNEMONIC);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }

        this.garrevexTable = garrevexTable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JPopupMenu jPopupMenu = new JPopupMenu();

        jPopupMenu.add(new AbstractAction("Eksporter alt") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The three saved values are exactly what the following steps change, so they must
                // be read before the filter field is cleared, the pane is reset and the groups are
                // expanded.
                final Map<Object, Boolean> expansionState = ExportTableToExcelScrollToolbarAction.this.garrevexTable.getGroupTableModel().getExpansionState();
                final String oldQuickFilterText = ExportTableToExcelScrollToolbarAction.this.garrevexTable.getQuickTableFilterField().getText();
                final String oldFilterModelPrefs = TableUtils.getFilterableTableModelPreference(ExportTableToExcelScrollToolbarAction.this.garrevexTable.getFilterPaneFilteredModel());

                ExportTableToExcelScrollToolbarAction.this.garrevexTable.getQuickTableFilterField().setText("");
                ExportTableToExcelScrollToolbarAction.this.garrevexTable.getQuickFilterPane().reset();
                ExportTableToExcelScrollToolbarAction.this.garrevexTable.getGroupTableModel().expandAll();

                // exportTable catches any Exception itself, so the restore steps below still run
                // when the export fails.
                exportTable();

                ExportTableToExcelScrollToolbarAction.this.garrevexTable.getQuickTableFilterField().setText(oldQuickFilterText);
                // The pane reset is undone by writing back the saved filter model preference
                // string rather than by touching the pane.
                TableUtils.setFilterableTableModelPreference(ExportTableToExcelScrollToolbarAction.this.garrevexTable.getFilterPaneFilteredModel(), oldFilterModelPrefs);
                ExportTableToExcelScrollToolbarAction.this.garrevexTable.getGroupTableModel().setExpansionState(expansionState);
            }
        });

        jPopupMenu.add(new AbstractAction("Eksporter med filter") {

            @Override
            public void actionPerformed(ActionEvent e) {

                // invokeLater defers the export to a later pass of the event queue, so it runs
                // after this menu event has been handled.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        exportTable();
                    }
                });

            }
        });

        jPopupMenu.addSeparator();

        jPopupMenu.add(new AbstractAction("Eksporter alt til CSV") {

            @Override
            public void actionPerformed(ActionEvent e) {

                // The suggested file name is the export title plus ".csv", or a random UUID plus
                // ".csv" when the title is null; the anonymous subclass overrides
                // selectionAccepted and is started at once with the same event.
                new BrowseAction(null, true, "exportToCsv", FilePathManager.getComputerStore(),
                        (ExportTableToExcelScrollToolbarAction.this.garrevexTable.getExportTitle() != null ? ExportTableToExcelScrollToolbarAction.this.garrevexTable.getExportTitle() : UUID.randomUUID().toString()) + ".csv") {

                    @Override
                    public void selectionAccepted(final JFileChooser fileChooser, final File selectedFile) {

                        try {

                            // Same save, clear and expand sequence as the XLSX "all" export, but
                            // the CSV is written straight to the chosen path.
                            final Map<Object, Boolean> expansionState = ExportTableToExcelScrollToolbarAction.this.garrevexTable.getGroupTableModel().getExpansionState();
                            final String oldQuickFilterText = ExportTableToExcelScrollToolbarAction.this.garrevexTable.getQuickTableFilterField().getText();
                            final String oldFilterModelPrefs = TableUtils.getFilterableTableModelPreference(ExportTableToExcelScrollToolbarAction.this.garrevexTable.getFilterPaneFilteredModel());

                            ExportTableToExcelScrollToolbarAction.this.garrevexTable.getQuickTableFilterField().setText("");
                            ExportTableToExcelScrollToolbarAction.this.garrevexTable.getQuickFilterPane().reset();
                            ExportTableToExcelScrollToolbarAction.this.garrevexTable.getGroupTableModel().expandAll();

                            CsvTableUtils.export(ExportTableToExcelScrollToolbarAction.this.garrevexTable.getMainTable(), selectedFile.getAbsolutePath());

                            ExportTableToExcelScrollToolbarAction.this.garrevexTable.getQuickTableFilterField().setText(oldQuickFilterText);
                            TableUtils.setFilterableTableModelPreference(ExportTableToExcelScrollToolbarAction.this.garrevexTable.getFilterPaneFilteredModel(), oldFilterModelPrefs);
                            ExportTableToExcelScrollToolbarAction.this.garrevexTable.getGroupTableModel().setExpansionState(expansionState);

                            // After a successful write, the folder holding the new file is opened
                            // with the desktop's default handler.
                            Desktop.getDesktop().open(selectedFile.getParentFile());
                        } catch (IOException ex) {
                            // An IOException from the CSV write or from opening the folder ends up
                            // here and is shown in an error dialog.
                            MessageBox.createErrorMessageBox("Skrivefeil", "Det oppstod en skrivefeil under eksporten: " + ex.getLocalizedMessage(), ex).showDialog();
                        }
                    }
                }.actionPerformed(e);
            }
        });

        jPopupMenu.add(new AbstractAction("Eksporter med filter til CSV") {

            @Override
            public void actionPerformed(ActionEvent e) {

                new BrowseAction(null, true, "exportToCsv", FilePathManager.getComputerStore(),
                        (ExportTableToExcelScrollToolbarAction.this.garrevexTable.getExportTitle() != null ? ExportTableToExcelScrollToolbarAction.this.garrevexTable.getExportTitle() : UUID.randomUUID().toString()) + ".csv") {

                    @Override
                    public void selectionAccepted(final JFileChooser fileChooser, final File selectedFile) {

                        try {

                            final Map<Object, Boolean> expansionState = ExportTableToExcelScrollToolbarAction.this.garrevexTable.getGroupTableModel().getExpansionState();
                            // The filtered variant leaves the quick filter and filter pane alone
                            // and only expands the groups, so rows hidden by filters stay out of
                            // the CSV while rows inside collapsed groups are included.
                            ExportTableToExcelScrollToolbarAction.this.garrevexTable.getGroupTableModel().expandAll();

                            CsvTableUtils.export(ExportTableToExcelScrollToolbarAction.this.garrevexTable.getMainTable(), selectedFile.getAbsolutePath());

                            ExportTableToExcelScrollToolbarAction.this.garrevexTable.getGroupTableModel().setExpansionState(expansionState);

                            Desktop.getDesktop().open(selectedFile.getParentFile());
                        } catch (IOException ex) {
                            MessageBox.createErrorMessageBox("Skrivefeil", "Det oppstod en skrivefeil under eksporten: " + ex.getLocalizedMessage(), ex).showDialog();
                        }
                    }

                }.actionPerformed(e);
            }

        });

        // The cast requires the event source to be a Component; the popup opens at that
        // component's top-left corner.
        jPopupMenu.show((Component) e.getSource(), 0, 0);
    }

    /**
     * Writes the table to a new XLSX workbook and opens it. The sheet name is the export title, or
     * "Garrevex Eksport" when the title is null or empty, with the characters FileUtil treats as
     * illegal replaced by a space.
     */
    private void exportTable() {
        String tableTitle = garrevexTable.getExportTitle();
        if (tableTitle == null || tableTitle.isEmpty()) {
            tableTitle = "Garrevex Eksport";
        }

        tableTitle = FileUtil.removeIllegalChars(tableTitle, " ");

        try {
            XSSFWorkbook xssfWorkbook = new XSSFWorkbook();
            XSSFSheet sheet = xssfWorkbook.createSheet(tableTitle);

            Excel2007Exporter.exportTable(xssfWorkbook, sheet, garrevexTable);

            // A random UUID name gives each export its own temporary file, so repeated exports
            // never overwrite an earlier one.
            final File file = FileUtil.getTempFile(UUID.randomUUID().toString() + ".xlsx");
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                xssfWorkbook.write(fileOutputStream);
            } finally {
                fileOutputStream.close();
            }
            FileUtil.executeFile(file);
        } catch (Exception e1) {
            MessageBox.createErrorMessageBox("Eksport til excel", "Det oppstod en feil under eksport til excel", e1).showDialog();
        }
    }
}
