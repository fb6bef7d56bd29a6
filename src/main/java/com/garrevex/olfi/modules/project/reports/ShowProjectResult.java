/*
 * Swing action that asks for a year and month range and shows the project result report for one
 * project as an overlay. actionPerformed builds an input box with two year spinners and two month
 * combos. Only if the box returns ZDialog.OK does it add a progress task and show the progress
 * dialog. The task reads the four inputs, builds ProjectResultReport, sets the export title and
 * selection lines, and passes the report view to the Overlayable.
 */
package com.garrevex.olfi.modules.project.reports;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.project.reports.projectresult.ProjectResultReport;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

public class ShowProjectResult extends AbstractAction {

    private final String project;
    private final Overlayable overlayable;
    public ShowProjectResult(String project, Overlayable overlayable) {
        super("Prosjektresultat", GarrevexIcons.getIcon("images/16/money_envelope.png"));
        this.project = project;
        putValue(MNEMONIC_KEY, KeyEvent.VK_S);
        this.overlayable = overlayable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Keeps the first twelve month names of the default locale and labels them "n - Name", so
        // index 0 becomes "1 - " plus the capitalized first month; the number prefix is removed
        // later by splitting on "-".
        final String[] months = Arrays.copyOfRange(new DateFormatSymbols().getMonths(), 0, 12);
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + " - " + StringUtils.capitalize(months[i]);
        }
        final InputDialog createInputBox = InputBox.createInputBox("Prosjektresultat");
        final Calendar calendar = Calendar.getInstance();
        // The from-year starts at last year and the to-year at the current year; both spinners
        // allow 1990 to 2100 in steps of one.
        calendar.add(Calendar.YEAR, -1);
        final JSpinner fromYear = new JSpinner(new SpinnerNumberModel(calendar.get(Calendar.YEAR), 1990, 2100, 1));
        // The "#" pattern shows the year without a grouping separator.
        final JSpinner.NumberEditor fromYearEditor = new JSpinner.NumberEditor(fromYear, "#");
        fromYear.setEditor(fromYearEditor);

        final JSpinner toYear = new JSpinner(new SpinnerNumberModel((new Date().getYear() + 1900), 1990, 2100, 1));
        final JSpinner.NumberEditor toYearEditor = new JSpinner.NumberEditor(toYear, "#");
        toYear.setEditor(toYearEditor);

        final JComboBox fromMonth = new JComboBox(months);
        SearchableUtils.installSearchable(fromMonth);

        final JComboBox toMonth = new JComboBox(months);
        SearchableUtils.installSearchable(toMonth);

        fromMonth.setSelectedIndex(0);
        // Date.getMonth is zero-based like the combo index, so the to-month starts on the current
        // month and the from-month on the first month.
        toMonth.setSelectedIndex(new Date().getMonth());


        UiUtils.enterNextFocus(fromYear, toYear, fromMonth, toMonth, toYearEditor.getTextField(),fromYearEditor.getTextField());
        UiUtils.selectAllText( fromYearEditor.getTextField(),toYearEditor.getTextField());
        fromYearEditor.getTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // Select-all is deferred so it runs after the formatted field finishes its own
                // focus-gained handling, which could otherwise undo the selection.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        fromYearEditor.getTextField().selectAll();
                    }
                });
            }
        });
        toYearEditor.getTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        toYearEditor.getTextField().selectAll();
                    }
                });
            }
        });


        createInputBox.addInputField("Fra År", fromYear);
        createInputBox.addInputField("Fra periode", fromMonth);
        createInputBox.addInputField("Til År", toYear);
        createInputBox.addInputField("Til periode", toMonth);


        final int option = createInputBox.showDialog();


        // 3 is the input dialog's confirm result
        if (option == ZDialog.OK) {
            final ZProgressDialog createProgressBar = MessageBox.createProgressBar("Generer rapport");
            createProgressBar.addTask(new ProgressRunnable(createProgressBar){

                @Override
                public void run() {
                  setProgressText("Henter inn regnskapstall");

                  final int fromYearI = (Integer) fromYear.getValue();
                  final int toYearI = (Integer) toYear.getValue();
                  // Combo indices are zero-based; adding one gives a month from 1 to 12 for the
                  // report.
                  final int fromMonthI = fromMonth.getSelectedIndex() + 1;
                  final int toMonthI = toMonth.getSelectedIndex() + 1;
                  final ProjectResultReport projectResultReport = new ProjectResultReport(project, fromYearI, fromMonthI, toYearI, toMonthI);
                  projectResultReport.getTable().setExportTitle("Prosjektresultat " + project);
                  // split("-")[1] keeps the text after the hyphen together with its leading space,
                  // so a label such as "3 - Name" adds " Name" directly after the year.
                  projectResultReport.getTable().getExportSelectionDescriptions().add("Fra: " + fromYearI + fromMonth.getSelectedItem().toString().split("-")[1]);
                  projectResultReport.getTable().getExportSelectionDescriptions().add("Til: " + toYearI + toMonth.getSelectedItem().toString().split("-")[1]);
                  final String title = "Prosjektresultat (" + project + ") fra " + fromYearI + fromMonth.getSelectedItem().toString().split("-")[1] + " til " + toYearI + toMonth.getSelectedItem().toString().split("-")[1];

                  // The title repeats the chosen range in the same year-plus-month form as the
                  // export lines.
                  overlayable.showOverlay(projectResultReport.getView(), title);

                }
            });
           // The task is added before the progress dialog is shown.
           createProgressBar.showDialog();
        }
    }

}
