package com.garrevex.gui.components.wizard;

/**
 * A page's answer when a wizard button is pressed: whether the step may happen, and optionally
 * which page to go to instead of the next or previous one.
 */
public class AllowNavigation {

  private final boolean allow;
  private final int pageToDisplay;

  public AllowNavigation(boolean allow) {
    this(allow, -1);
  }

  /**
   * @param pageToDisplay index of the page to show; -1 moves one page in the button's direction
   */
  public AllowNavigation(boolean allow, int pageToDisplay) {
    this.allow = allow;
    this.pageToDisplay = pageToDisplay;
  }

  public boolean isAllow() {
    return allow;
  }

  public int getPageToDisplay() {
    return pageToDisplay;
  }
}
