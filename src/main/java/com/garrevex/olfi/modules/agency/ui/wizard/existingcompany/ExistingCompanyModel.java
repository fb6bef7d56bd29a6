/*
 * Mutable bean that carries the wizard's answers between pages. Each page reads it in setModel and
 * writes only its own fields in saveToModel, and the wizard returns this same instance when
 * finished. Unset values keep Java defaults: null for references, 0 for the ints and false for the
 * flags.
 */
package com.garrevex.olfi.modules.agency.ui.wizard.existingcompany;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;

public class ExistingCompanyModel {
	private kundeObject customer;

	/**
	 * Ids of the chosen project group and type; ProjectPage stores 0 when the selection is missing
	 * or cannot be parsed as an integer.
	 */
	private int projectGroup;
	private int projectType;

	private String databaseHost;
	private String databaseUser;
	private String databasePassword;
	private String databaseName;

	/**
	 * Stays null until ProjectPage saves; ProjectPage.setModel treats null as the cue to save the
	 * customer and propose its id as the number.
	 */
	private String projectNo;

	/**
	 * Hold the selected ids, or null when the combo had no resolvable selection.
	 */
	private String accountant;
	private String resonsible;
	/**
	 * Item chosen in ProjectPage's TemplateCombo; it may be null when nothing is chosen.
	 */
	private AgencyWorkListDisplayModel templatedatabase;
	private boolean exportUsers = false;

	private boolean noAutoConnect = false;

	public kundeObject getCustomer() {
		return customer;
	}

	public void setCustomer(kundeObject customer) {
		this.customer = customer;
	}

	public int getProjectGroup() {
		return projectGroup;
	}

	public void setProjectGroup(int projectGroup) {
		this.projectGroup = projectGroup;
	}

	public int getProjectType() {
		return projectType;
	}

	public void setProjectType(int projectType) {
		this.projectType = projectType;
	}

	public String getDatabaseHost() {
		return databaseHost;
	}

	public void setDatabaseHost(String databaseHost) {
		this.databaseHost = databaseHost;
	}

	public String getDatabaseUser() {
		return databaseUser;
	}

	public void setDatabaseUser(String databaseUser) {
		this.databaseUser = databaseUser;
	}

	public String getDatabasePassword() {
		return databasePassword;
	}

	public void setDatabasePassword(String databasePassword) {
		this.databasePassword = databasePassword;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getProjectNo() {
		return projectNo;
	}

	public void setProjectNo(String projectNo) {
		this.projectNo = projectNo;
	}

	public String getAccountant() {
		return accountant;
	}

	public void setAccountant(String accountant) {
		this.accountant = accountant;
	}

	public String getResonsible() {
		return resonsible;
	}

	public void setResonsible(String resonsible) {
		this.resonsible = resonsible;
	}

	public AgencyWorkListDisplayModel getTemplatedatabase() {
		return templatedatabase;
	}

	public void setTemplatedatabase(AgencyWorkListDisplayModel templatedatabase) {
		this.templatedatabase = templatedatabase;
	}

	public boolean isExportUsers() {
		return exportUsers;
	}

	public void setExportUsers(boolean exportUsers) {
		this.exportUsers = exportUsers;
	}

	public boolean isNoAutoConnect() {
		return noAutoConnect;
	}

	public void setNoAutoConnect(boolean noAutoConnect) {
		this.noAutoConnect = noAutoConnect;
	}
}
