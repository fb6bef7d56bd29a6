package com.garrevex.olfi.modules.project.reports.offer;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One line of an offer: the project, a section, an activity or a merchandise line (type), written
 * to the offer's XML. Amounts ending in '_' are the budget amounts the sum is built from; the
 * properties starting with '_' are set on merchandise lines only.
 */
public class ProjectDetailsNode {

    private String type;
    private String generatedId;
    private int sortingKey;
    private Date startDate;
    private Date endDate;
    private String projectId;
    private String sectionId;
    private String activityId;
    private String name;
    private String projectName;
    private String sectionName;
    private String activityName;
    private String note;
    private BigDecimal sum;
    private BigDecimal materialAmount_;
    private BigDecimal divMaterialAmount_;
    private BigDecimal divHourAmount_;
    private BigDecimal childAmount_;
    private BigDecimal childAmountAddition_;
    private String _MerchandiseId;
    private BigDecimal _UnitCount;
    private BigDecimal _UnitDiscount;
    private BigDecimal _UnitPrice;
    private BigDecimal _VatPercent;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGeneratedId() {
        return generatedId;
    }

    public void setGeneratedId(String generatedId) {
        this.generatedId = generatedId;
    }

    public int getSortingKey() {
        return sortingKey;
    }

    public void setSortingKey(int sortingKey) {
        this.sortingKey = sortingKey;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }

    public BigDecimal getMaterialAmount_() {
        return materialAmount_;
    }

    public void setMaterialAmount_(BigDecimal materialAmount_) {
        this.materialAmount_ = materialAmount_;
    }

    public BigDecimal getDivMaterialAmount_() {
        return divMaterialAmount_;
    }

    public void setDivMaterialAmount_(BigDecimal divMaterialAmount_) {
        this.divMaterialAmount_ = divMaterialAmount_;
    }

    public BigDecimal getDivHourAmount_() {
        return divHourAmount_;
    }

    public void setDivHourAmount_(BigDecimal divHourAmount_) {
        this.divHourAmount_ = divHourAmount_;
    }

    public BigDecimal getChildAmount_() {
        return childAmount_;
    }

    public void setChildAmount_(BigDecimal childAmount_) {
        this.childAmount_ = childAmount_;
    }

    public BigDecimal getChildAmountAddition_() {
        return childAmountAddition_;
    }

    public void setChildAmountAddition_(BigDecimal childAmountAddition_) {
        this.childAmountAddition_ = childAmountAddition_;
    }

    public String get_MerchandiseId() {
        return _MerchandiseId;
    }

    public void set_MerchandiseId(String _MerchandiseId) {
        this._MerchandiseId = _MerchandiseId;
    }

    public BigDecimal get_UnitCount() {
        return _UnitCount;
    }

    public void set_UnitCount(BigDecimal _UnitCount) {
        this._UnitCount = _UnitCount;
    }

    public BigDecimal get_UnitDiscount() {
        return _UnitDiscount;
    }

    public void set_UnitDiscount(BigDecimal _UnitDiscount) {
        this._UnitDiscount = _UnitDiscount;
    }

    public BigDecimal get_UnitPrice() {
        return _UnitPrice;
    }

    public void set_UnitPrice(BigDecimal _UnitPrice) {
        this._UnitPrice = _UnitPrice;
    }

    public BigDecimal get_VatPercent() {
        return _VatPercent;
    }

    public void set_VatPercent(BigDecimal _VatPercent) {
        this._VatPercent = _VatPercent;
    }
}
