/*
 * Opens a dialog with a button for each user under a "Brukere" label and for each group under a
 * "Grupper" label. Pressing a button shows an AssignRoleToRoleHolderComponent for that holder,
 * with the roles from RoleRegister, over the list in the same OverlayPanel. The holder list is
 * rebuilt each time the action runs.
 */
package com.garrevex.role.ui.actions;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.sys_groupObject;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.role.RoleService;
import com.garrevex.role.model.RoleHolder;
import com.garrevex.role.roles.RoleRegister;
import com.garrevex.role.ui.AssignRoleToRoleHolderComponent;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Gives users and groups roles: pick a user or a group, then the roles and targets it gets.
 */
public class AssignRoleAction extends AbstractAction
{
	public AssignRoleAction()
	{
		super("Tildel roller", GarrevexIcons.getIcon("images/16/user1_preferences.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		final OverlayPanel overlay = new OverlayPanel();
		// One column, any number of rows, 3 pixel gaps; labels and buttons stack in the order they
		// are added.
		JPanel holders = new JPanel(new GridLayout(0, 1, 3, 3));
		holders.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		holders.add(new JLabel("Brukere"));
		for (selgerObject user : RoleService.getAllUsers())
		{
			addHolder(overlay, holders, RoleService.getUserRoles(user));
		}
		holders.add(new JLabel("Grupper"));
		for (sys_groupObject group : RoleService.getAllGroups())
		{
			addHolder(overlay, holders, RoleService.getGroup(group));
		}
		overlay.setContentPane(new JScrollPane(holders));

		StandardDialog dialog = new StandardDialog("Tildel roller", "Velg bruker eller gruppe", GarrevexIcons.getIcon("images/32/user1_preferences.png"));
		dialog.setView(overlay);
		dialog.addDefaultAbortButton();
		dialog.setPreferredSize(new Dimension(700, 550));
		dialog.showDialogInCenter();
	}

	private static void addHolder(final OverlayPanel overlay, JPanel holders, final RoleHolder holder)
	{
		// The button text is the holder's name; the anonymous action captures holder and overlay
		// for use when pressed.
		holders.add(new JButton(new AbstractAction(holder.getRoleOwnerName())
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Roles are fetched on each press, not when the list is built, so the component
				// gets the register's roles as they are at that moment.
				overlay.showOverlay(new AssignRoleToRoleHolderComponent(holder, RoleRegister.getInstance().getAvailableRoles()),
						"Roller for " + holder.getRoleOwnerName());
			}
		}));
	}
}
