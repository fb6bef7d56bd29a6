/*
 * Contract for a task that runs on a model of type T at a given log level and reports a
 * TaskResult.
 */
package com.garrevex.ziriusasaservice.system;

public interface SASTask<T> {
    TaskResult executeTask(T taskModel, LogLevel logLevel);

    boolean forcedTask();
}
