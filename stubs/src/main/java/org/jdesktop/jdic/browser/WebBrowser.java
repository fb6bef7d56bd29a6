/*
 * Stand-in for org.jdesktop.jdic.browser.WebBrowser from JDIC (JDesktop Integration Components),
 * whose native browser no registry serves. Shows the page at the URL in a Swing JEditorPane
 * (simple HTML), loaded in the background; links are followed. A page that cannot be loaded
 * shows why.
 */
package org.jdesktop.jdic.browser;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

/**
 * Unlike JDIC's WebBrowser, this stub has no navigation or script methods such as back, refresh or
 * executeScript.
 */
public class WebBrowser extends JPanel {

    private final JEditorPane pane = new JEditorPane();

    public WebBrowser(URL url) {
        super(new BorderLayout());
        pane.setEditable(false);
        pane.addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
                load(e.getURL());
            }
        });
        add(new JScrollPane(pane), BorderLayout.CENTER);
        load(url);
    }

    private void load(URL url) {
        if (url == null) {
            return;
        }
        Thread loader = new Thread(() -> {
            try {
                url.openConnection().getInputStream().close();
                SwingUtilities.invokeLater(() -> {
                    try {
                        pane.setPage(url);
                    } catch (IOException e) {
                        showError(url, e);
                    }
                });
            } catch (IOException | RuntimeException e) {
                SwingUtilities.invokeLater(() -> showError(url, e));
            }
        }, "WebBrowser " + url);
        loader.setDaemon(true);
        loader.start();
    }

    private void showError(URL url, Exception e) {
        pane.setContentType("text/plain");
        pane.setText("Kunne ikke vise " + url + ":\n" + e);
    }
}
