package com.garrevex.gui.dialog;

import com.garrevex.core.alerter.DialogCategory;

import java.awt.Window;

import javax.swing.ImageIcon;

/**
 * A dialog with a banner, button panel and a result value.
 */

public interface ZDialog extends ZButton {
    /**
     * Special result value for a dialog. The standard meaning of this value is
     * that the user has pressed/clicked the cancel-button or aborted the
     * dialog in some other way.
     */
    int CANCEL = 0;

    /**
     * This special result value for a dialog box represents the event when the
     * user presses a "No" button or equivalent.
     */
    int NO = 1;

    /**
     * This special result value for a dialog box represents the event when the
     * user presses a "Yes" button or equivalent.
     */
    int YES = 2;

    /**
     * This is a special result value for the dialog when the OK button has
     * been pushed.
     */
    int OK = 3;

    /**
     * A special result value for a progress dialog that represent the
     * post-state of FINISH. This makes it possible to distinguish between a
     * CANCEL and a FINISHED dialog.
     */
    int FINISHED = 4;

    /**
     * A special result value that represents the store option.
     */
    int STORE = 5;

    /**
     * A special result value that represent the open option.
     */
    int OPEN = 6;

    /**
     * A special value that represents a dialog result of "close".
     */
    int CLOSE = 7;

    /**
     * A special value that represents a dialog result of "help".
     */
    int HELP = 8;

    /**
     * A special value that tells that the details option was selected.
     */
    int DETAILS = 9;

    /**
     * A special value that tells that the send error message button was
     * pressed.
     */
    int SENDERRORMESSAGE = 10;

    /**
     * A special value that tells that the dont send error message button
     * was pressed.
     */
    int DONTSEND = 11;

    /**
     * A special value that indicates that some alternative action other than
     * cancel, ok or yes was was selected.
     */
    int ALTER = 12;

    /**
     * A special result value that represent the print option.
     */
    int PRINT = 13;

    /**
     * The returned value is one of the result constants above, for example CANCEL (0) when the
     * dialog was aborted.
     */
    int getResult();

    void setResult(int result);
    
    /**
     * Returns the result once the dialog is done, so it can be compared against the constants
     * above.
     */
    int showDialog();

    void setBannerSubTitle(String subTitle);

    void setBannerTitle(String title);

    void setBannerIcon(ImageIcon bannerIcon);

    void setDialogIcon(ImageIcon dialogIcon);

    void dispose();

    /**
     * Returns the underlying window, for use as an owner of child windows.
     */
    Window getFrame();
    
    DialogCategory getDialogCategory();

    void setDialogCategory(DialogCategory dialogCategory);
}
