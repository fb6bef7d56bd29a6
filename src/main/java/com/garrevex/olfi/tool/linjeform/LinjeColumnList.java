/*
 * Loads a line-form layout from an XML resource into a list of LinjeColumn objects and answers
 * lookups on them. The constructor parses the resource once. The first LinjePanel element supplies
 * panel-wide settings (data set, border, spacing, grid). Each Column element becomes a LinjeColumn
 * whose index is its position, with search child elements attached as SearchObject entries.
 * getLinjeColumnByComponent maps an input component back to its column, and
 * getComponentByFieldNameFocus follows focus links past read-only columns.
 */
package com.garrevex.olfi.tool.linjeform;

import com.garrevex.core.config.ResourceManager;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class LinjeColumnList extends ArrayList {
    // Standardvariabler
    private String dataSet;

    private int spacing = 0;

    private String borderTitle;

    private boolean border = false;

    private String gridProfile = null;

    private String gridTitle = null;

    private boolean gridReadOnly = false;

    public LinjeColumnList(String xml) {
        this.loadFromXml(xml);
    }

    /**
     * Set from the panel's grid attribute; gridProfile, gridTitle and gridReadOnly are read from
     * XML only when it is true.
     */
    private boolean gid = false;

    // Leser XML
    private void loadFromXml(String xml) {
        try {
            DocumentBuilderFactory parser = DocumentBuilderFactory.newInstance();
            // External general and parameter entities and external DTD loading are switched off,
            // so the parser fetches no outside resources while reading the layout.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document doc = parser.newDocumentBuilder().parse(new InputSource(ResourceManager.getInputStream(xml)));
            NodeList panels = doc.getElementsByTagName("LinjePanel");

            // Leser standardvariabler
            Node panel = panels.item(0);
            // Only the first LinjePanel element is read; if there is none, item(0) is null and
            // loading stops in the outer catch.
            NamedNodeMap panelAttrs = panel.getAttributes();

            // getNamedItem returns null for a missing attribute. A missing required attribute
            // (data, border, grid, or any Column attribute except defaultvalue) therefore throws,
            // and the outer catch ends loading with only the columns added so far.
            this.setDataSet(panelAttrs.getNamedItem("data").getNodeValue());
            String border = panelAttrs.getNamedItem("border").getNodeValue();
            if (border != null) {
                if (border.equalsIgnoreCase("true")) {
                    this.setBorder(true);
                    // bordertitle is required only when border is "true".
                    this.setBorderTitle(panelAttrs.getNamedItem("bordertitle").getNodeValue());
                } else {
                    this.setBorder(false);
                }
            }
            try {
                // Spacing is optional: a missing or non-numeric value leaves it at 0.
                this.setSpacing(Integer.parseInt(panelAttrs.getNamedItem("spacing").getNodeValue()));
            } catch (Exception e) {
            }

            String grid = panelAttrs.getNamedItem("grid").getNodeValue();

            if (grid != null) {
                if (grid.equalsIgnoreCase("true")) {
                    this.setGid(true);
                    // Leser utvidet informasjon for grid
                    this.setGridProfile(panelAttrs.getNamedItem("gridprofile").getNodeValue());
                    // XML attribute names are case-sensitive, so this one must be spelled
                    // gridTitle while its neighbours are lowercase.
                    this.setGridTitle(panelAttrs.getNamedItem("gridTitle").getNodeValue());
                    this.setGridReadOnly(panelAttrs.getNamedItem("gridreadonly").getNodeValue());
                } else {
                    this.setGid(false);
                }
            }

            // Klar for columns
            NodeList columns = doc.getElementsByTagName("Column");

            for (int i = 0; i < columns.getLength(); i++) {
                Node column = columns.item(i);
                NamedNodeMap columnAttrs = column.getAttributes();
                LinjeColumn l = new LinjeColumn();
                l.setDbfieldname(columnAttrs.getNamedItem("dbfieldname").getNodeValue());
                l.setFieldname(columnAttrs.getNamedItem("fieldname").getNodeValue());
                l.setFocusforrige(columnAttrs.getNamedItem("focusback").getNodeValue());
                l.setFocusneste(columnAttrs.getNamedItem("focusforward").getNodeValue());
                l.setIndex(i);
                l.setLabelname(columnAttrs.getNamedItem("labelname").getNodeValue());
                l.setRequestfocus(columnAttrs.getNamedItem("requestfocus").getNodeValue());
                l.setReadonly(columnAttrs.getNamedItem("readonly").getNodeValue());
                l.setWidth(columnAttrs.getNamedItem("width").getNodeValue());
                l.setType(columnAttrs.getNamedItem("type").getNodeValue());

                try {
                    // defaultvalue is optional; without it the column keeps a null default.
                    l.setDefaultValue(columnAttrs.getNamedItem("defaultvalue").getNodeValue());
                } catch (Exception ex) {
                }

                if (column.getChildNodes().getLength() != 0) {
                    NodeList children = column.getChildNodes();
                    for (int j = 0; j < children.getLength(); j++) {
                        Node child = children.item(j);
                        NamedNodeMap childAttrs = child.getAttributes();
                        // Whitespace text nodes have null attributes, but their name is "#text",
                        // so the name test fails first and childAttrs is never dereferenced for
                        // them.
                        if (child.getNodeName().equalsIgnoreCase("search") && childAttrs.getLength() != 0) {
                            try {
                                SearchObject s = new SearchObject();
                                // Each search gets the fixed name "TEST"; only the table attribute
                                // comes from the XML.
                                s.setName("TEST");
                                s.setTable(childAttrs.getNamedItem("table").getNodeValue());
                                l.addSearch(s);
                            } catch (Exception e) {
                                System.err.println("Feil i parsing av søk.. ");
                            }

                        }
                    }
                }

                // Any earlier failure aborts the whole loop, so i always equals the current size
                // here and this appends.
                this.add(i, l);
            }

        } catch (Exception e) {
            // Errors are printed to standard output and not thrown, so the caller gets a partly
            // filled or empty list.
            System.out.println("Går feil i parsing!!!!!" + e);
        }
    }

    // retunerer LinjeColumn fra Input Component
    public LinjeColumn getLinjeColumnByComponent(Component c) {
        try {
            for (int i = 0; i < this.size(); i++) {
                LinjeColumn l = (LinjeColumn) this.get(i);
                // Compares with equals against each column's field component, so columns whose
                // component is still null never match; a null argument lands in the catch and
                // returns null.
                if (c.equals((Component) l.getFieldComponent())) {
                    return l;
                }
            }
            return null;

        } catch (Exception e) {
            System.err.println("Feil i henting av objekt!");
            return null;
        }
    }

    // Recurse helt ned til neste component.. :-)
    public JComponent getComponentByFieldNameFocus(String fieldname, int type) {
        try {
            for (int i = 0; i < this.size(); i++) {
                LinjeColumn l = (LinjeColumn) this.get(i);

                // Example: A is read-only with focusforward B, and B is editable; asking for "A"
                // with type 0 recurses on "B" and returns B's field component. Any type other than
                // 0 follows focusback instead, and a name matching no column gives null.
                if (l.getFieldname().equalsIgnoreCase(fieldname)) {
                    if (l.isReadonly()) {
                        // type 0 = fremover, ellers bakover
                        if (type == 0) {
                            return getComponentByFieldNameFocus(l.getFocusneste(), type);
                        } else {
                            return getComponentByFieldNameFocus(l.getFocusforrige(), type);
                        }
                    } else {
                        return l.getFieldComponent();
                    }
                }
            }

            // Ikke funnet...
            return null;
        } catch (Exception e) {
            System.err.println("Feil i henting av objekt!");
            return null;
        }

    }

    public void setDataSet(String dataSet) {
        this.dataSet = dataSet;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setBorder(boolean border) {
        this.border = border;
    }

    public void setBorderTitle(String borderTitle) {
        this.borderTitle = borderTitle;
    }

    public void setGridProfile(String gridProfile) {
        this.gridProfile = gridProfile;
    }

    public void setGid(boolean gid) {
        this.gid = gid;
    }

    public void setGridTitle(String gridTitle) {
        this.gridTitle = gridTitle;
    }

    public void setGridReadOnly(boolean gridReadOnly) {
        this.gridReadOnly = gridReadOnly;
    }

    public void setGridReadOnly(String value) {
        // Only "true", ignoring case, makes the grid read-only.
        if (value.equalsIgnoreCase("true")) {
            this.gridReadOnly = true;
        } else {
            this.gridReadOnly = false;
        }
    }

    public String getDataSet() {
        return dataSet;
    }

    public int getSpacing() {
        return spacing;
    }

    public boolean isBorder() {
        return border;
    }

    public String getBorderTitle() {
        return borderTitle;
    }

    public String getGridProfile() {
        return gridProfile;
    }

    public boolean isGid() {
        return gid;
    }

    public String getGridTitle() {
        return gridTitle;
    }

    public boolean isGridReadOnly() {
        return gridReadOnly;
    }
}
