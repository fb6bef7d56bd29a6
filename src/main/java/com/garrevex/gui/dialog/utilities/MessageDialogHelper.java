package com.garrevex.gui.dialog.utilities;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;

import javax.swing.JCheckBox;

/**
 * A helper class for creating and showing the various types of base dialogs
 * 
 * 
 */
public class MessageDialogHelper {

    /**
     * Shows a message dialog with a heading, subtitle and message text
     * 
     * @param title The dialogs title
     * @param subTitle The dialogs subTitle
     * @param text The dialogs text
     * @param showSynchronized True if dialog is shown synchronized
     * 
     * @return the result code
     */
    public static int showMessageBox(String title, String subTitle, String text, boolean showSynchronized) {
        // The dialog is parented to the main frame, so the caller cannot choose the owner window.
        ZDialog dialog = MessageBox.createMessageBox(SystemProperties.getMainFrame(), title, subTitle, text);
        return DialogHelper.showDialog(dialog, showSynchronized);
    }

    /**
     * Defaults to a synchronized show on the event dispatch thread.
     */
    public static int showMessageBox(String title, String subTitle, String text) {
        return showMessageBox(title, subTitle, text, true);
    }

    /**
     * Shows a message dialog with a heading and a message text.
     * 
     * @param title The dialogs title
     * @param text The dialogs message text
     * @param showSynchronized True if dialog is shown synchronized
     * 
     * @return the result code
     */
    public static int showMessageBox(String title, String text, boolean showSynchronized) {
        ZDialog dialog = MessageBox.createMessageBox(SystemProperties.getMainFrame(), title, text);
        return DialogHelper.showDialog(dialog, showSynchronized);
    }

    /**
     * Defaults to a synchronized show on the event dispatch thread.
     */
    public static int showMessageBox(String title, String text) {
        return showMessageBox(title, text, true);
    }

    /**
     * Shows a message box that can be hidden. If the user chooses not to show
     * it again, that choice is saved and later calls show a warning alert
     * instead
     * 
     * @param title The title of the box
     * @param subTitle The subtitle
     * @param text The text
     * @param messageId The id used to save and fetch the information about
     *            showing or hiding
     * @return the result code
     */
    public static int showMessageBoxThatCanBeHidden(String title, String subTitle, String text, String messageId) {
        // The "do not show again" box starts unticked.
        return showMessageBoxThatCanBeHidden(title, subTitle, text, messageId, false);
    }

    /**
     * Shows a message box that can be hidden. If the user chooses not to show
     * it again, that choice is saved and later calls show a warning alert
     * instead
     * 
     * @param title The title of the box
     * @param subTitle The subtitle
     * @param text The text
     * @param messageId The id used to save and fetch the information about
     *            showing or hiding
     * @param defaultDontShow Selects whether "Do not show again"
     *            is selected by default
     * @return the result code
     */
    public static int showMessageBoxThatCanBeHidden(String title, String subTitle, String text, String messageId,
            boolean defaultDontShow) {
        // Reads the stored flag for messageId from the "messagehiding" section, falling back to
        // "false" so an unknown id shows the dialog.
        String dontHideValue =
                ConfigManager.getPropertyStore().getValueNotNull(true, false, messageId, "messagehiding", "false");
        boolean dontHide = Boolean.parseBoolean(dontHideValue);
        // Once hidden, the message is shown as a warning alert instead and 3 is returned without
        // any dialog.
        if (dontHide) {
            AlertHandler.showWarning(title, text);
            return 3;
        }

        ZDialog dialog = MessageBox.createMessageBox(SystemProperties.getMainFrame(), title, subTitle, text);
        JCheckBox hide = new JCheckBox("Ikke vis igjen", defaultDontShow);
        // The checkbox is placed in the button area at the "HELP" position.
        dialog.addButton(hide, "HELP");
        // Shown directly on the calling thread, not through DialogHelper.
        int showDialog = dialog.showDialog();
        // The choice is saved whatever button closed the dialog, so later calls take the alert
        // path.
        if (hide.isSelected()) {
            ConfigManager.getPropertyStore().putValue(true, false, messageId, Boolean.TRUE.toString(), "messagehiding");
        }
        return showDialog;
    }

}
