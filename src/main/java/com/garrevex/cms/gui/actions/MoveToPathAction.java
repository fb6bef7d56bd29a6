/*
 * Asks for a CMS path in a text input box and moves each given node to that path.
 */
package com.garrevex.cms.gui.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class MoveToPathAction extends AbstractAction {

	private final rep_nodeObject[] nodes;

	public MoveToPathAction(rep_nodeObject[] nodes) {

		this.putValue(AbstractAction.NAME, "Flytt til path");
		this.putValue(AbstractAction.SHORT_DESCRIPTION, "Flytt til path");
		this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/folder_out.png"));
		this.nodes = nodes;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		String nyPath = InputBox.showTextInputBox("Velg ny path", "Velg ny path", "Skriv inn cms path, filen flyttes hit!");
		// null from the input box counts as cancel; any other text is passed to moveNode as typed,
		// with no check here.
		if (nyPath != null) {
			for (rep_nodeObject n : nodes) {
				CmsDbTools.moveNode(n, nyPath);
			}
		}
	}
}
