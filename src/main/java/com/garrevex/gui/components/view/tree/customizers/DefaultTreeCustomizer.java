/*
 * Prepares a JTree for use: it hides the root, shows root handles, installs a selection mouse
 * listener and a popup-menu installer, passes the tree to nested customizers and can clear the
 * selection when empty space is clicked. Popup customizers and tree customizers must be added
 * before customizeTree is called, because each list is read only during that call. The installer
 * created there is kept so that getTreePopupMenuInstaller can return it; before the first call it
 * returns null.
 */
package com.garrevex.gui.components.view.tree.customizers;

import com.jidesoft.tree.TreePopupMenuCustomizer;
import com.jidesoft.tree.TreePopupMenuInstaller;
import com.garrevex.gui.components.view.tree.interfaces.TreeCustomizer;
import com.garrevex.gui.components.view.tree.listeners.TreeSelectionMouseListener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;

public class DefaultTreeCustomizer implements TreeCustomizer {

	/**
	 * Defaults to on, and must be set before customizeTree, since the listener is added only
	 * during that call.
	 */
	private boolean clearSelectionOnScrollPaneClick = true;

	private TreePopupMenuInstaller popupInstaller;
	private List<TreePopupMenuCustomizer> treePopupMenuCustomizers = new ArrayList<TreePopupMenuCustomizer>();
	private List<TreeCustomizer> treeCustomizers = new ArrayList<TreeCustomizer>();

	@Override
	public void customizeTree(JTree tree) {
		
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);

		// Makes the selection follow the row under the pointer when a popup is triggered, so the
		// menu acts on that row.
		tree.addMouseListener(new TreeSelectionMouseListener(tree));
		popupInstaller = new TreePopupMenuInstaller(tree);
		popupInstaller.installListeners();

		for (TreePopupMenuCustomizer popupCustomizer : treePopupMenuCustomizers) {
			println("\tadder tablepopupcustomizer");
			popupInstaller.addTreePopupMenuCustomizer(popupCustomizer);
		}

		// Nested customizers run after the defaults above, so they can change root visibility or
		// add listeners of their own.
		for (TreeCustomizer tableCustomizer : treeCustomizers) {
			tableCustomizer.customizeTree(tree);
		}
		addClearSelectionOnScrollPaneClick(tree);
	}
	
	public boolean isClearSelectionOnScrollPaneClick() {
		return clearSelectionOnScrollPaneClick;
	}

	public void setClearSelectionOnScrollPaneClick(boolean clearSelectionOnScrollPaneClick) {
		this.clearSelectionOnScrollPaneClick = clearSelectionOnScrollPaneClick;
	}

	private void addClearSelectionOnScrollPaneClick(final JTree tree) {
		if (clearSelectionOnScrollPaneClick) {
			tree.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent event) {
					// getRowForLocation returns -1 when the press is outside every row, for
					// example below the last one, and only that case clears the selection.
					int row = tree.getRowForLocation(event.getX(), event.getY());
					if (row == -1) {
						tree.clearSelection();
					}
				}
			});
		}
	}

	public boolean addTreePopupMenuCustomizer(TreePopupMenuCustomizer treeCustomizer) {
		return treePopupMenuCustomizers.add(treeCustomizer);
	}

	/**
	 * Inserting at an index lets a customizer run before ones already added; the index must be
	 * between 0 and the list size, or add throws IndexOutOfBoundsException.
	 */
	public void insertTreePopupMenuCustomizer(int index, TreePopupMenuCustomizer tableCustomzer) {
		treePopupMenuCustomizers.add(index, tableCustomzer);
	}

	public boolean addTreeCustomizer(TreeCustomizer treeCustomizer) {
		return treeCustomizers.add(treeCustomizer);
	}

	public void insertTreeCustomizer(int index, TreeCustomizer tableCustomzer) {
		treeCustomizers.add(index, tableCustomzer);
	}

	public TreePopupMenuInstaller getTreePopupMenuInstaller() {
		return this.popupInstaller;
	}

	private void println(String message) {
	}
}
