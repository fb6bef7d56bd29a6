/*
 * Holds one row of key figures for a single sub-project, filled by ProjectUtil and listed by
 * SubProjectKeyNumbersTable. The table finds its columns by these property names and sums every
 * BigDecimal property.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import java.math.BigDecimal;

public class SubProjectKeyNumberRow {

    /**
     * Read by the table's open action to open the matching sub-project.
     */
    private String projectId;
    private String projectName;
    /**
     * Amounts start at ZERO, so a row whose setters are never called still shows and sums as 0;
     * only an explicit null setter argument breaks that.
     */
    private BigDecimal contractAmount = BigDecimal.ZERO;
    private BigDecimal resultAmount = BigDecimal.ZERO;
    private BigDecimal invoicedAmount = BigDecimal.ZERO;
    private BigDecimal difference = BigDecimal.ZERO;
    private BigDecimal additionAmount = BigDecimal.ZERO;
    /**
     * Not among the table's default visible columns, but still summed like the other amounts.
     */
    private BigDecimal contractAdditionAmount = BigDecimal.ZERO;

    /**
     * Not among the table's default visible columns.
     */
    private boolean projectPassive = false;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    public BigDecimal getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(final BigDecimal contractAmount) {
        this.contractAmount = contractAmount;
    }

    public BigDecimal getDifference() {
        return difference;
    }

    public void setDifference(final BigDecimal difference) {
        this.difference = difference;
    }

    public BigDecimal getResultAmount() {
        return resultAmount;
    }

    public void setResultAmount(final BigDecimal resultAmount) {
        this.resultAmount = resultAmount;
    }

    public BigDecimal getInvoicedAmount() {
        return invoicedAmount;
    }

    public void setInvoicedAmount(final BigDecimal invoicedAmount) {
        this.invoicedAmount = invoicedAmount;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(final String projectId) {
        this.projectId = projectId;
    }

    public BigDecimal getAdditionAmount() {
        return additionAmount;
    }

    public void setAdditionAmount(final BigDecimal additionAmount) {
        this.additionAmount = additionAmount;
    }

    public BigDecimal getContractAdditionAmount() {
        return contractAdditionAmount;
    }

    public void setContractAdditionAmount(final BigDecimal contractAdditionAmount) {
        this.contractAdditionAmount = contractAdditionAmount;
    }

    public boolean isProjectPassive() {
        return projectPassive;
    }

    public void setProjectPassive(final boolean projectPassive) {
        this.projectPassive = projectPassive;
    }
}
