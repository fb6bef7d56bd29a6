/*
 * Data holder pairing one department with its percentage share; a template sums these shares.
 */
package com.garrevex.olfi.modules.regnskap.distribution.model;

import com.garrevex.dataObjects.avdelingObject;

import java.math.BigDecimal;

public class Distribution {
  private avdelingObject  department;
  private BigDecimal      percentage;

  

  /**
   * Leaves the percentage null, so it must be set before the owning template totals its rows,
   * since that sum adds each value directly.
   */
  public Distribution() {

  }

  public Distribution(avdelingObject department, BigDecimal percentage) {
    this.department = department;
    this.percentage = percentage;
  }

  public Distribution(avdelingObject department) {
    this(department, BigDecimal.ZERO);
  }

  public avdelingObject getDepartment() {
    return department;
  }

  public void setDepartment(avdelingObject department) {
    this.department = department;
  }

  public BigDecimal getPercentage() {
    return percentage;
  }

  public void setPercentage(BigDecimal percentage) {
    this.percentage = percentage;
  }
}
