/*
 * Base Swing tab that shows one budget as a tree table with a totals footer. The constructor wires
 * menus, table setup and a zero-row filter. Later, initializeData builds the Budget and
 * BudgetTreeTableModel from the stored budsjettObject and department, then lets the subclass load
 * period values through fillBudgetWithData. The budget and model fields stay null until
 * initializeData has run.
 */
package com.garrevex.olfi.modules.budget;

import com.jidesoft.grid.AbstractTableRowFilter;
import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableCustomizer;
import com.jidesoft.grid.TreeTable;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.components.ztreetable.treemodel.MultiTreeTableModel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.budget.actions.FilterZeroRowsAction;
import com.garrevex.olfi.modules.budget.model.Budget;
import com.garrevex.olfi.modules.budget.model.BudgetRow;
import com.garrevex.olfi.modules.budget.model.BudgetTotalBottomTableModel;
import com.garrevex.olfi.modules.budget.model.BudgetTreeTableModel;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public abstract class AbstractBudgetController extends TreeTableTab<BudgetRow>{

	private BudgetTreeTableModel tableModel;
	private Budget budget;
	private final budsjettObject budsjettObject;
	private final String departmentId;
	private JCheckBox filterCheckBox;
	private final String departmentName;
	
	
	/**
	 * addMenus runs inside this constructor after the three final fields are set but before any
	 * subclass constructor body. Overrides may therefore use getDepartmentId and
	 * getDepartmentName, but not fields that their own class assigns.
	 */
	public AbstractBudgetController(String title, budsjettObject budsjettObject, String departmentId, String departmentName) {
		super("budgetView", title, "", GarrevexIcons.getIcon("images/32/line-chart.png"),GarrevexIcons.getIcon("images/16/line-chart.png"));
		this.budsjettObject = budsjettObject;
		this.departmentId = departmentId;
		this.departmentName = departmentName;
		addMenus();
		addTableCustomizer(createTableCustomizer());
		createFilter();
	}
	
	public AbstractBudgetController(String title, budsjettObject budget) {
		this(title, budget, null, null);
	}
	
	@Override
	public void initializeData() {
		budget = new Budget(budsjettObject, departmentId, departmentName);
		List<BudgetRow> rows = budget.getBudgetRows();
		tableModel = new BudgetTreeTableModel(rows);
		// Expands the first level and then two more, so the top three tree levels are open.
		tableModel.expandFirstLevel();
		tableModel.expandNextLevel();
		tableModel.expandNextLevel();
		// The footer wraps the same model instance that fillBudgetWithData fills next.
		setFooterTableModel(new BudgetTotalBottomTableModel(tableModel));
		fillBudgetWithData(budsjettObject, departmentId, tableModel);
	}
	
	private void createFilter(){
		// A row counts as filtered when hasValues returns false. Filters start switched off, so
		// every row shows until they are applied.
		AbstractTableRowFilter<BudgetRow> valueFilter = new AbstractTableRowFilter<BudgetRow>(){
			@Override
			public boolean isValueFiltered(BudgetRow value) {
				return !value.hasValues();
			}			        
		};
		addFilter(valueFilter);
		setKeepAllChildren(false);
		setFiltersApplied(false);		
		filterCheckBox = new JCheckBox(new FilterZeroRowsAction(this));
		filterCheckBox.setOpaque(false);
		addDefaultVerticalBarMenuGroupComponent(filterCheckBox);
	}

	protected abstract void addMenus();
	protected abstract void fillBudgetWithData(budsjettObject budgetObject,String departmentId, BudgetTreeTableModel tableModel);
	
	private TableCustomizer createTableCustomizer(){
		// The main TreeTable gets an auto-filter header, a first column 250 pixels wide and the
		// shared filter field. Any other table must be a SortableTable and gets resizable columns
		// 100 pixels wide.
		return new TableCustomizer() {						
			@Override
			public void customize(JTable table) {
				if (table instanceof TreeTable) {
					TreeTable treeTable = (TreeTable) table;
					AutoFilterTableHeader header = new AutoFilterTableHeader((TreeTable)table);
					header.setAutoFilterEnabled(true);
					treeTable.getColumnModel().getColumn(0).setPreferredWidth(250);
					treeTable.setShowTreeLines(false);
					treeTable.setTableHeader(header);
					getFilterField().setTable(treeTable);
				} else {
					((SortableTable) table).setColumnResizable(true);
					for (int i = 0; i < table.getColumnCount(); i++) {
						table.getColumnModel().getColumn(i).setPreferredWidth(100);
					}
				}
				// Enter moves to the next cell in the row rather than down a row, and only one row
				// can be selected at a time.
				table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
								KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0, false),"selectNextColumnCell");
				table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}
		};
	}
	
	public String getDepartmentId() {
		return departmentId;
	}
	
	public String getDepartmentName() {
		return departmentName;
	}
	
	@Override
	public MultiTreeTableModel getTableModel() {		
		return tableModel;
	}
	
	public Budget getBudget() {
		return budget;
	}
	
	/**
	 * Returns the controller itself; BudgetController narrows the return type.
	 */
	public AbstractBudgetController getBudgetController(){
		return this;
	}
	
}
