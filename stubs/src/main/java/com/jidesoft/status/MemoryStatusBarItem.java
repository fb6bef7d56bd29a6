/*
 * Stand-in for JIDE's commercial status bar (com.jidesoft.status), which no registry serves.
 * A status bar item that shows the memory in use out of the memory the program has, updated every
 * few seconds; a click frees what the garbage collector can.
 */
package com.jidesoft.status;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JProgressBar;
import javax.swing.Timer;

public class MemoryStatusBarItem extends StatusBarItem {

    private final JProgressBar bar = new JProgressBar();
    private final Timer timer = new Timer(2000, e -> update());

    public MemoryStatusBarItem() {
        super("Memory");
        bar.setStringPainted(true);
        bar.setToolTipText("Klikk for å frigjøre minne");
        bar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                System.gc();
                update();
            }
        });
        add(bar);
        update();
    }

    private void update() {
        Runtime r = Runtime.getRuntime();
        long total = r.totalMemory() / (1024 * 1024);
        long used = total - r.freeMemory() / (1024 * 1024);
        bar.setMaximum((int) total);
        bar.setValue((int) used);
        bar.setString(used + "M / " + total + "M");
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
