/*
 * Backs the footer row under the budget tree table and lets a footer total be pushed down into the
 * top-level rows of its column. A non-zero current footer value scales each top-level row by the
 * ratio of the new total to the current one. A zero current value splits the new amount evenly
 * across the top-level rows.
 */
package com.garrevex.olfi.modules.budget.model;

import com.garrevex.core.util.NumberUtil;
import com.garrevex.gui.components.ztable.tablemodel.footer.TotalFooterMultiTableModel;

import java.math.BigDecimal;
import java.math.MathContext;

public class BudgetTotalBottomTableModel extends TotalFooterMultiTableModel {

	private BudgetTreeTableModel budgetModel;

	public BudgetTotalBottomTableModel(BudgetTreeTableModel model) {
		super(model, model);
		this.budgetModel = model;
		setShowHeaderColumn(false);
	}

	/**
	 * Only level-0 rows in the columns after the name column are adjusted.
	 */
	public boolean isAddable(int rowIndex, int columnIndex) {
		if (columnIndex > 0) {
			BudgetRow row = budgetModel.getRowAt(rowIndex);
			return row.getLevel() == 0;
		}
		return false;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (aValue != null) {
			super.setValueAt(aValue, rowIndex, columnIndex);

			BigDecimal currentTotal = (BigDecimal) getValueAt(rowIndex,
					columnIndex);

			BigDecimal total = (BigDecimal) aValue;
			if (currentTotal.compareTo(BigDecimal.ZERO) != 0) {
				// The ratio keeps its fractional part, so the rows are scaled proportionally.
				BigDecimal percentage = total.divide(currentTotal,
						MathContext.DECIMAL128);
				for (int i = 0; i < budgetModel.getRowCount(); i++) {
					if (isAddable(i, columnIndex)) {
						Object obj = budgetModel.getValueAt(i, columnIndex);
						BigDecimal period = NumberUtil.getValue(obj);
						BigDecimal addedPercentage = period
								.multiply(percentage);
						// Each row rounds the scaled value to a whole number itself when it stores
						// it.
						budgetModel.setValueAt(addedPercentage, i, columnIndex);
					}
				}
			} else if (budgetModel.getRowCount() > 0) {
				int levelOneRowCount = 0;
				for (int i = 0; i < budgetModel.getRowCount(); i++) {
					if (budgetModel.getRowAt(i).getLevel() == 0) {
						levelOneRowCount++;
					}
				}
				// The quotient is rounded HALF_UP to a whole number; for example, 100 over three
				// top-level rows puts 33 in each.
				BigDecimal divided = total.divide(
						new BigDecimal(levelOneRowCount), 0,
						BigDecimal.ROUND_HALF_UP);

				for (int i = 0; i < budgetModel.getRowCount(); i++) {
					if (budgetModel.getRowAt(i).getLevel() == 0) {
						budgetModel.setValueAt(divided, i, columnIndex);
					}
				}
			}
		}
	}

	/**
	 * The footer is never edited in the table; totals reach it only through calls to setValueAt.
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

}
