/*
 * Keeps a project-level row of the structure table and its prosjektObject in step, and holds the
 * static helpers that the activity and section row listeners also call. propertyChange copies
 * edited values onto the object from the node's ProjectStructure and recomputes addition percents,
 * sales sums and totals under the eventChain guard. For cost edits it also recomputes the budget
 * differences, may then call util.calculateBudgetFromPosition, and always ends with
 * DBService.lagre. The helpers read and write only the given row, and the material and hour
 * helpers finish by refreshing the row's total cost and total sales price.
 */
package com.garrevex.olfi.modules.project.structure.tableform.listeners;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.tableform.ProjectStructureRow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class ProjectStructureProjectRowListener implements PropertyChangeListener {
	
	private final ProjectCostUtil util;
	// guards against re-entrant updates while derived values are being set
	private boolean eventChain = false;
	public ProjectStructureProjectRowListener(ProjectCostUtil util) {
		this.util = util;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		ProjectStructureRow row = (ProjectStructureRow) evt.getSource();
		String propertyName = evt.getPropertyName();
		prosjektObject p = ((ProjectStructure) row.getNode().getUserObject()).getProjectObject();
		boolean updateChildren = false;
		if ("materialCost".equals(propertyName)) {
			p.setBud_kost_div_materiell(row.getMaterialCost());
			if (!eventChain) {
				eventChain = true;
				try {
					setMaterialPercentageFromCostAndSalesPrice(row);
					// This runs inside the guard, so a budgetMaterialDifference event raised by
					// this call skips the branch that would otherwise adjust materialCost from it
					// again.
					calcMaterialBudgetDifference(row);
					updateChildren = true;
				} finally {
					eventChain = false;
				}
			}
		} else if ("hourCost".equals(propertyName)) {
			p.setBud_kost_div_timer(row.getHourCost());
			if (!eventChain) { 
				eventChain = true;
				try {
					setHourPercentageFromCostAndSalesPrice(row);
					updateChildren = true;
					calcHourBudgetDifference(row);
				} finally {
					eventChain = false;
				}
			}
		} else if ("materialSalesPrice".equals(propertyName)) {
			p.setBud_salg_div_matriell(row.getMaterialSalesPrice());
			if (!eventChain) { 
				eventChain = true;
				try {
					updateChildren = true;
					setMaterialPercentageFromCostAndSalesPrice(row);
					eventChain = false;
				} finally {
					eventChain = false;
				}
			}
		} else if ("hourSalesPrice".equals(propertyName)) {
			p.setBud_salg_div_timer(row.getHourSalesPrice());
			if (!eventChain) {
				eventChain = true;
				try {
					setHourPercentageFromCostAndSalesPrice(row);
					updateChildren = true;
				} finally {
					eventChain = false;
				}
			}
		} else if ("thisLevelName".equals(propertyName)) {
			p.setNavn((String) evt.getNewValue());
		} else if ("materialAdditionPercent".equals(propertyName)) {
			if (!eventChain) {
				eventChain = true;
				try {
					setMaterialSalesSumFromCostAndPercent(row);
					updateChildren = true;
				} finally {
					eventChain = false;
				}
			}
		} else if ("hourAdditionPercent".equals(propertyName)) {
			if (!eventChain) {
				eventChain = true;
				try {
					setHourSalesSumFromCostAndPercent(row);
					updateChildren = true;
				} finally {
					eventChain = false;
				}
			}
		} else if ("hourCount".equals(propertyName)) {
			if (!eventChain) {
				eventChain = true;
				try {
					p.setBud_timer_antall((BigDecimal)evt.getNewValue());
					updateChildren = true;
				} finally {
					eventChain = false;
				}
			}
		} else if ("budgetMaterialDifference".equals(propertyName)) {
			if (!eventChain) {
				// This is the reverse direction of calcMaterialBudgetDifference: an edited
				// difference moves the cost by new minus old, so cost 300 with the difference
				// changing from -10 to 15 gives 325.
				row.setMaterialCost(row.getMaterialCost().subtract((BigDecimal)evt.getOldValue()).add((BigDecimal)evt.getNewValue()));
			}
		} else if ("budgetHourDifference".equals(propertyName)) {
			if (!eventChain) {
				row.setHourCost(row.getHourCost().subtract((BigDecimal)evt.getOldValue()).add((BigDecimal)evt.getNewValue()));
			}
		} else if ("usageCost".equals(propertyName) || "usageSalesPrice".equals(propertyName)) {
			// The usage and total branches are unguarded, so a total recomputed by calcCost inside
			// another branch also refreshes the total percent here.
			setUsagePercentageFromCostAndSalesPrice(row);
		} else if ("totalCost".equals(propertyName) || "totalSalesPrice".equals(propertyName)) {
			setTotalPercentageFromCostAndSalesPrice(row);
		}
		if (updateChildren) {
			util.calculateBudgetFromPosition(row.getSectionId(), row.getActivityId());
		}
		DBService<prosjektObject> service = new DBService<>((Class<prosjektObject>) p.getClass());
		service.lagre(p);
	}

	public static void setMaterialSalesSumFromCostAndPercent(ProjectStructureRow row) {
		
		// Dividing by 100 is always exact in BigDecimal, so no rounding mode is needed. A percent
		// of 25 gives a ratio of 1.25, and a cost of 200 then gives a sales price of 250.
		BigDecimal ratio = row.getMaterialAdditionPercent().divide(new BigDecimal("100")).add(BigDecimal.ONE);
		row.setMaterialSalesPrice(row.getMaterialCost().multiply(ratio)); 
		calcCost(row);
		calcSalesPrice(row);
	}
	public static void setHourSalesSumFromCostAndPercent(ProjectStructureRow row) {
		BigDecimal ratio = row.getHourAdditionPercent().divide(new BigDecimal("100")).add(BigDecimal.ONE);
		row.setHourSalesPrice(row.getHourCost().multiply(ratio)); 
		calcCost(row);
		calcSalesPrice(row);
	}
	
	public static void setMaterialPercentageFromCostAndSalesPrice(ProjectStructureRow row) {
		// compareTo ignores scale, so 0.00 also counts as zero. A zero cost sets the percent to 0
		// instead of dividing by zero, which would throw ArithmeticException.
		if (row.getMaterialCost().compareTo(BigDecimal.ZERO) != 0) {
			// The quotient is rounded half-up to four places before the percent is formed. Sales
			// 250 over cost 200 gives 1.2500, then 0.2500, then 25.0000; sales 100 over cost 3
			// gives 33.3333 and 3233.3300.
			BigDecimal ratio = row.getMaterialSalesPrice().divide(row.getMaterialCost(), 4, BigDecimal.ROUND_HALF_UP).subtract(BigDecimal.ONE).multiply(new BigDecimal("100"));
			row.setMaterialAdditionPercent(ratio);
		} else {
			row.setMaterialAdditionPercent(BigDecimal.ZERO);
		}
		calcCost(row);
		calcSalesPrice(row);
	}
	public static void setHourPercentageFromCostAndSalesPrice(ProjectStructureRow row) {
		if (row.getHourCost().compareTo(BigDecimal.ZERO) != 0) {
			BigDecimal ratio = row.getHourSalesPrice().divide(row.getHourCost(), 4, BigDecimal.ROUND_HALF_UP).subtract(BigDecimal.ONE).multiply(new BigDecimal("100"));
			row.setHourAdditionPercent(ratio);
		} else {
			row.setHourAdditionPercent(BigDecimal.ZERO);
		}
		calcCost(row);
		calcSalesPrice(row);
	}
	/**
	 * Unlike the material and hour helpers, this one and the total one do not call calcCost or
	 * calcSalesPrice.
	 */
	public static void setUsagePercentageFromCostAndSalesPrice(ProjectStructureRow row) {
		if (row.getUsageCost().compareTo(BigDecimal.ZERO) != 0) {
			BigDecimal ratio = row.getUsageSalesPrice().divide(row.getUsageCost(), 4, BigDecimal.ROUND_HALF_UP).subtract(BigDecimal.ONE).multiply(new BigDecimal("100"));
			row.setUsageAdditionPercent(ratio);
		} else {
			row.setUsageAdditionPercent(BigDecimal.ZERO);
		}
	}
	public static void setTotalPercentageFromCostAndSalesPrice(ProjectStructureRow row) {
		if (row.getTotalCost().compareTo(BigDecimal.ZERO) != 0) {
			BigDecimal ratio = row.getTotalSalesPrice().divide(row.getTotalCost(), 4, BigDecimal.ROUND_HALF_UP).subtract(BigDecimal.ONE).multiply(new BigDecimal("100"));
			row.setTotalAdditionPercent(ratio);
		} else {
			row.setTotalAdditionPercent(BigDecimal.ZERO);
		}
	}
	
	public static void calcCost(ProjectStructureRow p) {
		// Total cost is the sum of the three parts, for example 100 + 50 + 25 = 175;
		// calcSalesPrice does the same over the three sales prices.
		p.setTotalCost(p.getMaterialCost().add(p.getHourCost()).add(p.getUsageCost()));
	}
	public static void calcSalesPrice(ProjectStructureRow p) {
		p.setTotalSalesPrice(p.getMaterialSalesPrice().add(p.getHourSalesPrice()).add(p.getUsageSalesPrice()));
	}
	public static void calcHourBudgetDifference(ProjectStructureRow p) {
		// The result is positive when the hour cost exceeds getBudgetHourCost, for example 120 -
		// 100 = 20; calcMaterialBudgetDifference does the same for material.
		p.setBudgetHourDifference(p.getHourCost().subtract(p.getBudgetHourCost()));
	}
	public static void calcMaterialBudgetDifference(ProjectStructureRow p) {
		p.setBudgetMaterialDifference(p.getMaterialCost().subtract(p.getBudgetMaterialCost()));
	}
}
