/*
 * Editable tab for an ordinary budget, or for one department of it. The tab title is the id, " -
 * ", the name and the year in parentheses. Rows are filled with stored period values through
 * BudgetUtil. The row, posting, import/export and header-popup actions it installs are all given
 * this controller, and the opening BudgetMainController is kept for them.
 */
package com.garrevex.olfi.modules.budget;

import com.jidesoft.grid.TableHeaderPopupMenuCustomizer;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.olfi.modules.budget.actions.AddBudgetRowAction;
import com.garrevex.olfi.modules.budget.actions.ExportBudgetToExcelAction;
import com.garrevex.olfi.modules.budget.actions.ImportFromAccountsAction;
import com.garrevex.olfi.modules.budget.actions.ImportFromExcelToBudgetAction;
import com.garrevex.olfi.modules.budget.actions.ImportFromSelectedAccountAction;
import com.garrevex.olfi.modules.budget.actions.RemoveBudgetRowAction;
import com.garrevex.olfi.modules.budget.actions.RenameBudgetRowAction;
import com.garrevex.olfi.modules.budget.actions.ZeroOutBudgetAction;
import com.garrevex.olfi.modules.budget.actions.ZeroOutPeriodAction;
import com.garrevex.olfi.modules.budget.actions.ZeroOutRowAction;
import com.garrevex.olfi.modules.budget.model.BudgetTreeTableModel;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class BudgetController extends AbstractBudgetController {	
	
	private BudgetMainController mainController;
	
	public BudgetController(BudgetMainController mainController, budsjettObject aBudgetObject, String departmentId, String departmentName){
		super(aBudgetObject.getBudsjettid()+" - "+aBudgetObject.getNavn()+" ("+aBudgetObject.getAar()+")", aBudgetObject, departmentId, departmentName);	
		// This is assigned only after the super constructor has already called addMenus, so
		// getMainController returns null while those actions are being built.
		this.mainController = mainController;
	}

	public BudgetController(BudgetMainController mainController, budsjettObject aBudgetObject) {
		this(mainController, aBudgetObject,null,null);
	}
	
	@Override
	protected void fillBudgetWithData(budsjettObject budgetObject, String departmentId, BudgetTreeTableModel tableModel){		
		// Loads stored period amounts into the model. departmentId is null when the two-argument
		// constructor is used.
		BudgetUtil.getBudgetRowPeriods(budgetObject, departmentId, tableModel);
	}
	
	@Override
	protected void addMenus() {
		setDefaultCreateAction(new AddBudgetRowAction(this));
		setDefaultOpenAction(new RenameBudgetRowAction(this));
		setDefaultDeleteAction(new RemoveBudgetRowAction(this));
		
		addVerticalBarMenuGroup("Postering", new Action[]{new ZeroOutRowAction(this),
				new ZeroOutBudgetAction(this),
				new ImportFromSelectedAccountAction(this)});
		addVerticalBarMenuGroup("Eksport / Import", new Action[]{
				new ExportBudgetToExcelAction(this),
				new ImportFromExcelToBudgetAction(this),
				new ImportFromAccountsAction(this)});
		createTableHeaderPopup();
	}
	
	protected void createTableHeaderPopup(){
		addTableHeaderPopupMenuCustomizer(new TableHeaderPopupMenuCustomizer() {
			
			@Override
			public void customizePopupMenu(JTableHeader header, JPopupMenu popup, final int column) {
				// Only the main table's header gets the zero-out entry. Headers of other tables,
				// such as the footer, get nothing added.
				JTable headerTable  = header.getTable();
				JTable scrollTable = getTableScrollPane().getMainTable();
				if(headerTable == scrollTable){
					// The action receives the clicked column index together with both the tree and
					// footer models.
					popup.add(new ZeroOutPeriodAction(getTableModel(), getFooterTableModel(), column));
				}
			}
		});
	}
	
	@Override
	public BudgetController getBudgetController() {		
		return this;
	}
	
	public BudgetMainController getMainController() {
		return mainController;
	}
	
}
