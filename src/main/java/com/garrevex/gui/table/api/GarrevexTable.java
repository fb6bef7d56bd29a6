/*
 * Declares a configurable JIDE-based table component. It gives access to its models (root,
 * filterable, sortable, group, translated, editable, sum footer) and its Swing parts (main,
 * header, footer and group tables, scroll pane, toolbars, quick filter widgets). It also covers
 * export title and selection descriptions, look, column resizing, default focus and reset. The
 * right-button mouse listener in this package uses getMainTable for hit testing and selection, and
 * getFunctionManager to show popups.
 */
package com.garrevex.gui.table.api;

import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.GroupTable;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.QuickFilterPane;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableScrollPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.table.api.models.GarrevexTableColumnNameTranslationModel;
import com.garrevex.gui.table.api.models.GarrevexTableEditableModel;
import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;
import com.garrevex.gui.table.api.style.GarrevexTableCellStyler;

import java.awt.Window;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.table.TableModel;

public interface GarrevexTable<T> {

	public OverlayPanel getView();

	public BasicTableModel<T> getRootModel();

	public TableModel getMainTableOuterModel();

	/**
	 * The mouse listener calls showPopup on this manager when a popup trigger arrives.
	 */
	public GarrevexTableFunctionManager<T> getFunctionManager();

	public GarrevexTableRowManager<T> getRowManager();

	public GarrevexTableCellStyler getCellStyler();

	public GarrevexTableSumFooterModel getSumFooterModel();

	public GarrevexTableSumFooterModel getGarrevexTableSumFooterModel();

	public IFilterableTableModel getFilterPaneFilteredModel();

	public void setExportTitle(final String title);

	public String getExportTitle();

	public void setLook(final GarrevexTableLook garrevexTableLook);

	public List<String> getExportSelectionDescriptions();

	public void setExportSelectionDescriptions(List<String> exportSelectionDescriptions);

	public void resizeColumns();

	public Object getRowTemplate();

	public void reset();

	public QuickFilterPane getQuickFilterPane();

	public QuickTableFilterField getQuickTableFilterField();

	public void setRequestDefaultFocus(boolean requestDefaultFocus);

	public DefaultGroupTableModel getGroupTableModel();

	public JPanel getFooterPanel();

	public Window getParentWindow();

	public GarrevexTableRecipe getTableRecipe();

	public GarrevexTableEditableModel<T> getEditableModel();

	public SortableTableModel getSortableModel();

	/**
	 * The mouse listener reads rowAtPoint, columnAtPoint and both selection models from this
	 * table.
	 */
	public SortableTable getMainTable();

	public GroupTable getGroupTable();

	public GroupTable getHeaderTable();

	public SortableTable getFooterTable();

	public TableScrollPane getTableScrollPane();

	public GarrevexTableColumnNameTranslationModel getTranslatedModel();

	public void requestDefaultFocus();

	/**
	 * Interface methods are implicitly public, so omitting the modifier here and below does not
	 * change access.
	 */
	boolean isRequestDefaultFocus();

	FilterableTableModel getFilterableTableModel();

	public JToolBar getToolbar(GarrevexTableToolbars zirTableToolbar);

	/**
	 * Interface fields are implicitly public, static and final.
	 */
	public static final String	VIEW_LOOKUP_TABLE_KEY	= "garrevexTable";
}
