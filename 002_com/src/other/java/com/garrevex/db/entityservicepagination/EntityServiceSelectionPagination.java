/*
 * Shows a paged entity table whose rows come from an inner EntityServiceGarrevexTablePagination,
 * rebuilt from the current selection model each time it is applied. The constructor collects the
 * selectable fields of the primary and joined tables and picks a model: the current user's saved
 * default, then the builder's model, then an empty single-table model. It builds the inner
 * pagination before any controller exists, and the record-count, row and table calls all delegate
 * to it. setPageController must be called before the panel or funnel button is used, since both
 * read controller's view root. Listeners receive "paginationCreated" and "selectionUsed" bus
 * events.
 */
package com.garrevex.db.entityservicepagination;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideSplitPane;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.db.JDataProvider;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.actions.AbstractSaveAsAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.sqlselection.DefaultTranslator;
import com.garrevex.gui.sqlselection.SelectionFieldsComponent;
import com.garrevex.gui.sqlselection.SelectionHelper;
import com.garrevex.gui.sqlselection.SelectionService;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.gui.sqlselection.model.TableField;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;
import com.garrevex.gui.table.pagination.PageController;
import com.garrevex.gui.table.pagination.GarrevexTablePagination;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Pagination whose rows are filtered by a user-editable selection model, combined with a fixed
 * where clause; delegates paging to an EntityServiceGarrevexTablePagination rebuilt each time a
 * selection is applied.
 */
public class EntityServiceSelectionPagination<T extends GarrevexModel,U> implements GarrevexTablePagination<T>, SelectionFieldsComponent.SelectionFieldsListener {

    /**
     * Pixel cap for the automatic divider position; eventOccured also uses it as the height above
     * which a divider the user placed is left alone.
     */
    private final static int maxAutoScroll = 400;
    private final String id;
    private final GarrevexTableRecipe recipe;
    private final EntityServicePaginationRowTranslator translator;
    private final String orderBy;
    private final String staticWhere;
    private final JDataProvider provider;
    private final DefaultSelectionModelBuilder modelBuilder;
    private final Class<T> primaryTarget;
    /**
     * Null until setPageController runs, so the first useCurrentModel call from the constructor
     * shows no page, while the funnel action and createSelectionPanel dereference it.
     */
    private PageController controller;

    public void addListener(EntityServiceSelectionPaginationListener listener){
        listeners.add(listener);
    }
    
    public boolean removeListener(Object listener){
        return listeners.remove(listener);
    }
    
    /**
     * Calls every registered listener in registration order; the copy-on-write list lets a
     * listener add or remove listeners while an event is being delivered without a
     * ConcurrentModificationException.
     */
    public void fireBusEvent(String id,Object event){
        for(EntityServiceSelectionPaginationListener e : listeners){
            e.eventOccured(id, event);
        }
    }
    
    /**
     * Replaced on every useCurrentModel call; the constructor always sets it, so the delegating
     * methods only see null if they run before construction ends.
     */
    private EntityServiceGarrevexTablePagination paginationWithWhere = null;

    /**
     * Table name to its selectable fields; loadModel resolves the fields of saved selections
     * against this map.
     */
    private final SetMap<String, TableField> availableSelectionFields = new SetMap<>();
    private final SelectionFieldsComponent selectionComponent;
    private final JPanel selectionArea = new JPanel(new BorderLayout());
    private final JScrollPane selectionScrollPanel = new JScrollPane(selectionArea);
    private final GarrevexTableFormatter formatter;
    /**
     * True when no builder is given; controls whether the saved-selection combo, Save and Delete
     * controls are added.
     */
    private final boolean editableModel;
    /**
     * Initialised before the constructor body, so events fired during construction reach an empty
     * list.
     */
    public List<EntityServiceSelectionPaginationListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Passes no joined tables, so only the primary table's fields are selectable, and with no
     * builder the model is editable.
     */
    public EntityServiceSelectionPagination(String id, GarrevexTableRecipe recipe, Class<T> primaryTarget) {
        this(id, recipe, null, null, null, null, null, primaryTarget, null);
    }

    public EntityServiceSelectionPagination(String id,
            GarrevexTableRecipe recipe,
            EntityServicePaginationRowTranslator translator,
            String orderBy,
            String staticWhere,
            JDataProvider provider,
            DefaultSelectionModelBuilder modelBuilder,
            Class<T> primaryTarget,GarrevexTableFormatter formatter,
            Class<? extends GarrevexModel>... joinedTables) {

        this.id = id;
        this.recipe = recipe;
        this.translator = translator;
        this.orderBy = orderBy;
        this.staticWhere = staticWhere;
        this.provider = provider;
        this.modelBuilder = modelBuilder;
        this.primaryTarget = primaryTarget;
        this.formatter = formatter;
        this.editableModel = modelBuilder != null ? modelBuilder.isEditableModel() : true;

        availableSelectionFields.addAll(EntityService.getTableFromClass(primaryTarget),
                SelectionHelper.listAllPossibleFieldForType(primaryTarget));
        // Guards against an explicit null array; calling with no extra arguments yields an empty
        // array instead.
        if (joinedTables != null) {
            for (Class<? extends GarrevexModel> joinedTable : joinedTables) {
                availableSelectionFields.addAll(EntityService.getTableFromClass(joinedTable),
                        SelectionHelper.listAllPossibleFieldForType(joinedTable));
            }

        }

        SelectionModel modelToUse = null;
        List<rep_nodeObject> availableSelections = SelectionService.getAvailableSelections(id);

        // A saved default is used only if one exists and loads to a non-null model; otherwise the
        // fallbacks below apply.
        if (availableSelections != null && !availableSelections.isEmpty()) {

            rep_nodeObject defaultModelForCurrentUser
                    = SelectionService.getDefaultModelForCurrentUser(availableSelections, id);

            if (defaultModelForCurrentUser != null) {
                SelectionModel loadModel = SelectionService.loadModel(defaultModelForCurrentUser, availableSelectionFields);
                if (loadModel != null) {
                    modelToUse = loadModel;
                }
            }

        }

        if (modelToUse == null) {
            if (modelBuilder != null) {
                modelToUse = modelBuilder.createNewModel();
            } else {
                modelToUse = SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap(EntityService.getTableFromClass(primaryTarget)));
            }
        }
        this.selectionComponent = new SelectionFieldsComponent(getPaginationId(), modelToUse, new DefaultTranslator(),editableModel);

        // Builds the first inner pagination so that getRecordCount and getRowsForPage work as soon
        // as the object exists.
        useCurrentModel();

    }

    public SelectionFieldsComponent getSelectionComponent() {
        return selectionComponent;
    }

    @Override
    public String getPaginationId() {
        return id;
    }

    @Override
    public int getRecordCount() {
        return paginationWithWhere.getRecordCount();
    }

    @Override
    public List<T> getRowsForPage(int page, int pageSize) {
        return paginationWithWhere.getRowsForPage(page, pageSize);
    }

    @Override
    public GarrevexTable<T> createTable(List<T> entities) {
        return paginationWithWhere.createTable(entities);
    }

    @Override
    public void customizePageinationButtonPanel(JPanel bottomButtonsPane) {
        // The funnel button toggles the selection panel: with more than one child, child 0 is the
        // scroll panel that createSelectionPanel inserted at index 0, so removing it hides the
        // panel; with one child the panel is rebuilt.
        bottomButtonsPane.add(createButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/funnel.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {

                JideSplitPane root = controller.getViewRoot();
                if (root.getComponentCount() > 1) {
                    root.remove(0);
                    root.revalidate();
                    root.repaint();
                } else {
                    createSelectionPanel();
                }

            }
        }));
    }

    @Override
    public void setPageController(PageController controller) {
        this.controller = controller;
        // The controller must be stored first because createSelectionPanel reads its view root;
        // the listener is added after so that eventOccured never runs without a controller.
        createSelectionPanel();
        selectionComponent.addListener(this);
    }

    private void setPagination(String where) {
        // With where "a=1" and staticWhere "b=2" the result is "(a=1)\r\nAND\r\n(b=2)"; the
        // parentheses keep an OR inside either part from binding across the AND. An empty where
        // gives staticWhere alone, and an empty staticWhere leaves where unchanged, possibly null.
        if ((staticWhere != null && !staticWhere.isEmpty())) {
            if (where != null && !where.isEmpty()) {
                where = "(" + where + ")\r\n"
                        + "AND\r\n"
                        + "(" + staticWhere + ")";
            } else {
                where = staticWhere;
            }
        }

        this.paginationWithWhere = new EntityServiceGarrevexTablePagination(
                id,
                translator,
                where,
                orderBy,
                primaryTarget,
                provider,
                recipe,formatter);
       // Listeners get the new inner pagination because the old instance is discarded on every
       // apply.
       this.fireBusEvent("paginationCreated", paginationWithWhere);
    }

    private JideButton createButton(AbstractAction abstractAction) {
        return createButton(abstractAction,false);
    }

    /**
     * Toolbar buttons are non-focusable by default; the OK button passes true so that it can take
     * focus.
     */
    private JideButton createButton(AbstractAction abstractAction,boolean focusable) {
        JideButton button = new JideButton(abstractAction);
        button.setButtonStyle(JideButton.TOOLBAR_STYLE);
        UiUtils.enterPressesWhenFocused(button);
        button.setFocusable(focusable);
        return button;
    }

    /**
     * Rebuilds the button row, puts the selection component at the top of the scroll panel and
     * inserts that panel as child 0 of the split pane, which is the position the funnel toggle
     * removes.
     */
    private void createSelectionPanel() {

        SplitPane root = controller.getViewRoot();
        buildSelectionArea();
        this.selectionArea.removeAll();

        this.selectionArea.revalidate();
        this.selectionArea.repaint();

        this.selectionArea.add(selectionComponent, BorderLayout.NORTH);
        root.add(selectionScrollPanel, 0);
        root.setShowGripper(true);

        int getDividerLocation = getDividerLocation();
        // The divider is sized from the current model's row count, capped by maxAutoScroll.
        root.setInitalDividerLocations(new int[]{getDividerLocation});

    }

    private void useCurrentModel() {
        SelectionModel model = selectionComponent.getModel();
        // Turns the model into a where clause, combines it with staticWhere and replaces the inner
        // pagination, then jumps to the first page because the old page number may no longer
        // exist.
        this.setPagination(SelectionService.getWhere(model));
        if (controller != null) {
            controller.showPage(0);
        }
        
        this.fireBusEvent("selectionUsed", model);
    }

    private void buildSelectionArea() {
        final JPanel buttonPanel = selectionComponent.getButtonArea();

        // The row is emptied first, so repeated calls from createSelectionPanel and Save As
        // replace the buttons instead of adding more.
        buttonPanel.removeAll();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 2));
        buttonPanel.add(createButton(new AbstractOkAction("Bruk") {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Focus leaves the panel before the model is applied; invokeLater runs
                // useCurrentModel after the focus-change events already queued, so those events
                // are handled before the model is read.
                buttonPanel.transferFocus();

                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        useCurrentModel();
                    }
                });

            }
        },true));

        final List<rep_nodeObject> availableSelections = SelectionService.getAvailableSelections(id);

        final JComboBox jComboBox = new JComboBox(availableSelections.toArray());

        // Preselects the stored selection whose node id matches the model's database row; with no
        // match or no row, nothing is selected, which disables Save and Delete through their
        // isEnabled checks.
        SelectionModel model = selectionComponent.getModel();
        if (model.getDbRow() != null) {
            boolean found = false;
            for (rep_nodeObject n : availableSelections) {
                if (n.getNode_id().equals(model.getDbRow().getNode_id())) {
                    jComboBox.setSelectedItem(n);
                    found = true;
                    break;
                }
            }
            if (!found) {
                jComboBox.setSelectedItem(null);
            }

        } else {
            jComboBox.setSelectedItem(null);

        }
        // The listener is attached after the preselection above, so setting the initial item does
        // not load and replace the model.
        jComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                rep_nodeObject selectedItem = (rep_nodeObject) jComboBox.getSelectedItem();
                // Choosing a stored selection only swaps the model shown in the component; the
                // table is filtered only when OK is pressed.
                SelectionModel loadModel = SelectionService.loadModel(selectedItem, availableSelectionFields);
                selectionComponent.setModel(id, loadModel, new DefaultTranslator());
            }
        });

        // A non-editable model gets only the OK button; the combo is built but never added.
        if (editableModel) {

            buttonPanel.add(new JLabel("Lagret utvalg: "));

            jComboBox.setRenderer(new DefaultListCellRenderer() {

                @Override
                public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    // A null value (no selection) keeps the default rendering; any other value is
                    // shown by its name.
                    if(value != null){
                        rep_nodeObject n = (rep_nodeObject)value;
                        this.setText(n.getName());
                    }
                    return this;
                }

            });

            jComboBox.setFocusable(false);
            buttonPanel.add(jComboBox);

            final JideSplitButton jideSplitButton = new JideSplitButton("Lagre", GarrevexIcons.getIcon("images/16/disk_blue.png"));

            jideSplitButton.add(new AbstractSaveAction("Lagre") {
                @Override
                public boolean isEnabled() {
                    return jComboBox.getSelectedIndex() > -1;
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    SelectionModel model1 = selectionComponent.getModel();
                    // After saving, asks whether to make this the user's default, unless it
                    // already is.
                    SelectionService.saveSelection(model1);

                    String defaultModelIdForCurrentUser = SelectionService.getDefaultModelIdForCurrentUser(id);

                    if (defaultModelIdForCurrentUser == null
                            || !defaultModelIdForCurrentUser.equals(model1.getDbRow().getNode_id())) {
                        if (QuestionDialogHelper.showQuestionMessageBox(selectionComponent, "Sett som standard",
                                "Ønsker du at dette utvalget skal brukes som standard?")) {
                            SelectionService.setDefaultModelForCurrentUser(id, model1.getDbRow());
                        }
                    }

                }
            });
            jideSplitButton.add(new AbstractSaveAsAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    SelectionModel model1 = selectionComponent.getModel();
                    // A null result means the dialog was cancelled and nothing is saved; the name
                    // is passed through removeIllegalChars before a new row is created.
                    String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(selectionComponent, "Navn", "Fyll inn utvalgsnavn", null, null);
                    if (showTextInputBoxSingleLine != null) {
                        rep_nodeObject createNewRow = SelectionService.createNewRow(FileUtil.removeIllegalChars(showTextInputBoxSingleLine));
                        // Giving the model a new row makes the save create a new stored selection
                        // instead of overwriting the one it was loaded from.
                        model1.setDbRow(createNewRow);
                        SelectionService.saveSelection(model1);
                        if (QuestionDialogHelper.showQuestionMessageBox(selectionComponent, "Sett som standard", "Ønsker du at dette utvalget skal brukes som standard?")) {
                            SelectionService.setDefaultModelForCurrentUser(id, model1.getDbRow());
                        }
                        // Rebuilding refills the combo, which now preselects the new entry because
                        // the model's row matches it.
                        buildSelectionArea();
                    }
                }
            });

            jideSplitButton.setFocusable(false);
            // Always-dropdown makes the button open its menu, so Save and Save As are chosen from
            // that menu.
            jideSplitButton.setAlwaysDropdown(true);
            buttonPanel.add(jideSplitButton);

            buttonPanel.add(createButton(new AbstractDeleteAction("Slett") {
                @Override
                public boolean isEnabled() {
                    return jComboBox.getSelectedIndex() > -1;
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    rep_nodeObject selectedItem = (rep_nodeObject) jComboBox.getSelectedItem();
                    if (QuestionDialogHelper.showQuestionMessageBox(selectionComponent, "Slett", "Ønsker du å slette " + selectedItem.getName())) {
                        SelectionService.deleteModel(selectedItem);
                        // The whole panel is rebuilt so the deleted entry disappears from the
                        // combo.
                        createSelectionPanel();
                    }
                }
            }));
        }

        buttonPanel.revalidate();
        buttonPanel.repaint();
    }

    private int getDividerLocation() {
        // Each model row adds 26 pixels to a 32-pixel base: 3 rows give 3*26+32 = 110, while 15
        // rows give 422, which is capped at 400.
        return Math.min((SelectionFieldsComponent.calcRows(selectionComponent.getModel()) * 26) + 32, maxAutoScroll);
    }

    @Override
    public void eventOccured(String id, Object event) {

        // Receives events from the selection component; the divider grows to fit only while it
        // sits below the cap, so a divider the user dragged to 400 or more stays where it is.
        if (controller.getViewRoot().getDividerLocation(0) < maxAutoScroll) {
            controller.getViewRoot().setDividerLocation(0, getDividerLocation());
        }
        // Scrolls to the bottom so that newly added selection rows are visible.
        selectionScrollPanel.getVerticalScrollBar().setValue(selectionScrollPanel.getVerticalScrollBar().getMaximum());
    }
    
    public String getWhere(){
        // The where clause of the current inner pagination, including any staticWhere part.
        return paginationWithWhere.getWhere();
    }

}
