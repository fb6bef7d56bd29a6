/*
 * Swing action that asks for a cut-off date and then shows the balance table for one project. The
 * table appears either as an overlay on the supplied Overlayable or as a separate non-modal
 * window. actionPerformed builds a date picker that opens on the date last stored for this
 * project. Its two buttons both close the picker and call buildReport: one passes the chosen date,
 * and the other passes null for a complete report. buildReport gets the table from
 * ProperProjectBalanceBuilder, sets its titles, and uses the "Som vindu" checkbox to choose how it
 * is displayed.
 */
package com.garrevex.olfi.modules.project.reports;

import com.jidesoft.combobox.DateChooserPanel;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.reports.projectbalance.ProperProjectBalanceBuilder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class ShowProjectReport extends AbstractAction {

    /**
     * Project id, used to load the project entity and, in the key "reportDate" + project, to store
     * the chosen date separately for each project.
     */
    private final String project;
    private final Overlayable overlayable;

    public ShowProjectReport(String project, Overlayable overlayable) {
        super("Prosjektrapport", GarrevexIcons.getIcon("images/16/deprecation.png"));
        putValue(MNEMONIC_KEY, KeyEvent.VK_R);
        this.project = project;
        this.overlayable = overlayable;
    }

    /**
     * Shared dd.MM.yyyy format, used to save the chosen date, to read it back and to print it in
     * titles; saving and reading must use the same pattern or a stored date will not parse.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

    @Override
    public void actionPerformed(ActionEvent e) {
        final StandardDialog standardDialog = new StandardDialog("Velg til dato", "Dersom du vil se en komplett rapport trykk på knappen 'Vis alle'", GarrevexIcons.getIcon("images/32/calendar.png"));
        final DateChooserPanel dateChooserPanel = new DateChooserPanel();

        Date parse;
        try {
            // Reads the date stored for this project in the ProjectReport group, defaulting to
            // today formatted with sdf; a stored value that fails to parse also falls back to
            // today.
            parse = sdf.parse(ConfigManager.getPropertyStore().getValueNotNull(false, false, "reportDate" + project, "ProjectReport", sdf.format(new Date())));
        } catch (ParseException ex) {
            parse = new Date();
        }
        dateChooserPanel.setSelectedDate(parse);
        dateChooserPanel.setShowNoneButton(false);
        standardDialog.setView(dateChooserPanel);
        standardDialog.addDefaultAbortButton();

        // Both checkboxes remember their state under the given keys; hiding zero rows defaults to
        // on and window mode defaults to off.
        final RememberingCheckBox hideZeros = new RememberingCheckBox("projectReportHideZeros", true, "Skjul nullrader");
        final RememberingCheckBox asDialog = new RememberingCheckBox("projectReportAsDialog", false, "Som vindu");

        standardDialog.addHelpComponent(hideZeros);
        standardDialog.addHelpComponent(asDialog);

        standardDialog.addAffirmativeButton(new AbstractOkAction("Bruk valgte dato") {
            @Override
            public void actionPerformed(ActionEvent e) {
                standardDialog.dispose();

                final Date selectedDate = dateChooserPanel.getSelectedDate();

                // Stores the chosen date so the next opening for this project starts from it; the
                // 'Vis alle' button does not change the stored date.
                ConfigManager.getPropertyStore().putValue(false, false, "reportDate" + project, sdf.format(selectedDate), "ProjectReport");

                buildReport(true, EntityService.get(prosjektObject.class, project), selectedDate, asDialog.isSelected(), hideZeros.isSelected());
            }
        });
        standardDialog.addOtherButton(new AbstractAction("Vis alle", GarrevexIcons.getIcon("images/16/funnel.png")) {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_A);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                standardDialog.dispose();

                // A null date means no cut-off, which buildReport titles as the complete report.
                buildReport(true, EntityService.get(prosjektObject.class, project), null, asDialog.isSelected(), hideZeros.isSelected());
            }
        });
        standardDialog.setPreferredSize(new Dimension(520, 320));
        standardDialog.showDialogInCenter();
    }


    /**
     * @param warning      show warning box
     * @param project
     * @param selectedDate the date the user selected, if any.
     */
    private void buildReport(boolean warning, final prosjektObject project, final Date selectedDate, boolean asDialog, boolean hideZeroes) {
        // For a project with id 100 and name Bygg and no date this gives "100 - Bygg (Komplett)",
        // and the dialog title becomes "Prosjektrapport 100 - Bygg (Komplett) (100)".
        final String reportTitle = (selectedDate != null) ? project.getProsjektid() + " - " + project.getNavn() + " til " + sdf.format(selectedDate) : project.getProsjektid() + " - " + project.getNavn() + " (Komplett)";

        String dialogTitle = "Prosjektrapport " + reportTitle + " (" + project.getProsjektid() + ")";

        // A new table is built on every call, so a reload picks up current data.
        GarrevexTable projectBalanceTable = ProperProjectBalanceBuilder.getProjectBalanceTable(project, selectedDate, hideZeroes);

        projectBalanceTable.setExportTitle(reportTitle);

        if (asDialog) {
            // Only the picker buttons pass warning as true; the reload action passes false, so the
            // message does not come back on each refresh.
            if (warning)
                MessageBox.showHideableMessageBox("Advarsel", "Rapporten vist som flytende vindu vil ikke oppdateres med endringer gjordt inne i Garrevex før den vises på nytt", "projectReportAsDialogWarning");

            final StandardDialog reportDialog = new StandardDialog(dialogTitle, null, GarrevexIcons.getIcon("images/32/column-chart.png"));

            reportDialog.setRememberWindowPreferences("projectReportDialogParams");
            reportDialog.setRememberLocation(true);
            reportDialog.setRememberSize(true);
            reportDialog.setPreferredSize(new Dimension(800, 600));

            reportDialog.setView(projectBalanceTable.getView());
            reportDialog.addDefaultAbortButton("Lukk");
            // Reload calls buildReport again with the same arguments, which opens a new window,
            // and then disposes this one; the new window reuses the remembered location and size.
            reportDialog.addHelpButton(new AbstractAction("Last på nytt", GarrevexIcons.getIcon("images/16/refresh.png")) {

                {
                    putValue(MNEMONIC_KEY, KeyEvent.VK_L);
                    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    buildReport(false, project, selectedDate, asDialog, hideZeroes);
                    reportDialog.dispose();
                }
            });

            reportDialog.getBanner().setVisible(false);
            // Non-modal, so the report window can stay open while the rest of the application is
            // used.
            reportDialog.setModal(false);
            reportDialog.showDialog();

        } else {
            // Without window mode the same table view goes into the overlay, titled with the
            // dialog title.
            overlayable.showOverlay(projectBalanceTable.getView(), dialogTitle);
        }
    }

}
