/*
 * Stand-in for no.smartdok.TimelisteItem, a data type of the generated SmartDok SOAP client, which
 * no registry serves. Hours registered in SmartDok.
 */
package no.smartdok;

import java.math.BigDecimal;
import javax.xml.datatype.XMLGregorianCalendar;

public class TimelisteItem {
    private int workHourID;
    private String employeeNo;
    private String comment;
    private XMLGregorianCalendar date;
    private Integer departmentIDHours;
    private Integer equipmentId;
    private BigDecimal netHours;
    private BigDecimal ordinaryHoursFrom;
    private int projectID;
    private String projectNo;
    private String projectName;
    private Integer subProjectID;
    private String subProjectNo;
    private String subProjectName;
    private Integer wageId;
    private String wageCode;
    private String workDescriptionCode;
    private boolean diet;
    private boolean unitAddition;
    private boolean wageAddition;
    private Boolean invoiced;

    public int getWorkHourID() {
        return workHourID;
    }

    public void setWorkHourID(int workHourID) {
        this.workHourID = workHourID;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public XMLGregorianCalendar getDate() {
        return date;
    }

    public void setDate(XMLGregorianCalendar date) {
        this.date = date;
    }

    public Integer getDepartmentIDHours() {
        return departmentIDHours;
    }

    public void setDepartmentIDHours(Integer departmentIDHours) {
        this.departmentIDHours = departmentIDHours;
    }

    public Integer getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(Integer equipmentId) {
        this.equipmentId = equipmentId;
    }

    public BigDecimal getNetHours() {
        return netHours;
    }

    public void setNetHours(BigDecimal netHours) {
        this.netHours = netHours;
    }

    public BigDecimal getOrdinaryHoursFrom() {
        return ordinaryHoursFrom;
    }

    public void setOrdinaryHoursFrom(BigDecimal ordinaryHoursFrom) {
        this.ordinaryHoursFrom = ordinaryHoursFrom;
    }

    public int getProjectID() {
        return projectID;
    }

    public void setProjectID(int projectID) {
        this.projectID = projectID;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public Integer getSubProjectID() {
        return subProjectID;
    }

    public void setSubProjectID(Integer subProjectID) {
        this.subProjectID = subProjectID;
    }

    public String getSubProjectNo() {
        return subProjectNo;
    }

    public void setSubProjectNo(String subProjectNo) {
        this.subProjectNo = subProjectNo;
    }

    public String getSubProjectName() {
        return subProjectName;
    }

    public void setSubProjectName(String subProjectName) {
        this.subProjectName = subProjectName;
    }

    public Integer getWageId() {
        return wageId;
    }

    public void setWageId(Integer wageId) {
        this.wageId = wageId;
    }

    public String getWageCode() {
        return wageCode;
    }

    public void setWageCode(String wageCode) {
        this.wageCode = wageCode;
    }

    public String getWorkDescriptionCode() {
        return workDescriptionCode;
    }

    public void setWorkDescriptionCode(String workDescriptionCode) {
        this.workDescriptionCode = workDescriptionCode;
    }

    public boolean isDiet() {
        return diet;
    }

    public void setDiet(boolean diet) {
        this.diet = diet;
    }

    public boolean isUnitAddition() {
        return unitAddition;
    }

    public void setUnitAddition(boolean unitAddition) {
        this.unitAddition = unitAddition;
    }

    public boolean isWageAddition() {
        return wageAddition;
    }

    public void setWageAddition(boolean wageAddition) {
        this.wageAddition = wageAddition;
    }

    public Boolean isInvoiced() {
        return invoiced;
    }

    public void setInvoiced(Boolean invoiced) {
        this.invoiced = invoiced;
    }
}
