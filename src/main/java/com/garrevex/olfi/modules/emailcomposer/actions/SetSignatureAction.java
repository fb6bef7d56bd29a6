/*
 * Swing action that lets the logged-in user edit an email signature kept in the client
 * configuration and applies it to the given message text area. On click it loads the stored
 * signature, generating and saving a suggestion if none exists, and shows it in a dialog. On
 * confirm it saves the edited text and swaps the old signature at the end of the message for the
 * new one. The static helpers read and write the signature under a key built from the user's
 * seller id and build a suggestion from user and company data, so they work without the dialog.
 */
package com.garrevex.olfi.modules.emailcomposer.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

public class SetSignatureAction extends AbstractAction {
    private static final String TITLE = "Sett signatur";
    private static final String TOOLTIP = "Sett signatur";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/mail_preferences.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;

    private final JTextArea message;

    /**
     * As in the other composer actions, only non-null constants become action properties. message
     * is the composer body that receives the signature.
     */
    public SetSignatureAction(final JTextArea message) {
        super();

        if (TITLE != null) {
            putValue(Action.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(Action.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        }

        this.message = message;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final StandardDialog standardDialog = new StandardDialog("Signatur", "Skriv inn din signatur", GarrevexIcons.getIcon("images/32/mail_preferences.png"));
        // Loading may itself store a generated suggestion when nothing is saved yet, so opening
        // the dialog can write config even if the user then aborts.
        final String oldSignature = getSignatureForLoggedInUser();
        final JTextArea jTextArea = new JTextArea(oldSignature);
        standardDialog.setView(new JScrollPane(jTextArea));
        standardDialog.getViewWrapper().setBorder(new EmptyBorder(25, 25, 25, 25));
        standardDialog.addAffirmativeButton(new AbstractAction("Bruk signatur", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                String newSignature = jTextArea.getText();
                setSignatureForLoggedInUser(newSignature);
                String text = message.getText();
                // The old signature is stripped only while it is still the exact tail of the
                // message. For text "Hi" followed by oldSignature, the tail is cut back to "Hi"
                // before the new signature is appended. If the user edited or moved the old one,
                // the new signature is simply added after the existing text.
                if (text.endsWith(oldSignature)) {
                    text = text.substring(0, text.length() - oldSignature.length());
                }
                text = text + newSignature;
                message.setText(text);
                standardDialog.dispose();
            }
        });
        standardDialog.addDefaultAbortButton();
        standardDialog.addHelpButton(new AbstractAction("Foreslå", GarrevexIcons.getIcon("images/16/help2.png")) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // The suggestion only replaces the dialog's text; nothing is saved until the
                // affirmative button is pressed.
                jTextArea.setText(generateSignatureSuggestion());
            }
        });

        standardDialog.setPreferredSize(new Dimension(640, 480));
        standardDialog.showDialogInCenter();
    }

    public static String getSignatureForLoggedInUser() {
        // The key is "Signature" followed by the seller id, so each user on the client has a
        // separate value. Workbench.getUser() must return a user here.
        String value = ConfigManager.getConfigStore().getClientConfig(true, false, "Signature" + Workbench.getUser().getSelgerid(), String.class);
        if (value == null || value.isEmpty()) {
            // A missing or empty value is replaced by a generated suggestion. The suggestion is
            // also saved, so later calls return the same text.
            value = generateSignatureSuggestion();
            setSignatureForLoggedInUser(value);
        }
        return value;
    }

    public static void setSignatureForLoggedInUser(final String signature) {
        ConfigManager.getConfigStore().putClientConfig(signature, true, false, "Signature" + Workbench.getUser().getSelgerid());
    }

    public static String generateSignatureSuggestion() {
        StringBuilder stringBuilder = new StringBuilder();
        selgerObject user = Workbench.getUser();
        firmaObject firma = Workbench.getFirma();
        // With no logged-in user nothing is appended, and the method returns an empty string.
        if (user != null) {
            stringBuilder.append(user.getNavn()).append("\r\n");
            if (firma != null) {
                stringBuilder.append(firma.getNavn()).append(" - ").append(firma.getOrgnr()).append("\r\n");
            }
            // Phone lines are skipped when null or empty, and every appended line ends with CRLF.
            if (user.getTelefon() != null && !user.getTelefon().isEmpty()) {
                stringBuilder.append("Direktenummer: ").append(user.getTelefon()).append("\r\n");
            }
            if (user.getMobil() != null && !user.getMobil().isEmpty()) {
                stringBuilder.append("Mobil: ").append(user.getMobil()).append("\r\n");
            }
            if (firma != null && firma.getTelefon() != null && !firma.getTelefon().isEmpty()) {
                stringBuilder.append("Telefon ").append(firma.getNavn()).append(": ").append(firma.getTelefon()).append("\r\n");
            }
        }
        // Both inserts go to index 0, so the second one ends up first. The result begins with two
        // blank lines and a dashed separator, then the greeting line, then the user lines. This
        // header is added only when the user's lines produced some text.
        if (stringBuilder.length() > 0) {
            stringBuilder.insert(0, "Med vennlig hilsen,\r\n");
            stringBuilder.insert(0, "\r\n\r\n------------\r\n");
        }


        return stringBuilder.toString();
    }
}
