/*
 * Stand-in for JIDE's commercial pivot grid (com.jidesoft.pivot), which no registry serves. The pivot engine is not rebuilt: the rows of the source show as they are, with a grand total row.
 * Saves the order and widths of the columns of a pivot table pane as an XML document, and puts
 * them back from one.
 */
package com.jidesoft.pivot;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class PivotTablePersistenceUtils {

    private PivotTablePersistenceUtils() {
    }

    /**
     * Only column order and widths are saved here; JIDE's version saves the pivot's field layout.
     */
    public static Document save(PivotTablePane pane) throws ParserConfigurationException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("Pivot");
        doc.appendChild(root);
        TableColumnModel cm = pane.getDataTable().getColumnModel();
        for (int i = 0; i < cm.getColumnCount(); i++) {
            Element c = doc.createElement("Column");
            c.setAttribute("model", Integer.toString(cm.getColumn(i).getModelIndex()));
            c.setAttribute("width", Integer.toString(cm.getColumn(i).getWidth()));
            root.appendChild(c);
        }
        return doc;
    }

    public static void load(PivotTablePane pane, Document doc) {
        JTable table = pane.getDataTable();
        TableColumnModel cm = table.getColumnModel();
        NodeList columns = doc.getDocumentElement().getElementsByTagName("Column");
        for (int to = 0; to < columns.getLength() && to < cm.getColumnCount(); to++) {
            Element c = (Element) columns.item(to);
            int model = Integer.parseInt(c.getAttribute("model"));
            for (int from = 0; from < cm.getColumnCount(); from++) {
                if (cm.getColumn(from).getModelIndex() == model) {
                    cm.moveColumn(from, to);
                    cm.getColumn(to).setPreferredWidth(Integer.parseInt(c.getAttribute("width")));
                    break;
                }
            }
        }
    }
}
