/*
 * Overlay panel that shows every group as a split button, with a "Ny gruppe" button at the bottom
 * for creating groups. Clicking a group, or its open menu item, opens AssignUsersToGroupComponent
 * to edit membership. The rename item changes the name in place and saves it through
 * EntityService. A new group is saved first, then gets a button and opens straight away. The
 * groups are loaded once, when the panel is built.
 */
package com.garrevex.role.ui;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.garrevex.dataObjects.sys_groupObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.role.RoleService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class EditGroupsComponent extends OverlayPanel
{
	private final JPanel groupsPanel = new JPanel(new VerticalLayout(10, VerticalLayout.BOTH, VerticalLayout.TOP));

	public EditGroupsComponent()
	{
		buildGroupsPanel();
		groupsPanel.setBorder(new EmptyBorder(20, 20, 20, 20));

		setContentPane(new JScrollPane(groupsPanel));
	}

	private void buildGroupsPanel()
	{
		final List<sys_groupObject> allGroups = RoleService.getAllGroups();

		// The new-group button is added first. Each group is then inserted just before the last
		// component, so this button always stays at the bottom.
		JideButton jideButton = new JideButton(new AbstractAction("Ny gruppe", GarrevexIcons.getIcon("images/24/document_new.png"))
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				newGroup();
			}
		});

		UiUtils.deriveAndModifyFontSize(10f, new Component[] { jideButton });
		jideButton.setButtonStyle(JideButton.TOOLBOX_STYLE);
		jideButton.setOpaque(true);
		groupsPanel.add(jideButton);

		for (final sys_groupObject r : allGroups)
		{
			addGroup(r);
		}

		// Component 0 is the first group's button if any group exists, and otherwise the new-group
		// button; that component asks for focus.
		groupsPanel.getComponent(0).requestFocusInWindow();
	}

	public void editGroup(final sys_groupObject r)
	{
		showOverlay(new AssignUsersToGroupComponent(r), "Brukere til " + r.getName());
	}

	public void addGroup(final sys_groupObject r)
	{
		final JideSplitButton jideSplitButton = new JideSplitButton();
		// The main part of the split button and its first menu item both open the membership
		// editor for this group.
		jideSplitButton.setAction(new AbstractAction(r.getName())
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				editGroup(r);
			}
		});

		jideSplitButton.add(new AbstractAction("\u00c5pne gruppe", GarrevexIcons.getIcon("images/16/view.png"))
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				editGroup(r);
			}
		});
		jideSplitButton.add(new AbstractAction("Endre navn", GarrevexIcons.getIcon("images/16/edit.png"))
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// A null result leaves everything unchanged. Otherwise the group object, the
				// button text and the stored record are all updated.
				String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(jideSplitButton, "Nytt navn", "Fyll inn navn", null, r.getName());
				if (showTextInputBoxSingleLine != null)
				{
					r.setName(showTextInputBoxSingleLine);
					jideSplitButton.setText(showTextInputBoxSingleLine);
					EntityService.save(r);
				}
			}
		});

		UiUtils.deriveAndModifyFontSize(10f, new Component[] { jideSplitButton });
		jideSplitButton.setButtonStyle(JideButton.TOOLBOX_STYLE);
		jideSplitButton.setHorizontalAlignment(SwingConstants.CENTER);
		// A wrapper panel gives the button a fixed background colour of RGB 236, 233, 216.
		JPanel backgroundHack = new JPanel(new BorderLayout());
		backgroundHack.setBackground(new Color(236, 233, 216));
		backgroundHack.add(jideSplitButton);
		// Inserting at count minus one keeps the new-group button last. Revalidate and repaint are
		// needed because a new group can be added while the panel is already showing.
		groupsPanel.add(backgroundHack, groupsPanel.getComponentCount() - 1);
		groupsPanel.revalidate();
		groupsPanel.repaint();
	}

	public void newGroup()
	{
		// A null result creates no group.
		String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(this, "Gruppenavn", "Fyll inn navn p\u00e5 gruppen", null, null);
		if (showTextInputBoxSingleLine != null)
		{
			sys_groupObject group = new sys_groupObject();
			group.setName(showTextInputBoxSingleLine);
			// The group is saved before addGroup and editGroup, so the button and the membership
			// editor get the saved object.
			EntityService.save(group);

			addGroup(group);
			editGroup(group);
		}
	}
}
