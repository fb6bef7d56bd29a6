package com.garrevex.olfi.modules.tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The registered task modules, by module id.
 */
public final class TaskModules {

    /**
     * Keeps registration order. Access is synchronized because modules may register from any
     * thread.
     */
    private static final Map<String, TaskModule> modules = new LinkedHashMap<String, TaskModule>();

    private TaskModules() {
    }

    public static synchronized void addTaskModule(TaskModule module) {
        // A module with an id already present replaces the earlier one.
        modules.put(module.getModuleId(), module);
    }

    /**
     * The module with the given id, or null when none is registered.
     */
    public static synchronized TaskModule getTaskModule(String moduleId) {
        return modules.get(moduleId);
    }
}
