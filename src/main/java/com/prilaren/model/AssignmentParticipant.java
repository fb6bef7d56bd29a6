/*
 * Holds one assignment participant record as a mutable bean. Three fields have chained fluent
 * setters, and every field has a plain get/set pair. Only updateInfoExt carries a Gson
 * @SerializedName, so its JSON key is "UpdateInfoExt"; the other fields are named by Gson's field
 * naming policy. equals, hashCode and toString read only EmployeeIDExt, AutoStatus and
 * updateInfoExt, so instances that differ only in ids, times, flags or rowVer compare equal and
 * print alike.
 */
package com.prilaren.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Objects;

public class AssignmentParticipant {

    private String EmployeeIDExt = null;
    private BigDecimal AutoStatus = null;
    private String AssignmentParticipantIDExt=null;
    private String AssignmentIDExt=null;
    private Integer AssignmentID = null;
    private Integer AssignmentParticipantID=null;
    private Integer EmployeeID=null;
    private String RegTime=null;
    private String RegEmployeeIDExt=null;
    /**
     * ShowRecord starts as false rather than null, so a new instance reports false until a value
     * is set.
     */
    private Boolean ShowRecord=false;
    private String WorkProcess=null;
    private Integer rowVer=null;


  /**
   * Assigns the value and returns this so that calls can chain, e.g. new
   * AssignmentParticipant().employeeIDExt("E1").autoStatus(BigDecimal.ONE) yields one configured
   * instance.
   */
  public AssignmentParticipant employeeIDExt(String EmployeeIDExt) {

    this.EmployeeIDExt = EmployeeIDExt;
    return this;
  }

  public String getEmployeeIDExt() {
    return EmployeeIDExt;
  }
  public void setEmployeeIDExt(String EmployeeIDExt) {
    this.EmployeeIDExt = EmployeeIDExt;
  }

  public AssignmentParticipant autoStatus(BigDecimal AutoStatus) {

    this.AutoStatus = AutoStatus;
    return this;
  }

  public BigDecimal getAutoStatus() {
    return AutoStatus;
  }
  public void setAutoStatus(BigDecimal AutoStatus) {
    this.AutoStatus = AutoStatus;
  }

  /**
   * A primitive int defaulting to 0, so it can never be null, unlike the boxed fields above.
   */
  @SerializedName("UpdateInfoExt")
  private int updateInfoExt=0;

  public AssignmentParticipant updateInfoExt(int updateInfoExt) {
    this.updateInfoExt = updateInfoExt;
    return this;
  }

  public int getUpdateInfoExt() {
    return updateInfoExt;
  }
  public void setUpdateInfoExt(int updateInfoExt) {
    this.updateInfoExt = updateInfoExt;
  }

  public String getAssignmentParticipantIDExt() {
    return AssignmentParticipantIDExt;
  }

  public void setAssignmentParticipantIDExt(String AssignmentParticipantIDExt) { this.AssignmentParticipantIDExt = AssignmentParticipantIDExt; }

  public String getAssignmentIDExt() {
    return AssignmentIDExt;
  }

  public void setAssignmentIDExt(String AssignmentIDExt) { this.AssignmentIDExt = AssignmentIDExt; }

  public Integer getAssignmentID() {
    return AssignmentID;
  }

  public void setAssignmentID(Integer AssignmentID) { this.AssignmentID = AssignmentID; }

  public Integer getAssignmentParticipantID() {
    return AssignmentParticipantID;
  }

  public void setAssignmentParticipantID(Integer AssignmentParticipantID) {
    this.AssignmentParticipantID = AssignmentParticipantID; }

  public Integer getEmployeeID() {
    return EmployeeID;
  }

  public void setEmployeeID(Integer EmployeeID) { this.EmployeeID = EmployeeID; }

  public String getRegTime() {
    return RegTime;
  }

  public void setRegTime(String RegTime) { this.RegTime = RegTime; }

  public String getRegEmployeeIDExt() {
    return RegEmployeeIDExt;
  }

  public void setRegEmployeeIDExt(String RegEmployeeIDExt) { this.RegEmployeeIDExt = RegEmployeeIDExt; }
  public Boolean getShowRecord() { return ShowRecord; }

  public void setShowRecord(Boolean ShowRecord) { this.ShowRecord = ShowRecord;}
  public String getWorkProcess() { return WorkProcess; }
  public void setWorkProcess(String WorkProcess) { this.WorkProcess = WorkProcess;}
  /**
   * rowVer is not read by equals, hashCode or toString, so changing it leaves equality and hashing
   * untouched.
   */
  public Integer getRowVer() {
    return rowVer;
  }
   public void setRowVer(Integer rowVer) {
     this.rowVer = rowVer;
   }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AssignmentParticipant AssignmentParticipant = (AssignmentParticipant) o;
    // Equality covers just these three fields, matched one to one with hashCode below;
    // Objects.equals treats two nulls as equal.
    return Objects.equals(this.EmployeeIDExt, AssignmentParticipant.EmployeeIDExt) &&
        Objects.equals(this.AutoStatus, AssignmentParticipant.AutoStatus) &&
        Objects.equals(this.updateInfoExt, AssignmentParticipant.updateInfoExt);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal objects share a hash; adding a
    // field to one method but not the other breaks lookups in HashMap or HashSet.
    return Objects.hash(EmployeeIDExt, AutoStatus, updateInfoExt);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AssignmentParticipant {\n");
    
    // Prints only the three fields used by equals, so the output does not show ids or rowVer.
    sb.append("    employeeIDExt: ").append(toIndentedString(EmployeeIDExt)).append("\n");
    sb.append("    autoStatus: ").append(toIndentedString(AutoStatus)).append("\n");
    sb.append("    updateInfoExt: ").append(toIndentedString(updateInfoExt)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every continuation line by four spaces so nested values line up, e.g. "a\nb" becomes
    // "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
