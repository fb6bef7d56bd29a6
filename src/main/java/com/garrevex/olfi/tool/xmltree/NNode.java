package com.garrevex.olfi.tool.xmltree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the report tree; its user object is the CNode it shows.
 */
public class NNode extends DefaultMutableTreeNode {

	public NNode(String name) {
		super(name);
	}

	/**
	 * XmlReportTree uses only this constructor; findGroup casts each user object to CNode.
	 */
	public NNode(CNode node) {
		super(node);
	}
}
