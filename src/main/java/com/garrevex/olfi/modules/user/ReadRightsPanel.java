/*
 * Shows a checkbox tree of the ReadRightsTreeMenu entries for one seller and keeps the seller's
 * read-only rights (security type 999) in step with it. Boxes start ticked where SecurityUtils
 * reports a type-999 right for the entry's id. After that, every change deletes all of the
 * seller's type-999 rights and stores one for each leaf under the ticked paths. A static helper
 * also walks a container's components on the Swing event thread, recolouring them and switching
 * them on or off.
 */
package com.garrevex.olfi.modules.user;

import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.jidesoft.swing.PartialSide;
import com.jidesoft.tree.TreeUtils;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.usergroupObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUIUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class ReadRightsPanel extends JPanel {
	 
	public static int USERTYPE_READ = 999;
	private selgerObject selger;
	private CheckBoxTree tree;

	public ReadRightsPanel(selgerObject selger) {
		this(selger, null);
	}
	
	public ReadRightsPanel(selgerObject selger, usergroupObject group) {
		setLayout(new BorderLayout());
		this.selger = selger;
		init();
	}
	
	private void init() {

		TreeModel treeModel = ReadRightsTreeMenu.getTree();
		
		JPanel treePanel = new JPanel(new BorderLayout(2, 2));

        treePanel.setBorder(BorderFactory.createCompoundBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Kun leserettigheter",
                                                                                     JideTitledBorder.LEADING, JideTitledBorder.ABOVE_TOP), BorderFactory.createEmptyBorder(6, 0, 0, 0)));
		
		tree = new CheckBoxTree(treeModel);
		
		// Stored rights are loaded before the selection listener is attached below. Otherwise each
		// addSelectionPath here would trigger a full delete and rewrite of the stored rights.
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
				// Rights are rebuilt from scratch: all type-999 rights are removed first, then
				// each current selection path is stored again. A null selection, with nothing
				// ticked, therefore leaves the seller with none.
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
	 * Pre-order walk, parent before children and root included, that ticks or unticks each node's
	 * path according to the stored right for its MenuObject id.
	 */
	private void setRightsOnTree(DefaultMutableTreeNode g) {
		
		MenuObject m = (MenuObject) g.getUserObject();
		
		if (SecurityUtils.haveRights(m.getId(), selger.getSelgerid(), USERTYPE_READ))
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
		SecurityUtils.removeAllRightsFromUser(selger,  USERTYPE_READ);
	}
	
	
	
	/**
	 * Only leaves are stored. A selected path ending at a node with children recurses into each
	 * child and stores nothing for the node itself, so a ticked entry with two leaf children
	 * stores two rights.
	 */
	private void addRight(DefaultMutableTreeNode g) {
		if (g.getChildCount() > 0) {
			Enumeration<?> vEnum = g.children();
		    while(vEnum.hasMoreElements()) {
		    	addRight( (DefaultMutableTreeNode) vEnum.nextElement());
		    }
		    return;
		}
		
		MenuObject name = (MenuObject) g.getUserObject();
		System.out.println("READ RIGHTS " + name + " selgerid=" +  selger.getSelgerid() + ";Securitytype=" + USERTYPE_READ);
		SecurityUtils.addRightsToUser(name, selger,  USERTYPE_READ);
	}
	

	/**
	 * The toolbar's visibility is set at once on the calling thread. The component walk is
	 * deferred to the Swing event thread, and each nested container schedules its own later run
	 * with no toolbar.
	 */
	public static void setComponentsEnabled(final Container container, final boolean enable, JToolBar toolBar)
	{
		if (toolBar != null)
			toolBar.setVisible(enable);
		
		SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            { 
		if (container != null) {
			for (Component component : container.getComponents()) {
				// Every component's foreground is forced to black first, and text fields and areas
				// also get a black disabled-text colour.
				component.setForeground(Color.BLACK);
				if (component instanceof JTextField)
					((JTextField) component).setDisabledTextColor(Color.BLACK);
				if (component instanceof JLabel)
					((JLabel) component).setForeground(Color.BLACK);
				if (component instanceof JTextArea)
					((JTextArea) component).setDisabledTextColor(Color.BLACK);
				if (component instanceof JComboBox)
					((JComboBox) component).setForeground(Color.BLACK);
				if (component instanceof JCheckBox)
					((JCheckBox) component).setForeground(Color.BLACK);
				
				// These checks match when the component's runtime class is the named class or a
				// supertype of it. Matching menu types get their visibility set to enable, and the
				// tabbed-pane types get the inverse of enable as their enabled state.
				if (component.getClass().isAssignableFrom(JMenu.class) || component.getClass().isAssignableFrom(JMenuBar.class)) {
					component.setVisible(enable);
					component.setForeground(Color.BLACK);
				}
				else if (component.getClass().isAssignableFrom(TabbedPane.class) ||
						component.getClass().isAssignableFrom(JideTabbedPane.class) ||
						component.getClass().isAssignableFrom(JTabbedPane.class) ||
						component.getClass().isAssignableFrom(StaticTabbedPane.class)
						)
				{
					component.setEnabled(!enable);
				}
				else {
					// Components named VAREID, KUNDEID or LEVERANDORID (any case) are never
					// disabled; they turn light green and keep their popup menu. The cast requires
					// such a named component to be a JComponent.
					if ("VAREID".equalsIgnoreCase(component.getName()) || 
						"KUNDEID".equalsIgnoreCase(component.getName()) ||
						"LEVERANDORID".equalsIgnoreCase(component.getName()))
					{
						System.err.println("Disabler ikke kundeid/leverandorid/vareid for å få søkt  : " + component.getName());
						//Kunde id ,må kunne settes
						((JComponent) component).setBackground(CustomerCenterUIUtils.lightGreen);
					} else {
						component.setEnabled(enable);
					}
					// All other JComponents lose their popup menu and get a white background,
					// whichever way enable is set.
					if (component instanceof JComponent) {
						if (!"VAREID".equalsIgnoreCase(component.getName()) && !"KUNDEID".equalsIgnoreCase(component.getName()) &&!"LEVERANDORID".equalsIgnoreCase(component.getName())) {
							((JComponent) component).setComponentPopupMenu(null);
							((JComponent) component).setBackground(Color.WHITE);
						}
					}
				}
				if (component instanceof Container)
					setComponentsEnabled( (Container) component, enable, null);
				
			}
		}
		else {
			System.err.println("Container == null");
		}
            }
        });
		
	}
}
