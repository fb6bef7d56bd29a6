/*
 * Builds an ordered set of task classes, each paired with its model already turned into bytes,
 * plus the log level and application folder they run with.
 */
package com.garrevex.ziriusasaservice.system;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class SASTaskRecipe {

    private LogLevel logLevel = null;
    private File applicationFolder;
    /**
     * LinkedHashMap keeps insertion order; adding a class again replaces its model but keeps the
     * class in its first position.
     */
    private final Map<Class<? extends SASTask>, byte[]> tasksToRunInOrder = new LinkedHashMap<>();

    public SASTaskRecipe(LogLevel logLevel, File applicationFolder) {
        this.logLevel = logLevel;
        this.applicationFolder = applicationFolder;
    }

    public SASTaskRecipe(File applicationFolder) {
        this(LogLevel.IMPORTANT, applicationFolder);
    }

    /**
     * Leaves logLevel and applicationFolder null; only logLevel can be set afterwards.
     */
    public SASTaskRecipe() {
    }

    public Map<Class<? extends SASTask>, byte[]> getTasksToRunInOrder() {
        return tasksToRunInOrder;
    }

    public File getApplicationFolder() {
        return applicationFolder;
    }

    /**
     * Serializes the model at once through TaskHelper.modelToBytes, so later edits to the object
     * are not seen; a null model is stored as a null entry.
     */
    public void addTask(Class<? extends SASTask> task, Object taskModel) {
        byte[] model = null;
        if (taskModel != null) {
            model = TaskHelper.modelToBytes(taskModel);
        }
        tasksToRunInOrder.put(task, model);
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
