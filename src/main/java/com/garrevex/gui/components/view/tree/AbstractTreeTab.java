/*
 * Builds a filterable, sortable tree panel whose content is created in one pass by createContent.
 * The subclass's data model is wrapped in layers: first a SortableTreeModel, then the
 * QuickTreeFilterField's display model, then a FilterableTreeModel holding the registered filters,
 * and the subclass builds the JTree on top of that. Settings such as filters, AND mode, the show
 * flags and the hint text are plain fields read during that pass, so they must be set before it.
 * Sorting, popup menus and scroll pane behaviour are delegated to default customizer objects held
 * as fields.
 */
package com.garrevex.gui.components.view.tree;

import com.jidesoft.filter.Filter;
import com.jidesoft.list.ListModelWrapper;
import com.jidesoft.list.SortableListModel;
import com.jidesoft.tree.FilterableTreeModel;
import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.SortableTreeModel;
import com.jidesoft.tree.TreePopupMenuCustomizer;
import com.jidesoft.tree.TreeUtils;
import com.garrevex.gui.components.ScrollPaneCustomizer;
import com.garrevex.gui.components.menu.DefaultMenuGroupHolderImplementation;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.actions.SortAction;
import com.garrevex.gui.components.view.content.TitledProgressToolBarMenuBarHolderPanel;
import com.garrevex.gui.components.view.customizers.DefaultScrollPaneCustomizer;
import com.garrevex.gui.components.view.interfaces.Sortable;
import com.garrevex.gui.components.view.tree.customizers.DefaultSortableTreeModelCustomizer;
import com.garrevex.gui.components.view.tree.customizers.DefaultTreeCustomizer;
import com.garrevex.gui.components.view.tree.customizers.DefaultTreePopupMenuCustomizer;
import com.garrevex.gui.components.view.tree.interfaces.SortableTreeModelCustomizer;
import com.garrevex.gui.components.view.tree.interfaces.TreeCustomizer;
import com.garrevex.gui.components.view.tree.listeners.FilterFieldKeyTreeListener;
import com.garrevex.gui.components.view.tree.listeners.TreeScrollPaneKeyListener;
import com.garrevex.gui.components.view.tree.listeners.TreeSelectionMenuRefreshVisibleListener;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A Base tab containing one tree<br> <br>
 * It can filter on each node while preserving parent/child structure<br>
 * It can also sort<br>
 * 
 * Subclasses implement initializeData, getTreeModel and createTree
 */

public abstract class AbstractTreeTab
		extends TitledProgressToolBarMenuBarHolderPanel implements TreeCustomizer, ScrollPaneCustomizer, Sortable {

	/**
	 * Assigned in createContent, like filterField, filterModel, scrollPane and tree, so all of
	 * them are null until that method has run.
	 */
	private SortableTreeModel sortableTreeModel;
	private QuickTreeFilterField filterField;
	private FilterableTreeModel filterModel;
	/**
	 * Filters registered through addFilter; they are copied into filterModel once, during
	 * createContent.
	 */
	private List<Filter> filters;
	/**
	 * When false, filters are combined in OR mode; the value is passed to filterModel.setAndMode
	 * only at build time.
	 */
	private boolean filtersAndMode;
	private boolean filtersApplied;
	private DefaultSortableTreeModelCustomizer defaultSortableTreeModelCustomizer = new DefaultSortableTreeModelCustomizer();
	private DefaultScrollPaneCustomizer defaultScrollPaneCustomizer = new DefaultScrollPaneCustomizer();
	private DefaultTreeCustomizer defaultTreeCustomizer = new DefaultTreeCustomizer();
	/**
	 * Built with this tab, and registered as a popup customizer in createContent only when
	 * isAddMenuGroupsToMousePopup returns true.
	 */
	private DefaultTreePopupMenuCustomizer defaultTreePopupMenuCustomizer = new DefaultTreePopupMenuCustomizer(
			this);
	private ScrollPane scrollPane;
	private JTree tree;
	private boolean showFilterField;
	private boolean showSortingButton;
	private boolean hideEmptyParentNodeWhenFiltered;
	private String filterFieldText;

	/**
	 * Raw comparator put on every sortable child list as the sortable model configures it; while
	 * it is null, the library's default ordering applies.
	 */
	private Comparator sortableTreeModelComparator;

	/**
	 * Each shorter constructor passes null for its missing arguments down to the full one.
	 */
	public AbstractTreeTab() {
		this(null);
	}

	public AbstractTreeTab(final String configId) {
		this(configId, null);
	}

	public AbstractTreeTab(final String configId, final String title) {
		this(configId, title, null);
	}
	
	public AbstractTreeTab(final String configId, final String title, final String subTitle) {
		this(configId, title, subTitle, null);
	}

	public AbstractTreeTab(final String configId, final String title, final String subTitle,
			final ImageIcon titleIcon) {
		this(configId, title, subTitle, titleIcon, null);
	}

	public AbstractTreeTab(final String configId, final String title, final String subTitle,
			final ImageIcon titleIcon, final ImageIcon smallTitleIcon) {
		// Defaults: filters are applied at start, filters combine in OR mode, empty parents are
		// hidden while filtering, both the filter field and the sort button are shown, and a hint
		// text is set for the filter field.
		super(configId, title, subTitle, titleIcon, smallTitleIcon);
		this.filters = new ArrayList<>();
		this.filtersAndMode = false;
		this.filtersApplied = true;
		this.hideEmptyParentNodeWhenFiltered = true;
		this.showFilterField = true;
		this.showSortingButton = true;
		this.filterFieldText = "Skriv her for å filtrere";
	}

	@Override
	public Component createContent() {
		
		// Data is initialized before the model is fetched, so getTreeModel can build on what
		// initializeData prepared.
		initializeData();
		final DefaultTreeModel treeModel = getTreeModel();
		
		// Overrides the per-parent wrapper setup so that, when a comparator is set, it goes on
		// each sortable child list before the library's own configuration runs.
		sortableTreeModel = new SortableTreeModel(treeModel) {
			@Override
			protected void configureListModelWrapper(ListModelWrapper wrapper,
					Object parent) {
				if( sortableTreeModelComparator != null ){
					if (wrapper instanceof SortableListModel) {
						SortableListModel model = (SortableListModel) wrapper;
						model.setComparator(sortableTreeModelComparator);
					}
				}
				super.configureListModelWrapper(wrapper, parent);
			}
		};

		defaultSortableTreeModelCustomizer.customizeSortableTreeModel(sortableTreeModel);

		// The filter field wraps the sortable model, so filtering works on the sorted nodes. The
		// text it matches for each node comes from this tab's convertElementToString, which
		// subclasses can override.
		filterField = new QuickTreeFilterField(sortableTreeModel) {
			@Override
			protected String convertElementToString(Object object) {
				return getAbstractTreeTab().convertElementToString(object);
			}
		};
		filterField.setHintText(getFilterFieldText());
		filterField.setHideEmptyParentNode(isHideEmptyParentNodeWhenFiltered());

		if( defaultTreePopupMenuCustomizer.isAddMenuGroupsToMousePopup() ) {
			this.addTreePopupMenuCustomizer( defaultTreePopupMenuCustomizer );	
		}

		// The registered filters sit on top of the filter field's display model, so both the typed
		// text and the filters narrow what the tree shows. Filters added after this point never
		// reach filterModel.
		filterModel = new FilterableTreeModel(filterField.getDisplayTreeModel());
		filterModel.setAndMode(filtersAndMode);
		for (final Filter filter: filters) {
			filterModel.addFilter(filter);
		}
		// customizeTree below needs both filterField and tree, which is why it runs only after
		// both are built.
		tree = createTree(filterModel);
		scrollPane = (new ScrollPane(tree));
		addToolbarComponentComponents(filterField);
		// Set after the filters are added, so the first view already reflects them when
		// filtersApplied is true.
		filterModel.setFiltersApplied(filtersApplied); // Apply filters in
														// start
		customizeTree(tree);
		customizeScrollPane(scrollPane);
		
		addTreeListeners(tree);

		filterField.getTextField()
				.addKeyListener(new FilterFieldKeyTreeListener(tree));
		if (showFilterField) {
			setComponentToRequestFocus(filterField);
		} else {
			setComponentToRequestFocus(tree);
		}

		if (showFilterField) {
			setComponentToRequestFocus(filterField.getTextField());
		} else {
			setComponentToRequestFocus(tree);
		}
		return scrollPane;
	}

	/**
	 * Create the tree in subclass with the given TreeModel
	 */
	abstract public JTree createTree(final TreeModel treeModel);

	abstract public DefaultTreeModel getTreeModel();

	abstract public void initializeData();

	/**
	 * Each toolbar group is added only when its show flag is on, and any group already under the
	 * same name is removed first.
	 */
	private void addToolbarComponentComponents(QuickTreeFilterField filterField) {
		if (showSortingButton) {
			final String sortName = "Sortering";
			removeMenuGroup(sortName);
			addToolBarComponentMenuGroup(sortName,
					new SortAction(this) {
						{
							putValue(Action.NAME, "");
							putValue(Action.SHORT_DESCRIPTION, "Sorter treet");
						}
					});
		}

		if (showFilterField) {
			final String name = "FilterField";
			removeMenuGroup(name);
			addToolBarComponentComponentGroup(name, filterField);
		}
	}

	/**
	 * This text is what the quick filter matches for a node; override it to filter on something
	 * other than toString.
	 */
	public String convertElementToString(Object object) {
		return object.toString();
	}

	public FilterableTreeModel getFilterModel() {
		return filterModel;
	}

	public void setFilterFieldText(String filterFieldText) {
		this.filterFieldText = filterFieldText;
	}

	public String getFilterFieldText() {
		return filterFieldText;
	}

	/**
	 * Links the filter field to the tree, runs the default and registered tree customizers, then
	 * adds the tab's default menu listeners to the tree. It dereferences filterField, so it must
	 * only run once filterField exists.
	 */
	@Override
	public void customizeTree(final JTree tree) {
		filterField.setTree(tree);
		defaultTreeCustomizer.customizeTree(tree);
		DefaultMenuGroupHolderImplementation.addDefaultListenersToComponent(
				tree, AbstractTreeTab.this);
	}

	@Override
	public void customizeScrollPane(final JScrollPane scrollPane) {
		defaultScrollPaneCustomizer.customizeScrollPane(scrollPane);
	}

	public boolean isFiltersApplied() {
		return filtersApplied;
	}

	/**
	 * Read only during createContent; changing it afterwards does not touch filterModel.
	 */
	public void setFiltersApplied(boolean filtersApplied) {
		this.filtersApplied = filtersApplied;
	}

	public boolean isShowFilterField() {
		return showFilterField;
	}

	public void setShowFilterField(boolean showFilterField) {
		this.showFilterField = showFilterField;
	}

	/**
	 * Appends every given action, in order, to each popup the tree shows, whatever paths are
	 * selected.
	 */
	public void addMouseActions(final Action... actions) {
		addTreePopupMenuCustomizer(new TreePopupMenuCustomizer() {
			
			@Override
			public void customizePopupMenu(JTree tree, JPopupMenu popup, TreePath[] paths) {
				for (Action action : actions) {
					popup.add(action);
				}
			}
		});
	}

	private void addTreeListeners(final JTree tree) {
		tree.addKeyListener(new TreeScrollPaneKeyListener(tree,
				filterField.getTextField()));
		tree.getSelectionModel().addTreeSelectionListener(
				new TreeSelectionMenuRefreshVisibleListener(
						this));
	}

	public void setHideEmptyParentNodeWhenFiltered(boolean hideEmptyParentNodeWhenFiltered) {
		this.hideEmptyParentNodeWhenFiltered = hideEmptyParentNodeWhenFiltered;
	}

	public boolean isHideEmptyParentNodeWhenFiltered() {
		return hideEmptyParentNodeWhenFiltered;
	}

	public QuickTreeFilterField getFilterField() {
		return filterField;
	}


	public void setClearSelectionOnScrollPaneClick(boolean clear) {
		defaultTreeCustomizer.setClearSelectionOnScrollPaneClick(clear);
	}

	public ScrollPane getScrollPane() {
		return scrollPane;
	}


	public boolean addTreePopupMenuCustomizer( final TreePopupMenuCustomizer tableCustomizer ) {
		return defaultTreeCustomizer.addTreePopupMenuCustomizer( tableCustomizer );
	}
	
	public boolean addTreeCustomizer( final TreeCustomizer tableCustomizer ) {
		return defaultTreeCustomizer.addTreeCustomizer( tableCustomizer );
	}

	public AbstractTreeTab getAbstractTreeTab() {
		return this;
	}

	/**
	 * The tree field is null until createContent runs, so if progress has not finished, attaching
	 * the listener is deferred to the progressFinished callback.
	 */
	public void addTreeSelectionListener(final TreeSelectionListener listener) {
		if( isProgressFinished()) {
			getTree().getSelectionModel().addTreeSelectionListener( listener );
		}else {
			addProgressListener(new ProgressAdapter() {
				@Override
				public void progressFinished() {
					getTree().getSelectionModel().addTreeSelectionListener( listener );
				}
			});
		}
	}

	public void setScrollPaneCustomizers(
			List<ScrollPaneCustomizer> scrollPaneCustomizers) {
		defaultScrollPaneCustomizer.setScrollPaneCustomizers( scrollPaneCustomizers );
	}

	public boolean removeScrollPaneCustomizer(
			ScrollPaneCustomizer scrollPaneCustomizer) {
		return defaultScrollPaneCustomizer.removeScrollPaneCustomizer( scrollPaneCustomizer );
	}

	public List<ScrollPaneCustomizer> getScrollPaneCustomizers() {
		return defaultScrollPaneCustomizer.getScrollPaneCustomizers();
	}

	public boolean addScrollPaneCustomizer(
			ScrollPaneCustomizer scrollPaneCustomizer) {
		return defaultScrollPaneCustomizer.addScrollPaneCustomizer( scrollPaneCustomizer );
	}
	
	/**
	 * Must be called before createContent, since only that method copies the list into
	 * filterModel.
	 */
	public void addFilter(Filter filter) {
		filters.add(filter);
	}

	/**
	 * True requires a node to pass every filter, false requires it to pass any one; the value is
	 * read only at build time.
	 */
	public void setFiltersAndMode(boolean andMode) {
		filtersAndMode = andMode;
	}

	public boolean isFiltersAndMode() {
		return filtersAndMode;
	}

	public JTree getTree() {
		return this.tree;
	}

	public SortableTreeModel getSortableTreeModel() {
		return sortableTreeModel;
	}

	/**
	 * Expansion and selection are saved by TreePath before sorting and restored afterwards, so the
	 * same branches stay open and the same nodes stay selected once children are reordered.
	 * sort(int) and unSort use the same wrapping.
	 */
	@Override
	public void sort() {
		final Enumeration<TreePath> enumeration = TreeUtils.saveExpansionStateByTreePath(tree);
		final TreePath[] selected = TreeUtils.saveSelection(tree);
		sortableTreeModel.sort();
		TreeUtils.loadExpansionStateByTreePath(tree, enumeration);
		TreeUtils.loadSelection(tree, selected);
	}

	@Override
	public void sort(int order) {
		final Enumeration<TreePath> enumeration = TreeUtils.saveExpansionStateByTreePath(tree);
		final TreePath[] selected = TreeUtils.saveSelection(tree);
		sortableTreeModel.sort(order);
		TreeUtils.loadExpansionStateByTreePath(tree, enumeration);
		TreeUtils.loadSelection(tree, selected);
	}

	@Override
	public void unSort() {
		final Enumeration<TreePath> enumeration = TreeUtils.saveExpansionStateByTreePath(tree);
		final TreePath[] selected = TreeUtils.saveSelection(tree);
		sortableTreeModel.unsort();
		TreeUtils.loadExpansionStateByTreePath(tree, enumeration);
		TreeUtils.loadSelection(tree, selected);
	}

	@Override
	public int getSortOrder() {
		return sortableTreeModel.getSortOrder();
	}

	///// SortableTreeModel stuff //////

	public void setSortableTreeModelCustomizers(
			ArrayList<SortableTreeModelCustomizer> sortableTreeModelCustomizers) {
		defaultSortableTreeModelCustomizer.setSortableTreeModelCustomizers( sortableTreeModelCustomizers );
	}


	public boolean removeSortableTreeModelCustomizer(
			SortableTreeModelCustomizer sortableTreeModelCustomizer) {
		return defaultSortableTreeModelCustomizer.removeSortableTreeModelCustomizer( sortableTreeModelCustomizer );
	}

	public ArrayList<SortableTreeModelCustomizer> getSortableTreeModelCustomizers() {
		return defaultSortableTreeModelCustomizer.getSortableTreeModelCustomizers();
	}


	public boolean addSortableTreeModelCustomizer(
			SortableTreeModelCustomizer sortableTreeModelCustomizer) {
		return defaultSortableTreeModelCustomizer.addSortableTreeModelCustomizer( sortableTreeModelCustomizer );
	}

	public Comparator getSortableTreeModelComparator() {
		return sortableTreeModelComparator;
	}

	/**
	 * Read inside configureListModelWrapper, so it must be set before the sortable model
	 * configures the child lists it should affect.
	 */
	public void setSortableTreeModelComparator(
			Comparator sortableTreeModelComparator) {
		this.sortableTreeModelComparator = sortableTreeModelComparator;
	}

	public boolean isShowSortingButton() {
		return showSortingButton;
	}

	public void setShowSortingButton(boolean showSortingButton) {
		this.showSortingButton = showSortingButton;
	}

}
