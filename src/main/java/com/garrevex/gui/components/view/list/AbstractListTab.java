/*
 * Builds a filterable, sortable list view. createContent calls the subclass's initializeData,
 * wraps getListModel in a SortableListModel with the stored sort order applied, wraps that in a
 * FilterableListModel with the holder's filters, and lets a QuickListFilterField feed its display
 * model to createList. The list is then placed in a scroll pane, run through the list and scroll
 * pane customizers, given selection and key listeners, and its toolbar sort button and filter
 * field are registered. Subclasses supply the data, the source model and the concrete JList.
 */
package com.garrevex.gui.components.view.list;

import com.jidesoft.list.FilterableListModel;
import com.jidesoft.list.ListPopupMenuCustomizer;
import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.list.SortableListModel;
import com.garrevex.gui.components.menu.DefaultMenuGroupHolderImplementation;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.actions.SortAction;
import com.garrevex.gui.components.view.list.customizers.DefaultListCustomizer;
import com.garrevex.gui.components.view.list.customizers.DefaultListPopupMenuCustomizer;
import com.garrevex.gui.components.view.list.interfaces.ListCustomizer;
import com.garrevex.gui.components.view.list.listeners.FilterFieldKeyListListener;
import com.garrevex.gui.components.view.list.listeners.ListSelectionMenuRefreshVisibleListener;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionListener;

/**
 * 
 * AbstractListTab is an abstract class for views that uses a list in their content. Subclasses must use
 * abstract method getListModel.
 * 
 * 
 */
public abstract class AbstractListTab extends AbstractListHolder implements ListCustomizer {

    private JList list;
    private DefaultListCustomizer defaultListCustomizer = new DefaultListCustomizer();
    private DefaultListPopupMenuCustomizer defaultListPopupMenuCustomizer = new DefaultListPopupMenuCustomizer(this);
    /**
     * Guards one-time registration of the default popup customizer; the list customizer field
     * outlives each createContent call, so without this flag the popup customizer would be added
     * again on every rebuild.
     */
    private boolean firstRun = true;

    public AbstractListTab() {
        this(null);
    }

    public AbstractListTab(String configId) {
        this(configId, null);
    }

    public AbstractListTab(String configId, String title) {
        this(configId, title, null);
    }

    public AbstractListTab(String configId, String title, String subTitle) {
        this(configId, title, subTitle, null);
    }

    public AbstractListTab(String configId, String title, String subTitle, ImageIcon titleIcon) {
        this(configId, title, subTitle, titleIcon, null);
    }

    public AbstractListTab(String configId, String title, String subTitle, ImageIcon titleIcon,
            ImageIcon smallTitleIcon) {
        super(configId, title, subTitle, titleIcon, smallTitleIcon);
    }

    private static void println(String s) {
    }

    @Override
    public Component createContent() {
        initializeData();
        ListModel listModel = getListModel();
        sortModel = new SortableListModel(listModel);
        customizeSortableListModel(sortModel);
        if (firstRun) {
            // The default popup customizer is registered only when the menu group holder has mouse
            // popup groups.
            if (defaultListPopupMenuCustomizer.isAddMenuGroupsToMousePopup()) {
                addListPopupMenuCustomizer(defaultListPopupMenuCustomizer);
            }
            firstRun = false;
        }
        filterModel = new FilterableListModel(sortModel);
        filterModel.addFilters(filters);
        // Routes the filter field's element text through convertElementToString, so subclasses
        // decide which text is matched when filtering.
        filterField = new QuickListFilterField(filterModel) {
            @Override
            protected String convertElementToString(Object object) {
                return getAbstractListTab().convertElementToString(object);
            }
        };
        filterField.setHintText(getFilterFieldText());
        // The list shows the filter field's display model, so rows appear sorted and filtered:
        // source model, then sort model, then filter model, then display model.
        list = createList(filterField.getDisplayListModel());
        filterField.setList(list);
        scrollPane = new ScrollPane(list);
        // Customizers run after the list is inside the scroll pane, so they can work on both
        // together.
        customizeList(list);
        customizeScrollPane(scrollPane);
        addListListeners(list);
        addToolbarComponentComponents(filterField);
        // Add enter and up/down key listener
        filterField.getTextField().addKeyListener(new FilterFieldKeyListListener(list));
        // Focus goes to the filter field's text field when the field is shown, otherwise to the
        // list itself.
        if (showFilterField) {
            setComponentToRequestFocus(filterField.getTextField());
        } else {
            setComponentToRequestFocus(list);
        }
        return scrollPane;
    }

    private void addToolbarComponentComponents(QuickListFilterField filterField) {
        // Each group is removed by name before it is added, so rebuilding the content does not
        // leave duplicate toolbar groups.
        if (showSortingButton) {
            String name = "Sortering";
            removeMenuGroup(name);
            addToolBarComponentMenuGroup(name, new SortAction(this) {
                {
                    putValue(Action.NAME, "");
                }
            });
        }
        if (showFilterField) {
            String name = "FilterField";
            removeMenuGroup(name);
            addToolBarComponentComponentGroup(name, filterField);
        }
    }

    /**
     * Uses the element's toString; a null element throws a NullPointerException here.
     */
    public String convertElementToString(Object object) {
        return object.toString();
    }

    public void addMouseActions(Action... actions) {
        // Each call registers another popup customizer that appends the given actions every time
        // the popup is built; the target items are ignored, so the actions are offered whichever
        // rows are under the mouse.
        addListPopupMenuCustomizer(new ListPopupMenuCustomizer() {
            public void customizePopupMenu(JList list, JPopupMenu popup, int[] targetItems) {
                for (Action action : actions) {
                    popup.add(action);
                }
            }
        });
    }

    private void addListListeners(JList list) {
        list.getSelectionModel().addListSelectionListener(new ListSelectionMenuRefreshVisibleListener(this));
    }

    public void addListSelectionListener(final ListSelectionListener listener) {
        // Before progress has finished, the list may not exist yet, so the listener is attached
        // later from the progressFinished callback instead.
        if (isProgressFinished()) {
            getList().getSelectionModel().addListSelectionListener(listener);
        } else {
            addProgressListener(new ProgressAdapter() {
                @Override
                public void progressFinished() {
                    getList().getSelectionModel().addListSelectionListener(listener);
                }
            });
        }
    }

    public abstract void initializeData();

    public abstract ListModel getListModel();

    public abstract JList createList(ListModel listModel);

    public JList getList() {
        return list;
    }

    @Override
    public void customizeList(JList list) {
        // Applies the default list customizer first, then attaches the default menu group
        // listeners to the list.
        defaultListCustomizer.customizeList(list);
        DefaultMenuGroupHolderImplementation.addDefaultListenersToComponent(list, this);
    }

    public void setClearSelectionOnScrollPaneClick(boolean clear) {
        defaultListCustomizer.setClearSelectionOnScrollPaneClick(clear);
    }

    public boolean addListPopupMenuCustomizer(ListPopupMenuCustomizer listCustomizer) {
        return defaultListCustomizer.addListPopupMenuCustomizer(listCustomizer);
    }

    public boolean addListCustomizer(ListCustomizer listCustomizer) {
        return defaultListCustomizer.addListCustomizer(listCustomizer);
    }

    private AbstractListTab getAbstractListTab() {
        return this;
    }

}
