/*
 * Panel with an editable table of every target a role can apply to, for one role holder. Rows are
 * built per target type from role.getTypes(), and each starts with the value of
 * RoleHelper.isRoleGranted. Ticking the granted cell grants the role on that target, and unticking
 * removes it. Each row has its own listener that calls RoleService as soon as the value changes,
 * so there is no separate save step.
 */
package com.garrevex.role.ui;

import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.GarrevexTableDefaultRecipeImplementation;
import com.garrevex.role.RoleHelper;
import com.garrevex.role.RoleService;
import com.garrevex.role.model.RoleHolder;
import com.garrevex.role.roles.Role;
import com.garrevex.role.roles.RoleTarget;
import com.garrevex.role.roles.RoleTargetType;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

public class AssignRolesTargetToRoleHolderComponent extends JPanel
{
	private final RoleHolder owner;
	private final Role role;

	public AssignRolesTargetToRoleHolderComponent(RoleHolder owner, Role roleType)
	{
		super(new BorderLayout());
		this.owner = owner;
		this.role = roleType;
		GarrevexTable<RoleTargetTableRow> buildTable = buildTable();
		add(buildTable.getView());
	}

	private GarrevexTable<RoleTargetTableRow> buildTable()
	{
		GarrevexTableDefaultRecipeImplementation garrevexTableDefaultRecipeImplementation = new GarrevexTableDefaultRecipeImplementation();
		// Shows the columns granted, id and name, in that order. Only granted is editable, so ids
		// and names stay read-only.
		garrevexTableDefaultRecipeImplementation.getVisibleColumnsInOrder().addAll(Arrays.asList("granted", "id", "name"));
		garrevexTableDefaultRecipeImplementation.getEditableColumns().add("granted");
		final List<RoleTargetType> types = role.getTypes();
		// Rows are grouped by target type name only when the role spans more than one type. A role
		// with a single type gets a flat list.
		if (types.size() > 1)
		{
			garrevexTableDefaultRecipeImplementation.getRowGroupingInOrder().add("roleTypeName");
		}

		List<RoleTargetTableRow> targets = new ArrayList<>();
		for (final RoleTargetType t : types)
		{
			List<RoleTarget> targetIdsForType = t.getTargetIdsForType();
			for (final RoleTarget target : targetIdsForType)
			{
				// The row keeps its target type t, which the grouping column and the RoleService
				// calls use later.
				RoleTargetTableRow roleTargetTableRow = new RoleTargetTableRow(RoleHelper.isRoleGranted(owner, role, t, target), target.getId(),
						target.getName(), t);

				roleTargetTableRow.addPropertyChangeListener(new PropertyChangeListener()
				{
					@Override
					public void propertyChange(PropertyChangeEvent evt)
					{
						// Only changes to the granted property reach RoleService; other property
						// events are ignored. The new value is unboxed, so it must be a non-null
						// Boolean.
						if (("granted").equals(evt.getPropertyName()))
						{
							boolean newValue = (boolean) evt.getNewValue();
							if (newValue == true)
							{
								// The listener captures owner, role, t and target, so each row
								// always changes its own target and type.
								RoleService.grantRoleToRightOwner(owner, role.getId(), t.getId(), target.getId());
							}
							else
							{
								RoleService.removeRoleFromRightOwner(owner, role.getId(), t.getId(), target.getId());
							}
						}
					}
				});
				targets.add(roleTargetTableRow);
			}
		}

		return GarrevexTableFactory.createTable(garrevexTableDefaultRecipeImplementation, targets, new RoleTargetTableRow(false, "", "", null));
	}
}
