/*
 * Keeps one process-wide registry of routines, grouped by group id, plus one descriptor per group
 * id. Per-group lists are created on first use. A descriptor replaces any earlier one with the
 * same id, and asking for an unknown group registers a generated default. The login listener fills
 * both maps on login and empties them through clear when log-off starts.
 */
package com.garrevex.olfi.modules.commonroutines;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CommonRoutineManager {

	/**
	 * Holder idiom: the instance is created on the first getInstance call, and class
	 * initialization ensures it is created only once.
	 */
	private static class SingletonHolder {
		public static final CommonRoutineManager instance = new CommonRoutineManager();
	}

	public static CommonRoutineManager getInstance() {
		return SingletonHolder.instance;
	}

	private final Map<String, List<CommonRoutine>> registeredRoutines = new HashMap<>();
	private final Map<String, GroupDescriptor> registeredGroupDescriptors = new HashMap<>();

	private CommonRoutineManager() {
	}

	public boolean addRoutine(CommonRoutine routine) {
		if (Workbench.isServer() || SystemProperties.isDeveloperMode()) {
			System.err.println("\t\t\tCommonRoutineManager.addRoutine(): " + routine.getTitle());
		}
		// Duplicates are not checked: adding the same routine twice lists it twice and returns
		// true both times.
		return getListForRoutine(routine.getGroupId()).add(routine);
	}

	public void addGroupDescriptor(GroupDescriptor parentDescriptor) {
		if (Workbench.isServer()) {
			System.out.println("CommonRoutineManager.addGroupDescriptor(): " + parentDescriptor.getTitle());
		}
		registeredGroupDescriptors.put(parentDescriptor.getGroupId(), parentDescriptor);
	}

	public GroupDescriptor getGroupDescriptor(String parentId) {
		GroupDescriptor get = registeredGroupDescriptors.get(parentId);
		// Example: for id "Tools" with nothing registered, a descriptor titled "Tools" with wrench
		// icons is stored, so a second call returns that same object.
		if (get == null) {
			// Create a new default group descriptor and add it
			DefaultGroupDescriptor pd = new DefaultGroupDescriptor() {

				@Override
				public Component getCustomComponent() {
					return null;
				}
			};
			pd.setGroupId(parentId);
			pd.setDescription("Her finner du liste over " + parentId + " rutiner");
			pd.setTitle(parentId);
			pd.setSubtitle("Liste over rutiner");
			pd.setLargeIconPath("images/32/wrench.png");
			pd.setSmallIconPath("images/16/wrench.png");
			get = pd;
			addGroupDescriptor(get);
		}
		return get;
	}

	public Map<String, List<CommonRoutine>> getRegisteredRoutines() {
		// Only the map is copied; its lists are the live instances the manager keeps adding to.
		return new HashMap<>(registeredRoutines);
	}

	private synchronized List<CommonRoutine> getListForRoutine(String parentName) {
		if (!registeredRoutines.containsKey(parentName)) {
			registeredRoutines.put(parentName, new CopyOnWriteArrayList<CommonRoutine>());
		}
		return registeredRoutines.get(parentName);
	}

	/**
	 * Removes all registered routines and group descriptors. Used on log off
	 */
	void clear() {
		registeredGroupDescriptors.clear();
		registeredRoutines.clear();
	}

}
