package com.garrevex.gui.components.white;

import com.jidesoft.swing.JideScrollPane;

import java.awt.Color;
import java.awt.Component;

/**
 * Scroll pane whose own background and viewport background are both set white, so areas not
 * covered by the view do not show the default colour.
 */
public class WhiteScroll extends JideScrollPane {
  /**
   * Creates a new white scroll pane.
   */
  public WhiteScroll() {
    super();
    setBackground(Color.white);
    // The viewport paints the area around a smaller view, so it needs the white background as well
    // as the pane.
    getViewport().setBackground(Color.white);
  }

  /**
   * Creates a new white scroll pane.
   * 
   * @param vsbPolicy vsbPolicy.
   * @param hsbPolicy hsbPolicy.
   */
  public WhiteScroll(int vsbPolicy, int hsbPolicy) {
    super(vsbPolicy, hsbPolicy);
    setBackground(Color.white);
    getViewport().setBackground(Color.white);
  }

  /**
   * Creates a new white scroll pane.
   * 
   * @param view view.
   */
  public WhiteScroll(Component view) {
    super(view);
    setBackground(Color.white);
    getViewport().setBackground(Color.white);
  }

  /**
   * Creates a new white scroll pane.
   * 
   * @param view view.
   * @param vsbPolicy vsbPolicy.
   * @param hsbPolicy hsbPolicy.
   */
  public WhiteScroll(Component view, int vsbPolicy, int hsbPolicy) {
    super(view, vsbPolicy, hsbPolicy);
    setBackground(Color.white);
    getViewport().setBackground(Color.white);
  }

  /**
   * Creates a new white scroll pane.
   * 
   * @param border with border.
   */
  public WhiteScroll(boolean border) {
    // The boolean constructors remove the border when border is false; the others keep the
    // look-and-feel border.
    super();
    setBackground(Color.white);
    getViewport().setBackground(Color.white);
    borderFix(border);
  }

  /**
   * Creates a new white scroll pane.
   * 
   * @param vsbPolicy vsbPolicy.
   * @param hsbPolicy hsbPolicy.
   * @param border with border.
   */
  public WhiteScroll(int vsbPolicy, int hsbPolicy, boolean border) {
    super(vsbPolicy, hsbPolicy);
    setBackground(Color.white);
    getViewport().setBackground(Color.white);
    borderFix(border);
  }

  /**
   * Creates a new white scroll pane.
   * 
   * @param view view.
   * @param border with border.
   */
  public WhiteScroll(Component view, boolean border) {
    super(view);
    setBackground(Color.white);
    getViewport().setBackground(Color.white);
    borderFix(border);
  }

  /**
   * Creates a new white scroll pane.
   * 
   * @param view view.
   * @param vsbPolicy vsbPolicy.
   * @param hsbPolicy hsbPolicy.
   * @param border with border.
   */
  public WhiteScroll(Component view, int vsbPolicy, int hsbPolicy, boolean border) {
    super(view, vsbPolicy, hsbPolicy);
    setBackground(Color.white);
    getViewport().setBackground(Color.white);
    borderFix(border);
  }

  /**
   * Only clears the border; passing true leaves whatever border the superclass installed.
   */
  private void borderFix(boolean border) {
    if (!border) setBorder(null);
  }
}
