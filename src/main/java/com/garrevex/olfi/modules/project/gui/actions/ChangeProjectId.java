/*
 * Renames the project id of each selected project by rewriting every referencing column across a
 * fixed set of tables. For each project, actionPerformed asks for a new id, stops on empty input
 * and prompts again when the id already exists in the prosjekt table. It then issues one UPDATE
 * per table and column through a single jData connection, which is closed at the end. On success
 * the row object takes the new id as both project id and db key, and a failure for one project is
 * shown in an error box.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.gui.ProjectTable;
import com.garrevex.server.utils.ExistUtils;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Change project id of selected row(s).
 */
public class ChangeProjectId extends AbstractAction {

    private static final String TITLE = "Endre prosjektid";
    private static final String TOOLTIP = "Endre prosjektid";
    private static final Icon ICON = GarrevexIcons.getIcon("images/logos/logo_16x16.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    private final ProjectTable projectTable;

    public ChangeProjectId(ProjectTable projectTable) {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        this.projectTable = projectTable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The selection is copied into a new list, so the loop walks this copy rather than the
        // list the row manager returned.
        List<prosjektObject> selectedObjects = new ArrayList<>(projectTable.getTable().getRowManager().getSelectedRows());
        for (prosjektObject po : selectedObjects) {
            try {
                changeProjectId(po);
            } catch (Exception ex) {
                // Because the exception is caught per project, one failed rename does not stop the
                // remaining selected projects from being processed.
                MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil", ex).showDialog();
            }
        }
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Example: O'Neil becomes O''Neil, which SQL reads back as O'Neil inside single quotes; a
        // null value passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns false when the user cancels or enters nothing and true after all updates have run. A
     * duplicate id triggers a recursive call, so the user is prompted again until they give an
     * unused id or an empty answer.
     */
    private boolean changeProjectId(prosjektObject po) {
        String newProjectId = InputBox.showTextInputBoxSingleLine(
                "Endre prosjektid",
                "Skriv inn ny prosjektid for prosjekt: "
                + po.getProsjektid() + " - " + po.getNavn(), "");

        if ((newProjectId == null) || (newProjectId.isEmpty())) {
            return false;
        }

        if (ExistUtils.doRecordExist(newProjectId, "prosjekt")) {
            MessageBox.createErrorMessageBox("Endre prosjektid", "Prosjektid finnes fra f\u00f8r!").showDialog();
            return changeProjectId(po);
        }

        // These tables name their project column prosjektid and the next list names it prosjekt.
        // Columns with other names in dagbok, scentrans, konto and the parent link in prosjekt are
        // updated one by one below.
        final String[] prosjektidFieldTables = {
            "aktivitet",
            "anleggsregisterutleie",
            "avsnitt",
            "hovedbokjournal",
            "innkjopstathode",
            "innkjopstatlinje",
            "linje",
            "prosjekt",
            "prosjekttrans",
            "selger",
            "stathode",
            "statlinje",
            "timer",
            "varebevegelse",
            "varer"
        };
        final String[] prosjektFieldTables = {
            "bilagshistorikk",
            "budsjettkontoposter",
            "faktjournal",
            "kontoposter",
            "reskontroposter"
        };

        // Only the SQL text uses the escaped ids; the unescaped newProjectId is what is stored on
        // the object afterwards.
        String newId = escapeSql(newProjectId);
        String oldId = escapeSql(po.getProsjektid());

        jData sql = new jData();
        try {
            for (String table : prosjektidFieldTables) {
                System.out.println("update " + table + " set prosjektid = '" + newId + "' where prosjektid = '" + oldId + "'");
                sql.queryUpdateInt("update " + table + " set prosjektid = '" + newId + "' where prosjektid = '" + oldId + "'");
            }
            for (String table : prosjektFieldTables) {
                System.out.println("update " + table + " set prosjekt = '" + newId + "' where prosjekt = '" + oldId + "'");
                sql.queryUpdateInt("update " + table + " set prosjekt = '" + newId + "' where prosjekt = '" + oldId + "'");
            }
            System.out.println("update dagbok  set debetprosjekt = '" + newId + "' where debetprosjekt = '" + oldId + "'");
            sql.queryUpdateInt("update dagbok  set debetprosjekt = '" + newId + "' where debetprosjekt = '" + oldId + "'");
            System.out.println("update dagbok  set kreditprosjekt = '" + newId + "' where kreditprosjekt = '" + oldId + "'");
            sql.queryUpdateInt("update dagbok  set kreditprosjekt = '" + newId + "' where kreditprosjekt = '" + oldId + "'");

            System.out.println("update scentrans set debetprosjekt = '" + newId + "' where debetprosjekt = '" + oldId + "'");
            sql.queryUpdateInt("update scentrans set debetprosjekt = '" + newId + "' where debetprosjekt = '" + oldId + "'");
            System.out.println("update scentrans set kreditprosjekt = '" + newId + "' where kreditprosjekt = '" + oldId + "'");
            sql.queryUpdateInt("update scentrans set kreditprosjekt = '" + newId + "' where kreditprosjekt = '" + oldId + "'");

            System.out.println("update konto set defaultprosjekt = '" + newId + "' where defaultprosjekt = '" + oldId + "'");
            sql.queryUpdateInt("update konto set defaultprosjekt = '" + newId + "' where defaultprosjekt = '" + oldId + "'");
            // Child projects that point at the old id through PARENTPROSJEKTID are moved to the
            // new id, so the parent link follows the rename.
            System.out.println("update prosjekt set PARENTPROSJEKTID = '" + newId + "' where PARENTPROSJEKTID = '" + oldId + "'");
            sql.queryUpdateInt("update prosjekt set PARENTPROSJEKTID = '" + newId + "' where PARENTPROSJEKTID = '" + oldId + "'");

            // These setters run only after every statement returned without an exception, so the
            // displayed row keeps its old id if any update throws.
            po.setProsjektid(newProjectId);
            po.setDbkey(newProjectId);

            return true;
        } finally {
            // Closing in finally releases the connection whether the updates finished or threw.
            sql.close();
        }
    }
}
