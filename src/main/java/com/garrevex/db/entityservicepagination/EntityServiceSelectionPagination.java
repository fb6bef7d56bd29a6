/*
 * Pages entities of a primary class through a filter the user edits, saves and reloads. The
 * constructor collects the selectable fields of the primary and joined tables. It then takes the
 * user's default stored selection, the builder's new model or a new single-table model, and builds
 * an inner paginator from that model's where clause. Record counts, page rows, table creation and
 * getWhere all go to that inner paginator, which is replaced each time the selection is applied.
 * setPageController must come before the filter toggle or any selection event, since both read the
 * controller's view root. The selection panel sits at index 0 of that split pane, and listeners
 * get "paginationCreated" and "selectionUsed" events.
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

public class EntityServiceSelectionPagination<T extends GarrevexModel, U> implements GarrevexTablePagination<T>, SelectionFieldsComponent.SelectionFieldsListener {

    /**
     * A copy-on-write list lets listeners be added or removed while fireBusEvent is iterating,
     * without a ConcurrentModificationException.
     */
    public List<EntityServiceSelectionPaginationListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Cap in pixels for the computed divider location, and also the threshold above which
     * eventOccured leaves the divider where it is.
     */
    private static final int MAX_AUTO_SCROLL_ADJUST = 400;

    private final String id;

    public void addListener(EntityServiceSelectionPaginationListener listener) {
        listeners.add(listener);
    }

    public boolean removeListener(Object listener) {
        return listeners.remove(listener);
    }

    /**
     * Calls each listener synchronously on the caller's thread, in the order they were added.
     */
    public void fireBusEvent(String event, Object data) {
        for (EntityServiceSelectionPaginationListener l : listeners) {
            l.eventOccured(event, data);
        }
    }

    /**
     * Passed to SelectionService together with id to scope stored selections and new rows; the
     * shorter constructors pass "".
     */
    private String selectionPathID = "";

    private final GarrevexTableRecipe recipe;

    private final EntityServicePaginationRowTranslator translator;
    private final String orderBy;

    private final String staticWhere;
    private final JDataProvider provider;
    private final DefaultSelectionModelBuilder modelBuilder;

    private final Class<T> primaryTarget;

    private PageController controller;

    /**
     * Set by the constructor through useCurrentModel and replaced on every apply; all paging calls
     * delegate to it.
     */
    private GarrevexTablePagination paginationWithWhere = null;

    /**
     * Selectable fields keyed by table name, used when a stored selection is loaded so its fields
     * can be resolved against these tables.
     */
    private final SetMap<String, TableField> availableSelectionFields = new SetMap<>();
    private final SelectionFieldsComponent selectionComponent;
    private final JPanel selectionArea = new JPanel(new BorderLayout());
    private final JScrollPane selectionScrollPanel = new JScrollPane(selectionArea);

    private final GarrevexTableFormatter formatter;
    private final boolean editableModel;

    /**
     * No translator, ordering, static filter, provider, builder or formatter, and with no builder
     * the model is editable.
     */
    public EntityServiceSelectionPagination(String id, GarrevexTableRecipe recipe, Class<T> primaryTarget) {
        this(id, "", recipe, null, null, null, null, null, primaryTarget, null);
    }

    public EntityServiceSelectionPagination(String id, GarrevexTableRecipe recipe, EntityServicePaginationRowTranslator translator, String orderBy, String staticWhere, JDataProvider provider, DefaultSelectionModelBuilder modelBuilder, Class<T> primaryTarget, GarrevexTableFormatter formatter, Class<? extends GarrevexModel>... joinedTables) {
        this(id, "", recipe, translator, orderBy, staticWhere, provider, modelBuilder, primaryTarget, formatter, joinedTables);
    }

    public EntityServiceSelectionPagination(String id, String selectionPathID, GarrevexTableRecipe recipe, EntityServicePaginationRowTranslator translator, String orderBy, String staticWhere, JDataProvider provider, DefaultSelectionModelBuilder modelBuilder, Class<T> primaryTarget, GarrevexTableFormatter formatter, Class<? extends GarrevexModel>... joinedTables) {
        this.id = id;
        this.selectionPathID = selectionPathID;
        this.recipe = recipe;
        this.translator = translator;
        this.orderBy = orderBy;
        this.staticWhere = staticWhere;
        this.provider = provider;
        this.modelBuilder = modelBuilder;
        this.primaryTarget = primaryTarget;
        this.formatter = formatter;
        // With no builder the model counts as editable, which adds the save, load and delete
        // controls in buildSelectionArea.
        this.editableModel = modelBuilder != null ? modelBuilder.isEditableModel() : true;

        availableSelectionFields.addAll(EntityService.getTableFromClass(primaryTarget), SelectionHelper.listAllPossibleFieldForType(primaryTarget));

        if (joinedTables != null) {
            for (Class<? extends GarrevexModel> table : joinedTables) {
                availableSelectionFields.addAll(EntityService.getTableFromClass(table), SelectionHelper.listAllPossibleFieldForType(table));
            }
        }

        // Fallback order: the user's default stored selection if it loads, else the builder's new
        // model, else a new model over the primary table alone.
        SelectionModel modelToUse = null;
        List<rep_nodeObject> availableSelections = SelectionService.getAvailableSelections(id, selectionPathID);
        if (availableSelections != null && !availableSelections.isEmpty()) {
            final rep_nodeObject defaultModelForCurrentUser = SelectionService.getDefaultModelForCurrentUser(availableSelections, id);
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
                modelToUse = SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap(EntityService.getTableFromClass(primaryTarget)), selectionPathID);
            }
        }

        // The component must exist before useCurrentModel, which reads its model; the controller
        // is still null here, so no page is shown yet.
        this.selectionComponent = new SelectionFieldsComponent(getPaginationId(), modelToUse, new DefaultTranslator(), editableModel);
        useCurrentModel();
    }

    public SelectionFieldsComponent getSelectionComponent() {
        return selectionComponent;
    }

    public String getPaginationId() {
        return id;
    }

    @Override
    public int getRecordCount() {
        // Safe to call after construction because setPagination always leaves paginationWithWhere
        // non-null.
        return paginationWithWhere.getRecordCount();
    }

    @Override
    public List<T> getRowsForPage(int pageNo, int pageSize) {
        return paginationWithWhere.getRowsForPage(pageNo, pageSize);
    }

    @Override
    public GarrevexTable<T> createTable(List<T> rows) {
        return paginationWithWhere.createTable(rows);
    }

    /**
     * Adds a funnel toggle: while the view root holds more than its table, the selection panel at
     * index 0 is removed; otherwise it is rebuilt and inserted again.
     */
    public void customizePageinationButtonPanel(JPanel panel) {
        panel.add(createButton(
                new AbstractAction("", GarrevexIcons.getIcon("images/16/funnel.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        final JideSplitPane viewRoot = controller.getViewRoot();
                        if (viewRoot.getComponentCount() > 1) {
                            viewRoot.remove(0);
                            viewRoot.revalidate();
                            viewRoot.repaint();
                        } else {
                            createSelectionPanel();
                        }
                    }
                }));
    }

    /**
     * The controller is stored first because createSelectionPanel reads its view root; the
     * listener is added last, so eventOccured never runs with a null controller.
     */
    public void setPageController(PageController controller) {
        this.controller = controller;
        createSelectionPanel();
        this.selectionComponent.addListener(this);
    }

    private void setPagination(String where) {
        // The user filter and the static filter are both parenthesised and joined with AND: "a = 1
        // OR b = 2" with static "c = 3" gives "(a = 1 OR b = 2)\r\nAND\r\n(c = 3)", so an OR in
        // either part keeps its grouping. An empty user filter yields the static filter alone, and
        // with no static filter the user filter passes through unchanged.
        if (staticWhere != null && !staticWhere.isEmpty()) {
            if (where != null && !where.isEmpty()) {
                where = "(" + where + ")\r\nAND\r\n(" + staticWhere + ")";
            } else {
                where = staticWhere;
            }
        }

        // Subclasses can override getCustomPaginator to supply their own paginator; a null result
        // falls back to the entity-service paginator with this instance's settings.
        this.paginationWithWhere = getCustomPaginator(this.id, this.recipe, this.formatter, "", "", where);
        if (this.paginationWithWhere == null) {
            this.paginationWithWhere = new EntityServiceGarrevexTablePagination(this.id, this.translator, where, this.orderBy, this.primaryTarget, this.provider, this.recipe, this.formatter);
        }

        // Fires on every rebuild; the call made from the constructor reaches no listener, since
        // none can be added before construction finishes.
        fireBusEvent("paginationCreated", paginationWithWhere);
    }

    /**
     * Hook that returns null here, which selects the default paginator in setPagination.
     */
    public GarrevexTablePagination getCustomPaginator(String id, GarrevexTableRecipe recipe, GarrevexTableFormatter formatter, String sql_main_select, String sql_main_fromAndWhere, String sql_selectionWhere) {
        return null;
    }

    private JideButton createButton(AbstractAction abstractAction) {
        return createButton(abstractAction, false);
    }

    /**
     * Buttons are non-focusable unless asked; only the apply button passes true.
     */
    private JideButton createButton(AbstractAction abstractAction, boolean focusable) {
        JideButton jideButton = new JideButton(abstractAction);
        jideButton.setButtonStyle(JideButton.TOOLBAR_STYLE);
        UiUtils.enterPressesWhenFocused(jideButton);
        jideButton.setFocusable(focusable);
        return jideButton;
    }

    /**
     * Used both on first setup and to re-show the panel. It rebuilds the button row, puts the
     * shared selection component back in a cleared area, inserts the scroll pane at index 0 and
     * sizes the divider from the model's row count.
     */
    private void createSelectionPanel() {
        SplitPane viewRoot = controller.getViewRoot();
        buildSelectionArea();

        // The same selectionArea and selectionComponent are reused on each call, so the area is
        // emptied before the component is added again.
        selectionArea.removeAll();
        selectionArea.revalidate();
        selectionArea.repaint();
        selectionArea.add(selectionComponent, BorderLayout.NORTH);
        viewRoot.add(selectionScrollPanel, 0);
        viewRoot.setShowGripper(true);

        int getDividerLocation = getDividerLocation();
        viewRoot.setInitalDividerLocations(new int[]{getDividerLocation});
    }

    /**
     * The controller check keeps the constructor call from showing a page; later applies refresh
     * to the first page, since the old page number may not exist under the new filter.
     */
    private void useCurrentModel() {
        final SelectionModel model = selectionComponent.getModel();
        setPagination(SelectionService.getWhere(model));
        if (controller != null) {
            controller.showPage(0);
        }
        fireBusEvent("selectionUsed", model);
    }

    private void buildSelectionArea() {
        final JPanel buttonPanel = selectionComponent.getButtonArea();
        buttonPanel.removeAll();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 2));
        buttonPanel.add(
                createButton(new AbstractOkAction("Bruk") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Focus moves off the fields first, and invokeLater runs the apply only
                        // after the focus events already queued have been handled.
                        buttonPanel.transferFocus();
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                useCurrentModel();
                            }
                        });

                    }
                }, true));

        // Fetched again on every rebuild, so the combo lists selections saved or deleted since the
        // last build.
        final List<rep_nodeObject> availableSelections = SelectionService.getAvailableSelections(id, selectionPathID);

        final JComboBox jComboBox = new JComboBox(availableSelections.toArray());

        final SelectionModel model = selectionComponent.getModel();
        // The entry whose node id matches the model's stored row is preselected; otherwise nothing
        // is selected (index -1), which the save action takes to mean an unsaved selection.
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
        // Added after the initial selection, so preselecting does not reload a model. Choosing an
        // entry swaps the component's model, but the filter is not applied until the apply button.
        jComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                rep_nodeObject selectedItem = (rep_nodeObject) jComboBox.getSelectedItem();
                SelectionModel loadModel = SelectionService.loadModel(selectedItem, availableSelectionFields);
                selectionComponent.setModel(id, loadModel, new DefaultTranslator());
            }
        });
        // The label, combo box, save menu and delete button are only added for an editable model;
        // otherwise the combo is built but never shown.
        if (editableModel) {
            buttonPanel.add(new JLabel("Lagret utvalg: "));

            // Shows each stored selection by its name instead of its default text.
            jComboBox.setRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    if (value != null) {
                        rep_nodeObject n = (rep_nodeObject) value;
                        setText(n.getName());
                    }
                    return this;
                }
            });
            jComboBox.setFocusable(false);
            buttonPanel.add(jComboBox);

            JideSplitButton jideSplitButton = new JideSplitButton("Lagre", GarrevexIcons.getIcon("images/16/disk_blue.png"));

            jideSplitButton.add(new AbstractSaveAction("Lagre") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // With an entry selected, the current model overwrites it, and the user is
                    // asked about making it the default only when it is not already the default.
                    if (jComboBox.getSelectedIndex() > -1) {
                        SelectionModel model = selectionComponent.getModel();
                        SelectionService.saveSelection(model);

                        String defaultModelIdForCurrentUser = SelectionService.getDefaultModelIdForCurrentUser(id);
                        if (defaultModelIdForCurrentUser == null || !defaultModelIdForCurrentUser.equals(model.getDbRow().getNode_id())) {
                            if (QuestionDialogHelper.showQuestionMessageBox(selectionComponent, "Sett som standard",
                                    "\u00d8nsker du at dette utvalget skal brukes som standard?")) {
                                SelectionService.setDefaultModelForCurrentUser(id, model.getDbRow());
                            }
                        }
                    } else {
                        SelectionModel model = selectionComponent.getModel();
                        // With no entry selected, saving behaves like save-as: a null input
                        // (cancel) does nothing; otherwise a new row is created from the cleaned
                        // name.
                        String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(selectionComponent, "Navn", "Fyll inn utvalgsnavn", null, null);
                        if (showTextInputBoxSingleLine != null) {
                            rep_nodeObject newRow = SelectionService.createNewRow(FileUtil.removeIllegalChars(showTextInputBoxSingleLine), selectionPathID);
                            model.setDbRow(newRow);
                            SelectionService.saveSelection(model);

                            if (QuestionDialogHelper.showQuestionMessageBox(selectionComponent, "Sett som standard",
                                    "\u00d8nsker du at dette utvalget skal brukes som standard?")) {
                                SelectionService.setDefaultModelForCurrentUser(id, model.getDbRow());
                            }
                            // The rebuild lists the new row and selects it, since the model's
                            // stored row now matches it.
                            buildSelectionArea();
                        }
                    }
                }
            });
            // Always stores a new row under the entered name, even when an entry is selected,
            // leaving the earlier entry unchanged.
            jideSplitButton.add(new AbstractSaveAsAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    SelectionModel model = selectionComponent.getModel();

                    String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(selectionComponent, "Navn", "Fyll inn utvalgsnavn", null, null);

                    if (showTextInputBoxSingleLine != null) {
                        rep_nodeObject newRow = SelectionService.createNewRow(FileUtil.removeIllegalChars(showTextInputBoxSingleLine), selectionPathID);
                        model.setDbRow(newRow);
                        SelectionService.saveSelection(model);

                        if (QuestionDialogHelper.showQuestionMessageBox(selectionComponent, "Sett som standard",
                                "\u00d8nsker du at dette utvalget skal brukes som standard?")) {
                            SelectionService.setDefaultModelForCurrentUser(id, model.getDbRow());
                        }
                        buildSelectionArea();
                    }
                }
            });
            jideSplitButton.setFocusable(false);
            jideSplitButton.setAlwaysDropdown(true);
            buttonPanel.add(jideSplitButton);

            buttonPanel.add(createButton(new AbstractDeleteAction("Slett") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Only a selected entry can be deleted, after confirmation; the whole panel is
                    // then rebuilt, so the combo drops the deleted entry.
                    if (jComboBox.getSelectedIndex() > -1) {
                        final rep_nodeObject selectedItem = (rep_nodeObject) jComboBox.getSelectedItem();

                        if (QuestionDialogHelper.showQuestionMessageBox(selectionComponent, "Slett", "\u00d8nsker du \u00e5 slette " + selectedItem.getName())) {
                            SelectionService.deleteModel(selectedItem);

                            createSelectionPanel();
                        }
                    }
                }
            })
            );
        }

        // Subclass hook that runs after the standard controls and before the row is revalidated,
        // so added components appear on the same row.
        buildAdditionalCustomSelectionArea(buttonPanel);
        buttonPanel.revalidate();
        buttonPanel.repaint();
    }

    public void buildAdditionalCustomSelectionArea(JPanel buttonPanel) {
        // custom build area beyond supplied selection area
    }

    private int getDividerLocation() {
        // Estimates 26 px per selection row plus 32, capped at MAX_AUTO_SCROLL_ADJUST: 5 rows give
        // 162, while 20 rows give 552 and are capped at 400.
        return Math.min(SelectionFieldsComponent.calcRows(selectionComponent.getModel()) * 26 + 32, MAX_AUTO_SCROLL_ADJUST);
    }

    @Override
    public void eventOccured(String id, Object event) {
        // The divider is resized only while it sits below the cap; one dragged to 400 or beyond is
        // left alone. The pane then scrolls to the bottom, where the last rows of the selection
        // are.
        if (controller.getViewRoot().getDividerLocation(0) < MAX_AUTO_SCROLL_ADJUST) {
            controller.getViewRoot().setDividerLocation(0, getDividerLocation());
        }

        selectionScrollPanel.getVerticalScrollBar().setValue(selectionScrollPanel.getVerticalScrollBar().getMaximum());
    }

    @Override
    public String getWhere() {
        // Returns the combined filter, including the static part, as held by the current inner
        // paginator.
        return paginationWithWhere.getWhere();
    }
}
