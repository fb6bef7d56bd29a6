/*
 * Stateless singleton comparator that orders sys_memberObject rights by role id, then target
 * table, then target id, with null target ids last. UserGroup treats a result of 0 as "same right"
 * when removing one.
 */
package com.garrevex.role.model;

import com.garrevex.dataObjects.sys_memberObject;

import java.util.Comparator;

public class Sys_memberObjectComparator implements Comparator<sys_memberObject>
{
	private static class SingletonHolder
	{
		private static final Sys_memberObjectComparator INSTANCE = new Sys_memberObjectComparator();
	}

	public static Sys_memberObjectComparator getInstance()
	{
		return SingletonHolder.INSTANCE;
	}

	@Override
	public int compare(sys_memberObject o1, sys_memberObject o2)
	{
		// The subtraction keeps the sign of the difference: role ids 3 and 5 give -2, so role 3
		// sorts first.
		int roleCompare = o1.getRole_id() - o2.getRole_id();
		if (roleCompare == 0)
		{
			int typeCompare = o1.getTarget_table().compareTo(o2.getTarget_table());
			if (typeCompare == 0)
			{
				String target_id = o1.getTarget_id();
				String target_id1 = o2.getTarget_id();
				// A null target id sorts after any non-null one, and two null ids compare equal.
				// For example, "A" against null returns -1.
				if (target_id != null)
				{
					if (target_id1 != null)
					{
						return target_id.compareTo(target_id1);
					}
					else
					{
						return -1;
					}
				}
				else
				{
					if (target_id1 == null)
					{
						return 0;
					}
					else
					{
						return 1;
					}
				}
			}
			else
			{
				return typeCompare;
			}
		}
		return roleCompare;
	}
}
