/*
 * Dual-list editor for one group's membership. The model holds every user, and the selection
 * decides who appears in the members list. Users and current members are each fetched once, when
 * the panel is built. Moving a user into the members list adds them to the group at once through
 * RoleService, and moving one back removes them. The reordering buttons are hidden, and each cell
 * shows a user's id and name.
 */
package com.garrevex.role.ui;

import com.jidesoft.list.AbstractDualListModel;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.sys_groupObject;
import com.garrevex.dataObjects.sys_group_memberObject;
import com.garrevex.role.RoleService;

import com.jidesoft.swing.PartialSide;
import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class AssignUsersToGroupComponent extends JPanel
{

	private final sys_groupObject group;
	private final AbstractDualListModel model;
	private final DualList list;

	public AssignUsersToGroupComponent(final sys_groupObject group)
	{
		super(new BorderLayout());
		this.group = group;

		final List<selgerObject> allUsers = RoleService.getAllUsers();
		final List<sys_group_memberObject> membersOfGroup = RoleService.getMembersOfGroup(group);

		// The model reads straight from the fetched list, so its size and order stay fixed while
		// the panel is open.
		model = new AbstractDualListModel()
		{
			@Override
			public int getSize()
			{
				return allUsers.size();
			}

			@Override
			public Object getElementAt(int index)
			{
				return allUsers.get(index);
			}
		};

		list = new DualList(model);

		// Marks current members as selected by comparing selger ids against every user. The nested
		// loop makes members × users comparisons. A member with no matching user is left out. This
		// runs before the listeners are attached, so the initial selection makes no addUserToGroup
		// calls.
		for (sys_group_memberObject s : membersOfGroup)
		{
			for (int i = 0; i < allUsers.size(); i++)
			{
				selgerObject get = allUsers.get(i);
				if (s.getSelgerid().equals(get.getSelgerid()))
				{
					model.addSelectionInterval(i, i);
				}
			}
		}

		list.getSelectedList().getModel().addListDataListener(new ListDataListener()
		{

			@Override
			public void intervalAdded(ListDataEvent e)
			{
				// Each index that arrives in the members list is read back from that list's model
				// and added to the group. Moving three users at once gives three calls.
				for (int i = e.getIndex0(); i <= e.getIndex1(); i++)
				{
					selgerObject elementAt = (selgerObject) list.getSelectedList().getModel().getElementAt(i);
					RoleService.addUserToGroup(elementAt, group);
				}
			}

			@Override
			public void intervalRemoved(ListDataEvent e)
			{

			}

			@Override
			public void contentsChanged(ListDataEvent e)
			{
			}
		});

		// A user arriving back in the users list has left the members list, so this listener
		// removes that user from the group.
		list.getOriginalList().getModel().addListDataListener(new ListDataListener()
		{
			@Override
			public void intervalAdded(ListDataEvent e)
			{
				for (int i = e.getIndex0(); i <= e.getIndex1(); i++)
				{
					selgerObject elementAt = (selgerObject) list.getOriginalList().getModel().getElementAt(i);
					RoleService.removeUserFromGroup(elementAt, group);
				}
			}

			@Override
			public void intervalRemoved(ListDataEvent e)
			{

			}

			@Override
			public void contentsChanged(ListDataEvent e)
			{
			}
		});

		// With duplicates off, a user moved across leaves the other list. That is why an arrival
		// in the users list can be treated as a removal.
		list.setAllowDuplicates(false);
		list.setButtonVisible("moveUp", false);
		list.setButtonVisible("moveDown", false);
		list.setButtonVisible("moveToTop", false);
		list.setButtonVisible("moveToBottom", false);
		list.getOriginalListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Brukere:"));
		list.getSelectedListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Medlemmer:"));

		list.setCellRenderer(new DefaultListCellRenderer()
		{

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
			{
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// Every cell value is cast to selgerObject and shown as "id - name".
				selgerObject o = (selgerObject) value;
				setText(o.getSelgerid() + " - " + o.getNavn());
				return this;
			}
		});

		add(list);

	}

}
