/*
 * Plain data holder for one posting record: identifiers, amount, main account, date, period count
 * and a list of ForingAccounts rows that split it across accounts. It has no logic of its own;
 * each field is read and written through a getter and setter pair. Only the distribution list is
 * initialised, to an empty list, so every other field keeps the Java default (0 or null) until
 * set.
 */
package com.garrevex.olfi.modules.regnskap.accountinghistory.pojo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Foring {
  private int foringId;
  private int supplierId;
  private String naceId;
  private long organizationNumber;
  private long bankAccountNo;
  /**
   * Null until setAmount is called; nothing here checks it against the sum of the distribution
   * rows.
   */
  private BigDecimal amount;
  private int mainAccount;
  private Date date;
  private int voucherId;
  private int updateId;
  private int periodeCount;
  // fordelingen den har påfølgende perioder
  private List<ForingAccounts> accountDistribution = new ArrayList<>();

  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public int getMainAccount() {
    return mainAccount;
  }

  public void setMainAccount(int mainAccount) {
    this.mainAccount = mainAccount;
  }

  public int getPeriodeCount() {
    return periodeCount;
  }

  public void setPeriodeCount(int periodeCount) {
    this.periodeCount = periodeCount;
  }

  public int getSupplierId() {
    return supplierId;
  }

  public void setSupplierId(int supplierId) {
    this.supplierId = supplierId;
  }

  public int getUpdateId() {
    return updateId;
  }

  public void setUpdateId(int updateId) {
    this.updateId = updateId;
  }

  public int getVoucherId() {
    return voucherId;
  }

  public void setVoucherId(int voucherId) {
    this.voucherId = voucherId;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public long getBankAccountNo() {
    return bankAccountNo;
  }

  public void setBankAccountNo(long bankAccountNo) {
    this.bankAccountNo = bankAccountNo;
  }

  public String getNaceId() {
    return naceId;
  }

  public void setNaceId(String naceId) {
    this.naceId = naceId;
  }

  public long getOrganizationNumber() {
    return organizationNumber;
  }

  public void setOrganizationNumber(long organizationNumber) {
    this.organizationNumber = organizationNumber;
  }


  /**
   * Returns the list itself, not a copy, so a caller that adds or removes rows changes this
   * object's distribution.
   */
  public List<ForingAccounts> getAccountDistribution() {
    return accountDistribution;
  }

  /**
   * Replaces the list reference outright; passing null here makes getAccountDistribution return
   * null instead of the empty default.
   */
  public void setAccountDistribution(List<ForingAccounts> accountDistribution) {
    this.accountDistribution = accountDistribution;
  }

  public int getForingId() {
    return foringId;
  }

  public void setForingId(int foringId) {
    this.foringId = foringId;
  }
}
