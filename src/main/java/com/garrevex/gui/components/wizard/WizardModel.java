/*
 * Keeps the ordered list of wizard pages that a dialog reads by index, with insertion, removal,
 * and lookups by exact class or by equals from a starting index. The controller reference is only
 * stored and returned.
 */
package com.garrevex.gui.components.wizard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WizardModel {
  private final List<StepPage> pagesInOrder;

  private WizardController controller;

  public WizardModel() {
    pagesInOrder = new ArrayList<StepPage>();
  }

  public WizardController getController() {
    return controller;
  }

  public void setController(WizardController controller) {
    this.controller = controller;
  }

  /**
   * Read-only view: changes must go through addPage and removePage, and the view still reflects
   * those later changes.
   */
  public List<StepPage> getPagesInOrder() {
    return Collections.unmodifiableList(pagesInOrder);
  }

  public void addPage(StepPage page) {
    addPage(page, -1);
  }

  public StepPage getPage(int index) {
    return pagesInOrder.get(index);
  }

  /**
   * A negative index appends; a non-negative one inserts and shifts later pages up, e.g. inserting
   * at 1 into [A, B] gives [A, new, B]. An index above the size throws.
   */
  public void addPage(StepPage page, int index) {
    if (index >= 0) {
      pagesInOrder.add(index, page);
    } else {
      pagesInOrder.add(page);
    }
  }

  public boolean removePage(StepPage page) {
    return pagesInOrder.remove(page);
  }

  public StepPage removePage(int index) {
    return pagesInOrder.remove(index);
  }

  /**
   * Matches the exact runtime class only, so a subclass of clazz is not found; returns the first
   * match or null.
   */
  public StepPage getStepPageByClass(Class clazz) {
    for (StepPage p : pagesInOrder) {
      if (p.getClass().equals(clazz)) return p;
    }
    return null;
  }

  /**
   * Searches from index inclusive to the end; index must lie between 0 and the size, or subList
   * throws.
   */
  public StepPage getStepPageByClassAfterIndex(Class clazz, int index) {
    List<StepPage> subList = pagesInOrder.subList(index, pagesInOrder.size());
    for (StepPage p : subList) {
      if (p.getClass().equals(clazz)) return p;
    }
    return null;
  }

  /**
   * Returns -1 when no page is equal, and also when index is at or past the end, since the loop
   * then never runs.
   */
  public int getStepPageIndexAfterIndex(StepPage page, int index) {
    for (int i = index; i < pagesInOrder.size(); i++) {
      StepPage p = pagesInOrder.get(i);
      if (p.equals(page)) return i;
    }
    return -1;
  }
}
