/*
 * Lets the user choose a CMS folder, starting from the tree's root node, and moves each given node
 * into it.
 */
package com.garrevex.cms.gui.actions;

import com.garrevex.cms.actions.CmsFolderChooserAction;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.AbstractAction;

public class MoveNodeToFolderAction extends CmsFolderChooserAction {

	private final rep_nodeObject[] nodes;

	public MoveNodeToFolderAction(JcrTree tree, rep_nodeObject[] nodes) {
		super(tree.getRootRep_Node());
		this.putValue(AbstractAction.NAME, "Flytt til mappe");
		this.putValue(AbstractAction.SHORT_DESCRIPTION, "Flytt til mappe");
		this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/folder_into.png"));
		this.nodes = nodes;
	}

	@Override
	public void folderChosen(rep_nodeObject chosenFolder) {
		for (rep_nodeObject n : nodes) {
			CmsDbTools.moveNode(n, chosenFolder.getPath());
		}
	}

}
