package com.garrevex.gui.dialog.utilities;

import com.garrevex.core.SystemProperties;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;

/**
 * A helper class for creating and showing the various types of base dialogs
 * 
 * 
 */
public class PrintDialogHelper {

    /**
     * Shows a print dialog with a heading, subtitle and message text
     * 
     * @param title The dialogs title
     * @param subTitle The dialogs subTitle
     * @param text The dialogs text
     * @param showSynchronized True if dialog is shown synchronized
     * 
     * @return the result code
     */
    public static int showPrintBox(String title, String subTitle, String text, boolean showSynchronized) {
        // The print box is parented to the main frame.
        ZDialog dialog = MessageBox.createPrintBox(SystemProperties.getMainFrame(), title, subTitle, text);
        return DialogHelper.showDialog(dialog, showSynchronized);
    }

    /**
     * Defaults to a synchronized show on the event dispatch thread.
     */
    public static int showPrintBox(String title, String subTitle, String text) {
        return showPrintBox(title, subTitle, text, true);
    }

}
