/*
 * Holds the selections made in the sync wizard: the chosen users, one row list per category, and
 * the two dimension names. All lists are final and created empty, and the getters return the live
 * lists. Pages therefore fill them in place, and WizandModelUtil later reads those same instances
 * to build the sync data.
 */
package com.garrevex.olfi.modules.timer.android.ui.wizard;

import com.garrevex.gui.components.ztable.tablemodel.SelectIDNameRow;
import com.garrevex.olfi.modules.timer.android.AndroidUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper object to store all page data selected in the sync wizard.
 */
public class WizardModel {

	/**
	 * Users to receive the generated data; WizandModelUtil queues one save task per entry.
	 */
	private final List<AndroidUser> users = new ArrayList<AndroidUser>();

	private final List<SelectIDNameRow<Integer>> customers = new ArrayList<SelectIDNameRow<Integer>>();
	private final List<SelectIDNameRow<String>> departments = new ArrayList<SelectIDNameRow<String>>();
	private final List<SelectIDNameRow<String>> dimensionOne = new ArrayList<SelectIDNameRow<String>>();
	private final List<SelectIDNameRow<String>> dimensionTwo = new ArrayList<SelectIDNameRow<String>>();
	private final List<SelectIDNameRow<Integer>> orders = new ArrayList<SelectIDNameRow<Integer>>();
	private final List<SelectIDNameRow<String>> paymentArts = new ArrayList<SelectIDNameRow<String>>();
	private final List<SelectIDNameRow<String>> projects = new ArrayList<SelectIDNameRow<String>>();

	/**
	 * Both names stay null until a page sets them.
	 */
	private String dimensionOneName = null;
	private String dimensionTwoName = null;

	public WizardModel() {

	}

	public List<SelectIDNameRow<Integer>> getCustomers() {
		return customers;
	}

	public List<SelectIDNameRow<String>> getDepartments() {
		return departments;
	}

	public List<SelectIDNameRow<String>> getDimensionOne() {
		return dimensionOne;
	}

	public List<SelectIDNameRow<String>> getDimensionTwo() {
		return dimensionTwo;
	}

	public List<SelectIDNameRow<Integer>> getOrders() {
		return orders;
	}

	public List<SelectIDNameRow<String>> getPaymentArts() {
		return paymentArts;
	}

	public List<SelectIDNameRow<String>> getProjects() {
		return projects;
	}

	public List<AndroidUser> getUsers() {
		return users;
	}

	public String getDimensionOneName() {
		return dimensionOneName;
	}

	public void setDimensionOneName(final String dimensionOneName) {
		this.dimensionOneName = dimensionOneName;
	}

	public String getDimensionTwoName() {
		return dimensionTwoName;
	}

	public void setDimensionTwoName(final String dimensionTwoName) {
		this.dimensionTwoName = dimensionTwoName;
	}

  /**
   * Requires at least one user; with an empty list, ArrayList.get(0) throws
   * IndexOutOfBoundsException.
   */
  public String getFirstUserAndroidId() {

		return users.get(0).getUserAndroidID();
	}
}
