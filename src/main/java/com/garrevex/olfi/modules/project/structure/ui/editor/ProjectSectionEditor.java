/*
 * Builds the editing panel for one project section: a header, a tab with basic data, properties
 * and either cost or sales-price figures, a notes tab and, when one is supplied, a merchandise
 * tab. Each sub-controller is kept in the editors list, and loading the section object, saving
 * back, refreshing and change checks all run over that list in insertion order. Saving first
 * copies every controller's values into the section object, then stores either the whole template
 * structure or just the section row, recalculates the budget when budget figures are editable, and
 * redraws the tree. Switching away from the first tab offers to save pending edits, and returning
 * to it refreshes every controller.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalFlowLayout;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

public class ProjectSectionEditor extends WhitePanel implements ProjectStructureEditor {
    private final ProjectSection objectToEdit;
    private final JTree tree;
    private final ProjectStructure structure;
    /**
     * Holds the sub-controllers in the order basic data, cost or sales price, notes, properties;
     * save, refresh and change checks visit them in that order.
     */
    private final List<SectionEditorComponent> editors = new ArrayList<>();
    private final JComponent merchandiseTable;
    private final ProjectCostUtil costUtil;
    /**
     * Project structure taken from the user object of the cost model's root node; its project
     * object decides whether budget figures may be edited.
     */
    private final ProjectStructure modelFromCostUtil;
    private final boolean budgetEditable;

    private final SectionEditorBasicDataController sectionEditorBasicDataController = new SectionEditorBasicDataController();
    private final boolean salesBased;


    public ProjectSectionEditor(ProjectSection objectToEdit, JTree tree, ProjectStructure structure, JComponent merchandiseTable, ProjectCostUtil costUtil, boolean salesBased) {
        super(new BorderLayout());
        this.objectToEdit = objectToEdit;
        this.structure = structure;
        this.tree = tree;
        this.merchandiseTable = merchandiseTable;
        this.costUtil = costUtil;
        this.salesBased = salesBased;
        modelFromCostUtil = (ProjectStructure) costUtil.getModel().getRootNode().getUserObject();
        // Budget figures are editable for templates, for projects that are not passive, and for
        // passive projects whose getIkkeaksepterttilbud flag is false, so only a non-template
        // project with passive=true and that flag=true gets false.
        budgetEditable = (structure != null && structure.isTemplate()) || (!modelFromCostUtil.getProjectObject().getPassiv()) ||
                (modelFromCostUtil.getProjectObject().getPassiv() && !modelFromCostUtil.getProjectObject().getIkkeaksepterttilbud());
        init();
    }

    private void init() {
        // A section without a database key has not been stored yet, so the header shows a generic
        // title and the id field is unlocked.
        final boolean creationMode = objectToEdit.getSectionObject().getDbkey() == null;
        final WelcomePanel welcomePanel;
        if (creationMode) {
            welcomePanel = new WelcomePanel("Prosjektavsnitt", "Du kan registere varer på alle prosjektnivåer", "",
                    GarrevexIcons.getIcon("images/32/component_green.png"));
        } else {
            welcomePanel = new WelcomePanel(objectToEdit.getSectionObject().getNavn(), "Du kan registere varer på alle prosjektnivåer", "",
                    GarrevexIcons.getIcon("images/32/component_green.png"));
        }
        add(welcomePanel, BorderLayout.NORTH);
        final TabbedPane tabbedPane = new TabbedPane("ProjectSectionEditor");
        if (creationMode) {
            sectionEditorBasicDataController.setCreationMode();
        }
        final SectionEdtiorNoteController sectionEdtiorNoteController = new SectionEdtiorNoteController();
        final SectionEditorPropertyController propertyController = new SectionEditorPropertyController(structure != null);
        final WhitePanel wrapper = new WhitePanel(new VerticalFlowLayout(VerticalFlowLayout.TOP));
        wrapper.add(sectionEditorBasicDataController.getView());
        wrapper.add(propertyController.getView());
        editors.add(sectionEditorBasicDataController);
        // Exactly one price controller is registered: the cost controller when the project is not
        // sales based, the sales-price controller otherwise.
        if(!salesBased) {
            final SectionEditorCostController sectionEditorCostController = new SectionEditorCostController(costUtil);
            editors.add(sectionEditorCostController);
            wrapper.add(sectionEditorCostController.getView());
        }
        else {
            final SectionEditorSalesPriceController sectioneditorSalesPriceController = new SectionEditorSalesPriceController(propertyController.getNotBudgeted());
            editors.add(sectioneditorSalesPriceController);
            wrapper.add(sectioneditorSalesPriceController.getView());
        }
        editors.add(sectionEdtiorNoteController);
        editors.add(propertyController);
        tabbedPane.addTab("Grunndata og priser", GarrevexIcons.getIcon("images/16/preferences.png"), new ScrollPane(wrapper));
        tabbedPane.addTab("Beskrivelse og notater", GarrevexIcons.getIcon("images/16/note.png"), sectionEdtiorNoteController.getView());
        if (merchandiseTable != null) {
            tabbedPane.addTab("Varer", GarrevexIcons.getIcon("images/16/package.png"), merchandiseTable);
        }
        tabbedPane.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Returning to the first tab refreshes every controller, while moving to any other
                // tab asks to save if some controller reports changes.
                if ("selectedIndex".equals(evt.getPropertyName())) {
                    Integer i = (Integer) evt.getNewValue();
                    if (i == 0) {
                        refresh();
                    } else if (hasUnsavedChanges()) {
                        if (QuestionDialogHelper.showQuestionMessageBox("Lagre", "Ønsker du å lagre endringene?")) {
                            save();
                        }
                    }
                }
            }
        });
        // Controllers receive the section object only after all of them are registered, so each
        // starts from the same object and the same editability flag.
        for (SectionEditorComponent s : editors) {
            s.setModel(objectToEdit.getSectionObject());
            s.setBudgetNumbersEditable(budgetEditable);
        }

        add(tabbedPane, BorderLayout.CENTER);
        bindValuesFromObject();
    }

    

    public void bindValuesFromObject() {
    }

    public void bindValuesToObject() {

        for (SectionEditorComponent s : editors) {
            s.saveToModel();
        }
    }

    @Override
    public void save() {
        bindValuesToObject();

        // A template is saved as a whole structure; otherwise only this section's own row is
        // stored.
        if (structure != null) {
            ProjectStructureTemplateUtil.saveTemplate(structure);
        } else {
            new DBService<>(avsnittObject.class).lagre(objectToEdit.getSectionObject());
        }
        if (budgetEditable) {
            // Recalculates the budget starting from this section's id, which bindValuesToObject
            // has just copied in from the id field.
            costUtil.calculateBudgetFromPosition(objectToEdit.getSectionObject().getAvsnittid(), null);
        }
        // Refreshes the tree's UI so the edited section is drawn with its new values.
        tree.updateUI();
    }

    @Override
    public boolean isSaveSupported() {
        return true;
    }


    @Override
    public void refresh() {
        for (SectionEditorComponent s : editors) {
            s.refresh();
        }
    }


    @Override
    public boolean hasUnsavedChanges() {
        // Stops at the first controller that reports changes.
        for (SectionEditorComponent e : editors) {
            if(e.hasUnsavedChanges()) {
                System.out.println(e + " er feil");
                return true;
            }
        }
        return false;
    }

    @Override
    public void takeDefaultFocus() {
        // Focus is requested later on the Swing event thread, after the events currently queued
        // have been handled.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                sectionEditorBasicDataController.takeFocus();
            }
        });
    }



}
