/*
 * Builds the tree of grantable rights shown in RightsPanel. getTree copies the workbench menu into
 * tree nodes with loopTree, which also hangs report groups under menu entries whose required right
 * is "report", and order types plus an order-functions node under those marked "ordre". It then
 * adds the CustomSecurityOptions entries. Every node added carries a MenuObject whose id is the
 * right identifier, and the tree is built anew on each call.
 */
package com.garrevex.olfi.modules.user;

import com.garrevex.core.Workbench;
import com.garrevex.core.menu.MenuBuilder;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.menu.MenuObjectList;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.tool.xmltree.XmlReportTree;

import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class RightsTreeMenu {

    /**
     * Prefix for order type rights: an order type with dbkey 10 gets the id Ordretyper_10.
     */
    public static String RIGHTSTYPE_ORDRESTATUS = "Ordretyper_";

    /**
     * Runs after the menu is copied so parent ids can be found in it; an entry whose parent id is
     * missing, empty or not found goes under the root.
     */
    private static void addCustomRights(DefaultMutableTreeNode root) {
        for (CustomSecurityOptions c : CustomSecurityOptions.values()) {
            DefaultMutableTreeNode node = null;
            if (c.getParentId() != null && !c.getParentId().isEmpty()) {
                node = findNode(root, c.getParentId());
            }
            if (node == null) {
                node = root;
            }
            MenuObject rightMenu = new MenuObject();
            rightMenu.setId(c.getSecurityId());
            rightMenu.setText(c.getTitle());
            node.add(new DefaultMutableTreeNode(rightMenu));
        }
    }

    /**
     * Depth-first search, each node before its children and the children in order, returning the
     * first node whose MenuObject id equals parentId, or null when none does.
     */
    private static DefaultMutableTreeNode findNode(DefaultMutableTreeNode nodeToInvestigate, String parentId) {
        Object userObject = nodeToInvestigate.getUserObject();

        if (userObject instanceof MenuObject) {
            if (parentId.equals(((MenuObject) userObject).getId())) {
                return nodeToInvestigate;
            }
        }

        for (int i = 0; i < nodeToInvestigate.getChildCount(); i++) {
            DefaultMutableTreeNode findNode = findNode((DefaultMutableTreeNode) nodeToInvestigate.getChildAt(i), parentId);
            if (findNode != null) {
                return findNode;
            }
        }

        return null;
    }

    public static TreeModel getTree() {

        MenuBuilder menuBuilder = new MenuBuilder();

        DefaultMutableTreeNode root = new DefaultMutableTreeNode(Workbench.getMenu());
        // If copying the menu fails the error is printed and the tree keeps whatever was added so
        // far, still followed by the custom rights.
        try {
            loopTree(root, Workbench.getMenu().getSubMenu());
        } catch (Exception e) {
            e.printStackTrace();
        }
        addCustomRights(root);

        // With asksAllowsChildren false, any node without children counts as a leaf, and leaves
        // are what RightsPanel stores rights for.
        return new DefaultTreeModel(root, false);
    }

    /**
     * Children are filled in before a node is attached to r, so each subtree is complete when
     * added; entries with an empty submenu become leaves.
     */
    private static void loopTree(DefaultMutableTreeNode r, MenuObjectList l) {

        for (int i = 0; i < l.getMenuObjects().size(); i++) {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(l.getMenuObjects().get(i));
            if (l.getMenuObjects().get(i).getSubMenu() != null && !l.getMenuObjects().get(i).getSubMenu().getMenuObjects().isEmpty()) {
                loopTree(node, l.getMenuObjects().get(i).getSubMenu());
            }
            // The required-right checks ignore case, so "Report" or "ORDRE" also add the extra
            // nodes.
            if (l.getMenuObjects().get(i).getRequiredRight() != null && l.getMenuObjects().get(i).getRequiredRight().equalsIgnoreCase("report")) {
                addReportToRights(node);
            }
            if (l.getMenuObjects().get(i).getRequiredRight() != null && l.getMenuObjects().get(i).getRequiredRight().equalsIgnoreCase("ordre")) {
                addOrdretypeToRights(node);
                addOrderFunctionsToRights(node);
            }

            r.add(node);
        }
    }

    /**
     * Adds one Ordretyper_all branch with a leaf per order type, labelled "dbkey - name"; with no
     * order types the branch has no children and becomes a leaf itself.
     */
    private static void addOrdretypeToRights(DefaultMutableTreeNode node) {
        DBService s = new DBService(ordretypeObject.class);

        List li = s.getAll(false).getLinjer();
        MenuObject m = new MenuObject();
        m.setEnabled(true);
        m.setId("Ordretyper_all");
        m.setText("Ordretyper");
        DefaultMutableTreeNode nodes = new DefaultMutableTreeNode(m);
        for (Object o : li) {
            ordretypeObject ot = (ordretypeObject) o;
            MenuObject x = new MenuObject();
            x.setEnabled(true);
            x.setId(RIGHTSTYPE_ORDRESTATUS + ot.getDbkey());
            x.setText(ot.getDbkey() + " - " + ot.getNavn());
            DefaultMutableTreeNode nx = new DefaultMutableTreeNode(x);
            nodes.add(nx);
        }

        node.add(nodes);
    }

    /**
     * Adds a single Ordrefunctions_all node with no children, so it is a leaf right of its own.
     */
    private static void addOrderFunctionsToRights(DefaultMutableTreeNode node) {
        MenuObject parent = new MenuObject();
        DefaultMutableTreeNode parentTreenode = new DefaultMutableTreeNode(parent);
        parent.setEnabled(true);
        parent.setId("Ordrefunctions_all");
        parent.setText("Ordrefunksjoner");

        node.add(parentTreenode);
    }

    /**
     * Turns the top two levels of the report tree read from resources/commons/reports.xml into
     * rights whose ids are "report_" plus the node's text. It skips any top-level group named
     * Favoritter, in any letter case, and always appends a fixed Termin rapporter entry last.
     */
    private static void addReportToRights(DefaultMutableTreeNode node) {
        XmlReportTree tx = new XmlReportTree();
        TreeNode n = tx.getTreeNode("resources/commons/reports.xml");

        Enumeration e = n.children();
        while (e.hasMoreElements()) {
            TreeNode groupNode = (TreeNode) e.nextElement();
            MenuObject m = new MenuObject();
            m.setEnabled(true);
            m.setId("report_" + groupNode + "");
            m.setText(groupNode.toString());

            if (!(groupNode + "").equalsIgnoreCase("Favoritter")) {
                DefaultMutableTreeNode nodes = new DefaultMutableTreeNode(m);
                node.add(nodes);

                Enumeration e2 = groupNode.children();
                while (e2.hasMoreElements()) {
                    TreeNode z2 = (TreeNode) e2.nextElement();
                    MenuObject m2 = new MenuObject();
                    m2.setEnabled(true);
                    m2.setText(z2.toString());
                    m2.setId("report_" + z2 + "");
                    if (!(m2 + "").equalsIgnoreCase("Favoritter")) {
                        DefaultMutableTreeNode nodess = new DefaultMutableTreeNode(m2);
                        nodes.add(nodess);
                    }
                }
            }

        }

        MenuObject m = new MenuObject();
        m.setEnabled(true);

        m.setId("report_Terminrapporter");
        m.setText("Termin rapporter");

        DefaultMutableTreeNode nodes = new DefaultMutableTreeNode(m);
        node.add(nodes);
    }

}
