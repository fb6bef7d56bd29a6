/*
 * Read-only record of an attested line item: account number, activity, asset, department and
 * project ids, remarks, tax code, amount excluding tax, volume, and a list of Dimension floor
 * particulars.
 */
package com.garrevex.web.client.invoice;

import java.util.ArrayList;
import java.util.List;

public class InboundInvoiceAttestationLineItemLog extends BaseModel {
    private Integer accountNo;
    private Long activityId;
    private Long assetsId;
    private Long departmentId;
    private List<Dimension> floorParticulars;
    private Long projectId;
    private String remarks;
    private String taxCode;
    /**
     * Boxed Doubles, so an absent amount or volume reads null rather than 0.0; unboxing such a
     * null throws.
     */
    private Double totalExcTax;
    private Double volume;

    public Integer getAccountNo() {
        return accountNo;
    }

    public Long getActivityId() {
        return activityId;
    }

    public Long getAssetsId() {
        return assetsId;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    /**
     * Creates the list on first call when null.
     */
    public List<Dimension> getFloorParticulars() {
        if (floorParticulars == null) {
            floorParticulars = new ArrayList<Dimension>();
        }
        return floorParticulars;
    }

    public Long getProjectId() {
        return projectId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public Double getTotalExcTax() {
        return totalExcTax;
    }

    public Double getVolume() {
        return volume;
    }

}
