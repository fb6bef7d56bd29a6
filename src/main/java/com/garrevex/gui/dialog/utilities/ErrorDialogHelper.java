package com.garrevex.gui.dialog.utilities;

import com.garrevex.core.SystemProperties;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;

/**
 * A helper class for creating and showing the various types of base dialogs
 * 
 * 
 */
public class ErrorDialogHelper {

    /**
     * Creates and shows an error dialog stating what the error was.
     * 
     * @param title The title of the dialog
     * @param error The message to show in the dialog
     * @param showSynchronized True: if dialog should be shown synchronized
     * 
     * @return the result code
     */
    public static int showErrorMessageBox(String title, String error, boolean showSynchronized) {
        // The dialog is parented to the application main frame rather than to a caller-supplied
        // component.
        ZDialog dialog = MessageBox.createErrorMessageBox(SystemProperties.getMainFrame(), title, error);
        return DialogHelper.showDialog(dialog, showSynchronized);
    }

    /**
     * Defaults to a synchronized show, so the dialog runs on the event dispatch thread.
     */
    public static int showErrorMessageBox(String title, String error) {
        return showErrorMessageBox(title, error, true);
    }

    /**
     * Creates and shows an error dialog that states what the error was.
     * 
     * @param title The title of the dialog
     * @param error The message to show in the dialog
     * @param details A throwable with an exception that will be added as
     *            attachment if reported
     * @param showSynchronized True: if dialog should be shown synchronized
     * 
     * @return the result code
     */
    public static int showErrorMessageBox(String title, String error, Throwable details, boolean allowReportToGarrevex,
            boolean showSynchronized) {
        // allowReportToGarrevex is passed through unchanged to the dialog factory.
        ZDialog dialog = MessageBox.createErrorMessageBox(SystemProperties.getMainFrame(), title, error, details,
                allowReportToGarrevex);
        return DialogHelper.showDialog(dialog, showSynchronized);
    }

    /**
     * Same as the five-argument form with showSynchronized set to true.
     */
    public static int showErrorMessageBox(String title, String error, Throwable details, boolean allowReportToGarrevex) {
        return showErrorMessageBox(title, error, details, allowReportToGarrevex, true);
    }

    /**
     * Creates and shows an error dialog that presents what the error was.
     * 
     * @param title The title of the dialog
     * @param error The message to show in the dialog
     * @param details A detail text that will be added as attachment if
     *            reported
     * @param showSynchronized True: if dialog should be shown synchronized
     * 
     * @return the result code
     */
    public static int showErrorMessageBox(String title, String error, String details, boolean allowReportToGarrevex,
            boolean showSynchronized) {
        // The details text is passed as a string here instead of a throwable.
        ZDialog dialog = MessageBox.createErrorMessageBox(SystemProperties.getMainFrame(), title, error, details,
                allowReportToGarrevex);
        return DialogHelper.showDialog(dialog, showSynchronized);
    }

    /**
     * Same as the five-argument form with showSynchronized set to true.
     */
    public static int showErrorMessageBox(String title, String error, String details, boolean allowReportToGarrevex) {
        return showErrorMessageBox(title, error, details, allowReportToGarrevex, true);
    }
}
