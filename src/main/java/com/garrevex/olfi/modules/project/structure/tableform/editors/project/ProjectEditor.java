/*
 * Builds the project editor: a tabbed pane with a properties form and, when the controller has a
 * detailed project, a merchandise table, placed in a VerticalMenusWrapper whose right menu holds
 * project routines. One JGoodies PresentationModel binds every form field, and a bean listener
 * stores the project whenever a listed property changes while the save flag is set. Callers
 * construct the editor once with a controller and then call setModel for each project. setModel
 * swaps the bean, rebuilds the table and menu actions, and returns the wrapper to display.
 */
package com.garrevex.olfi.modules.project.structure.tableform.editors.project;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.statictabbedpane.NonLazyTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenuList;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.merchandise.ui.ProjectStructureMerchandiseView;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.structure.tableform.ProjectStructureRow;
import com.garrevex.olfi.modules.project.structure.tableform.ProjectTableFormController;
import com.garrevex.olfi.modules.project.structure.ui.ProjectTypeTreeNode;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

public class ProjectEditor {
    /**
     * Shared by every bound field below, so replacing its bean in setModel moves all fields to the
     * new project at once. It starts on an empty prosjektObject so the fields can be bound before
     * any project exists.
     */
    private final PresentationModel model = new PresentationModel(new prosjektObject());

    /**
     * Bound to navn. The constructor makes it read-only, and navn is not in propertiesToSave, so
     * this field never triggers a save.
     */
    private final JTextField name = CustomComponentFactory.createTextField(model.getModel("navn"));
    private final IdNameJDataComboTable responsible = new IdNameJDataComboTable("SELGERID", "NAVN", "selger", null, true, GarrevexIcons.getIcon("images/16/user1.png"), null, false, model.getModel("ansvarlig"));
    /**
     * Unlike responsible, which passes null, this combo gets a condition string on the konto
     * columns as its fourth argument.
     */
    private final IdNameJDataComboTable voucherAccount = new IdNameJDataComboTable("kontoid", "navn", "konto", "(prosjekt = 1 or TVPROSJEKT =1) and avsnitt = 1 and aktivitet = 1", true, GarrevexIcons.getIcon("images/16/address_book.png"), null, true, model.getModel("kontoid"));

    private final JComponent startDate = CustomComponentFactory.createDateComboBox(model.getModel("startdato"));
    private final JComponent endDate = CustomComponentFactory.createDateComboBox(model.getModel("sluttdato"));


    /**
     * Each lock checkbox is paired with the sum field after it; the constructor links the two
     * through UiUtils.addEditableOnSelect.
     */
    private final JCheckBox lockContractSum = CustomComponentFactory.createCheckBox(model.getModel("laastpris"), "Lås kontraktsum");
    private final JTextField contractSum = CustomComponentFactory.createBigDecimalField(model.getModel("bud_salg_total"));

    private final JCheckBox lockAdditionSum = CustomComponentFactory.createCheckBox(model.getModel("laastpris_tillegg"), "Lås tilleggssum");
    private final JTextField additionSum = CustomComponentFactory.createBigDecimalField(model.getModel("bud_salg_sub_level_tillegg"));

    /**
     * Bound to skjul_undernivaa, which is listed in propertiesToSave, so toggling it stores the
     * project at once after setModel has finished.
     */
    private final JCheckBox hideChildDetailsInReport = CustomComponentFactory.createCheckBox(model.getModel("skjul_undernivaa"), "Skjul underniv\u00e5 i rapporter");

    /**
     * Form panel whose components are named after this class's fields; the constructor passes it
     * to GroupUtil together with this editor.
     */
    private final ProjectEdtiorView view = new ProjectEdtiorView();

    private final StaticTabbedPane tab = new StaticTabbedPane("ProjectProjectEditor");
    /**
     * Content of the Varer tab. setModel empties it and adds a fresh merchandise table, so the tab
     * itself is never rebuilt.
     */
    private final JPanel tableWrapper = new JPanel(new BorderLayout());
    private final List<TabComponentConstructor> tabComponentList = new ArrayList<>();

    private final ProjectTableFormController controller;
    /**
     * Outer component returned by setModel. customSizing defers the divider placement with
     * invokeLater, so getWidth reads the width after layout. A width of 1000 puts divider 0 at
     * 750, leaving 250 pixels to its right.
     */
    private final VerticalMenusWrapper menuWrapper = new VerticalMenusWrapper(tab) {
        @Override
        protected boolean customSizing() {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    setDividerLocation(0, getWidth() - 250);
                }
            });
            return true;
        }
    };



    /**
     * Only changes to these bean properties are written back. navn is not among them.
     */
    private static final List<String> propertiesToSave = Arrays.asList(
            "ansvarlig",
            "kontoid",
            "startdato",
            "sluttdato",
            "skjul_undernivaa",
            "laastpris",
            "bud_salg_total",
            "laastpris_tillegg",
            "bud_salg_sub_level_tillegg"
    );

    /**
     * Gate for the auto-save listener. setModel clears it before swapping the bean and sets it
     * again at the end, so the change events fired by setBean itself are not stored.
     */
    private boolean save = false;

    public ProjectEditor(ProjectTableFormController controller) {
        this.controller = controller;
        // The view's components carry names equal to this class's field names, such as
        // responsible, contractSum and hideChildDetailsInReport.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        tabComponentList.add(new NonLazyTabComponentConstructor("Egenskaper", ColorConstants.getOneNoteColorByIndex(0), Color.BLACK, GarrevexIcons.getIcon("images/16/preferences.png"), view));
        // The Varer tab is decided once, here. If the controller has no detailed project at
        // construction, the tab is never added, even when setModel later fills tableWrapper.
        if(controller.getDetailedProject()!=null) {
            tabComponentList.add(new NonLazyTabComponentConstructor("Varer", ColorConstants.getOneNoteColorByIndex(2), Color.BLACK, GarrevexIcons.getIcon("images/16/package.png"), tableWrapper));
        }
        tab.initStaticTabbedPane(tabComponentList);
        // When save is true and the event names a listed property, the whole current bean is
        // stored through the one DBService created with this listener. A change to laastpris
        // stores the project at once; a change to navn stores nothing.
        model.addBeanPropertyChangeListener(new PropertyChangeListener() {

            DBService<prosjektObject> db = new DBService<>(prosjektObject.class);
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if(save && propertiesToSave.contains(evt.getPropertyName())){
                    db.lagre((prosjektObject)model.getBean());
                }
            }
        });
        UiUtils.addEditableOnSelect(lockContractSum, new JTextComponent[]{contractSum});
        UiUtils.addEditableOnSelect(lockAdditionSum, new JTextComponent[]{additionSum});
        name.setEditable(false);
        // Records the user's tab so that setModel reopens the same tab for the next project.
        tab.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                lastSelectedTabIndex = tab.getSelectedIndex();
            }
        });
    }

    /**
     * Starts at 0, the Egenskaper tab.
     */
    private int lastSelectedTabIndex = 0;

    /**
     * Shows project in the editor and returns the wrapper to place on screen. row is used only by
     * the merchandise overlay action, which refreshes it when the overlay closes.
     */
    public JComponent setModel(prosjektObject project, ProjectStructureRow row) {
        save = false;
        model.setBean(project);
        // Cleared first so repeated calls never stack several tables in the wrapper.
        tableWrapper.removeAll();
        System.out.println("controller.getDetailedProject(): " + controller.getDetailedProject());
        if(controller.getDetailedProject()!=null) {
            tableWrapper.add(getMerchandiseTable());
        }
        VerticalMenuList rightMenu = menuWrapper.getRightMenu();
        CollapsibleMenu collapsibleMenu = rightMenu.getCollapsibleMenu("ProjectActivity", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
        collapsibleMenu.setEmphasized(true);
        // Cleared before adding actions, so after each call the menu holds only actions that
        // capture this call's project and row.
        collapsibleMenu.clearMenu();
        collapsibleMenu.addMenuAction(new AbstractAction("Nytt avsnitt", GarrevexIcons.getIcon("images/16/component.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A null result or an empty id ends the action with no change.
                String sectionId = InputBox.showTextInputBoxSingleLine("Avsnittid", "Skriv inn id for avsnittet", null, "");
                if (sectionId != null && !sectionId.isEmpty()){
                    avsnittObject newSection = new avsnittObject();
                    newSection.setAvsnittid(sectionId);
                    newSection.setProsjektid(project.getProsjektid());
                    // The section is stored first. The returned ProjectSection is then added to
                    // the root ProjectStructure and the tree model, the budget is recalculated for
                    // the new id, and the rows built from the inserted node are handed to the
                    // controller one at a time.
                    try {
                        ProjectSection addSectionToProject = ProjectStructureDatabaseUtil.addSectionToProject(newSection);
                        ProjectTypeTreeNode rootNode = controller.getModel().getTreeModel().getRootNode();
                        ProjectStructure userObject = (ProjectStructure) rootNode.getUserObject();
                        userObject.addSection(addSectionToProject);
                        ProjectTypeTreeNode insertSection = controller.getModel().getTreeModel().insertSection(addSectionToProject);
                        controller.getModel().getCostUtil().calculateBudgetFromPosition(sectionId, null);
                        List<ProjectStructureRow> createRowsFromNode = controller.getModel().createRowsFromNode(insertSection);
                        for(ProjectStructureRow row : createRowsFromNode){
                            controller.addRow(row, false);
                        }
                        // Calling itself opens the input box again, so sections can be added one
                        // after another. The chain stops only when the box returns null or an
                        // empty id.
                        actionPerformed(e);
                    } catch (DuplicateEntryException ex) {
                        MessageBox.createErrorMessageBox(collapsibleMenu, "Ugyldig verdi", ex.getMessage(), ex, false).showDialog();
                        actionPerformed(e);
                    } catch (NotFoundException ex) {
                        MessageBox.createErrorMessageBox(collapsibleMenu, "Ugyldig verdi", ex.getMessage(), ex, false).showDialog();
                        actionPerformed(e);
                    }
                }
            }
        });
        // The merchandise action is added only when the controller is in offer mode.
        if(controller.isOffer()) {
            collapsibleMenu.addMenuAction(new AbstractAction("Registerer varer", GarrevexIcons.getIcon("images/16/package_add.png")) {
                {
                    putValue(AbstractAction.SHORT_DESCRIPTION, "Estimert vareforbruk (ALT + E)");
                    putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_E);
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    ProjectStructureMerchandiseView projectStructureMerchandiseView = new ProjectStructureMerchandiseView(controller.getDetailedProject(), null, null, controller.getModel().getCostUtil());
                    OverlayListener overlayListener = new OverlayListener() {
                        @Override
                        public void overlayClosed(JComponent closedComponent) {
                            // On close, the editor is rebuilt for the same project so the Varer
                            // table is reloaded, and the row is refreshed. The listener then
                            // removes itself, so it runs once for each opening of the overlay.
                            setModel(project, row);
                            row.updateObject();
                            controller.getOverlay().removeOverlayListener(this);
                        }

                        @Override
                        public void overlayOpened(JComponent openedComponent) {

                        }
                    };
                    controller.getOverlay().addOverlayListener(overlayListener);
                    controller.getOverlay().showOverlay(projectStructureMerchandiseView, "Estimert vareforbruk");
                }
            });
        }
        // Set only after the bean and menu are in place; from here on, edits to listed properties
        // are stored.
        save = true;
        // Restores the tab last chosen by the user.
        tab.setSelectedIndex(lastSelectedTabIndex);
        return menuWrapper;
    }

    /**
     * Loads the detailed project's merchandise lines into a new table. setModel calls it only when
     * getDetailedProject() is non-null.
     */
    private Component getMerchandiseTable() {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ProjectEstimatedMerchandise");
        // Default visible columns, in display order, for the settings named
        // ProjectEstimatedMerchandise.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("deliveryInfo", "vareid", "varenavn", "avsnitt", "aktivtet", "antall", "kostpris", "antallbestiltopr", "sumkostpris", "totalCost"));
        List<String> listAllBigDecimalFields = GarrevexTableHelper.listAllBigDecimalFields(ProjectStructureMerchandiseLine.class);
        // Every BigDecimal field of ProjectStructureMerchandiseLine gets a column sum.
        for(String s : listAllBigDecimalFields){
            garrevexTablePersistableRecipe.getColumnSum().put(s, Boolean.TRUE);
        }
        List<ProjectStructureMerchandiseLine> merchandiseForProjectPart = ProjectStructureDatabaseUtil.getMerchandiseForProjectPart(controller.getDetailedProject(), null, null);
        // A new ProjectStructureMerchandiseLine(null) is passed along with the data list.
        GarrevexTable<ProjectStructureMerchandiseLine> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, merchandiseForProjectPart, new ProjectStructureMerchandiseLine(null));
        return createTable.getView();
    }

}
