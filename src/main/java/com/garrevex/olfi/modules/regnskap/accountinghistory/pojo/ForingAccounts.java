/*
 * One row of a posting's account split: it carries a foringId field, an account id, an amount, a
 * share of the total and a reference text. Every member is a plain getter or setter with no
 * validation.
 */
package com.garrevex.olfi.modules.regnskap.accountinghistory.pojo;

import java.math.BigDecimal;

public class ForingAccounts {
  private int foringId;
  private int foringAccountsId;
  private int accountId;
  private BigDecimal amount;
  /**
   * Stored exactly as given; this class never derives it from amount or checks that shares add up.
   */
  private BigDecimal percentageOfTotalAmount;
  private String merchandiseReference;

  public int getAccountId() {
    return accountId;
  }

  public void setAccountId(int accountId) {
    this.accountId = accountId;
  }

  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public String getMerchandiseReference() {
    return merchandiseReference;
  }

  public void setMerchandiseReference(String merchandiseReference) {
    this.merchandiseReference = merchandiseReference;
  }

  public BigDecimal getPercentageOfTotalAmount() {
    return percentageOfTotalAmount;
  }

  public void setPercentageOfTotalAmount(BigDecimal percentageOfTotalAmount) {
    this.percentageOfTotalAmount = percentageOfTotalAmount;
  }

  public int getForingAccountsId() {
    return foringAccountsId;
  }

  public void setForingAccountsId(int foringAccountsId) {
    this.foringAccountsId = foringAccountsId;
  }

  public int getForingId() {
    return foringId;
  }

  public void setForingId(int foringId) {
    this.foringId = foringId;
  }
}
