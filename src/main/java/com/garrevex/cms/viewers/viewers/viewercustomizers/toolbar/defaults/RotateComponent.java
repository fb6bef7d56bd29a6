/*
 * Builds a small non-opaque toolbar panel with two flat buttons that ask the viewer to rotate the
 * page. Each click sends a "rotatePage" bus command with "left" or "right" through the shared
 * ViewerController. The panel is also a KeyListener: on key release with Ctrl held, numpad
 * multiply clicks the right button and numpad divide clicks the left one. Hotkeys and mouse clicks
 * therefore take the same path through rotate().
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.SpringLayout;

public class RotateComponent extends ZPanel implements KeyListener {
  private final JideButton rotateLeft = new JideButton();
  private final JideButton rotateRight = new JideButton();
  private final ViewerController viewerBus;
  /**
   * Source tag that RotateToolbarCustomizer passes when asking whether rotation is supported;
   * rotate() sends the same text as a literal.
   */
  public static final String source = "RotateComponent";

  public RotateComponent(ViewerController viewerBus) {
    super(new SpringLayout());
    this.viewerBus = viewerBus;
    rotateLeft.setButtonStyle(JideButton.FLAT_STYLE);
    rotateLeft.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/undo.png")) {
      {
        putValue(SHORT_DESCRIPTION, "Roter til venstre (Ctrl + /)");
      }

      public void actionPerformed(ActionEvent e) {
        rotate(true);
      }
    });
    rotateRight.setButtonStyle(JideButton.FLAT_STYLE);
    rotateRight.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/redo.png")) {
      {
        putValue(SHORT_DESCRIPTION, "Roter til høyre (Ctrl + *)");
      }

      public void actionPerformed(ActionEvent e) {
        rotate(false);
      }
    });
    add(rotateLeft);
    add(rotateRight);
    // Clicking these buttons does not move keyboard focus onto them.
    this.rotateLeft.setFocusable(false);
    this.rotateRight.setFocusable(false);
    JideSwingUtilities.setOpaqueRecursively(this, false);
    setMaximumSize(null);
    // Lays the buttons out as one row with as many columns as children (two here) and no padding.
    // It must follow the add calls because the column count is read from getComponentCount.
    SpringUtilities.makeCompactGrid(this, 1, getComponentCount(), 0, 0, 0, 0);
  }

  public Dimension getMaximumSize() {
    return getPreferredSize();
  }

  private void rotate(boolean left) {
    viewerBus.fireBusCommand("rotatePage", left ? "left" : "right", "RotateComponent");
  }

  @Override
  public void keyTyped(KeyEvent e) {
  }

  @Override
  public void keyPressed(KeyEvent e) {
  }

  @Override
  public void keyReleased(KeyEvent e) {
    if(!viewerBus.isHotkeysEnabled()) {
      return;
    }
    // doClick runs the button's action, so a hotkey ends in the same rotate() call as a mouse
    // click; key presses and typed keys are ignored.
    if (e.isControlDown()) {
      if (e.getKeyCode() == KeyEvent.VK_MULTIPLY && rotateRight.isShowing()) {
        rotateRight.doClick();
      } else if (e.getKeyCode() == KeyEvent.VK_DIVIDE && rotateRight.isShowing()) {
        rotateLeft.doClick();
      }
    }
  }
}
