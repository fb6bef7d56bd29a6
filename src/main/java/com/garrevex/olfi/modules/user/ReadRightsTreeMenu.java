/*
 * Builds the tree model the read-rights panel shows: a root holding the workbench menu, with one
 * child node per top-level menu entry, each carrying its MenuObject. A helper can also hang one
 * node per CustomSecurityOptions value under the node whose menu id matches that option's parent
 * id.
 */
package com.garrevex.olfi.modules.user;

import com.garrevex.core.Workbench;
import com.garrevex.core.menu.MenuBuilder;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.menu.MenuObjectList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

public class ReadRightsTreeMenu {
	
	private static void addCustomRights(DefaultMutableTreeNode root) {
		for (CustomSecurityOptions c : CustomSecurityOptions.values()) {
			DefaultMutableTreeNode node = null;
			// Options with a null or empty parent id, or whose parent id matches no node, go
			// directly under the root.
			if (c.getParentId() != null && !c.getParentId().isEmpty())
				node = findNode(root, c.getParentId());
			if (node == null) {
				node = root; // No parent found, so let's add it directly to the root
			}
			
			MenuObject rightMenu = new MenuObject();
			rightMenu.setId(c.getSecurityId());
			rightMenu.setText(c.getTitle());
			node.add(new DefaultMutableTreeNode(rightMenu));
		}
	}
	
	/**
	 * Depth-first search that returns the first node, in pre-order, whose MenuObject id equals
	 * parentId, or null if none does. Nodes whose user object is not a MenuObject are not matched,
	 * but their children are still searched.
	 */
	private static DefaultMutableTreeNode findNode(DefaultMutableTreeNode nodeToInvestigate, String parentId) {
		Object userObject = nodeToInvestigate.getUserObject();
		if (userObject instanceof MenuObject && parentId.equals(((MenuObject) userObject).getId())) {
			return nodeToInvestigate;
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
		MenuBuilder b = new MenuBuilder();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(Workbench.getMenu());
		TreeModel tm;
		try {
			// A failure while copying the menu is printed, and the model is still built from
			// whatever nodes were added before it.
			loopTree(root, Workbench.getMenu().getSubMenu());
		}catch (Exception e) {
			e.printStackTrace();
		}
		tm = new DefaultTreeModel(root, false);
		return tm;
	}

	
	  // Adds only the top-level menu entries; submenus are not descended into
	  private static void loopTree(DefaultMutableTreeNode r, MenuObjectList l) {
		 
		
		  for (int i=0; i<l.getMenuObjects().size(); i++) {
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(l.getMenuObjects().get(i));
					if (l.getMenuObjects().get(i).getSubMenu() != null && !l.getMenuObjects().get(i).getSubMenu().getMenuObjects().isEmpty()) {
					}
					r.add(node);
				}
	  }

}
