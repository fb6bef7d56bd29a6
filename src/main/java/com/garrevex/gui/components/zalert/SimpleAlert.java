/*
 * Shows short undecorated, non-focusable popup messages just above a component and closes them
 * after a timeout. Alerts are keyed by their message text: showing a text that is already open
 * reuses its dialog, switches off its pending close and schedules a new one. One shared Timer runs
 * AlertKiller tasks, which close the dialog on the Swing thread and drop it from both maps. They
 * take the same class lock that showAlert holds, so both maps change only under that lock.
 */
package com.garrevex.gui.components.zalert;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.SystemProperties;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class SimpleAlert {
  /**
   * One timer thread shared by every alert; each scheduled close is an AlertKiller task.
   */
  private static final Timer killScheduler = new Timer();

  /**
   * Latest pending close per message text; an earlier one is switched off when the same text is
   * shown again.
   */
  private static Map<String, AlertKiller> killerMap = new HashMap<String, AlertKiller>();

  /**
   * Open dialog per message text, so equal texts share one dialog.
   */
  private static Map<String, JDialog> dialogMap = new HashMap<String, JDialog>();
  /**
   * Timeout in milliseconds and offsets in pixels used by the shorter showAlert overloads.
   */
  private static int defaultTimeout = 2500;

  private static int defaultX = 0;
  private static int defaultY = 0;

  public static void showAlert(String message, JComponent owner) {
    showAlert(message, owner, defaultTimeout);
  }

  public static void showAlert(String message, JComponent owner, int timeoutInMs) {
    showAlert(message, owner, timeoutInMs, defaultX, defaultY);
  }

  private static JDialog createAlert(String message, JComponent owner) {
    // Without an owner, the dialog belongs to the application's main frame.
    JDialog simpleAlert =
      new JDialog(
        owner != null ? UiUtils.findWindow(owner) : (Window) SystemProperties.getMainFrame());
    simpleAlert.setAlwaysOnTop(true);
    simpleAlert.setUndecorated(true);
    // Not focusable, so showing the alert does not take keyboard focus from the component in use.
    simpleAlert.setFocusableWindowState(false);
    simpleAlert.setFocusable(false);

    MultilineLabel label = new MultilineLabel(message);
    simpleAlert.setContentPane(label);

    label.setBackground(new Color(231, 41, 41));
    label.setOpaque(true);
    label.setLineWrap(false);
    label.setWrapStyleWord(false);
    label.setBorder(new CompoundBorder(new LineBorder(Color.BLACK, 1), new EmptyBorder(2, 2, 2, 2)));

    simpleAlert.pack();
    return simpleAlert;
  }

  public static void setLocation(JDialog simpleAlert, JComponent owner, int x, int y) {
    // Puts the alert's bottom edge at the owner's top edge, shifted by x and y; e.g. an owner at
    // (100, 300), an alert 20 high and offsets 0 give (100, 280). A null or hidden owner leaves
    // the location unchanged.
    int height = simpleAlert.getHeight();

    if (owner != null && owner.isShowing()) {
      int postionHeight = owner.getLocationOnScreen().y - height + y;
      int positionWidth = owner.getLocationOnScreen().x + x;
      simpleAlert.setLocation(positionWidth, postionHeight);
    }
  }

  public synchronized static void showAlert(String message, JComponent owner, int timeoutInMs, int x,
    int y) {
    //do we have anything to reuse?
    if (dialogMap.containsKey(message)) {
      // Switching off the earlier close keeps it from closing the dialog now being shown again;
      // scheduleKill then replaces it in the map.
      if (killerMap.containsKey(message)) {
        killerMap.get(message).shouldKill = false;
      }
      JDialog simpleAlert = dialogMap.get(message);
      setLocation(simpleAlert, owner, x, y);
      simpleAlert.pack();
      simpleAlert.setVisible(true);
      scheduleKill(timeoutInMs, simpleAlert, message);
    } else {
      JDialog simpleAlert = createAlert(message, owner);
      // createAlert has already packed the dialog, so its height is known when it is placed.
      setLocation(simpleAlert, owner, x, y);
      simpleAlert.pack();
      simpleAlert.setVisible(true);
      scheduleKill(timeoutInMs, simpleAlert, message);
      dialogMap.put(message, simpleAlert);
    }
  }

  private static void scheduleKill(int timeoutInMs, JDialog simpleAlert, String alertId) {
    // A timeout of zero or less schedules no close, so the dialog stays open and stays in the map
    // for reuse.
    if (timeoutInMs > 0) {
      AlertKiller killer = new AlertKiller(simpleAlert, alertId);
      killScheduler.schedule(killer, timeoutInMs);
      killerMap.put(alertId, killer);
    }
  }

  static class AlertKiller extends TimerTask {

    private final JDialog tip;
    /**
     * Cleared by showAlert under the class lock to cancel this close.
     */
    boolean shouldKill = true;
    private final String key;

    public AlertKiller(JDialog tip, String key) {
      this.tip = tip;
      this.key = key;
    }

    /**
     * Runs on the timer thread under the lock that showAlert holds, so a showing of the same text
     * either cancels this close or finds the maps cleared; the dialog is disposed on the Swing
     * event thread.
     */
    public void run() {
      synchronized (SimpleAlert.class) {
        if (shouldKill) {
          SwingUtilities.invokeLater(tip::dispose);
          dialogMap.remove(key);
          killerMap.remove(key);
        }
      }
    }
  }

  /**
   * Demo: a grid of 25 buttons, each showing its own random id as an alert above itself.
   */
  public static void main(String[] args) {
    JPanel panel = new JPanel(new GridLayout(5, 5, 5, 5));
    for (int i = 0; i < 25; i++) {
      final String id = UUID.randomUUID().toString();
      panel.add(new JButton(new AbstractAction(id) {
        @Override
        public void actionPerformed(ActionEvent e) {
          showAlert(id, (JComponent) e.getSource());
        }
      }));
    }

    panel.setPreferredSize(new Dimension(1024, 768));

    JDialog dialog = new JDialog();
    dialog.getContentPane().add(panel);
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dialog.pack();
    dialog.setVisible(true);
  }
}
