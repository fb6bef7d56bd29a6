/*
 * Lets the user pick one due date for a set of order heads and, on OK, starts a progress task over
 * those heads. The calendar opens on the first head's current due date and allows nothing earlier
 * than the current moment. Cancel only disposes. changeDueDateOnHeads is static and receives the
 * heads and the chosen date as arguments instead of reading dialog state.
 */
package com.garrevex.olfi.modules.ordre.dialogs;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.combobox.CalendarViewer;
import com.jidesoft.combobox.DateModel;
import com.jidesoft.combobox.DefaultDateModel;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.progress.ProgressBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ListSelectionModel;

public class DueDateChooserDialog extends StandardDialog {

    final DateModel dateModel = new DefaultDateModel();

    public DueDateChooserDialog(final Model[] headsToModify) {
        // headsToModify must be non-empty and hold hodeObject instances: its length goes into the
        // subtitle and element 0 seeds the selection.
        super("Velg forfallsdato", "På " + headsToModify.length + " ordre", GarrevexIcons.getIcon("images/32/clock.png"), true);
        Calendar minDate = Calendar.getInstance();
        minDate.setTimeInMillis(System.currentTimeMillis());
        // The minimum date is now, so past dates cannot be selected.
        dateModel.setMinDate(minDate);
        final CalendarViewer viewer = new CalendarViewer(dateModel);
        viewer.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        viewer.getSelectionModel().setSelectedDate(((hodeObject) headsToModify[0]).getForfallsdato());
        setView(viewer);
        // A 1-by-1 grid, so a single month is shown.
        viewer.setCalendarDimension(new Dimension(1, 1));
        addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is disposed first, and the selected date is read from the viewer
                // still held by this action.
                dispose();
                changeDueDateOnHeads(headsToModify, viewer.getSelectionModel().getSelectedDate());
            }
        });
        addCancelButton(new AbstractCancelAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
    }

    private static void changeDueDateOnHeads(final Model[] headsToModify, final Date selectedDate) {
        ProgressBar dialog = (ProgressBar) MessageBox.createProgressBar("Endre forfallsdato");
        // The progress bar is passed as the task's worker, which is where setProgressText reports.
        dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {

            @Override
            public void run() {
                for (Model head : headsToModify) {
                    hodeObject hode = (hodeObject) head;
                    // The text combines each head's order number with the chosen date in
                    // Date.toString form.
                    setProgressText("Oppdaterer ordre " + hode.getOrdrenr() + " til forfallsdato: " + selectedDate);
                    System.out.println("looper hode:" + hode.getHodeid());
                }
                throw new UnsupportedOperationException("Not yet implemented");
            }
        });
        dialog.showTabArea();
        dialog.showDialog();
    }
}
