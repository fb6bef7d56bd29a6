/*
 * Holds one parsed row of a semicolon-separated hour export as text. HolteHoursImportDialog
 * creates one instance per data row, fills it column by column and passes it to HolteUtils for
 * status checks and posting. Each value is stored exactly as read, with double quotes stripped, so
 * no date, number or flag is parsed here. Every field starts null, and the setters accept any
 * value, including null and empty strings.
 */
package com.garrevex.olfi.modules.project.holte;

/**
 * 
 * CompanyId;UserId;UserNumber;UserFirstName;UserLastName;ProjectId;ProjectName;ProjectNumber;ActivityId;ActivityTemplateId;ActivityName;RegDate;IsHours;IsSalaryBased;IsInvoicable;RegisteredHours;IntarnalRate;ExternalRate;Comments;CostName;CostDescription;CostQuantity;CostUnitId;UnitNameEng;UnitSymbolEng;UnitNameNo;UnitSymbolNo;SalaryCategory;UserFullName;Month;
 *
 */
public class HolteHourModel {

    /**
     * Not one of the file's columns: the import dialog fills it with its running count of
     * non-blank lines, so the first data row after the header gets "2".
     */
    private String id;
    /**
     * Fields CompanyId through Month follow the column order in the class comment; the dialog
     * fills them from split indexes 0 to 29, so a new column must keep that order in step.
     */
    private String CompanyId;
    private String UserId;
    private String UserNumber;
    private String UserFirstName;
    private String UserLastName;
    private String ProjectId;
    private String ProjectName;
    private String ProjectNumber;
    private String ActivityId;
    private String ActivityTemplateId;
    private String ActivityName;
    /**
     * Kept as the raw text from the file; any date format has to be handled by whoever reads it.
     */
    private String RegDate;
    /**
     * IsHours, IsSalaryBased and IsInvoicable hold the flag text as written in the file, not
     * booleans.
     */
    private String IsHours;
    private String IsSalaryBased;
    private String IsInvoicable;
    /**
     * Kept as text, so any conversion to a number has to happen where the value is used; the
     * dialog only shows it in its correction prompt.
     */
    private String RegisteredHours;
    private String IntarnalRate;
    private String ExternalRate;
    private String Comments;
    private String CostName;
    private String CostDescription;
    private String CostQuantity;
    private String CostUnitId;
    private String UnitNameEng;
    private String UnitSymbolEng;
    private String UnitNameNo;
    private String UnitSymbolNo;
    private String SalaryCategory;
    private String UserFullName;
    private String Month;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String CompanyId) {
        this.CompanyId = CompanyId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    /**
     * The dialog uses this value, not UserId, when it names a missing employee in its prompts.
     */
    public String getUserNumber() {
        return UserNumber;
    }

    public void setUserNumber(String UserNumber) {
        this.UserNumber = UserNumber;
    }

    public String getUserFirstName() {
        return UserFirstName;
    }

    public void setUserFirstName(String UserFirstName) {
        this.UserFirstName = UserFirstName;
    }

    public String getUserLastName() {
        return UserLastName;
    }

    public void setUserLastName(String UserLastName) {
        this.UserLastName = UserLastName;
    }

    public String getProjectId() {
        return ProjectId;
    }

    /**
     * The dialog can overwrite this with the id of the project the user picks in the correction
     * prompt, so after that the value may no longer match the file.
     */
    public void setProjectId(String ProjectId) {
        this.ProjectId = ProjectId;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    /**
     * The dialog passes this to the activity chooser and prefills it as the id of a new project
     * when the user creates one from the correction prompt.
     */
    public String getProjectNumber() {
        return ProjectNumber;
    }

    public void setProjectNumber(String ProjectNumber) {
        this.ProjectNumber = ProjectNumber;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String ActivityId) {
        this.ActivityId = ActivityId;
    }

    public String getActivityTemplateId() {
        return ActivityTemplateId;
    }

    public void setActivityTemplateId(String ActivityTemplateId) {
        this.ActivityTemplateId = ActivityTemplateId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String ActivityName) {
        this.ActivityName = ActivityName;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String RegDate) {
        this.RegDate = RegDate;
    }

    public String getIsHours() {
        return IsHours;
    }

    public void setIsHours(String IsHours) {
        this.IsHours = IsHours;
    }

    public String getIsSalaryBased() {
        return IsSalaryBased;
    }

    public void setIsSalaryBased(String IsSalaryBased) {
        this.IsSalaryBased = IsSalaryBased;
    }

    public String getIsInvoicable() {
        return IsInvoicable;
    }

    public void setIsInvoicable(String IsInvoicable) {
        this.IsInvoicable = IsInvoicable;
    }

    public String getRegisteredHours() {
        return RegisteredHours;
    }

    public void setRegisteredHours(String RegisteredHours) {
        this.RegisteredHours = RegisteredHours;
    }

    public String getIntarnalRate() {
        return IntarnalRate;
    }

    public void setIntarnalRate(String IntarnalRate) {
        this.IntarnalRate = IntarnalRate;
    }

    public String getExternalRate() {
        return ExternalRate;
    }

    public void setExternalRate(String ExternalRate) {
        this.ExternalRate = ExternalRate;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String Comments) {
        this.Comments = Comments;
    }

    public String getCostName() {
        return CostName;
    }

    public void setCostName(String CostName) {
        this.CostName = CostName;
    }

    public String getCostDescription() {
        return CostDescription;
    }

    public void setCostDescription(String CostDescription) {
        this.CostDescription = CostDescription;
    }

    public String getCostQuantity() {
        return CostQuantity;
    }

    public void setCostQuantity(String CostQuantity) {
        this.CostQuantity = CostQuantity;
    }

    public String getCostUnitId() {
        return CostUnitId;
    }

    public void setCostUnitId(String CostUnitId) {
        this.CostUnitId = CostUnitId;
    }

    public String getUnitNameEng() {
        return UnitNameEng;
    }

    public void setUnitNameEng(String UnitNameEng) {
        this.UnitNameEng = UnitNameEng;
    }

    public String getUnitSymbolEng() {
        return UnitSymbolEng;
    }

    public void setUnitSymbolEng(String UnitSymbolEng) {
        this.UnitSymbolEng = UnitSymbolEng;
    }

    public String getUnitNameNo() {
        return UnitNameNo;
    }

    public void setUnitNameNo(String UnitNameNo) {
        this.UnitNameNo = UnitNameNo;
    }

    public String getUnitSymbolNo() {
        return UnitSymbolNo;
    }

    public void setUnitSymbolNo(String UnitSymbolNo) {
        this.UnitSymbolNo = UnitSymbolNo;
    }

    /**
     * Shown in the dialog's message when the payment type cannot be found and in the correction
     * prompt's line summary.
     */
    public String getSalaryCategory() {
        return SalaryCategory;
    }

    public void setSalaryCategory(String SalaryCategory) {
        this.SalaryCategory = SalaryCategory;
    }

    public String getUserFullName() {
        return UserFullName;
    }

    public void setUserFullName(String UserFullName) {
        this.UserFullName = UserFullName;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String Month) {
        this.Month = Month;
    }
}
