package com.garrevex.gui.dialog.utilities;

import com.garrevex.core.SystemProperties;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;

/**
 * A helper class for creating and showing the various types of base dialogs
 * 
 * 
 */
public class WarningDialogHelper {

    /**
     * Shows a message box with a warning icon. It takes a title, a text to show
     * and a long text that can be hidden
     * 
     * @param title The title of the dialog
     * @param text The string that we want to show
     * @param details The details that can be popped forward
     * @param showSynchronized True if we want to make sure the dialog is
     *            synchronized
     * 
     * @return the result code
     */
    public static int showWarningMessageBox(String title, String text, String details, boolean showSynchronized) {
        // The details text is handed to the dialog, which can show it on demand; the dialog is
        // parented to the main frame.
        ZDialog dialog = MessageBox.createWarningMessageBox(SystemProperties.getMainFrame(), title, text, details);
        return DialogHelper.showDialog(dialog, showSynchronized);
    }

    /**
     * Defaults to a synchronized show on the event dispatch thread.
     */
    public static int showWarningMessageBox(String title, String text, String details) {
        return showWarningMessageBox(title, text, details, true);
    }

    /**
     * Shows a message box with a warning icon. It takes a title, a text to show
     * and an exception with details
     * 
     * @param title The title of the dialog
     * @param text The string that we want to show
     * @param exception The exception that will be reported when warning is
     *            reported
     * @param showSynchronized True if we want to make sure the dialog is
     *            synchronized
     * 
     * @return the result code
     */
    public static int showWarningMessageBox(String title, String text, Throwable exception, boolean showSynchronized) {
        // Takes the throwable version of the factory, so this overload carries the exception for
        // reporting.
        ZDialog dialog =
                MessageBox.createWarningMessageBox(SystemProperties.getMainFrame(), title, text, exception);
        return DialogHelper.showDialog(dialog, showSynchronized);
    }

    /**
     * Defaults to a synchronized show on the event dispatch thread; a null third argument is
     * ambiguous with the String overload unless cast.
     */
    public static int showWarningMessageBox(String title, String text, Throwable exception) {
        return showWarningMessageBox(title, text, exception, true);
    }
}
