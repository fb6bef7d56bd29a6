/*
 * One line item of an inbound invoice attestation: tax code, amount excluding tax, account,
 * activity, asset, department and project ids, two default dimension ids, remarks, active flag,
 * volume, and an untyped list of floor particulars. Only the tax code and amount have getters; the
 * other scalars are set-only, and the list is reached through its lazy getter.
 */
package com.garrevex.web.client.invoice;

import java.util.ArrayList;
import java.util.List;

public class InboundInvoiceAttestationLineItemDTO extends BaseDTO {
    /**
     * Typed as List<Object>, so elements carry no compile-time type and callers must cast when
     * reading.
     */
    private List<Object> floorParticulars;
    private String taxCode;
    private double totalExcTax;
    private Long accountId;
    private Long activityId;
    private Long assetsId;
    private Long defaultDimension1Id;
    private Long defaultDimension2Id;
    private Long departmentId;
    private Boolean isActive;
    private Long projectId;
    private String remarks;
    /**
     * Whole units as an int, unlike the Double volume kept in
     * InboundInvoiceAttestationLineItemLog.
     */
    private int volume;

    /**
     * Returns the same live list on each call, creating it once when null.
     */
    public List<Object> getFloorParticulars() {
        if (floorParticulars == null) {
            floorParticulars = new ArrayList<Object>();
        }
        return floorParticulars;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public double getTotalExcTax() {
        return totalExcTax;
    }

    public void setTotalExcTax(double totalExcTax) {
        this.totalExcTax = totalExcTax;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setAssetsId(Long assetsId) {
        this.assetsId = assetsId;
    }

    public void setDefaultDimension1Id(Long defaultDimension1Id) {
        this.defaultDimension1Id = defaultDimension1Id;
    }

    public void setDefaultDimension2Id(Long defaultDimension2Id) {
        this.defaultDimension2Id = defaultDimension2Id;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

}
