/*
 * Holds one service record as a mutable value object mapped to and from JSON by Gson through the
 * @SerializedName keys. Each of the sixteen fields can be set by a chaining method that returns
 * this or by a plain setter, and is read by a getter that returns the stored object unchanged.
 * equals and hashCode cover all sixteen fields in the same order. toString lists them one per
 * line, passing each value through toIndentedString so nested multi-line text stays aligned under
 * its label.
 */
package com.prilaren.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Objects;

public class Service {
  /**
   * Gson reads only the key named here. A payload spelling it serviceID in lower camel case leaves
   * this field null.
   */
  @SerializedName("ServiceID")
  private Integer serviceID = null;

  @SerializedName("ServiceIDExt")
  private String serviceIDExt = null;

  @SerializedName("ServiceIDText")
  private String serviceIDText = null;

  @SerializedName("ServiceDescription")
  private String serviceDescription = null;

  /**
   * Prices are Float, so a value such as 0.1 is held as the nearest binary float. equals compares
   * them with Float.equals, under which NaN equals NaN while 0.0f differs from -0.0f.
   */
  @SerializedName("ServicePrice")
  private Float servicePrice = null;

  @SerializedName("ServiceCostPrice")
  private Float serviceCostPrice = null;

  /**
   * BigDecimal equality includes scale. A quantification of 2 on one instance and 2.00 on another
   * makes otherwise identical services unequal, and their hash codes generally differ too.
   */
  @SerializedName("Quantification")
  private BigDecimal quantification = null;

  /**
   * The sort order is only stored; nothing in this class orders Service instances by it.
   */
  @SerializedName("ServiceSortOrder")
  private Integer serviceSortOrder = null;

  @SerializedName("RequireServiceComment")
  private Boolean requireServiceComment = null;

  @SerializedName("ServiceType")
  private BigDecimal serviceType = null;

  @SerializedName("AddOnQuestion")
  private String addOnQuestion = null;

  @SerializedName("ShowRecord")
  private Boolean showRecord = null;

  @SerializedName("UpdateInfoExt")
  private BigDecimal updateInfoExt = null;

  @SerializedName("IncludeInTotal")
  private Boolean includeInTotal = null;

  /**
   * Stored under the same JSON key QualityControl uses for its own qualityControlIDExt field, and
   * kept as a plain string here.
   */
  @SerializedName("QualityControlIDExt")
  private String qualityControlIDExt = null;

  @SerializedName("QualityControlRequire")
  private BigDecimal qualityControlRequire = null;

  /**
   * Assigns and returns this same instance, so settings chain, as in new
   * Service().serviceID(3).servicePrice(9.5f).showRecord(true).
   */
  public Service serviceID(Integer serviceID) {
    this.serviceID = serviceID;
    return this;
  }

  public Integer getServiceID() {
    return serviceID;
  }

  public void setServiceID(Integer serviceID) {
    this.serviceID = serviceID;
  }

  public Service serviceIDExt(String serviceIDExt) {
    this.serviceIDExt = serviceIDExt;
    return this;
  }

  public String getServiceIDExt() {
    return serviceIDExt;
  }

  public void setServiceIDExt(String serviceIDExt) {
    this.serviceIDExt = serviceIDExt;
  }

  public Service serviceIDText(String serviceIDText) {
    this.serviceIDText = serviceIDText;
    return this;
  }

  public String getServiceIDText() {
    return serviceIDText;
  }

  public void setServiceIDText(String serviceIDText) {
    this.serviceIDText = serviceIDText;
  }

  public Service serviceDescription(String serviceDescription) {
    this.serviceDescription = serviceDescription;
    return this;
  }

  public String getServiceDescription() {
    return serviceDescription;
  }

  public void setServiceDescription(String serviceDescription) {
    this.serviceDescription = serviceDescription;
  }

  public Service servicePrice(Float servicePrice) {
    this.servicePrice = servicePrice;
    return this;
  }

  public Float getServicePrice() {
    return servicePrice;
  }

  public void setServicePrice(Float servicePrice) {
    this.servicePrice = servicePrice;
  }

  public Service serviceCostPrice(Float serviceCostPrice) {
    this.serviceCostPrice = serviceCostPrice;
    return this;
  }

  public Float getServiceCostPrice() {
    return serviceCostPrice;
  }

  public void setServiceCostPrice(Float serviceCostPrice) {
    this.serviceCostPrice = serviceCostPrice;
  }

  public Service quantification(BigDecimal quantification) {
    this.quantification = quantification;
    return this;
  }

  public BigDecimal getQuantification() {
    return quantification;
  }

  public void setQuantification(BigDecimal quantification) {
    this.quantification = quantification;
  }

  public Service serviceSortOrder(Integer serviceSortOrder) {
    this.serviceSortOrder = serviceSortOrder;
    return this;
  }

  public Integer getServiceSortOrder() {
    return serviceSortOrder;
  }

  public void setServiceSortOrder(Integer serviceSortOrder) {
    this.serviceSortOrder = serviceSortOrder;
  }

  public Service requireServiceComment(Boolean requireServiceComment) {
    this.requireServiceComment = requireServiceComment;
    return this;
  }

  /**
   * Returns the boxed Boolean, so an unset flag is null and unboxing it into boolean throws
   * NullPointerException.
   */
  public Boolean isRequireServiceComment() {
    return requireServiceComment;
  }

  public void setRequireServiceComment(Boolean requireServiceComment) {
    this.requireServiceComment = requireServiceComment;
  }

  public Service serviceType(BigDecimal serviceType) {
    this.serviceType = serviceType;
    return this;
  }

  public BigDecimal getServiceType() {
    return serviceType;
  }

  public void setServiceType(BigDecimal serviceType) {
    this.serviceType = serviceType;
  }

  public Service addOnQuestion(String addOnQuestion) {
    this.addOnQuestion = addOnQuestion;
    return this;
  }

  public String getAddOnQuestion() {
    return addOnQuestion;
  }

  public void setAddOnQuestion(String addOnQuestion) {
    this.addOnQuestion = addOnQuestion;
  }

  public Service showRecord(Boolean showRecord) {
    this.showRecord = showRecord;
    return this;
  }

  public Boolean isShowRecord() {
    return showRecord;
  }

  public void setShowRecord(Boolean showRecord) {
    this.showRecord = showRecord;
  }

  public Service updateInfoExt(BigDecimal updateInfoExt) {
    this.updateInfoExt = updateInfoExt;
    return this;
  }

  public BigDecimal getUpdateInfoExt() {
    return updateInfoExt;
  }

  public void setUpdateInfoExt(BigDecimal updateInfoExt) {
    this.updateInfoExt = updateInfoExt;
  }

  public Service includeInTotal(Boolean includeInTotal) {
    this.includeInTotal = includeInTotal;
    return this;
  }

  public Boolean isIncludeInTotal() {
    return includeInTotal;
  }

  public void setIncludeInTotal(Boolean includeInTotal) {
    this.includeInTotal = includeInTotal;
  }

  public Service qualityControlIDExt(String qualityControlIDExt) {
    this.qualityControlIDExt = qualityControlIDExt;
    return this;
  }

  public String getQualityControlIDExt() {
    return qualityControlIDExt;
  }

  public void setQualityControlIDExt(String qualityControlIDExt) {
    this.qualityControlIDExt = qualityControlIDExt;
  }

  public Service qualityControlRequire(BigDecimal qualityControlRequire) {
    this.qualityControlRequire = qualityControlRequire;
    return this;
  }

  public BigDecimal getQualityControlRequire() {
    return qualityControlRequire;
  }

  public void setQualityControlRequire(BigDecimal qualityControlRequire) {
    this.qualityControlRequire = qualityControlRequire;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // Self-comparison returns at once. The getClass test means a subclass instance never equals a
    // plain Service, even with matching fields.
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Service service = (Service) o;
    // Fields are compared in declaration order and the chain stops at the first mismatch. Because
    // Objects.equals treats two nulls as equal, two services with every field unset are equal.
    return Objects.equals(this.serviceID, service.serviceID) &&
        Objects.equals(this.serviceIDExt, service.serviceIDExt) &&
        Objects.equals(this.serviceIDText, service.serviceIDText) &&
        Objects.equals(this.serviceDescription, service.serviceDescription) &&
        Objects.equals(this.servicePrice, service.servicePrice) &&
        Objects.equals(this.serviceCostPrice, service.serviceCostPrice) &&
        Objects.equals(this.quantification, service.quantification) &&
        Objects.equals(this.serviceSortOrder, service.serviceSortOrder) &&
        Objects.equals(this.requireServiceComment, service.requireServiceComment) &&
        Objects.equals(this.serviceType, service.serviceType) &&
        Objects.equals(this.addOnQuestion, service.addOnQuestion) &&
        Objects.equals(this.showRecord, service.showRecord) &&
        Objects.equals(this.updateInfoExt, service.updateInfoExt) &&
        Objects.equals(this.includeInTotal, service.includeInTotal) &&
        Objects.equals(this.qualityControlIDExt, service.qualityControlIDExt) &&
        Objects.equals(this.qualityControlRequire, service.qualityControlRequire);
  }

  /**
   * Hashes the same sixteen fields equals uses, so equal services hash alike. Mutating an instance
   * while it is a HashMap key or HashSet member moves its hash and strands the entry.
   */
  @Override
  public int hashCode() {
    return Objects.hash(serviceID, serviceIDExt, serviceIDText, serviceDescription, servicePrice, serviceCostPrice, quantification, serviceSortOrder, requireServiceComment, serviceType, addOnQuestion, showRecord, updateInfoExt, includeInTotal, qualityControlIDExt, qualityControlRequire);
  }


  @Override
  public String toString() {
    // For a service with only serviceDescription set to a two-line text, the second line of that
    // value gains four spaces so it sits under the field label. Every unset field prints as null.
    StringBuilder sb = new StringBuilder();
    sb.append("class Service {\n");
    
    sb.append("    serviceID: ").append(toIndentedString(serviceID)).append("\n");
    sb.append("    serviceIDExt: ").append(toIndentedString(serviceIDExt)).append("\n");
    sb.append("    serviceIDText: ").append(toIndentedString(serviceIDText)).append("\n");
    sb.append("    serviceDescription: ").append(toIndentedString(serviceDescription)).append("\n");
    sb.append("    servicePrice: ").append(toIndentedString(servicePrice)).append("\n");
    sb.append("    serviceCostPrice: ").append(toIndentedString(serviceCostPrice)).append("\n");
    sb.append("    quantification: ").append(toIndentedString(quantification)).append("\n");
    sb.append("    serviceSortOrder: ").append(toIndentedString(serviceSortOrder)).append("\n");
    sb.append("    requireServiceComment: ").append(toIndentedString(requireServiceComment)).append("\n");
    sb.append("    serviceType: ").append(toIndentedString(serviceType)).append("\n");
    sb.append("    addOnQuestion: ").append(toIndentedString(addOnQuestion)).append("\n");
    sb.append("    showRecord: ").append(toIndentedString(showRecord)).append("\n");
    sb.append("    updateInfoExt: ").append(toIndentedString(updateInfoExt)).append("\n");
    sb.append("    includeInTotal: ").append(toIndentedString(includeInTotal)).append("\n");
    sb.append("    qualityControlIDExt: ").append(toIndentedString(qualityControlIDExt)).append("\n");
    sb.append("    qualityControlRequire: ").append(toIndentedString(qualityControlRequire)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field becomes the text null rather than causing a NullPointerException on
    // o.toString().
    if (o == null) {
      return "null";
    }
    // Only line feeds are followed by the indent; carriage returns stay as they are.
    return o.toString().replace("\n", "\n    ");
  }

}
