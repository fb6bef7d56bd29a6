/*
 * Holds one table row for a node of the project structure tree: a project, a section or an
 * activity. The row carries cost, addition percent and sales price for three categories (div
 * material, div hours and plain material shown as usage), plus totals and the original budget
 * figures. The node constructor copies the source object's figures through updateObject, then runs
 * the static helpers of ProjectStructureProjectRowListener to fill the derived fields. Every
 * setter notifies the registered PropertyChangeListeners so bound views can follow edits, while
 * updateObject assigns fields directly and notifies no one.
 */
package com.garrevex.olfi.modules.project.structure.tableform;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.tableform.listeners.ProjectStructureProjectRowListener;
import com.garrevex.olfi.modules.project.structure.ui.ProjectTypeTreeNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements the JGoodies Observable contract by hand: listeners are kept in a list, and each
 * setter passes its change to firePropertyChange.
 */
public class ProjectStructureRow implements Observable {

	/**
	 * Null for rows built from ids; updateObject reads this node, so it works only on rows built
	 * from a node.
	 */
	private final ProjectTypeTreeNode node;

	private String projectId;

	private String sectionId;

	private String activityId;

	/**
	 * Dotted key of the row's level: the project id alone, project.section, or
	 * project.section.activity.
	 */
	private String thisLevelId;

	private String thisLevelName;

	/**
	 * Filled from the source's div material cost, not its plain material cost, which goes to
	 * usageCost; the sales price pairs the same way.
	 */
	private BigDecimal materialCost = BigDecimal.ZERO;

	/**
	 * Filled from the source's div hour cost; hourSalesPrice holds the matching div hour sales
	 * figure.
	 */
	private BigDecimal hourCost = BigDecimal.ZERO;

	private BigDecimal materialAdditionPercent = BigDecimal.ZERO;

	private BigDecimal hourAdditionPercent = BigDecimal.ZERO;

	private BigDecimal materialSalesPrice = BigDecimal.ZERO;

	private BigDecimal hourSalesPrice = BigDecimal.ZERO;

	/**
	 * Holds the source's plain material cost. Together with usageSalesPrice it forms the third
	 * category beside div material and div hours.
	 */
	private BigDecimal usageCost = BigDecimal.ZERO;

	private BigDecimal usageAdditionPercent = BigDecimal.ZERO;

	private BigDecimal usageSalesPrice = BigDecimal.ZERO;

	private BigDecimal totalCost = BigDecimal.ZERO;

	private BigDecimal totalAdditionPercent = BigDecimal.ZERO;

	private BigDecimal totalSalesPrice = BigDecimal.ZERO;

	/**
	 * The current budgeted hour count; budgetHour holds the original figure for comparison.
	 */
	private BigDecimal hourCount = BigDecimal.ZERO;

	/**
	 * The budget fields hold the source's original (org_bud) figures, while the other fields hold
	 * its current figures. The two difference fields are filled by the row listener's helpers, not
	 * by updateObject.
	 */
	private BigDecimal budgetMaterialCost = BigDecimal.ZERO;

	private BigDecimal budgetMaterialPrice = BigDecimal.ZERO;

	private BigDecimal budgetHourCost = BigDecimal.ZERO;

	private BigDecimal budgetHourPrice = BigDecimal.ZERO;

	private BigDecimal budgetMaterialDifference = BigDecimal.ZERO;

	private BigDecimal budgetHourDifference = BigDecimal.ZERO;

	private BigDecimal budgetHour = BigDecimal.ZERO;

	/**
	 * Always false for a project row; sections and activities copy their own tillegg flag.
	 */
	private boolean addition;

	// Observable support

	private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

	/**
	 * Builds a row from ids alone, with no tree node and no activity id. All amounts stay at zero.
	 */
	public ProjectStructureRow(final String projectId, final String sectionId, final String thisLevelId,
			final String thisLevelName) {
		this.projectId = projectId;
		this.sectionId = sectionId;
		this.thisLevelId = thisLevelId;
		this.thisLevelName = thisLevelName;
		this.activityId = null;
		node = null;
	}

	/**
	 * Copies the node's figures, then derives the rest. No listener can be registered yet, so any
	 * property events the helpers raise here reach no one.
	 */
	public ProjectStructureRow(final ProjectTypeTreeNode node) {
		this.node = node;

		// Must run before the helpers so that they work on the node's figures rather than the zero
		// defaults.
		updateObject();

		// Update values
		ProjectStructureProjectRowListener.setMaterialPercentageFromCostAndSalesPrice(this);
		ProjectStructureProjectRowListener.setHourPercentageFromCostAndSalesPrice(this);
		ProjectStructureProjectRowListener.calcCost(this);
		ProjectStructureProjectRowListener.calcMaterialBudgetDifference(this);
		ProjectStructureProjectRowListener.calcHourBudgetDifference(this);
		ProjectStructureProjectRowListener.calcSalesPrice(this);
		ProjectStructureProjectRowListener.setUsagePercentageFromCostAndSalesPrice(this);
		// The helpers run in a fixed order, and each one sees the fields left by those before it;
		// reordering them can change the derived values.
		ProjectStructureProjectRowListener.setTotalPercentageFromCostAndSalesPrice(this);
	}

	public ProjectTypeTreeNode getNode() {
		return node;
	}

	public BigDecimal getBudgetMaterialCost() {
		return budgetMaterialCost;
	}

	public void setBudgetMaterialCost(final BigDecimal budgetMaterialCost) {
		// The old value is captured before assignment so the event carries both values. The event
		// fires even when the new value equals the old.
		final Object oldValue = this.budgetMaterialCost;
		this.budgetMaterialCost = budgetMaterialCost;
		firePropertyChange("budgetMaterialCost", oldValue, budgetMaterialCost);
	}

	public BigDecimal getBudgetMaterialPrice() {
		return budgetMaterialPrice;
	}

	public void setBudgetMaterialPrice(final BigDecimal budgetMaterialPrice) {
		final Object oldValue = this.budgetMaterialPrice;
		this.budgetMaterialPrice = budgetMaterialPrice;
		firePropertyChange("budgetMaterialPrice", oldValue, budgetMaterialPrice);
	}

	public BigDecimal getBudgetHourCost() {
		return budgetHourCost;
	}

	public void setBudgetHourCost(final BigDecimal budgetHourCost) {
		final Object oldValue = this.budgetHourCost;
		this.budgetHourCost = budgetHourCost;
		firePropertyChange("budgetHourCost", oldValue, budgetHourCost);
	}

	public BigDecimal getBudgetHourPrice() {
		return budgetHourPrice;
	}

	public void setBudgetHourPrice(final BigDecimal budgetHourPrice) {
		final Object oldValue = this.budgetHourPrice;
		this.budgetHourPrice = budgetHourPrice;
		firePropertyChange("budgetHourPrice", oldValue, budgetHourPrice);
	}

	public BigDecimal getBudgetMaterialDifference() {
		return budgetMaterialDifference;
	}

	public void setBudgetMaterialDifference(final BigDecimal budgetMaterialDifference) {
		final Object oldValue = this.budgetMaterialDifference;
		this.budgetMaterialDifference = budgetMaterialDifference;
		firePropertyChange("budgetMaterialDifference", oldValue, budgetMaterialDifference);
	}

	public BigDecimal getBudgetHourDifference() {
		return budgetHourDifference;
	}

	public void setBudgetHourDifference(final BigDecimal budgetHourDifference) {
		final Object oldValue = this.budgetHourDifference;
		this.budgetHourDifference = budgetHourDifference;
		firePropertyChange("budgetHourDifference", oldValue, budgetHourDifference);
	}

	public String getProjectId() {
		return projectId;
	}

	public String getSectionId() {
		return sectionId;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getThisLevelId() {
		return thisLevelId;
	}

	/**
	 * Returns the live listener list, so adding to or removing from it changes who is notified.
	 */
	public List<PropertyChangeListener> getListeners() {
		return listeners;
	}

	public String getThisLevelName() {
		return thisLevelName;
	}

	public void setThisLevelName(final String thisLevelName) {
		final Object oldValue = this.thisLevelName;
		this.thisLevelName = thisLevelName;
		firePropertyChange("thisLevelName", oldValue, thisLevelName);
	}

	public BigDecimal getMaterialCost() {
		return materialCost;
	}

	public void setMaterialCost(final BigDecimal materialCost) {
		final Object oldValue = this.materialCost;
		this.materialCost = materialCost;
		firePropertyChange("materialCost", oldValue, materialCost);
	}

	public BigDecimal getHourCost() {
		return hourCost;
	}

	public void setHourCost(final BigDecimal hourCost) {
		final Object oldValue = this.hourCost;
		this.hourCost = hourCost;
		firePropertyChange("hourCost", oldValue, hourCost);
	}

	public BigDecimal getMaterialAdditionPercent() {
		return materialAdditionPercent;
	}

	public void setMaterialAdditionPercent(final BigDecimal materialAdditionPercent) {
		final Object oldValue = this.materialAdditionPercent;
		this.materialAdditionPercent = materialAdditionPercent;
		firePropertyChange("materialAdditionPercent", oldValue, materialAdditionPercent);
	}

	public BigDecimal getHourAdditionPercent() {
		return hourAdditionPercent;
	}

	public void setHourAdditionPercent(final BigDecimal hourAdditionPercent) {
		final Object oldValue = this.hourAdditionPercent;
		this.hourAdditionPercent = hourAdditionPercent;
		firePropertyChange("hourAdditionPercent", oldValue, hourAdditionPercent);
	}

	public BigDecimal getMaterialSalesPrice() {
		return materialSalesPrice;
	}

	public void setMaterialSalesPrice(final BigDecimal materialSalesPrice) {
		final Object oldValue = this.materialSalesPrice;
		this.materialSalesPrice = materialSalesPrice;
		firePropertyChange("materialSalesPrice", oldValue, materialSalesPrice);
	}

	public BigDecimal getHourSalesPrice() {
		return hourSalesPrice;
	}

	public void setHourSalesPrice(final BigDecimal hourSalesPrice) {
		final Object oldValue = this.hourSalesPrice;
		this.hourSalesPrice = hourSalesPrice;
		firePropertyChange("hourSalesPrice", oldValue, hourSalesPrice);
	}

	public boolean isAddition() {
		return addition;
	}

	public void setAddition(final boolean addition) {
		// The boolean is boxed to Boolean so it can travel in the event as the old and new value.
		final Object oldValue = this.addition;
		this.addition = addition;
		firePropertyChange("addition", oldValue, addition);
	}

	public BigDecimal getUsageCost() {
		return usageCost;
	}

	public void setUsageCost(final BigDecimal usageCost) {
		final Object oldValue = this.usageCost;
		this.usageCost = usageCost;
		firePropertyChange("usageCost", oldValue, usageCost);
	}

	public BigDecimal getUsageSalesPrice() {
		return usageSalesPrice;
	}

	public void setUsageSalesPrice(final BigDecimal usageSalesPrice) {
		final Object oldValue = this.usageSalesPrice;
		this.usageSalesPrice = usageSalesPrice;
		firePropertyChange("usageSalesPrice", oldValue, usageSalesPrice);
	}

	public BigDecimal getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(final BigDecimal totalCost) {
		final Object oldValue = this.totalCost;
		this.totalCost = totalCost;
		firePropertyChange("totalCost", oldValue, totalCost);
	}

	public BigDecimal getUsageAdditionPercent() {
		return usageAdditionPercent;
	}

	public void setUsageAdditionPercent(final BigDecimal usageAdditionPercent) {
		final Object oldValue = this.usageAdditionPercent;
		this.usageAdditionPercent = usageAdditionPercent;
		firePropertyChange("usageAdditionPercent", oldValue, usageAdditionPercent);
	}

	public BigDecimal getTotalAdditionPercent() {
		return totalAdditionPercent;
	}

	public void setTotalAdditionPercent(final BigDecimal totalAdditionPercent) {
		final Object oldValue = this.totalAdditionPercent;
		this.totalAdditionPercent = totalAdditionPercent;
		firePropertyChange("totalAdditionPercent", oldValue, totalAdditionPercent);
	}

	public BigDecimal getTotalSalesPrice() {
		return totalSalesPrice;
	}

	public void setTotalSalesPrice(final BigDecimal totalSalesPrice) {
		final Object oldValue = this.totalSalesPrice;
		this.totalSalesPrice = totalSalesPrice;
		firePropertyChange("totalSalesPrice", oldValue, totalSalesPrice);
	}

	public BigDecimal getHourCount() {
		return hourCount;
	}

	public void setHourCount(final BigDecimal hourCount) {
		final Object oldValue = this.hourCount;
		this.hourCount = hourCount;
		firePropertyChange("hourCount", oldValue, hourCount);
	}

	public BigDecimal getBudgetHour() {
		return budgetHour;
	}

	public void setBudgetHour(final BigDecimal budgetHour) {
		final Object oldValue = this.budgetHour;
		this.budgetHour = budgetHour;
		firePropertyChange("budgetHour", oldValue, budgetHour);
	}

	// Observable support

	protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		// One event object is shared by all listeners. The loop runs over a snapshot of the
		// CopyOnWriteArrayList, so a listener may add or remove listeners during notification
		// without disturbing this pass. No equality check is made, so setting an equal value still
		// notifies.
		final PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
		for (final PropertyChangeListener listener : listeners) {
			listener.propertyChange(propertyChangeEvent);
		}
	}

	@Override
	public void addPropertyChangeListener(final PropertyChangeListener pl) {
		// Duplicates are kept: a listener added twice is notified twice, and each remove takes out
		// only the first copy.
		listeners.add(pl);
	}

	@Override
	public void removePropertyChangeListener(final PropertyChangeListener pl) {
		listeners.remove(pl);
	}

	/**
	 * Updates project, section and activity info to reflect whats in the treenode
	 * object
	 */
	public void updateObject() {
		// Fields are assigned directly, so bound views are not told of this refresh; a null user
		// object fails every instanceof test and reaches the exception.
		final Object userObject = node.getUserObject();
		if (userObject instanceof ProjectStructure) {
			final prosjektObject project = ((ProjectStructure) userObject).getProjectObject();
			projectId = project.getProsjektid();
			sectionId = null;
			activityId = null;
			// A project row is keyed by its project id alone. The section and activity ids are
			// cleared so that ids from a previous node do not remain.
			thisLevelId = projectId;
			thisLevelName = project.getNavn();
			// Div figures go to the material and hour columns and plain material goes to the usage
			// columns; all three branches use the same mapping.
			materialCost = project.getBud_kost_div_materiell();
			hourCost = project.getBud_kost_div_timer();
			materialSalesPrice = project.getBud_salg_div_matriell();
			hourSalesPrice = project.getBud_salg_div_timer();
			// Projects carry no addition flag here, so a project row always shows false.
			addition = false;
			usageCost = project.getBud_kost_materiell();
			usageSalesPrice = project.getBud_salg_materiell();
			hourCount = project.getBud_timer_antall();
			budgetMaterialCost = project.getOrg_bud_kost_div_materiell();
			budgetMaterialPrice = project.getOrg_bud_salg_div_matriell();
			budgetHourCost = project.getOrg_bud_kost_div_timer();
			budgetHourPrice = project.getOrg_bud_salg_div_timer();
			budgetHour = project.getOrg_bud_timer_antall();
		} else if (userObject instanceof ProjectSection) {
			final avsnittObject section = ((ProjectSection) userObject).getSectionObject();
			projectId = section.getProsjektid();
			sectionId = section.getAvsnittid();
			activityId = null;
			// Example: project P1 and section S2 give the key P1.S2.
			thisLevelId = projectId + "." + sectionId;
			thisLevelName = section.getNavn();
			materialCost = section.getBud_kost_div_materiell();
			hourCost = section.getBud_kost_div_timer();
			materialSalesPrice = section.getBud_salg_div_matriell();
			hourSalesPrice = section.getBud_salg_div_timer();
			addition = section.getTillegg();
			usageCost = section.getBud_kost_materiell();
			usageSalesPrice = section.getBud_salg_materiell();
			hourCount = section.getBud_timer_antall();
			budgetMaterialCost = section.getOrg_bud_kost_div_materiell();
			budgetMaterialPrice = section.getOrg_bud_salg_div_matriell();
			budgetHourCost = section.getOrg_bud_kost_div_timer();
			budgetHourPrice = section.getOrg_bud_salg_div_timer();
			budgetHour = section.getOrg_bud_timer_antall();
		} else if (userObject instanceof ProjectActivity) {
			final aktivitetObject activity = ((ProjectActivity) userObject).getActivityObject();
			projectId = activity.getProsjektid();
			sectionId = activity.getAvsnittid();
			activityId = activity.getAktivitetid();
			// Example: P1, S2 and A3 give P1.S2.A3. A null id would appear in the key as the text
			// null.
			thisLevelId = projectId + "." + sectionId + "." + activityId;
			thisLevelName = activity.getNavn();
			materialCost = activity.getBud_kost_div_materiell();
			hourCost = activity.getBud_kost_div_timer();
			materialSalesPrice = activity.getBud_salg_div_matriell();
			hourSalesPrice = activity.getBud_salg_div_timer();
			addition = activity.getTillegg();
			usageCost = activity.getBud_kost_materiell();
			usageSalesPrice = activity.getBud_salg_materiell();
			hourCount = activity.getBud_timer_antall();
			budgetMaterialCost = activity.getOrg_bud_kost_div_materiell();
			budgetMaterialPrice = activity.getOrg_bud_salg_div_matriell();
			budgetHourCost = activity.getOrg_bud_kost_div_timer();
			budgetHourPrice = activity.getOrg_bud_salg_div_timer();
			budgetHour = activity.getOrg_bud_timer_antall();
		} else {
			// Thrown before any field is assigned, so the row keeps whatever values it held before
			// the call.
			throw new IllegalArgumentException("Unknown node type: " + node);
		}
	}

}
