/*
 * Swing panel where the user builds a list of old-to-new account number pairs, saves or loads that
 * list as a semicolon-separated UTF-8 text file, and then runs a conversion that rewrites account
 * ids across many database tables. The pairs live only in the table's row manager, and the add
 * button, import, export and convert actions all read or write that one list. The constructor
 * passes both this panel and an AccountPlanConverterView to a helper that works by field name, so
 * renaming the component fields may change the layout. Conversion goes through the pairs in table
 * order under one batch id per run.
 */
package com.garrevex.olfi.modules.regnskap.accountplanconverter;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.filechooser.BrowseAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactoryActionWrapper;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class AccountPlanConverterComponent extends JPanel {

    /**
     * Account to convert from; the add button parses its selected id as an int, so the id must be
     * numeric.
     */
    private final IdNameJDataComboTable orginalAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", null, false, GarrevexIcons.getIcon("images/16/book_blue.png"), null, true);
    private final IdNameJDataComboTable newAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", null, false, GarrevexIcons.getIcon("images/16/book_blue.png"), null, true);
    private final GarrevexTable<AccountPlanConverterRow> table = createTable();
    private final OverlayPanel grid = table.getView();
    /**
     * Adds one pair from the two pickers, then puts focus back on the first picker so the next
     * pair can be typed straight away.
     */
    private final JButton add = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                table.getRowManager().addRow(new AccountPlanConverterRow(Integer.parseInt(orginalAccount.getSelectedId()), Integer.parseInt(newAccount.getSelectedId())));
            } catch (NotFoundException ex) {
                Logger.getLogger(AccountPlanConverterComponent.class.getName()).log(Level.SEVERE, null, ex);
            }
            orginalAccount.requestFocusInWindow();
        }
    });

    private final JButton exportButton = new JButton(new BrowseAction(add, true, "accountPlanConverter", FilePathManager.getComputerStore(), "kontokonverter.txt") {
        @Override
        public void selectionAccepted(final JFileChooser chooser, final File selectedFile) {
            try (BufferedOutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(selectedFile))) {
                for (AccountPlanConverterRow t : table.getRowManager().getAllRows()) {
                    fileOutputStream.write(Integer.toString(t.getOrignalAccount()).getBytes("UTF-8"));
                    // Same separator as the import expects
                    fileOutputStream.write(";".getBytes("UTF-8"));
                    fileOutputStream.write(Integer.toString(t.getNewAccount()).getBytes("UTF-8"));
                    // BufferedReader.readLine treats CRLF as one line end, so the import does not
                    // see the carriage return.
                    fileOutputStream.write("\r\n".getBytes("UTF-8"));
                }

            } catch (IOException ex) {
                // The stream is still closed by try-with-resources; lines written before the error
                // stay in the file.
                MessageBox.createErrorMessageBox(add, "Skrivefeil", "Det oppstod en skrivefel under skriving til " + selectedFile, ex, false).showDialog();

            }
        }
    });

    private final JButton importButton = new JButton(new BrowseAction(add, false, "accountPlanConverter", FilePathManager.getComputerStore(), "kontokonverter.txt") {
        @Override
        public void selectionAccepted(final JFileChooser chooser, final File selectedFile) {

            // Answering no keeps the current rows, and imported pairs are appended after them with
            // no duplicate check.
            if (QuestionDialogHelper.showQuestionMessageBox(grid, "Tøm tabell", "Ønsker du å slette data som allerede ligger i tabellen før import?")) {
                table.getRowManager().removeAllRows();
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(selectedFile), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    try {
                        String[] split = line.split(";");
                        table.getRowManager().addRow(new AccountPlanConverterRow(Integer.parseInt(split[0]), Integer.parseInt(split[1])));
                    } catch (Exception ex) {
                        if (ex instanceof IOException) {
                            throw (IOException) ex;
                        } else {
                            ex.printStackTrace();
                        }
                    }
                }
            } catch (IOException ex) {
                // A read error ends the import, but rows added before it stay in the table.
                Logger.getLogger(AccountPlanConverterComponent.class.getName()).log(Level.SEVERE, null, ex);
                MessageBox.createErrorMessageBox(add, "Lesefeil", "Det oppstod en lesefeil under lesing fra " + selectedFile, ex, false).showDialog();
            }
        }
    });
    private final JButton ok = new JButton(new AbstractOkAction("Konverter") {

        @Override
        public void actionPerformed(ActionEvent e) {

            // Declining the backup question cancels before any database update runs.
            if (!QuestionDialogHelper.showQuestionMessageBox(grid, "Backup", "Har du husket å tatt backup før rutinen kjøres?")) {
                return;
            }

            // One id per run, written to GROUPUUID on the kontoposter and reskontroposter rows
            // being moved. Their WHERE clause skips rows already tagged with it, and the IS NULL
            // test is needed because <> is never true against NULL. Example: pairs 1000 to 2000
            // then 2000 to 3000; the first moves the 1000 rows to 2000 and tags them, so the
            // second moves only the rows that started at 2000, while the tagged rows stay at 2000.
            final String batchId = UUID.randomUUID().toString();

            for (AccountPlanConverterRow row : table.getRowManager().getAllRows()) {
                // New connection object per pair, closed in finally even when an update throws. An
                // exception from the first seven updates leaves actionPerformed, so later pairs
                // are not converted and earlier pairs stay converted.
                jData sql = new jData();
                try {
                    // Konverterer kontonumeret
                    sql.queryUpdateIntNoWarning("UPDATE kontoposter SET `KONTOID`=" + row.getNewAccount() + ", " + "GROUPUUID='" + batchId + "' " + " WHERE " + "kontoid = " + row.getOrignalAccount() + " " + "and (groupUUID <> '" + batchId + "' or groupUUID is null) ");
                    System.out.println("UPDATE kontoposter SET `KONTOID`=" + row.getNewAccount() + ", " + "GROUPUUID='" + batchId + "' " + " WHERE " + "kontoid = " + row.getOrignalAccount() + " " + "and (groupUUID <> '" + batchId + "' or groupUUID is null) ");
                    sql.queryUpdateIntNoWarning("UPDATE reskontroposter SET KONTOID=" + row.getNewAccount() + ", " + "GROUPUUID='" + batchId + "' " + " WHERE " + "kontoid = " + row.getOrignalAccount() + " " + "and (groupUUID <> '" + batchId + "' or groupUUID is null) ");
                    // These tables have no batch guard, so chained pairs cascade here: with 1000
                    // to 2000 then 2000 to 3000, rows that started at 1000 end at 3000, unlike in
                    // the two tables above. Row order therefore matters.
                    sql.queryUpdateIntNoWarning("UPDATE  budsjettkontoposter SET KONTOID=" + row.getNewAccount() + " WHERE " + " kontoid = " + row.getOrignalAccount());
                    sql.queryUpdateIntNoWarning("UPDATE  faktjournal  SET hovedbokskontonr=" + row.getNewAccount() + " WHERE " + " hovedbokskontonr = " + row.getOrignalAccount());
                    sql.queryUpdateIntNoWarning("UPDATE  bilagshistorikk SET kontonr=" + row.getNewAccount() + " WHERE " + " kontonr = " + row.getOrignalAccount());
                    // Renames the account itself, after the postings that point to it have been
                    // moved.
                    sql.queryUpdateIntNoWarning("UPDATE  konto SET kontoid=" + row.getNewAccount() + " WHERE " + " kontoid = " + row.getOrignalAccount());
                    sql.queryUpdateIntNoWarning("UPDATE wf_att_user_data SET KONTOID = " + row.getNewAccount() + " WHERE KONTOID = " + row.getOrignalAccount());
                    // Failures on these tables are ignored
                    try {
                        // All five updates share one try, so the first failure here skips the
                        // remaining ones for this pair without any message.
                        sql.queryUpdateIntNoWarning("UPDATE aktivitet SET KONTOID = " + row.getNewAccount() + " WHERE KONTOID = " + row.getOrignalAccount());
                        sql.queryUpdateIntNoWarning("UPDATE avsnitt SET KONTOID = " + row.getNewAccount() + " WHERE KONTOID = " + row.getOrignalAccount());
                        sql.queryUpdateIntNoWarning("UPDATE bankkonto SET KONTOID = " + row.getNewAccount() + " WHERE KONTOID = " + row.getOrignalAccount());
                        sql.queryUpdateIntNoWarning("UPDATE bilagsart SET MOTKONTOID = " + row.getNewAccount() + " WHERE MOTKONTOID = " + row.getOrignalAccount());
                        sql.queryUpdateIntNoWarning("UPDATE bilagsart SET KONTOID = " + row.getNewAccount() + " WHERE KONTOID = " + row.getOrignalAccount());
                    }catch(Exception es){}
                } finally {
                    sql.close();
                }

            }
            // Shown once after every pair has been processed; it does not report how many rows
            // changed.
            MessageBox.createMessageBox(grid, "Konvertering fullført", "Konverteringen er fullført!").showDialog();

        }
    });
    private final AccountPlanConverterView view = new AccountPlanConverterView();


    public AccountPlanConverterComponent() {
        // The constructor sets up the focus order: Enter in the first picker moves to the second,
        // Enter on a focused button presses it, and import, export and convert are not focusable
        // so focus stays on the pickers and the add button.
        super(new BorderLayout());

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this, false);

        UiUtils.enterNextFocus(orginalAccount, newAccount);
        UiUtils.enterPressesWhenFocused(add, importButton, exportButton, ok);

        importButton.setFocusable(false);
        exportButton.setFocusable(false);
        ok.setFocusable(false);
        add(view);

        exportButton.setText("Eksporter");
        importButton.setText("Importer");


    }

    private GarrevexTable<AccountPlanConverterRow> createTable() {
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("accountPlanConverter");
        // Column names use the row class's own spelling, orignalAccount; both columns are
        // editable, so pairs can be changed in the grid after they are added.
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"orignalAccount", "newAccount"}));
        recipe.getEditableColumns().addAll(Arrays.asList(new String[]{"orignalAccount", "newAccount"}));
        final GarrevexTable<AccountPlanConverterRow> createTable = GarrevexTableFactory.createTable(recipe, new ArrayList<>(), new AccountPlanConverterRow());

        createTable.getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(new AbstractAction("Legg til ny", GarrevexIcons.getIcon("images/16/document_new.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Inserts a row built with the no-arg constructor, so both accounts start at 0
                // until edited.
                createTable.getRowManager().addRow(new AccountPlanConverterRow());
            }
        }, false));

        createTable.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Removes every selected row at once.
                createTable.getRowManager().removeRows(createTable.getRowManager().getSelectedRows());
            }
        }, false));

        return createTable;
    }

}
