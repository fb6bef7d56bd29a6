/*
 * Keeps one aggregate cost row in step with a list of expense rows. A change to notInvoiced,
 * diffToBudgetAmount or forecastAmountCalced triggers calc, which re-sums four values from the
 * expense rows into the cost row. It then derives the cost row's forecast, produced percentage and
 * remaining amount from those sums and its own budgeted and incurred amounts. The listener holds
 * the list it was given, so later changes to that list are seen on the next calc.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import com.garrevex.core.util.NotNull;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ProjectBalanceBeanExpensesListener implements PropertyChangeListener {

	private final ProjectBalanceBean costRow;
	private final List<ProjectBalanceBean> expensesRows;

	public ProjectBalanceBeanExpensesListener(ProjectBalanceBean costRow, List<ProjectBalanceBean> expensesRows) {
		this.costRow = costRow;
		this.expensesRows = expensesRows;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if ("notInvoiced".equals(evt.getPropertyName())) {
			calc();
		}
		if ("diffToBudgetAmount".equals(evt.getPropertyName()) || "forecastAmountCalced".equals(evt.getPropertyName())) {
			calc();
		}
	}

	public void calc() {
		BigDecimal producedValue = BigDecimal.ZERO;
		BigDecimal notInvoiced = BigDecimal.ZERO;
		BigDecimal notPosted = BigDecimal.ZERO;
		BigDecimal diffToBudgetSum = BigDecimal.ZERO;

		// The sums use add directly, so each expense row must return non-null for these four
		// getters.
		for (ProjectBalanceBean p : expensesRows) {
			producedValue = producedValue.add(p.getProducedValue());
			notInvoiced = notInvoiced.add(p.getNotInvoiced());
			notPosted = notPosted.add(p.getNotPosted());
			diffToBudgetSum = diffToBudgetSum.add(p.getDiffToBudgetAmount());
		}
		costRow.setProducedValue(producedValue);
		costRow.setNotInvoiced(notInvoiced);
		costRow.setNotPosted(notPosted);
		costRow.setDiffToBudgetAmount(diffToBudgetSum);

		// The forecast is the budget (null counts as zero through NotNull) plus the summed
		// differences, e.g. budget 1000 with differences 150 and -50 gives 1100.
		BigDecimal forecatsCalced = NotNull.notNull(costRow.getBudgetedAmount()).add(diffToBudgetSum);
		costRow.setForecastAmountCalced(forecatsCalced);
		// A zero forecast skips the percentage and leaves its earlier value; otherwise, e.g.
		// produced 550 over forecast 1100 gives 0.50 at two decimals, then 50.00.
		if (costRow.getForecastAmountCalced() != null && costRow.getForecastAmountCalced().compareTo(BigDecimal.ZERO) != 0) {
			costRow.setProducedPercentageCalced(costRow.getProducedValueCalced().divide(costRow.getForecastAmountCalced(), 2, RoundingMode.HALF_UP).multiply(new BigDecimal("100")));
		}
		// Remaining is forecast minus incurred, e.g. 1100 - 700 = 400; unlike the percentage this
		// runs even when the forecast is zero.
		costRow.setRemainingAmount(costRow.getForecastAmountCalced().subtract(costRow.getIncurredAmount()));
	}

}
