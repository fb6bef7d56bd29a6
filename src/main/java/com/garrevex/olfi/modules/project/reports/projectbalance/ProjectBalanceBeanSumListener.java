/*
 * Keeps a sum bean's totals equal to the sums of a list of child beans. installListener computes
 * every total once, then registers this listener on the sum bean and on each child. After that,
 * propertyChange routes each event by property name to a calculate method that re-sums that
 * property over the children and writes it to the sum bean. Because the sum bean is listened to as
 * well, its own changes arrive here too, and several branches test the event source to tell them
 * apart from child changes. The forecast recalculation also derives the sum bean's produced
 * percentage and remaining amount.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ProjectBalanceBeanSumListener implements PropertyChangeListener {

	private final ProjectBalanceBean bean;
	private final List<ProjectBalanceBean> beansToSum;

	public ProjectBalanceBeanSumListener(ProjectBalanceBean bean,
			List<ProjectBalanceBean> beansToSum) {
		this.bean = bean;
		this.beansToSum = beansToSum;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();

		// Events carrying no value at all, or the same non-null value before and after, are
		// dropped, so rewriting an unchanged total starts no further recalculation.
		if (evt.getNewValue() == null && evt.getOldValue() == null) {
			return;
		}

		if (evt.getNewValue() != null && evt.getOldValue() != null && evt.getNewValue().equals(evt.getOldValue())) {
			return;
		}

		if ("invoicedAmount".equals(propertyName) && evt.getSource() != bean) {
			// A child's change to invoicedAmount re-sums the sum bean's invoiced amount. The sum
			// bean's own change is left alone, so a total row set to zero stays zero.
			calculateInvoicedAmount();
		}

		// This branch has no source check, so a change to the sum bean's own producedValue also
		// re-sums the children into it.
		if ("producedValue".equals(propertyName)) {
			calculateProducedAmount();
		}
		// The sum bean's own remainingAmount is also set by calculateForecastAmountSum; the source
		// check keeps that write from being replaced by the plain child sum.
		if ("remainingAmount".equals(propertyName) && evt.getSource() != bean) {
			calculateRemainingAmount();
		}
		if ("notInvoiced".equals(propertyName)) {
			calculateNotInvoiedAmount();
		}
		if ("notPosted".equals(propertyName)) {
			calculateNotPostedAmount();
		}
		if ("budgetedAmount".equals(propertyName)) {
			calculateBudgetedAmount();
		}
		if ("incurredAmount".equals(propertyName)) {
			calculateIncurredAmount();
		}
		if ("budgetedHours".equals(propertyName)) {
			calculateBudgetedHoursAmount();
		}
		if ("manHours".equals(propertyName)) {
			calculateManHoursAmount();
		}
		// A change to either produced percentage on the sum bean clears its producedPercentage;
		// the same changes on children do nothing here.
		if ("producedPercentageCalced".equals(propertyName) || "producedPercentage".equals(propertyName)) {
			if (evt.getSource() == bean) {
				bean.setProducedPercentage(null);
			}
		}
		if ("producedHoursByBudget".equals(propertyName)) {
			calculateProducedHoursByBudgetAmount();
		}
		if ("producedHoursNotInvoiced".equals(propertyName)) {
			calculateProducedHoursNotInvoiced();
		}
		// A change in diffToBudgetAmount also re-runs the forecast sum, although only
		// forecastAmountCalced is summed.
		if ("diffToBudgetAmount".equals(propertyName) || "forecastAmountCalced".equals(propertyName)) {
			calculateForecastAmountSum();
		}

	}

	/**
	 * Each child value is rounded half-up to two decimals before it is added, e.g. 1.005 and 2.004
	 * become 1.01 + 2.00 = 3.01.
	 */
	public void calculateProducedHoursByBudgetAmount() {
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			// The scale is applied after the null check, so a null child value is skipped.
			BigDecimal value = p.getProducedHoursByBudget();
			if (value != null) {
				amount = amount.add(value.setScale(2, RoundingMode.HALF_UP));
			}
		}
		bean.setProducedHoursByBudget(amount);
	}

	public void calculateProducedHoursNotInvoiced() {
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			BigDecimal value = p.getProducedHoursNotInvoiced();
			if (value != null) {
				amount = amount.add(value.setScale(2, RoundingMode.HALF_UP));
			}
		}
		bean.setProducedHoursNotInvoiced(amount);
	}

	/**
	 * Null child values are skipped, so an empty child list or all-null values give zero rather
	 * than null; the other plain sums follow the same rule.
	 */
	public void calculateRemainingAmount() {
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			BigDecimal value = p.getRemainingAmount();
			if (value != null) {
				amount = amount.add(value);
			}
		}
		bean.setRemainingAmount(amount);
	}

	public void calculateProducedAmount() {
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			BigDecimal value = p.getProducedValue();
			if (value != null) {
				amount = amount.add(value);
			}
		}
		bean.setProducedValue(amount);
	}

	public void calculateNotInvoiedAmount() {
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			BigDecimal value = p.getNotInvoiced();
			if (value != null) {
				amount = amount.add(value);
			}
		}
		bean.setNotInvoiced(amount);
	}

	public void calculateNotPostedAmount() {
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			BigDecimal value = p.getNotPosted();
			if (value != null) {
				amount = amount.add(value);
			}
		}
		bean.setNotPosted(amount);
	}

	public void calculateBudgetedAmount() {
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			BigDecimal value = p.getBudgetedAmount();
			if (value != null) {
				amount = amount.add(value);
			}
		}
		bean.setBudgetedAmount(amount);
	}

	public void calculateIncurredAmount() {
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			BigDecimal value = p.getIncurredAmount();
			if (value != null) {
				amount = amount.add(value);
			}
		}
		bean.setIncurredAmount(amount);
	}

	/**
	 * Every total is computed before any listener is added, so the initial writes start no event
	 * handling here. The forecast sum runs after the incurred and remaining sums because it reads
	 * incurred and, for a non-zero forecast, replaces the remaining child sum with forecast minus
	 * incurred. inPurchase has no branch in propertyChange, so its total is computed only here.
	 */
	public void installListener() {
		calculateBudgetedAmount();
		calculateIncurredAmount();
		calculateNotInvoiedAmount();
		calculateProducedAmount();
		calculateRemainingAmount();
		calculateBudgetedHoursAmount();
		calculateManHoursAmount();
		calculatePurchaseAmount();
		calculateInvoicedAmount();
		calculateNotPostedAmount();
		calculateProducedHoursByBudgetAmount();
		calculateProducedHoursNotInvoiced();
		calculateForecastAmountSum();
		bean.addPropertyChangeListener(this);
		// The sum bean was registered just above, so its own changes also reach propertyChange.
		for (ProjectBalanceBean b : beansToSum) {
			b.addPropertyChangeListener(this);
		}
	}

	/**
	 * Budgeted hours are rounded to two decimals per child before summing, like the produced-hours
	 * sums; man hours are added unrounded.
	 */
	public void calculateBudgetedHoursAmount() {
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			BigDecimal value = p.getBudgetedHours();
			if (value != null) {
				amount = amount.add(value.setScale(2, RoundingMode.HALF_UP));
			}
		}
		bean.setBudgetedHours(amount);
	}

	public void calculateManHoursAmount() {
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			BigDecimal value = p.getManHours();
			if (value != null) {
				amount = amount.add(value);
			}
		}
		bean.setManHours(amount);
	}

	private void calculatePurchaseAmount() {
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			BigDecimal value = p.getInPurchase();
			if (value != null) {
				amount = amount.add(value);
			}
		}
		bean.setInPurchase(amount);
	}

	/**
	 * Reached only from installListener and from child invoicedAmount changes.
	 */
	private void calculateInvoicedAmount() {
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			BigDecimal value = p.getInvoicedAmount();
			if (value != null) {
				amount = amount.add(value);
			}
		}
		bean.setInvoicedAmount(amount);
	}

	/**
	 * Sums the children's forecasts. When the result is non-zero, the percentage is
	 * producedValueCalced divided by the forecast at two decimals, times 100, and remaining is
	 * forecast minus incurred, e.g. forecast 2000, produced 500 and incurred 1200 give 25.00 and
	 * 800. A zero forecast leaves both at their earlier values.
	 */
	public void calculateForecastAmountSum() {
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			BigDecimal value = p.getForecastAmountCalced();
			if (value != null) {
				amount = amount.add(value);
			}
		}
		bean.setForecastAmountCalced(amount);
		if (bean.getForecastAmountCalced() != null && bean.getForecastAmountCalced().compareTo(BigDecimal.ZERO) != 0) {
			bean.setProducedPercentageCalced(bean.getProducedValueCalced().divide(bean.getForecastAmountCalced(), 2, RoundingMode.HALF_UP).multiply(new BigDecimal("100")));
			bean.setRemainingAmount(bean.getForecastAmountCalced().subtract(bean.getIncurredAmount()));
		}
	}
}
