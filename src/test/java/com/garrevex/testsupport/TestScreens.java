package com.garrevex.testsupport;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

/**
 * What the job tests that build a screen share: a step run on the event thread, as the program
 * runs its screens, and every component of a screen, to find the fields and buttons a user sees.
 */
public final class TestScreens {

    private TestScreens() {
    }

    public static <T> T onEdt(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    public static List<Component> all(Component c) {
        List<Component> l = new ArrayList<>();
        l.add(c);
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                l.addAll(all(k));
            }
        }
        return l;
    }
}
