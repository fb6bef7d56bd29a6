package com.garrevex.olfi.modules.varer.trelast.ui.storagedetails;

import java.math.BigDecimal;

/**
 * Fields are package-private, so classes in this package can read and write them without the
 * accessors.
 */
public class StoragePackObject {
  String vareid;
  /**
   * BigDecimal count, so it may hold fractions and is null until set, unlike lager, which defaults
   * to 0.
   */
  BigDecimal antall;
  BigDecimal m3;
  /**
   * Nominal cubic volume, kept apart from m3 and never derived from it here.
   */
  BigDecimal nomm3;
  int lager;

  /**
   * @return the nomm3
   */
  public BigDecimal getNomm3() {
    return nomm3;
  }

  /**
   * @param nomm3
   *          the nomm3 to set
   */
  public void setNomm3(BigDecimal nomm3) {
    this.nomm3 = nomm3;
  }

  /**
   * @return the m3
   */
  public BigDecimal getM3() {
    return m3;
  }

  /**
   * @param m3
   *          the m3 to set
   */
  public void setM3(BigDecimal m3) {
    this.m3 = m3;
  }

  /**
   * @return the vareid
   */
  public String getVareid() {
    return vareid;
  }

  /**
   * @param vareid
   *          the vareid to set
   */
  public void setVareid(String vareid) {
    this.vareid = vareid;
  }

  /**
   * @return the antall
   */
  public BigDecimal getAntall() {
    return antall;
  }

  /**
   * @param antall
   *          the antall to set
   */
  public void setAntall(BigDecimal antall) {
    this.antall = antall;
  }

  /**
   * @return the lager
   */
  public int getLager() {
    return lager;
  }

  /**
   * @param lager
   *          the lager to set
   */
  public void setLager(int lager) {
    this.lager = lager;
  }

}
