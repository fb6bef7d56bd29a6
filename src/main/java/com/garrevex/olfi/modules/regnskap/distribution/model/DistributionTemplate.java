/*
 * Named list of department distributions whose percentages must add up to exactly 100 to be valid;
 * getTotalPercentage feeds both isValid and getTotalRest.
 */
package com.garrevex.olfi.modules.regnskap.distribution.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DistributionTemplate {
  private String        name;
  private List<Distribution> distributions    = new ArrayList<Distribution>();

  public DistributionTemplate() {

  }

  public DistributionTemplate(String name) {
    this.name = name;
    distributions = new ArrayList<Distribution>();
  }

  public boolean addDistribution(Distribution distribution) {
    return distributions.add(distribution);
  }

  /**
   * Returns the live list, so rows added or edited through it change the totals.
   */
  public List<Distribution> getDistributions() {
    return distributions;
  }

  public void setDistributions(List<Distribution> distributions) {
    this.distributions = distributions;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public boolean isValid() {
    BigDecimal total = getTotalPercentage();

    // compareTo ignores scale, so a total of 100.00 counts as valid where equals would reject it.
    boolean valid = total.compareTo(new BigDecimal("100")) == 0;
    return valid;
  }

  public BigDecimal getTotalPercentage() {
    BigDecimal total = BigDecimal.ZERO;
    for (Distribution dist : distributions) {
      BigDecimal perc = dist.getPercentage();
      total = total.add(perc);
    }
    return total;
  }

  /**
   * Signed difference from 100: rows of 60 and 30 give -10, rows of 60 and 50 give 10.
   */
  public BigDecimal getTotalRest() {
    BigDecimal total = getTotalPercentage();
    return total.subtract(new BigDecimal(100));
  }

  @Override
  public String toString() {
    return name;
  }
}
