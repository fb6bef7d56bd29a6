/*
 * A budget line that adds two flags, defaulting to false, for locking its price and its
 * merchandise name; these lists feed ProjectCostUtil's merchandise sums.
 */
package com.garrevex.olfi.modules.project.structure;

import com.garrevex.dataObjects.linjeObject;

public class ProjectStructureMerchandise extends linjeObject
{
  private boolean lockPrice = false;

  private boolean lockMerchandiseName = false;

  public boolean isLockMerchandiseName() {
    return this.lockMerchandiseName;
  }

  public void setLockMerchandiseName(boolean lockMerchandiseName) {
    this.lockMerchandiseName = lockMerchandiseName;
  }

  public boolean isLockPrice() {
    return this.lockPrice;
  }

  public void setLockPrice(boolean lockPrice) {
    this.lockPrice = lockPrice;
  }
}
