/*
 * Data bean for one line of the project-result report: the account hierarchy from type down to
 * account, its reskontro, three amounts and the reskontro posts behind it. Each level keeps an int
 * id, a name and a combined id-and-name string. The report sorts by the ids, while its columns,
 * groupings and filters use the combined strings. The class does not override equals or hashCode,
 * so maps keyed by a row compare by identity.
 */
package com.garrevex.olfi.modules.project.reports.projectresult;

import com.garrevex.dataObjects.reskontroposterObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProjectResultRow {

  private int accountTypeId;
  private String accountTypeName;
  /**
   * The combined string is set on its own and is not derived from the id and name here, so whoever
   * fills the row must keep the three in step.
   */
  private String accountTypeIdAndName;

  private int accountCategoryId;
  private String accountCategoryName;
  private String accountCategoryIdAndName;

  private int accountGroupId;
  private String accountGroupName;
  private String accountGroupIdAndName;

  private int reskontroId;
  private String reskontroName;
  private String reskontroIdAndName;

  private int accountId;
  private String accountName;
  private String accountIdAndName;

  /**
   * Compared as text when the report sorts rows that share type, category and group ids, so it
   * must be non-null for such rows.
   */
  private String reskontroType;

  /**
   * The three amounts start at BigDecimal.ZERO, so an amount that was never set reads as zero. The
   * setters store whatever they receive, including null.
   */
  private BigDecimal thisPeriode = BigDecimal.ZERO;
  private BigDecimal ib = BigDecimal.ZERO;
  private BigDecimal ub = BigDecimal.ZERO;

  /**
   * Starts empty, so the report's context menu can loop over it without a null check. The setter
   * replaces the list reference.
   */
  private List<reskontroposterObject> reskoPosts = new ArrayList<>();

  /**
   * Returns the live list, so adding posts to it adds entries to the report's context menu for
   * this row.
   */
  public List<reskontroposterObject> getReskoPosts() {
    return reskoPosts;
  }

  public void setReskoPosts(List<reskontroposterObject> reskoPosts) {
    this.reskoPosts = reskoPosts;
  }

  public int getAccountCategoryId() {
    return accountCategoryId;
  }

  public void setAccountCategoryId(int accountCategoryId) {
    this.accountCategoryId = accountCategoryId;
  }

  public String getAccountCategoryIdAndName() {
    return accountCategoryIdAndName;
  }

  public void setAccountCategoryIdAndName(String accountCategoryIdAndName) {
    this.accountCategoryIdAndName = accountCategoryIdAndName;
  }

  public String getAccountCategoryName() {
    return accountCategoryName;
  }

  public void setAccountCategoryName(String accountCategoryName) {
    this.accountCategoryName = accountCategoryName;
  }

  public int getAccountGroupId() {
    return accountGroupId;
  }

  public void setAccountGroupId(int accountGroupId) {
    this.accountGroupId = accountGroupId;
  }

  public String getAccountGroupIdAndName() {
    return accountGroupIdAndName;
  }

  public void setAccountGroupIdAndName(String accountGroupIdAndName) {
    this.accountGroupIdAndName = accountGroupIdAndName;
  }

  public String getAccountGroupName() {
    return accountGroupName;
  }

  public void setAccountGroupName(String accountGroupName) {
    this.accountGroupName = accountGroupName;
  }

  public int getAccountId() {
    return accountId;
  }

  public void setAccountId(int accountId) {
    this.accountId = accountId;
  }

  public String getAccountIdAndName() {
    return accountIdAndName;
  }

  public void setAccountIdAndName(String accountIdAndName) {
    this.accountIdAndName = accountIdAndName;
  }

  public String getAccountName() {
    return accountName;
  }

  public void setAccountName(String accountName) {
    this.accountName = accountName;
  }

  /**
   * Primary key when the report sorts rows; ids are compared by subtracting one from the other.
   */
  public int getAccountTypeId() {
    return accountTypeId;
  }

  public void setAccountTypeId(int accountTypeId) {
    this.accountTypeId = accountTypeId;
  }

  public String getAccountTypeIdAndName() {
    return accountTypeIdAndName;
  }

  public void setAccountTypeIdAndName(String accountTypeIdAndName) {
    this.accountTypeIdAndName = accountTypeIdAndName;
  }

  public String getAccountTypeName() {
    return accountTypeName;
  }

  public void setAccountTypeName(String accountTypeName) {
    this.accountTypeName = accountTypeName;
  }

  public BigDecimal getIb() {
    return ib;
  }

  public void setIb(BigDecimal ib) {
    this.ib = ib;
  }

  public int getReskontroId() {
    return reskontroId;
  }

  public void setReskontroId(int reskontroId) {
    this.reskontroId = reskontroId;
  }

  public String getReskontroIdAndName() {
    return reskontroIdAndName;
  }

  public void setReskontroIdAndName(String reskontroIdAndName) {
    this.reskontroIdAndName = reskontroIdAndName;
  }

  public String getReskontroName() {
    return reskontroName;
  }

  public void setReskontroName(String reskontroName) {
    this.reskontroName = reskontroName;
  }

  public String getReskontroType() {
    return reskontroType;
  }

  public void setReskontroType(String reskontroType) {
    this.reskontroType = reskontroType;
  }

  public BigDecimal getThisPeriode() {
    return thisPeriode;
  }

  public void setThisPeriode(BigDecimal thisPeriode) {
    this.thisPeriode = thisPeriode;
  }

  public BigDecimal getUb() {
    return ub;
  }

  public void setUb(BigDecimal ub) {
    this.ub = ub;
  }

}
