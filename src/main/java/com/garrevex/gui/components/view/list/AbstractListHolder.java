/*
 * Holds the state shared by list views: filters, the sortable and filterable list models, the
 * scroll pane and the quick filter field, which subclasses fill in from createContent. Scroll pane
 * and sortable-model customization are delegated to two default composite customizers, whose lists
 * are exposed through the add, remove, get and set methods here. The sort order is stored through
 * the ConfigManager property store under the view's configId and the key "ListSortOrder": the sort
 * methods write it, and customizeSortableListModel reads it back when a new sort model is
 * prepared. sortModel must be assigned before sort, unSort or getSortOrder are called.
 */
package com.garrevex.gui.components.view.list;

import com.jidesoft.comparator.ComparatorContext;
import com.jidesoft.filter.Filter;
import com.jidesoft.list.FilterableListModel;
import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.list.SortableListModel;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.components.ScrollPaneCustomizer;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.content.TitledProgressToolBarMenuBarHolderPanel;
import com.garrevex.gui.components.view.customizers.DefaultScrollPaneCustomizer;
import com.garrevex.gui.components.view.interfaces.Sortable;
import com.garrevex.gui.components.view.list.customizers.DefaultSortableListModelCustomizer;
import com.garrevex.gui.components.view.list.interfaces.SortableListModelCustomizer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;

/**
 * AbstractListHolder is an abstract class used to define methods for List views.
 * 
 * 
 */
abstract class AbstractListHolder extends TitledProgressToolBarMenuBarHolderPanel implements ScrollPaneCustomizer,
    SortableListModelCustomizer, Sortable {

    /**
     * Filters gathered by addFilter; a subclass copies them into the filter model when content is
     * built, so filters added afterwards do not reach the current model.
     */
    protected List<Filter> filters;
    protected FilterableListModel filterModel;
    protected SortableListModel sortModel;
    /**
     * Starts as true; in this class it is only read and written through its getter and setter.
     */
    protected boolean filtersApplied;
    protected ScrollPane scrollPane;
    protected QuickListFilterField filterField;
    /**
     * Defaults to true and is read when content is built, so it must be changed before
     * createContent runs to take effect.
     */
    protected boolean showFilterField;
    /**
     * Defaults to true; like showFilterField, it is read when content is built.
     */
    protected boolean showSortingButton;
    protected String filterFieldText;
    /**
     * Delegate that carries the registered sortable-model customizers and the comparator settings
     * exposed by this class.
     */
    protected DefaultSortableListModelCustomizer defaultSortableListModelCustomizer = new DefaultSortableListModelCustomizer();
    protected DefaultScrollPaneCustomizer defaultScrollPaneCustomizer = new DefaultScrollPaneCustomizer();

    /**
     * Each shorter constructor passes null for the remaining arguments down to the five-argument
     * constructor.
     */
    public AbstractListHolder() {
        this(null);
    }

    public AbstractListHolder(String configId) {
        this(configId, null);
    }

    public AbstractListHolder(String configId, String title) {
        this(configId, title, null);
    }

    public AbstractListHolder(String configId, String title, String subTitle) {
        this(configId, title, subTitle, null);
    }

    public AbstractListHolder(String configId, String title, String subTitle, ImageIcon titleIcon) {
        this(configId, title, subTitle, titleIcon, null);
    }

    public AbstractListHolder(String configId, String title, String subTitle, ImageIcon titleIcon,
            ImageIcon smallTitleIcon) {
        super(configId, title, subTitle, titleIcon, smallTitleIcon);
        filters = new ArrayList<Filter>();
        filtersApplied = true;
        showSortingButton = true;
        showFilterField = true;
        // Default hint text shown in the filter field; setFilterFieldText replaces it before
        // content is built.
        filterFieldText = "Skriv her for å filtrere";
    }

    @Override
    public abstract Component createContent();

    @Override
    public void customizeSortableListModel(SortableListModel sortModel) {
        // The default customizer runs before the stored order is applied, so its changes to the
        // model are in place when the model sorts.
        defaultSortableListModelCustomizer.customizeSortableListModel(sortModel);
        // Reads the stored order for this configId under "ListSortOrder", falling back to "0" when
        // nothing is stored. A non-numeric stored value makes parseInt throw
        // NumberFormatException.
        String valueNotNull = ConfigManager.getPropertyStore().getValueNotNull(true, !SystemProperties.isLoggedIn(),
                getConfigId(), "ListSortOrder", Integer.toString(0));
        int sortType = Integer.parseInt(valueNotNull);
        // Example: a stored "2" calls sortModel.sort(2) and writes "2" back under the same key.
        sort(sortType);
    }

    @Override
    public void customizeScrollPane(JScrollPane scrollPane) {
        defaultScrollPaneCustomizer.customizeScrollPane(scrollPane);
    }

    public void setScrollPaneCustomizers(List<ScrollPaneCustomizer> scrollPaneCustomizers) {
        defaultScrollPaneCustomizer.setScrollPaneCustomizers(scrollPaneCustomizers);
    }

    public boolean removeScrollPaneCustomizer(ScrollPaneCustomizer scrollPaneCustomizer) {
        return defaultScrollPaneCustomizer.removeScrollPaneCustomizer(scrollPaneCustomizer);
    }

    public List<ScrollPaneCustomizer> getScrollPaneCustomizers() {
        return defaultScrollPaneCustomizer.getScrollPaneCustomizers();
    }

    public boolean addScrollPaneCustomizer(ScrollPaneCustomizer scrollPaneCustomizer) {
        return defaultScrollPaneCustomizer.addScrollPaneCustomizer(scrollPaneCustomizer);
    }

    public String getFilterFieldText() {
        return filterFieldText;
    }

    public void setFilterFieldText(String filterFieldText) {
        this.filterFieldText = filterFieldText;
    }

    public QuickListFilterField getFilterField() {
        return filterField;
    }

    public ScrollPane getScrollPane() {
        return scrollPane;
    }

    public boolean isShowFilterField() {
        return showFilterField;
    }

    public void setShowFilterField(boolean showFilterField) {
        this.showFilterField = showFilterField;
    }

    public AbstractListHolder getAbstractListHolder() {
        return this;
    }

    @Override
    public void sort() {
        sortModel.sort();
        // Stores the order the model reports after sorting rather than a requested value, so the
        // next customizeSortableListModel restores whatever order this sort produced.
        ConfigManager.getPropertyStore().putValue(true, false, getConfigId(), Integer.toString(sortModel.getSortOrder()),
                "ListSortOrder");
    }

    @Override
    public void sort(int order) {
        sortModel.sort(order);
        // Stores the argument exactly as given under this view's configId.
        ConfigManager.getPropertyStore()
                .putValue(true, false, getConfigId(), Integer.toString(order), "ListSortOrder");
    }

    @Override
    public void unSort() {
        sortModel.unsort();
        // Stores the model's order after unsorting, so the unsorted state is what gets restored
        // next time.
        ConfigManager.getPropertyStore().putValue(true, false, getConfigId(), Integer.toString(sortModel.getSortOrder()),
                "ListSortOrder");
    }

    @Override
    public int getSortOrder() {
        return sortModel.getSortOrder();
    }

    public void addFilter(Filter filter) {
        filters.add(filter);
    }

    public boolean isFiltersApplied() {
        return filtersApplied;
    }

    public void setFiltersApplied(boolean filtersApplied) {
        this.filtersApplied = filtersApplied;
    }

    public FilterableListModel getFilterModel() {
        return filterModel;
    }

    public SortableListModel getSortModel() {
        return sortModel;
    }

    public void setSortableListModelCustomizers(List<SortableListModelCustomizer> sortableListModelCustomizers) {
        defaultSortableListModelCustomizer.setSortableListModelCustomizers(sortableListModelCustomizers);
    }

    public boolean removeSortableListModelCustomizer(SortableListModelCustomizer sortableListModelCustomizer) {
        return defaultSortableListModelCustomizer.removeSortableListModelCustomizer(sortableListModelCustomizer);
    }

    public List<SortableListModelCustomizer> getSortableListModelCustomizers() {
        return defaultSortableListModelCustomizer.getSortableListModelCustomizers();
    }

    public boolean addSortableListModelCustomizer(SortableListModelCustomizer sortableListModelCustomizer) {
        return defaultSortableListModelCustomizer.addSortableListModelCustomizer(sortableListModelCustomizer);
    }

    public boolean isShowSortingButton() {
        return showSortingButton;
    }

    public void setShowSortingButton(boolean showSortingButton) {
        this.showSortingButton = showSortingButton;
    }

    public void setComparatorContext(ComparatorContext comparatorContext) {
        defaultSortableListModelCustomizer.setComparatorContext(comparatorContext);
    }

    public void setComparator(Comparator comparator) {
        defaultSortableListModelCustomizer.setComparator(comparator);
    }

    public ComparatorContext getComparatorContext() {
        return defaultSortableListModelCustomizer.getComparatorContext();
    }

    public Comparator getComparator() {
        return defaultSortableListModelCustomizer.getComparator();
    }

}
