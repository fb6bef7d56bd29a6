/*
 * Shows a two-column table of every user, then every group, with a tick box for whether each holds
 * the given role for the given target type and target. The constructor fills holders and granted
 * together, so row i is holders[i] with granted[i]. Editing a tick box calls RoleService at once
 * and then updates the cached flag.
 */
package com.garrevex.role.ui;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.sys_groupObject;
import com.garrevex.role.RoleHelper;
import com.garrevex.role.RoleService;
import com.garrevex.role.model.RoleHolder;
import com.garrevex.role.roles.Role;
import com.garrevex.role.roles.RoleTarget;
import com.garrevex.role.roles.RoleTargetType;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Who has one role on one target: every user and group with a tick box; ticking or unticking
 * grants or removes the role at once.
 */
public class RightsTableComponent extends JPanel
{
	private final Role role;
	private final RoleTargetType type;
	private final RoleTarget target;
	/**
	 * Index-aligned with granted; both grow only in the constructor.
	 */
	private final List<RoleHolder> holders = new ArrayList<>();
	private final List<Boolean> granted = new ArrayList<>();

	public RightsTableComponent(Role role, RoleTargetType type, RoleTarget target)
	{
		super(new BorderLayout());
		this.role = role;
		this.type = type;
		this.target = target;
		for (selgerObject user : RoleService.getAllUsers())
		{
			addHolder(RoleService.getUserRoles(user));
		}
		for (sys_groupObject group : RoleService.getAllGroups())
		{
			addHolder(RoleService.getGroup(group));
		}
		JTable table = new JTable(new RightsTableModel());
		// Caps the tick box column at 80 pixels; the name column takes the rest.
		table.getColumnModel().getColumn(0).setMaxWidth(80);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	private void addHolder(RoleHolder holder)
	{
		holders.add(holder);
		// Read once here; grants changed elsewhere later are not shown until a new component is
		// built.
		granted.add(RoleHelper.isRoleGranted(holder, role, type, target));
	}

	private class RightsTableModel extends AbstractTableModel
	{
		@Override
		public int getRowCount()
		{
			return holders.size();
		}

		@Override
		public int getColumnCount()
		{
			return 2;
		}

		@Override
		public String getColumnName(int column)
		{
			return column == 0 ? "Tildelt" : "Navn";
		}

		@Override
		public Class<?> getColumnClass(int column)
		{
			return column == 0 ? Boolean.class : String.class;
		}

		@Override
		public boolean isCellEditable(int row, int column)
		{
			return column == 0;
		}

		@Override
		public Object getValueAt(int row, int column)
		{
			return column == 0 ? granted.get(row) : holders.get(row).getRoleOwnerName();
		}

		@Override
		public void setValueAt(Object value, int row, int column)
		{
			// Anything but Boolean.TRUE, null included, counts as unticking and removes the role.
			boolean grant = Boolean.TRUE.equals(value);
			RoleHolder holder = holders.get(row);
			if (grant)
			{
				RoleService.grantRoleToRightOwner(holder, role.getId(), type.getId(), target.getId());
			}
			else
			{
				RoleService.removeRoleFromRightOwner(holder, role.getId(), type.getId(), target.getId());
			}
			// Set only after the RoleService call returns, so if that call throws, the old tick
			// stays shown.
			granted.set(row, grant);
			fireTableCellUpdated(row, column);
		}
	}
}
