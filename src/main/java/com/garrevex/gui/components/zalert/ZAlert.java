/*
 * Builds a popup alert on the library's Alert class: a banner with title, message and optional
 * icon in the centre, a panel of config buttons on the right edge, and a row of action buttons at
 * the bottom. The constructor fixes the look and behaviour (white background, line border, not
 * resizable or movable, always on top, custom show and hide animations). It also adds a close
 * button that hides the popup at once. addConfigButton and addButton let callers add further
 * actions after construction.
 */
package com.garrevex.gui.components.zalert;

import com.jidesoft.alert.Alert;
import com.jidesoft.animation.CustomAnimation;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.utils.PortingUtils;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class ZAlert extends Alert {

  private BannerPanel bannerPanel;

  private JPanel configButtonPanel;

  private JPanel buttonPanel;

  public ZAlert(String title, String message, Icon icon) {
    bannerPanel = createBannerPanel(title, message, icon);

    configButtonPanel = new ZPanel(new FlowLayout(FlowLayout.TRAILING));
    configButtonPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    buttonPanel = new ZPanel();

    // The config panel is wrapped in a top panel, which is placed on the east side of the content
    // pane below.
    JPanel topPanel = JideSwingUtilities.createTopPanel(configButtonPanel);
    topPanel.setOpaque(true);

    setBackground(Color.WHITE);

    setResizable(false);
    setMovable(false);

    setAlwaysOnTop(true);
    setTransient(true);

    setPopupBorder(BorderFactory.createLineBorder(new Color(10, 30, 106)));

    setShowAnimation(createShowAnimation());
    setHideAnimation(createHideAnimation());

    // Close button: its name is empty, so only the icon shows, and it hides the popup at once.
    addConfigButton(new AbstractAction() {
      {
        putValue(Action.NAME, "");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/close.gif"));
      }

      @Override
      public void actionPerformed(ActionEvent e) {
        hidePopupImmediately();
      }
    });

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(topPanel, BorderLayout.EAST);

    // Added without a constraint, so the banner fills the centre area.
    getContentPane().add(bannerPanel);

    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    packPopup();

    packPopup(); // this is intended

  }

  public void addConfigButton(Action action) {
    JideButton button = new JideButton(action);
    button.setButtonStyle(JideButton.TOOLBAR_STYLE);
    configButtonPanel.add(button);
  }

  /**
   * Action buttons go to the bottom row in the order added; config buttons use the toolbar style,
   * these the toolbox style.
   */
  public void addButton(Action action) {
    JideButton button = new JideButton(action);
    button.setButtonStyle(JideButton.TOOLBOX_STYLE);
    buttonPanel.add(button);
  }

  /**
   * Fixed values are passed to CustomAnimation, and the visible bounds limit the animation to the
   * local screen bounds.
   */
  private CustomAnimation createShowAnimation() {
    CustomAnimation showAnimation = new CustomAnimation();
    showAnimation.setSpeed(10);
    showAnimation.setSmoothness(50);
    showAnimation.setType(0);
    showAnimation.setEffect(100);
    showAnimation.setDirection(1);
    showAnimation.setVisibleBounds(PortingUtils.getLocalScreenBounds());
    showAnimation.setEndLocation(null);
    return showAnimation;
  }

  private CustomAnimation createHideAnimation() {
    CustomAnimation hideAnimation = new CustomAnimation();
    hideAnimation.setSpeed(10);
    hideAnimation.setSmoothness(50);
    hideAnimation.setType(1);
    hideAnimation.setEffect(201);
    hideAnimation.setVisibleBounds(PortingUtils.getLocalScreenBounds());
    return hideAnimation;
  }

  /**
   * A null icon leaves the banner without a title icon; a given icon is converted to an image
   * first. The preferred size is 256 by 64 pixels, and the subtitle label is cast to JTextArea to
   * set its column count, so the cast fails if the banner uses another label type.
   */
  private BannerPanel createBannerPanel(String title, String message, Icon icon) {

    BannerPanel b = new BannerPanel();
    b.setBackground(Color.white);

    b.setTitle(title);
    b.setTitleFont(new Font("Tahoma", Font.BOLD, 12));

    b.setSubtitle(message);
    b.setSubTitleFont(new Font("Tahoma", Font.PLAIN, 10));
    b.setSubTitleIndent(1);

    if (icon != null) {
      b.setTitleIcon(GarrevexIcons.iconToImage(icon));
    }

    b.setTitleIconLocation(SwingConstants.LEADING);

    b.setPreferredSize(new Dimension(256, 64));

    JTextArea subtitleLabel = (JTextArea) b.getSubtitleLabel();
    subtitleLabel.setColumns(20);
    return b;
  }

  public BannerPanel getBannerPanel() {
    return bannerPanel;
  }

  /**
   * These setters replace only the stored field: the panel already placed in the content pane
   * stays on screen, and later add calls go to the new panel.
   */
  public void setBannerPanel(BannerPanel bannerPanel) {
    this.bannerPanel = bannerPanel;
  }

  public JPanel getButtonPanel() {
    return buttonPanel;
  }

  public void setButtonPanel(JPanel buttonPanel) {
    this.buttonPanel = buttonPanel;
  }

  public JPanel getConfigButtonPanel() {
    return configButtonPanel;
  }

  public void setConfigButtonPanel(JPanel configButtonPanel) {
    this.configButtonPanel = configButtonPanel;
  }
}
