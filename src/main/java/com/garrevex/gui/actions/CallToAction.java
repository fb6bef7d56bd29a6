package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Opens a callto: URI through the desktop's default handler.
 */
public class CallToAction extends AbstractAction {

    private final URI phoneNumber;

    /**
     * The number is also used as the visible text.
     */
    public CallToAction(String phoneNumber) {
        this(phoneNumber, phoneNumber, GarrevexIcons.getIcon("images/16/mobilephone1.png"));
    }
    
    /**
     * Creates a new call to action.
     *
     * @param phoneNumber A phone number.
     * @param text Text to show.
     * @param icon Optional icon.
     */
    public CallToAction(String phoneNumber, String text, Icon icon) {
        super(text, icon);
        this.phoneNumber = makeCallToPhoneNumber(phoneNumber);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {

        try {
            // Desktop.browse may throw UnsupportedOperationException on platforms without desktop
            // support, and that is not caught here.
            Desktop.getDesktop().browse(phoneNumber);
        } catch (IOException ex) {
            Logger.getLogger(CallToAction.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Makes a uri from a phone number
     */
    private URI makeCallToPhoneNumber(String phoneNumber) {
        try {
            // A number starting with "+" or "00" keeps its own prefix; other numbers get +47 in
            // front. All non-digits except a leading "+" are stripped, so "+47 22 33" becomes
            // "callto:+472233".
            if (phoneNumber.startsWith("+") || phoneNumber.startsWith("00")) {
                return new URI("callto:" + phoneNumber.replaceAll("(?!^\\+)[^0-9]", ""));
            } else {
                return new URI("callto:+47" + phoneNumber.replaceAll("[^0-9]", ""));
            }
        } catch (URISyntaxException ex) {
            Logger.getLogger(CallToAction.class.getName()).log(Level.SEVERE, null, ex);
            try {
                return new URI("callto:+470000000");
            } catch (URISyntaxException ex1) {
                throw new IllegalArgumentException(phoneNumber, ex1);
            }
        }
    }
}
