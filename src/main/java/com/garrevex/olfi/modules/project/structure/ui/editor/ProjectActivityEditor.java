/*
 * Builds the editing panel for one project activity. It has a header, a tab with the basic data,
 * property and price sections, a notes tab and an optional merchandise tab. Every section
 * controller is kept in the editors list, which carries loading the activity object into the
 * sections, writing values back, refreshing them and checking for unsaved changes. Saving first
 * writes the sections back. It then stores either the template structure or only the activity
 * object, recomputes the budget when allowed and redraws the tree. A non-null structure switches
 * saving to the template path.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalFlowLayout;
import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

public class ProjectActivityEditor extends WhitePanel implements ProjectStructureEditor {

    private final ProjectActivity objectToEdit;
    private final JTree tree;
    private boolean createMode = false;
    private final ProjectStructure structure;
    private final JComponent merchandiseTable;
    /**
     * Section controllers in the order init adds them; save, refresh and the unsaved-changes check
     * all walk this order.
     */
    private final List<ActivityEditorComponent> editors = new ArrayList<>();
    private final ProjectCostUtil costUtil;
    private final ProjectStructure modelFromCostUtil;
    private final boolean budgetEditable;
    /**
     * Created when the field is initialised, before init runs, so setCreationMode, selectSection
     * and getSectionIdCombo reach the same controller that init puts on the first tab.
     */
    private final ActivityEditorBasicDataController sectionEditorBasicDataController = new ActivityEditorBasicDataController();
    private final boolean salesBased;

    public ProjectActivityEditor(ProjectActivity objectToEdit, JTree tree, ProjectStructure structure, JComponent merchandiseTable, ProjectCostUtil costUtil, boolean salesBased) {
        super(new BorderLayout());
        this.objectToEdit = objectToEdit;
        this.tree = tree;
        this.structure = structure;
        this.merchandiseTable = merchandiseTable;
        this.costUtil = costUtil;
        this.salesBased = salesBased;
        // The cost helper's tree model root holds the structure whose project object decides
        // whether budget figures may be edited.
        modelFromCostUtil = (ProjectStructure) costUtil.getModel().getRootNode().getUserObject();
        // True for a template structure, for any project whose getPassiv() is false, and otherwise
        // only when getIkkeaksepterttilbud() is false. Example: no structure, a passive project
        // and ikkeaksepterttilbud true give false, which locks the budget fields in every section
        // and skips the budget recalculation in save.
        budgetEditable = (structure != null && structure.isTemplate()) || !modelFromCostUtil.getProjectObject().getPassiv() || (modelFromCostUtil.getProjectObject().getPassiv() && !modelFromCostUtil.getProjectObject().getIkkeaksepterttilbud());
        init();
    }

    public void bindValuesFromObject() {
    }

    /**
     * Writes each section's fields into the shared activity object; save calls this before
     * storing, so the stored object holds the edited values.
     */
    public void bindValuesToObject() {
        for (ActivityEditorComponent s : editors) {
            s.saveToModel();
        }
    }

    /**
     * Order matters: values are bound before storing, and the budget is recalculated from this
     * activity's section and activity ids only after the object is stored; updateUI makes the tree
     * lay out and repaint again.
     */
    @Override
    public void save() {
        bindValuesToObject();
        if (structure != null) {
            ProjectStructureTemplateUtil.saveTemplate(structure);
        } else {
            new DBService<>(aktivitetObject.class).lagre(objectToEdit.getActivityObject());
        }

        if (budgetEditable) {
            costUtil.calculateBudgetFromPosition(objectToEdit.getActivityObject().getAvsnittid(), objectToEdit.getActivityObject().getAktivitetid());
        }
        tree.updateUI();
    }

    @Override
    public boolean isSaveSupported() {
        return true;
    }

    /**
     * Forwards the selectable sections to the basic-data controller, which already exists at
     * construction.
     */
    public void setCreationMode(List<IdNameRow> validSections) {
        sectionEditorBasicDataController.setCreationMode(validSections);
    }

    private void init() {
        //uten dbkey er dette et nytt objekt
        final boolean creationMode = objectToEdit.getActivityObject().getDbkey() == null;
        WelcomePanel welcomePanel;
        // Only the header title depends on this: a new activity gets a fixed heading, an existing
        // one its own name.
        if (creationMode) {
            welcomePanel = new WelcomePanel("Prosjektaktivitet", "Du kan sette opp en standard lønnsart for alle prosjektnivåer", "", GarrevexIcons.getIcon("images/32/component_green.png"), new Action[0]);
        } else {
            welcomePanel = new WelcomePanel(objectToEdit.getActivityObject().getNavn(), "Du kan sette opp en standard lønnsart for alle prosjektnivåer", "", GarrevexIcons.getIcon("images/32/component_green.png"), new Action[0]);
        }

        add(welcomePanel, BorderLayout.NORTH);

        TabbedPane tabbedPane = new TabbedPane("ProjectActivityEditor");

        final ActivityEdtiorNoteController noteController = new ActivityEdtiorNoteController();
        // The property section is told whether a template structure is being edited.
        final ActivityEditorPropertyController propertyController = new ActivityEditorPropertyController(structure != null);

        editors.add(propertyController);

        editors.add(sectionEditorBasicDataController);
        editors.add(noteController);

        WhitePanel wrapper = new WhitePanel(new VerticalFlowLayout(VerticalFlowLayout.TOP));
        wrapper.add(sectionEditorBasicDataController.getView());
        wrapper.add(propertyController.getView());
        // A sales-based activity gets a sales price section tied to the property section's
        // not-budgeted control, so the property controller must be built first; otherwise the cost
        // section works from the shared cost helper.
        if (salesBased) {
            ActivityEditorSalesPriceController costController = new ActivityEditorSalesPriceController(propertyController.getNotBudgeted());
            editors.add(costController);
            wrapper.add(costController.getView());
        } else {
            ActivityEditorCostController costController = new ActivityEditorCostController(costUtil);
            editors.add(costController);
            wrapper.add(costController.getView());
        }

        tabbedPane.addTab("Grunndata og priser", GarrevexIcons.getIcon("images/16/preferences.png"), new ScrollPane(wrapper));

        tabbedPane.addTab("Beskrivelse og notater", GarrevexIcons.getIcon("images/16/note.png"), noteController.getView());
        if (merchandiseTable != null) {
            tabbedPane.addTab("Varer", GarrevexIcons.getIcon("images/16/package.png"), merchandiseTable);
        }
        // Models and the edit flag are handed out only after every section is in the list, so each
        // one, including the price section, gets the same activity object.
        for (ActivityEditorComponent s : editors) {
            s.setModel(objectToEdit.getActivityObject());
            s.setBudgetNumbersEditable(budgetEditable);
        }
        add(tabbedPane);
        bindValuesFromObject();
    }

    public void selectSection(String sectionId) {
        sectionEditorBasicDataController.selectSection(sectionId);
    }

    public IdNameComboTable getSectionIdCombo() {
        return sectionEditorBasicDataController.getSectionIdCombo();
    }

    @Override
    public void refresh() {
        for (ActivityEditorComponent e : editors) {
            e.refresh();
        }
    }

    @Override
    public boolean hasUnsavedChanges() {
        for (ActivityEditorComponent e : editors) {
            if (e.hasUnsavedChanges()) {
                System.out.println(e.getClass().getSimpleName() + " gikk feil");
                return true;
            }
        }
        return false;
    }

    @Override
    public void takeDefaultFocus() {
        // Deferred with invokeLater so the focus request runs after events already queued.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                sectionEditorBasicDataController.takeFocus();
            }
        });
    }
}
