/*
 * Keeps one process-wide registry, reached through a lazily created singleton, of routines grouped
 * by group id and of one descriptor per group id. Each routine is appended to a list for its
 * group, and that list is created on first use. A lookup for an id with no descriptor creates a
 * generic descriptor and stores it. clear empties both maps.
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

    private CommonRoutineManager() {
    }

    private static class SingletonHolder {

        public static final CommonRoutineManager instance = new CommonRoutineManager();
    }

    public static CommonRoutineManager getInstance() {
        return SingletonHolder.instance;
    }

    private final Map<String, List<CommonRoutine>> registeredRoutines = new HashMap<String, List<CommonRoutine>>();
    private final Map<String, GroupDescriptor> registeredGroupDescriptors = new HashMap<String, GroupDescriptor>();

    public boolean addRoutine(CommonRoutine routine) {
        if (!Workbench.isServer()) {
            if (SystemProperties.isDeveloperMode()) {

            }
        }
        // Routines with the same group id accumulate in one list in call order. Adding the same
        // routine twice keeps both entries, and the add on a CopyOnWriteArrayList always returns
        // true.
        return getListForRoutine(routine.getGroupId()).add(routine);
    }

    public void addGroupDescriptor(final GroupDescriptor parentDescriptor) {
        if (Workbench.isServer()) {

        }

        // A later descriptor with the same group id replaces the earlier one.
        registeredGroupDescriptors.put(parentDescriptor.getGroupId(), parentDescriptor);
    }

    public GroupDescriptor getGroupDescriptor(final String parentId) {
        GroupDescriptor get = registeredGroupDescriptors.get(parentId);

        if (get == null) {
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
            // Storing the fallback means that repeated lookups of an unknown id return this same
            // object.
            addGroupDescriptor(get);
        }

        return get;
    }

    public Map<String, List<CommonRoutine>> getRegisteredRoutines() {
        // Only the map is copied; the lists in the copy are the same per-group lists that
        // addRoutine keeps appending to.
        return new HashMap<String, List<CommonRoutine>>(registeredRoutines);
    }

    /**
     * Synchronized so that two callers adding the first routine of a group cannot each put a
     * separate list and lose one.
     */
    private synchronized List<CommonRoutine> getListForRoutine(String parentName) {
        if (!registeredRoutines.containsKey(parentName)) {
            registeredRoutines.put(parentName, new CopyOnWriteArrayList<CommonRoutine>());
        }
        return registeredRoutines.get(parentName);
    }

    void clear() {
        registeredGroupDescriptors.clear();
        registeredRoutines.clear();
    }
}
