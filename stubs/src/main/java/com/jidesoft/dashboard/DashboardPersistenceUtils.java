/*
 * Stand-in for JIDE's commercial dashboard (com.jidesoft.dashboard), which no registry serves.
 * Saves which gadgets a dashboard shows, and where, as an XML document, and shows them again from
 * one.
 */
package com.jidesoft.dashboard;

import com.jidesoft.utils.PersistenceUtilsCallback;

import java.awt.Component;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class DashboardPersistenceUtils {

    private DashboardPersistenceUtils() {
    }

    public static Document save(DashboardHolder holder, PersistenceUtilsCallback.Save callback) throws ParserConfigurationException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("Dashboard");
        root.setAttribute("columns", Integer.toString(holder.getColumnCount()));
        doc.appendChild(root);
        List<List<Component>> columns = holder.getActiveDashboard().getColumnComponents();
        for (int c = 0; c < columns.size(); c++) {
            Element column = doc.createElement("Column");
            column.setAttribute("index", Integer.toString(c));
            root.appendChild(column);
            for (Component comp : columns.get(c)) {
                if (comp instanceof GadgetComponent) {
                    Element g = doc.createElement("Gadget");
                    g.setAttribute("key", ((GadgetComponent) comp).getGadget().getKey());
                    column.appendChild(g);
                    if (callback != null) {
                        callback.save(doc, g, comp);
                    }
                }
            }
        }
        return doc;
    }

    /** Shows the gadgets the document lists; with replace, the gadgets shown now go first. */
    public static void load(DashboardHolder holder, Document doc, boolean replace) {
        GadgetManager manager = holder.getGadgetManager();
        if (replace) {
            for (GadgetComponent c : holder.getGadgetComponents()) {
                manager.hideGadgetComponent(c);
            }
        }
        Element root = doc.getDocumentElement();
        String columns = root.getAttribute("columns");
        if (!columns.isEmpty()) {
            holder.setColumnCount(Integer.parseInt(columns));
        }
        NodeList cols = root.getElementsByTagName("Column");
        for (int c = 0; c < cols.getLength(); c++) {
            NodeList gadgets = ((Element) cols.item(c)).getElementsByTagName("Gadget");
            for (int i = 0; i < gadgets.getLength(); i++) {
                Gadget g = manager.getGadget(((Element) gadgets.item(i)).getAttribute("key"));
                if (g != null) {
                    manager.showGadget(g, holder.getActiveDashboard(), c, Integer.MAX_VALUE);
                }
            }
        }
    }
}
