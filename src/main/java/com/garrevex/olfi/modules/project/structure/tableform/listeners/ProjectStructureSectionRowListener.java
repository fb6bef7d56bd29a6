/*
 * Handles section rows the same way: changes on a ProjectStructureRow whose node holds a
 * ProjectSection are copied onto its avsnittObject. Derived percents, sales sums and totals come
 * from the static helpers in ProjectStructureProjectRowListener, and the object goes to
 * DBService.lagre after every event. The per-instance eventChain flag makes nested events raised
 * while a helper rewrites the row only copy values, so one edit leads to a single recalculation.
 */
package com.garrevex.olfi.modules.project.structure.tableform.listeners;

import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.tableform.ProjectStructureRow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class ProjectStructureSectionRowListener implements PropertyChangeListener {
	
	private final ProjectCostUtil util;
	// guards against re-entrant updates while derived values are being set
	private boolean eventChain = false;
	public ProjectStructureSectionRowListener(ProjectCostUtil util) {
		this.util = util;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		ProjectStructureRow row = (ProjectStructureRow) evt.getSource();
		String propertyName = evt.getPropertyName();
		// The cast assumes the node's user object is a ProjectSection; any other kind throws
		// ClassCastException.
		avsnittObject p = ((ProjectSection) row.getNode().getUserObject()).getSectionObject();
		boolean updateChildren = false;
		if ("materialCost".equals(propertyName)) {
			p.setBud_kost_div_materiell(row.getMaterialCost());
			if (!eventChain) {
				eventChain = true;
				try {
					// Inside the guard the helper sets materialAdditionPercent, totalCost and
					// totalSalesPrice on the row. Any nested event for the percent is ignored,
					// while the total ones still refresh the total percent.
					ProjectStructureProjectRowListener.setMaterialPercentageFromCostAndSalesPrice(row);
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
					ProjectStructureProjectRowListener.setHourPercentageFromCostAndSalesPrice(row);
					updateChildren = true;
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
					ProjectStructureProjectRowListener.setMaterialPercentageFromCostAndSalesPrice(row);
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
					ProjectStructureProjectRowListener.setHourPercentageFromCostAndSalesPrice(row);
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
					ProjectStructureProjectRowListener.setMaterialSalesSumFromCostAndPercent(row);
					updateChildren = true;
				} finally {
					eventChain = false;
				}
			}
		} else if ("hourAdditionPercent".equals(propertyName)) {
			if (!eventChain) {
				eventChain = true;
				try {
					ProjectStructureProjectRowListener.setHourSalesSumFromCostAndPercent(row);
					updateChildren = true;
				} finally {
					eventChain = false;
				}
			}
		} else if ("hourCount".equals(propertyName)) {
			if (!eventChain) {
				eventChain = true;
				try {
					// The hour count is taken from the event's new value, not read back from the
					// row, so it must be a BigDecimal.
					p.setBud_timer_antall((BigDecimal)evt.getNewValue());
					updateChildren = true;
				} finally {
					eventChain = false;
				}
			}
		} else if ("budgetMaterialDifference".equals(propertyName)) {
			if (!eventChain) {
				// Outside a chain, a difference event shifts the cost by new minus old; if the row
				// reports that as a materialCost event, the change goes through its own branch.
				row.setMaterialCost(row.getMaterialCost().subtract((BigDecimal)evt.getOldValue()).add((BigDecimal)evt.getNewValue()));
			}
		} else if ("budgetHourDifference".equals(propertyName)) {
			if (!eventChain) {
				row.setHourCost(row.getHourCost().subtract((BigDecimal)evt.getOldValue()).add((BigDecimal)evt.getNewValue()));
			}
		} else if ("usageCost".equals(propertyName) || "usageSalesPrice".equals(propertyName)) {
			ProjectStructureProjectRowListener.setUsagePercentageFromCostAndSalesPrice(row);
		} else if ("totalCost".equals(propertyName) || "totalSalesPrice".equals(propertyName)) {
			ProjectStructureProjectRowListener.setTotalPercentageFromCostAndSalesPrice(row);
		} else if ("addition".equals(propertyName)) {
			// The addition flag is handled without the guard, and this branch always requests the
			// budget recalculation.
			p.setTillegg((Boolean)evt.getNewValue());
			updateChildren = true;
		}
		if (updateChildren) {
			// This is called with both ids from the row, after the row's own derived values have
			// already been updated.
			util.calculateBudgetFromPosition(row.getSectionId(), row.getActivityId());
		}
		DBService<avsnittObject> service = new DBService<>((Class<avsnittObject>) p.getClass());
		service.lagre(p);
	}

}
