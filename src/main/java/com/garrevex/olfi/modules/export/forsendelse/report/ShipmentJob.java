/*
 * Mutable bean for one row of the shipment report: job name and description, format type, delivery
 * method, recipient, customer id and name as strings, plus a reference to the export job itself.
 */
package com.garrevex.olfi.modules.export.forsendelse.report;

import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;

/**
 * A row of the shipment report.
 */
public class ShipmentJob {
	private String jobName;
	private String jobDescription;
	private String formatType;
	/**
	 * The field and its accessors share this spelling, so the bean property is named
	 * deliveryMetod.
	 */
	private String deliveryMetod;
	private String recipient;
	private String customerId;
	private String customerName;
	/**
	 * Kept beside the display strings, so a row can lead back to its export job. The strings are
	 * set separately and nothing here keeps them in sync with it.
	 */
	private ExportJob exportJob;

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobDescription() {
		return jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public String getFormatType() {
		return formatType;
	}

	public void setFormatType(String formatType) {
		this.formatType = formatType;
	}

	public String getDeliveryMetod() {
		return deliveryMetod;
	}

	public void setDeliveryMetod(String deliveryMetod) {
		this.deliveryMetod = deliveryMetod;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public ExportJob getExportJob() {
		return exportJob;
	}

	public void setExportJob(ExportJob exportJob) {
		this.exportJob = exportJob;
	}
}
