package com.garrevex.olfi.modules.eniro.sms;

import javax.swing.JDialog;

/**
 * Dialog in which users can choose who they want to send an SMS to.
 * {@link #getCompletionCode()} tells whether the dialog was approved or
 * cancelled.
 */
public class SmsAddressBook extends JDialog {

    /**
     * Code returned if the dialog was approved, e.g. if the getCompletionCode
     * command returns this, OK or Apply was pushed by user.
     */
    public static final int APPROVED = 1;
    /**
     * Code returned if the dialog was cancelled or closed without approval.
     */
    public static final int CANCEL = 2;
    /**
     * Starts as CANCEL, so a dialog that is closed without approval reports cancellation.
     */
    private int completionCode = CANCEL;

    /**
     * Returns the completion code, e.g. if the user cancelled/exited, approved
     * pressed or the dialog just was closed.
     *
     * @return APPROVED, CANCEL
     */
    public int getCompletionCode() {
        return completionCode;
    }
}
