/*
 * Provides a modal quick-entry dialog that adds merchandise to a ProjectStructure template one
 * item at a time. Each add binds the editor's fields into a fresh ProjectStructureMerchandise and
 * hands it to ProjectStructureTemplateUtil with the chosen section and activity ids.
 * ProjectCostUtil then recalculates the budget for that position. Unless autoClose is set, the
 * dialog swaps in a new editor preselected with the last section and activity, so several items
 * can be entered in a row, and the Refreshable is told only when the dialog closes.
 */
package com.garrevex.olfi.modules.project.structure.dialogs;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureMerchandise;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;
import com.garrevex.olfi.modules.project.structure.ui.editor.TemplateMerchandiseEditorController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class AddMerchandiseToTemplateDialog extends StandardDialog {

    private final ProjectStructure structure;
    private final Refreshable refreshable;

    /**
     * Replaced together with currentEditedMerchandise by setNewEditorView; the editor binds into
     * that object, so the two are always created as a pair.
     */
    private TemplateMerchandiseEditorController currentEditor;
    private ProjectStructureMerchandise currentEditedMerchandise;

    private final ProjectCostUtil costUtil;

    /**
     * Seeded from the suggested position and updated after each successful add; null leaves the
     * combo unselected in the next editor.
     */
    private String lastSelectedSection = null;
    private String lastSelectedActivity = null;

    /**
     * Read each time Legg til is pressed, so changing it while the dialog is open affects the next
     * add.
     */
    private boolean autoClose; // This will ensure the dialog closes once the merchandise is added

    /**
     * Creates a new add merchandise dialog
     * 
     * @param structure
     * @param refreshable
     */
    public AddMerchandiseToTemplateDialog(ProjectStructure structure, Refreshable refreshable, String suggestedSection, String suggestedActivity, ProjectCostUtil costUtil) {
        super("Registrer vare", "Hurtigregistrering av vare", GarrevexIcons.getIcon("images/32/package_add.png"), true);

        this.structure = structure;
        this.refreshable = refreshable;
        this.costUtil = costUtil;

        this.lastSelectedSection = suggestedSection;
        this.lastSelectedActivity = suggestedActivity;

        // The button actions read currentEditor when clicked, not when created, so they keep
        // working after the editor is replaced.
        addButtons();
        setNewEditorView();

    }

    public boolean isAutoClose() {
        return autoClose;
    }

    /**
     * Sets if the dialog should close automatically when the merchandise is added
     * 
     * @param autoClose
     */
    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    /**
     * Creates and sets a new editor controller
     */
    private void setNewEditorView() {
        // A new object each time means the next entry never binds into the merchandise just handed
        // to addMerchandise.
        currentEditedMerchandise = new ProjectStructureMerchandise();
        currentEditor = new TemplateMerchandiseEditorController(currentEditedMerchandise, structure, true);

        if (lastSelectedSection != null) {
            currentEditor.getSectionComponent().selectValue(lastSelectedSection);
        }
        if (lastSelectedActivity != null) {
            currentEditor.getActivityComponent().selectValue(lastSelectedActivity);
        }

        setView(currentEditor);
        currentEditor.getMerchandiseId().requestFocus();
        getViewWrapper().updateUI();

        // Focus is requested again on the event queue because the first request can run before the
        // swapped-in view is laid out; this call runs after the pending UI events.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                currentEditor.getMerchandiseId().requestFocus();

            }
        });
    }

    private void addButtons() {

        addAffirmativeButton(new AbstractAction("Legg til") {
            {
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/add.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Writes the form into currentEditedMerchandise; a NotFoundException from here
                    // or from addMerchandise goes to the outer catch and leaves the dialog on the
                    // same editor.
                    currentEditor.bindValuesToObject();

                    IdNameComboTable sectionCombo = currentEditor.getSectionComponent();
                    IdNameComboTable activityCombo = currentEditor.getActivityComponent();

                    String section = null;
                    String activity = null;

                    // If getSelectedId throws, the ids read before it are kept, the rest stay
                    // null, and the add goes ahead: a missing activity gives section set and
                    // activity null.
                    try {
                        section = sectionCombo.getSelectedId();
                        activity = activityCombo.getSelectedId();
                    } catch (NotFoundException ex) {
                    }

                    ProjectStructureTemplateUtil.addMerchandise(structure, section, activity, currentEditedMerchandise);

                    System.out.println("Kalkulerer fra: " + section + " - " + activity);
                    costUtil.calculateBudgetFromPosition(section, activity);
                    // The next editor is preselected from what the merchandise holds after the
                    // add, not from the combos.
                    lastSelectedSection = currentEditedMerchandise.getAvsnittid();
                    lastSelectedActivity = currentEditedMerchandise.getAktivitetid();

                    // In the stay-open mode the Refreshable is not called here; the caller is
                    // refreshed once, when Lukk closes the dialog.
                    if (!autoClose) {
                        getBanner().setSubtitle("Sist lagt til vare: " + currentEditedMerchandise.getVareid());
                        setNewEditorView();
                    } else {

                        if (refreshable != null) {
                            refreshable.refresh();
                        }
                        dispose();
                    }

                } catch (NotFoundException ex) {
                    // The editor and its bound object stay in place, so the user can correct the
                    // value and press Legg til again.
                    MessageBox.createErrorMessageBox("Ugyldig verdi", ex.getMessage(), ex).showDialog();
                    currentEditor.getMerchandiseId().requestFocus();
                }

            }
        });

        addCancelButton(new AbstractAction("Lukk") {
            {
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                AddMerchandiseToTemplateDialog.this.dispose();
                if (refreshable != null) {
                    refreshable.refresh();
                }
            }
        });

    }

}
