package com.garrevex.core.startup.comparators;

import com.garrevex.olfi.modules.tasks.data.Task;

import java.util.Comparator;

/**
 * Orders tasks by name, ignoring case; a task without a name comes first.
 */
public class TaskNameComparator implements Comparator<Task> {

	@Override
	public int compare(Task o1, Task o2) {
		// A null name counts as empty and so sorts first. The tasks themselves must not be null.
		String o1Name = o1.getName() == null ? "" : o1.getName();
		String o2Name = o2.getName() == null ? "" : o2.getName();
		return o1Name.compareToIgnoreCase(o2Name);
	}
}
