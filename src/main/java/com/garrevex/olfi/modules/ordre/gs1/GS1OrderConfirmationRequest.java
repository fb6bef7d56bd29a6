/*
 * Bundles an EdiOrder with the user, company and license information that go with it, as a plain
 * mutable bean whose fields start null and change only through their setters.
 */
package com.garrevex.olfi.modules.ordre.gs1;

import com.garrevex.core.client.CompanyInformation;
import com.garrevex.core.client.LicenseDescriptor;
import com.garrevex.core.client.UserInformation;
import com.garrevex.core.client.converter.EdiOrder;

public class GS1OrderConfirmationRequest {

    private UserInformation user;
    private CompanyInformation company;
    private LicenseDescriptor license;
    /**
     * The setters accept null and do no checks, so a request can be passed on with any of the four
     * fields unset.
     */
    private EdiOrder orderToConvert;

    public CompanyInformation getCompany() {
        return company;
    }

    public void setCompany(CompanyInformation company) {
        this.company = company;
    }

    public LicenseDescriptor getLicense() {
        return license;
    }

    public void setLicense(LicenseDescriptor license) {
        this.license = license;
    }

    public EdiOrder getOrderToConvert() {
        return orderToConvert;
    }

    public void setOrderToConvert(EdiOrder orderToConvert) {
        this.orderToConvert = orderToConvert;
    }

    public UserInformation getUser() {
        return user;
    }

    public void setUser(UserInformation user) {
        this.user = user;
    }
}
