/*
 * Outcome of one task: a success flag, log text, whether it was attempted and whether it is
 * critical. attempted starts true and criticalTask false; success stays false unless a constructor
 * or setter sets it.
 */
package com.garrevex.ziriusasaservice.system;

import com.garrevex.core.util.StringUtils;

public class TaskResult {
    boolean attempted = true;
    boolean criticalTask = false;
    boolean success;
    String log;

    public TaskResult(boolean success) {
        this.success = success;
    }

    public TaskResult(boolean success, String log) {
        this.success = success;
        this.log = log;
    }

    public TaskResult(boolean success, String log, boolean attempted) {
        this.success = success;
        this.log = log;
        this.attempted = attempted;
    }

    /**
     * Marks failure and stores the throwable's text, as produced by StringUtils.throwableToString,
     * as the log.
     */
    public TaskResult(Throwable errorMessage) {
        this(false, StringUtils.throwableToString(errorMessage));
    }

    /**
     * Copies the logger's success flag and the text gathered so far; later logging does not change
     * this result.
     */
    public TaskResult(SimpleTaskLogger logger) {
        this(logger.isSuccess(), logger.toString());
    }

    public TaskResult() {
    }

    public boolean isSuccess() {
        return success;
    }

    public String getLog() {
        return log;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }

    public boolean isCriticalTask() {
        return criticalTask;
    }

    public void setCriticalTask(boolean criticalTask) {
        this.criticalTask = criticalTask;
    }
}
