/*
 * Checked exception for a task that fails voucher checks; it names the task in its message, so the
 * task must not be null.
 */
package com.garrevex.olfi.modules.voucherapproval.exceptions;

import com.garrevex.olfi.modules.tasks.data.Task;

public class CorruptTaskException extends Exception {

    private final Task task;

    public CorruptTaskException(Task task) {
        super("The task '" + task.getName() + "' is not a VoucherTask or contains corrupt data");
        this.task = task;
    }
}
