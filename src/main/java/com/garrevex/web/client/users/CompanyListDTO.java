/*
 * Summary row for a company list: id, name, organization number and accounting office and deleted
 * flags, all read-only. Both flags are primitive and read false when absent.
 */
package com.garrevex.web.client.users;

public class CompanyListDTO {
    private Long companyId;
    private String companyName;
    private String organizationNo;
    private boolean isAccountingOffice;
    private boolean isDeleted;

    public Long getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getOrganizationNo() {
        return organizationNo;
    }

    public boolean isIsAccountingOffice() {
        return isAccountingOffice;
    }

    public boolean isIsDeleted() {
        return isDeleted;
    }

}
