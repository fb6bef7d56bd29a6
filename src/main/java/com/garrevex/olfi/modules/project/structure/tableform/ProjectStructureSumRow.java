/*
 * Keeps running totals over a set of ProjectStructureRow objects for each cost, sales-price, hour
 * and budget field. Adding a row adds its current values and registers this sum as the row's
 * listener. From then on propertyChange applies each change as a difference, and removeRow
 * subtracts the row's values and unregisters. The sum neither accepts listeners nor fires events,
 * so a sum placed inside another sum counts only with the values it had when added.
 */
package com.garrevex.olfi.modules.project.structure.tableform;

import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProjectStructureSumRow extends ProjectStructureRow
		implements GarrevexTableSumFooterModel.CustomizeableSumRow, PropertyChangeListener {

	/**
	 * Duplicates are allowed because ArrayList.add always returns true, so a row added twice
	 * counts twice and must be removed twice.
	 */
	private final List<ProjectStructureRow> rowsToSum = new ArrayList<>();

	/**
	 * A null list leaves the sum empty; rows can still be added later through addRow, as
	 * createRowsFromNode does.
	 */
	public ProjectStructureSumRow(String projectId, String sectionId, List<ProjectStructureRow> rowsToSum) {
		super(projectId, sectionId, "Σ " + sectionId, "");

		if (rowsToSum != null) {
			for (ProjectStructureRow p : rowsToSum) {
				addRowImpl(p);

			}
		}
	}

	public boolean addRow(ProjectStructureRow row) {
		return addRowImpl(row);
	}
	
	/**
	 * Removes only the first occurrence and subtracts that row's present values; since
	 * propertyChange has already folded in the row's earlier changes, the totals end as if the row
	 * had never been added. Returns false and changes nothing when the row is not held.
	 */
	public boolean removeRow(ProjectStructureRow row) {
		boolean remove = rowsToSum.remove(row);
		if(remove) {
			row.removePropertyChangeListener(this);
			setMaterialCost(getMaterialCost().subtract(row.getMaterialCost()));
			setMaterialSalesPrice(getMaterialSalesPrice().subtract(row.getMaterialSalesPrice()));
			setHourCost(getHourCost().subtract(row.getHourCost()));
			setHourSalesPrice(getHourSalesPrice().subtract(row.getHourSalesPrice()));
			setUsageCost(getUsageCost().subtract(row.getUsageCost()));
			setUsageSalesPrice(getUsageSalesPrice().subtract(row.getUsageSalesPrice()));
			setTotalCost(getTotalCost().subtract(row.getTotalCost()));
			setTotalSalesPrice(getTotalSalesPrice().subtract(row.getTotalSalesPrice()));
			setHourCount(getHourCount().subtract(row.getHourCount()));
			setBudgetHourCost(getBudgetHourCost().subtract(row.getBudgetHourCost()));
			setBudgetHourDifference(getBudgetHourDifference().subtract(row.getBudgetHourDifference()));
			setBudgetHourPrice(getBudgetHourPrice().subtract(row.getBudgetHourPrice()));
			setBudgetMaterialCost(getBudgetMaterialCost().subtract(row.getBudgetMaterialCost()));
			setBudgetMaterialDifference(getBudgetMaterialDifference().subtract(row.getBudgetMaterialDifference()));
			setBudgetMaterialPrice(getBudgetMaterialPrice().subtract(row.getBudgetMaterialPrice()));
			setBudgetHour(getBudgetHour().subtract(row.getBudgetHour()));
		}
		
		return remove;
	}

	/**
	 * Drops every property change this row would report through firePropertyChange.
	 */
	@Override
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
	}

	private boolean addRowImpl(ProjectStructureRow row) {
		boolean add = rowsToSum.add(row);
		if (add) {
			row.addPropertyChangeListener(this);
			setMaterialCost(getMaterialCost().add(row.getMaterialCost()));
			setMaterialSalesPrice(getMaterialSalesPrice().add(row.getMaterialSalesPrice()));
			setHourCost(getHourCost().add(row.getHourCost()));
			setHourSalesPrice(getHourSalesPrice().add(row.getHourSalesPrice()));
			setUsageCost(getUsageCost().add(row.getUsageCost()));
			setUsageSalesPrice(getUsageSalesPrice().add(row.getUsageSalesPrice()));
			setTotalCost(getTotalCost().add(row.getTotalCost()));
			setTotalSalesPrice(getTotalSalesPrice().add(row.getTotalSalesPrice()));
			setHourCount(getHourCount().add(row.getHourCount()));
			setBudgetHourCost(getBudgetHourCost().add(row.getBudgetHourCost()));
			setBudgetHourDifference(getBudgetHourDifference().add(row.getBudgetHourDifference()));
			setBudgetHourPrice(getBudgetHourPrice().add(row.getBudgetHourPrice()));
			setBudgetMaterialCost(getBudgetMaterialCost().add(row.getBudgetMaterialCost()));
			setBudgetMaterialDifference(getBudgetMaterialDifference().add(row.getBudgetMaterialDifference()));
			setBudgetMaterialPrice(getBudgetMaterialPrice().add(row.getBudgetMaterialPrice()));
			setBudgetHour(getBudgetHour().add(row.getBudgetHour()));
		}
		return add;
	}

	/**
	 * Ignores every listener, including the cost listeners given to other rows and a parent sum
	 * that tries to follow this one.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener pl) {
	}

	/**
	 * Applies a child's change as total minus old plus new: a total of 100 with a child's
	 * materialCost moving from 30 to 45 becomes 100 - 30 + 45 = 115. Events whose new value is not
	 * a BigDecimal, or whose property name is not listed, are ignored. When the new value is a
	 * BigDecimal, the old value must be a non-null BigDecimal too.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getNewValue() instanceof BigDecimal) {
			BigDecimal oldValue = (BigDecimal) evt.getOldValue();
			BigDecimal newValue = (BigDecimal) evt.getNewValue();
			String propertyName = evt.getPropertyName();

			if ("materialCost".equals(propertyName)) {
				setMaterialCost(getMaterialCost().subtract(oldValue).add(newValue));
			} else if ("hourCost".equals(propertyName)) {
				setHourCost(getHourCost().subtract(oldValue).add(newValue));
			} else if ("materialSalesPrice".equals(propertyName)) {
				setMaterialSalesPrice(getMaterialSalesPrice().subtract(oldValue).add(newValue));
			} else if ("hourSalesPrice".equals(propertyName)) {
				setHourSalesPrice(getHourSalesPrice().subtract(oldValue).add(newValue));
			} else if ("usageCost".equals(propertyName)) {
				setUsageCost(getUsageCost().subtract(oldValue).add(newValue));
			} else if ("usageSalesPrice".equals(propertyName)) {
				setUsageSalesPrice(getUsageSalesPrice().subtract(oldValue).add(newValue));
			} else if ("totalCost".equals(propertyName)) {
				setTotalCost(getTotalCost().subtract(oldValue).add(newValue));
			} else if ("totalSalesPrice".equals(propertyName)) {
				setTotalSalesPrice(getTotalSalesPrice().subtract(oldValue).add(newValue));
			} else if ("hourCount".equals(propertyName)) {
				setHourCount(getHourCount().subtract(oldValue).add(newValue));
			} else if ("budgetHourCost".equals(propertyName)) {
				setBudgetHourCost(getBudgetHourCost().subtract(oldValue).add(newValue));
			} else if ("budgetHourPrice".equals(propertyName)) {
				setBudgetHourPrice(getBudgetHourPrice().subtract(oldValue).add(newValue));
			} else if ("budgetHourDifference".equals(propertyName)) {
				setBudgetHourDifference(getBudgetHourDifference().subtract(oldValue).add(newValue));
			} else if ("budgetMaterialCost".equals(propertyName)) {
				setBudgetMaterialCost(getBudgetMaterialCost().subtract(oldValue).add(newValue));
			} else if ("budgetMaterialPrice".equals(propertyName)) {
				setBudgetMaterialPrice(getBudgetMaterialPrice().subtract(oldValue).add(newValue));
			} else if ("budgetMaterialDifference".equals(propertyName)) {
				setBudgetMaterialDifference(getBudgetMaterialDifference().subtract(oldValue).add(newValue));
			} else if (
					"budgetHour".equals(propertyName)) {
				setBudgetHour(getBudgetHour().subtract(oldValue).add(newValue));
			}
		}
	}

	/**
	 * Reports false for every sum row, regardless of the rows it holds.
	 */
	public boolean isSumThisRow() {
		return false;
	}

}
