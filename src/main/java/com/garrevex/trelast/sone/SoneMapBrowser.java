/*
 * Shows zone maps in an embedded BrowserPanel. One constructor opens a map search on a single
 * zone's name. The other writes an HTML list of every zone, each linked to its map search, to a
 * temporary file and opens that file. Both end in show, which creates the panel and places it in
 * the center.
 */
package com.garrevex.trelast.sone;

import com.garrevex.dataObjects.trelast_soneObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.olfi.modules.browser.BrowserPanel;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JPanel;

/**
 * A map of the delivery zones in a browser panel: for one zone a map search on its name, for all
 * zones a page that links to the map of each of them.
 */
public class SoneMapBrowser extends JPanel {

    private static final String MAP_SEARCH = "https://www.openstreetmap.org/search?query=";

    public BrowserPanel browserPanel;

    public SoneMapBrowser(ObjectData data) {
        super(new BorderLayout());
        // The model must be a trelast_soneObject, or the cast throws ClassCastException.
        trelast_soneObject sone = (trelast_soneObject) data.getModel();
        show("Sone " + sone.getSone_id(), MAP_SEARCH + encode(sone.getNavn()));
    }

    public SoneMapBrowser(ObjectData data, List<trelast_soneObject> allSones) {
        super(new BorderLayout());
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Soner</title></head><body><h2>Soner</h2><ul>");
        for (trelast_soneObject sone : allSones) {
            // The link text escapes only '<', while the href uses the URL-encoded name.
            page.append("<li><a href=\"").append(MAP_SEARCH).append(encode(sone.getNavn())).append("\">").append(sone.getSone_id()).append(" ")
                    .append(sone.getNavn() == null ? "" : sone.getNavn().replace("<", "&lt;")).append("</a></li>");
        }
        page.append("</ul></body></html>");
        try {
            File file = File.createTempFile("soner", ".html");
            // The file is removed when the JVM exits normally, not when the panel closes.
            file.deleteOnExit();
            Files.write(file.toPath(), page.toString().getBytes(StandardCharsets.UTF_8));
            show("Alle soner", file.toURI().toString());
        } catch (IOException ex) {
            // On failure show is never called, so the panel stays empty and browserPanel stays
            // null.
            ex.printStackTrace();
        }
    }

    private void show(String name, String url) {
        browserPanel = new BrowserPanel(name, url);
        add(browserPanel, BorderLayout.CENTER);
    }

    /**
     * Null becomes an empty query. Spaces become '+', and 'Ås' becomes '%C3%85s' in UTF-8.
     */
    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }
}
