/*
 * Builds Swing pieces for the application's dialogs: text fields that filter what the user types,
 * exception text for display, and CustomDialog instances with a banner header, icons, a body
 * component and action buttons. Every createDialog overload fills in defaults and forwards,
 * directly or through another overload, to the twelve-argument form. That form resolves a missing
 * owner frame, applies titles and icons, then the category look from setDialogHeaderLook, adds the
 * body and buttons, and packs. setCorrectButtonIconAndText stands apart and normalises a single
 * button's label, icon and mnemonic.
 */
package com.garrevex.gui.utilities;

import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class DialogUtil {

    /**
     * Returns a field that accepts only letters typed from the keyboard; a null input starts it
     * empty. Filtering happens in keyTyped, so it sees characters rather than key codes. A
     * rejected character is consumed, so it never reaches the field's text, and a beep gives
     * feedback.
     */
    public static JTextField createOnlyTextField(String input) {
        final JTextField inputField;

        if (input != null) {
            inputField = new JTextField(input);
        } else {
            inputField = new JTextField("");
        }

        inputField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                char key = e.getKeyChar();

                // Backspace, delete and enter arrive as the control characters these VK_ codes
                // equal, so editing and submitting still work. Any key pressed with Ctrl held
                // passes, so shortcuts such as copy and paste keep working.
                if (Character.isLetter(key) || (key == KeyEvent.VK_BACK_SPACE)
                        || (key == KeyEvent.VK_DELETE) || (key == KeyEvent.VK_ENTER)
                        || (e.isControlDown())) {
                    return;
                }
                Toolkit.getDefaultToolkit().beep();
                e.consume();
            }
        });
        return inputField;
    }

    /**
     * Same filter pattern as createOnlyTextField but for digits, so a minus sign or decimal point
     * is refused and only non-negative whole numbers can be typed.
     */
    public static JTextField createIntegerField(String integer) {
        final JTextField inputField;

        if (integer != null) {
            // Calling toString on a String yields the same text.
            inputField = new JTextField(integer.toString());
        } else {
            inputField = new JTextField("");
        }

        inputField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                char key = e.getKeyChar();

                if ((Character.isDigit(key)) || (key == KeyEvent.VK_BACK_SPACE)
                        || (key == KeyEvent.VK_DELETE) || (key == KeyEvent.VK_ENTER)
                        || (e.isControlDown())) {
                    return;
                }
                Toolkit.getDefaultToolkit().beep();
                e.consume();
            }
        });
        return inputField;
    }

    /**
     * Returns a field that takes letters, digits, '.', '-' and at most one '@'; a null email
     * starts it empty.
     */
    public static JTextField createEmailField(String email) {
        final JTextField inputField;

        if (email != null) {
            inputField = new JTextField(email);
        } else {
            inputField = new JTextField("");
        }
        
        inputField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                char key = e.getKeyChar();

                if (key == '\u0200' || key == '@') {
                    // only a single '@' is allowed
                    if (inputField.getText().contains("@")) {
                        Toolkit.getDefaultToolkit().beep();
                        e.consume();
                    }

                } else {
                    // Enter is not among these characters, unlike in the other two fields, so its
                    // typed character is consumed with a beep.
                    if (Character.isDigit(key) || Character.isLetter(key) || key == '.' || key == '-'
                            || (key == KeyEvent.VK_BACK_SPACE) || (key == KeyEvent.VK_DELETE)
                            || (e.isControlDown())) {
                        return;
                    }
                    Toolkit.getDefaultToolkit().beep();
                    e.consume();
                }


            }
        });
        return inputField;
    }

    /**
     * Renders the throwable and its whole cause chain as CRLF-separated lines: the throwable's
     * toString, each stack frame tab-indented, then the same for the cause. For example, an
     * exception with two frames whose cause has one frame gives five lines.
     */
    public static String exceptionToString(Throwable exception) {
        StringBuffer buf = new StringBuffer();
        exceptionToString(buf, exception);
        return buf.toString();
    }

    public static void exceptionToString(StringBuffer buf, Throwable exception) {
        // Only pre-sizes the buffer; output longer than this still grows it.
        buf.ensureCapacity(buf.length() + 1000);
        buf.append(exception.toString() + "\r\n");

        for (StackTraceElement ste : exception.getStackTrace()) {
            buf.append("\t" + ste.toString() + "\r\n");
        }
        Throwable cause = exception.getCause();

        // Recursion ends at the first throwable in the chain whose getCause is null.
        if (cause != null) {
            exceptionToString(buf, cause);
        }
    }

    /**
     * Joins the given frames one per line with CRLF and no indentation, and prints each frame to
     * standard error as it goes. An empty argument list yields an empty string.
     */
    public static String exceptionToString(StackTraceElement... stack) {
        StringBuffer buf = new StringBuffer();
        for (StackTraceElement se : stack) {
            buf.append(se.toString() + "\r\n");
            System.err.println(se.toString());
        }
        return buf.toString();
    }

    /**
     * MultilineLabel is a JIDE class that extends JTextArea, so callers can hold the result
     * through the JTextArea type.
     */
    public static JTextArea createTextArea(String text) {
        return new MultilineLabel(text);
    }

    /**
     * Applies a category's look to a dialog: its help title text, when present, as the subtitle,
     * plus a 16-pixel title icon and a 32-pixel banner icon. The category must not be null, since
     * a method is called on it before the switch. CUSTOM and any unlisted value leave both icons
     * null, and the null checks at the end then keep the dialog's existing icons.
     */
    public static void setDialogHeaderLook(Dialog dialog, DialogCategory category) {
        if (category.getHelpTitleText() != null) {
            dialog.setSubTitle(category.getHelpTitleText());
        }
        ImageIcon smallIcon = null;
        ImageIcon largeIcon = null;
        // Several categories share one pair: all three progress kinds use the hourglass, HELP and
        // QUESTION share the help and question icons, and DEBUG, FEEDBACK and NONE use the logo.
        switch (category) {
            case CUSTOM:
                smallIcon = null;
                largeIcon = null;
                break;
            case DEBUG:
                smallIcon = GarrevexIcons.getIcon("images/logos/logo_16x16.png");
                largeIcon = GarrevexIcons.getIcon("images/logos/logo_32x32.png");
                break;
            case ERROR:
                smallIcon = GarrevexIcons.getIcon("images/16/forbidden.png");
                largeIcon = GarrevexIcons.getIcon("images/32/forbidden.png");
                break;
            case FEEDBACK:
                smallIcon = GarrevexIcons.getIcon("images/logos/logo_16x16.png");
                largeIcon = GarrevexIcons.getIcon("images/logos/logo_32x32.png");
                break;
            case FEEDBACKERROR:
                smallIcon = GarrevexIcons.getIcon("images/16/error.png");
                largeIcon = GarrevexIcons.getIcon("images/32/error.png");
                break;
            case FEEDBACKOCR:
                smallIcon = GarrevexIcons.getIcon("images/16/ocr_error.png");
                largeIcon = GarrevexIcons.getIcon("images/32/ocr_error.png");
                break;
            case HELP:
                smallIcon = GarrevexIcons.getIcon("images/16/help.png");
                largeIcon = GarrevexIcons.getIcon("images/32/question.png");
                break;
            case INPUT:
                smallIcon = GarrevexIcons.getIcon("images/16/wrench.png");
                largeIcon = GarrevexIcons.getIcon("images/32/wrench.png");
                break;
            case MESSAGE:
                smallIcon = GarrevexIcons.getIcon("images/16/information.png");
                largeIcon = GarrevexIcons.getIcon("images/32/information.png");
                break;
            case NONE:
                smallIcon = GarrevexIcons.getIcon("images/logos/logo_16x16.png");
                largeIcon = GarrevexIcons.getIcon("images/logos/logo_32x32.png");
                break;
            case PRINTBOX:
                smallIcon = GarrevexIcons.getIcon("images/16/printer.png");
                largeIcon = GarrevexIcons.getIcon("images/32/printer.png");
                break;
            case PROGRESS:
                smallIcon = GarrevexIcons.getIcon("images/16/hourglass.png");
                largeIcon = GarrevexIcons.getIcon("images/32/hourglass.png");
                break;
            case PROGRESSBAR:
                smallIcon = GarrevexIcons.getIcon("images/16/hourglass.png");
                largeIcon = GarrevexIcons.getIcon("images/32/hourglass.png");
                break;
            case PROGRESSBARCANCEL:
                smallIcon = GarrevexIcons.getIcon("images/16/hourglass.png");
                largeIcon = GarrevexIcons.getIcon("images/32/hourglass.png");
                break;
            case QUESTION:
                smallIcon = GarrevexIcons.getIcon("images/16/help.png");
                largeIcon = GarrevexIcons.getIcon("images/32/question.png");
                break;
            case WARNING:
                smallIcon = GarrevexIcons.getIcon("images/16/warning.png");
                largeIcon = GarrevexIcons.getIcon("images/32/warning.png");
                break;
            default:
                break;
        }
        // Each icon is set on its own, so a category with one icon would still change only that
        // one.
        if (smallIcon != null) {
            dialog.setTitleIcon(smallIcon);
        }
        if (largeIcon != null) {
            dialog.setBannerIcon(largeIcon);
        }
    }

    /**
     * Normalises a button by its current text, matched without regard to case. Confirm words
     * become "Ok", "Ferdig" or "Ja" with a check icon, and refuse words become "Nei" or "Avbryt"
     * with a cancel icon. Help, print and edit words get their own icon, label and mnemonic. For
     * example, "yes" becomes "Ja" with mnemonic J, and "apply" becomes "Ok" with O. Text that
     * matches nothing keeps its mnemonic and only has its first letter capitalised.
     */
    public static void setCorrectButtonIconAndText(AbstractButton button) {
        if (button == null) {
            throw new IllegalArgumentException("Button cannot be null");
        }
        // Pressing the enter button when a button have focus, will now work
        UiUtils.enterPressesWhenFocusedNoClear(button);

        String text = button.getText();
        int mnemonic = button.getMnemonic();
        if (text.equalsIgnoreCase("AFFIRMATIVE")
                || text.equalsIgnoreCase("Ferdig") || text.equalsIgnoreCase("OK") || text.equalsIgnoreCase("YES")
                || text.equalsIgnoreCase("APPLY") || text.equalsIgnoreCase("Ja")) {
            button.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
            // Within the confirm group, "OK", "APPLY" and "AFFIRMATIVE" map to "Ok"; the remaining
            // "YES" and "Ja" fall to "Ja".
            if (text.equalsIgnoreCase("OK") || text.equalsIgnoreCase("APPLY")
                    || text.equalsIgnoreCase("AFFIRMATIVE")) {
                text = "Ok";
                mnemonic = KeyEvent.VK_O;
            } else if (text.equalsIgnoreCase("Ferdig")) {
                text = "Ferdig";
                mnemonic = KeyEvent.VK_F;
            } else {
                text = "Ja";
                mnemonic = KeyEvent.VK_J;
            }

        } else if (text.equalsIgnoreCase("CANCEL")
                || text.equalsIgnoreCase("CANCEL") || text.equalsIgnoreCase("NO") || text.equalsIgnoreCase("STOP")
                || text.equalsIgnoreCase("Nei") || text.equalsIgnoreCase("Avbryt")) {
            button.setIcon(GarrevexIcons.getIcon("images/16/cancel.png"));
            // Within the refuse group, "NO" and "Nei" map to "Nei"; "CANCEL", "STOP" and "Avbryt"
            // all map to "Avbryt".
            if (text.equalsIgnoreCase("NO")
                    || text.equalsIgnoreCase("Nei")) {
                text = "Nei";
                mnemonic = KeyEvent.VK_N;
            } else {
                text = "Avbryt";
                mnemonic = KeyEvent.VK_A;
            }
        } else if (text.equalsIgnoreCase("HELP")
                || text.equalsIgnoreCase("HELP") || text.equalsIgnoreCase("Hjelp")) {
            button.setIcon(GarrevexIcons.getIcon("images/16/help2.png"));
            text = "Hjelp";
            mnemonic = KeyEvent.VK_H;
        } else if (text.equalsIgnoreCase("Skriv ut")) {
            button.setIcon(GarrevexIcons.getIcon("images/16/printer.png"));
            text = "Skriv ut";
            mnemonic = KeyEvent.VK_P;
        } else if (text.equalsIgnoreCase("Endre")) {
            button.setIcon(GarrevexIcons.getIcon("images/16/edit.png"));
            text = "Endre";
            mnemonic = KeyEvent.VK_E;
        }
        // capitalize the first letter of the text
        if (text != null && text.length() > 0) {
            // Only the first character is upper-cased and the rest keeps its case, so "save all"
            // becomes "Save all".
            button.setText(text.substring(0, 1).toUpperCase() + text.substring(1));
        }
        // The mnemonic is always set; for unmatched text it is the button's own earlier value,
        // written back unchanged.
        button.setMnemonic(mnemonic);
    }

    /**
     * The full form that every other overload reaches. Its steps run in this order, so the
     * category look is applied after the caller's header title, subtitle and icon. Buttons are
     * added in the given order before pack sizes the window.
     */
    public static Dialog createDialog(Frame frame, String dialogTitle, ImageIcon dialogIcon,
            String headerTitle, String headerSubTitle, ImageIcon headerIcon,
            Component mainPanel, boolean modal, boolean resizable, boolean undecorated,
            DialogCategory dialogType, Action... actions) {
        // A null owner is replaced by the application's main frame before the dialog is built.
        if (frame == null) {
            frame = SystemProperties.getMainFrame();
        }
        CustomDialog dialog = new CustomDialog(frame, dialogTitle);
        dialog.setModal(modal);        
        dialog.removeNotify();
        // Swing allows undecorated to change only while the window is not displayable, which is
        // why it sits behind removeNotify and the isDisplayable check. An undecorated dialog gets
        // a one-pixel grey border and does nothing when the window is asked to close.
        if (undecorated) {
            dialog.removeNotify();
            if (!dialog.isDisplayable()) {
                dialog.setUndecorated(undecorated);
                dialog.getBodyPanel().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.GRAY));
                dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            }
        }

        // set dialog properties
        if (dialogTitle != null) {
            // The dialog title wins; a null one falls back to the header title, and with both null
            // the title passed to the constructor stays.
            dialog.setTitle(dialogTitle);
        } else if (dialogTitle == null && headerTitle != null) {
            dialog.setTitle(headerTitle);
        }
        if (dialogIcon != null) {
            dialog.setIconImage(dialogIcon.getImage());
        } else {
            // Without a dialog icon the 16-pixel logo is used, so a dialog built here always gets
            // a title bar icon.
            dialog.setIconImage(GarrevexIcons.getIcon("images/logos/logo_16x16.png").getImage());
        }

        // Header
        if (headerTitle != null) {
            dialog.getBannerPanel().setTitle(headerTitle);
        }
        if (headerSubTitle != null) {
            dialog.getBannerPanel().setSubtitle(headerSubTitle);
        }
        if (headerIcon != null) {
            dialog.getBannerPanel().setTitleIcon(headerIcon);
        }

        // The category is stored even for NONE; only the header look is skipped for it.
        dialog.setDialogCategory(dialogType);
        if (dialogType != DialogCategory.NONE) {
            setDialogHeaderLook(dialog, dialogType);
        }
        if (mainPanel != null) {
            dialog.getViewPanel().add(mainPanel);
        }

        // Add buttons
        if (actions != null) {
            // Null entries in the actions are skipped, so callers can pass optional buttons as
            // null.
            for (Action button : actions) {
                if (button != null) {
                    dialog.addButton(button);
                }
            }
        }
        // pack runs after all content and buttons are added, so the size fits them; the dialog is
        // returned without being made visible.
        dialog.pack();
        return dialog;
    }

    /**
     * Same as the full form with the main frame as owner.
     */
    public static Dialog createDialog(String dialogTitle, ImageIcon dialogIcon,
            String headerTitle, String headerSubTitle, ImageIcon headerIcon,
            Component mainPanel, boolean modal, boolean resizable, boolean undecorated,
            DialogCategory dialogCategory, Action... actions) {
        return createDialog(SystemProperties.getMainFrame(), dialogTitle, dialogIcon,
                headerTitle, headerSubTitle, headerIcon, mainPanel, modal,
                resizable, undecorated, dialogCategory, actions);
    }

    /**
     * Defaults to modal, not resizable, decorated, with the CUSTOM category, whose header look
     * sets no icons.
     */
    public static Dialog createDialog(String dialogTitle, ImageIcon dialogIcon,
            String headerTitle, String headerSubTitle, ImageIcon headerIcon,
            Component mainPanel, Action... actions) {
        return createDialog(dialogTitle, dialogIcon,
                headerTitle, headerSubTitle, headerIcon, mainPanel, true,
                false, false, DialogCategory.CUSTOM, actions);
    }

    public static Dialog createDialog(String headerTitle, String headerSubTitle,
            ImageIcon headerIcon, Component mainPanel, Action... actions) {
        // The header title is also used as the dialog title, and the null dialog icon lets the
        // logo default apply.
        return createDialog(headerTitle, null, headerTitle,
                headerSubTitle, headerIcon, mainPanel, actions);
    }

    public static Dialog createDialog(String headerTitle, String headerSubTitle,
            Component mainPanel, Action... actions) {
        // As the overload above but with no header icon.
        return createDialog(headerTitle, null, headerTitle,
                headerSubTitle, null, mainPanel, actions);
    }

    public static Dialog createDialog(String headerTitle, ImageIcon headerIcon,
            Component mainPanel, Action... actions) {
        // Forwards with a null subtitle to the overload that takes a title, subtitle, icon and
        // panel.
        return createDialog(headerTitle, null, headerIcon,
                mainPanel, actions);
    }

    public static Dialog createDialog(String headerTitle, Component mainPanel, Action... actions) {
        // The cast selects the overload whose second parameter is a subtitle String; a bare null
        // would also match the ImageIcon overload and fail to compile as ambiguous.
        return createDialog(headerTitle, (String) null, mainPanel, actions);
    }

    public static Dialog createDialog(Frame frame, String title, ImageIcon headerIcon,
            Component mainPanel, boolean modal, boolean resizable, boolean undecorated,
            DialogCategory category, Action... buttons) {
        // The title serves as both window and header title, with no subtitle and no dialog icon.
        return createDialog(frame, title, null, title, null, headerIcon,
                mainPanel, modal, resizable, undecorated, category, buttons);
    }

    public static Dialog createDialog(String title, ImageIcon headerIcon,
            Component mainPanel, boolean modal, boolean resizable, boolean undecorated,
            DialogCategory category, Action... buttons) {
        return createDialog(SystemProperties.getMainFrame(), title, null, title, null, headerIcon,
                mainPanel, modal, resizable, undecorated, category, buttons);
    }

    public static Dialog createDialog(Frame frame, String title, BannerPanel panel,
            Component mainPanel, boolean modal, boolean resizable, boolean undecorated,
            DialogCategory category, Action... buttons) {
        // Copies the header title, subtitle and icon out of the banner panel, which must not be
        // null; the panel itself is not placed in the dialog.
        return createDialog(frame, title, null, panel.getTitle(),
                panel.getSubtitle(), panel.getTitleIcon(), mainPanel, modal, resizable,
                undecorated, category, buttons);
    }

    public static Dialog createDialog(String title, BannerPanel panel,
            Component mainPanel, boolean modal, boolean resizable, boolean undecorated,
            DialogCategory category, Action... buttons) {
        return createDialog(SystemProperties.getMainFrame(), title, null, panel.getTitle(),
                panel.getSubtitle(), panel.getTitleIcon(), mainPanel, modal, resizable,
                undecorated, category, buttons);
    }

    public static Dialog createDialog(Frame frame, String title, Component mainPanel,
            boolean modal, boolean resizable, boolean undecorated,
            DialogCategory category, Action... buttons) {
        // The title is used for window and header, with no icons or subtitle.
        return createDialog(frame, title, null, title, null, null,
                mainPanel, modal, resizable, undecorated, category, buttons);
    }

    public static Dialog createDialog(String title, Component mainPanel,
            boolean modal, boolean resizable, boolean undecorated,
            DialogCategory category, Action... buttons) {
        return createDialog(SystemProperties.getMainFrame(), title, null, title, null, null,
                mainPanel, modal, resizable, undecorated, category, buttons);
    }

    public static Dialog createDialog(Frame frame, String title, Component mainPanel,
            DialogCategory category, Action... buttons) {
        // Defaults to modal, resizable and decorated.
        return createDialog(frame, title, null, title, null, null,
                mainPanel, true, true, false, category, buttons);
    }

    public static Dialog createDialog(String title, Component mainPanel,
            DialogCategory category, Action... buttons) {
        return createDialog(SystemProperties.getMainFrame(), title, null, title, null, null,
                mainPanel, true, true, false, category, buttons);
    }

    public static Dialog createDialog(Frame frame, String title, String subTitle,
            Component mainPanel, DialogCategory category, Action... buttons) {
        // Like the overload above, plus a header subtitle.
        return createDialog(frame, title, null, title, subTitle, null,
                mainPanel, true, true, false, category, buttons);
    }
}
