/*
 * Serializable bundle that pairs one voucher's data with the choice lists sent alongside it. Arts
 * and accounts are lists of Pair with an Integer first part and a String second part, while
 * departments and projects pair two Strings. Getters and setters hand out and store the list
 * references themselves, so changes made through a returned list show up in the wrapper.
 */
package com.garrevex.olfi.modules.voucherapproval.web.protocol.requests;

import com.garrevex.core.util.Pair;
import com.garrevex.olfi.modules.voucherdata.VoucherData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoucherDataWrapper implements Serializable {
	/**
	 * Serialization checks this fixed value, so a stream written under a different value fails to
	 * deserialize.
	 */
	private static final long serialVersionUID = 2435958929378317568L;
	/**
	 * Starts null until set, whereas each list starts empty and can be iterated without a null
	 * check.
	 */
	private VoucherData voucherData = null;

	private List<Pair<Integer, String>> availableArts = new ArrayList<Pair<Integer, String>>();
	private List<Pair<Integer, String>> availableAccounts = new ArrayList<Pair<Integer, String>>();
	private List<Pair<String, String>> availableDepartments = new ArrayList<Pair<String, String>>();
	private List<Pair<String, String>> availableProjects = new ArrayList<Pair<String, String>>();

	public List<Pair<Integer, String>> getAvailableAccounts() {
		return availableAccounts;
	}

	public void setAvailableAccounts(List<Pair<Integer, String>> availableAccounts) {
		this.availableAccounts = availableAccounts;
	}

	public List<Pair<Integer, String>> getAvailableArts() {
		return availableArts;
	}

	public void setAvailableArts(List<Pair<Integer, String>> availableArts) {
		this.availableArts = availableArts;
	}

	public List<Pair<String, String>> getAvailableDepartments() {
		return availableDepartments;
	}

	public void setAvailableDepartments(List<Pair<String, String>> availableDepartments) {
		this.availableDepartments = availableDepartments;
	}

	public List<Pair<String, String>> getAvailableProjects() {
		return availableProjects;
	}

	public void setAvailableProjects(List<Pair<String, String>> availableProjects) {
		this.availableProjects = availableProjects;
	}

	public VoucherData getVoucherData() {
		return voucherData;
	}

	public void setVoucherData(VoucherData voucherData) {
		this.voucherData = voucherData;
	}

}
