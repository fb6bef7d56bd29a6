/*
 * Opens the single selected hour for editing. An unapproved hour is loaded back into the form, and
 * an approved one gets EditTimerPopup anchored to the grid.
 */
package com.garrevex.olfi.modules.timer.form.timeregistrering.actions;

import com.garrevex.dataObjects.timerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;
import com.garrevex.olfi.modules.timer.form.timeregistrering.actions.popup.EditTimerPopup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class EditTimerAction extends AbstractAction {
    
    private final TimeRegistreringForm parentForm;
    
    public EditTimerAction(TimeRegistreringForm parentForm) {
        this.parentForm = parentForm;
        putValue(Action.NAME, "Editer");
        putValue(Action.SHORT_DESCRIPTION, "Editer merket time");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        // Only the one selected object is used, even if more rows are marked.
        timerObject obj = (timerObject)parentForm.grid.getTableView().getSelectedObject();

        if(!obj.getGodkjent()) {
            // The form's aktivListener flag is false only while the hour is loaded, then set back
            // to true.
            parentForm.aktivListener = false;
            parentForm.openNonAcceptedHour(obj);
            parentForm.aktivListener = true;
        }
        
        else {
            // Approved hours are not reloaded into the form; the popup is used instead.
            EditTimerPopup popup = new EditTimerPopup(parentForm);
            popup.showPopup(parentForm.grid);
        }
    }
}
