/*
 * Reuses the saved-selection picker for saving. Confirming a row overwrites it with the current
 * model, and the extra button saves the model's own row under a new name. Both routes end in
 * acceptSelection, which binds the row to the model and calls SelectionService.saveSelection.
 */
package com.garrevex.gui.sqlselection;

import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.actions.AbstractSaveAsAction;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class SaveSelectionDialog extends SavedSelectionDialog {

    private final SelectionModel model;

    public SaveSelectionDialog(JComponent parent, String selectionId, SelectionModel model) {
        super(parent, selectionId);

        getBanner().setSubtitle("Dobbeltklikk på utvalget du vil skrive over eller trykk på nytt utvalg");

        this.model = model;

        addHelpButton(new AbstractSaveAsAction("Nytt utvalg") {

            @Override
            public void actionPerformed(ActionEvent e) {

                String name = InputBox.showTextInputBoxSingleLine(SaveSelectionDialog.this, "Velg navn", "Fyll inn et navn på utvlaget", null);

                if (name != null) {
                    // Illegal characters are removed first. A name made only of them ends up
                    // empty, so it is refused with a message and the dialog stays open.
                    name = FileUtil.removeIllegalChars(name);
                    
                    if(name.isEmpty()) {
                        MessageBox.createMessageBox(SaveSelectionDialog.this, "Ugyldig navn", "Navnet er ikke gyldig!").showDialog();
                        return;
                    }
                    
                    // The model's own row is renamed and handed to acceptSelection, which sets it
                    // back on the model and saves it.
                    model.getDbRow().setName(name);

                    SaveSelectionDialog.this.acceptSelection(model.getDbRow());
                    // This path bypasses the base class's accept handling, so it closes the dialog
                    // itself.
                    SaveSelectionDialog.this.dispose();
                }
            }
        });
    }

    @Override
    public boolean acceptSelection(rep_nodeObject focusedRow) {

        // The method always returns true, so the base dialog closes after every save.
        setExitValue(1337);

        model.setDbRow(focusedRow);

        SelectionService.saveSelection(model);

        return true;
    }
}
