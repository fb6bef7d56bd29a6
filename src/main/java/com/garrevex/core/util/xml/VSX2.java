/*
 * Parses an XML stream with the JDK DOM parser and turns its root element into a Swing tree.
 * createNode calls itself once per child element, so the tree has the same shape as the document.
 * Child nodes are added in document order. Text and CDATA that hold more than whitespace become
 * leaf nodes.
 */
package com.garrevex.core.util.xml;

import java.io.InputStream;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads an XML document into a tree model for a JTree: one node per element, labelled with its
 * tag and attributes, and one per piece of text.
 */
public class VSX2 {

    public DefaultTreeModel parse(InputStream in) throws Exception {
        // Parser and I/O errors are not caught here; they pass out of parse to the caller.
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        return new DefaultTreeModel(createNode(root));
    }

    private static DefaultMutableTreeNode createNode(Element element) {
        StringBuilder label = new StringBuilder(element.getTagName());
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node a = attributes.item(i);
            // An element written as <item id="7"> gets the label `item id="7"`.
            label.append(' ').append(a.getNodeName()).append("=\"").append(a.getNodeValue()).append('"');
        }
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(label.toString());
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Comments, processing instructions and other node types match neither branch, so they
            // do not appear in the tree.
            if (child instanceof Element) {
                node.add(createNode((Element) child));
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                // Trimming makes the whitespace between elements, such as indentation, empty, and
                // the check below then drops it.
                String text = child.getNodeValue().trim();
                if (!text.isEmpty()) {
                    node.add(new DefaultMutableTreeNode(text));
                }
            }
        }
        return node;
    }
}
