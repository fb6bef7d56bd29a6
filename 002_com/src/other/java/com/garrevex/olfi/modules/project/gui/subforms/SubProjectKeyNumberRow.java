/*
 * Carries one table row of project key figures: a project id or row label, a name, and six
 * BigDecimal amounts. ProjectKeyNumbersTable fills these rows and adds them together.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import java.math.BigDecimal;

public class SubProjectKeyNumberRow {
	private String projectId;
	private String projectName;
	/**
	 * All six amounts start at BigDecimal.ZERO, so a fresh row can serve as a running total and be
	 * added to with add() without null checks. Passing null to a setter removes that guarantee for
	 * later additions.
	 */
	private BigDecimal contractAmount = BigDecimal.ZERO, resultAmount = BigDecimal.ZERO,
			invoicedAmount = BigDecimal.ZERO, difference = BigDecimal.ZERO, additionAmount = BigDecimal.ZERO,
			contractAdditionAmount = BigDecimal.ZERO;

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public BigDecimal getContractAmount() {
		return contractAmount;
	}

	public void setContractAmount(BigDecimal contractAmount) {
		this.contractAmount = contractAmount;
	}

	public BigDecimal getDifference() {
		return difference;
	}

	public void setDifference(BigDecimal difference) {
		this.difference = difference;
	}

	public BigDecimal getResultAmount() {
		return resultAmount;
	}

	/**
	 * The parameter is named incurredAmount, but the value is stored as resultAmount and read back
	 * by getResultAmount().
	 */
	public void setResultAmount(BigDecimal incurredAmount) {
		this.resultAmount = incurredAmount;
	}

	public BigDecimal getInvoicedAmount() {
		return invoicedAmount;
	}

	public void setInvoicedAmount(BigDecimal invoicedAmount) {
		this.invoicedAmount = invoicedAmount;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public BigDecimal getAdditionAmount() {
		return additionAmount;
	}

	public void setAdditionAmount(BigDecimal additionAmount) {
		this.additionAmount = additionAmount;
	}

	public BigDecimal getContractAdditionAmount() {
		return contractAdditionAmount;
	}

	public void setContractAdditionAmount(BigDecimal contractAdditionAmount) {
		this.contractAdditionAmount = contractAdditionAmount;
	}

}
