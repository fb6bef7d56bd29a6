/*
 * Shows an HTML page from a fixed address in a scrollable editor pane inside a MainForm, and
 * follows clicked links within the same pane. Two shared static actions go with it: one opens the
 * same address in the system browser and shows an error box if that fails, and the other calls
 * openOrder1880.
 */
package com.garrevex.olfi.view;

import com.jgoodies.swing.util.UIFactory;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.eniro.EniroGUIUtil;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.Desktop;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public final class UpgradeInfoPanel extends MainForm implements HyperlinkListener {

    /**
     * Used both as the browser target of the static action and as the address the pane loads.
     */
    static String url = "https://www.vendor.example/category/oppdateringslogg/";
    public static Action action =
            new AbstractAction("Oppgraderingslogg fra Nordvik Data AS") {

                {
                    putValue(Action.SHORT_DESCRIPTION, "Oppgraderingslogg fra Nordvik Data AS");
                }

                @Override
                public void actionPerformed(ActionEvent evt) {
                    // Does nothing where the desktop API is unsupported. A malformed address or a
                    // browser failure is logged and reported in an error dialog.
                    if (Desktop.isDesktopSupported()) {

                        try {
                            Desktop.getDesktop().browse(new URI(url));
                        } catch (URISyntaxException | IOException ex) {
                            Logger.getLogger(UpgradeInfoPanel.class.getName()).log(Level.SEVERE, null, ex);
                            MessageBox.createErrorMessageBox("Feil", "Klarte ikke å åpne oppdateringsside -->" + url).showDialog();

                        }

                    }


                }
            };
    public static Action B1880 =
            new AbstractAction("Bestillingsskjema 1880") {

                {
                    putValue(Action.SHORT_DESCRIPTION, "Bestill telefonkatalogen 1880");
                    putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/tk.png"));

                }

                @Override
                public void actionPerformed(ActionEvent evt) {

                    EniroGUIUtil.openOrder1880();

                }
            };
    JLabel bruker = new JLabel();
    private JEditorPane htmlPane;

    public UpgradeInfoPanel() {
        super("Endringer - Oppgradering", "Endringer - Oppgradering");
        add(buildForeground());

    }

    private JComponent buildForeground() {
        Border border =
                BorderFactory.createEmptyBorder(20, 20, 20, 20);
        StringBuffer content = new StringBuffer();


        htmlPane =
                UIFactory.createHTMLPane(false, true);
        htmlPane.setMargin(new Insets(0, 10, 0, 5));
        htmlPane.addHyperlinkListener(this);
        // The address is resolved through ResourceManager; if loading fails, the stack trace is
        // printed and no page is shown.
        URL tipURL = ResourceManager.getURL(url);
        try {
            htmlPane.setPage(tipURL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        JScrollPane scrollPane = new JScrollPane(htmlPane);
        scrollPane.setBorder(border);
        scrollPane.setOpaque(false);
        return scrollPane;
    }

    /**
     * Follows only activated links, replacing the page in the pane; hover events are ignored and
     * load errors are swallowed.
     */
    @Override
    public void hyperlinkUpdate(HyperlinkEvent event) {
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            try {
                htmlPane.setPage(event.getURL());
            } catch (IOException ioe) {
            }
        }
    }
}
