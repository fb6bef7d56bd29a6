package com.garrevex.olfi.tool.xmltree;

import com.garrevex.core.config.ResourceManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds the report tree: the groups come from an XML file of nested elements, each with a name
 * attribute (the root's name is the tree's root, "Rapporter" when it has none), e.g.
 *
 * <pre>
 * &lt;reports name="Rapporter"&gt;
 *   &lt;group name="Kunder"&gt;&lt;group name="Kundelister"/&gt;&lt;/group&gt;
 *   &lt;group name="Favoritter"/&gt;
 * &lt;/reports&gt;
 * </pre>
 *
 * The nodes given with setNodeList are placed under the group whose name (ignoring case) is their
 * parent; a node whose group is not in the file is left out.
 */
public class XmlReportTree {

	private List<CNode> nodeList = new ArrayList<CNode>();

	public void setNodeList(List nodeList) {
		// Copied, so later changes to the caller's list do not reach the tree; every element must
		// be a CNode, or getTreeNode throws ClassCastException.
		this.nodeList = new ArrayList<CNode>(nodeList);
	}

	public JTree getTree(String path) {
		return getTree(path, false);
	}

	/**
	 * The tree, with every group opened when expanded is true.
	 */
	public JTree getTree(String path, boolean expanded) {
		JTree tree = new JTree(new DefaultTreeModel(getTreeNode(path)));
		if (expanded) {
			// The row count grows as rows open, so nested groups are reached too.
			for (int row = 0; row < tree.getRowCount(); row++) {
				tree.expandRow(row);
			}
		}
		return tree;
	}

	/**
	 * The root of the tree; a root without children when the file is missing or unreadable.
	 */
	public TreeNode getTreeNode(String path) {
		NNode root = null;
		// A null stream counts as a missing file, and the fallback root is used.
		InputStream in = ResourceManager.getInputStream(path);
		if (in != null) {
			try {
				Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
				root = createNode(element);
				addChildren(root, element);
			} catch (Exception ex) {
				// A parse failure is only logged; the tree still gets the fallback root.
				Logger.getLogger(XmlReportTree.class.getName()).log(Level.WARNING, path, ex);
			} finally {
				try {
					in.close();
				} catch (Exception ex) {
					// nothing to do
				}
			}
		}
		if (root == null) {
			// The fallback root is itself a group named Rapporter, so nodes with that parent still
			// appear under it.
			root = new NNode(new CNode(null, "Rapporter", null, null));
		}
		// Nodes are added after all groups, so they come after a group's subgroups, in list order.
		for (CNode c : nodeList) {
			NNode group = findGroup(root, c.getParent());
			if (group != null) {
				group.add(new NNode(c));
			}
		}
		return root;
	}

	private static NNode createNode(Element element) {
		String name = element.getAttribute("name");
		// getAttribute gives "" when the attribute is absent.
		if (name.isEmpty()) {
			// A nameless element is named by its tag, except the document root, which becomes
			// Rapporter.
			name = element.getParentNode() instanceof Element ? element.getTagName() : "Rapporter";
		}
		return new NNode(new CNode(null, name, null, null));
	}

	private static void addChildren(NNode node, Element element) {
		// Only element children count; text, whitespace and comments between them are skipped.
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				NNode childNode = createNode((Element) child);
				node.add(childNode);
				addChildren(childNode, (Element) child);
			}
		}
	}

	/**
	 * The first group, breadth first, with the name.
	 */
	private static NNode findGroup(NNode root, String name) {
		// A node with no parent matches no group and is left out.
		if (name == null) {
			return null;
		}
		Enumeration e = root.breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			NNode node = (NNode) e.nextElement();
			CNode c = (CNode) node.getUserObject();
			// Only groups match, so a report never becomes a parent; with duplicate names the
			// shallowest group, then the first in document order, wins.
			if (c.getParent() == null && name.equalsIgnoreCase(c.getName())) {
				return node;
			}
		}
		return null;
	}
}
