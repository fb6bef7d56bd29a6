/*
 * Provides a modal dialog that edits one merchandise that already belongs to a template. The
 * editor is built on merchandiseToEdit itself, with its section and activity preselected and
 * locked, so the item keeps its position. Saving binds the form into that object and recalculates
 * the budget for its section and activity. It then writes the whole template through
 * ProjectStructureTemplateUtil and refreshes the caller before closing; cancelling only closes.
 */
package com.garrevex.olfi.modules.project.structure.dialogs;

import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureMerchandise;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;
import com.garrevex.olfi.modules.project.structure.ui.editor.TemplateMerchandiseEditorController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class EditTemplateMerchandiseDialog extends StandardDialog {

    private final ProjectStructure structure;
    private final Refreshable refreshable;
    private final ProjectStructureMerchandise merchandiseToEdit;
    private TemplateMerchandiseEditorController currentEditor;
    private ProjectStructureMerchandise currentEditedMerchandise;
    private final ProjectCostUtil costUtil;

    /**
     * 
     * @param structure
     * @param merchandiseToEdit
     * @param refreshable
     */
    public EditTemplateMerchandiseDialog(ProjectStructure structure, ProjectStructureMerchandise merchandiseToEdit, Refreshable refreshable, ProjectCostUtil costUtil) {
        super("Registrer vare", "Hurtigregistrering av vare", GarrevexIcons.getIcon("images/32/package_add.png"), true);

        this.structure = structure;
        this.refreshable = refreshable;
        this.merchandiseToEdit = merchandiseToEdit;
        this.costUtil = costUtil;

        addButtons();
        setEditorView();

    }

    private void setEditorView() {
        // The editor is given the existing merchandise, so bindValuesToObject writes into the
        // object the structure already holds.
        currentEditor = new TemplateMerchandiseEditorController(merchandiseToEdit, structure, true);

        currentEditor.getSectionComponent().selectValue(merchandiseToEdit.getAvsnittid());
        currentEditor.getActivityComponent().selectValue(merchandiseToEdit.getAktivitetid());

        // Disabled after selection so the combos show the position but cannot move the item; the
        // recalculation on save reads the ids from merchandiseToEdit.
        currentEditor.getSectionComponent().setEnabled(false);
        currentEditor.getActivityComponent().setEnabled(false);

        setView(currentEditor);
        currentEditor.getMerchandiseId().requestFocus();
        getViewWrapper().updateUI();

        // Focus is requested again on the event queue, after the new view has been laid out.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                currentEditor.getMerchandiseId().requestFocus();

            }
        });
    }

    private void addButtons() {

        addAffirmativeButton(new AbstractAction("Lagre og lukk") {
            {
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/save_close.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Binding must come first, or the budget recalculation and the save would use the
                // values from before the edit.
                currentEditor.bindValuesToObject();

                costUtil.calculateBudgetFromPosition(merchandiseToEdit.getAvsnittid(), merchandiseToEdit.getAktivitetid());

                // Saves the whole structure, not only this item.
                ProjectStructureTemplateUtil.saveTemplate(structure);
                if (refreshable != null) {
                    refreshable.refresh();
                }
                dispose();

            }
        });

        addCancelButton(new AbstractAction("Avbryt") {
            {
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Closes without binding, saving or refreshing the caller.
                dispose();
            }
        });

    }

}
