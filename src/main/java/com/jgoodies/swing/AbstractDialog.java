package com.jgoodies.swing;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * An abstract base for dialogs that decide themselves what closing the window does: by default it
 * closes the dialog, the same as cancelling.
 */
public abstract class AbstractDialog extends JDialog {

    public AbstractDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public AbstractDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    /**
     * Lets a click on the window's close box call doCloseWindow instead of closing directly.
     */
    protected void configureWindowClosing() {
        // Without DO_NOTHING_ON_CLOSE the window would close on its own before doCloseWindow could
        // decide what to do.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Each call adds another listener, so calling this twice runs doCloseWindow twice for each
        // click.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                doCloseWindow();
            }
        });
    }

    /**
     * Called when the user closes the window; closes the dialog.
     */
    public void doCloseWindow() {
        // Subclasses override this to ask or cancel instead of closing.
        dispose();
    }
}
