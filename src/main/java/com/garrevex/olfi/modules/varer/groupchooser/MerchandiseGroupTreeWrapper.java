/*
 * Shows the item-group table as a tree inside a scroll pane. Each node queries the rows whose
 * parentid equals its own id and adds one child per row. The root has id 0, so top-level groups
 * are those with parentid 0. Passing true to the one-argument constructor reads nobb_varegruppe
 * instead of varegruppe.
 */
package com.garrevex.olfi.modules.varer.groupchooser;

import com.garrevex.db.jData;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class MerchandiseGroupTreeWrapper extends JScrollPane {

    public JTree tree;
    public DefaultTreeModel myTreeModel;
    /**
     * table must be final before DynamicTree runs, because the root node queries it as soon as it
     * is constructed.
     */
    private String table = "varegruppe";

    public MerchandiseGroupTreeWrapper(boolean nobb) {
        if (nobb) {
            table = "nobb_" + table;
        }
        DynamicTree();
    }

    public MerchandiseGroupTreeWrapper() {
        DynamicTree();
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * Drops the root's children and flags them as undefined, so the tree loads them again from the
     * database.
     */
    public void refresh() {
        OutlineNode root = (OutlineNode) myTreeModel.getRoot();
        root.removeAllChildren();
        root.areChildrenDefined = false;
        root.siste = false;
        myTreeModel.reload(root);
    }

    public void DynamicTree() {
        // The OutlineNode constructor loads its children at once, and each child does the same.
        // Building this root therefore reads the whole group tree depth first, with one query per
        // node.
        myTreeModel = new DefaultTreeModel(new OutlineNode("0", "Varegruppe"));
        tree = new JTree(myTreeModel);
        getViewport().add(tree);
    }

    public class OutlineNode extends DefaultMutableTreeNode {

        public boolean areChildrenDefined = false;
        private String nodeID;
        private String navn;
        public boolean siste = false;

        public OutlineNode(String nodeID, String navn) {
            this.nodeID = nodeID;
            this.navn = navn;
            setUserObject(nodeID);
            defineChildNodes();
        }

        public boolean isLeaf() {
            return siste;
        }

        public int getChildCount() {
            // Children are loaded here only after refresh has cleared the flag; otherwise the
            // constructor has already loaded them.
            if (!areChildrenDefined) {
                defineChildNodes();
            }

            return (super.getChildCount());
        }

        public void defineChildNodes() {
            areChildrenDefined = true;
            jData jdata = new jData();
            try {
                jdata.query("SELECT varegruppeid,navn,parentid FROM " + table + " where parentid='" + quoteLiteral(nodeID) + "'");
                if (jdata.gotoFirst()) {
                    do {
                        add(new OutlineNode(jdata.getPropertyString("varegruppeid"), jdata.getPropertyString("navn")));
                    } while (jdata.gotoNext());
                } else {
                    // isLeaf reports siste, so a node shows as a leaf only when its query returned
                    // no child rows.
                    siste = true;
                }
            } finally {
                jdata.close();
            }

        }

        private String quoteLiteral(String value) {
            // Doubles each single quote so the id stays inside the quoted literal of the query;
            // null passes through unchanged.
            return value == null ? null : value.replace("'", "''");
        }

        public String getNavn() {
            return navn;
        }

        public String getNodeID() {
            return nodeID;
        }

        public String toString() {
            return navn;
        }
    }
}
