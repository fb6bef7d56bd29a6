/*
 * Adds a status line label showing how long the application has run, as hh:mm:ss, with a day
 * prefix once a full day has passed. A Swing timer recomputes the text every second from a start
 * time taken when the class loads. From nine hours on, it turns the label red and shows a restart
 * hint. A static helper looks up the specification version of an installed module by its code
 * name.
 */
package com.garrevex.netbeans.link;

import com.jidesoft.status.LabelStatusBarItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.netbeans.api.autoupdate.UpdateElement;
import org.netbeans.api.autoupdate.UpdateManager;
import org.netbeans.api.autoupdate.UpdateUnit;
import org.openide.awt.StatusLineElementProvider;

public class UptimeStatusbarInformation implements StatusLineElementProvider {

    /**
     * Taken at class load, so every label counts from the first use of this class, not from its
     * own creation.
     */
    private static long startTime = System.currentTimeMillis();

    @Override
    public Component getStatusLineElement() {
        String text = "00:00:00";
        LabelStatusBarItem labelStatusBarItem = new LabelStatusBarItem(text) {
            @Override
            protected JLabel createLabel() {
                JLabel createLabel = super.createLabel();
                createLabel.setText("00:00:00");
                return createLabel;
            }
        };
        // Each call starts its own timer, which nothing here stops. Swing timers fire on the event
        // thread.
        Timer t = new Timer(1_000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //calculate hh:mm:ss
                long currentTimeMillis = System.currentTimeMillis();
                long timeSinceSecond = currentTimeMillis - startTime;
                long timeSinceSecond2 = timeSinceSecond / 1_000;
                // Worked example: 90,061 s gives days 1 with remainder 3,661, then hours 1 with
                // remainder 61, then mins 1 and secs 1, shown as "1d 01:01:01".
                int secs = (int) (timeSinceSecond2);
                int days = secs / 86400;
                secs = secs % 86400;
                int hours = secs / 3600;
                secs = secs % 3600;
                int mins = secs / 60;
                secs = secs % 60;
                final StringBuilder stringBuilder = new StringBuilder();
                if (days > 0) {
                    stringBuilder.append(days).append("d ");
                }
                // Pads to two digits. Hours stay below 24 after the day split, so two digits
                // always suffice.
                if (hours < 10) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(hours).append(":");
                if (mins < 10) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(mins).append(":");
                if (secs < 10) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(secs);
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        labelStatusBarItem.setText(stringBuilder.toString());
                        labelStatusBarItem.revalidate();
                        labelStatusBarItem.repaint();
                        // Fires from 9 hours on (hours > 8) or after any full day. Nothing here
                        // turns the label back to black or restores its tooltip.
                        if (days > 0 || hours > 8) {
                            //warning
                            labelStatusBarItem.setForeground(Color.RED);
                            labelStatusBarItem.setToolTipText("Det kan være på tide å restarte Garrevex!");
                        }
                    }
                });
            }
        });
        t.start();
        labelStatusBarItem.setForeground(Color.BLACK);
        labelStatusBarItem.setToolTipText("Total Oppetid");

        return labelStatusBarItem;
    }

    /**
     * Same lookup as in the Java version status item: the first installed unit with the matching
     * code name, or "unknown" when none matches.
     */
    public static String getVersion(String codename) {
        for (UpdateUnit uu : UpdateManager.getDefault().getUpdateUnits()) {
            UpdateElement ue = uu.getInstalled();
            if (ue != null && codename.equals(ue.getCodeName())) {
                return ue.getSpecificationVersion();
            }
        }
        return "unknown";
    }
}
