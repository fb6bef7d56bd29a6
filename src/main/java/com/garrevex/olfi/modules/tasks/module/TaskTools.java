package com.garrevex.olfi.modules.tasks.module;

import com.garrevex.olfi.modules.tasks.data.Task;

/**
 * Tools for showing tasks.
 */
public final class TaskTools {

    private TaskTools() {
    }

    /**
     * A new instance of the task's viewer, the TaskUserReply class that the task names (stored
     * as "&lt;class name&gt;.class").
     */
    public static TaskUserReply getTaskViewer(Task task) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        String viewer = task.getViewer();
        if (viewer != null && viewer.endsWith(".class")) {
            viewer = viewer.substring(0, viewer.length() - ".class".length());
        }
        return (TaskUserReply) Class.forName(viewer).newInstance();
    }
}
