/*
 * Stand-in for JIDE's commercial status bar (com.jidesoft.status), which no registry serves.
 * A status bar item that shows the time of day.
 */
package com.jidesoft.status;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.Timer;

public class TimeStatusBarItem extends LabelStatusBarItem {

    private final Timer timer = new Timer(1000, e -> update());

    public TimeStatusBarItem() {
        super("Time");
        update();
    }

    private void update() {
        setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()));
    }

    @Override
    public void addNotify() {
        super.addNotify();
        timer.start();
    }

    @Override
    public void removeNotify() {
        timer.stop();
        super.removeNotify();
    }
}
