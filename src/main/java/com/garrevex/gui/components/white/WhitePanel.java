package com.garrevex.gui.components.white;

import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel whose background is set to white after the superclass constructor, whichever constructor
 * is used; the layout and buffering arguments pass straight to JPanel.
 */
public class WhitePanel extends JPanel {
  /**
   * Creates a new white panel.
   */
  public WhitePanel() {
    super();
    setBackground(Color.white);
  }

  /**
   * Creates a new white panel.
   * @param isDoubleBuffered is double buffered.
   */
  public WhitePanel(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
    setBackground(Color.white);
  }

  /**
   * Creates a new white panel.
   * @param layout layout.
   */
  public WhitePanel(LayoutManager layout) {
    super(layout);
    setBackground(Color.white);
  }

  /**
   * Creates a new white panel.
   * @param layout layout.
   * @param isDoubleBuffered is double buffered.
   */
  public WhitePanel(LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
    setBackground(Color.white);
  }
}
