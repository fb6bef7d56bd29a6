/*
 * Mutable holder for the inputs and results of a price query: which product, customer and
 * agreement to price for, plus the standard, cost and strukturvare amounts. It has no logic beyond
 * getters and setters, so nothing checks that the fields agree with each other.
 */
package com.garrevex.olfi.modules.varer.pris;

import java.math.BigDecimal;

public class PriceQueryModel
{
  /**
   * These stay at null and 0 until their setters are called.
   */
  private String productNumber = null;
  private int customerId = 0;
  private int customerAgreement = 0;

  /**
   * The flag is stored separately from the two strukturvare amounts, and nothing here ties them
   * together.
   */
  private boolean strukturvarePrice = false;
  private BigDecimal strukturvareSalesPrice = BigDecimal.ZERO;
  private BigDecimal strukturvareCostPrice = BigDecimal.ZERO;

  /**
   * Like the strukturvare amounts, these start at ZERO rather than null, so reading them gives
   * null only if a setter was passed null.
   */
  private BigDecimal standardProductPrice = BigDecimal.ZERO;
  private BigDecimal productCostPrice = BigDecimal.ZERO;

  public String getProductNumber()
  {
    return productNumber;
  }

  public void setProductNumber(String productNumber)
  {
    this.productNumber = productNumber;
  }

  public int getCustomerId()
  {
    return customerId;
  }

  public void setCustomerId(int customerId)
  {
    this.customerId = customerId;
  }

  public int getCustomerAgreement()
  {
    return customerAgreement;
  }

  public void setCustomerAgreement(int customerAgreement)
  {
    this.customerAgreement = customerAgreement;
  }

  public BigDecimal getStandardProductPrice()
  {
    return standardProductPrice;
  }

  public void setStandardProductPrice(BigDecimal standardProductPrice)
  {
    this.standardProductPrice = standardProductPrice;
  }

  public BigDecimal getProductCostPrice()
  {
    return productCostPrice;
  }

  public void setProductCostPrice(BigDecimal productCostPrice)
  {
    this.productCostPrice = productCostPrice;
  }

  public boolean isStrukturvarePrice()
  {
    return strukturvarePrice;
  }

  public void setStrukturvarePrice(boolean strukturvarePrice)
  {
    this.strukturvarePrice = strukturvarePrice;
  }

  public BigDecimal getStrukturvareSalesPrice()
  {
    return strukturvareSalesPrice;
  }

  public void setStrukturvareSalesPrice(BigDecimal strukturvareSalesPrice)
  {
    this.strukturvareSalesPrice = strukturvareSalesPrice;
  }

  public BigDecimal getStrukturvareCostPrice()
  {
    return strukturvareCostPrice;
  }

  public void setStrukturvareCostPrice(BigDecimal strukturvareCostPrice)
  {
    this.strukturvareCostPrice = strukturvareCostPrice;
  }
}
