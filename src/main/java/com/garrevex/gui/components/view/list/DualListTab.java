/*
 * Builds a tab whose content is a JIDE DualList over a DefaultDualListModel of T elements. The
 * left (original) list views the model through a sortable model, a filterable model and a quick
 * filter field, while the right (selected) list uses the model directly. createContent drives
 * construction: the subclass fills its model in initializeData, createList wraps it, the toolbar
 * receives the sort and filter controls, and customizeDualList attaches key and mouse listeners.
 * Lookup and edit methods then read and change the model returned by getListModel, turning view
 * indices into model indices. The delegating move and button methods use the dualList field that
 * createContent sets.
 */
package com.garrevex.gui.components.view.list;

import com.jidesoft.list.DefaultDualListModel;
import com.jidesoft.list.DualList;
import com.jidesoft.list.DualListModel;
import com.jidesoft.list.FilterableListModel;
import com.jidesoft.list.ListModelWrapperUtils;
import com.jidesoft.list.ListPopupMenuCustomizer;
import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.list.SortableListModel;
import com.jidesoft.swing.ListSearchable;
import com.jidesoft.swing.NullPanel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.menu.menugroup.DefaultMenuGroup;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.actions.SortAction;
import com.garrevex.gui.components.view.list.customizers.DefaultDualListCustomizer;
import com.garrevex.gui.components.view.list.customizers.DefaultListPopupMenuCustomizer;
import com.garrevex.gui.components.view.list.interfaces.DualListCustomizer;
import com.garrevex.gui.components.view.list.interfaces.DualListView;
import com.garrevex.gui.components.view.listeners.CreateOnInsertKeyListener;
import com.garrevex.gui.components.view.listeners.OpenOnDoubleLeftClickMouseListener;
import com.garrevex.gui.components.view.listeners.OpenOnEnterKeyListener;
import com.garrevex.gui.components.view.listeners.RemoveOnDeleteKeyListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;
import javax.swing.text.Position;

public abstract class DualListTab<T>
        extends AbstractListHolder
        implements DualListCustomizer, DualListView<T> {

    /**
     * Set only by createContent, so it stays null until the tab's content has been built.
     */
    private DualList dualList;
    /**
     * Collects the popup and dual-list customizers registered through the add...Customizer methods
     * and applies them in customizeDualList.
     */
    private DefaultDualListCustomizer defaultDualListCustomizer = new DefaultDualListCustomizer();
    private DefaultListPopupMenuCustomizer defaultOriginalListPopupMenuCustomizer = new DefaultListPopupMenuCustomizer(this);
    private DefaultListPopupMenuCustomizer defaultSelectedListPopupMenuCustomizer = new DefaultListPopupMenuCustomizer(this);
    
    public DualListTab() {
        this(null);
    }

    public DualListTab(String configId) {
        this(configId, null);
    }

    public DualListTab(String configId, String title) {
        this(configId, title, null);
    }

    public DualListTab(String configId, String title, String subTitle) {
        this(configId, title, subTitle, null);
    }

    public DualListTab(String configId, String title, String subTitle, ImageIcon titleIcon) {
        this(configId, title, subTitle, titleIcon, null);
    }

    public DualListTab(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon) {
        super(configId, title, subTitle, titleIcon, smallTitleIcon);
    }

    public abstract void initializeData();

    @Override
    public abstract DefaultDualListModel getListModel();

    @Override
    public Component createContent() {
        // The order below matters: createList assigns the inherited sortModel, filterModel and
        // filterField, so the toolbar step that takes filterField has to come after it.
        NullPanel comp = new NullPanel(new BorderLayout());
        // Runs first so the model returned next already holds the subclass's data.
        initializeData();
        DualListModel listModel = getListModel();
        addSelectedListPopupMenuCustomizer(defaultOriginalListPopupMenuCustomizer);
        addOriginalListPopupMenuCustomizer(defaultSelectedListPopupMenuCustomizer);
        dualList = createList(listModel);
        // Clearing these three sizes lets the scroll pane and layout work out the list's size
        // instead of using fixed values.
        dualList.setPreferredSize(null);
        dualList.setMinimumSize(null);
        dualList.setMaximumSize(null);
        scrollPane = new ScrollPane(dualList);
        customizeScrollPane(scrollPane);
        addToolbarComponentComponents(filterField);
        comp.add(scrollPane);
        customizeDualList(dualList);
        // Focus goes to the filter text field when it is shown, otherwise to the dual list itself.
        if (showFilterField) {
            setComponentToRequestFocus(filterField.getTextField());
        } else {
            setComponentToRequestFocus(dualList);
        }
        return comp;
    }

    /**
     * Each object is looked up with indexOf in the dual-list model, and its index is added to the
     * model's selection. Objects that are not in the model give -1 and are skipped, and nothing
     * happens when the model is null.
     */
    public void selectRows(T... selected) {
        for (T sel : selected) {
            DefaultDualListModel model = getListModel();
            if (model != null) {
                int i = model.indexOf(sel);
                if (i > -1) {
                    model.addSelectionInterval(i, i);
                }
            }
        }
    }

    public DualListTab getDualListTab() {
        return this;
    }

    private void addToolbarComponentComponents(QuickListFilterField filterField) {
        if (showSortingButton) {
            String menuGroup = "Sortering";
            addToolBarComponentMenuGroup(menuGroup, new SortAction(this) {
                {
                    putValue(NAME, "");
                }
            });
        }
        if (showFilterField) {
            String menuGroup = "Filtrering";
            addToolBarComponentComponentGroup(menuGroup, filterField);
        }

    }

    /**
     * Gives the text that both the quick filter field and the ListSearchable match against, so the
     * object must not be null. Subclasses can override it to filter and search on something other
     * than toString.
     */
    public String convertElementToString(Object object) {
        return object.toString();
    }

    /**
     * One customizer is shared by both lists, and each time a popup is built it appends every
     * given action in argument order.
     */
    public void addMouseActions(final Action... actions) {
        ListPopupMenuCustomizer menuCustomizer = new ListPopupMenuCustomizer() {
            @Override
            public void customizePopupMenu(JList list, JPopupMenu popup, int[] targetItems) {
                for (Action action : actions) {
                    popup.add(action);
                }
            }
        };
        addOriginalListPopupMenuCustomizer(menuCustomizer);
        addSelectedListPopupMenuCustomizer(menuCustomizer);
    }

    private void addListListeners(final JList list) {
        list.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Ignores intermediate events while a drag selection is still changing, so menus
                // are refreshed once, when the selection settles.
                if (!e.getValueIsAdjusting()) {
                    println("skal refreshe");
                    // The event source passed on is the list's selection model, which is where
                    // this listener is registered.
                    menuRefreshVisible(new MenuEvent(e.getSource()));
                }
            }
        });
    }

    /**
     * Returns an anonymous DualList whose createList hook builds the two JLists. It is the step
     * that sets the sortModel, filterModel and filterField fields used later in createContent.
     */
    public DualList createList(DualListModel model) {
        return new DualList(model) {
            @Override
            protected JList createList(ListModel model, boolean originalList) {
                JList list = null;
                if (originalList) {
                    // The chain is model, then SortableListModel, then FilterableListModel, then
                    // the filter field's display model, so the left list shows sorted and then
                    // filtered rows.
                    sortModel = new SortableListModel(model);
                    customizeSortableListModel(sortModel);
                    filterModel = new FilterableListModel(sortModel);
                    filterModel.addFilters(filters);
                    filterField = new QuickListFilterField(filterModel) {
                        @Override
                        protected String convertElementToString(Object object) {
                            // Delegates to the tab's convertElementToString so filtering matches
                            // the same text as searching.
                            return DualListTab.this.convertElementToString(object);
                        }
                    };
                    filterField.setHintText(getFilterFieldText());
                    list = new JList(filterField.getDisplayListModel()) {
                        @Override
                        public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
                            // JList's built-in prefix navigation is disabled
                            return -1;
                        }
                    };
                    // Links the filter field to the list it filters.
                    filterField.setList(list);
                } else {
                    // The right list has no sort or filter wrapping, so its view indices equal the
                    // model's indices.
                    list = new JList(model);
                }

                // Fixed component names tell the two lists apart, for example when components are
                // looked up by name.
                list.setName(originalList
                        ? "DualList.leftList"
                        : "DualList.rightList");
                addListListeners(list);
                return list;
            }

            @Override
            protected void setupList(JList list, boolean originalList) {
                super.setupList(list, originalList);
                // The ListSearchable attaches itself to the list, so the instance needs no
                // reference. Typed-prefix search on the list is left to it, using the tab's
                // convertElementToString.
                new ListSearchable(list) {
                    @Override
                    protected String convertElementToString(Object object) {
                        return DualListTab.this.convertElementToString(object);
                    }
                };
            }
        };
    }

    @Override
    public void customizeDualList(final DualList list) {
        // Registered customizers run first; then each enabled default listener is bound to the
        // matching action of the default menu group and attached to the DualList component.
        defaultDualListCustomizer.customizeDualList(list);
        DefaultMenuGroup defaultMenuGroup = getDefaultMenuGroup();
        if (isAddDefaultOpenKeyListener()) {
            list.addKeyListener(new OpenOnEnterKeyListener(defaultMenuGroup.getOpenAction()));
        }
        if (isAddDefaultCreateKeyListener()) {
            list.addKeyListener(new CreateOnInsertKeyListener(defaultMenuGroup.getCreateAction()));
        }
        if (isAddDefaultDeleteKeyListener()) {
            list.addKeyListener(new RemoveOnDeleteKeyListener(defaultMenuGroup.getDeleteAction()));
        }
        if (isAddDefaultOpenMouseListener()) {
            list.addMouseListener(new OpenOnDoubleLeftClickMouseListener(defaultMenuGroup.getOpenAction()));
        }
    }

    public void setClearSelectionOnScrollPaneClick(boolean clear) {
        defaultDualListCustomizer.setClearSelectionOnScrollPaneClick(clear);
    }

    public boolean addOriginalListPopupMenuCustomizer(ListPopupMenuCustomizer listCustomizer) {
        return defaultDualListCustomizer.addOriginalListPopupMenuCustomizer(listCustomizer);
    }

    public boolean addSelectedListPopupMenuCustomizer(ListPopupMenuCustomizer listCustomizer) {
        return defaultDualListCustomizer.addSelectedListPopupMenuCustomizer(listCustomizer);
    }

    public boolean addDualListCustomizer(DualListCustomizer listCustomizer) {
        return defaultDualListCustomizer.addDualListCustomizer(listCustomizer);
    }

    @Override
    public DualList getDualList() {
        return dualList;
    }

    /**
     * This and the following delegating methods expect createContent to have run, because they
     * call dualList directly.
     */
    public void setButtonVisible(String command, boolean visible) {
        dualList.setButtonVisible(command, visible);
    }

    public void setButtonPanelVisible(boolean buttonPanelVisible) {
        dualList.setButtonPanelVisible(buttonPanelVisible);
    }

    public void setButtonEnabled(String command, boolean enabled) {
        dualList.setButtonEnabled(command, enabled);
    }

    public void moveUp() {
        dualList.moveUp();
    }

    public void moveToTop() {
        dualList.moveToTop();
    }

    public void moveToBottom() {
        dualList.moveToBottom();
    }

    public void moveRight() {
        dualList.moveRight();
    }

    public void moveLeft() {
        dualList.moveLeft();
    }

    public void moveDown() {
        dualList.moveDown();
    }

    public void moveAllRight() {
        dualList.moveAllRight();
    }

    public void moveAllLeft() {
        dualList.moveAllLeft();
    }

    /**
     * Returns an empty array when the dual list has not been built. Otherwise each index of the
     * original list's unselected rows is mapped through the wrapping models down to the model of
     * getListModel()'s class. For example, if the filter hides model row 0, view index 0 maps to
     * actual index 1.
     */
    public Integer[] getUnSelectedRowIndices() {
        Integer[] actualSelection = new Integer[0];
        DualList list = getDualList();
        if (list != null) {
            int[] selection = list.getUnselectedIndices();
            actualSelection = new Integer[selection.length];
            for (int i = 0; i < selection.length; i++) {
                int index = ListModelWrapperUtils.getActualIndexAt(list.getModel(), selection[i], getListModel().getClass());
                actualSelection[i] = index;
            }
        }
        return actualSelection;
    }

    public List<T> getUnSelectedObjects() {
        List<T> objects = new ArrayList<>();
        Integer[] rows = getUnSelectedRowIndices();
        for (Integer row : rows) {
            objects.add(getRowAt(row));
        }
        return objects;
    }

    /**
     * Uses only the first unselected index. It throws NotFoundException when there is no list, no
     * unselected row, or the mapping gives -1.
     */
    public T getUnSelectedObject() throws NotFoundException {
        DualList list = getDualList();
        if (list != null) {
            int[] selection = list.getUnselectedIndices();
            if (selection.length > 0) {
                int actualSelection = ListModelWrapperUtils.getActualIndexAt(list.getModel(), selection[0], getListModel().getClass());
                if (actualSelection > -1) {
                    return getRowAt(actualSelection);
                }
            }
        }
        throw new NotFoundException("Could not find the unselected object");
    }

    @Override
    public Integer[] getSelectedRowIndices() {
        Integer[] actualSelection = new Integer[0];
        DualList list = getDualList();
        if (list != null) {
            int[] selection = list.getSelectedIndices();
            actualSelection = new Integer[selection.length];
            for (int i = 0; i < selection.length; i++) {
                int index = ListModelWrapperUtils.getActualIndexAt(list.getModel(), selection[i], getListModel().getClass());
                actualSelection[i] = index;
            }
        }
        return actualSelection;
    }

    @Override
    public List<T> getSelectedObjects() {
        List<T> objects = new ArrayList<>();
        Integer[] rows = getSelectedRowIndices();
        for (Integer row : rows) {
            objects.add(getRowAt(row));
        }
        return objects;
    }

    @Override
    public T getSelectedObject() throws NotFoundException {
        DualList list = getDualList();
        if (list != null) {
            int[] selection = list.getSelectedIndices();
            if (selection.length > 0) {
                int actualSelection = ListModelWrapperUtils.getActualIndexAt(list.getModel(), selection[0], getListModel().getClass());
                if (actualSelection > -1) {
                    return getRowAt(actualSelection);
                }
            }
        }
        throw new NotFoundException("Could not find the selected object");
    }

    @Override
    public T getRowAt(int index) {
        // Reads straight from the dual-list model, so index must be a model index such as one from
        // getSelectedRowIndices, not a view index.
        return (T)getListModel().getElementAt(index);
    }

    @Override
    public void insertRow(int row, T object) {
        getListModel().add(row, object);
    }

    @Override
    public void addRows(T... objects) {
        for (T object : objects) {
            getListModel().addElement(object);
        }
    }

    @Override
    public List<T> removeRows(Integer... selection) {
        List<T> removedRows = new ArrayList<>();
        DualList list = getDualList();
        if (list != null) {
            // Removes from the highest position to the lowest so earlier removals do not shift
            // indices still to be used. For example, with selection [1, 3], row 3 is removed and
            // then row 1; removing 1 first would move the old row 3 to position 2.
            for (int i = selection.length - 1; i >= 0; i--) {
                int index = selection[i];

                T removed = (T)getListModel().remove(index);
                removedRows.add(removed);
            }
        }
        return removedRows;
    }

    @Override
    public List<T> removeRows(T... rows) {
        List<T> removedRows = new ArrayList<>();
        for (T object : rows) {
            getListModel().removeElement(object);
            removedRows.add(object);
        }
        return removedRows;
    }

    private static void println(String s) {
    }
}
