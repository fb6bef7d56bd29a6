/*
 * Container tab for a department budget. It holds one DepartmentBudgetController per department
 * from BudgetUtil, a general BudgetController without a department, and a read-only total. All
 * controllers are built in the constructor, but tabs appear only when addBudgetTabs is called, in
 * the order departments, "Generelt", then "Total". A change listener reloads the total when
 * another tab is selected.
 */
package com.garrevex.olfi.modules.budget;

import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.gui.components.view.content.TabbedMenuPane;
import com.garrevex.gui.components.view.interfaces.TitledView;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DepartmentBudgetsTabbedPane extends TabbedMenuPane implements TitledView{

	private List<DepartmentBudgetController> departmentBudgets;
	private budsjettObject budget;
	
	private BudgetController generalBudget;
	private TotalDepartmentBudgetController totalBudget;
	
	
	public DepartmentBudgetsTabbedPane(BudgetMainController mainController, budsjettObject budgetObject) {
		this.budget = budgetObject;
		departmentBudgets = new ArrayList<>();		
		List<avdelingObject> departments = BudgetUtil.getDepartments();
		for(avdelingObject department : departments){
			DepartmentBudgetController controller = new DepartmentBudgetController(mainController, budgetObject,department.getAvdelingid(), department.getNavn());
			departmentBudgets.add(controller);
		}
		generalBudget = new BudgetController(mainController, budgetObject);
		totalBudget = new TotalDepartmentBudgetController(budgetObject);		
		addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				Component selected = getSelectedComponent();
				// leaving the total tab marks it for reload so it reflects edits made in the other tabs
				if(selected != null && !(selected instanceof  TotalDepartmentBudgetController)){
					// Resets the total only once its previous load has finished: its menu groups
					// are cleared, the tab is reinitialized, and its progress flag is set back to
					// not started.
					if(totalBudget.isProgressFinished()){
						totalBudget.clearMenuGroups();
						totalBudget.initializeTab();
						totalBudget.setProgressStarted(false);
					}
				}				
			}
		});
	}
	
	/**
	 * Expected to be called once after construction, as BudgetMainController does right after
	 * adding this pane.
	 */
	public void addBudgetTabs(){
		for(DepartmentBudgetController budgetController : departmentBudgets){
			addTab(budgetController.getDepartmentName(), budgetController);
		}
		addTab("Generelt",generalBudget);
		addTab("Total", totalBudget);
	}
	
	@Override
	public String getTitle() {
		return BudgetUtil.getBudgetControllerTitle(budget);
	}

	@Override
	public String getSubTitle() {
		return null;
	}

	@Override
	public ImageIcon getTitleIcon() {
		return null;
	}

	@Override
	public ImageIcon getSmallTitleIcon() {
		return null;
	}

}
