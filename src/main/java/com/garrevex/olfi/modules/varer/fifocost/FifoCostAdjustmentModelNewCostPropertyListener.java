/*
 * Keeps the five linked cost fields of a FifoCostAdjustmentModel consistent when any one of them
 * changes. Each handled event is turned into a new cost per unit, and setNewUnitCost then rewrites
 * all five fields from that value. The paused flag makes the listener ignore the property events
 * fired by its own writes, so an update does not recurse. The finally blocks clear the flag again
 * even when a calculation throws.
 */
package com.garrevex.olfi.modules.varer.fifocost;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class FifoCostAdjustmentModelNewCostPropertyListener implements PropertyChangeListener {
	private boolean paused = false;

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (paused) {
			return;
		}
		if ("newCostPerUnit".equals(evt.getPropertyName())) {
			paused = true;
			try {
				FifoCostAdjustmentModel source = (FifoCostAdjustmentModel) evt.getSource();
				BigDecimal newValue = (BigDecimal) evt.getNewValue();
				setNewUnitCost(source, newValue);
			} finally {
				paused = false;
			}
		} else if ("unitCostChange".equals(evt.getPropertyName())) {
			paused = true;
			try {
				FifoCostAdjustmentModel source = (FifoCostAdjustmentModel) evt.getSource();
				BigDecimal newValue = (BigDecimal) evt.getNewValue();
				setUnitCostChange(source, newValue);
			} finally {
				paused = false;
			}
		} else if ("newCost".equals(evt.getPropertyName())) {
			paused = true;
			try {
				FifoCostAdjustmentModel source = (FifoCostAdjustmentModel) evt.getSource();
				BigDecimal newValue = (BigDecimal) evt.getNewValue();
				// With no units a total cannot be turned into a unit cost, so the field is reset
				// to its old value while still paused, and that reset does not trigger a
				// recalculation.
				if (!setNewCost(source, newValue)) {
					source.setNewCost((BigDecimal) evt.getOldValue());
				}
			} finally {
				paused = false;
			}
		} else if ("costChange".equals(evt.getPropertyName())) {
			paused = true;
			try {
				FifoCostAdjustmentModel source = (FifoCostAdjustmentModel) evt.getSource();
				BigDecimal newValue = (BigDecimal) evt.getNewValue();
				if (!setCostChange(source, newValue)) {
					source.setCostChange((BigDecimal) evt.getOldValue());
				}
			} finally {
				paused = false;
			}
		} else if ("percentChange".equals(evt.getPropertyName())) {
			paused = true;
			try {
				FifoCostAdjustmentModel source = (FifoCostAdjustmentModel) evt.getSource();
				BigDecimal newValue = (BigDecimal) evt.getNewValue();
				setPercentChange(source, newValue);
			} finally {
				paused = false;
			}
		}

	}

	/**
	 * Derives every field from the new unit cost, counting a missing original as zero. For
	 * example, original unit cost 10, original cost 50, 5 units and a new unit cost of 12 give
	 * unit change 2, new cost 60, cost change 10 and percent 12/10*100-100 = 20.00000000. The
	 * percent is null when the original unit cost is missing or zero.
	 */
	private void setNewUnitCost(FifoCostAdjustmentModel source, BigDecimal newCostPerUnit) {
		BigDecimal orignalCostPerUnit = source.getOriginalCostPerUnit();
		BigDecimal orginalCost = source.getOriginalCost();

		source.setNewCostPerUnit(newCostPerUnit);
		source.setUnitCostChange(source.getNewCostPerUnit()
				.subtract(orignalCostPerUnit != null ? orignalCostPerUnit : BigDecimal.ZERO));
		source.setNewCost(
				source.getNewCostPerUnit().multiply(source.getUnits() != null ? source.getUnits() : BigDecimal.ZERO));
		source.setCostChange(source.getNewCost().subtract(orginalCost != null ? orginalCost : BigDecimal.ZERO));

		if (orignalCostPerUnit != null && orignalCostPerUnit.compareTo(BigDecimal.ZERO) != 0) {
			source.setPercentChange(source.getNewCostPerUnit()
					.divide(orignalCostPerUnit, 8, RoundingMode.HALF_UP).multiply(new BigDecimal("100"))
					.subtract(new BigDecimal("100")));
		} else {
			source.setPercentChange(null);
		}
	}

	private void setUnitCostChange(FifoCostAdjustmentModel source, BigDecimal unitCostChange) {
		BigDecimal orignalCostPerUnit = source.getOriginalCostPerUnit();

		// Turns the change back into an absolute unit cost, e.g. original 10 with change -3 gives
		// 7.
		setNewUnitCost(source,
				(orignalCostPerUnit != null ? orignalCostPerUnit : BigDecimal.ZERO).add(unitCostChange));
	}

	private boolean setNewCost(FifoCostAdjustmentModel source, BigDecimal newCost) {
		BigDecimal units = source.getUnits();
		if (units == null || units.compareTo(BigDecimal.ZERO) == 0) {
			return false;
		}

		// The total is divided down to a unit cost rounded half-up to two decimals. For example,
		// 100 over 3 units gives 33.33, so the recomputed new cost is 99.99 rather than 100.
		setNewUnitCost(source, newCost.divide(units, 2, RoundingMode.HALF_UP));

		return true;
	}

	private boolean setCostChange(FifoCostAdjustmentModel source, BigDecimal costChange) {
		BigDecimal units = source.getUnits();
		BigDecimal orginalCost = source.getOriginalCost();
		if (units == null || units.compareTo(BigDecimal.ZERO) == 0) {
			return false;
		}

		// The original cost plus the change is spread over the units; for example, original 50,
		// change 10 and 5 units give a unit cost of 12.00.
		setNewUnitCost(source,
				(orginalCost != null ? orginalCost : BigDecimal.ZERO).add(costChange)
						.divide(units, 2, RoundingMode.HALF_UP));

		return true;
	}

	private void setPercentChange(FifoCostAdjustmentModel source, BigDecimal newPercent) {
		// Without a nonzero original unit cost there is no base for a percent, so nothing is
		// recomputed.
		if (source.getOriginalCostPerUnit() == null || source.getOriginalCostPerUnit().compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		// The factor (100 + percent) / 100 is rounded to two decimals before multiplying. For
		// example, 12.5 percent gives 1.13 rather than 1.125, so an original unit cost of 10
		// becomes 11.30.
		setNewUnitCost(source,
				source.getOriginalCostPerUnit().multiply(new BigDecimal("100").add(newPercent).divide(new BigDecimal("100"), 2,
						RoundingMode.HALF_UP)));
	}
}
