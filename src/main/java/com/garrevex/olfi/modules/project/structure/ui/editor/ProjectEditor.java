/*
 * Builds the editing panel for project-level data: a header, a tab with basic data plus either a
 * sales-price or a cost section, and an optional merchandise tab. As in the activity editor, the
 * section controllers sit in one list that carries loading, writing back, refreshing and the
 * unsaved-changes check. Selecting the first tab refreshes every section, and leaving it offers to
 * save pending changes. Saving binds the sections, stores either the template structure or the
 * project object, recalculates the budget and redraws the tree.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;
import com.garrevex.olfi.modules.project.util.ContractType;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

public class ProjectEditor extends WhitePanel implements ProjectStructureEditor {

    private final prosjektObject objectToEdit;
    private final JTree tree;
    private final ProjectStructure structure;
    private final List<ProjectEditorComponent> editors = new ArrayList<>();
    private final JComponent merchandiseTable;
    private final ProjectCostUtil costUtil;
    private final ProjectStructure modelFromCostUtil;
    private final boolean budgetEditable;
    /**
     * Exists before init, so its contract-sum and addition-sum lock controls can be handed to the
     * price section and takeDefaultFocus can reach it.
     */
    private final ProjectEditorBasicDataController projectBasicDataEditor = new ProjectEditorBasicDataController();

    public ProjectEditor(prosjektObject objectToEdit, JTree tree, ProjectStructure structure, JComponent merchandiseTable, ProjectCostUtil costUtil) {
        super(new BorderLayout());
        this.objectToEdit = objectToEdit;
        this.structure = structure;
        this.tree = tree;
        this.merchandiseTable = merchandiseTable;
        this.costUtil = costUtil;
        modelFromCostUtil = (ProjectStructure) costUtil.getModel().getRootNode().getUserObject();
        // Fixed to true, so every save recalculates the budget and every section gets editable
        // budget figures.
        budgetEditable = true;
        init();
    }

    /**
     * Writes each section's values into the project object and logs each section's class as it
     * goes.
     */
    public void bindValuesToObject() {
        for (ProjectEditorComponent s : editors) {
            System.out.println("binder: " + s.getClass());
            s.saveToModel();
        }
    }

    @Override
    public void save() {
        bindValuesToObject();
        if (structure != null) {
            System.out.println("mal!");
            ProjectStructureTemplateUtil.saveTemplate(structure);
        } else {
            new DBService<>(prosjektObject.class).lagre(objectToEdit);
        }
        if (budgetEditable) {
            // At project level both section and activity ids are passed as null, unlike the
            // activity editor, which passes its own position.
            costUtil.calculateBudgetFromPosition(null, null);
        }
        tree.updateUI();
    }

    @Override
    public boolean isSaveSupported() {
        return true;
    }

    private void init() {
        // With a template structure the header shows a fixed title; otherwise it shows the project
        // id followed by the name in brackets, e.g. prosjektid P12 and navn Bridge give "P12
        // (Bridge)".
        WelcomePanel welcomePanel = new WelcomePanel(structure != null ? "Opprett prosjektstruktur" : objectToEdit.getProsjektid() + " (" + objectToEdit.getNavn() + ")", "Endring av data på prosjektnivå", "", GarrevexIcons.getIcon("images/32/component_green.png"), new Action[0]);
        add(welcomePanel, BorderLayout.NORTH);

        TabbedPane tabbedPane = new TabbedPane("ProjectEditor");

        WhitePanel wrapper = new WhitePanel(new BorderLayout());

        editors.add(projectBasicDataEditor);
        wrapper.add(projectBasicDataEditor.getView(), BorderLayout.NORTH);
        // Contract types RUNNING_PRICE_SALESPRICE_BASED and A_NOTA get the sales-price section,
        // and every other type gets the cost section backed by the cost helper. Both receive the
        // two lock checkboxes from the basic-data section.
        if (objectToEdit.getKontraktstype() == ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue() || objectToEdit.getKontraktstype() == ContractType.A_NOTA.getDbValue()) {
            ProjectEditorSalesPriceController projectEditorCostSalesPriceController = new ProjectEditorSalesPriceController(projectBasicDataEditor.getLockContractSum(), projectBasicDataEditor.getLockAdditionSum());
            wrapper.add(projectEditorCostSalesPriceController.getView(), BorderLayout.WEST);
            editors.add(projectEditorCostSalesPriceController);
        } else {
            ProjectEditorCostController sectionEditorCostController = new ProjectEditorCostController(costUtil, projectBasicDataEditor.getLockContractSum(), projectBasicDataEditor.getLockAdditionSum());
            wrapper.add(sectionEditorCostController.getView(), BorderLayout.WEST);
            editors.add(sectionEditorCostController);
        }

        tabbedPane.addTab("Grunndata og priser", GarrevexIcons.getIcon("images/16/preferences.png"), new ScrollPane(wrapper));
        // The listener sees every property change on the pane, so it acts only on selectedIndex.
        // Index 0 refreshes the sections; any other tab first asks whether to save unsaved changes
        // and saves only on a yes. It is registered after the first tab is added.
        tabbedPane.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("selectedIndex".equals(evt.getPropertyName())) {
                    Integer i = (Integer) evt.getNewValue();

                    if (i == 0) {
                        refresh();
                    } else {
                        if (hasUnsavedChanges() && QuestionDialogHelper.showQuestionMessageBox("Lagre", "Ønsker du å lagre endringene?")) {
                            save();
                        }
                    }
                }
            }
        });
        if (merchandiseTable != null) {
            tabbedPane.addTab("Varer", GarrevexIcons.getIcon("images/16/package.png"), merchandiseTable);
        }
        // All sections are in the list before models are set, so each receives the same project
        // object and edit flag.
        for (ProjectEditorComponent s : editors) {
            s.setModel(objectToEdit);
            s.setBudgetNumbersEditable(budgetEditable);
        }
        add(tabbedPane);
    }

    @Override
    public void refresh() {
        for (ProjectEditorComponent e : editors) {
            e.refresh();
        }
    }

    @Override
    public boolean hasUnsavedChanges() {
        // Returns true at the first section with changes; an empty list gives false.
        for (ProjectEditorComponent e : editors) {
            if (e.hasUnsavedChanges()) {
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
                projectBasicDataEditor.takeFocus();
            }
        });
    }
}
