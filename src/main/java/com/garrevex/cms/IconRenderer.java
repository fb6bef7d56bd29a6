/*
 * Renders each repository tree node as a label whose text is a cleaned display name plus a child
 * count, with an icon that rep_nodeObjectIconFactory picks from the node, leaf and expanded state.
 */
package com.garrevex.cms;

import com.garrevex.cms.gui.JcrTree;
import com.garrevex.dataObjects.rep_nodeObject;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class IconRenderer extends DefaultTreeCellRenderer
{
	/**
	 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
	 *      java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	public Component getTreeCellRendererComponent(JTree JTree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus)
	{
		// The superclass sets colours, selection and focus look first, and the text and icon set
		// below then replace its defaults.
		JLabel ret = (JLabel) super.getTreeCellRendererComponent(JTree, value, sel, expanded, leaf, row, hasFocus);

		// Precondition: value must be a JcrTree.RepositoryTreeNode holding a rep_nodeObject, or
		// these casts throw ClassCastException.
		JcrTree.RepositoryTreeNode node = (JcrTree.RepositoryTreeNode) value;
		rep_nodeObject document = (rep_nodeObject) node.getUserObject();

		String s = document.getName();

		if (document.getMimetype() != null && document.getMimetype().equalsIgnoreCase("TRELAST_PKG"))
		{
			s = s.replaceAll(".xml", "");
			s = s.replaceAll(".XML", "");
		}
		else if (s != null && s.indexOf(".job") != -1)
		{
			s = document.getDescription();
		}
		else if (s != null && s.length() != 0)
		{
			s = s.replaceAll(".jrpxml", "");
			s = s.replaceAll(".worker", "");
		}
		ret.setText(s);

		// For example, a folder named "Reports" with 3 children shows as "Reports ( 3 )", while a
		// count of zero adds nothing.
		if (document.getChildnodes() > 0)
			ret.setText(ret.getText() + " ( " + document.getChildnodes() + " )");

		ret.setIcon(rep_nodeObjectIconFactory.getIcon(document, leaf, expanded));
		return this;
	}

	/**
	 * True only when the user object is non-null and its runtime class is assignable from
	 * rep_nodeObject, so a null user object gives false.
	 */
	protected boolean isCms(Object value)
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		Object nodeInfo = node.getUserObject();
		if (nodeInfo != null && nodeInfo.getClass().isAssignableFrom(rep_nodeObject.class))
		{
			return true;
		}
		return false;

	}

}
