/*
 * Shows a ZDialog and returns its result code, either on the calling thread or, when synchronized,
 * on the Swing event dispatch thread.
 */
package com.garrevex.gui.dialog.utilities;

import com.garrevex.gui.dialog.ZDialog;

import javax.swing.SwingUtilities;

/**
 * A helper class for creating and showing the various types of base dialogs
 * 
 * 
 */
public class DialogHelper {

    public static int showDialog(ZDialog dialog, boolean showSynchronized) {
        if (showSynchronized) {
            return showDialog(dialog);
        } else {
            // Unsynchronized path returns showDialog's own return value rather than getResult().
            return dialog.showDialog();
        }
    }

    public static int showDialog(final ZDialog diag) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                diag.showDialog();
            } else {
                // invokeAndWait blocks until run() finishes, so getResult() below reads the
                // finished dialog.
                SwingUtilities.invokeAndWait(new Runnable() {

                    @Override
                    public void run() {
                        diag.showDialog();
                    }
                });
            }

            return diag.getResult();
        } catch (Exception ex) {
            // Wraps invokeAndWait's checked exceptions as unchecked.
            throw new RuntimeException(ex);
        }
    }
}
