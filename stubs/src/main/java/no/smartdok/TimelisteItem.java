/*
 * Stand-in for no.smartdok.TimelisteItem, a data type of the generated SmartDok SOAP client, which
 * no registry serves. Hours registered in SmartDok.
 */
package no.smartdok;

import java.math.BigDecimal;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Holds one row of registered work hours, but this stub has no constructor or setters, so nothing
 * here sets its fields and each getter returns its Java default: 0, false or null.
 */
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

    public String getEmployeeNo() {
        return employeeNo;
    }

    public String getComment() {
        return comment;
    }

    public XMLGregorianCalendar getDate() {
        return date;
    }

    public Integer getDepartmentIDHours() {
        return departmentIDHours;
    }

    public Integer getEquipmentId() {
        return equipmentId;
    }

    public BigDecimal getNetHours() {
        return netHours;
    }

    public BigDecimal getOrdinaryHoursFrom() {
        return ordinaryHoursFrom;
    }

    public int getProjectID() {
        return projectID;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public String getProjectName() {
        return projectName;
    }

    public Integer getSubProjectID() {
        return subProjectID;
    }

    public String getSubProjectNo() {
        return subProjectNo;
    }

    public String getSubProjectName() {
        return subProjectName;
    }

    public Integer getWageId() {
        return wageId;
    }

    public String getWageCode() {
        return wageCode;
    }

    public String getWorkDescriptionCode() {
        return workDescriptionCode;
    }

    public boolean isDiet() {
        return diet;
    }

    public boolean isUnitAddition() {
        return unitAddition;
    }

    public boolean isWageAddition() {
        return wageAddition;
    }

    public Boolean isInvoiced() {
        return invoiced;
    }
}
