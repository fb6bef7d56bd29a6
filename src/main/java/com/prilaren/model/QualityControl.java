/*
 * Holds one quality-control record as a mutable value object that Gson maps to and from JSON under
 * the @SerializedName keys rather than the Java field names. Every field has a chaining setter
 * that returns this, a plain setter and a getter, so an instance can be built in one expression or
 * filled field by field. equals, hashCode and toString all walk the same thirteen fields. Equal
 * instances therefore share a hash code, and toString renders one field per line through
 * toIndentedString.
 */
package com.prilaren.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Objects;

public class QualityControl {
  /**
   * The serialized key, not the field name, is what Gson reads and writes. Renaming the field is
   * harmless to JSON, but changing this string stops existing payloads from filling it.
   */
  @SerializedName("QualityControlID")
  private Integer qualityControlID = null;

  @SerializedName("QualityControlIDExt")
  private String qualityControlIDExt = null;

  @SerializedName("GUID")
  private String GUID = null;

  @SerializedName("QualityControlDescription")
  private String qualityControlDescription = null;

  @SerializedName("QualityControlQuestion")
  private String qualityControlQuestion = null;

  /**
   * Numeric codes are BigDecimal, whose equals also compares scale. A value read as 1 and one read
   * as 1.0 make two otherwise identical instances unequal.
   */
  @SerializedName("SchemaType")
  private BigDecimal schemaType = null;

  @SerializedName("ReportType")
  private BigDecimal reportType = null;

  @SerializedName("Personal")
  private Boolean personal = null;

  @SerializedName("QualityControlActivated")
  private BigDecimal qualityControlActivated = null;

  @SerializedName("OnlyEmployeeInCharge")
  private Boolean onlyEmployeeInCharge = null;

  @SerializedName("ShowRecord")
  private Boolean showRecord = null;

  @SerializedName("UpdateInfoExt")
  private BigDecimal updateInfoExt = null;

  /**
   * Compared through Double.equals, so NaN matches NaN while 0.0 and -0.0 do not.
   */
  @SerializedName("XMLVersion")
  private Double xmLVersion = null;

  /**
   * Assigns and returns this same instance, so calls such as new
   * QualityControl().qualityControlID(5).personal(true) chain into one expression.
   */
  public QualityControl qualityControlID(Integer qualityControlID) {
    this.qualityControlID = qualityControlID;
    return this;
  }

  public Integer getQualityControlID() {
    return qualityControlID;
  }

  public void setQualityControlID(Integer qualityControlID) {
    this.qualityControlID = qualityControlID;
  }

  public QualityControl qualityControlIDExt(String qualityControlIDExt) {
    this.qualityControlIDExt = qualityControlIDExt;
    return this;
  }

  public String getQualityControlIDExt() {
    return qualityControlIDExt;
  }

  public void setQualityControlIDExt(String qualityControlIDExt) {
    this.qualityControlIDExt = qualityControlIDExt;
  }

  public QualityControl GUID(String GUID) {
    this.GUID = GUID;
    return this;
  }

  public String getGUID() {
    return GUID;
  }

  public void setGUID(String GUID) {
    this.GUID = GUID;
  }

  public QualityControl qualityControlDescription(String qualityControlDescription) {
    this.qualityControlDescription = qualityControlDescription;
    return this;
  }

  public String getQualityControlDescription() {
    return qualityControlDescription;
  }

  public void setQualityControlDescription(String qualityControlDescription) {
    this.qualityControlDescription = qualityControlDescription;
  }

  public QualityControl qualityControlQuestion(String qualityControlQuestion) {
    this.qualityControlQuestion = qualityControlQuestion;
    return this;
  }

  public String getQualityControlQuestion() {
    return qualityControlQuestion;
  }

  public void setQualityControlQuestion(String qualityControlQuestion) {
    this.qualityControlQuestion = qualityControlQuestion;
  }

  public QualityControl schemaType(BigDecimal schemaType) {
    this.schemaType = schemaType;
    return this;
  }

  public BigDecimal getSchemaType() {
    return schemaType;
  }

  public void setSchemaType(BigDecimal schemaType) {
    this.schemaType = schemaType;
  }

  public QualityControl reportType(BigDecimal reportType) {
    this.reportType = reportType;
    return this;
  }

  public BigDecimal getReportType() {
    return reportType;
  }

  public void setReportType(BigDecimal reportType) {
    this.reportType = reportType;
  }

  public QualityControl personal(Boolean personal) {
    this.personal = personal;
    return this;
  }

  /**
   * The is prefix returns the boxed Boolean, so an unset flag comes back as null and throws
   * NullPointerException if unboxed into boolean.
   */
  public Boolean isPersonal() {
    return personal;
  }

  public void setPersonal(Boolean personal) {
    this.personal = personal;
  }

  public QualityControl qualityControlActivated(BigDecimal qualityControlActivated) {
    this.qualityControlActivated = qualityControlActivated;
    return this;
  }

  public BigDecimal getQualityControlActivated() {
    return qualityControlActivated;
  }

  public void setQualityControlActivated(BigDecimal qualityControlActivated) {
    this.qualityControlActivated = qualityControlActivated;
  }

  public QualityControl onlyEmployeeInCharge(Boolean onlyEmployeeInCharge) {
    this.onlyEmployeeInCharge = onlyEmployeeInCharge;
    return this;
  }

  public Boolean isOnlyEmployeeInCharge() {
    return onlyEmployeeInCharge;
  }

  public void setOnlyEmployeeInCharge(Boolean onlyEmployeeInCharge) {
    this.onlyEmployeeInCharge = onlyEmployeeInCharge;
  }

  public QualityControl showRecord(Boolean showRecord) {
    this.showRecord = showRecord;
    return this;
  }

  public Boolean isShowRecord() {
    return showRecord;
  }

  public void setShowRecord(Boolean showRecord) {
    this.showRecord = showRecord;
  }

  public QualityControl updateInfoExt(BigDecimal updateInfoExt) {
    this.updateInfoExt = updateInfoExt;
    return this;
  }

  public BigDecimal getUpdateInfoExt() {
    return updateInfoExt;
  }

  public void setUpdateInfoExt(BigDecimal updateInfoExt) {
    this.updateInfoExt = updateInfoExt;
  }

  public QualityControl xmLVersion(Double xmLVersion) {
    this.xmLVersion = xmLVersion;
    return this;
  }

  public Double getXmLVersion() {
    return xmLVersion;
  }

  public void setXmLVersion(Double xmLVersion) {
    this.xmLVersion = xmLVersion;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // The identity check short-circuits self-comparison. Using getClass rather than instanceof
    // means a subclass instance never equals a plain QualityControl, even with the same field
    // values.
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    QualityControl qualityControl = (QualityControl) o;
    // Objects.equals treats two nulls as equal, so two fresh instances with nothing set compare
    // equal. The chain stops at the first differing field.
    return Objects.equals(this.qualityControlID, qualityControl.qualityControlID) &&
        Objects.equals(this.qualityControlIDExt, qualityControl.qualityControlIDExt) &&
        Objects.equals(this.GUID, qualityControl.GUID) &&
        Objects.equals(this.qualityControlDescription, qualityControl.qualityControlDescription) &&
        Objects.equals(this.qualityControlQuestion, qualityControl.qualityControlQuestion) &&
        Objects.equals(this.schemaType, qualityControl.schemaType) &&
        Objects.equals(this.reportType, qualityControl.reportType) &&
        Objects.equals(this.personal, qualityControl.personal) &&
        Objects.equals(this.qualityControlActivated, qualityControl.qualityControlActivated) &&
        Objects.equals(this.onlyEmployeeInCharge, qualityControl.onlyEmployeeInCharge) &&
        Objects.equals(this.showRecord, qualityControl.showRecord) &&
        Objects.equals(this.updateInfoExt, qualityControl.updateInfoExt) &&
        Objects.equals(this.xmLVersion, qualityControl.xmLVersion);
  }

  /**
   * Hashes exactly the fields equals compares, keeping equal objects at equal hash codes. Changing
   * a field after using the instance as a HashMap key or HashSet member changes its hash and
   * strands the entry.
   */
  @Override
  public int hashCode() {
    return Objects.hash(qualityControlID, qualityControlIDExt, GUID, qualityControlDescription, qualityControlQuestion, schemaType, reportType, personal, qualityControlActivated, onlyEmployeeInCharge, showRecord, updateInfoExt, xmLVersion);
  }


  @Override
  public String toString() {
    // For a record with only qualityControlID set to 7, the output is the header line, then "
    // qualityControlID: 7", then twelve lines ending in null, then the closing brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class QualityControl {\n");
    
    sb.append("    qualityControlID: ").append(toIndentedString(qualityControlID)).append("\n");
    sb.append("    qualityControlIDExt: ").append(toIndentedString(qualityControlIDExt)).append("\n");
    sb.append("    GUID: ").append(toIndentedString(GUID)).append("\n");
    sb.append("    qualityControlDescription: ").append(toIndentedString(qualityControlDescription)).append("\n");
    sb.append("    qualityControlQuestion: ").append(toIndentedString(qualityControlQuestion)).append("\n");
    sb.append("    schemaType: ").append(toIndentedString(schemaType)).append("\n");
    sb.append("    reportType: ").append(toIndentedString(reportType)).append("\n");
    sb.append("    personal: ").append(toIndentedString(personal)).append("\n");
    sb.append("    qualityControlActivated: ").append(toIndentedString(qualityControlActivated)).append("\n");
    sb.append("    onlyEmployeeInCharge: ").append(toIndentedString(onlyEmployeeInCharge)).append("\n");
    sb.append("    showRecord: ").append(toIndentedString(showRecord)).append("\n");
    sb.append("    updateInfoExt: ").append(toIndentedString(updateInfoExt)).append("\n");
    sb.append("    xmLVersion: ").append(toIndentedString(xmLVersion)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field renders as the text null instead of throwing on o.toString().
    if (o == null) {
      return "null";
    }
    // Only line feeds gain the indent; a carriage return in the value is left as it is.
    return o.toString().replace("\n", "\n    ");
  }

}
