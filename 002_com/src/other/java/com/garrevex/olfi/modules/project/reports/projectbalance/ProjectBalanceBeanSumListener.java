/*
 * Keeps one aggregate ProjectBalanceBean equal to column-by-column totals of a list of row beans.
 * installListener computes every total once and then registers this same listener on the aggregate
 * and on each row. After that, a property change on any of them recomputes only the total for the
 * property that changed. Each calculate method walks beansToSum, skips null values and writes the
 * result into the aggregate through its setter. The budgeted-hours, produced-hours-by-budget and
 * produced-hours-not-invoiced totals round each row to two decimals before adding.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Sums the project balance beans in the "beansToSum" member into the "bean" member and keeps the sum
 * up to date when the beans change.
 */
public class ProjectBalanceBeanSumListener implements PropertyChangeListener {

	/**
	 * Receives every total. It is also listened to, so its own events arrive in propertyChange
	 * with it as the source.
	 */
	private final ProjectBalanceBean bean;
	/**
	 * Held by reference, so rows added to the list later are included in each recomputation. Only
	 * rows present when installListener runs have the listener attached, though.
	 */
	private final List<ProjectBalanceBean> beansToSum;

	public ProjectBalanceBeanSumListener(ProjectBalanceBean bean, List<ProjectBalanceBean> beansToSum) {
		this.bean = bean;
		this.beansToSum = beansToSum;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		// A change from null to null leaves every total as it was, so nothing is recomputed.
		if (evt.getNewValue() == null && evt.getOldValue() == null)
			return;
		// An event whose old and new values are equal causes no recomputation. This also covers a
		// recomputed total that came out the same as before.
		if (evt.getNewValue() != null && evt.getOldValue() != null && evt.getNewValue().equals(evt.getOldValue()))
			return;
		if ("invoicedAmount".equals(propertyName)) {
			System.out.println("XXXXXXXXXXXXXXXXXXXXXXXX : " + bean.getInvoicedAmount());
			// A change to any row's invoiced amount adds the rows up again.
			calculateInvoicedAmount();
		}
		// Each branch recomputes only the one total named by the event, and at most one property
		// name can match. inPurchase has no branch, so its total is set only by installListener.
		if ("producedValue".equals(propertyName))
			calculateProducedAmount();
		if ("remainingAmount".equals(propertyName))
			calculateRemainingAmount();
		if ("notInvoiced".equals(propertyName))
			calculateNotInvoiedAmount();
		if ("notPosted".equals(propertyName))
			calculateNotPostedAmount();
		if ("budgetedAmount".equals(propertyName))
			calculateBudgetedAmount();
		if ("incurredAmount".equals(propertyName))
			calculateIncurredAmount();
		if ("budgetedHours".equals(propertyName))
			calculateBudgetedHoursAmount();
		if ("manHours".equals(propertyName))
			calculateManHoursAmount();
		// Only the aggregate's own produced-percentage events clear its value to null. The same
		// event coming from a row is ignored here because of the source check.
		if (("producedPercentageCalced".equals(propertyName) || "producedPercentage".equals(propertyName))
				&& evt.getSource() == bean) {
			bean.setProducedPercentage(null);
		}
		//additional
		if ("producedHoursByBudget".equals(propertyName))
			calculateProducedHoursByBudgetAmount();
		// Both property names lead to the same recalculation of the produced-hours-not-invoiced
		// total.
		if ("producedHoursNotInvoiced".equals(propertyName))
			calculateProducedHoursNotInvoiced();
		if ("producedHoursNotInvoicedt".equals(propertyName))
			calculateProducedHoursNotInvoiced();

	}

	/**
	 * Each row is rounded HALF_UP to two decimals before adding. For example, rows of 1.005 and
	 * 2.004 become 1.01 and 2.00, giving 3.01 instead of the raw 3.009.
	 */
	public void calculateProducedHoursByBudgetAmount() {
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			BigDecimal value = p.getProducedHoursByBudget();
			if (value != null) {
				amount = amount.add(value.setScale(2, BigDecimal.ROUND_HALF_UP));
			}
		}
		System.out.println("setProducedHoursByBudget SUM2 : " + amount);
		bean.setProducedHoursByBudget(amount);
	}
	/**
	 * Uses the same per-row rounding and null skipping as the produced-hours-by-budget total.
	 */
	public void calculateProducedHoursNotInvoiced() {
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			BigDecimal value = p.getProducedHoursNotInvoiced();
			if (value != null) {
				value = value.setScale(2, BigDecimal.ROUND_HALF_UP);
			}
			System.out.println("ProducedHoursNotInvoiced : " + value);
			if (value != null) {
				amount = amount.add(value);
			}
		}
		System.out.println("ProducedHoursNotInvoiced SUM3 : " + amount);
		bean.setProducedHoursNotInvoiced(amount);
	}
	/**
	 * Summarize the remaining amount
	 */
	public void calculateRemainingAmount() {
		// Starts at ZERO, so an empty list or all-null values gives 0 rather than null. Values are
		// not rounded, so the sum's scale is the largest scale among the rows.
		BigDecimal amount = BigDecimal.ZERO;
		for (ProjectBalanceBean p : beansToSum) {
			BigDecimal value = p.getRemainingAmount();
			if (value != null) {
				amount = amount.add(value);
			}
		}
		bean.setRemainingAmount(amount);
	}

	/**
	 * Summarize the producedvalue
	 */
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

	/**
	 * Summarize notInvoicedamount
	 */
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
	
	/**
	 * Summarize notPostedAmount
	 */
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

	/**
	 * Summarize budgetedamount
	 */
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

	/**
	 * Summarize incurred amount
	 */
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
	 * Calculates the sums and installs this listener on the bean and on the beans to sum.
	 */
	public void installListener() {
		// The totals are computed before any listener is attached, so these first setter calls on
		// the aggregate cannot call back into propertyChange. This is the only place the purchase
		// total is computed.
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
		
		// Registering on the aggregate is what lets the produced-percentage branch see events
		// whose source is the aggregate.
		bean.addPropertyChangeListener(this);
		for (ProjectBalanceBean b : beansToSum) {
			b.addPropertyChangeListener(this);
		}
	}

	/**
	 * Uses RoundingMode.HALF_UP, the same rounding the other two hour totals get through the older
	 * constant.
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

	/**
	 * Man hours are summed unrounded, unlike budgeted hours.
	 */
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
	 * Called both from the invoicedAmount branch of propertyChange and from installListener.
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
}
