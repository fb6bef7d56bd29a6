/*
 * Holds the values the new company wizard collects: the database server login and database name,
 * project number, group and type, accountant, responsible, template client, customer, and bank
 * name and account name. It is a plain holder with no checks, so each value is exactly what the
 * last setter stored. The object fields start as null and the int and boolean fields as 0 and
 * false until set.
 */
package com.garrevex.olfi.modules.agency.ui.wizard.newcompany;

import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;

public class NewCompanyModel {
    private String accountant;
    private String bankAccountName;
    private String bankName;
    /**
     * Held as the whole customer object, unlike the accountant and responsible, which are kept as
     * strings.
     */
    private com.garrevex.dataObjects.kundeObject customer;
    private String databaseHost;
    private String databaseName;
    /**
     * Kept as the plain string the setter receives. Nothing here encrypts it.
     */
    private String databasePassword;
    private String databaseUser;
    /**
     * Kept as an int, so a group that was never chosen reads as 0, and 0 cannot be told apart from
     * a stored 0.
     */
    private int projectGroup;
    private String projectNo;
    /**
     * Like projectGroup, this defaults to 0 until set.
     */
    private int projectType;
    /**
     * The accessors for this field are getResonsible and setResonsible.
     */
    private String resonsible;
    /**
     * The template client is kept as a work list entry, not as an id.
     */
    private AgencyWorkListDisplayModel templatedatabase;
    private boolean exportUsers;
    /**
     * Starts false, so automatic connection stays on unless a page sets this.
     */
    private boolean noAutoConnect;

    public String getAccountant() {
        return accountant;
    }

    public void setAccountant(String accountant) {
        this.accountant = accountant;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public com.garrevex.dataObjects.kundeObject getCustomer() {
        return customer;
    }

    public void setCustomer(com.garrevex.dataObjects.kundeObject customer) {
        this.customer = customer;
    }

    public String getDatabaseHost() {
        return databaseHost;
    }

    public void setDatabaseHost(String databaseHost) {
        this.databaseHost = databaseHost;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getDatabasePassword() {
        return databasePassword;
    }

    public void setDatabasePassword(String databasePassword) {
        this.databasePassword = databasePassword;
    }

    public String getDatabaseUser() {
        return databaseUser;
    }

    public void setDatabaseUser(String databaseUser) {
        this.databaseUser = databaseUser;
    }

    public int getProjectGroup() {
        return projectGroup;
    }

    public void setProjectGroup(int projectGroup) {
        this.projectGroup = projectGroup;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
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

    public boolean isNoAutoConnect() {
        return noAutoConnect;
    }

    public void setNoAutoConnect(boolean noAutoConnect) {
        this.noAutoConnect = noAutoConnect;
    }

}
