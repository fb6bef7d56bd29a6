/*
 * Demonstrates a tip-and-log progress view: main shows it in a dialog with an indeterminate bar
 * and starts this object's run on a worker thread. After a two-second wait the worker switches the
 * bar to determinate and posts one text, message and value update per step. It then hides the
 * progress area and logs a completion line. The worker touches the view only through
 * SwingUtilities.invokeLater, so every update runs on the event thread in the order it was posted.
 */
package com.garrevex.gui.progressbar;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.gui.dialog.progress.ProgressViewController;
import com.garrevex.gui.dialog.progress.tiplogprogress.ProgressTipLogViewController;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * This is a class for demonstration of different progressbar variations.
 */
public class ProgressDemo implements Runnable {

    /**
     * This is both the bar maximum and the loop bound, so the last step fills the bar. With 10
     * steps and 200 ms pauses, the stepping lasts about two seconds.
     */
    int steps = 10;
    private ProgressTipLogViewController progressViewController = new ProgressTipLogViewController();

    public ProgressDemo() {
        ProgressViewController progressView = progressViewController.getProgressController();
        progressView.getProgressBar().setMaximum(steps);
    }

    /**
     * Runs on its own thread so the sleeps in run do not block the event thread that paints the
     * dialog.
     */
    void startProgress() {
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String[] args) {
        final ProgressDemo demo = new ProgressDemo();
        final ProgressViewController progressView = demo.progressViewController.getProgressController();
        progressView.getProgressBar().setIndeterminate(true);

        JDialog dialog = new JDialog();
        dialog.getContentPane().add(demo.progressViewController.getView());
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.pack();
        // The worker starts before the dialog is shown; it sleeps first and queues its updates on
        // the event thread.
        demo.startProgress();
        JideSwingUtilities.centerWindow(dialog);
        dialog.setVisible(true);
        // A new JDialog is modeless, so setVisible returns at once and the listener is still
        // attached. Closing the window stops the progress even if the worker has not finished.
        dialog.addWindowListener(new WindowListener() {

            @Override
            public void windowOpened(WindowEvent e) {
            }

            @Override
            public void windowClosing(WindowEvent e) {
                progressView.stopProgress();
            }

            @Override
            public void windowClosed(WindowEvent e) {
            }

            @Override
            public void windowIconified(WindowEvent e) {
            }

            @Override
            public void windowDeiconified(WindowEvent e) {
            }

            @Override
            public void windowActivated(WindowEvent e) {
            }

            @Override
            public void windowDeactivated(WindowEvent e) {
            }
        });
    }

    @Override
    public void run() {
        try {
            // An interrupt only ends the wait early and is logged; the demo still proceeds.
            Thread.sleep(2000);
        } catch (InterruptedException ex) {
            Logger.getLogger(ProgressDemo.class.getName()).log(Level.SEVERE, null, ex);
        }
        final ProgressViewController progressView = progressViewController.getProgressController();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                progressViewController.getLogController().setEnabled(true);
                progressView.setIndeterminate(false);
                progressView.startProgress();
            }
        });

        System.out.println("starter");
        // Each pass posts one update, with step copying i into a final local for the Runnable. For
        // step 3 the message reads "Jobber med steg 3 av 10" and the bar is at 3 of 10.
        for (int i = 1; i <= steps; i++) {
            final int step = i;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    //changes the progress text
                    progressView.setProgressText("Importerer kunde " + (int) (Math.random() * 20000));
                    //sets the current step message
                    progressView.setCurrentStepMessage("Jobber med steg " + step + " av " + steps);
                    //sets the current value of the progressbar
                    progressView.getProgressBar().setValue(step);
                    // These switch the bar to indeterminate at step 20 and back at step 35, so
                    // they act only when steps is at least that large.
                    if (step == 20) {
                        progressView.setIndeterminate(true);
                    }
                    if (step == 35) {
                        progressView.setIndeterminate(false);
                    }
                }
            });
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        // This is posted after the last step update, so the event queue's ordering runs it after
        // the bar reaches its maximum.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                //hide the progressarea and leave the display for a while with the results
                progressViewController.hideProgressArea();
                //print something to the log area to indicate that something has happened
                progressViewController.getLogController().appendLogSeparatorLine();
                progressViewController.getLogController().appendLogMessage("Import fullført vellykket");
                progressViewController.getLogController().giveFocus();
                progressView.stopProgress();
            }
        });
    }
}
