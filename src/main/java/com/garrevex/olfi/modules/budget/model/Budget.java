/*
 * Wraps a budget object, optionally scoped to a department, and loads its row tree once in the
 * constructor through BudgetUtil.getBudgetRows. Queries walk that tree recursively and return a
 * new list each time, collecting rows either at a given depth or of a given kind. setBudget swaps
 * the wrapped object but leaves the loaded rows unchanged.
 */
package com.garrevex.olfi.modules.budget.model;

import com.garrevex.dataObjects.budsjettObject;

import java.util.ArrayList;
import java.util.List;

public class Budget {

	private budsjettObject budget;
	private final String departmentId;
	private final String departmentName;
	private List<BudgetRow> budgetRows;
	
	public Budget(budsjettObject budget, String departmentId, String departmentName) {
		this.budget = budget;
		this.departmentId = departmentId;
		this.departmentName = departmentName;
		// Rows are loaded only here. With the one-argument constructor, the department id passed
		// is null.
		this.budgetRows = BudgetUtil.getBudgetRows(budget, departmentId);
	}
	
	public Budget(budsjettObject budget) {
		this(budget, null, null);
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public budsjettObject getBudget() {
		return budget;
	}
	
	public void setBudget(budsjettObject budget) {
		this.budget = budget;
	}
	
	public List<BudgetRow> getBudgetRows() {
		return budgetRows;
	}
	
	/**
	 * The depth search stops descending at a match: a row at the wanted level is added but its
	 * children are not searched. For example, asking for level 2 returns posts found under groups,
	 * while any rows nested below those posts are not visited.
	 */
	private List<BudgetRow> getBudgetRows(List<BudgetRow> rows,
			AccountPostTreeLevel treeLevel) {

		List<BudgetRow> levelRows = new ArrayList<BudgetRow>();
		
		for (BudgetRow row : rows) {
			if (row.getLevel() == treeLevel.getTreeLevel()) {
				levelRows.add(row);
			} else if (row.getChildrenCount() > 0) {
				levelRows.addAll(getBudgetRows(row.getChildren(), treeLevel));
			}
		}
		
		return levelRows;
	}
	
	/**
	 * Concatenates the results for each level in the order given. A level passed twice appears
	 * twice, and passing no levels gives an empty list.
	 */
	public List<BudgetRow> getBudgetRowsOfType(AccountPostTreeLevel ...type) {
		List<BudgetRow> rows = new ArrayList<BudgetRow>();
		
		for(AccountPostTreeLevel accountPostType : type) {
			rows.addAll(getBudgetRowsAtLevel(accountPostType));
		}
		
		return rows;
	}
	
	public List<BudgetRow> getBudgetRowsAtLevel(AccountPostTreeLevel treeLevel) {
		List<BudgetRow> originalRows = getBudgetRows();
		return getBudgetRows(originalRows, treeLevel);
	}

	/**
	 * Unlike the depth search, this search descends into children whether or not the row matched.
	 * Nested rows of the same kind are therefore all collected, parent before children.
	 */
	private List<BudgetRow> getBudgetRows(List<BudgetRow> rows,
			AccountPostType type) {

		List<BudgetRow> typeRows = new ArrayList<BudgetRow>();
		
		for (BudgetRow row : rows) {
			switch (type) {
			case ACCOUNT_GROUP: {
				if (row.isAccountGroup()) {
					typeRows.add(row);
				}
				addChildrenToTypeRows(row, typeRows, type);
				break;
			}
			case ACCOUNT_POST: {
				if (row.isAccountPost()) {
					typeRows.add(row);
				}
				addChildrenToTypeRows(row, typeRows, type);
				break;
			}
			case ACCOUNT_POST_CHILD: {
				if (row.isAccountPostChild()) {
					typeRows.add(row);
				}
				addChildrenToTypeRows(row, typeRows, type);
				break;
			}
			}
		}
		
		return typeRows;
	}

	private void addChildrenToTypeRows(BudgetRow row,
			List<BudgetRow> typeRows, AccountPostType type) {

		if (row.getChildrenCount() > 0) {
			typeRows.addAll(getBudgetRows(row.getChildren(), type));
		}
	}
	
	public List<BudgetRow> getBudgetRowsOfType(AccountPostType type) {
		List<BudgetRow> originalRows = getBudgetRows();
		return getBudgetRows(originalRows, type);
	}
	
	/**
	 * Reads from the wrapped object, so it reflects any later setBudget.
	 */
	public int getBudgetId() {
		return budget.getBudsjettid();
	}

	public String getBudgetName() {
		return budget.getNavn();
	}
	
	public String getDepartmentId() {
		return departmentId;
	}
}
