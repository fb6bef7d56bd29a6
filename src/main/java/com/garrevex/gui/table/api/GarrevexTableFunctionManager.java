/*
 * Connects keyboard, mouse and context-menu triggers on a GarrevexTable's main table, and on its
 * header and footer tables when present, to three pluggable default action factories: open, insert
 * and delete. Each trigger builds a selection snapshot with getSelectionData. When no plain rows
 * are selected, that snapshot falls back to the leaf objects under the selected group row. Key and
 * mouse triggers run the factory later through SwingUtilities.invokeLater, while popup entries run
 * it at once with the snapshot taken when the menu was built. Running a factory always follows the
 * order beforeRunnable, getRunnableForRows, run (inline or in a progress dialog), then
 * afterRunnable.
 */
package com.garrevex.gui.table.api;

import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.IndexReferenceRow;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableUtils;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;

public class GarrevexTableFunctionManager<T> {
	
	
	private final GarrevexTable<T> table;
	/**
	 * One popup shared by all listened tables; its entries are rebuilt from scratch each time it
	 * is made visible, so they always match the selection at that moment.
	 */
	private final JPopupMenu menu = new JPopupMenu(){

		@Override
		public void setVisible(boolean b) {
			if (b) {
				// rebuild the menu entries; an empty menu is not shown
				customizePopup();
				if (getComponentCount()==0) {
					return;
				}
			}
			
			super.setVisible(b);
		}
		
	};
	/**
	 * Copy-on-write list, so customizers can be added or removed while customizePopup is iterating
	 * them without a ConcurrentModificationException.
	 */
	private final List<GarrevexTableMenuCustomizer<T>> customizers = new CopyOnWriteArrayList<GarrevexTableMenuCustomizer<T>>();
	private GarrevexTableDefaultActionFactory defaultOpenActionFactory;
	private GarrevexTableDefaultActionFactory defaultDeleteActionFactory;
	private GarrevexTableDefaultActionFactory defaultInsertActionFactory;
	/**
	 * Plain Enter (no Ctrl, Shift or Alt) triggers the open factory.
	 */
	private KeyListener openKeyListener = new KeyAdapter(){
		public void keyPressed(final KeyEvent e) {
			if (!defaultOpenKeyListenerEnabled) {
				return;
			}
			if ( KeyEvent.VK_ENTER == e.getKeyCode() && !e.isConsumed() && !e.isControlDown() && !e.isShiftDown() && !e.isAltDown()) {
				// Consuming only when an open factory exists leaves Enter to the table's own key
				// handling otherwise.
				if (defaultOpenActionFactory!=null) {
					e.consume();
				}
				// Called even with a null factory; runDefaultAction does nothing in that case.
				runDefaultAction(defaultOpenActionFactory, e, null);
			}
		}
	};
	private KeyListener insertKeyListener = new KeyAdapter(){
		public void keyPressed(final KeyEvent e) {
			if (!defaultInsertKeyListenerEnabled) {
				return;
			}
			// Either Insert with no modifiers, or Alt+Enter with no Ctrl or Shift, triggers the
			// insert factory.
			if ((KeyEvent.VK_INSERT == e.getKeyCode() && !e.isConsumed() && !e.isControlDown() && !e.isShiftDown() && !e.isAltDown()) || (KeyEvent.VK_ENTER == e.getKeyCode() && !e.isConsumed() && e.isAltDown() && !e.isShiftDown() && !e.isControlDown())) {
				runDefaultAction(defaultInsertActionFactory, e, null);
			}

		}
	};
	private KeyListener deleteKeyListener = new KeyAdapter(){
		public void keyPressed(final KeyEvent e) {
			if (!defaultDeleteKeyListenerEnabled) {
				return;
			}
			if (KeyEvent.VK_DELETE == e.getKeyCode() && !e.isConsumed() && !e.isControlDown() && !e.isShiftDown() && !e.isAltDown()) {
				runDefaultAction(defaultDeleteActionFactory, e, null);
			}

		}
	};
	
	
	
	/**
	 * A left-button double click opens; the event is consumed even when no open factory is set.
	 */
	private MouseListener openMouseListener = new MouseAdapter(){
		@Override
		public void mouseClicked(final MouseEvent e) {
			if (!defaultOpenMouseListenerEnabled) {
				return;
			}

            if(MouseEvent.BUTTON1 == e.getButton() && !e.isConsumed() && e.getClickCount() == 2 && !e.isPopupTrigger()) {
            	runDefaultAction(defaultOpenActionFactory, null, e);
            	e.consume();
            }
        }

	};
    
    
	/**
	 * The keyboard context-menu key shows the popup at the focused cell of whichever table has
	 * focus.
	 */
	private KeyListener contextMenuListener = new KeyAdapter(){
    	
		public void keyPressed(final KeyEvent e) {
			if (KeyEvent.VK_CONTEXT_MENU == e.getKeyCode() && !e.isConsumed() && !e.isControlDown() && !e.isShiftDown() && !e.isAltDown()) {
            	showPopup();
            }
		}
		
	};


	    /**
	     * These flags are read on every event, so toggling them takes effect at once without
	     * re-registering listeners.
	     */
	    private boolean defaultOpenKeyListenerEnabled = true;
		private boolean defaultOpenMouseListenerEnabled = true;
		private boolean defaultDeleteKeyListenerEnabled = true;
		private boolean defaultInsertKeyListenerEnabled = true;

		



	public GarrevexTableDefaultActionFactory getDefaultDeleteActionFactory() {
		return defaultDeleteActionFactory;
	}

	public void setDefaultDeleteActionFactory(
			GarrevexTableDefaultActionFactory<T> defaultDeleteActionFactory) {
		this.defaultDeleteActionFactory = defaultDeleteActionFactory;
	}

	public GarrevexTableDefaultActionFactory getDefaultInsertActionFactory() {
		return defaultInsertActionFactory;
	}

	public void setDefaultInsertActionFactory(
			GarrevexTableDefaultActionFactory<T> defaultInsertActionFactory) {
		this.defaultInsertActionFactory = defaultInsertActionFactory;
	}

	public GarrevexTableDefaultActionFactory getDefaultOpenActionFactory() {
		return defaultOpenActionFactory;
	}

	public void setDefaultOpenActionFactory(
			GarrevexTableDefaultActionFactory<T> defaultOpenActionFactory) {
		this.defaultOpenActionFactory = defaultOpenActionFactory;
	}

	public boolean removeGarrevexTableMenuCustomizer(Object o) {
		return customizers.remove(o);
	}

	public void clearGarrevexTableMenuCustomizer() {
		customizers.clear();
	}

	public boolean addGarrevexTableMenuCustomizer(GarrevexTableMenuCustomizer<T> e) {
		return customizers.add(e);
	}

	
	/**
	 * Wraps a plain Action in a factory so it passes through the same before/run/after sequence as
	 * any other factory.
	 */
	public void setDefaultDeleteAction(
			Action defaultDeleteAction) {
		setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(defaultDeleteAction, false));
	}

	
	public void setDefaultInsertAction(
			Action defaultInsertAction) {
		setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(defaultInsertAction, false));
	}

			
	public void setDefaultOpenAction(
			Action defaultOpenAction) {
		setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(defaultOpenAction, false));
	}
	
	/**
	 * Menu order is: open (only with a non-empty selection), insert (always if set), every
	 * customizer's entries, then a separator and delete (only with a non-empty selection). For
	 * example, with all three factories set and nothing selected, only the insert entry and the
	 * customizer entries appear.
	 */
	private void customizePopup() {
		menu.removeAll();
		
		GarrevexTableFunctionManagerSelectionData<T> selectionData = getSelectionData();
		
		if (selectionData.getSelectedObjects()!=null && !selectionData.getSelectedObjects().isEmpty()) {
			
			if (defaultOpenActionFactory!=null) {
				addDefaultActionFactory(defaultOpenActionFactory, menu,selectionData);
			}
		}
			
		if (defaultInsertActionFactory!=null) {
			addDefaultActionFactory(defaultInsertActionFactory, menu,selectionData);
		}
	
		for (GarrevexTableMenuCustomizer<T> t : customizers) {
			t.populatePopupMenu(menu, selectionData);
		}

		if (selectionData.getSelectedObjects()!=null && !selectionData.getSelectedObjects().isEmpty()) {
			if (defaultDeleteActionFactory!=null) {
				JideSwingUtilities.addSeparatorIfNecessary(menu);
				addDefaultActionFactory(defaultDeleteActionFactory, menu,selectionData);
			}
		}
		

	}
	
	/**
	 * The same listener instances are registered on each table, so their enable flags and
	 * factories apply to all three tables alike.
	 */
	public GarrevexTableFunctionManager(final GarrevexTable<T> table){
		this.table=table;
		addListeners(table.getMainTable());
		TreeTable headerTable = table.getHeaderTable();
		if (headerTable!=null) {
			addListeners(headerTable);
		}
		SortableTable footerTable = table.getFooterTable();
		if (footerTable!=null) {
			addListeners(footerTable);
		}
		
		// Releasing Control closes the popup.
		menu.addMenuKeyListener(new MenuKeyListener(){

			public void menuKeyTyped(MenuKeyEvent e) {
			}

			public void menuKeyPressed(MenuKeyEvent e) {
			}

			public void menuKeyReleased(MenuKeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
					menu.setVisible(false);
				}
			}
			
		});
	}

	/**
	 * Shows the popup at the top-left corner of the lead cell in the focused table, falling back
	 * to (0,0) of that table when the main table's lead cell is not visible.
	 */
	public JPopupMenu showPopup() {
		
		SortableTable t = GarrevexTableHelper.getFocusedTable(table);
		
		
		int focusedRow = t.getSelectionModel().getLeadSelectionIndex();
		int focusedColumn = t.getColumnModel().getSelectionModel().getLeadSelectionIndex();
		int x=0;
		int y=0;
		
		// Only the main table is checked for visibility; for header and footer tables the cell
		// rectangle is used as is.
		if (t==table.getMainTable()) {
			if (GarrevexTableHelper.isCellVisible(table, focusedRow,focusedColumn)) {
				Rectangle rect = t.getCellRect(focusedRow, focusedColumn, false);
				final Point location = rect.getLocation();
				x=location.x;
				y=location.y;
			}
		} else {
			Rectangle rect = t.getCellRect(focusedRow, focusedColumn, false);
			final Point location = rect.getLocation();
			x=location.x;
			y=location.y;
		}
		return showPopup(t, x, y);
	}

	/**
	 * Shows the popup at arbitrary coordinates relative to the given component. The override in
	 * menu may still suppress it if it rebuilds empty.
	 */
	public JPopupMenu showPopup(final Component component,
			final int x, final int y) {
		menu.show(component,x,y);
		return menu;
	}

	public JPopupMenu hidePopup() {
		menu.setVisible(false);
		return menu;
	}

	/**
	 * Recursively collects leaf objects under a group row into a map keyed by the real column name
	 * of each grouping level. Leaves go under this row's own key, and nested groups are merged in.
	 * Example: a level-0 row grouped on "Region" with leaf X and a sub-group on "City" holding
	 * leaf Y yields {"Region":[X], "City":[Y]}.
	 */
	private Map<String, List<T>> getChildren(final Row expandableRow, final TreeTable mainTable, final BasicTableModel<T> rootModel) {
		final Map<String, List<T>> rowMap = new HashMap<String, List<T>>();
		final List<T> rowsAtLevel = new ArrayList< T>();
		List<Row> children = TreeTableUtils.getDescendants(mainTable.getModel(), expandableRow, true, false, true);
		Expandable expandable = (Expandable)expandableRow;
		int level = expandable.getLevel();
		// The row's nesting level selects the group column, and the translated model maps it to
		// the real column name used as the key.
		int groupColumnAt = table.getGroupTableModel().getGroupColumnAt(level);
		
		String realColumnName = table.getTranslatedModel().getRealColumnName(groupColumnAt);
		
		
		// This row's own key is always present, even if it ends up with an empty list.
		rowMap.put(realColumnName, rowsAtLevel);
		for (Row r : children){
			if (r instanceof Expandable){
				Map<String, List<T>> childMap = getChildren(r, mainTable,rootModel);
				for (String s : childMap.keySet()){
					List<T> rowsFromMap = childMap.get(s);
					// Empty lists from nested groups are skipped, so a nested level's key appears
					// only if it holds at least one object.
					if (rowsFromMap!=null && !rowsFromMap.isEmpty()){
						List<T> childRows = rowMap.get(s);
						if (childRows == null){
							childRows = new ArrayList< T>(rowsFromMap.size());
							rowMap.put(s,childRows);
						}
						childRows.addAll(rowsFromMap);
					}
				}
			
			} else {
				// Rows that do not resolve to an object (null) are silently left out.
				T objectForRow = getObjectForRow(r, rootModel);
				if (objectForRow!=null) {
					rowsAtLevel.add(objectForRow);
				}
				
			}
			
		}

		return rowMap;
	}
	
	/**
	 * Only an IndexReferenceRow with an index of 0 or more resolves to an object, looked up in the
	 * root model. Any other row gives null.
	 */
	private T getObjectForRow(Row r, BasicTableModel<T> rootModel){
		if (r instanceof IndexReferenceRow){
			IndexReferenceRow row = (IndexReferenceRow)r;
			int rowIndex = row.getRowIndex();
			if (rowIndex > -1){
				return rootModel.getObject(rowIndex);
			}
		}
		return null;
	}

	public boolean isDefaultDeleteKeyListenerEnabled() {
		return defaultDeleteKeyListenerEnabled;
	}

	public void setDefaultDeleteKeyListenerEnabled(
			boolean defaultDeleteKeyListenerEnabled) {
		this.defaultDeleteKeyListenerEnabled = defaultDeleteKeyListenerEnabled;
	}

	public boolean isDefaultInsertKeyListenerEnabled() {
		return defaultInsertKeyListenerEnabled;
	}

	public void setDefaultInsertKeyListenerEnabled(
			boolean defaultInsertKeyListenerEnabled) {
		this.defaultInsertKeyListenerEnabled = defaultInsertKeyListenerEnabled;
	}

	public boolean isDefaultOpenKeyListenerEnabled() {
		return defaultOpenKeyListenerEnabled;
	}

	public void setDefaultOpenKeyListenerEnabled(
			boolean defaultOpenKeyListenerEnabled) {
		this.defaultOpenKeyListenerEnabled = defaultOpenKeyListenerEnabled;
	}

	public boolean isDefaultOpenMouseListenerEnabled() {
		return defaultOpenMouseListenerEnabled;
	}

	public void setDefaultOpenMouseListenerEnabled(
			boolean defaultOpenMouseListenerEnabled) {
		this.defaultOpenMouseListenerEnabled = defaultOpenMouseListenerEnabled;
	}

	private void addListeners(SortableTable table) {
		table.addKeyListener(openKeyListener);
		table.addKeyListener(insertKeyListener);
		table.addKeyListener(deleteKeyListener);
		table.addMouseListener(openMouseListener);
		table.addKeyListener(contextMenuListener);
	}

	/**
	 * Builds one of two snapshot shapes. Normally it holds the focused row and selected rows. When
	 * no rows are selected and the group table's lead row is a group, it becomes a group snapshot
	 * carrying that group's leaves.
	 */
	public GarrevexTableFunctionManagerSelectionData<T> getSelectionData() {
		GarrevexTableRowManager<T> rowManager = table.getRowManager();
		T focusedRow = rowManager.getFocusedRow();
		Pair<Integer, Integer> focusedCellLocation = GarrevexTableHelper.getFocusedCellLocation(table);
		List<T> selectedObjects = rowManager.getSelectedRows();
		
		List<T> allRowsFromBasicTableModel = rowManager.getAllRows();
		
		if (selectedObjects.isEmpty()) {
			// no plain rows selected: use the rows below a selected group row
			final BasicTableModel<T> rootModel = table.getRootModel();
			int leadSelectionIndex = table.getGroupTable().getSelectionModel().getLeadSelectionIndex();
			Row rowAt = table.getGroupTable().getRowAt(leadSelectionIndex);
			String realColumnName;
			// The instanceof test also rejects null, so the group branch runs only for an
			// expandable row.
			if (rowAt!=null && rowAt instanceof Expandable) {
				Expandable expandable = (Expandable)rowAt;
				int level = expandable.getLevel();
				int groupColumnAt = table.getGroupTableModel().getGroupColumnAt(level);
				
				realColumnName = table.getTranslatedModel().getRealColumnName(groupColumnAt);
				// The per-level map is flattened into one list. Its order follows the HashMap's
				// iteration, so it is not tied to table order.
				Map<String, List<T>> children = getChildren(rowAt, table.getGroupTable(),rootModel);
				List<T> allChildren = new ArrayList<T>();
				for (List<T> c : children.values()) {
					allChildren.addAll(c);
				}
				
				return new GarrevexTableFunctionManagerSelectionData<T>(table, allChildren, realColumnName, children, allRowsFromBasicTableModel, focusedCellLocation.getFirst(),  focusedCellLocation.getSecond());
			}
			
		}
		// Also reached when nothing is selected and no group row is found; the snapshot then has
		// an empty selection, so the popup omits open and delete.
		return new GarrevexTableFunctionManagerSelectionData<T>(table, focusedRow,selectedObjects,allRowsFromBasicTableModel,  focusedCellLocation.getFirst(),  focusedCellLocation.getSecond());
	
	}
	
	
	/**
	 * beforeRunnable can veto the whole run. A null runnable skips execution, but afterRunnable is
	 * still called, with null. With isWithProgress the runnable is handed to the progress dialog
	 * as a task; otherwise it runs inline on the caller's thread.
	 */
	public void runGarrevexTableDefaultActionFactory(GarrevexTableDefaultActionFactory factory,GarrevexTableFunctionManagerSelectionData selection){
				if (factory.beforeRunnable(selection)) {
					// The dialog is created on every run that passes beforeRunnable, because
					// getRunnableForRows receives it as an argument.
					ZProgressDialog createProgressBar = MessageBox.createProgressBar("Vennligst vent");
					
					Runnable defaultActionForGroupRowSingleSelection = factory.getRunnableForRows(selection, createProgressBar);
					if (defaultActionForGroupRowSingleSelection!=null) {
						if (factory.isWithProgress()) {
							createProgressBar.addTask(defaultActionForGroupRowSingleSelection);
							createProgressBar.showDialog();
						} else {
							defaultActionForGroupRowSingleSelection.run();
						}
					}
				
					factory.afterRunnable(selection, defaultActionForGroupRowSingleSelection);
				}
			}

	/**
	 * Deferred with invokeLater, so the snapshot is taken after the current event has finished
	 * dispatching and sees any selection change that event caused. A null factory makes the call a
	 * no-op apart from building the snapshot.
	 */
	private void runDefaultAction( final GarrevexTableDefaultActionFactory defaultFactory, final  KeyEvent e, final MouseEvent mouseEvent) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				GarrevexTableFunctionManagerSelectionData<T> selection = getSelectionData();
				selection.setMouseEvent(mouseEvent);
				selection.setKeyEvent(e);
				if (selection.getGroupName()!=null) {
				}
				if (defaultFactory!=null) {
					if (e!=null) {
						e.consume();
					}
					if (mouseEvent!=null) {
						mouseEvent.consume();
					}
					runGarrevexTableDefaultActionFactory(defaultFactory,selection);
				}
			}
		});
	}
	
	/**
	 * The menu item takes its name, icon and other properties from the factory through getValue.
	 * It runs against the snapshot captured when the menu was built, not the selection at click
	 * time.
	 */
	private void addDefaultActionFactory(final GarrevexTableDefaultActionFactory actionToAdd, final JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData selectionData) {
		if (actionToAdd!=null) {
			
			menu.add(new AbstractAction(){

				@Override
				public Object getValue(String key) {
					return actionToAdd.getValue(key);
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					runGarrevexTableDefaultActionFactory(actionToAdd,selectionData);					
				}});
		}
	}

	/**
	 * Programmatic triggers leave both event fields of the snapshot null.
	 */
	public void runDefaultOpen() {
		runDefaultAction(defaultOpenActionFactory, null, null);
	}
	
	public void runDefaultInsert() {
		runDefaultAction(defaultInsertActionFactory, null, null);
	}

	public void runDefaultDelete() {
		runDefaultAction(defaultDeleteActionFactory, null, null);
	}

	
	
}
