/*
 * Shows one editor at a time for the node selected in the project tree, under a toolbar with a
 * save button and, when a company id is set, a sync button. editProjectTypeTreeNode chooses a
 * section, activity or project editor from the node's user object and gives it a merchandise list.
 * That list reads from the database when a detailed project is given and from the template
 * otherwise. It then swaps the editor into wrapper and calls update, which sets the save button's
 * state. Each constructor sets one of detailedProject and structure and leaves the other null, and
 * init must run before update because update uses the save button.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ui.ProjectTypeTreeNode;
import com.garrevex.olfi.modules.project.structure.ui.ProjectTypeTreeNodeEditor;
import com.garrevex.olfi.modules.project.structure.ui.merchandise.MerchandiseListDatabase;
import com.garrevex.olfi.modules.project.structure.ui.merchandise.MerchandiseListTemplate;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.ProsjektAvsnittAktivitetSyncHandlerProvider;
import com.garrevex.olfi.view.MenuBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

/**
 * Hosts the editor for the selected tree node under a toolbar with save and, when a company id is
 * set, sync actions.
 */
public class ProjectStructureTreeNodeEditor extends WhitePanel implements ProjectTypeTreeNodeEditor {


    /**
     * Passed on only to the merchandise lists this panel creates.
     */
    private final Overlayable overlay;
    private final JTree tree;
    /**
     * Assigned in init from the toolbar; the sync action clicks it to save before syncing.
     */
    private JButton save;


    /**
     * Holds only the current editor's component, because showEditor clears it before adding a new
     * one.
     */
    private final ZPanel wrapper = new ZPanel();

    /**
     * The editor that save, refresh and the unsaved-change check act on; it is replaced on each
     * node selection.
     */
    private ProjectStructureEditor editor = null;
    /**
     * Non-null only when built by the database constructor, and then structure is null.
     */
    private final ProjectComponent detailedProject;
    private final ProjectStructure structure;
    private final ProjectCostUtil costUtil;

    /**
     * For a project from the database; structure stays null, so child editors save through the
     * database.
     */
    public ProjectStructureTreeNodeEditor(Overlayable overlay, JTree tree, ProjectComponent detailedProject, ProjectCostUtil costUtil) {
        // Superclass gets a BorderLayout so init can place the toolbar at NORTH and the wrapper in
        // the center.
        super(new BorderLayout());
        this.detailedProject = detailedProject;
        this.overlay = overlay;
        this.tree = tree;
        this.structure = null;
        this.costUtil = costUtil;
        init();
        // The editor is still null here, so save is disabled until editProjectTypeTreeNode below
        // calls update again.
        update();
        // Selecting row 0 and showing the project editor gives the panel a starting editor.
        tree.setSelectionRow(0);
        editProjectTypeTreeNode(null);
    }



    /**
     * For a template; detailedProject stays null, so merchandise lists use the template variant.
     */
    public ProjectStructureTreeNodeEditor(Overlayable overlay, JTree tree, ProjectStructure structure, ProjectCostUtil costUtil) {
        super(new BorderLayout());
        this.overlay = overlay;
        this.tree = tree;
        this.structure = structure;
        this.detailedProject = null;
        this.costUtil = costUtil;
        // init creates the save button that the update call at the end of this constructor needs.
        init();
        tree.setSelectionRow(0);
        editProjectTypeTreeNode(null);
        // Here update runs after the editor is created, so save starts enabled.
        update();
    }

    /**
     * The welcome text depends on structure: template wording when it is set, maintenance wording
     * for a database project.
     */
    private JComponent getWelcomePanel() {
        WelcomePanel welcomePanel = new WelcomePanel("Prosjektstruktur", structure != null ? "Opprett prosjektstruktur" : "Vedlikehold prosjektstruktur", structure != null ? "Fra dette bilde kan du opprette og vedlikeholde prosjektdimensjonene avsnitt og avdeling, samt forhåndsregistrere varer som skal benyttes\n" +
                "\n" +
                "Avsnitt og avdeling blir tilgjengelig i resten av systemet når malen settes til et prosjekt. På dette tidspunktet blir også eventuelle varer som hører til i strukturen lagt til prosjektet.\n" +
                "\n"
                + "\n"
                : "Fra dette bilde kan du vedlikeholde prosjektdimensjonene avsnitt og avdeling. " +
                "Det er mulig å legge til nye samt å endre navn og egenskaper på eksisterende. " +
                "Det er ikke mulig å slette avsnitt og avdelinger som er i bruk ellers i systemet!.\n" +
                "\n" +
                "Du kan lagre strukturen som mal via menyen til høyre.", GarrevexIcons.getIcon("images/32/component_green.png"));


        // The divider is placed on the first paint, when the welcome panel's minimum size is
        // known.
        SplitPane pane = new SplitPane(JSplitPane.VERTICAL_SPLIT) {
            // A field of the anonymous subclass, so the divider is set once per pane and later
            // moves by the user are kept.
            boolean init = false;

            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (!init) {
                    setDividerLocation(0, welcomePanel.getMinimumSize().height);
                    init = true;
                }
            }
        };
        pane.add(welcomePanel);
        // Null section and activity ids show merchandise for the project level.
        pane.add(getMerchandiseListTable(null, null));
        return pane;
    }

    /**
     * Null section and activity ids give the list for the whole project level.
     */
    private JComponent getMerchandiseListTable(String sectionId, String activityId) {
        // Choosing by detailedProject matches which constructor ran, since that constructor leaves
        // the other source null.
        if (detailedProject != null) {
            return new MerchandiseListDatabase(overlay, detailedProject, sectionId, activityId, costUtil);
        } else {
            return new MerchandiseListTemplate(overlay, structure, sectionId, activityId, costUtil);
        }
    }

    @Override
    public void editProjectTypeTreeNode(ProjectTypeTreeNode node) {

        // Unsaved changes in the previous editor are offered for saving before it is replaced.
        if (editor != null && editor.isSaveSupported() && editor.hasUnsavedChanges()) {
            if (QuestionDialogHelper.showQuestionMessageBox("Lagre", "Verdier er endret, ønsker du å lagre endringene?")) {
                editor.save();
            }
        }
        // Cleared before the branches below, each of which assigns a new editor.
        editor = null;

        // The type checks handle a null node by returning false, so null reaches the last branch.
        if (isNodeSection(node)) {
            avsnittObject ps = ((ProjectSection) node.getUserObject()).getSectionObject();
            // The contract type comes from the project record for a database project and from the
            // template's project object otherwise. For example, the A_NOTA database value gives
            // salesMode true, and the section editor then builds a sales price controller instead
            // of a cost controller.
            int contractTypeDb = (detailedProject != null) ? detailedProject.getProsjektObject().getKontraktstype() : structure.getProjectObject().getKontraktstype();
            // Running price sales-price based and à nota contracts use sales prices instead of
            // costs.
            boolean salesMode = (contractTypeDb == ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue() || contractTypeDb == ContractType.A_NOTA.getDbValue()) ? true : false;
            // The merchandise list is limited to this section's id.
            editor = new ProjectSectionEditor((ProjectSection) node.getUserObject(), tree, structure, getMerchandiseListTable(ps.getAvsnittid(), null), costUtil, salesMode);
            showEditor((JComponent) editor);
        } else if (isNodeActivity(node)) {
            // ps is the activity's data object; its section id and activity id both scope the
            // merchandise list.
            aktivitetObject ps = ((ProjectActivity) node.getUserObject()).getActivityObject();
            int contractTypeDb = (detailedProject != null) ? detailedProject.getProsjektObject().getKontraktstype() : structure.getProjectObject().getKontraktstype();
            boolean salesMode = (contractTypeDb == ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue() || contractTypeDb == ContractType.A_NOTA.getDbValue()) ? true : false;
            // Passing both the activity's section id and its activity id scopes the merchandise
            // list to this activity within its section.
            editor = new ProjectActivityEditor((ProjectActivity) node.getUserObject(), tree, structure, getMerchandiseListTable(ps.getAvsnittid(), ps.getAktivitetid()), costUtil, salesMode);
            showEditor((JComponent) editor);
        } else {
            // A null node or any node that is neither section nor activity opens the project
            // editor.
            editor = new ProjectEditor(detailedProject != null ? detailedProject.getProsjektObject() : structure.getProjectObject(), tree, structure, getMerchandiseListTable(null, null), costUtil);
            showEditor((JComponent) editor);
        }
        // Runs after the new editor is set, so the save button reflects that editor's
        // isSaveSupported.
        update();
    }

    private void showEditor(JComponent editor) {
        // Removing first keeps a single editor in the wrapper.
        wrapper.removeAll();
        wrapper.add(editor);
    }

    /**
     * Each of these checks returns false for null and for anything that is not a
     * ProjectTypeTreeNode.
     */
    public static boolean isNodeProject(Object treeNode) {
        if (treeNode instanceof ProjectTypeTreeNode) {
            return ((ProjectTypeTreeNode) treeNode).getUserObject() instanceof ProjectStructure;
        }
        return false;
    }

    public static boolean isNodeSection(Object treeNode) {
        if (treeNode instanceof ProjectTypeTreeNode) {
            return ((ProjectTypeTreeNode) treeNode).getUserObject() instanceof ProjectSection;
        }
        return false;
    }

    public static boolean isNodeActivity(Object treeNode) {
        if (treeNode instanceof ProjectTypeTreeNode) {
            return ((ProjectTypeTreeNode) treeNode).getUserObject() instanceof ProjectActivity;
        }
        return false;
    }

    /**
     * Save is enabled only when an editor exists and supports saving.
     */
    private void update() {

        // ProjectSectionEditor always returns true from isSaveSupported, so a section node always
        // enables save.
        if (editor != null && editor.isSaveSupported()) {
            save.setEnabled(true);
        } else {
            save.setEnabled(false);
        }
        // Refreshes the look of the panel so the newly added editor component appears.
        updateUI();

    }

    private void init() {

        ToolBar toolbar = new ToolBar();
        // toolbar.add returns the button it creates for the action, and that button is kept so
        // update can enable or disable it.
        save = toolbar.add(new AbstractSaveAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Called before the deferred save, so the focus change comes before the editor
                // reads its fields.
                MenuBuilder.setFocusToShortcutField(false, false);
                // Deferred so focus leaves the shortcut field before the editor saves.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ProjectStructureTreeNodeEditor.this.editor.save();
                        // After saving, focus moves down into the toolbar's focus cycle.
                        toolbar.transferFocusDownCycle();
                    }
                });


            }
        });

        // Without a company id the toolbar has only the save button.
        if(FakturaWebOptions.getGarrevexWsCompanyId() != 0){
        toolbar.add(new SyncRegisterAction(ProsjektAvsnittAktivitetSyncHandlerProvider.getInstance(), null) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Saves pending changes before syncing.
                ProjectStructureTreeNodeEditor.this.save.doClick();
                // Copied into a final local so the Runnable below can use it.
                final ActionEvent event = e;
                // Queued after the deferred save so the sync sees the saved data.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        syncNow(event);
                    }
                });
            }

            // Inside the Runnable, super would refer to Runnable's superclass, so this helper is
            // what reaches SyncRegisterAction's own actionPerformed.
            private void syncNow(ActionEvent e) {
                super.actionPerformed(e);
            }
        });
        }

        add(toolbar, BorderLayout.NORTH);

        add(wrapper);
        // A one-pixel gray line on the left and right sides only.
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, Color.GRAY));
    }


    @Override
    public boolean isRefreshable() {
        // Always refreshable; refresh passes the call to the current editor.
        return true;
    }

    @Override
    public void refresh() {
        // With no editor, refresh does nothing.
        if (editor != null) {
            editor.refresh();
        }
    }

}
