/*
 * Holds one filled-in checklist of an order as a Gson bean. getSjekklisteVedleggListByHodeid reads
 * these by OwnerIDExt. saveSjekkliste posts one back to /api/assignmentqualitycontrol/save, a path
 * built from the lowercased class name. The field names are the JSON keys, and unset boxed fields
 * are left out of the posted JSON.
 */
package com.prilaren.model;

import java.math.BigDecimal;

/**
 * A filled in checklist (quality control) of an assignment in PrilaRen.
 */
public class AssignmentQualityControl {

    private Integer assignmentQualityControlID;
    private String assignmentQualityControlIDExt;
    private String assignmentQualityControlDescription;
    private String ownerIDExt;
    private Integer qualityControlID;
    private String qualityControlIDExt;
    private String regEmployeeIDExt;
    /**
     * A BigDecimal, so setting it to null drops the key from the posted JSON rather than sending
     * 0.
     */
    private BigDecimal updateInfoExt;

    public Integer getAssignmentQualityControlID() {
        return assignmentQualityControlID;
    }

    public String getAssignmentQualityControlIDExt() {
        return assignmentQualityControlIDExt;
    }

    public void setAssignmentQualityControlIDExt(String assignmentQualityControlIDExt) {
        this.assignmentQualityControlIDExt = assignmentQualityControlIDExt;
    }

    public String getAssignmentQualityControlDescription() {
        return assignmentQualityControlDescription;
    }

    public String getOwnerIDExt() {
        return ownerIDExt;
    }

    public Integer getQualityControlID() {
        return qualityControlID;
    }

    public String getQualityControlIDExt() {
        return qualityControlIDExt;
    }

    public void setQualityControlIDExt(String qualityControlIDExt) {
        this.qualityControlIDExt = qualityControlIDExt;
    }

    public String getRegEmployeeIDExt() {
        return regEmployeeIDExt;
    }

    public void setUpdateInfoExt(BigDecimal updateInfoExt) {
        this.updateInfoExt = updateInfoExt;
    }
}
