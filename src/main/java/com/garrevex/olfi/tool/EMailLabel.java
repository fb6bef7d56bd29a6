/*
 * A label that shows an e-mail address or other text, with a right-click menu to copy it. When the
 * text contains "@", the label is styled as a link and the menu gains an external mailto action. A
 * single left click then opens the internal e-mail composer, addressed to the text and carrying
 * the optional subject and id.
 */
package com.garrevex.olfi.tool;

import com.garrevex.core.clipboard.ClipboardUtil;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;

public class EMailLabel extends JLabel {

    public EMailLabel(final String emailAddress, final String suggestedSubject, final String id) {
        super(emailAddress);

        // Any text containing "@" counts as an address. Otherwise only the copy action is offered
        // and no click handling is installed.
        final boolean email = emailAddress != null && emailAddress.contains("@");

        // Popup menu
        setComponentPopupMenu(new JPopupMenu() {

            {
                add(new AbstractAction("Kopier", GarrevexIcons.getIcon("images/16/copy.png")) {

                    public void actionPerformed(ActionEvent e) {
                        ClipboardUtil.putStringInClipboard(emailAddress);
                    }
                });



                if (email) {
                    add(new AbstractAction("Send eksternt", GarrevexIcons.getIcon("images/16/mail.png")) {

                        public void actionPerformed(ActionEvent e) {
                            // A null or empty subject gives a plain mailto. Otherwise the subject
                            // is appended after "?subject=" exactly as given, without encoding.
                            if (suggestedSubject == null || suggestedSubject.isEmpty()) {
                                UrlLauncher.openURL("mailto:" + emailAddress);
                            } else {
                                UrlLauncher.openURL("mailto:" + emailAddress + "?subject=" + suggestedSubject);

                            }
                        }
                    });
                }
            }
        });

        // EMail
        if (email) {
            setForeground(Color.BLUE);

            setIcon(GarrevexIcons.getIcon("images/16/mail.png"));

            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            addMouseListener(new MouseAdapter() {

                public void mouseClicked(MouseEvent e) {

                    // Only a single left click opens the composer, and the event is marked
                    // consumed.
                    if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1) {
                        e.consume();
                        // open the internal mail composer

                        EmailComposerController emailComposerController = new EmailComposerController(id);
                        emailComposerController.addDNDFileDrop();
                        emailComposerController.addDefaultAttachmentAdders();

                        // Unlike the external action, an empty subject is still set here; only
                        // null is skipped.
                        if (suggestedSubject != null) {
                            emailComposerController.getEmailMessageController().setSubject(suggestedSubject);

                        }

                        // The message body starts empty before the address is added and the
                        // composer is shown.
                        emailComposerController.getEmailMessageController().setMessage("", true);

                        emailComposerController.getEmailMessageController().addToAddress(emailAddress);

                        emailComposerController.showComposer();

                    }
                }
            });
        }
    }

    /**
     * Plain label with no subject and no composer id.
     */
    public EMailLabel(final String text) {
        this(text, null, null);
    }

}
