/*
 * Swing action labelled "Send SMS" that opens an SmsEditor prefilled with the stored recipient,
 * default message and sender. Every shorter constructor chains to the three-argument one and
 * passes null for any value it omits.
 */
package com.garrevex.olfi.modules.eniro.sms.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.eniro.sms.SmsEditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowSendSmsEditor extends AbstractAction {

    private String smsToNumber;
    private String defaultMessage;
    private String smsFromNumber;

    public ShowSendSmsEditor() {
        this(null);
    }

    public ShowSendSmsEditor(String toNumber) {
        this(toNumber, null);
    }

    /**
     * The sender is passed as null.
     */
    public ShowSendSmsEditor(String toNumber, String defaultMessage) {
        this(toNumber, null, defaultMessage);
    }

    public ShowSendSmsEditor(String smsToNumber, String smsFromNumber, String defaultMessage) {
        putValue(NAME, "Send SMS");
        putValue(SHORT_DESCRIPTION, "Send SMS via Garrevex");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/mobilephone1.png"));
        this.smsToNumber = smsToNumber;
        this.smsFromNumber = smsFromNumber;
        this.defaultMessage = defaultMessage;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // SmsEditor takes the message before the sender, while this constructor takes the sender
        // before the message.
        SmsEditor se = new SmsEditor(smsToNumber, defaultMessage, smsFromNumber);
        se.setVisible(true);
    }
}
