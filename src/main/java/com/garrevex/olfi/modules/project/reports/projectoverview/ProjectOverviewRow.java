package com.garrevex.olfi.modules.project.reports.projectoverview;

import com.jgoodies.binding.beans.Observable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A bean for one table row. Only reportNote fires property change events. All other setters change
 * their field silently, so bound views do not see those changes.
 */
public class ProjectOverviewRow implements Observable {
	/**
	 * Using CopyOnWriteArrayList means a listener can add or remove listeners during
	 * firePropertyChange without a ConcurrentModificationException while the loop goes over the
	 * snapshot.
	 */
	private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

	private String projectId;
	private String projectName;
	private String projectIdAndName;
	/**
	 * parentProjectId is the key the report groups rows by, and the key used to look up a
	 * project's subprojects when pruning.
	 */
	private String parentProjectId;
	/**
	 * parentId is a separate field from parentProjectId. The report's grouping and pruning read
	 * only parentProjectId.
	 */
	private String parentId;
	private String parentProjectName;
	private String parentProjectIdAndName;
	private String projectLeaderId;
	private String projectLeaderName;
	private String projectLeaderIdAndName;
	private int projectGroupId;
	private String projectGroupName;
	private String projectGroupIdAndName;
	private int projectTypeId;
	private String projectTypeName;
	private String projectTypeIdAndName;
	private int contractTypeId;
	private String contractTypeName;
	private String contractTypeIdAndName;
	private boolean passiv;
	private boolean offer;
	/**
	 * sumRow is true for a summation row in a group, not for a project row.
	 */
	private boolean sumRow;

	private int customerId;
	private String customerName;
	private String customerIdAndName;

	private BigDecimal budgetIncomeContract;
	private BigDecimal budgetIncomeAddition;
	private BigDecimal budgetIncomeTotal;
	private BigDecimal budgetIncomeOfferTotal;
	private BigDecimal budgetIncomeOfferTotalDiff;
	private BigDecimal incomeContract;

	public BigDecimal getIncomeContract() {
		return incomeContract;
	}

	private BigDecimal incomeAddition;
	private BigDecimal incomeTotal;
	private BigDecimal budgetCostContract;
	private BigDecimal budgetCostAddition;
	private BigDecimal budgetCostTotal;
	private BigDecimal budgetCostOfferTotal;
	private BigDecimal budgetCostOfferTotalDiff;

	public BigDecimal getCostMaterial() {
		return costMaterial;
	}

	private BigDecimal costMaterial;

	public BigDecimal getCostHours() {
		return costHours;
	}

	private BigDecimal costHours;

	public BigDecimal getCostOther() {
		return costOther;
	}

	private BigDecimal costOther;

	public BigDecimal getCostTotal() {
		return costTotal;
	}

	private BigDecimal costTotal;

	public BigDecimal getDbBudget() {
		return dbBudget;
	}

	private BigDecimal dbBudget;

	public BigDecimal getDgBudget() {
		return dgBudget;
	}

	private BigDecimal dgBudget;

	public BigDecimal getDbIncurred() {
		return dbIncurred;
	}

	private BigDecimal dbIncurred;

	public BigDecimal getDgIncurred() {
		return dgIncurred;
	}

	private BigDecimal dgIncurred;

	/**
	 * inPurchase has a getter, so it is picked up as a BigDecimal property and made summable, but
	 * it is not in the report's visible column list.
	 */
	public BigDecimal getInPurchase() {
		return inPurchase;
	}

	private BigDecimal inPurchase;

	private String reportNote;

	/**
	 * The event is built and sent even when the old and new values are equal. Listeners run on the
	 * calling thread in the order they were registered.
	 */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);

		for (PropertyChangeListener c : listeners) {
			c.propertyChange(propertyChangeEvent);
		}
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener pl) {
		listeners.add(pl);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener pl) {
		listeners.remove(pl);
	}

	/**
	 * @return the budgetCostAddition (valgfrie kost)
	 */
	public BigDecimal getBudgetCostAddition() {
		return budgetCostAddition;
	}

	/**
	 * @param budgetCostAddition
	 *            the budgetCostAddition to set
	 */
	public void setBudgetCostAddition(BigDecimal budgetCostAddition) {
		this.budgetCostAddition = budgetCostAddition;
	}

	/**
	 * @return the budgetCostContract (kontraktsfestede kostnader)
	 */
	public BigDecimal getBudgetCostContract() {
		return budgetCostContract;
	}

	public String getParentId() {
		return parentId;
	}

	public String getReportNote() {
		return reportNote;
	}

	/**
	 * The reportNote listener in the report saves the new value to the property store. So every
	 * call to this setter after the listener is attached persists the note, including a call with
	 * null.
	 */
	public void setReportNote(String reportNote) {
		String oldValue = this.reportNote;
		this.reportNote = reportNote;
		firePropertyChange("reportNote", oldValue, reportNote);
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * @param budgetCostContract
	 *            the budgetCostContract to set
	 */
	public void setBudgetCostContract(BigDecimal budgetCostContract) {
		this.budgetCostContract = budgetCostContract;
	}

	/**
	 * @return the budgetCostTotal (sum av kontraktsfestede og valgfrie kostnader)
	 */
	public BigDecimal getBudgetCostTotal() {
		return budgetCostTotal;
	}

	/**
	 * @param budgetCostTotal
	 *            the budgetCostTotal to set
	 */
	public void setBudgetCostTotal(BigDecimal budgetCostTotal) {
		this.budgetCostTotal = budgetCostTotal;
	}

	/**
	 * @return the budgetIncomeAddition (valgfrie inntekter)
	 */
	public BigDecimal getBudgetIncomeAddition() {
		return budgetIncomeAddition;
	}

	/**
	 * @param budgetIncomeAddition
	 *            the budgetIncomeAddition to set
	 */
	public void setBudgetIncomeAddition(BigDecimal budgetIncomeAddition) {
		this.budgetIncomeAddition = budgetIncomeAddition;
	}

	/**
	 * @return the budgetIncomeContract (kontraktfestede inntekter)
	 */
	public BigDecimal getBudgetIncomeContract() {
		return budgetIncomeContract;
	}

	/**
	 * @param budgetIncomeContract
	 *            the budgetIncomeContract to set
	 */
	public void setBudgetIncomeContract(BigDecimal budgetIncomeContract) {
		this.budgetIncomeContract = budgetIncomeContract;
	}

	/**
	 * @return the budgetIncomeTotal (sum av kontraktfestede og valgfrie inntekter)
	 */
	public BigDecimal getBudgetIncomeTotal() {
		return budgetIncomeTotal;
	}

	/**
	 * @param budgetIncomeTotal
	 *            the budgetIncomeTotal to set
	 */
	public void setBudgetIncomeTotal(BigDecimal budgetIncomeTotal) {
		this.budgetIncomeTotal = budgetIncomeTotal;
	}

	/**
	 * @return the contractTypeId
	 */
	public int getContractTypeId() {
		return contractTypeId;
	}

	/**
	 * @param contractTypeId
	 *            the contractTypeId to set
	 */
	public void setContractTypeId(int contractTypeId) {
		this.contractTypeId = contractTypeId;
	}

	/**
	 * @return the contractTypeIdAndName
	 */
	public String getContractTypeIdAndName() {
		return contractTypeIdAndName;
	}

	/**
	 * @param contractTypeIdAndName
	 *            the contractTypeIdAndName to set
	 */
	public void setContractTypeIdAndName(String contractTypeIdAndName) {
		this.contractTypeIdAndName = contractTypeIdAndName;
	}

	/**
	 * @return the contractTypeName
	 */
	public String getContractTypeName() {
		return contractTypeName;
	}

	/**
	 * @param contractTypeName
	 *            the contractTypeName to set
	 */
	public void setContractTypeName(String contractTypeName) {
		this.contractTypeName = contractTypeName;
	}

	/**
	 * @param costHours
	 *            the costHours to set
	 */
	public void setCostHours(BigDecimal costHours) {
		this.costHours = costHours;
	}

	/**
	 * @param costMaterial
	 *            the costMaterial to set
	 */
	public void setCostMaterial(BigDecimal costMaterial) {
		this.costMaterial = costMaterial;
	}

	/**
	 * @param costOther
	 *            the costOther to set
	 */
	public void setCostOther(BigDecimal costOther) {
		this.costOther = costOther;
	}

	/**
	 * @param costTotal
	 *            the costTotal to set
	 */
	public void setCostTotal(BigDecimal costTotal) {
		this.costTotal = costTotal;
	}

	/**
	 * @return the customerId
	 */
	public int getCustomerId() {
		return customerId;
	}

	/**
	 * @param customerId
	 *            the customerId to set
	 */
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	/**
	 * @return the customerIdAndName
	 */
	public String getCustomerIdAndName() {
		return customerIdAndName;
	}

	/**
	 * @param customerIdAndName
	 *            the customerIdAndName to set
	 */
	public void setCustomerIdAndName(String customerIdAndName) {
		this.customerIdAndName = customerIdAndName;
	}

	/**
	 * @return the customerName
	 */
	public String getCustomerName() {
		return customerName;
	}

	/**
	 * @param customerName
	 *            the customerName to set
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * @param dbBudget
	 *            the dbBudget to set
	 */
	public void setDbBudget(BigDecimal dbBudget) {
		this.dbBudget = dbBudget;
	}

	/**
	 * @param dbIncurred
	 *            the dbIncurred to set
	 */
	public void setDbIncurred(BigDecimal dbIncurred) {
		this.dbIncurred = dbIncurred;
	}

	/**
	 * @param dgBudget
	 *            the dgBudget to set
	 */
	public void setDgBudget(BigDecimal dgBudget) {
		this.dgBudget = dgBudget;
	}

	/**
	 * @param dgIncurred
	 *            the dgIncurred to set
	 */
	public void setDgIncurred(BigDecimal dgIncurred) {
		this.dgIncurred = dgIncurred;
	}

	/**
	 * @return the incomeAddition (valgfrie inntekter)
	 */
	public BigDecimal getIncomeAddition() {
		return incomeAddition;
	}

	/**
	 * @param incomeAddition
	 *            the incomeAddition to set
	 */
	public void setIncomeAddition(BigDecimal incomeAddition) {
		this.incomeAddition = incomeAddition;
	}

	/**
	 * @param incomeContract
	 *            the incomeContract to set
	 */
	public void setIncomeContract(BigDecimal incomeContract) {
		this.incomeContract = incomeContract;
	}

	/**
	 * @return the incomeTotal (sum av valgfrie og faste inntekter)
	 */
	public BigDecimal getIncomeTotal() {
		return incomeTotal;
	}

	/**
	 * @param incomeTotal
	 *            the incomeTotal to set
	 */
	public void setIncomeTotal(BigDecimal incomeTotal) {
		this.incomeTotal = incomeTotal;
	}

	/**
	 * @return the isOffer (offer is true if project is offer, and false if the project is project)
	 */
	public boolean isOffer() {
		return offer;
	}

	/**
	 * @param isOffer
	 *            sets if the project is offer, if true offer is true, if false offer is false and the project is a normal project
	 */
	public void setOffer(boolean isOffer) {
		offer = isOffer;
	}

	/**
	 * @return the parentProjectId
	 */
	public String getParentProjectId() {
		return parentProjectId;
	}

	/**
	 * @param parentProjectId
	 *            the parentProjectId to set
	 */
	public void setParentProjectId(String parentProjectId) {
		this.parentProjectId = parentProjectId;
	}

	/**
	 * @return the parentProjectIdAndName
	 */
	public String getParentProjectIdAndName() {
		return parentProjectIdAndName;
	}

	/**
	 * @param parentProjectIdAndName
	 *            the parentProjectIdAndName to set
	 */
	public void setParentProjectIdAndName(String parentProjectIdAndName) {
		this.parentProjectIdAndName = parentProjectIdAndName;
	}

	/**
	 * @return the parentProjectName
	 */
	public String getParentProjectName() {
		return parentProjectName;
	}

	/**
	 * @param parentProjectName
	 *            the parentProjectName to set
	 */
	public void setParentProjectName(String parentProjectName) {
		this.parentProjectName = parentProjectName;
	}

	/**
	 * @return the passive
	 */
	public boolean isPassiv() {
		return passiv;
	}

	/**
	 * @param passive
	 *            the passiv to set
	 */
	public void setPassiv(boolean passive) {
		passiv = passive;
	}

	/**
	 * @return the projectGroupId
	 */
	public int getProjectGroupId() {
		return projectGroupId;
	}

	/**
	 * @param projectGroupId
	 *            the projectGroupId to set
	 */
	public void setProjectGroupId(int projectGroupId) {
		this.projectGroupId = projectGroupId;
	}

	/**
	 * @return the projectGroupIdAndName
	 */
	public String getProjectGroupIdAndName() {
		return projectGroupIdAndName;
	}

	/**
	 * @param projectGroupIdAndName
	 *            the projectGroupIdAndName to set
	 */
	public void setProjectGroupIdAndName(String projectGroupIdAndName) {
		this.projectGroupIdAndName = projectGroupIdAndName;
	}

	/**
	 * @return the projectGroupName
	 */
	public String getProjectGroupName() {
		return projectGroupName;
	}

	/**
	 * @param projectGroupName
	 *            the projectGroupName to set
	 */
	public void setProjectGroupName(String projectGroupName) {
		this.projectGroupName = projectGroupName;
	}

	/**
	 * @return the projectId
	 */
	public String getProjectId() {
		return projectId;
	}

	/**
	 * @param projectId
	 *            the projectId to set
	 */
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	/**
	 * @return the projectIdAndName
	 */
	public String getProjectIdAndName() {
		return projectIdAndName;
	}

	/**
	 * @param projectIdAndName
	 *            the projectIdAndName to set
	 */
	public void setProjectIdAndName(String projectIdAndName) {
		this.projectIdAndName = projectIdAndName;
	}

	/**
	 * @return the projectLeaderId
	 */
	public String getProjectLeaderId() {
		return projectLeaderId;
	}

	/**
	 * @param projectLeaderId
	 *            the projectLeaderId to set
	 */
	public void setProjectLeaderId(String projectLeaderId) {
		this.projectLeaderId = projectLeaderId;
	}

	/**
	 * @return the projectLeaderIdAndName
	 */
	public String getProjectLeaderIdAndName() {
		return projectLeaderIdAndName;
	}

	/**
	 * @param projectLeaderIdAndName
	 *            the projectLeaderIdAndName to set
	 */
	public void setProjectLeaderIdAndName(String projectLeaderIdAndName) {
		this.projectLeaderIdAndName = projectLeaderIdAndName;
	}

	/**
	 * @return the projectLeaderName
	 */
	public String getProjectLeaderName() {
		return projectLeaderName;
	}

	/**
	 * @param projectLeaderName
	 *            the projectLeaderName to set
	 */
	public void setProjectLeaderName(String projectLeaderName) {
		this.projectLeaderName = projectLeaderName;
	}

	/**
	 * @return the projectName
	 */
	public String getProjectName() {
		return projectName;
	}

	/**
	 * @param projectName
	 *            the projectName to set
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/**
	 * @return the projectTypeId
	 */
	public int getProjectTypeId() {
		return projectTypeId;
	}

	/**
	 * @param projectTypeId
	 *            the projectTypeId to set
	 */
	public void setProjectTypeId(int projectTypeId) {
		this.projectTypeId = projectTypeId;
	}

	/**
	 * @return the projectTypeIdAndName
	 */
	public String getProjectTypeIdAndName() {
		return projectTypeIdAndName;
	}

	/**
	 * @param projectTypeIdAndName
	 *            the projectTypeIdAndName to set
	 */
	public void setProjectTypeIdAndName(String projectTypeIdAndName) {
		this.projectTypeIdAndName = projectTypeIdAndName;
	}

	/**
	 * @return the projectTypeName
	 */
	public String getProjectTypeName() {
		return projectTypeName;
	}

	/**
	 * @param projectTypeName
	 *            the projectTypeName to set
	 */
	public void setProjectTypeName(String projectTypeName) {
		this.projectTypeName = projectTypeName;
	}

	/**
	 * @return the sumRow (if this is a summation row in a group)
	 */
	public boolean isSumRow() {
		return sumRow;
	}

	/**
	 * @param isSummation
	 *            the sumRow to set
	 */
	public void setSumRow(boolean isSummation) {
		sumRow = isSummation;
	}

	/**
	 * @return the budgetIncomeOfferTotal (sum of contract and additional incomes from offer)
	 */
	public BigDecimal getBudgetIncomeOfferTotal() {
		return budgetIncomeOfferTotal;
	}

	/**
	 * @param budgetIncomeOfferTotal
	 *            the budgetIncomeOfferTotal to set
	 */
	public void setBudgetIncomeOfferTotal(BigDecimal budgetIncomeOfferTotal) {
		this.budgetIncomeOfferTotal = budgetIncomeOfferTotal;
	}

	/**
	 * @return the budgetIncomeOfferTotalDiff (difference between project and offer incomes)
	 */
	public BigDecimal getBudgetIncomeOfferTotalDiff() {
		return budgetIncomeOfferTotalDiff;
	}

	/**
	 * @param budgetIncomeOfferTotalDiff
	 *            the budgetIncomeOfferTotalDiff to set
	 */
	public void setBudgetIncomeOfferTotalDiff(BigDecimal budgetIncomeOfferTotalDiff) {
		this.budgetIncomeOfferTotalDiff = budgetIncomeOfferTotalDiff;
	}

	/**
	 * @return the budgetCostOfferTotal
	 */
	public BigDecimal getBudgetCostOfferTotal() {
		return budgetCostOfferTotal;
	}

	/**
	 * @param budgetCostOfferTotal
	 *            the budgetCostOfferTotal to set
	 */
	public void setBudgetCostOfferTotal(BigDecimal budgetCostOfferTotal) {
		this.budgetCostOfferTotal = budgetCostOfferTotal;
	}

	/**
	 * @return the budgetCostOfferTotalDiff
	 */
	public BigDecimal getBudgetCostOfferTotalDiff() {
		return budgetCostOfferTotalDiff;
	}

	/**
	 * @param costOfferTotalDiff
	 *            the budgetCostOfferTotalDiff to set
	 */
	public void setBudgetCostOfferTotalDiff(BigDecimal costOfferTotalDiff) {
		// The parameter name differs from the field name, so no "this." qualifier is needed here.
		budgetCostOfferTotalDiff = costOfferTotalDiff;
	}

	/**
	 * @param inPurchase
	 *            the inPurchase to set
	 */
	public void setInPurchase(BigDecimal inPurchase) {
		this.inPurchase = inPurchase;
	}
}
