/*
 * Checked exception for a task whose related resources cannot be found; it names the task in its
 * message and hands it back through getTask, so the task must not be null.
 */
package com.garrevex.olfi.modules.voucherapproval.exceptions;

import com.garrevex.olfi.modules.tasks.data.Task;

public class MissingResourceException extends Exception {

    private final Task task;

    public MissingResourceException(Task task) {
        super("Could not locate the resources related to task '" + task.getName() + "'");
        this.task = task;
    }

    public Task getTask() {
        return task;
    }

}
