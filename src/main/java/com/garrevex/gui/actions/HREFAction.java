/*
 * Opens a web address in the system's default browser through java.awt.Desktop. The address is
 * normalised once, at construction. The static factory builds a Google search address from the
 * title whenever no address is given.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class HREFAction extends AbstractAction {

    private final URI url;
    private String text;

    public HREFAction(String url) {
        this(url, url, GarrevexIcons.getIcon("images/16/mobilephone1.png"));
    }

    public HREFAction(String url, String text, Icon icon) {
        super(text, icon);
        this.text = text;
        this.url = makeUrl(url);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            Desktop.getDesktop().browse(url);
        } catch (IOException ex) {
            Logger.getLogger(HREFAction.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private URI makeUrl(String url) {
        if (url != null) {
            try {
                if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                    return new URI(url);
                } else {
                    return new URI("http://" + url);
                }
            } catch (Exception ex) {
                Logger.getLogger(HREFAction.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return null;
    }


    public static HREFAction createGoogleSearchWhenUrlIsBlankAction(String title) {
        return createGoogleSearchWhenUrlIsBlankAction(title, null, null);
    }

    public static HREFAction createGoogleSearchWhenUrlIsBlankAction(String title, String url, Icon icon) {
        if (url == null || url.trim().isEmpty()) {
            try {
                // URLEncoder encodes spaces as '+', which are then rewritten to %20. For example,
                // "a b" becomes "a%20b". A literal '+' in the title was already encoded as %2B, so
                // it is not affected.
                String s = URLEncoder.encode(title, "UTF-8");
                s = s.replaceAll("\\+", "%20");
                url = "https://www.google.com/search?q=" + s;
            } catch (Exception ex) {
                Logger.getLogger(HREFAction.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        return new HREFAction(url, title, icon);
    }

}
