package com.garrevex.olfi.modules.varer.trelast.ui.storagedetails;

import java.math.BigDecimal;

/**
 * Plain holder for one row of the storage details table; every field starts at null, zero or empty
 * until a setter fills it, and no setter checks or copies its argument.
 */
public class StorageDetailsTableRow {

  private String merchandiseId;
  private String merchandiseName;
  private String woodType;
  private String woodProfile;
  private BigDecimal height;
  private BigDecimal width;
  private String quality;
  private String treatment;
  private String embalasje;
  private String fuktighet;
  private String pakketype;
  private String fritekst_1;
  private String prodDato;
  private String merchandiseGroupId;
  private String searchGroup;
  private String series;
  private String nobbNr;
  private String department;
  /**
   * Package counts that never need fractions are int and default to 0, while order-derived counts
   * are BigDecimal and stay null until set, so readers must handle null only for the BigDecimal
   * ones.
   */
  private int packages;
  private int packages_notacceptedorder;
  /**
   * BigDecimal rather than int, so a caller may store a fractional package total here.
   */
  private BigDecimal totalPackagesInOrder;
  private int packagesReserved;
  /**
   * Kept apart from packagesReserved and not derived from it in this class; whoever fills the row
   * must keep the two consistent.
   */
  private BigDecimal packagesNotReserved;
  /**
   * Set from outside like every other field; this class never computes it from the other package
   * counts.
   */
  private BigDecimal diffPackages;
  private int planks;
  /**
   * Held as a separate value, not recomputed from meters and planks, so a change to either leaves
   * this unchanged.
   */
  private BigDecimal averageLength;
  private BigDecimal meters;
  /**
   * Actual and nominal volume are stored side by side; neither is derived from the other here.
   */
  private BigDecimal actualVolume;
  private BigDecimal nominalVolume;
  private BigDecimal reservedVolume;
  private BigDecimal totalOrderVolume;
  private BigDecimal totalOrderNomVolume;
  private BigDecimal notReservedVolume;
  /**
   * Not derived here from notReservedVolume or totalOrderVolume; callers supply it.
   */
  private BigDecimal diffVolume;
  /**
   * Zero means unset for these int ids, since an int cannot hold null.
   */
  private int headId;
  private int lineId;
  /**
   * Unlike the int fields, this stays null until set, so sums over rows must skip or treat null.
   */
  private BigDecimal sumfifokostpris;
  private int pakkeid;
  private int soneid;
  private String sonenavn;
  private int storageId;
  private String lagernavn;
  private int lokasjonid;
  private String lokasjonsnavn;

  /**
   * Empty constructor so rows can be built field by field through the setters.
   */
  public StorageDetailsTableRow() {
  }

  /**
   * @return the actualVolume
   */
  public BigDecimal getActualVolume() {
    return actualVolume;
  }

  /**
   * @param actualVolume
   *          the actualVolume to set
   */
  public void setActualVolume(BigDecimal actualVolume) {
    this.actualVolume = actualVolume;
  }

  /**
   * @return the averageLength
   */
  public BigDecimal getAverageLength() {
    return averageLength;
  }

  /**
   * @param averageLength
   *          the averageLength to set
   */
  public void setAverageLength(BigDecimal averageLength) {
    this.averageLength = averageLength;
  }

  /**
   * @return the department
   */
  public String getDepartment() {
    return department;
  }

  /**
   * @param department
   *          the department to set
   */
  public void setDepartment(String department) {
    this.department = department;
  }

  /**
   * @return the height
   */
  public BigDecimal getHeight() {
    return height;
  }

  /**
   * @param height
   *          the height to set
   */
  public void setHeight(BigDecimal height) {
    this.height = height;
  }

  /**
   * @return the merchandiseGroupId
   */
  public String getMerchandiseGroupId() {
    return merchandiseGroupId;
  }

  /**
   * @param merchandiseGroupId
   *          the merchandiseGroupId to set
   */
  public void setMerchandiseGroupId(String merchandiseGroupId) {
    this.merchandiseGroupId = merchandiseGroupId;
  }

  /**
   * @return the merchandiseId
   */
  public String getMerchandiseId() {
    return merchandiseId;
  }

  /**
   * @param merchandiseId
   *          the merchandiseId to set
   */
  public void setMerchandiseId(String merchandiseId) {
    this.merchandiseId = merchandiseId;
  }

  /**
   * @return the merchandiseName
   */
  public String getMerchandiseName() {
    return merchandiseName;
  }

  /**
   * @param merchandiseName
   *          the merchandiseName to set
   */
  public void setMerchandiseName(String merchandiseName) {
    this.merchandiseName = merchandiseName;
  }

  /**
   * @return the meters
   */
  public BigDecimal getMeters() {
    return meters;
  }

  /**
   * @param meters
   *          the meters to set
   */
  public void setMeters(BigDecimal meters) {
    this.meters = meters;
  }

  /**
   * @return the nominalVolume
   */
  public BigDecimal getNominalVolume() {
    return nominalVolume;
  }

  /**
   * @param nominalVolume
   *          the nominalVolume to set
   */
  public void setNominalVolume(BigDecimal nominalVolume) {
    this.nominalVolume = nominalVolume;
  }

  /**
   * @return the packages
   */
  public int getPackages() {
    return packages;
  }

  /**
   * @param packages
   *          the packages to set
   */
  public void setPackages(int packages) {
    this.packages = packages;
  }

  /**
   * @return the packages_notacceptedorder
   */
  public int getPackages_notacceptedorder() {
    return packages_notacceptedorder;
  }

  /**
   * @param packages_notacceptedorder
   *          the packages_notacceptedorder to set
   */
  public void setPackages_notacceptedorder(int packages_notacceptedorder) {
    this.packages_notacceptedorder = packages_notacceptedorder;
  }

  /**
   * @return the planks
   */
  public int getPlanks() {
    return planks;
  }

  /**
   * @param planks
   *          the planks to set
   */
  public void setPlanks(int planks) {
    this.planks = planks;
  }

  /**
   * @return the quality
   */
  public String getQuality() {
    return quality;
  }

  /**
   * @param quality
   *          the quality to set
   */
  public void setQuality(String quality) {
    this.quality = quality;
  }

  /**
   * @return the reservedVolume
   */
  public BigDecimal getReservedVolume() {
    return reservedVolume;
  }

  /**
   * @param reservedVolume
   *          the reservedVolume to set
   */
  public void setReservedVolume(BigDecimal reservedVolume) {
    this.reservedVolume = reservedVolume;
  }

  /**
   * @return the searchGroup
   */
  public String getSearchGroup() {
    return searchGroup;
  }

  /**
   * @param searchGroup
   *          the searchGroup to set
   */
  public void setSearchGroup(String searchGroup) {
    this.searchGroup = searchGroup;
  }

  /**
   * @return the series
   */
  public String getSeries() {
    return series;
  }

  /**
   * @param series
   *          the series to set
   */
  public void setSeries(String series) {
    this.series = series;
  }

  /**
   * @return the storageId
   */
  public int getStorageId() {
    return storageId;
  }

  /**
   * @param storageId
   *          the storageId to set
   */
  public void setStorageId(int storageId) {
    this.storageId = storageId;
  }

  /**
   * @return the treatment
   */
  public String getTreatment() {
    return treatment;
  }

  /**
   * @param treatment
   *          the treatment to set
   */
  public void setTreatment(String treatment) {
    this.treatment = treatment;
  }

  /**
   * @return the width
   */
  public BigDecimal getWidth() {
    return width;
  }

  /**
   * @param width
   *          the width to set
   */
  public void setWidth(BigDecimal width) {
    this.width = width;
  }

  /**
   * @param woodProfile
   *          the woodProfile to set
   */
  public void setWoodProfile(String woodProfile) {
    this.woodProfile = woodProfile;
  }

  /**
   * @return the woodProfile
   */
  public String getWoodProfile() {
    return woodProfile;
  }

  /**
   * @param woodType
   *          the woodType to set
   */
  public void setWoodType(String woodType) {
    this.woodType = woodType;
  }

  /**
   * @return the woodType
   */
  public String getWoodType() {
    return woodType;
  }

  /**
   * @return the headId
   */
  public int getHeadId() {
    return headId;
  }

  /**
   * @param headId
   *          the headId to set
   */
  public void setHeadId(int headId) {
    this.headId = headId;
  }

  /**
   * @return the lineId
   */
  public int getLineId() {
    return lineId;
  }

  /**
   * @param lineId
   *          the lineId to set
   */
  public void setLineId(int lineId) {
    this.lineId = lineId;
  }

  /**
   * @return the nobbNr
   */
  public String getNobbNr() {
    return nobbNr;
  }

  /**
   * @param nobbNr
   *          the nobbNr to set
   */
  public void setNobbNr(String nobbNr) {
    this.nobbNr = nobbNr;
  }

  /**
   * @return the totalPackagesInOrder
   */
  public BigDecimal getTotalPackagesInOrder() {
    return totalPackagesInOrder;
  }

  /**
   * @param totalPackagesInOrder
   *          the totalPackagesInOrder to set
   */
  public void setTotalPackagesInOrder(BigDecimal totalPackagesInOrder) {
    this.totalPackagesInOrder = totalPackagesInOrder;
  }

  /**
   * @return the packagesReserved
   */
  public int getPackagesReserved() {
    return packagesReserved;
  }

  /**
   * @param packagesReserved
   *          the packagesReserved to set
   */
  public void setPackagesReserved(int packagesReserved) {
    this.packagesReserved = packagesReserved;
  }

  /**
   * @return the diffPackages
   */
  public BigDecimal getDiffPackages() {
    return diffPackages;
  }

  /**
   * @param diffPackages
   *          the diffPackages to set
   */
  public void setDiffPackages(BigDecimal diffPackages) {
    this.diffPackages = diffPackages;
  }

  /**
   * @return the notReservedVolume
   */
  public BigDecimal getNotReservedVolume() {
    return notReservedVolume;
  }

  /**
   * @param notReservedVolume
   *          the notReservedVolume to set
   */
  public void setNotReservedVolume(BigDecimal notReservedVolume) {
    this.notReservedVolume = notReservedVolume;
  }

  /**
   * @return the diffVolume
   */
  public BigDecimal getDiffVolume() {
    return diffVolume;
  }

  /**
   * @param diffVolume
   *          the diffVolume to set
   */
  public void setDiffVolume(BigDecimal diffVolume) {
    this.diffVolume = diffVolume;
  }

  /**
   * @return the totalOrderVolume
   */
  public BigDecimal getTotalOrderVolume() {
    return totalOrderVolume;
  }

  /**
   * @param totalOrderVolume
   *          the totalOrderVolume to set
   */
  public void setTotalOrderVolume(BigDecimal totalOrderVolume) {
    this.totalOrderVolume = totalOrderVolume;
  }

  /**
   * @return the totalOrderNomVolume
   */
  public BigDecimal getTotalOrderNomVolume() {
    return totalOrderNomVolume;
  }

  /**
   * @param totalOrderNomVolume
   *          the totalOrderNomVolume to set
   */
  public void setTotalOrderNomVolume(BigDecimal totalOrderNomVolume) {
    this.totalOrderNomVolume = totalOrderNomVolume;
  }

  /**
   * @return the packagesNotReserved
   */
  public BigDecimal getPackagesNotReserved() {
    return packagesNotReserved;
  }

  /**
   * @param packagesNotReserved
   *          the packagesNotReserved to set
   */
  public void setPackagesNotReserved(BigDecimal packagesNotReserved) {
    this.packagesNotReserved = packagesNotReserved;
  }

  /**
   * @return the embalasje
   */
  public String getEmbalasje() {
    return embalasje;
  }

  /**
   * @param embalasje
   *          the embalasje to set
   */
  public void setEmbalasje(String embalasje) {
    this.embalasje = embalasje;
  }

  /**
   * @return the fuktighet
   */
  public String getFuktighet() {
    return fuktighet;
  }

  /**
   * @param fuktighet
   *          the fuktighet to set
   */
  public void setFuktighet(String fuktighet) {
    this.fuktighet = fuktighet;
  }

  /**
   * @return the pakketype
   */
  public String getPakketype() {
    return pakketype;
  }

  /**
   * @param pakketype
   *          the pakketype to set
   */
  public void setPakketype(String pakketype) {
    this.pakketype = pakketype;
  }

  /**
   * @return the fritekst_1
   */
  public String getFritekst_1() {
    return fritekst_1;
  }

  /**
   * @param fritekst_1
   *          the fritekst_1 to set
   */
  public void setFritekst_1(String fritekst_1) {
    this.fritekst_1 = fritekst_1;
  }

  /**
   * @return the prodDato
   */
  public String getProdDato() {
    return prodDato;
  }

  /**
   * @param prodDato
   *          the prodDato to set
   */
  public void setProdDato(String prodDato) {
    this.prodDato = prodDato;
  }

  /**
   * @return the lokasjonid
   */
  public int getLokasjonid() {
    return lokasjonid;
  }

  /**
   * @param lokasjonid
   *          the lokasjonid to set
   */
  public void setLokasjonid(int lokasjonid) {
    this.lokasjonid = lokasjonid;
  }

  /**
   * @return the pakkeid
   */
  public int getPakkeid() {
    return pakkeid;
  }

  /**
   * @param pakkeid
   *          the pakkeid to set
   */
  public void setPakkeid(int pakkeid) {
    this.pakkeid = pakkeid;
  }

  /**
   * @return the soneid
   */
  public int getSoneid() {
    return soneid;
  }

  /**
   * @param soneid
   *          the soneid to set
   */
  public void setSoneid(int soneid) {
    this.soneid = soneid;
  }

  /**
   * @return the sumfifokostpris
   */
  public BigDecimal getSumfifokostpris() {
    return sumfifokostpris;
  }

  /**
   * @param sumfifokostpris
   *          the sumfifokostpris to set
   */
  public void setSumfifokostpris(BigDecimal sumfifokostpris) {
    this.sumfifokostpris = sumfifokostpris;
  }

  /**
   * @return the sonenavn
   */
  public String getSonenavn() {
    return sonenavn;
  }

  /**
   * @param sonenavn
   *          the sonenavn to set
   */
  public void setSonenavn(String sonenavn) {
    this.sonenavn = sonenavn;
  }

  /**
   * @return the lagernavn
   */
  public String getLagernavn() {
    return lagernavn;
  }

  /**
   * @param lagernavn
   *          the lagernavn to set
   */
  public void setLagernavn(String lagernavn) {
    this.lagernavn = lagernavn;
  }

  /**
   * @return the lokasjonsnavn
   */
  public String getLokasjonsnavn() {
    return lokasjonsnavn;
  }

  /**
   * @param lokasjonsnavn
   *          the lokasjonsnavn to set
   */
  public void setLokasjonsnavn(String lokasjonsnavn) {
    this.lokasjonsnavn = lokasjonsnavn;
  }

}
