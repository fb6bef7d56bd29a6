/*
 * Holds one row of the EHF customer table: customer id, name, EHF address, a comma-joined list of
 * existing job names, and the addNewJob flag. The table shows addNewJob as its only editable
 * column, and createJobs reads that flag.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.creation.ehfshipmentsfromcustomers;

import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;

import java.util.List;

public class CustomerInformation {
	private int customerId;
	private String customerName;
	private String customerEhfAddress;
	/**
	 * Job names joined with commas by EhfCustomerTable.addExistingInformation; an empty string
	 * means the customer has no jobs.
	 */
	private String existingEHFJobs;
	/**
	 * Set to true only when the customer has no existing jobs. The user can then toggle it, and
	 * only rows left true get a job.
	 */
	private boolean addNewJob;
	/**
	 * Public and assigned directly by addExistingInformation, besides the setter.
	 */
	public List<ExportJob> exportJobs;

	/**
	 * Used as the prototype row passed to the BeanTable constructor.
	 */
	public CustomerInformation() {
	}

	public CustomerInformation(int customerId, String customerName, String customerEhfAddress, String existingEHFJobs, boolean addNewJob) {
		super();
		this.customerId = customerId;
		this.customerName = customerName;
		this.customerEhfAddress = customerEhfAddress;
		this.existingEHFJobs = existingEHFJobs;
		this.addNewJob = addNewJob;
	}

	public boolean isAddNewJob() {
		return addNewJob;
	}

	public void setAddNewJob(boolean addNewJob) {
		this.addNewJob = addNewJob;
	}

	public String getCustomerEhfAddress() {
		return customerEhfAddress;
	}

	public void setCustomerEhfAddress(String customerEhfAddress) {
		this.customerEhfAddress = customerEhfAddress;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getExistingEHFJobs() {
		return existingEHFJobs;
	}

	public void setExistingEHFJobs(String existingEHFJobs) {
		this.existingEHFJobs = existingEHFJobs;
	}

	public List<ExportJob> getExportJobs() {
		return exportJobs;
	}

	public void setExportJobs(List<ExportJob> exportJobs) {
		this.exportJobs = exportJobs;
	}
}
