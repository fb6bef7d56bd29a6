/*
 * Deletes the hour rows selected in the time-registration form's grid once the user confirms. The
 * selection comes from the parent form, each row is deleted through that form's data service by
 * its timerid, and the form then refreshes its table.
 */
package com.garrevex.olfi.modules.timer.form.timeregistrering.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class DeleteTimerAction extends AbstractAction {
    
    /**
     * Supplies the grid selection, the data service used for deletion and the table refresh.
     */
    private final TimeRegistreringForm parentForm;
    
    public DeleteTimerAction(TimeRegistreringForm parentForm) {
        putValue(NAME, "Slett");
        putValue(SHORT_DESCRIPTION, "Slett merka timer");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
        
        this.parentForm = parentForm;
    }
    
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Read before the question so the count shown matches the rows the loop visits.
        Model obj[] = parentForm.grid.getTableView().getSelectedObjects();
        // Deletes in order and stops at the first approved row. Rows before it are already
        // deleted, and the table is not refreshed on that path.
        if(QuestionDialogHelper.showQuestionMessageBox("Slett timer", "Ønsker du å slette " + obj.length + " timer?")) {
            for(Model model: obj)
            {
                timerObject t = (timerObject) model;

                // Approved hours may not be deleted, so the whole action stops here with a
                // message.
                if(t.getGodkjent()) {
                    MessageBox.createMessageBox(ResourceManager.getString("olfi.hourPunch.delete.title"),
                            ResourceManager.getString("olfi.hourPunch.delete.error.approvedHours.message")).showDialog();
                    return;
                }

                else {
                    // Deletes by id only.
                    parentForm.data.slett(t.getTimerid());
                }
            }

        }
        
        // Also runs when the user answers no.
        parentForm.updateTable();
    }
}
