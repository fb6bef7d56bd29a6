/*
 * Unchecked exception for a task whose repository node is missing, so callers need not declare it.
 */
package com.garrevex.olfi.modules.tasks.storage.exceptions;

import com.garrevex.olfi.modules.tasks.data.Task;

public class RepositoryNodeNotFoundException extends RuntimeException {
    
    private final Task task;

    public RepositoryNodeNotFoundException(Task task) {
        // Task may be null; its name and id then print as null.
        super("The task '" + (task != null ? task.getName() : null) + "' does not seem to have a rep_nodeObject with id: '" + (task != null ? task.getRepositoryNodeId() : null) + "'");
        this.task = task;
    }

    public Task getTask() {
        return task;
    }
    
    
}
