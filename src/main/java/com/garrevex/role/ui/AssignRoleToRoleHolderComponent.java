/*
 * Overlay panel for choosing which role to edit for a given role holder. It shows one large
 * toolbox button per allowed role. Clicking a button opens an
 * AssignRolesTargetToRoleHolderComponent overlay for that holder and role.
 */
package com.garrevex.role.ui;

import com.jidesoft.swing.JideButton;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.role.model.RoleHolder;
import com.garrevex.role.roles.Role;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class AssignRoleToRoleHolderComponent extends OverlayPanel
{
	private final RoleHolder user;
	private final List<Role> rolesToAllow;
	private final JPanel rolesPanel = new JPanel(new VerticalLayout(20, VerticalLayout.BOTH, VerticalLayout.TOP));

	public AssignRoleToRoleHolderComponent(RoleHolder rightOwner, List<Role> rolesToAllow)
	{
		this.user = rightOwner;
		this.rolesToAllow = rolesToAllow;

		buildRolesPanel();
		rolesPanel.setBorder(new EmptyBorder(30, 30, 30, 30));

		// With exactly one allowed role, the choice is skipped and the target editor opens
		// straight from the constructor. The button list is still built underneath it.
		if (rolesToAllow.size() == 1)
		{
			editRole(rolesToAllow.get(0));
		}

		setContentPane(new JScrollPane(rolesPanel));
	}

	private void buildRolesPanel()
	{
		for (final Role r : rolesToAllow)
		{
			// Each button's action captures its own role r, so a click edits the role shown on
			// that button.
			JideButton jButton = new JideButton(new AbstractAction(r.getName(), r.getLargeIcon())
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					editRole(r);
				}
			});
			UiUtils.deriveAndModifyFontSize(10f, new Component[] { jButton });
			jButton.setButtonStyle(JideButton.TOOLBOX_STYLE);
			jButton.setOpaque(true);
			rolesPanel.add(jButton);
		}
	}

	private void editRole(final Role r)
	{
		// The overlay title joins the role name and the holder's display name with " rolle for ".
		showOverlay(new AssignRolesTargetToRoleHolderComponent(user, r), r.getName() + " rolle for " + user.getRoleOwnerName());
	}
}
