/*
 * ImportWrapper subclass that also holds our own company as a Company, which stays null until it
 * is set.
 */
package com.garrevex.olfi.modules.importer.datawrappers;

public class ExportWrapper extends ImportWrapper{
    private Company ourCompany = null;

    public Company getOurCompany() {
        return ourCompany;
    }

    public void setOurCompany(Company ourCompany) {
        this.ourCompany = ourCompany;
    }
}
