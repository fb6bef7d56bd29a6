/*
 * Button that approves the selected hours by running ApproveTimerRunnable inside a progress
 * dialog, then refreshes the form's table.
 */
package com.garrevex.olfi.modules.timer.form.timeregistrering.actions;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;
import com.garrevex.olfi.modules.timer.form.timeregistrering.actions.runnable.ApproveTimerRunnable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * 
 * Knappen som brukes for å godkjene timer. Denne linkes til handlingen ApproveTimerRunnable
 */
public class ApproveTimerAction extends AbstractAction {
    
    private final TimeRegistreringForm parentForm;
    
    public ApproveTimerAction(TimeRegistreringForm parentForm) {
        putValue(Action.NAME,  "Godkjenn");
        putValue(Action.SHORT_DESCRIPTION, "Godkjenn merkede timer");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
        
        this.parentForm = parentForm;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ZProgressDialog dialog = MessageBox.createProgressBar("Godkjenner timer");
        // The selection is taken at click time. The dialog is passed in so the task can report to
        // it, along with the form's order-locking setting.
        dialog.addTask(new ApproveTimerRunnable(this.parentForm, this.parentForm.grid.t.getSelectedObjects(), dialog, parentForm.isUseOrderLocking()));
        dialog.showDialog();
        // Runs after showDialog returns.
        this.parentForm.updateTable();
    }
    
}
