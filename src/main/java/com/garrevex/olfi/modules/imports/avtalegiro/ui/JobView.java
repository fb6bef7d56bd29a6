package com.garrevex.olfi.modules.imports.avtalegiro.ui;

import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;

/**
 * What one line of an AvtaleGiro return file does to a customer's AvtaleGiro job: the job after
 * the change, whether it is created or deleted, whether the customer wants a notice from the bank,
 * and a message for the user.
 */
public class JobView {
	/**
	 * Fields are null or false until set. Error rows set only kid and message, so a null customer
	 * number marks a row that is never carried out.
	 */
	private String kid;
	private String customerid;
	private String customername;
	private String message;
	private boolean creation;
	private boolean deletion;
	private boolean changemessage;
	/**
	 * A row that is not a deletion is carried out only when this is set.
	 */
	private ExportJob associatedJob;

	public String getKid() {
		return kid;
	}

	public void setKid(String kid) {
		this.kid = kid;
	}

	public String getCustomerid() {
		return customerid;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public String getCustomername() {
		return customername;
	}

	public void setCustomername(String customername) {
		this.customername = customername;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isCreation() {
		return creation;
	}

	public void setCreation(boolean creation) {
		this.creation = creation;
	}

	public boolean isDeletion() {
		return deletion;
	}

	public void setDeletion(boolean deletion) {
		this.deletion = deletion;
	}

	public boolean isChangemessage() {
		return changemessage;
	}

	public void setChangemessage(boolean changemessage) {
		this.changemessage = changemessage;
	}

	public ExportJob getAssociatedJob() {
		return associatedJob;
	}

	public void setAssociatedJob(ExportJob associatedJob) {
		this.associatedJob = associatedJob;
	}
}
