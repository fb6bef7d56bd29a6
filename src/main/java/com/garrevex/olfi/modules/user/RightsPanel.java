/*
 * Checkbox tree of RightsTreeMenu entries that edits which entries a seller may use. Without a
 * group, the rights use security type 1; given a group, both loading and saving use type 0, still
 * keyed by the seller's id. Boxes start ticked from SecurityUtils.haveRights. Each later change
 * deletes all of the seller's rights of that type and stores one for each leaf under the ticked
 * paths.
 */
package com.garrevex.olfi.modules.user;

import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.jidesoft.swing.PartialSide;
import com.jidesoft.tree.TreeUtils;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.usergroupObject;

import java.awt.BorderLayout;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class RightsPanel extends JPanel {
	
	public static int USERTYPE_ALLOW = 1;
	private selgerObject selger;
	private CheckBoxTree tree;
	private usergroupObject group = null;
	
	public RightsPanel(selgerObject selger) {
		this(selger, null);
	}
	
	public RightsPanel(selgerObject selger, usergroupObject group) {
		setLayout(new BorderLayout());
		this.selger = selger;
		this.group = group;
		init();
	}
	
	private void init() {

		TreeModel treeModel = RightsTreeMenu.getTree();
		
		JPanel treePanel = new JPanel(new BorderLayout(2, 2));

        treePanel.setBorder(BorderFactory.createCompoundBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Rettigheter",
                        JideTitledBorder.LEADING, JideTitledBorder.ABOVE_TOP), BorderFactory.createEmptyBorder(6, 0, 0, 0)));
		
		tree = new CheckBoxTree(treeModel);
		// Ticks are loaded before the listener is attached, so loading them does not trigger the
		// delete-and-rewrite.
		setRightsOnTree( (DefaultMutableTreeNode) tree.getModel().getRoot());
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setDigIn(true);

		TreeUtils.expandAll(tree, true);
		treePanel.add(new JScrollPane(tree));

		tree.getCheckBoxTreeSelectionModel().setSingleEventMode(true);
		tree.getCheckBoxTreeSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				
				TreePath[] selectionPaths = tree.getCheckBoxTreeSelectionModel().getSelectionPaths();
				// The delete must use the same type that addRight picks, 0 with a group and 1
				// without, or old rights of that type would remain beside the newly stored ones.
				if (group!=null)
					removeAllGroupRights();
				else
					removeAllRights();
				
				if (selectionPaths != null) {
					for (TreePath p : selectionPaths) {
						
						addRight( (DefaultMutableTreeNode)p.getLastPathComponent());
					}
				}
			}
		});
		
		add(treePanel, BorderLayout.CENTER);
	}
	
	
	/**
	 * Pre-order walk, root included, that ticks each node whose MenuObject id has a stored right
	 * of the current type and unticks the rest.
	 */
	private void setRightsOnTree(DefaultMutableTreeNode g) {
		
		MenuObject m = (MenuObject) g.getUserObject();
		
		// Group rights are stored with security type 0
		int type = USERTYPE_ALLOW;
		if (group != null)
			type = 0;
		
		if (SecurityUtils.haveRights(m.getId(), selger.getSelgerid(), type))
		{
			tree.getCheckBoxTreeSelectionModel().addSelectionPath(new TreePath(g.getPath()));
		}
		else{
			tree.getCheckBoxTreeSelectionModel().removeSelectionPath(new TreePath(g.getPath()));
		}
		
		if (g.getChildCount()!=0) {
			
        	Enumeration<?> vEnum = g.children();
		    while(vEnum.hasMoreElements()) {
		    	setRightsOnTree( (DefaultMutableTreeNode) vEnum.nextElement());
		    }
		}
	}
	
	
	private void removeAllRights() {
		SecurityUtils.removeAllRightsFromUser(selger,  USERTYPE_ALLOW);
	}
	
	private void removeAllGroupRights() {
		SecurityUtils.removeAllRightsFromUser(selger,  0);
	}
	
	
	private void addRight(DefaultMutableTreeNode g) {
		// Only leaves are stored. A ticked node with children stores one right per leaf below it
		// and none for itself, so ticking an entry with three leaf children writes three rights.
		if (g.getChildCount() > 0) {
			Enumeration<?> vEnum = g.children();
		    while(vEnum.hasMoreElements()) {
		    	addRight( (DefaultMutableTreeNode) vEnum.nextElement());
		    }
		    return;
		}
		
		int type = USERTYPE_ALLOW;
		if (group != null)
			type = 0;
		
		MenuObject name = (MenuObject) g.getUserObject();
		System.out.println("ALLOW MODULE " + name + " selgerid=" +  selger.getSelgerid() + ";Securitytype=" + type);
		SecurityUtils.addRightsToUser(name, selger,  type);
	}

}
