/*
 * Handles mouse input on the JTree inside a JcrTree. A press or release outside any row clears the
 * selection. A plain press on a row selects that row unless several rows are already selected. A
 * popup trigger shows the JcrTree's context menu for the selected nodes. A double click selects
 * the document and, when child nodes are not loaded at startup, expands the selected folder. The
 * popup is checked on both press and release because platforms differ on which event is the popup
 * trigger.
 */
package com.garrevex.cms.gui.jcrtree;

import com.garrevex.cms.gui.JcrTree;
import com.garrevex.dataObjects.rep_nodeObject;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class JcrTreeMouseListener extends MouseAdapter {

	private JTree tree;
	private JcrTree jcrTree;

	public JcrTreeMouseListener(JTree tree, JcrTree jcrTree) {
		this.tree = tree;
		this.jcrTree = jcrTree;
	}

	@Override
	public void mouseReleased(MouseEvent evt) {
		Point pt = evt.getPoint();
		// getRowForLocation returns -1 off every row, so a release on empty space drops the
		// selection before the popup check.
		if (tree.getRowForLocation(evt.getX(), evt.getY()) < 0) {
			tree.getSelectionModel().setSelectionPath(null);
		}
		Component object = tree.getComponentAt(pt);
		if (object != null) {
			if (evt.isPopupTrigger()) {

				// The menu is built from the selection as it stands after mousePressed. A null
				// menu is simply not shown.
				JPopupMenu popup = jcrTree.getMouseMenu(jcrTree.getSelectedNodes());

				if (popup != null) {
					popup.show(object, evt.getPoint().x, evt.getPoint().y);
				}
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent evt) {
		Point pt = evt.getPoint();
		if (tree.getRowForLocation(evt.getX(), evt.getY()) < 0) {

			tree.getSelectionModel().setSelectionPath(null);
		}

		int selRow = tree.getRowForLocation(evt.getX(), evt.getY());
		if (selRow < 0) {
			// Presses outside any row stop here, after the selection has been cleared.
			return;
		}

		if (!evt.isShiftDown() && !evt.isControlDown()) {
			// An existing multi-selection is kept so that a right-click on it opens the popup for
			// every selected node. With zero or one row selected, the clicked row replaces the
			// selection.
			if (tree.getSelectionCount() == 0 || tree.getSelectionCount() == 1) {
				TreePath selPath = tree.getPathForLocation(evt.getX(), evt.getY());
				tree.setSelectionPath(selPath);

			}
		}
		Component object = tree.getComponentAt(pt);
		if (object == null) {
			tree.getSelectionModel().setSelectionPath(null);
		}
		if (object != null) {
			if (evt.isPopupTrigger()) {
				JPopupMenu popup = jcrTree.getMouseMenu(jcrTree.getSelectedNodes());

				if (popup != null) {
					popup.show(object, evt.getPoint().x, evt.getPoint().y);
				}
			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent evt) {

		if (evt.getClickCount() == 2) {
			jcrTree.setSelectetDocumentFromTree();

			// Folder expansion on double click happens only in this mode, when child nodes are not
			// loaded at startup.
			if (!jcrTree.loadChildNodesOnInit) {
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree
						.getLastSelectedPathComponent();
				rep_nodeObject selectedFolder = jcrTree.getSelectedFolder();
				if (selectedFolder != null) {

					if (tree != null) {
						jcrTree.treeWillExpandListener.setVeto(true);
						// Expands the last selected tree node's path, taken from its own getPath.
						// updateUI below then redraws the tree.
						tree.expandPath(new TreePath(selectedNode.getPath()));
					}
					tree.updateUI();
				}

			}

		}

	}
}
