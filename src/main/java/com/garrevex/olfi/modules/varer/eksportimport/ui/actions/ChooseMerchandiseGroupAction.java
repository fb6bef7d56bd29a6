/*
 * Swing action that lets the user pick a merchandise group from a tree and applies it to every
 * import line selected in the tab. isEnabled asks the tab for its selected line and treats a
 * NotFoundException as nothing selected. actionPerformed builds a new tree wrapper and dialog each
 * time it runs. The dialog's Ok button reads the tree's last selected node, copies its ID and name
 * onto each selected line, marks the group as present, and then regroups the tab's table.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedLine;
import com.garrevex.olfi.modules.varer.eksportimport.ui.MerchandiseImportTab;
import com.garrevex.olfi.modules.varer.groupchooser.MerchandiseGroupTreeWrapper;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JTree;

public class ChooseMerchandiseGroupAction extends AbstractAction {

	// Text and icons
	private static final String TITLE = "Velg varegruppe";
	private static final String TOOLTIP = "Bytt varegruppe";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/package_gear.png");

	// Members
	private final MerchandiseImportTab tableTab;
	
	// General methods
	@Override
	public boolean isEnabled(){
		// The constructor accepts a null tab, so this check disables the action instead of failing
		// on the lookup below.
		if(tableTab == null) return false;
		try {
			return tableTab.getSelectedObject() != null;
		}catch(NotFoundException ex){
			return false;
		}
	}

	public ChooseMerchandiseGroupAction(MerchandiseImportTab tableTab){
		putValue(Action.NAME, TITLE);
		putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		putValue(Action.SMALL_ICON, ICON);
		this.tableTab = tableTab;
	}

	public void actionPerformed(ActionEvent e) {
		MerchandiseGroupTreeWrapper treeWrapper = new MerchandiseGroupTreeWrapper();
		// Final so the anonymous Ok action can read the user's choice when its button is pressed.
		final JTree tree = treeWrapper.getTree();

		final CustomDialog dialog = new CustomDialog();
		dialog.setTitle(TITLE);
		dialog.setSubTitle("Import av varer");
		dialog.setTitleIcon(GarrevexIcons.getIcon("images/32/package_gear.png"));
		dialog.getViewPanel().add(new WhiteScroll(treeWrapper.getTree()));

		dialog.addAffirmativeButton(new AbstractAction("Ok"){
			{
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/check_e.png"));
			}
			public void actionPerformed(ActionEvent e) {
				// This is null when no tree node is selected. The cast assumes every node in the
				// wrapper's tree is an OutlineNode.
				MerchandiseGroupTreeWrapper.OutlineNode node = (MerchandiseGroupTreeWrapper.OutlineNode) tree.getLastSelectedPathComponent();
				if(node != null){
					String id = node.getNodeID();
					String name = node.getNavn();
					
					for(ImportedLine line : tableTab.getSelectedObjects()){
						line.setMerchandiseGroupId(id);
						line.setMerchandiseGroupName(name);
						// Setting missing to false and exist to true marks the group as resolved;
						// CreateMerchandiseGroupAction then disables itself for these lines.
						line.setMerchandiseGroupMissing(false);
						line.setMerchandiseGroupExist(true);
					}
					// Regrouping once, after all lines are updated, refreshes the table a single
					// time rather than once per line.
					tableTab.getGroupTableModel().groupAndRefresh();
				}
                // The dialog is disposed whether or not a node was chosen, so pressing Ok with no
                // selection just closes it.
                dialog.dispose();
			}
		});
		dialog.addCancelButton();
		
		dialog.showDialog();
	}
}
