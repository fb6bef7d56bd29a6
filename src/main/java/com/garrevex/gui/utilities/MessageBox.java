/*
 * Static factory methods build the application's message dialogs (hideable notices, error,
 * warning, yes/no question, progress, information, details, text and print boxes) and return them
 * configured but unshown, except the show methods, which also display them. Most overloads without
 * a parent component delegate to a sibling that passes SystemProperties.getMainFrame() as parent.
 * Overloads taking a Throwable or stack trace turn it into details text through
 * DialogUtil.exceptionToString before reaching the string-based builder. For errors,
 * shouldShowSendButton checks exceptionClassesToAlwaysAllowSending when choosing between the
 * send-capable box and the plain one. Dismissed hideable messages are remembered in the
 * ConfigManager property store, keyed by their id.
 */
package com.garrevex.gui.utilities;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.DetailsMessageBox;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.dialog.model.ErrorMessageBox;
import com.garrevex.gui.dialog.model.ErrorSendMessageBox;
import com.garrevex.gui.dialog.model.InfoMessageBox;
import com.garrevex.gui.dialog.model.PrintBox;
import com.garrevex.gui.dialog.model.QuestionBox;
import com.garrevex.gui.dialog.model.TextBox;
import com.garrevex.gui.dialog.model.WarningMessageBox;
import com.garrevex.gui.dialog.progress.ProgressBar;
import com.garrevex.gui.dialog.progress.ProgressBarCancel;
import com.garrevex.gui.dialog.progress.ProgressCustomDialog;
import com.garrevex.gui.dialog.progress.ProgressMessageBox;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class MessageBox {
    /**
     * Exception types for which error boxes built through shouldShowSendButton always offer
     * sending; matching uses isAssignableFrom, so every subclass counts too, e.g. OutOfMemoryError
     * through Error.
     */
    private static Class[] exceptionClassesToAlwaysAllowSending = {
            Error.class,
            NullPointerException.class
    };

    public static void showHideableMessageBox(final String title, final String message, final String id) {
        // Supplies a fixed Norwegian subtitle and the note icon from images/32, then continues
        // through the main-frame overload.
        showHideableMessageBox(title, "Til informasjon", GarrevexIcons.getIcon("images/32/note.png"), message, id);
    }

    public static void showHideableMessageBox(final String title, final String subTitle, final ImageIcon largeIcon, final String message,
                                              final String id) {
        showHideableMessageBox(SystemProperties.getMainFrame(), title, subTitle, largeIcon, message, id);
    }

    public static void showHideableMessageBox(final Component parent, final String title, final String subTitle, final ImageIcon largeIcon,
                                              final String message,
                                              final String id) {
        // Boolean.parseBoolean returns true only for the text "true" in any letter case, so an id
        // with no stored value, or any other value, falls through and the dialog is shown; once
        // the id has been stored as true below, every later call with that id returns here without
        // showing anything.
        if (Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(true, false, id, "HideableMessageBox"))) {
            return;
        }
        final StandardDialog<Object> standardDialog = new StandardDialog<Object>(parent, title, subTitle, largeIcon, true);
        // The message sits in a MultilineLabel inside a scroll pane so long text can scroll within
        // the fixed 450 by 220 preferred size set below; the empty border adds 10 pixels of
        // padding on each side.
        MultilineLabel multilineLabel = new MultilineLabel(message);
        standardDialog.setView(new JScrollPane(multilineLabel));
        multilineLabel.setBorder(new EmptyBorder(10, 10, 10, 10));
        // The OK action only disposes the dialog; the checkbox choice is not handled here but read
        // after the dialog call returns.
        standardDialog.addAffirmativeButton(new AbstractOkAction() {
            public void actionPerformed(ActionEvent e) {
                standardDialog.dispose();
            }
        });
        // The returned checkbox is kept so its state can be read once showDialogInCenter returns.
        final JCheckBox addOtherComponent = standardDialog.addOtherComponent(new JCheckBox("Ikke vis igjen"));
        standardDialog.setPreferredSize(new Dimension(450, 220));
        standardDialog.showDialogInCenter();

        // A ticked box stores "true" under the id, which the check at the top of this method reads
        // on later calls; an unticked box stores nothing, so the message appears again next time.
        if (addOtherComponent.isSelected()) {
            ConfigManager.getPropertyStore().putValue(true, false, id, "true", "HideableMessageBox");
        }
    }

    public static ZDialog createErrorMessageBox(final String title, final String text) {
        return createErrorMessageBox(SystemProperties.getMainFrame(), title, text);
    }

    /**
     * Builds a plain ErrorMessageBox with title and text only, setting no details text, unlike the
     * five-argument string builder below.
     */
    public static ZDialog createErrorMessageBox(final Component parent, final String title, final String text) {
        ErrorMessageBox errorBox = new ErrorMessageBox(parent, title);
        errorBox.setTitle(title);
        errorBox.setText(text);
        return errorBox;
    }

    /**
     * Only this parentless Throwable overload passes the caller's flag through
     * shouldShowSendButton, so an Error or NullPointerException turns the send buttons on even
     * when showSendButtons is false; the overload taking a parent uses the flag unchanged.
     */
    public static ZDialog createErrorMessageBox(final String title, final String text, final Throwable exception,
                                                final boolean showSendButtons) {
        return createErrorMessageBox(SystemProperties.getMainFrame(), title, text, exception,
                shouldShowSendButton(exception, showSendButtons));
    }

    public static Dialog createErrorMessageBox(final Component parent, final String title, final String text,
                                                final Throwable exception, final boolean showSendButtons) {
        // The stack trace is printed to standard error before the dialog is built; a null
        // exception throws NullPointerException here.
        exception.printStackTrace();
        return createErrorMessageBox(parent, title, text, DialogUtil.exceptionToString(exception), showSendButtons);
    }

    /**
     * Passes true straight to the parent overload, so this signature always gets the send-capable
     * box.
     */
    public static ZDialog createErrorMessageBox(final String title, final String text, final Throwable exception) {
        return createErrorMessageBox(SystemProperties.getMainFrame(), title, text, exception, true);
    }

    public static Dialog createErrorMessageBox(final String title, final String text, final String details, final boolean sendMessage) {
        return createErrorMessageBox(SystemProperties.getMainFrame(), title, text, details, sendMessage);
    }

    public static Dialog createErrorMessageBox(final Component parent, final String title, final String text, final Throwable exception) {
        return createErrorMessageBox(parent, title, text, exception, true);
    }

    /**
     * The stack array is formatted by DialogUtil.exceptionToString into details text, then handled
     * like any string details.
     */
    public static Dialog createErrorMessageBox(final Component parent, final String title, final String text,
                                                final StackTraceElement[] stack, final boolean showSendButtons) {
        return createErrorMessageBox(parent, title, text, DialogUtil.exceptionToString(stack), showSendButtons);
    }

    public static Dialog createErrorMessageBox(final Component parent, final String title, final String text, final StackTraceElement[] stack) {
        return createErrorMessageBox(parent, title, text, stack, true);
    }

    public static Dialog createErrorMessageBox(final Component parent, final String dialogTitle, final String dialogText,
                                                final String detailsText) {
        return createErrorMessageBox(parent, dialogTitle, dialogText, detailsText, true);
    }

    /**
     * Every error overload that carries details ends here: false selects ErrorMessageBox, true
     * selects ErrorSendMessageBox, and both receive the same title, text and details.
     */
    public static Dialog createErrorMessageBox(final Component parent, final String dialogTitle, final String dialogText,
                                                           final String detailsText, final boolean showSendButtons) {
        if (!showSendButtons) {
            ErrorMessageBox errorBox = new ErrorMessageBox(parent, dialogTitle);
            errorBox.setTitle(dialogTitle);
            errorBox.setText(dialogText);
            errorBox.setDetailsText(detailsText);
            return errorBox;
        } else {
            ErrorSendMessageBox errorBox = new ErrorSendMessageBox(parent, dialogTitle);
            errorBox.setTitle(dialogTitle);
            errorBox.setText(dialogText);
            errorBox.setDetailsText(detailsText);
            return errorBox;
        }
    }

    /**
     * This builder adds the default affirmative button before returning, which the error builders
     * above do not do.
     */
    public static Dialog createWarningMessageBox(final Component parent, final String title, final String text, final String details) {
        WarningMessageBox warningBox = new WarningMessageBox(parent, title);
        warningBox.setTitle(title);
        warningBox.setText(text);
        warningBox.setDetailsText(details);
        warningBox.addDefaultAffirmativeButton();
        return warningBox;
    }

    public static Dialog createWarningMessageBox(final String title, final String text, final String details) {
        return createWarningMessageBox(SystemProperties.getMainFrame(), title, text, details);
    }

    public static Dialog createWarningMessageBox(final Component parent, final String title, final String text, final Throwable exception) {
        return createWarningMessageBox(parent, title, text, DialogUtil.exceptionToString(exception));
    }

    public static Dialog createWarningMessageBox(final String title, final String text, final Throwable exception) {
        return createWarningMessageBox(SystemProperties.getMainFrame(), title, text, exception);
    }

    public static Dialog createWarningContinueMessageBox(final Component parent, final String title, final String text, final String details) {
        WarningMessageBox warningBox = new WarningMessageBox(parent, title);
        warningBox.setTitle(title);
        warningBox.setText(text);
        warningBox.setDetailsText(details);
        // Offers a Ja/Nei choice: the first button yields ZDialog.YES and the second, registered
        // as the default, yields ZDialog.NO, so accepting the default gives NO.
        warningBox.addAffirmativeButton("Ja", ZDialog.YES);
        warningBox.addDefaultAffirmativeButton("Nei", ZDialog.NO);
        return warningBox;
    }

    public static Dialog createWarningContinueMessageBox(final String title, final String text, final String details) {
        return createWarningContinueMessageBox(SystemProperties.getMainFrame(), title, text, details);
    }

    public static Dialog createWarningContinueMessageBox(final Component parent, final String title, final String text, final Throwable exception) {
        return createWarningContinueMessageBox(parent, title, text, DialogUtil.exceptionToString(exception));
    }

    public static Dialog createWarningContinueMessageBox(final String title, final String text, final Throwable exception) {
        return createWarningContinueMessageBox(SystemProperties.getMainFrame(), title, text, exception);
    }

    public static boolean showQuestionMessageBox(final Component parent, final String title, final String text, boolean yesDefault) {
        // True only when showDialog returns ZDialog.YES; any other result, such as ZDialog.NO,
        // gives false.
        return ZDialog.YES == (createQuestionMessageBox(parent, title, text, yesDefault).showDialog());
    }

    public static boolean showQuestionMessageBox(final String title, final String text) {
        return ZDialog.YES == (createQuestionMessageBox(title, text).showDialog());
    }

    public static boolean showQuestionMessageBox(final String title, final String text, boolean yesDefault) {
        return ZDialog.YES == (createQuestionMessageBox(title, text, yesDefault).showDialog());
    }

    public static QuestionBox createQuestionMessageBox(final String title, final String text) {
        // Uses the main frame as parent with Yes as the default button.
        return createQuestionMessageBox(SystemProperties.getMainFrame(), title, text, true);
    }

    public static QuestionBox createQuestionMessageBox(final String title, final String text, boolean isYesDefaultButton) {
        return createQuestionMessageBox(SystemProperties.getMainFrame(), title, text, isYesDefaultButton);
    }

    public static QuestionBox createQuestionMessageBox(final Component parent, final String title, final String text) {
        return createQuestionMessageBox(parent, title, text, true);
    }

    /**
     * The builder every question overload reaches; parentless overloads pass the main frame and
     * overloads without the flag pass true.
     */
    public static QuestionBox createQuestionMessageBox(final Component parent, final String title, final String text, boolean isYesDefaultButton) {
        QuestionBox question = new QuestionBox(parent, title);
        question.setTitle(title);
        question.setText(text);
        question.setYesDefaultButton(isYesDefaultButton);
        return question;
    }

    public static ZProgressDialog createProgressMessageBox(final String title, final String text) {
        return createProgressMessageBox(SystemProperties.getMainFrame(), title, text, false);
    }

    public static ZProgressDialog createProgressMessageBox(final String title, final String text, boolean isCancelDefaultButton) {
        return createProgressMessageBox(SystemProperties.getMainFrame(), title, text, isCancelDefaultButton);
    }

    public static ZProgressDialog createProgressMessageBox(final Component parent, final String title, final String text) {
        return createProgressMessageBox(parent, title, text, false);
    }

    /**
     * Every ProgressMessageBox overload ends here; when no flag is given the callers pass false,
     * so Cancel is not made the default button.
     */
    public static ZProgressDialog createProgressMessageBox(final Component parent, final String title, final String text, boolean isCancelDefaultButton) {
        ProgressMessageBox progressMessageBox = new ProgressMessageBox(parent, title);
        progressMessageBox.setDialogText(text);
        progressMessageBox.setTitle(title);
        progressMessageBox.setCancelDefaultButton(isCancelDefaultButton);
        return progressMessageBox;
    }

    /**
     * Same setup as the progress message box, except that the caller's component becomes the view
     * in place of a text.
     */
    public static ProgressCustomDialog createProgressCustomDialog(final Component parent, final String title, final JComponent comp, boolean isCancelDefaultButton) {
        ProgressCustomDialog progressMessageBox = new ProgressCustomDialog(parent, title);
        progressMessageBox.setView(comp);
        progressMessageBox.setTitle(title);
        progressMessageBox.setCancelDefaultButton(isCancelDefaultButton);
        return progressMessageBox;
    }

    /**
     * ProgressBar takes only the parent and gets its title by setter; this factory sets no text or
     * default button, unlike the progress message boxes.
     */
    public static ZProgressDialog createProgressBar(final Component parent, final String title) {
        ProgressBar progressBar = new ProgressBar(parent);
        progressBar.setTitle(title);
        return progressBar;
    }

    public static ZProgressDialog createProgressBar(final String title) {
        return createProgressBar(SystemProperties.getMainFrame(), title);
    }

    /**
     * Same pattern as createProgressBar, but builds a ProgressBarCancel.
     */
    public static ZProgressDialog createProgressBarCancel(final Component parent, final String title) {
        ProgressBarCancel progressBarCancel = new ProgressBarCancel(parent);
        progressBarCancel.setTitle(title);
        return progressBarCancel;
    }

    public static ZProgressDialog createProgressBarCancel(final String title) {
        return createProgressBarCancel(SystemProperties.getMainFrame(), title);
    }

    /**
     * Delegates with a null subtitle, which ends up in setBannerSubTitle.
     */
    public static ZDialog createMessageBox(final String title, final String text) {
        return createMessageBox(title, null, text);
    }

    /**
     * Convenience-metode for å vise en enkel melding (informasjon) i et tilpasset vindu.
     *
     * @param title     Tittel på dialogen
     * @param text      Teksten i dialogen.
     */
    public static void showMessageBox(final String title, final String text) {
        createMessageBox(title, null, text).showDialog();
    }

    public static ZDialog createMessageBox(final Component parent, final String title, final String text) {
        return createMessageBox(parent, title, null, text);
    }

    /**
     * Convenience-metode for å vise en enkel melding (informasjon) i et tilpasset vindu.
     *
     * @param parent    Foreldervindu
     * @param title     Tittel på dialogen
     * @param text      Teksten i dialogen.
     */
    public static void showMessageBox(final Component parent, final String title, final String text) {
        createMessageBox(parent, title, null, text).showDialog();
    }

    /**
     * Oppretter en boks med informasjon til brukeren.
     *
     * @param title     Tittel på dialogen
     * @param subTitle  Under-tittel på dialogen.
     * @param text      Teksten i dialogen.
     */
    public static ZDialog createMessageBox(final String title, final String subTitle, final String text) {
        return createMessageBox(SystemProperties.getMainFrame(), title, subTitle, text);
    }

    /**
     * The title is used both as the window title and as the banner title, with subTitle as the
     * banner subtitle; the shorter overloads above pass null when they have none.
     */
    public static ZDialog createMessageBox(final Component parent, final String title, final String subTitle, final String text) {
        InfoMessageBox messageBox = new InfoMessageBox(parent, title);
        messageBox.setTitle(title);
        messageBox.setBannerTitle(title);
        messageBox.setBannerSubTitle(subTitle);
        messageBox.setText(text);
        return messageBox;
    }

    /**
     * Delegates with null details, so the box receives setDetailsText(null).
     */
    public static ZDialog createDetailsMessageBox(final String title, final String subTitle, final String text) {
        return createDetailsMessageBox(title, subTitle, text, null);
    }

    public static ZDialog createDetailsMessageBox(final String title, final String subTitle, final String text, final String details) {
        return createDetailsMessageBox(SystemProperties.getMainFrame(), title, subTitle, text, details);
    }

    public static ZDialog createDetailsMessageBox(final Component parent, final String title, final String subTitle, final String text, final String details) {
        DetailsMessageBox messageBox = new DetailsMessageBox(parent, title);
        messageBox.setTitle(title);
        messageBox.setBannerTitle(title);
        messageBox.setBannerSubTitle(subTitle);
        messageBox.setText(text);
        messageBox.setDetailsText(details);
        return messageBox;
    }

    /**
     * The category is stored on the box and also passed to DialogUtil.setDialogHeaderLook, so the
     * header appearance follows the same category.
     */
    public static ZDialog createTextBox(final Component parent, final String title, final String subTitle, final String text, final DialogCategory dialogType) {
        TextBox box = new TextBox(parent, title);
        box.setTitle(title);
        box.setSubTitle(subTitle);
        box.setText(text);
        box.setDialogCategory(dialogType);
        DialogUtil.setDialogHeaderLook(box, dialogType);
        return box;
    }

    /**
     * Unlike the other builders, this one calls pack before returning, sizing the window to its
     * content's preferred size.
     */
    public static ZDialog createPrintBox(final Component parent, final String title, final String subTitle, final String text) {
        PrintBox print = new PrintBox(parent, title);
        print.setTitle(title);
        print.setSubTitle(subTitle);
        print.setText(text);
        print.pack();
        return print;
    }

    public static ZDialog createPrintBox(final String title, final String subTitle, final String text) {
        return createPrintBox(SystemProperties.getMainFrame(), title, subTitle, text);
    }

    /**
     * Returns true if the exception is an instance of any class in
     * exceptionClassesToAlwaysAllowSending, otherwise the caller's flag; a null exception throws
     * NullPointerException at getClass.
     */
    private static boolean shouldShowSendButton(Throwable exception, boolean showSendButtons) {
        for (Class exceptionClass : exceptionClassesToAlwaysAllowSending) {
            if (exceptionClass.isAssignableFrom(exception.getClass())) {
                return true;
            }
        }
        return showSendButtons;
    }

    /**
     * Prints the rule's results with a false flag: OutOfMemoryError gives true as a subclass of
     * Error, Error gives true, FileNotFoundException falls back to the flag and gives false,
     * NullPointerException gives true.
     */
    public static void main(String[] args) {
        System.out.println(shouldShowSendButton(new OutOfMemoryError(), false));
        System.out.println(shouldShowSendButton(new Error(), false));
        System.out.println(shouldShowSendButton(new FileNotFoundException(), false));
        System.out.println(shouldShowSendButton(new NullPointerException(), false));
    }
}
