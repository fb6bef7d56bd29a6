/*
 * Each run opens a new dialog with a new EditGroupsComponent as its view and the default abort
 * button; its preferred size is 600 by 500.
 */
package com.garrevex.role.ui.actions;

import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.role.ui.EditGroupsComponent;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the user groups: make groups and choose their members.
 */
public class RoleGroupManagementAction extends AbstractAction
{
	public RoleGroupManagementAction()
	{
		super("Brukergrupper", GarrevexIcons.getIcon("images/16/businessmen.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		StandardDialog dialog = new StandardDialog("Brukergrupper", "Opprett grupper og velg medlemmer", GarrevexIcons.getIcon("images/32/businessmen.png"));
		dialog.setView(new EditGroupsComponent());
		dialog.addDefaultAbortButton();
		dialog.setPreferredSize(new Dimension(600, 500));
		dialog.showDialogInCenter();
	}
}
