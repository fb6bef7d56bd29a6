/*
 * Plain mutable holder for SQL connection settings (address, user, password, database) and project
 * and client linking values, with one unvalidated getter and setter per field, so any field stays
 * at its Java default until set.
 */
package com.garrevex.olfi.modules.agency.ui.clienteditor;

/**
 * Model for å linke klienter i byrå modulen
 */
public class ClientLinkerModel {

    /**
     * The four sql* strings start as null and are stored exactly as given, so a caller that builds
     * a connection from them must check that each one has been set.
     */
    private String sqlAddress;
    private String sqlUser;
    private String sqlPassword;
    private String sqlDb;
    /**
     * The project and person values are free strings with no format check; an empty string is
     * stored as is and is not turned into null.
     */
    private String projectId;
    private String projectName;
    private String accountant;
    private String responsible;
    /**
     * These ints default to 0 when the setter is never called, so 0 cannot tell "not chosen" apart
     * from a real value of zero.
     */
    private int projectGroup;
    private int projectType;
    private int customer;
    /**
     * Also defaults to 0 and is kept as given, with no check that the id exists.
     */
    private int templateClientId;
    /**
     * Defaults to false, so a fresh model has this flag off until setNoAutoConnect(true) is
     * called.
     */
    private boolean noAutoConnect;

    public String getSqlAddress() {
        return sqlAddress;
    }

    public void setSqlAddress(String sqlAddress) {
        this.sqlAddress = sqlAddress;
    }

    public String getSqlUser() {
        return sqlUser;
    }

    public void setSqlUser(String sqlUser) {
        this.sqlUser = sqlUser;
    }

    public String getSqlPassword() {
        return sqlPassword;
    }

    public void setSqlPassword(String sqlPassword) {
        this.sqlPassword = sqlPassword;
    }

    public String getSqlDb() {
        return sqlDb;
    }

    public void setSqlDb(String sqlDb) {
        this.sqlDb = sqlDb;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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

    public int getCustomer() {
        return customer;
    }

    public void setCustomer(int customer) {
        this.customer = customer;
    }

    public String getAccountant() {
        return accountant;
    }

    public void setAccountant(String accountant) {
        this.accountant = accountant;
    }

    public String getResponsible() {
        return responsible;
    }

    public void setResponsible(String responsible) {
        this.responsible = responsible;
    }

    public int getTemplateClientId() {
        return templateClientId;
    }

    public void setTemplateClientId(int templateClientId) {
        this.templateClientId = templateClientId;
    }

    public boolean isNoAutoConnect() {
        return noAutoConnect;
    }

    public void setNoAutoConnect(boolean noAutoConnect) {
        this.noAutoConnect = noAutoConnect;
    }

}
